/*
 * Reactivates or inserts a terms row, opens the Terms lookup from its button, picks that row with
 * Enter in the dialog, and checks that the lookup returns the matching entity before deleting the
 * row. The test thread finds the dialog window and does its work inside invokeAndWait.
 */
package lookup;

import static form.MenuTestSupport.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import entity.Terms;

import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class BaseLookupTest {

    @Test
    public void termsLookupLoadsRowsAndReturnsTheChosenEntity() throws Exception {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        // If a row with this code already exists, it is set active instead of the insert failing.
        em.createNativeQuery("INSERT INTO terms (TermCode, TermDesc, NumberOfDays, ReferenceDate, Status, CreatedID, CreatedDate) "
                + "VALUES ('LKTEST30', 'Lookup test 30 days', 30, 'D', 'A', 'test', NOW()) "
                + "ON DUPLICATE KEY UPDATE Status = 'A'").executeUpdate();
        em.getTransaction().commit();

        final BaseLookup lookup = new BaseLookup();
        lookup.setLookupType(BaseLookup.LookupType.Terms);
        lookup.setEntityManager(em);

        // the dialog is modal: press the button later on the event thread and drive the dialog from here
        SwingUtilities.invokeLater(lookup::doClick);
        final LookupDialog dialog = waitForWindow(LookupDialog.class, true);
        assertTrue(dialog instanceof TermsDialog);

        // This single-element array lets the lambda run on the event thread hand the found index
        // back to the test thread.
        final int[] row = {-1};
        SwingUtilities.invokeAndWait(() -> {
            // Column 0 holds the term code, and the loop keeps the last matching row.
            for (int i = 0; i < dialog.table.getRowCount(); i++) {
                if ("LKTEST30".equals(dialog.table.getValueAt(i, 0))) {
                    row[0] = i;
                }
            }
            if (row[0] != -1) {
                dialog.table.setRowSelectionInterval(row[0], row[0]);
                dialog.keyListener.keyPressed(new KeyEvent(dialog.table, KeyEvent.KEY_PRESSED,
                        System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            } else {
                // Hiding the modal dialog when the row is missing unblocks the event thread, so
                // the assertion below reports the failure.
                dialog.setVisible(false);
            }
        });
        assertTrue("the inserted row is listed", row[0] != -1);

        // The chosen entity is set after Enter is handled, so this polls every 50 ms for up to 10
        // seconds.
        long end = System.currentTimeMillis() + 10000;
        while (lookup.getEntity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotNull(lookup.getEntity());
        assertEquals("LKTEST30", ((Terms) lookup.getEntity()).getTermCode());
        assertEquals(Integer.valueOf(30), ((Terms) lookup.getEntity()).getNumberOfDays());

        // Removes the test row once the checks have passed.
        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM terms WHERE TermCode = 'LKTEST30'").executeUpdate();
        em.getTransaction().commit();
    }
}
