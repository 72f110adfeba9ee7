/*
 * Runs the earlier kitchen display as its own program against the PU database with two pending POS
 * orders, one flagged EWT = 1. It checks that the flagged order is dispatched first and that Enter
 * finishes only that order. It reuses field and waitFor from KitchenTest, passing
 * Kitchen_old.class explicitly.
 */
package form.transaction;

import static form.BatchTestSupport.RUN;
import static form.BatchTestSupport.sql;
import static form.BatchTestSupport.value;
import static form.transaction.KitchenTest.field;
import static form.transaction.KitchenTest.waitFor;
import static org.junit.Assert.assertEquals;

import form.BatchTestSupport;

import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.util.Timer;

import javax.swing.JTextArea;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * The earlier kitchen screen, run as its own program on the branch database: the pending point-of-sale orders with
 * the priority ones (EWT) first, and Enter finishes (F) the order being dispatched.
 */
public class Kitchen_oldTest {

    @Test
    public void dispatchesThePriorityOrderFirst() throws Exception {
        BatchTestSupport.createTables("PU");
        String no = "!O" + RUN + "-";
        BatchTestSupport.item("PU", "OW" + RUN, "WINGS");
        // Order 1 has EWT 0 and order 2 has EWT 1, so order 2 goes first even though its number is
        // higher.
        sql("PU", "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, TypeCode, DocumentDate, EWT, Status, Receiver, CreatedID, CreatedDate, UpdatedDate) VALUES "
                + "('" + no + "1', 'MAIN', 'POS', CURDATE(), 0, 'A', 'T1" + RUN + "', 'test', NOW(), NOW()), ('" + no + "2', 'MAIN', 'POS', CURDATE(), 1, 'A', 'T2" + RUN + "', 'test', NOW(), NOW())",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, Price, Amount, PaidAmount, Status, CreatedID, CreatedDate) VALUES "
                + "('" + no + "1', 'OW" + RUN + "', 6, 6, 50, 300, 0, 'A', 'test', NOW()), ('" + no + "2', 'OW" + RUN + "', 3, 3, 50, 150, 0, 'A', 'test', NOW())");

        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        Kitchen_old.main(new String[0]); // sets the Nimbus look and feel, given back below
        // The frame appears asynchronously, so the frames are polled for it.
        Kitchen_old kitchen = waitFor(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof Kitchen_old && frame.isShowing()) {
                    return (Kitchen_old) frame;
                }
            }
            return null;
        });
        // The look and feel changed by main is restored so that other tests keep their own.
        UIManager.setLookAndFeel(lookAndFeel);
        try {
            JTextArea dispatch = field(kitchen, Kitchen_old.class, "order3");
            // The priority order, T2, must be the one under dispatch before Enter is pressed.
            waitFor(() -> dispatch.getText().contains("Table: T2" + RUN) ? "" : null);

            KeyEventDispatcher enter = field(kitchen, Kitchen_old.class, "keyEventDispatcher");
            SwingUtilities.invokeAndWait(() -> enter.dispatchKeyEvent(new KeyEvent(kitchen, KeyEvent.KEY_PRESSED, java.lang.System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));

            // Enter finishes only the dispatched order; order 1 stays A and then moves to
            // dispatch.
            assertEquals("F", value("PU", "SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "2'"));
            assertEquals("A", value("PU", "SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "1'"));
            waitFor(() -> dispatch.getText().contains("Table: T1" + RUN) ? "" : null);
        } finally {
            ((Timer) field(kitchen, Kitchen_old.class, "timer")).cancel();
            // Here the timer is read from the instance and cancelled before the frame is disposed.
            // This run's pending orders are then cancelled so nothing is left for later tests.
            SwingUtilities.invokeAndWait(kitchen::dispose);
            sql("PU", "UPDATE withdrawalsummary SET Status = 'C' WHERE WithdrawalNo LIKE '" + no + "%' AND Status = 'A'");
        }
    }
}
