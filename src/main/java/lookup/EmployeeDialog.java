/*
 * Configures a lookup dialog listing the code and name of active employees, mapped to Employee;
 * the query has no ORDER BY, so rows come in whatever order the database returns.
 */
package lookup;

import entity.Employee;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class EmployeeDialog extends LookupDialog {
    
    public EmployeeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Employee List");
        
        query.append("SELECT EmployeeCode 'Code' ");
        query.append(",EmployeeName 'Employee Name' ");
        query.append("FROM employee ");
        query.append("WHERE employee.Status = 'A' ");
        entityClass = Employee.class;
    }
    
}
