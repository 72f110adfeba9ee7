/*
 * Tests for the Purchasing form, each run on a fresh item and request. Every test turns an
 * approved one-line request into a saved purchase order with newPurchaseOrder. It then finds the
 * order under a status filter, presses a button, and checks the rows that result through SQL.
 * setUp inserts the shared suppliers, terms, units, groups and accounts before showing the main
 * window. newPurchaseOrder is also used by approvedPurchaseOrder in the support class, so any
 * change to its steps affects the receiving tests too.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.PurchasingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.Supplier;
import entity.Terms;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

public class PurchaseEntryTest {

    @BeforeClass
    public static void setUp() throws Exception {
        masterData();
        showMainWindow();
    }

    /** New, supplier, terms and date needed (today), Add PR (the request's balance at its price), Save; returns the PO number. */
    static String newPurchaseOrder(PurchaseEntry form, String supplierCode, String request) throws Exception {
        // The supplier and terms are loaded through the form's own entity manager before they are
        // put into its lookups.
        final EntityManager em = form.getBaseEntityManager();
        click(form, "addButton");
        final BaseLookup supplier = field(form, "supplierCodeField");
        final BaseLookup terms = field(form, "termCodeField");
        final JDateChooser needed = field(form, "neededDateField");
        // The needed date and both lookups are set together inside a single onEdt call.
        onEdt(() -> {
            needed.setDate(new Date());
            supplier.setEntity(em.find(Supplier.class, supplierCode));
            terms.setEntity(em.find(Terms.class, TERMS));
        });
        // newRequest writes exactly one line, so choosing that request must fill exactly one
        // purchasing row.
        clickAndChooseRowsShowing(form, "addRequestButton", request);
        assertEquals(1, ((JTable) field(form, "purchasingTable")).getRowCount());
        click(form, "saveButton");
        // Once saved, the form shows the generated PO number in purchasingNoField.
        return ((JTextField) field(form, "purchasingNoField")).getText();
    }

    @Test
    public void purchaseOrderIsSavedFoundAndApprovedIntoANewReceiving() throws Exception {
        String item = newItem(10);
        // 5 at price 10, so the order line amounts to 50.
        String request = newRequest(item, 5, 10);
        PurchaseEntry form = open("Purchasing");

        String poNo = newPurchaseOrder(form, SUPPLIER, request);
        // PO numbers carry the supplier code, for example "PO-F2SUP-" followed by five digits.
        assertTrue(poNo, poNo.matches("PO-" + SUPPLIER + "-\\d{5}"));
        assertEquals(50.0, ((Number) single("SELECT SUM(Amount) FROM purchasing WHERE PurchasingNo = '" + poNo + "'")).doubleValue(), 0.001);

        findDocument(form, "documentNoFilter", poNo, "New");
        click(form, "approveButton");
        assertEquals("A", single("SELECT Status FROM purchasingsummary WHERE PurchasingNo = '" + poNo + "'").toString());

        // the approval prepares the receiving of the ordered quantity, new, for the receiving clerk
        Object[] receiving = (Object[]) single("SELECT rs.ReceivingNo, rs.Status, rs.TypeCode, rs.SupplierCode, r.ItemCode, r.ReceivedQuantity, r.Price "
                + "FROM receiving r JOIN receivingsummary rs ON rs.ReceivingNo = r.ReceivingNo JOIN purchasing p ON p.PurchasingID = r.PurchasingID "
                + "WHERE p.PurchasingNo = '" + poNo + "'");
        assertTrue(receiving[0].toString(), receiving[0].toString().matches("RR-\\d{5}"));
        assertEquals("N", receiving[1].toString());
        assertEquals("RR", receiving[2]);
        assertEquals(SUPPLIER, receiving[3]);
        assertEquals(item, receiving[4]);
        assertEquals(5.0, ((Number) receiving[5]).doubleValue(), 0.001);
        assertEquals(10.0, ((Number) receiving[6]).doubleValue(), 0.001);
    }

    @Test
    public void directTransactionApprovalWritesABalancedPayableVoucher() throws Exception {
        String item = newItem(10);
        // 3 at 10 comes to 30, from a supplier with Vatable 0.
        String request = newRequest(item, 3, 10);
        PurchaseEntry form = open("Purchasing");
        String poNo = newPurchaseOrder(form, NON_VAT_SUPPLIER, request);

        findDocument(form, "documentNoFilter", poNo, "New");
        // A direct-transaction approval sets status D instead of A.
        click(form, "approveDTButton");
        assertEquals("D", single("SELECT Status FROM purchasingsummary WHERE PurchasingNo = '" + poNo + "'").toString());
        // the direct expense keeps the PO number, for Receiving Expenses
        assertEquals("DE", single("SELECT TypeCode FROM receivingsummary WHERE ReceivingNo = '" + poNo + "'"));

        // The voucher refers back to the PO through ReferencePK. It debits account 71 (Purchases)
        // and credits account 35 (Accounts Payable Non-Trade) by the same 30.
        String voucherNo = (String) single("SELECT TransactionNo FROM vouchersummary WHERE ReferencePK = '" + poNo + "'");
        assertTrue(voucherNo, voucherNo.matches("PNT-\\d{5}"));
        assertEquals(30.0, ((Number) single("SELECT SUM(Amount) FROM voucher WHERE TransactionNo = '" + voucherNo + "' AND Nature = 'DR' AND AccountID = 71")).doubleValue(), 0.001);
        assertEquals(30.0, ((Number) single("SELECT SUM(Amount) FROM voucher WHERE TransactionNo = '" + voucherNo + "' AND Nature = 'CR' AND AccountID = 35")).doubleValue(), 0.001);
    }

    @Test
    public void deletedPurchaseOrderIsCancelledWithoutItsLines() throws Exception {
        PurchaseEntry form = open("Purchasing");
        String poNo = newPurchaseOrder(form, SUPPLIER, newRequest(newItem(10), 2, 10));

        findDocument(form, "documentNoFilter", poNo, "New");
        // Deleting a new order keeps its summary, marked C, but removes all of its lines.
        click(form, "deleteButton");
        assertEquals("C", single("SELECT Status FROM purchasingsummary WHERE PurchasingNo = '" + poNo + "'").toString());
        assertEquals(0L, ((Number) single("SELECT COUNT(*) FROM purchasing WHERE PurchasingNo = '" + poNo + "'")).longValue());
    }

    @Test
    public void approvedPurchaseOrderIsClosed() throws Exception {
        // approvedPurchaseOrder approves in its own Purchasing window and then disposes it, so the
        // order is opened again here under the Approved-PO filter.
        String poNo = approvedPurchaseOrder(SUPPLIER, newRequest(newItem(10), 2, 10));

        PurchaseEntry form = open("Purchasing");
        findDocument(form, "documentNoFilter", poNo, "Approved-PO");
        click(form, "closeButton");
        // Closing an approved order sets its status to O.
        assertEquals("O", single("SELECT Status FROM purchasingsummary WHERE PurchasingNo = '" + poNo + "'").toString());
    }

    @Test
    public void editedOrderQuantityIsSavedWithItsAmount() throws Exception {
        PurchaseEntry form = open("Purchasing");
        String poNo = newPurchaseOrder(form, SUPPLIER, newRequest(newItem(10), 2, 10));

        findDocument(form, "documentNoFilter", poNo, "New");
        click(form, "editButton");
        final JTable lines = field(form, "purchasingTable");
        // Column 2 is checked to be Order Qty, so the edit below lands on the quantity.
        assertEquals("Order Qty", lines.getColumnName(2));
        onEdt(() -> lines.setValueAt(3.0, 0, 2));
        click(form, "saveButton");
        // The quantity goes from 2 to 3 at price 10, so the saved amount becomes 30 instead of 20.
        assertEquals(30.0, ((Number) single("SELECT Amount FROM purchasing WHERE PurchasingNo = '" + poNo + "'")).doubleValue(), 0.001);
    }

    @Test
    public void purchaseOrdersOfASupplierAreNumberedOneAfterTheOther() throws Exception {
        PurchaseEntry form = open("Purchasing");
        String first = newPurchaseOrder(form, SUPPLIER, newRequest(newItem(10), 1, 10));
        String second = newPurchaseOrder(form, SUPPLIER, newRequest(newItem(10), 1, 10));
        String prefix = "PO-" + SUPPLIER + "-";
        // The part after the prefix is parsed as a number, for example 00007 and then 00008, so
        // the second order must be exactly one higher.
        assertEquals(Integer.parseInt(first.substring(prefix.length())) + 1, Integer.parseInt(second.substring(prefix.length())));
    }
}
