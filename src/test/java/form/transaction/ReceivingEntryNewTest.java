package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.PurchasingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.Supplier;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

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
    private static ReceivingEntryNew newReceiving(String poNo, String invoice) throws Exception {
        ReceivingEntryNew form = open("Receiving (New)");
        findDocument(form, "documentNoFilter", preparedReceiving(poNo), "New");
        click(form, "deleteButton");

        click(form, "addButton");
        final EntityManager em = form.getBaseEntityManager();
        final BaseLookup supplier = field(form, "supplierCodeField");
        final JDateChooser receivedDate = field(form, "receivedDateField");
        final JTextField receiptNo = field(form, "receiptNoField");
        onEdt(() -> {
            supplier.setEntity(em.find(Supplier.class, SUPPLIER));
            receivedDate.setDate(new Date());
            receiptNo.setText(invoice);
            receiptNo.postActionEvent();
        });
        clickAndChooseRowsShowing(form, "addPOButton", poNo);
        assertEquals(1, ((JTable) field(form, "receivingTable")).getRowCount());
        return form;
    }

    @Test
    public void receivingOfAPurchaseOrderIsSavedFoundByInvoiceAndApprovedIntoStock() throws Exception {
        String item = newItem(10);
        String poNo = approvedPurchaseOrder(SUPPLIER, newRequest(item, 4, 10));
        String invoice = "SI-" + System.nanoTime();

        ReceivingEntryNew form = newReceiving(poNo, invoice);
        click(form, "saveButton");
        String rrNo = ((JTextField) field(form, "receivingNoField")).getText();
        assertTrue(rrNo, rrNo.matches("RR-\\d{5}"));
        assertEquals(0.0, stock(item, "MAIN"), 0.001);

        findDocument(form, "documentNoFilter", invoice, "New");
        assertEquals(rrNo, ((JTextField) field(form, "receivingNoField")).getText());
        click(form, "approveButton");
        assertEquals("A", single("SELECT Status FROM receivingsummary WHERE ReceivingNo = '" + rrNo + "'").toString());
        assertEquals(4.0, stock(item, "MAIN"), 0.001);
        assertEquals("O", single("SELECT Status FROM purchasingsummary WHERE PurchasingNo = '" + poNo + "'").toString());
        String voucherNo = (String) single("SELECT VoucherNo FROM receivingsummary WHERE ReceivingNo = '" + rrNo + "'");
        assertEquals(40.0, voucherAmount(voucherNo, 34, "CR"), 0.01);
        assertEquals(40.0, voucherAmount(voucherNo, 71, "DR") + voucherAmount(voucherNo, 33, "DR"), 0.01);
    }

    @Test
    public void moreThanTheOrderedQuantityIsNotSaved() throws Exception {
        String item = newItem(10);
        String poNo = approvedPurchaseOrder(SUPPLIER, newRequest(item, 4, 10));

        ReceivingEntryNew form = newReceiving(poNo, "SI-" + System.nanoTime());
        final JTable lines = field(form, "receivingTable");
        onEdt(() -> lines.setValueAt(5.0, 0, 2));
        messages.clear();
        click(form, "saveButton");
        assertTrue(messages.toString(), messages.contains("Received Quantity should not be more than order Quantity."));
        assertEquals("", ((JTextField) field(form, "receivingNoField")).getText());
        click(form, "cancelButton");
    }
}
