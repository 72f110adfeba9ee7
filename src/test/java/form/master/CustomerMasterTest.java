/*
 * Inserts a customer with a fresh code straight into the database, then renames it in the Customer
 * form and adds one owner's share in its detail table before saving. It checks the stored name,
 * the single detail row with its owner and percentage, and that the rename left exactly one
 * History row for the Name field.
 */
package form.master;

import static form.MenuTestSupport.click;
import static form.MenuTestSupport.entityManager;
import static form.MenuTestSupport.field;
import static form.MenuTestSupport.open;
import static form.MenuTestSupport.selectRow;
import static form.MenuTestSupport.type;
import static form.MenuTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Customer;
import entity.Customerdetail;

import form.MenuTestSupport;

import java.util.Calendar;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JTable;

import org.junit.Test;

/** A customer (a branch, keyed by its site code) is edited with the owners' shares. */
public class CustomerMasterTest {

    @Test
    public void editSavesTheNameAndANewOwnerShare() throws Exception {
        String code = unique("CU");
        EntityManager em = entityManager();
        // The customer is written and committed outside the form, so the form's list can show it
        // when the form opens.
        em.getTransaction().begin();
        em.createNativeQuery("INSERT INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) VALUES (?, 'Branch customer', 'A', 'test', NOW())")
                .setParameter(1, code).executeUpdate();
        em.getTransaction().commit();

        CustomerMaster form = open("Customer");
        Object panel = field(form, "customerPanel");
        JTable table = field(form, "customerTable");
        JTable details = field(form, "customerDetailTable");
        // selectRow gives -1 when no row of column 0 holds the code, so this checks that the
        // customer is listed and picks its row for Edit.
        assertTrue(selectRow(table, 0, code) != -1);

        click(form, "editButton");
        type(panel, "customerNameField", "Branch customer renamed");
        click(form, "addPercentageButton");
        // Integer division by the milliseconds of one day cuts the time down to 00:00 UTC of
        // today, so the start date carries no time of day.
        Date start = new Date(Calendar.getInstance().getTimeInMillis() / 86400000L * 86400000L);
        // The detail cells are set on the event thread; columns 0, 1 and 2 take the owner, the
        // percentage and the start date.
        MenuTestSupport.onEdt(() -> {
            details.setValueAt("Owner One", 0, 0);
            details.setValueAt(60f, 0, 1);
            details.setValueAt(start, 0, 2);
        });
        click(form, "saveButton");
        assertEquals(MenuTestSupport.messages.toString(), 0, MenuTestSupport.messages.size());

        // Clearing the persistence context makes the find reload the customer and its detail list
        // from the database, not from the cache.
        em.clear();
        Customer saved = em.find(Customer.class, code);
        assertEquals("Branch customer renamed", saved.getCustomerName());
        assertEquals(1, saved.getCustomerdetailList().size());
        Customerdetail detail = saved.getCustomerdetailList().get(0);
        assertEquals("Owner One", detail.getOwner());
        assertEquals(60f, detail.getPercentage(), 0.001);
        assertEquals(1L, em.createQuery("SELECT COUNT(h) FROM History h WHERE h.uniqueKey = :code AND h.fieldName = 'Name'")
                .setParameter("code", code).getSingleResult());
    }
}
