/*
 * Covers one payment form opened under three menu entries. Payable pays a supplier's receivings,
 * Receivable pays transfers to a customer's site, and Expenses Payable pays expense receiving
 * lines. Each test seeds its own documents, adds them to a new payment, adds payment details with
 * pay and saves. Checks cover number formats, the payment and detail rows, and paid amounts
 * written back to the source lines. They also cover partial payment, the rule that details must
 * equal the amount paid, deleting a detail, approval, fulfilment and delete.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.PaymentTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import entity.Customer;
import entity.Paymentsummary;
import entity.Site;
import entity.Supplier;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Payable, Receivable and Expenses Payable (one form, three functions): a payment pays fulfilled receivings of a
 * supplier (Add RR), receiving lines of direct expenses (Add DE) or transfers to a customer's site (Add Detail), with
 * payment details (cash, check ...) that must add up to the amount paid.
 */
public class PaymentEntryTest {

    private static final String SUPPLIER = "F5S" + RUN;
    private static final String CUSTOMER = "F5C" + RUN;
    private static final String ITEM = "F5I" + RUN;
    private static final String EXPENSE_ITEM = "F5E" + RUN;
    private static int documents;

    @BeforeClass
    public static void masterData() throws Exception {
        showMainWindow();
        supplier(SUPPLIER, "Supplier " + RUN);
        customer(CUSTOMER, "Customer " + RUN);
        // This site's code equals the customer code; the Receivable test pays transfers to this
        // customer.
        sql("INSERT INTO site (SiteCode, SiteName, Status, CreatedID, CreatedDate) VALUES ('" + CUSTOMER + "', 'Site " + RUN + "', 'A', 'admin', NOW())");
        item(ITEM, "F5GOODS", "RECEIVING");
        item(EXPENSE_ITEM, "F5EXPENSE", "EXPENSE");
    }

    /**
     * Numbers from next join a prefix, RUN and a per-class counter, so each test's documents are
     * distinct.
     */
    private static String next(String prefix) {
        return prefix + RUN + "-" + (++documents);
    }

    private static List<?> paidAmounts(String table, String key, String no) {
        // Sorting descending lets assertions list amounts in a fixed order, for example 600 then
        // 400.
        return values("SELECT PaidAmount FROM " + table + " WHERE " + key + " = '" + no + "' ORDER BY 1 DESC");
    }

    private static Object status(String paymentNo) {
        // String.valueOf turns the returned status into text so it compares equal to one-letter
        // strings.
        return String.valueOf(value("SELECT Status FROM paymentsummary WHERE PaymentNo = '" + paymentNo + "'"));
    }

    @Test
    public void payableAddSaveAndFind() throws Exception {
        String rr = next("RRF5");
        // Two lines of 600 and 400, 1000 in all, are paid by one M detail of 1000.
        receiving(rr, SUPPLIER, ITEM, 600, 400);
        BaseTransaction form = open("Payable");
        add(form, find(form, Supplier.class, SUPPLIER), rr);
        pay(form, 'M', 1000);
        String no = save(form);

        assertTrue(no, no.matches("CV\\d{2}-\\d{5}"));
        // Payable payments are type P and saved as N with the supplier code.
        assertEquals(list("P", "N", SUPPLIER), row("SELECT Type, Status, SupplierCode FROM paymentsummary WHERE PaymentNo = '" + no + "'"));
        // One payment row refers to the receiving by number and carries the full 1000.
        assertEquals(list(rr, 1000.0), list((Object[]) values("SELECT ReceivingNo, PaidAmount FROM payment WHERE PaymentNo = '" + no + "'").get(0)));
        assertEquals(list(1000.0), values("SELECT Amount FROM paymentdetails WHERE PaymentNo = '" + no + "'"));
        // the receiving is paid in full, line by line
        assertEquals(list(600.0, 400.0), paidAmounts("receiving", "ReceivingNo", rr));

        // The document number filter finds the payment by SI- plus the receiving number.
        search(form, "documentNoFilter", "SI-" + rr, "All", "filterButton");
        List<Paymentsummary> found = field(form, "paymentsummaryList");
        assertEquals(1, found.size());
        assertEquals(no, found.get(0).getPaymentNo());
        assertEquals(1000.0, found.get(0).getTotalAmount(), 0.001);
    }

    @Test
    public void payableApproveAndFulfill() throws Exception {
        String rr = next("RRF5");
        receiving(rr, SUPPLIER, ITEM, 250);
        BaseTransaction form = open("Payable");
        add(form, find(form, Supplier.class, SUPPLIER), rr);
        pay(form, 'M', 250);
        String no = save(form);

        click(form, "approveButton");
        assertEquals(no + " has been approved.", lastMessage());
        assertEquals("A", status(no));
        // Approve and fulfil also record the user, admin here, in ApprovedBy and FulfilledBy.
        assertEquals("admin", value("SELECT ApprovedBy FROM paymentsummary WHERE PaymentNo = '" + no + "'"));
        click(form, "fulfillButton");
        assertEquals(no + " has been fulfilled.", lastMessage());
        assertEquals("F", status(no));
        assertEquals("admin", value("SELECT FulfilledBy FROM paymentsummary WHERE PaymentNo = '" + no + "'"));
    }

    @Test
    public void partialPaymentLeavesTheReceivingBalanceOpen() throws Exception {
        String rr = next("RRF5");
        receiving(rr, SUPPLIER, ITEM, 600, 400);
        BaseTransaction form = open("Payable");
        add(form, find(form, Supplier.class, SUPPLIER), rr);
        // Lowering the first payment row's paid amount to 700 before adding a 700 detail keeps the
        // details equal to the amount paid.
        edit((JTable) field(form, "paymentTable"), 0, "Paid Amount", 700d);
        pay(form, 'M', 700);
        save(form);

        // the payment fills the lines in order
        assertEquals(list(600.0, 100.0), paidAmounts("receiving", "ReceivingNo", rr));
        click(form, "addButton");
        setLookup(form, "supplierCustomerCodeField", find(form, Supplier.class, SUPPLIER));
        List<Object> open = null;
        // Add Detail lists the supplier's open receivings, and the loop picks the row for this
        // receiving. Its fourth column must be the open balance, 1000 - 700 = 300.
        for (List<Object> row : rowsOfLookup(form, "addDetailButton")) {
            if (rr.equals(row.get(0))) {
                open = row;
            }
        }
        assertEquals(300.0, (Double) open.get(3), 0.001);
        // Cancel drops the unsaved new payment.
        click(form, "cancelButton");
    }

    @Test
    public void saveNeedsPaymentDetailsEqualToTheAmountPaid() throws Exception {
        String rr = next("RRF5");
        receiving(rr, SUPPLIER, ITEM, 500);
        BaseTransaction form = open("Payable");
        add(form, find(form, Supplier.class, SUPPLIER), rr);
        pay(form, 'M', 450);
        click(form, "saveButton");
        // Details of 450 against 500 paid are refused with this message, and no payment row is
        // written.
        assertEquals("Payments is lesser than Paid Amount, total payments = 450.00", lastMessage());
        assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM payment WHERE ReceivingNo = '" + rr + "'")).longValue());

        pay(form, 'C', 100);
        click(form, "saveButton");
        // Adding a C detail of 100 brings the details to 550, which is refused as greater.
        assertEquals("Payments is greater than Paid Amount, total payments = 550.00", lastMessage());
        click(form, "cancelButton");
    }

    /** Deleting the second of two new payment details removes that one; the first is saved. */
    @Test
    public void deletingTheSecondNewPaymentDetailKeepsTheFirst() throws Exception {
        String rr = next("RRF5");
        receiving(rr, SUPPLIER, ITEM, 300);
        BaseTransaction form = open("Payable");
        add(form, find(form, Supplier.class, SUPPLIER), rr);
        pay(form, 'M', 300);
        pay(form, 'C', 300);
        JTable details = field(form, "paymentdetailsTable");
        // Selects the second detail row, index 1, before deleting it.
        onEdt(() -> details.setRowSelectionInterval(1, 1));
        click(form, "deletePaymentDetailsButton");
        String no = save(form);

        assertEquals(1, values("SELECT Amount FROM paymentdetails WHERE PaymentNo = '" + no + "'").size());
        // Only the M detail of 300 is saved; the deleted C detail is gone.
        assertEquals(list("M", "300.0"), row("SELECT PaymentType, Amount FROM paymentdetails WHERE PaymentNo = '" + no + "'"));
    }

    @Test
    public void deleteCancelsThePaymentAndReopensTheReceiving() throws Exception {
        String rr = next("RRF5");
        receiving(rr, SUPPLIER, ITEM, 300);
        BaseTransaction form = open("Payable");
        add(form, find(form, Supplier.class, SUPPLIER), rr);
        pay(form, 'M', 300);
        String no = save(form);
        // Before the delete, the receiving shows 300 paid.
        assertEquals(list(300.0), paidAmounts("receiving", "ReceivingNo", rr));

        answer(JOptionPane.YES_OPTION);
        click(form, "deleteButton");
        assertEquals("Record successfully deleted.", lastMessage());
        assertEquals("C", status(no));
        // Delete cancels the summary (C), removes its payment rows and resets the receiving's paid
        // amount to 0.
        assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM payment WHERE PaymentNo = '" + no + "'")).longValue());
        assertEquals(list(0.0), paidAmounts("receiving", "ReceivingNo", rr));
    }

    @Test
    public void receivablePaysTransfersToTheCustomersSite() throws Exception {
        String transfer = next("TF");
        transfer(transfer, CUSTOMER, ITEM, 800);
        BaseTransaction form = open("Receivable");
        add(form, find(form, Customer.class, CUSTOMER), transfer);
        pay(form, 'C', 800);
        String no = save(form);

        // Receivable numbers start with AR instead of CV, and the summary is type R with the
        // customer code.
        assertTrue(no, no.matches("AR\\d{2}-\\d{5}"));
        assertEquals(list("R", CUSTOMER), row("SELECT Type, CustomerCode FROM paymentsummary WHERE PaymentNo = '" + no + "'"));
        // Payment rows here refer to the transfer by TransferNo, and the transfer's paid amount
        // becomes 800.
        assertEquals(list(transfer, 800.0), list((Object[]) values("SELECT TransferNo, PaidAmount FROM payment WHERE PaymentNo = '" + no + "'").get(0)));
        assertEquals(list(800.0), paidAmounts("transfer", "TransferNo", transfer));
        click(form, "approveButton");
        assertEquals("A", status(no));
    }

    @Test
    public void expensesPayableSavesOnePaymentPerExpenseLine() throws Exception {
        String de = next("DEF5");
        // Two expense lines of 120 and 80, 200 in all.
        receiving(de, SUPPLIER, EXPENSE_ITEM, 120, 80);
        BaseTransaction form = open("Expenses Payable");
        add(form, find(form, Supplier.class, SUPPLIER), de);
        setLookup(form, "siteCodeField", find(form, Site.class, "MAIN"));
        pay(form, 'M', 200);
        String no = save(form);

        assertTrue(no, no.matches("CV\\d{2}-\\d{5}"));
        assertEquals(list("E"), row("SELECT Type FROM paymentsummary WHERE PaymentNo = '" + no + "'"));
        // Payments are matched to the lines by ReceivingID, one payment per line.
        assertEquals(list(120.0, 80.0), values("SELECT p.PaidAmount FROM payment p JOIN receiving r ON r.ReceivingID = p.ReceivingID "
                + "WHERE p.PaymentNo = '" + no + "' AND r.ReceivingNo = '" + de + "' ORDER BY 1 DESC"));
        assertEquals(list(120.0, 80.0), paidAmounts("receiving", "ReceivingNo", de));
        // No payment row of this payment carries a ReceivingNo, unlike the Payable case, where the
        // receiving number is stored.
        assertNull(value("SELECT ReceivingNo FROM payment WHERE PaymentNo = '" + no + "' AND ReceivingNo IS NOT NULL"));
    }
}
