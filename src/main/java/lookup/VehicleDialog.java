/*
 * Builds the SQL for a pick list of active vehicles, showing code and name, into the inherited
 * query buffer and names Vehicle as the matching entity class.
 */
package lookup;

import entity.Vehicle;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class VehicleDialog extends LookupDialog {

    public VehicleDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Vehicle List");

        query.append("SELECT VehicleCode 'Code' ");
        query.append(",VehicleName 'Vehicle' ");
        query.append("FROM vehicle ");
        query.append("WHERE Status = 'A' ");
        // Appended directly after the status test, so a filter must start with a connector such as
        // "AND ".
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY VehicleName ");
        entityClass = Vehicle.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
