/*
 * Runs the kitchen display as a separate program against the PU database with two pending POS
 * orders. It waits for the screen to show them and the chicken count, then presses Enter through
 * the form's key dispatcher. It checks that the dispatched order is finished and moves to Done.
 * The static helpers field and waitFor read private fields by reflection and poll a condition on
 * the event thread; Kitchen_oldTest reuses both.
 */
package form.transaction;

import static form.BatchTestSupport.RUN;
import static form.BatchTestSupport.sql;
import static form.BatchTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import form.BatchTestSupport;

import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.function.Supplier;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * The kitchen screen, run as its own program on the branch database: the pending point-of-sale orders (type POS,
 * status A) in the Dispatch / Prep / Incoming columns, the last finished ones under Done, the counts of pending
 * orders, fries and chicken; Enter finishes (F) the order being dispatched.
 */
public class KitchenTest {

    @Test
    public void showsThePendingOrdersAndEnterFinishesTheOneDispatched() throws Exception {
        BatchTestSupport.createTables("PU");
        BatchTestSupport.createTables("Production");
        // the orders sort before any other pending order: the screen dispatches the lowest number first
        String no = "!K" + RUN + "-";
        // Order 1 holds 6 of the wings item and 1 of the fries item, and order 2 holds 3 wings.
        BatchTestSupport.item("PU", "KW" + RUN, "WINGS");
        BatchTestSupport.item("PU", "KF" + RUN, "FRIES");
        sql("PU", "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, TypeCode, DocumentDate, EWT, Status, Receiver, CreatedID, CreatedDate, UpdatedDate) VALUES "
                + "('" + no + "1', 'MAIN', 'POS', CURDATE(), 0, 'A', 'T1" + RUN + "', 'test', NOW(), NOW()), ('" + no + "2', 'MAIN', 'POS', CURDATE(), 0, 'A', 'T2" + RUN + "', 'test', NOW(), NOW())",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, Price, Amount, PaidAmount, Status, CreatedID, CreatedDate) VALUES "
                + "('" + no + "1', 'KW" + RUN + "', 6, 6, 50, 300, 0, 'A', 'test', NOW()), ('" + no + "1', 'KF" + RUN + "', 1, 1, 40, 40, 0, 'A', 'test', NOW()), "
                + "('" + no + "2', 'KW" + RUN + "', 3, 3, 50, 150, 0, 'A', 'test', NOW())");
        // This is the shared FROM and WHERE clause for pending orders, those of type POS with
        // status A.
        String pending = " FROM withdrawal w JOIN withdrawalsummary ws ON ws.WithdrawalNo = w.WithdrawalNo JOIN item i ON i.ItemCode = w.ItemCode WHERE ws.TypeCode = 'POS' AND ws.Status = 'A' ";

        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        Kitchen.main(new String[0]); // sets the Nimbus look and feel, given back below
        // main may show the frame later, so the frames are polled until a showing Kitchen appears.
        Kitchen kitchen = waitFor(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof Kitchen && frame.isShowing()) {
                    return (Kitchen) frame;
                }
            }
            return null;
        });
        UIManager.setLookAndFeel(lookAndFeel);
        try {
            JTextArea dispatch = field(kitchen, "order3");
            JTextArea done = field(kitchen, "order2");
            waitFor(() -> dispatch.getText().contains("Table: T1" + RUN) ? "" : null);
            assertTrue(dispatch.getText(), dispatch.getText().contains("6  Item KW" + RUN) && dispatch.getText().contains("1  Item KF" + RUN));
            // The expected chicken count is computed from the database because other pending
            // orders there also count. FORMAT with 0 decimals matches the label's text, and IFNULL
            // gives 0 when nothing matches.
            Object chicken = value("PU", "SELECT FORMAT(IFNULL(SUM(w.ReceivedQuantity), 0), 0)" + pending + "AND i.ItemGroupCode IN ('WINGS', 'CHICKEN')");
            waitFor(() -> chicken.equals(this.<JLabel>field(kitchen, "chickenCountLabel").getText()) ? "" : null);

            KeyEventDispatcher enter = field(kitchen, "keyEventDispatcher");
            // Enter is delivered straight to the form's dispatcher on the event thread, as a
            // pressed key event on the frame.
            SwingUtilities.invokeAndWait(() -> enter.dispatchKeyEvent(new KeyEvent(kitchen, KeyEvent.KEY_PRESSED, java.lang.System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));

            assertEquals("F", value("PU", "SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "1'"));
            // After the refresh the next order, T2, is under dispatch and T1 shows under Done.
            waitFor(() -> dispatch.getText().contains("Table: T2" + RUN) && done.getText().contains("Table: T1" + RUN) ? "" : null);
        } finally {
            ((java.util.Timer) field(null, Kitchen.class, "timer")).cancel();
            // The static timer, read with a null owner, is cancelled first, and the frame is then
            // disposed to stop the screen. This run's orders still pending are then set to C so
            // later runs don't list them.
            SwingUtilities.invokeAndWait(kitchen::dispose);
            sql("PU", "UPDATE withdrawalsummary SET Status = 'C' WHERE WithdrawalNo LIKE '" + no + "%' AND Status = 'A'");
        }
    }

    /**
     * Looks only at fields declared on the owner's runtime class.
     */
    private <T> T field(Object owner, String name) {
        return field(owner, owner.getClass(), name);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, Class<?> type, String name) {
        try {
            // getDeclaredField does not search superclasses. Any reflection failure becomes an
            // AssertionError, so the test fails.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls up to 200 times, 100 ms apart (about 20 s), until the condition returns non-null, then
     * returns that value. Conditions therefore return "" for true and null for false.
     */
    @SuppressWarnings("unchecked")
    static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // A one-element array lets the lambda run on the event thread hand back its result.
            T[] result = (T[]) new Object[1];
            try {
                SwingUtilities.invokeAndWait(() -> result[0] = condition.get());
            } catch (java.lang.reflect.InvocationTargetException e) {
                // An exception thrown by the condition ends the wait at once with its cause.
                throw new AssertionError(e.getCause());
            }
            if (result[0] != null) {
                return result[0];
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
