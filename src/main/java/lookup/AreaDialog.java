/*
 * Lookup list of active areas by code and name, sorted by name; the constructor fills the
 * inherited query buffer and names Area as the entity class, and format widens the code column.
 */
package lookup;

import entity.Area;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AreaDialog extends LookupDialog {

    public AreaDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Area List");

        query.append("SELECT AreaCode 'Code' ");
        query.append(",AreaName 'Area' ");
        query.append("FROM area ");
        query.append("WHERE Status = 'A' ");
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY AreaName ");
        entityClass = Area.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
