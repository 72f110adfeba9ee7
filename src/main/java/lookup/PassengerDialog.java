/*
 * Lookup list of active employees shown as passengers, code and name sorted by name, with Employee
 * as the entity class; it overrides no format, so column widths stay as inherited.
 */
package lookup;

import entity.Employee;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class PassengerDialog extends LookupDialog {

    public PassengerDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Passenger List");

        query.append("SELECT EmployeeCode 'Code' ");
        query.append(",EmployeeName 'Passenger' ");
        query.append("FROM employee ");
        query.append("WHERE employee.Status = 'A' ");
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY EmployeeName ");
        entityClass = Employee.class;
    }
}
