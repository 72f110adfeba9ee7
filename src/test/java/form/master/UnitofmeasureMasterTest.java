package form.master;

import static form.MenuTestSupport.click;
import static form.MenuTestSupport.entityManager;
import static form.MenuTestSupport.field;
import static form.MenuTestSupport.open;
import static form.MenuTestSupport.select;
import static form.MenuTestSupport.selectRow;
import static form.MenuTestSupport.type;
import static form.MenuTestSupport.unique;
import static org.junit.Assert.assertEquals;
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
        assertEquals(2L, em.createQuery("SELECT COUNT(h) FROM History h WHERE h.uniqueKey = :code AND h.type = 'Edit'")
                .setParameter("code", code).getSingleResult());

        // filter on the description column keeps only the matching row
        select(form, "filterComboBox", "Description");
        type(form, "filterField", "Test unit edited");
        click(form, "filterButton");
        assertTrue(table.getRowCount() >= 1);
        for (int i = 0; i < table.getRowCount(); i++) {
            assertEquals("Test unit edited", table.getValueAt(i, 1));
        }

        // delete
        assertTrue(selectRow(table, 0, code) != -1);
        click(form, "deleteButton");
        em.clear();
        assertNull(em.find(Unitofmeasure.class, code));
        assertEquals(-1, selectRow(table, 0, code));
    }
}
