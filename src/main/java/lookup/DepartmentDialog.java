/*
 * Lookup list of active departments by ID and name, sorted by name, with Department as the entity
 * class; format caps the first column, the ID, at 50 pixels.
 */
package lookup;

import entity.Department;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class DepartmentDialog extends LookupDialog {

    public DepartmentDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Department List");

        query.append("SELECT DepartmentID 'ID' ");
        query.append(",DepartmentName 'Department' ");
        query.append("FROM department ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY DepartmentName ");
        entityClass = Department.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(50);
    }
}
