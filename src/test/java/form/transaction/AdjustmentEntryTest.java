/*
 * Drives the Inventory Adjustment and Repack screens through the running main window as a user
 * would, then checks the database. Each test makes its own items, opens the form by menu title and
 * builds a record through create. create clicks Add, types remarks into the receipt field, sets
 * today's date, adds an in line and optionally an out line from the item lookups, edits their
 * quantities, saves, and reads the number back from the receiving table. The tests then check the
 * series number, the status pairs, approve and delete, and how stock at MAIN moves only after
 * approval.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.StockTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.Receivingsummary;

import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/** Inventory Adjustment and Repack: a receiving (stock in) and a withdrawal (stock out) under one number. */
public class AdjustmentEntryTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // The main window is shown once for the whole class, and each test then opens its own form
        // from the menu.
        showMainWindow();
    }

    /** Add, remarks and date, an in line and (when given) an out line from the item lookups, Save: returns the number. */
    private static String create(AdjustmentEntry form, String in, double inQuantity, String out, double outQuantity) throws Exception {
        click(form, "addButton");
        final JTextField remarks = field(form, "receiptNoField");
        final JDateChooser date = field(form, "receivedDateField");
        // The text field and date chooser are changed on the Swing event thread through onEdt,
        // because Swing components may only be touched there.
        onEdt(() -> {
            remarks.setText("count " + RUN);
            // postActionEvent fires the field's action listeners as Enter would, so the form takes
            // the remarks in as entered text.
            remarks.postActionEvent();
            date.setDate(new Date());
        });
        clickAndChoose(form, "addResultButton", in);
        edit((JTable) field(form, "receivingTable"), 0, "In Qty", inQuantity);
        if (out != null) {
            clickAndChoose(form, "addSourceButton", out);
            edit((JTable) field(form, "withdrawalTable"), 0, "Out Qty", outQuantity);
        }
        click(form, "saveButton");
        // The number is found through the in item's code, which is unique to this test because of
        // its letter and RUN. If the save wrote no receiving row, the query yields no number.
        return (String) value("SELECT ReceivingNo FROM receiving WHERE ItemCode = '" + in + "'");
    }

    @Test
    public void adjustmentIsSavedUnderTheNextSeriesNumberAndFoundAgain() throws Exception {
        String in = "F3AIA" + RUN;
        String out = "F3AOA" + RUN;
        item(in, 10);
        item(out, 5);
        received("F3ARA" + RUN, out, "MAIN", 10);
        AdjustmentEntry form = open("Inventory Adjustment");
        String number = create(form, in, 4, out, 2);

        // The expected number is rebuilt from the series table as "AJ-" plus LastSeries padded to
        // five digits, so LastSeries 42 gives AJ-00042. The saved record must carry the value the
        // series was advanced to.
        assertEquals("AJ-" + String.format("%05d", ((Number) value("SELECT LastSeries FROM series WHERE SeriesCode = 'AJ-'")).longValue()), number);
        assertEquals("N/ADJ N/ADJ", statuses(number));
        // Site MAIN and the remarks typed into the receipt number field are both stored on the
        // summary.
        assertEquals("MAIN/count " + RUN, value("SELECT CONCAT(SiteCode, '/', ReceiptNo) FROM receivingsummary WHERE ReceivingNo = '" + number + "'"));
        assertEquals(2d, ((Number) value("SELECT ReceivedQuantity FROM withdrawal WHERE WithdrawalNo = '" + number + "' AND ItemCode = '" + out + "'")).doubleValue(), 0.001);

        // Searching with the "All" filter finds the record whatever its status.
        search(form, "searchFilter", number, "All", "filterButton");
        List<Receivingsummary> list = field(form, "receivingsummaryList");
        assertEquals(1, list.size());
        assertEquals(number, list.get(0).getReceivingNo());
    }

    @Test
    public void approveMarksTheAdjustmentAndItsWithdrawalApproved() throws Exception {
        String in = "F3AIB" + RUN;
        item(in, 10);
        AdjustmentEntry form = open("Inventory Adjustment");
        String number = create(form, in, 4, null, 0);

        click(form, "approveButton");
        assertTrue(messages.contains(number + " has been approved."));
        assertEquals("A/ADJ A/ADJ", statuses(number));
        assertEquals("admin", value("SELECT ApprovedBy FROM receivingsummary WHERE ReceivingNo = '" + number + "'"));
    }

    @Test
    public void deleteCancelsTheAdjustmentAndRemovesItsLines() throws Exception {
        String in = "F3AIC" + RUN;
        item(in, 10);
        AdjustmentEntry form = open("Inventory Adjustment");
        String number = create(form, in, 4, null, 0);
        click(form, "approveButton");

        click(form, "deleteButton");
        assertTrue(messages.contains("Record deleted."));
        assertEquals("C/ADJ C/ADJ", statuses(number));
        assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM receiving WHERE ReceivingNo = '" + number + "'")).longValue());
        // Once the approved adjustment is deleted, the 4 it received are no longer counted, so
        // stock of the in item at MAIN is 0 again.
        assertEquals(0d, stock(in, "MAIN"), 0.001);
    }

    @Test
    public void repackIsSavedAndApprovedAsARepack() throws Exception {
        String in = "F3RI" + RUN;
        item(in, 10);
        AdjustmentEntry form = open("Repack");
        String number = create(form, in, 5, null, 0);
        // Repack saves under the same AJ- series as an adjustment.
        assertTrue(number.startsWith("AJ-"));
        assertEquals("N/REPACK N/REPACK", statuses(number));

        click(form, "approveButton");
        assertEquals("A/REPACK A/REPACK", statuses(number));
        // Approving the repack adds its 5 received to MAIN.
        assertEquals(5d, stock(in, "MAIN"), 0.001);
    }

    @Test
    public void approvedAdjustmentAddsItsInLinesAndRemovesItsOutLines() throws Exception {
        String in = "F3AIE" + RUN;
        String out = "F3AOE" + RUN;
        item(in, 10);
        item(out, 5);
        received("F3ARE" + RUN, out, "MAIN", 10);
        AdjustmentEntry form = open("Inventory Adjustment");
        create(form, in, 4, out, 2);
        // a new adjustment does not change the stock yet
        assertEquals(0d, stock(in, "MAIN"), 0.001);
        // The out item still shows its 10 received, because nothing is withdrawn before approval.
        assertEquals(10d, stock(out, "MAIN"), 0.001);

        click(form, "approveButton");
        assertEquals(4d, stock(in, "MAIN"), 0.001);
        // After approval the in item has 4 at MAIN, and the out item has 10 - 2 = 8.
        assertEquals(8d, stock(out, "MAIN"), 0.001);
    }
}
