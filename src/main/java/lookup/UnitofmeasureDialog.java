/*
 * Builds the SQL for a pick list of active units of measure, showing code and description, into
 * the inherited query buffer and names Unitofmeasure as the matching entity class.
 */
package lookup;

import entity.Unitofmeasure;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UnitofmeasureDialog extends LookupDialog {

    public UnitofmeasureDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Unit of Measure List");

        query.append("SELECT UnitOfMeasureCode 'Code' ");
        query.append(",UnitOfMeasureDesc 'Description' ");
        query.append("FROM unitofmeasure ");
        query.append("WHERE Status = 'A' ");
        // Placed right after the status test, so a filter must start with a connector such as "AND
        // "; ORDER BY brings its own leading space.
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY UnitOfMeasureDesc ");
        entityClass = Unitofmeasure.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
