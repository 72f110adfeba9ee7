/*
 * Tests the Payable of Direct Transactions form. Each test inserts a direct transaction with one
 * EXPENSE line and one RECEIVING line and pays it in full with a single cash detail. It then
 * checks the saved payment and its split into expense and sales lists, approval and fulfilment, or
 * deletion. Master data is created once, and documents gives each test its own transaction number.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.PaymentTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Payment;
import entity.Paymentsummary;
import entity.Site;
import entity.Supplier;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Payable of Direct Transactions: pays the lines of a supplier's direct transactions; lines of the item group EXPENSE
 * are listed as expenses, lines of the groups POS, RECEIVING, SERVICE CHARGE and TRANSFER as sales.
 */
public class PayableForDirectTransactionTest {

    private static final String SUPPLIER = "F5D" + RUN;
    private static final String EXPENSE_ITEM = "F5X" + RUN;
    private static final String SALES_ITEM = "F5Y" + RUN;
    /**
     * Each test increments this counter so transaction numbers differ within a run.
     */
    private static int documents;

    @BeforeClass
    public static void masterData() throws Exception {
        showMainWindow();
        supplier(SUPPLIER, "Direct Supplier " + RUN);
        item(EXPENSE_ITEM, "EXPENSE", "EXPENSE");
        item(SALES_ITEM, "RECEIVING", "RECEIVING");
    }

    /** A direct transaction of an expense line and a sales line, paid in full with one cash detail. */
    private static String payDirectTransaction(BaseTransaction form, String dt) throws Exception {
        // The summary is inserted with status F. Its lines start with PaidAmount 0, quantity 1 and
        // an amount equal to the price.
        sql("INSERT INTO receivingsummary (ReceivingNo, ReceiptNo, SupplierCode, SiteCode, DocumentDate, ActualReceivedDate, Status, PreparedBy, CreatedID, CreatedDate) VALUES ('"
                + dt + "', 'OR-" + dt + "', '" + SUPPLIER + "', 'MAIN', CURDATE(), CURDATE(), 'F', 'admin', 'admin', NOW())");
        for (Object[] line : new Object[][] {{EXPENSE_ITEM, 150.0}, {SALES_ITEM, 90.0}}) {
            sql("INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, ConvertedQuantity, IssuedQuantity, Price, Amount, PaidAmount, VatAmount, Vatable, "
                    + "Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES ('"
                    + dt + "', '" + line[0] + "', 1, 1, 0, " + line[1] + ", " + line[1] + ", 0, 0, 0, 0, 0, 0, 0, 0, 'admin', NOW())");
        }
        add(form, find(form, Supplier.class, SUPPLIER), dt);
        setLookup(form, "siteCodeField", find(form, Site.class, "MAIN"));
        // One M detail of 240 matches the lines' total, 150 + 90, so the save goes through.
        pay(form, 'M', 240);
        return save(form);
    }

    @Test
    public void addSaveAndFind() throws Exception {
        String dt = "DTF5" + RUN + "-" + (++documents);
        BaseTransaction form = open("Payable of Direct Transactions");
        String no = payDirectTransaction(form, dt);

        // Saved numbers are CV, two digits, a dash and five digits, and the summary is saved with
        // type E and status N.
        assertTrue(no, no.matches("CV\\d{2}-\\d{5}"));
        assertEquals(list("E", "N"), row("SELECT Type, Status FROM paymentsummary WHERE PaymentNo = '" + no + "'"));
        List<Payment> expenses = field(form, "paymentExpenseList");
        List<Payment> sales = field(form, "paymentSalesList");
        // The EXPENSE line lands in the expense list and the RECEIVING line in the sales list,
        // each paid in full.
        assertEquals(1, expenses.size());
        assertEquals(150.0, expenses.get(0).getPaidAmount(), 0.001);
        assertEquals(1, sales.size());
        assertEquals(90.0, sales.get(0).getPaidAmount(), 0.001);
        // each line is paid in full
        assertEquals(list(150.0, 90.0), values("SELECT PaidAmount FROM receiving WHERE ReceivingNo = '" + dt + "' ORDER BY 1 DESC"));
        assertEquals(list(240.0), values("SELECT SUM(PaidAmount) FROM payment WHERE PaymentNo = '" + no + "'"));

        // Filtering by the payment number with status All finds exactly this payment of 240.
        search(form, "documentNoFilter", no, "All", "filterButton");
        List<Paymentsummary> found = field(form, "paymentsummaryList");
        assertEquals(1, found.size());
        assertEquals(240.0, found.get(0).getTotalAmount(), 0.001);
    }

    @Test
    public void approveAndFulfill() throws Exception {
        String dt = "DTF5" + RUN + "-" + (++documents);
        BaseTransaction form = open("Payable of Direct Transactions");
        String no = payDirectTransaction(form, dt);

        click(form, "approveButton");
        // Each action reports through a message and moves the status to A, then to F.
        assertEquals(no + " has been approved.", lastMessage());
        assertEquals("A", String.valueOf(value("SELECT Status FROM paymentsummary WHERE PaymentNo = '" + no + "'")));
        click(form, "fulfillButton");
        assertEquals(no + " has been fulfilled.", lastMessage());
        assertEquals("F", String.valueOf(value("SELECT Status FROM paymentsummary WHERE PaymentNo = '" + no + "'")));
    }

    @Test
    public void deleteCancelsThePaymentAndReopensTheLines() throws Exception {
        String dt = "DTF5" + RUN + "-" + (++documents);
        BaseTransaction form = open("Payable of Direct Transactions");
        String no = payDirectTransaction(form, dt);

        // The confirmation dialog of delete is answered Yes in advance.
        answer(javax.swing.JOptionPane.YES_OPTION);
        click(form, "deleteButton");
        assertEquals("Record successfully deleted.", lastMessage());
        assertEquals("C", String.valueOf(value("SELECT Status FROM paymentsummary WHERE PaymentNo = '" + no + "'")));
        // Delete sets the summary to C and resets both lines' paid amounts to 0.
        assertEquals(list(0.0, 0.0), values("SELECT PaidAmount FROM receiving WHERE ReceivingNo = '" + dt + "'"));
    }
}
