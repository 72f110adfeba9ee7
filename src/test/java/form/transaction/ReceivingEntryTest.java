/*
 * Exercises ReceivingEntry under the Receiving, Receiving Accounting, Conversion and Receiving
 * Expenses menus. Each test works on a receiving produced by approving a purchase order. receive()
 * is the common path: it edits the prepared receiving with today's date and an invoice, saves and
 * approves it, and returns the still-open form. Tests then check stock, the order's received
 * quantity and status, and the payable voucher through SQL. They cover full and partial receipt, a
 * price correction before fulfilment, unit conversion, and direct-expense orders, which are
 * approved with approveDTButton and whose receiving carries the order's own number.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.PurchasingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.Supplier;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

public class ReceivingEntryTest {

    @BeforeClass
    public static void setUp() throws Exception {
        masterData();
        showMainWindow();
    }

    /**
     * In Receiving, the receiving that the approval of this purchase order prepared: found, Edit, received today
     * against an invoice, Save, Approve. Returns the form.
     */
    private static ReceivingEntry receive(String rrNo) throws Exception {
        ReceivingEntry form = open("Receiving");
        findDocument(form, "documentNoFilter", rrNo, "New");
        click(form, "editButton");
        final JDateChooser receivedDate = field(form, "receivedDateField");
        final JTextField receiptNo = field(form, "receiptNoField");
        onEdt(() -> {
            receivedDate.setDate(new Date());
            // The invoice is "SI-" plus the receiving number, which makes it predictable for the
            // ReceiptNo check after saving.
            receiptNo.setText("SI-" + rrNo);
            receiptNo.postActionEvent();
        });
        click(form, "saveButton");
        assertEquals("SI-" + rrNo, single("SELECT ReceiptNo FROM receivingsummary WHERE ReceivingNo = '" + rrNo + "'"));
        // Approval follows the save; the approved receiving is what puts the quantity into stock.
        click(form, "approveButton");
        return form;
    }

    @Test
    public void receivingOfAnApprovedPurchaseOrderIsDatedSavedAndApprovedIntoStock() throws Exception {
        String item = newItem(10);
        String poNo = approvedPurchaseOrder(SUPPLIER, newRequest(item, 5, 10));
        String rrNo = preparedReceiving(poNo);
        // A receiving that was only prepared adds nothing to stock.
        assertEquals(0.0, stock(item, "MAIN"), 0.001);

        receive(rrNo);
        assertEquals("A", single("SELECT Status FROM receivingsummary WHERE ReceivingNo = '" + rrNo + "'").toString());
        assertEquals(5.0, stock(item, "MAIN"), 0.001);
        // the order is received in full: its line has the quantity, and the order is closed
        assertEquals(5.0, ((Number) single("SELECT ReceivedQuantity FROM purchasing WHERE PurchasingNo = '" + poNo + "'")).doubleValue(), 0.001);
        assertEquals("O", single("SELECT Status FROM purchasingsummary WHERE PurchasingNo = '" + poNo + "'").toString());

        // and the payable: purchases net of VAT and the input tax against the supplier's payable, 5 x 10
        String voucherNo = (String) single("SELECT VoucherNo FROM receivingsummary WHERE ReceivingNo = '" + rrNo + "'");
        // Approval creates a payable voucher numbered PT-nnnnn.
        assertTrue(voucherNo, voucherNo.matches("PT-\\d{5}"));
        // The 5 x 10 = 50 includes VAT. Purchases are 50 / 1.12 ≈ 44.64 and the input tax is 50 -
        // 44.64 ≈ 5.36, together matching the payable credit of 50.
        assertEquals(50.0 / 1.12, voucherAmount(voucherNo, 71, "DR"), 0.01);
        assertEquals(50.0 - 50.0 / 1.12, voucherAmount(voucherNo, 33, "DR"), 0.01);
        assertEquals(50.0, voucherAmount(voucherNo, 34, "CR"), 0.001);
    }

    @Test
    public void newReceivingOfPartOfAPurchaseOrderLeavesTheOrderOpen() throws Exception {
        String item = newItem(10);
        String poNo = approvedPurchaseOrder(SUPPLIER, newRequest(item, 5, 10));
        String preparedNo = preparedReceiving(poNo);

        ReceivingEntry form = open("Receiving");
        // the clerk deletes the receiving that the approval prepared, and enters what came
        findDocument(form, "documentNoFilter", preparedNo, "New");
        click(form, "deleteButton");
        // Deleting marks the prepared receiving C rather than removing its summary row.
        assertEquals("C", single("SELECT Status FROM receivingsummary WHERE ReceivingNo = '" + preparedNo + "'").toString());

        click(form, "addButton");
        final EntityManager em = form.getBaseEntityManager();
        final BaseLookup supplier = field(form, "supplierCodeField");
        final JDateChooser receivedDate = field(form, "receivedDateField");
        // No invoice number is entered on this path, yet the save below still yields an RR number.
        onEdt(() -> {
            supplier.setEntity(em.find(Supplier.class, SUPPLIER));
            receivedDate.setDate(new Date());
        });
        clickAndChooseRowsShowing(form, "addPOButton", poNo);
        final JTable lines = field(form, "receivingTable");
        assertEquals(1, lines.getRowCount());
        // Column 2 starts at the 5 ordered and is lowered to the 2 that arrived.
        assertEquals(5.0, (Double) lines.getValueAt(0, 2), 0.001);
        onEdt(() -> lines.setValueAt(2.0, 0, 2));
        click(form, "saveButton");
        String rrNo = ((JTextField) field(form, "receivingNoField")).getText();
        assertTrue(rrNo, rrNo.matches("RR-\\d{5}"));

        findDocument(form, "documentNoFilter", rrNo, "New");
        click(form, "approveButton");
        // Only 2 reach stock and the order's line records 2 received. The order stays A, not O,
        // because 3 are still outstanding, and the payable is 2 x 10 = 20.
        assertEquals(2.0, stock(item, "MAIN"), 0.001);
        assertEquals(2.0, ((Number) single("SELECT ReceivedQuantity FROM purchasing WHERE PurchasingNo = '" + poNo + "'")).doubleValue(), 0.001);
        assertEquals("A", single("SELECT Status FROM purchasingsummary WHERE PurchasingNo = '" + poNo + "'").toString());
        assertEquals(20.0, voucherAmount((String) single("SELECT VoucherNo FROM receivingsummary WHERE ReceivingNo = '" + rrNo + "'"), 34, "CR"), 0.001);
    }

    @Test
    public void accountingFulfillsAReceivingAtTheCorrectedPriceIntoTheItemCostAndThePayable() throws Exception {
        String item = newItem(10);
        String rrNo = preparedReceiving(approvedPurchaseOrder(NON_VAT_SUPPLIER, newRequest(item, 3, 10)));
        // The Receiving form is disposed because this test goes on in a separate Receiving
        // Accounting form.
        receive(rrNo).dispose();

        ReceivingEntry form = open("Receiving Accounting");
        findDocument(form, "documentNoFilter", rrNo, "Approved");
        click(form, "editButton");
        final JTable lines = field(form, "receivingTable");
        // In the accounting view, column 3 is Price.
        assertEquals("Price", lines.getColumnName(3));
        // Raising the price from 10 to 12 and saving updates the item's Cost to 12.
        onEdt(() -> lines.setValueAt(12.0, 0, 3));
        click(form, "saveButton");
        assertEquals(12.0, ((Number) single("SELECT Cost FROM item WHERE ItemCode = '" + item + "'")).doubleValue(), 0.001);

        // Fulfilment sets status F and rebuilds the payable at the corrected price: 3 x 12 = 36 is
        // credited to account 34. The supplier is NON_VAT_SUPPLIER, so the whole 36 is debited to
        // account 71.
        click(form, "fulfillButton");
        assertEquals("F", single("SELECT Status FROM receivingsummary WHERE ReceivingNo = '" + rrNo + "'").toString());
        String voucherNo = (String) single("SELECT VoucherNo FROM receivingsummary WHERE ReceivingNo = '" + rrNo + "'");
        assertEquals(36.0, voucherAmount(voucherNo, 34, "CR"), 0.001);
        assertEquals(36.0, voucherAmount(voucherNo, 71, "DR"), 0.001);
        // the payable of the approval is replaced, not doubled
        assertEquals(36.0, ((Number) single("SELECT SUM(v.Amount) FROM voucher v JOIN vouchersummary vs ON vs.TransactionNo = v.TransactionNo "
                + "WHERE vs.ReferencePK = '" + rrNo + "' AND v.AccountID = 34")).doubleValue(), 0.001);
    }

    @Test
    public void conversionPutsTheConvertedQuantityInStock() throws Exception {
        String item = newItem(120, GROUP, BOX);
        String rrNo = preparedReceiving(approvedPurchaseOrder(SUPPLIER, newRequest(item, 2, 120)));
        receive(rrNo).dispose();
        // two boxes received: the stock counts pieces, none until they are converted
        assertEquals(0.0, stock(item, "MAIN"), 0.001);

        ReceivingEntry form = open("Conversion");
        findDocument(form, "documentNoFilter", rrNo, "Approved");
        click(form, "editButton");
        final JTable lines = field(form, "receivingTable");
        // In the Conversion view, column 3 is the converted quantity.
        assertEquals("Converted", lines.getColumnName(3));
        // Entering 24 converted pieces for the two boxes and saving makes stock 24; this step
        // needs no separate approval.
        onEdt(() -> lines.setValueAt(24.0, 0, 3));
        click(form, "saveButton");
        assertEquals(24.0, stock(item, "MAIN"), 0.001);
    }

    @Test
    public void directExpenseOfAPurchaseOrderGetsItsExpenseAndIsApprovedAndFulfilled() throws Exception {
        String poNo = approvedPurchaseOrder(NON_VAT_SUPPLIER, newRequest(newItem(10), 2, 10), "approveDTButton");
        String expense = newItem(10, "EXPENSE", UNIT);

        // the lines of a direct transaction come without an item: the expense is set here, then approved
        ReceivingEntry form = open("Receiving Expenses");
        findDocument(form, "documentNoFilter", poNo, "New");
        // Approve stays disabled while the direct transaction's line has no item.
        assertFalse(((JButton) field(form, "approveButton")).isEnabled());
        click(form, "editButton");
        final JTable lines = field(form, "receivingTable");
        onEdt(() -> lines.setRowSelectionInterval(0, 0));
        // With the line selected, Set Expense opens a chooser and the new expense item is picked
        // for it.
        clickAndChooseRowsShowing(form, "setExpenseButton", expense);
        click(form, "saveButton");
        // The receiving's number is the order number itself, and its line now carries the expense
        // item.
        assertEquals(expense, single("SELECT ItemCode FROM receiving WHERE ReceivingNo = '" + poNo + "'"));

        click(form, "approveButton");
        assertEquals("A", single("SELECT Status FROM receivingsummary WHERE ReceivingNo = '" + poNo + "'").toString());
        click(form, "fulfillButton");
        assertEquals("F", single("SELECT Status FROM receivingsummary WHERE ReceivingNo = '" + poNo + "'").toString());
    }

    @Test
    public void returnSendsADirectExpenseBackToPurchasing() throws Exception {
        String poNo = approvedPurchaseOrder(NON_VAT_SUPPLIER, newRequest(newItem(10), 2, 10), "approveDTButton");

        ReceivingEntry form = open("Receiving Expenses");
        findDocument(form, "documentNoFilter", poNo, "New");
        click(form, "returnButton");
        // Return removes the receiving summary altogether and puts the order back in status R.
        assertEquals(0L, ((Number) single("SELECT COUNT(*) FROM receivingsummary WHERE ReceivingNo = '" + poNo + "'")).longValue());
        assertEquals("R", single("SELECT Status FROM purchasingsummary WHERE PurchasingNo = '" + poNo + "'").toString());
    }
}
