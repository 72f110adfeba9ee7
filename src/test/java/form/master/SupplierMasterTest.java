/*
 * Stores a supplier with a unique TIN, then tries to add a new supplier with the same TIN in the
 * Supplier form. That save must be refused with a message naming the other supplier, and nothing
 * may be stored. With a TIN of its own, the same entry saves.
 */
package form.master;

import static form.MenuTestSupport.click;
import static form.MenuTestSupport.entityManager;
import static form.MenuTestSupport.field;
import static form.MenuTestSupport.open;
import static form.MenuTestSupport.type;
import static form.MenuTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import entity.Supplier;

import form.MenuTestSupport;

import javax.persistence.EntityManager;

import org.junit.Test;

/** A supplier is not saved with the TIN of another supplier. */
public class SupplierMasterTest {

    @Test
    public void savesASupplierOnlyWithATinOfItsOwn() throws Exception {
        String other = unique("SO");
        String code = unique("SN");
        String tin = unique("TIN");
        EntityManager em = entityManager();
        em.getTransaction().begin();
        em.createNativeQuery("INSERT INTO supplier (SupplierCode, SupplierName, Tin, Status, CreatedID, CreatedDate) VALUES (?, 'Other supplier', ?, 'A', 'test', NOW())")
                .setParameter(1, other).setParameter(2, tin).executeUpdate();
        em.getTransaction().commit();

        SupplierMaster form = open("Supplier");
        Object panel = field(form, "supplierPanel");
        click(form, "addButton");
        type(panel, "suppierCodeField", code);
        type(panel, "supplierNameField", "New supplier");
        type(panel, "tinField", tin);
        click(form, "saveButton");
        assertEquals("[Supplier " + other + " has the same TIN # " + tin + "]", MenuTestSupport.messages.toString());
        assertNull(em.find(Supplier.class, code));

        // Emptying the message list lets the next check count only what the second save shows.
        MenuTestSupport.messages.clear();
        type(panel, "tinField", tin + "X");
        click(form, "saveButton");
        assertEquals(MenuTestSupport.messages.toString(), 0, MenuTestSupport.messages.size());
        Supplier saved = em.find(Supplier.class, code);
        // The name typed as New supplier is stored upper-cased.
        assertEquals("NEW SUPPLIER", saved.getSupplierName());
        assertEquals(tin + "X", saved.getTin());
    }
}
