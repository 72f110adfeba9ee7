/*
 * Builds the SQL for a pick list of active shippers, showing code and name, into the inherited
 * query buffer and names Shipper as the matching entity class.
 */
package lookup;

import entity.Shipper;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ShipperDialog extends LookupDialog {

    public ShipperDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Shipper List");

        query.append("SELECT ShipperCode 'Code' ");
        query.append(",ShipperName 'Name' ");
        query.append("FROM shipper ");
        query.append("WHERE Status = 'A' ");
        // Spliced in right after the status test, so a filter must begin with a connector such as
        // "AND ".
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY ShipperName ");
        entityClass = Shipper.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
