/*
 * Drives the "Receiving (New)" form through its Swing UI against the live database. Each test has
 * an approved purchase order made through the shared support helpers. newReceiving then deletes
 * the receiving that the approval prepared and builds a fresh one from the order, which the test
 * saves, approves or splits. Results are read back by SQL: the RR number, stock at MAIN, the order
 * and receiving statuses, and the voucher amounts per account. The class setup runs once, so all
 * tests share one main window and one database.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.PurchasingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.Supplier;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

public class ReceivingEntryNewTest {

    @BeforeClass
    public static void setUp() throws Exception {
        masterData();
        showMainWindow();
    }

    /** The prepared receiving of the order deleted, New with the supplier, today, the invoice and Add PO. */
    private static ReceivingEntryNew newReceiving(String supplierCode, String poNo, String invoice) throws Exception {
        // The approval of the order already prepared a receiving. It is found under the New filter
        // and deleted, so that this method builds its own receiving from the order instead.
        ReceivingEntryNew form = open("Receiving (New)");
        findDocument(form, "documentNoFilter", preparedReceiving(poNo), "New");
        click(form, "deleteButton");

        click(form, "addButton");
        // The supplier entity is loaded through the form's own EntityManager, not through a
        // separate one.
        final EntityManager em = form.getBaseEntityManager();
        final BaseLookup supplier = field(form, "supplierCodeField");
        final JDateChooser receivedDate = field(form, "receivedDateField");
        final JTextField receiptNo = field(form, "receiptNoField");
        // Components are changed on the event dispatch thread. postActionEvent fires the receipt
        // field's action listeners as if Enter were pressed, so whatever the form does when an
        // invoice is entered runs too.
        onEdt(() -> {
            supplier.setEntity(em.find(Supplier.class, supplierCode));
            receivedDate.setDate(new Date());
            receiptNo.setText(invoice);
            receiptNo.postActionEvent();
        });
        // Add PO opens a chooser, and the row showing this order number is picked. The order came
        // from a one-item request, so exactly one line is expected.
        clickAndChooseRowsShowing(form, "addPOButton", poNo);
        assertEquals(1, ((JTable) field(form, "receivingTable")).getRowCount());
        return form;
    }

    @Test
    public void receivingOfAPurchaseOrderIsSavedFoundByInvoiceAndApprovedIntoStock() throws Exception {
        String item = newItem(10);
        // An order for 4 of the item at 10 each gives the 4 x 10 = 40 that the voucher checks
        // below expect.
        String poNo = approvedPurchaseOrder(SUPPLIER, newRequest(item, 4, 10));
        String invoice = "SI-" + System.nanoTime();

        ReceivingEntryNew form = newReceiving(SUPPLIER, poNo, invoice);
        // Saving assigns an RR-nnnnn number but moves no stock: MAIN stays at 0 until approval.
        click(form, "saveButton");
        String rrNo = ((JTextField) field(form, "receivingNoField")).getText();
        assertTrue(rrNo, rrNo.matches("RR-\\d{5}"));
        assertEquals(0.0, stock(item, "MAIN"), 0.001);

        // The saved receiving is found again by its invoice number through the document filter.
        findDocument(form, "documentNoFilter", invoice, "New");
        assertEquals(rrNo, ((JTextField) field(form, "receivingNoField")).getText());
        click(form, "approveButton");
        // After approval the receiving is A, all 4 reach MAIN, and the order, now received in
        // full, becomes O.
        assertEquals("A", single("SELECT Status FROM receivingsummary WHERE ReceivingNo = '" + rrNo + "'").toString());
        assertEquals(4.0, stock(item, "MAIN"), 0.001);
        assertEquals("O", single("SELECT Status FROM purchasingsummary WHERE PurchasingNo = '" + poNo + "'").toString());
        String voucherNo = (String) single("SELECT VoucherNo FROM receivingsummary WHERE ReceivingNo = '" + rrNo + "'");
        // The payable credit on account 34 is 4 x 10 = 40. The debits are split between accounts
        // 71 and 33, so only their sum is checked against it.
        assertEquals(40.0, voucherAmount(voucherNo, 34, "CR"), 0.01);
        assertEquals(40.0, voucherAmount(voucherNo, 71, "DR") + voucherAmount(voucherNo, 33, "DR"), 0.01);
    }

    @Test
    public void moreThanTheOrderedQuantityIsNotSaved() throws Exception {
        String item = newItem(10);
        String poNo = approvedPurchaseOrder(SUPPLIER, newRequest(item, 4, 10));

        ReceivingEntryNew form = newReceiving(SUPPLIER, poNo, "SI-" + System.nanoTime());
        final JTable lines = field(form, "receivingTable");
        // Column 2 holds the received quantity; 5 exceeds the 4 ordered.
        onEdt(() -> lines.setValueAt(5.0, 0, 2));
        // Cleared so that the check below sees only the messages of this save.
        messages.clear();
        click(form, "saveButton");
        assertTrue(messages.toString(), messages.contains("Received Quantity should not be more than order Quantity."));
        // An empty receiving number shows that nothing was saved.
        assertEquals("", ((JTextField) field(form, "receivingNoField")).getText());
        click(form, "cancelButton");
    }

    /** A supplier without VAT but with a withholding tax of 1%: its payable has the withholding line and no input tax line. */
    @Test
    public void payableOfANonVatableSupplierWithAWithholdingTaxCreditsTheTax() throws Exception {
        // Inserts a 1% tax, whose generated id becomes the TaxID of a new supplier with Vatable 0.
        int taxId = insert("INSERT INTO tax (ATC, Description, TaxRate, Status, CreatedID, CreatedDate) VALUES ('" + unique("F2W") + "', 'F2 withholding', 0.01, 'A', 'test', NOW())");
        String supplier = unique("F2WT");
        sql("INSERT INTO supplier (SupplierCode, SupplierName, Vatable, TermCode, TaxID, Status, CreatedID, CreatedDate) VALUES ('" + supplier + "', 'F2 Supplier with withholding', 0, '"
                + TERMS + "', " + taxId + ", 'A', 'test', NOW())");
        String poNo = approvedPurchaseOrder(supplier, newRequest(newItem(10), 4, 10));
        String invoice = "SI-" + System.nanoTime();

        ReceivingEntryNew form = newReceiving(supplier, poNo, invoice);
        click(form, "saveButton");
        String rrNo = ((JTextField) field(form, "receivingNoField")).getText();
        findDocument(form, "documentNoFilter", invoice, "New");
        click(form, "approveButton");
        String voucherNo = (String) single("SELECT VoucherNo FROM receivingsummary WHERE ReceivingNo = '" + rrNo + "'");
        // With no VAT, the full 40 is debited to account 71. The withholding is 1% of 40 = 0.4,
        // credited to account 41, and the payable is 40 - 0.4 = 39.6. No input tax line exists on
        // account 33.
        assertEquals(40.0, voucherAmount(voucherNo, 71, "DR"), 0.01);
        assertEquals(0.4, voucherAmount(voucherNo, 41, "CR"), 0.001);
        assertEquals(39.6, voucherAmount(voucherNo, 34, "CR"), 0.001);
        assertEquals(0, ((Number) single("SELECT COUNT(*) FROM voucher WHERE TransactionNo = '" + voucherNo + "' AND AccountID = 33")).intValue());
    }

    /** A line of 4 split into 4 becomes four lines of 1, still receiving the 4 ordered. */
    @Test
    public void splitLinesReceiveTheQuantityOfTheLine() throws Exception {
        String poNo = approvedPurchaseOrder(SUPPLIER, newRequest(newItem(10), 4, 10));
        ReceivingEntryNew form = newReceiving(SUPPLIER, poNo, "SI-" + System.nanoTime());
        final JTable lines = field(form, "receivingTable");
        // Row 0 is selected so that Split acts on that line.
        onEdt(() -> lines.setRowSelectionInterval(0, 0));
        // Watches hierarchy events from every component. When a formatted field inside a
        // JOptionPane appears, as with the split's count prompt, it fills in 4.
        AWTEventListener countOfFour = e -> {
            if (e.getSource() instanceof JFormattedTextField && SwingUtilities.getAncestorOfClass(JOptionPane.class, (Component) e.getSource()) != null) {
                ((JFormattedTextField) e.getSource()).setValue(4L);
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(countOfFour, AWTEvent.HIERARCHY_EVENT_MASK);
        try {
            click(form, "splitButton");
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(countOfFour);
        }
        assertEquals(4, lines.getRowCount());
        double received = 0;
        // Only the sum of the Received column over the four new rows is asserted: it must still be
        // the 4 of the original line.
        for (int row = 0; row < 4; row++) {
            received += ((Number) cellValue(lines, row, "Received")).doubleValue();
        }
        assertEquals(4.0, received, 0.001);
        click(form, "cancelButton");
    }
}
