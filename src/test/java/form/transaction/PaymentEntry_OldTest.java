/*
 * UI tests of the old Payment Payable, Cash and Receivable forms, checked directly against the
 * database with SQL. masterData runs once before every test and creates the supplier, customer and
 * item the tests share. Each test builds its own open lines: receiving lines through
 * receivingLines, or delivery rows inserted with SQL. It then opens a form by its menu title, adds
 * those lines for the supplier or customer, saves, and asserts the payment number series, the
 * summary type and the paid amounts. The static documents counter keeps document numbers distinct
 * across the tests of one run.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.PaymentTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Customer;
import entity.Paymentsummary;
import entity.Supplier;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Payment Payable, Receivable and Cash (Old): a payment of chosen receiving lines of a supplier (Payable, Cash) or
 * delivery lines of a customer (Receivable), paid at their balance, without payment details.
 */
public class PaymentEntry_OldTest {

    /**
     * Each code ends in RUN, so the master data is tied to this run.
     */
    private static final String SUPPLIER = "F5O" + RUN;
    private static final String CUSTOMER = "F5P" + RUN;
    private static final String ITEM = "F5Q" + RUN;
    /**
     * Incremented before use, so the first document built in a run ends in -1, the next in -2,
     * whichever test builds it.
     */
    private static int documents;

    @BeforeClass
    public static void masterData() throws Exception {
        showMainWindow();
        supplier(SUPPLIER, "Old Supplier " + RUN);
        customer(CUSTOMER, "Old Customer " + RUN);
        item(ITEM, "F5GOODS", "RECEIVING");
    }

    /** A receiving of these line amounts; returns the lines' ids. */
    private static Object[] receivingLines(double... amounts) {
        // For example, the first call gives "RRO" + RUN + "-1".
        String rr = "RRO" + RUN + "-" + (++documents);
        receiving(rr, SUPPLIER, ITEM, amounts);
        // Ids come back in ascending id order, and paidAmounts reads them in the same order, so
        // expected lists can be written in the same order as the amounts passed in.
        return values("SELECT ReceivingID FROM receiving WHERE ReceivingNo = '" + rr + "' ORDER BY ReceivingID").toArray();
    }

    /**
     * Reads the receiving lines' own PaidAmount, which saving a payment updates.
     */
    private static List<?> paidAmounts(Object[] receivingIDs) {
        StringBuilder in = new StringBuilder();
        for (Object id : receivingIDs) {
            // No separator before the first id, so ids 11 and 12 give "11, 12".
            in.append(in.length() == 0 ? "" : ", ").append(id);
        }
        return values("SELECT PaidAmount FROM receiving WHERE ReceivingID IN (" + in + ") ORDER BY ReceivingID");
    }

    @Test
    public void payableAddSaveApproveAndFind() throws Exception {
        // Two lines, 500 and 200, whose sum of 700 is checked as the found summary's total.
        Object[] lines = receivingLines(500, 200);
        BaseTransaction form = open("Payment Payable (Old)");
        add(form, find(form, Supplier.class, SUPPLIER), lines);
        String no = save(form);

        // Passing no as the message shows the actual number if it isn't "CV-" plus exactly five
        // digits.
        assertTrue(no, no.matches("CV-\\d{5}"));
        // String.valueOf compares the type as text, whatever Java type the column is read back as.
        assertEquals("P", String.valueOf(value("SELECT Type FROM paymentsummary WHERE PaymentNo = '" + no + "'")));
        assertEquals(list(500.0, 200.0), values("SELECT PaidAmount FROM payment WHERE PaymentNo = '" + no + "' ORDER BY ReceivingID"));
        // Each receiving line records the full amount paid, so neither line keeps a balance.
        assertEquals(list(500.0, 200.0), paidAmounts(lines));

        click(form, "approveButton");
        assertEquals(no + " has been approved.", lastMessage());
        // Approving changes the summary's Status to "A".
        assertEquals("A", String.valueOf(value("SELECT Status FROM paymentsummary WHERE PaymentNo = '" + no + "'")));

        search(form, "documentNoFilter", no, null, "filterButton");
        List<Paymentsummary> found = field(form, "paymentsummaryList");
        assertEquals(1, found.size());
        // 500 + 200 = 700.
        assertEquals(700.0, found.get(0).getTotalAmount(), 0.001);
    }

    @Test
    public void cashPaysReceivingLinesUnderItsOwnSeries() throws Exception {
        Object[] lines = receivingLines(75);
        BaseTransaction form = open("Payment Cash (Old)");
        add(form, find(form, Supplier.class, SUPPLIER), lines);
        String no = save(form);

        // Cash pays receiving lines like Payable but numbers them under CD- instead of CV-.
        assertTrue(no, no.matches("CD-\\d{5}"));
        assertEquals("C", String.valueOf(value("SELECT Type FROM paymentsummary WHERE PaymentNo = '" + no + "'")));
        assertEquals(list(75.0), paidAmounts(lines));

        // its voucher is printed, not an invoice
        click(form, "printDocumentButton");
        // The print must have opened a preview named CheckVoucher.
        assertTrue(closePreview("CheckVoucher"));
    }

    @Test
    public void receivablePaysTheCustomersDeliveryLines() throws Exception {
        // The delivery is written with SQL as an approved ('A') document, so its line is open to
        // payment.
        String dr = "DRO" + RUN + "-" + (++documents);
        sql("INSERT INTO withdrawalsummary (WithdrawalNo, StatementNo, CustomerCode, SiteCode, DocumentDate, EWT, Status, PreparedBy, CreatedID, CreatedDate) VALUES ('"
                + dr + "', 'SO-" + dr + "', '" + CUSTOMER + "', 'MAIN', CURDATE(), 0, 'A', 'admin', 'admin', NOW())");
        // Amount 120 = 2 × 60 with PaidAmount 0, so the whole 120 is open; the returned id is the
        // line to pay.
        int line = insert("INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReceivedQuantity, Price, Amount, PaidAmount, Status, CreatedID, CreatedDate) VALUES ('"
                + dr + "', '" + ITEM + "', 2, 60, 120, 0, 'A', 'admin', NOW())");
        BaseTransaction form = open("Payment Receivable (Old)");
        add(form, find(form, Customer.class, CUSTOMER), line);
        String no = save(form);

        assertTrue(no, no.matches("AR-\\d{5}"));
        assertEquals(list("R", CUSTOMER), row("SELECT Type, CustomerCode FROM paymentsummary WHERE PaymentNo = '" + no + "'"));
        assertEquals(list(120.0), values("SELECT PaidAmount FROM payment WHERE PaymentNo = '" + no + "' AND WithdrawalID = " + line));

        // Filtering by the delivery's statement number SO-dr finds the payment that paid it.
        search(form, "documentNoFilter", "SO-" + dr, null, "filterButton");
        List<Paymentsummary> found = field(form, "paymentsummaryList");
        assertEquals(1, found.size());
        assertEquals(no, found.get(0).getPaymentNo());
    }

    /** The receivable's Add Detail lists only the customer's open lines of approved deliveries. */
    @Test
    public void receivableListsOnlyUnpaidLinesOfApprovedDeliveries() throws Exception {
        String dr = "DRO" + RUN + "-" + (++documents);
        String cancelled = "DRO" + RUN + "-" + (++documents);
        for (String no : new String[] {dr, cancelled}) {
            // The first delivery is approved ('A'); the second is written with status 'C'.
            sql("INSERT INTO withdrawalsummary (WithdrawalNo, StatementNo, CustomerCode, SiteCode, DocumentDate, EWT, Status, PreparedBy, CreatedID, CreatedDate) VALUES ('"
                    + no + "', 'SO-" + no + "', '" + CUSTOMER + "', 'MAIN', CURDATE(), 0, '" + (dr.equals(no) ? "A" : "C") + "', 'admin', 'admin', NOW())");
        }
        String line = "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReceivedQuantity, Price, Amount, PaidAmount, Status, CreatedID, CreatedDate) VALUES ('";
        // The one line expected in the list: open (PaidAmount 0) on the approved delivery.
        int open = insert(line + dr + "', '" + ITEM + "', 1, 40, 40, 0, 'A', 'admin', NOW())");
        // Fully paid (PaidAmount equals Amount), so it must not be listed.
        insert(line + dr + "', '" + ITEM + "', 1, 30, 30, 30, 'A', 'admin', NOW())");
        // Unpaid, but on the 'C' delivery, so it must not be listed either.
        insert(line + cancelled + "', '" + ITEM + "', 1, 20, 20, 0, 'A', 'admin', NOW())");
        BaseTransaction form = open("Payment Receivable (Old)");
        click(form, "addButton");
        setLookup(form, "supplierCustomerCodeField", find(form, Customer.class, CUSTOMER));
        List<Object> listed = new ArrayList<>();
        for (List<Object> row : rowsOfLookup(form, "addDetailButton")) {
            // The lookup also shows other tests' lines of the same customer, so only rows whose
            // column 1 names one of these two deliveries are kept.
            if (dr.equals(row.get(1)) || cancelled.equals(row.get(1))) {
                // Column 0 is the line id, converted to int to compare with the ids from insert.
                listed.add(((Number) row.get(0)).intValue());
            }
        }
        // Leaves add mode without saving, so no payment is created.
        click(form, "cancelButton");
        assertEquals(list(open), listed);
    }
}
