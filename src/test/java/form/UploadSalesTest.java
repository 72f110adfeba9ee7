package form;

import static form.BatchTestSupport.sql;
import static form.MenuTestSupport.component;
import static form.BatchTestSupport.value;
import static org.junit.Assert.assertEquals;

import com.toedter.calendar.JDateChooser;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.HierarchyEvent;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.h2.tools.RunScript;
import org.junit.Test;

/**
 * UploadSales, run as its own program: it asks for a date, then copies that day's sales of the point-of-sale
 * database (Microsoft SQL Server in the shop, reached at the setting UploadSales.url) into the branch's withdrawals.
 * As in the README's run, the point-of-sale database is H2 in MSSQLServer mode filled by sample/mactan.sql, named like
 * the address of the site 21 of sample/branch.sql (the program finds its site by the last part of the URL).
 */
public class UploadSalesTest {

    @Test
    public void copiesTheDaysPointOfSaleSalesIntoWithdrawals() throws Exception {
        String no = "21-0001000001"; // the site code, '-', the sales number
        // An in-memory H2 database lives while a connection to it stays open, so the program
        // reaches the same database for as long as the connection below is held.
        java.lang.System.setProperty("UploadSales.url", "jdbc:h2:mem:mactan");
        try (Connection pos = DriverManager.getConnection("jdbc:h2:mem:mactan")) {
            RunScript.execute(pos, new FileReader("sample/mactan.sql"));
            BatchTestSupport.createTables("PU");
            BatchTestSupport.script("PU", "sample/branch.sql");
            // An earlier run's upload of this sale is removed, so the first upload inserts afresh.
            sql("PU", "DELETE FROM withdrawal WHERE WithdrawalNo = '" + no + "'", "DELETE FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'");

            upload();

            assertEquals("A", value("PU", "SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "' AND TypeCode = 'IV' AND SiteCode = '21'"));
            assertEquals("WALKIN", value("PU", "SELECT CustomerCode FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'"));
            assertEquals("OR-1", value("PU", "SELECT StatementNo FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'"));
            assertEquals(150.0, ((Number) value("PU", "SELECT SUM(Amount) FROM withdrawal WHERE WithdrawalNo = '" + no + "' AND ItemCode = '100001'")).doubleValue(), 0.001);

            // a sale that fails to upload again keeps its earlier upload
            pos.createStatement().executeUpdate("UPDATE dbo.TrnSales SET TerminalId = NULL");
            upload();
            assertEquals("OR-1", value("PU", "SELECT StatementNo FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'"));
            assertEquals(150.0, ((Number) value("PU", "SELECT SUM(Amount) FROM withdrawal WHERE WithdrawalNo = '" + no + "' AND ItemCode = '100001'")).doubleValue(), 0.001);
        }
    }

    /** Runs the program for today, answering its date dialog, and waits until it is done. */
    private static void upload() throws Exception {
        // the program asks for the date in a dialog: today is filled in as the dialog opens, then the dialog
        // is answered OK (here, or by another test's dialog answerer)
        JDialog[] dialog = {null};
        // Fills today's date as soon as the Upload Sales dialog appears, before OK is pressed
        // below.
        AWTEventListener today = event -> {
            HierarchyEvent e = (HierarchyEvent) event;
            // SHOWING_CHANGED fires both when a dialog shows and when it hides; isShowing keeps
            // only the showing.
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && e.getChanged() instanceof JDialog
                    && "Upload Sales".equals(((JDialog) e.getChanged()).getTitle()) && e.getChanged().isShowing()) {
                dialog[0] = (JDialog) e.getChanged();
                component(dialog[0], JDateChooser.class, null).setDate(new Date());
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(today, AWTEvent.HIERARCHY_EVENT_MASK);
        try {
            UploadSales.main(new String[0]);
            // Waits at most 300 × 100 ms = 30 s, until the dialog has been seen and has closed
            // again.
            for (int i = 0; i < 300 && (dialog[0] == null || dialog[0].isShowing()); i++) {
                // Swing components are touched only on the event thread.
                SwingUtilities.invokeAndWait(() -> {
                    for (Window window : Window.getWindows()) {
                        if (window instanceof JDialog && window.isShowing() && "Upload Sales".equals(((JDialog) window).getTitle())) {
                            // Setting the option pane's value to OK answers and closes its dialog.
                            component((JDialog) window, JOptionPane.class, null).setValue(JOptionPane.OK_OPTION);
                        }
                    }
                });
                Thread.sleep(100);
            }
            SwingUtilities.invokeAndWait(() -> { }); // the upload runs on the event thread once the dialog closes
        } finally {
            // The listener is removed even on failure, so it does not fill in dates in later
            // tests' dialogs.
            Toolkit.getDefaultToolkit().removeAWTEventListener(today);
        }
    }
}
