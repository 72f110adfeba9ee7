/*
 * Runs a unit of measure through a plain master form: add, edit with history, filter on the
 * description and delete, checking the database and the form's table after each step. A second
 * test stores a unit that an item uses as its buy and use unit. It checks that Delete shows the
 * database's foreign key error and leaves the unit both stored and listed.
 */
package form.master;

import static form.MenuTestSupport.click;
import static form.MenuTestSupport.entityManager;
import static form.MenuTestSupport.field;
import static form.MenuTestSupport.lastMessage;
import static form.MenuTestSupport.open;
import static form.MenuTestSupport.select;
import static form.MenuTestSupport.selectRow;
import static form.MenuTestSupport.sql;
import static form.MenuTestSupport.type;
import static form.MenuTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import entity.Unitofmeasure;

import form.MenuTestSupport;

import javax.persistence.EntityManager;
import javax.swing.JTable;

import org.junit.Test;

/** A plain master: add, edit, filter and delete through BaseForm's own code. */
public class UnitofmeasureMasterTest {

    @Test
    public void addsEditsFindsAndDeletesAUnit() throws Exception {
        String code = unique("U");
        UnitofmeasureMaster form = open("Unit of Measure");
        Object panel = field(form, "unitofmeasurePanel");
        JTable table = field(form, "unitTable");

        click(form, "addButton");
        type(panel, "unitOfMeasureCodeField", code);
        type(panel, "unitOfMeasureDescField", "Test unit");
        click(form, "saveButton");
        assertEquals(MenuTestSupport.messages.toString(), 0, MenuTestSupport.messages.size());

        EntityManager em = entityManager();
        Unitofmeasure saved = em.find(Unitofmeasure.class, code);
        assertEquals("Test unit", saved.getUnitOfMeasureDesc());
        // A new unit starts with status 'A'.
        assertEquals('A', saved.getStatus());

        // edit: a new description and status, with a history row of each change
        assertTrue(selectRow(table, 0, code) != -1);
        click(form, "editButton");
        type(panel, "unitOfMeasureDescField", "Test unit edited");
        select(panel, "statusField", "Inactive");
        click(form, "saveButton");
        em.clear();
        saved = em.find(Unitofmeasure.class, code);
        assertEquals("Test unit edited", saved.getUnitOfMeasureDesc());
        assertEquals('I', saved.getStatus());
        // Only History rows of type Edit for this code are counted, so the count is exactly the
        // two changed fields.
        assertEquals(2L, em.createQuery("SELECT COUNT(h) FROM History h WHERE h.uniqueKey = :code AND h.type = 'Edit'")
                .setParameter("code", code).getSingleResult());

        // filter on the description column keeps only the matching row
        select(form, "filterComboBox", "Description");
        type(form, "filterField", "Test unit edited");
        click(form, "filterButton");
        // At least the edited unit must remain after the filter, and every row left must have that
        // description in column 1.
        assertTrue(table.getRowCount() >= 1);
        for (int i = 0; i < table.getRowCount(); i++) {
            assertEquals("Test unit edited", table.getValueAt(i, 1));
        }

        // delete
        assertTrue(selectRow(table, 0, code) != -1);
        click(form, "deleteButton");
        em.clear();
        assertNull(em.find(Unitofmeasure.class, code));
        // The deleted unit is gone from the form's table as well as from the database.
        assertEquals(-1, selectRow(table, 0, code));
    }

    /** A unit that an item still uses is not deleted: the form says why and keeps the unit in its list. */
    @Test
    public void keepsAUnitThatAnItemUses() throws Exception {
        String code = unique("U");
        // The item uses the new unit as both buy and use unit, so the database refuses to delete
        // the unit. INSERT IGNORE keeps a UOMG group left from an earlier run.
        sql("INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('" + code + "', 'Used unit', 'A', 'test', NOW())",
                "INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, Status, CreatedID, CreatedDate) VALUES ('UOMG', 'Unit test group', 'A', 'test', NOW())",
                "INSERT INTO item (ItemCode, ItemDesc, Conversion, Cost, Safety, MaximumLevel, Image, BuyUnit, UseUnit, ItemGroupCode, Status, CreatedID, CreatedDate) VALUES ('"
                + code + "', 'Item of " + code + "', 1, 1, 0, 0, '', '" + code + "', '" + code + "', 'UOMG', 'A', 'test', NOW())");
        UnitofmeasureMaster form = open("Unit of Measure");
        JTable table = field(form, "unitTable");

        assertTrue(selectRow(table, 0, code) != -1);
        click(form, "deleteButton");
        // The last message the form showed carries the database's foreign key error text.
        assertTrue(MenuTestSupport.messages.toString(), lastMessage().contains("foreign key constraint fails"));
        assertNotNull(entityManager().find(Unitofmeasure.class, code));
        // After the failed delete the unit is still listed in the table.
        assertTrue(selectRow(table, 0, code) != -1);
    }
}
