/*
 * Builds the SQL for a pick list of every series, showing code, description and last series value,
 * ordered by code, and names Series as the matching entity class.
 */
package lookup;

import entity.Series;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SeriesDialog extends LookupDialog {

    public SeriesDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Series List");

        query.append("SELECT SeriesCode 'Code' ");
        query.append(",SeriesDesc 'Description' ");
        query.append(",LastSeries 'Last Series' ");
        query.append("FROM series ");
        // WHERE 1 keeps every row and gives an appended filter a condition to follow, so the
        // filter starts with "AND " as in the other lookups.
        query.append("WHERE 1 ");
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY SeriesCode ");
        entityClass = Series.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
