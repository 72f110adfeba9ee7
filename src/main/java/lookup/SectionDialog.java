/*
 * Lists sections with their department names by joining section to department, and lets the caller
 * append extra conditions. It does not override format().
 */
package lookup;

import entity.Section;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SectionDialog extends LookupDialog {

    public SectionDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Section List");

        query.append("SELECT SectionID 'ID' ");
        query.append(",SectionName 'Section' ");
        query.append(",DepartmentName 'Department' ");
        query.append("FROM section ");
        query.append("    JOIN department ");
        query.append("      ON section.DepartmentID = department.DepartmentID ");
        // WHERE 1 is always true, so filter must start with AND to extend it.
        query.append("WHERE 1 ");
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Section.class;
    }
}
