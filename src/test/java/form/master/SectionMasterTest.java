/*
 * Inserts a department and adds a section for it in the Section form. It checks that the stored
 * section links to that department and is found by a join over the same table and columns. It then
 * finds the section's row in the form's table, where column 1 shows the department name, renames
 * it through Edit and checks the stored name.
 */
package form.master;

import static form.MenuTestSupport.click;
import static form.MenuTestSupport.entityManager;
import static form.MenuTestSupport.field;
import static form.MenuTestSupport.open;
import static form.MenuTestSupport.selectRow;
import static form.MenuTestSupport.setLookup;
import static form.MenuTestSupport.type;
import static form.MenuTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Department;
import entity.Section;

import form.MenuTestSupport;

import javax.persistence.EntityManager;
import javax.swing.JTable;

import org.junit.Test;

/** A section of a department is saved in the table that the section lookup reads. */
public class SectionMasterTest {

    @Test
    public void addsASectionOfADepartmentAndEditsIt() throws Exception {
        String name = unique("Section ");
        EntityManager em = entityManager();
        em.getTransaction().begin();
        em.createNativeQuery("INSERT INTO department (DepartmentName, Signatory1, Signatory2, Signatory3, Status, CreatedID, CreatedDate) VALUES ('Test department', '', '', '', 'A', 'test', NOW())").executeUpdate();
        em.getTransaction().commit();
        // The department's ID is assigned by the database, so the row with the highest ID is taken
        // as the one just inserted.
        Department department = (Department) em.createQuery("SELECT d FROM Department d ORDER BY d.departmentID DESC").setMaxResults(1).getSingleResult();

        SectionMaster form = open("Section");
        Object panel = field(form, "sectionPanel");
        JTable table = field(form, "sectionTable");
        click(form, "addButton");
        setLookup(panel, "departmentField", department);
        type(panel, "sectionNameField", name);
        click(form, "saveButton");
        assertEquals(MenuTestSupport.messages.toString(), 0, MenuTestSupport.messages.size());

        Section section = (Section) em.createQuery("SELECT s FROM Section s WHERE s.sectionName = :name").setParameter("name", name).getSingleResult();
        // Both entities come from the same manager, so the section's department must be the
        // department chosen in the lookup.
        assertEquals(department, section.getDepartmentID());
        // the section lookup's query joins the same table and columns
        assertEquals(1, em.createNativeQuery("SELECT SectionID FROM section JOIN department ON section.DepartmentID = department.DepartmentID WHERE SectionName = ?")
                .setParameter(1, name).getResultList().size());

        // Finds the row whose column 0 holds the section name, or -1 when none does.
        int row = selectRow(table, 0, name);
        assertTrue(row != -1);
        assertEquals("Test department", table.getValueAt(row, 1).toString());
        click(form, "editButton");
        type(panel, "sectionNameField", name + " edited");
        click(form, "saveButton");
        // Clearing makes the find read the renamed section from the database.
        em.clear();
        assertEquals(name + " edited", em.find(Section.class, section.getSectionID()).getSectionName());
    }
}
