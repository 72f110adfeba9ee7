/*
 * Adds a bank through the Bank form and checks the code the save gives it. That code is the next
 * number of the B- series, padded to five digits, and it must appear both on the stored bank and
 * in the form's code field. The test also checks that the series' counter moved on by exactly one.
 */
package form.master;

import static form.MenuTestSupport.click;
import static form.MenuTestSupport.entityManager;
import static form.MenuTestSupport.field;
import static form.MenuTestSupport.open;
import static form.MenuTestSupport.type;
import static form.MenuTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Bank;
import entity.Series;

import form.MenuTestSupport;

import javax.persistence.EntityManager;

import org.junit.Test;

/** A new bank takes its code from the B- series when it is saved. */
public class BankMasterTest {

    @Test
    public void newBankGetsTheNextCodeOfTheBSeries() throws Exception {
        EntityManager em = entityManager();
        Series series = em.find(Series.class, "B-");
        // With no B- series row yet, the counter counts as 0, so the first bank expected is
        // B-00001.
        long last = series == null ? 0 : series.getLastSeries();
        String name = unique("Bank ");

        BankMaster form = open("Bank");
        Object panel = field(form, "bankPanel");
        click(form, "addButton");
        type(panel, "bankNameField", name);
        type(panel, "branchField", "Main");
        click(form, "saveButton");
        assertEquals(MenuTestSupport.messages.toString(), 0, MenuTestSupport.messages.size());

        Bank bank = (Bank) em.createQuery("SELECT b FROM Bank b WHERE b.bankName = :name").setParameter("name", name).getSingleResult();
        // The counter is padded to five digits after the prefix: a last series of 41 gives
        // B-00042.
        assertEquals(String.format("B-%05d", last + 1), bank.getBankCode());
        assertEquals("Main", bank.getBranch());
        // Clearing drops the cached Series, so the find below reads the counter the save wrote to
        // the database.
        em.clear();
        assertEquals(last + 1, (long) em.find(Series.class, "B-").getLastSeries());
        assertTrue(((javax.swing.JTextField) field(panel, "bankCodeField")).getText().equals(bank.getBankCode()));
    }
}
