/*
 * Seeds a supplier with two approved trade payable (PT) vouchers and their debit and credit lines.
 * It then opens the Fulfill Module filtered to that supplier and checks the loaded totals and the
 * fulfilment of one included payable. The load helper does both the seeding and the loading. Both
 * tests share the main window opened once in setUp, and each test passes its own key so their rows
 * stay apart.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Supplier;
import entity.Vouchersummary;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

/** Fulfill Module: approved trade payables (PT) of a supplier, fulfilled together. */
public class FulFillModuleTest {

    @BeforeClass
    public static void setUp() throws Exception {
        showMainWindow();
    }

    /** Two approved trade payables of a new supplier, with their lines; returns the form loaded with them. */
    private static FulFillModule load(String key) throws Exception {
        // Codes join a prefix, the test's key and RUN, so tests A and B insert distinct suppliers
        // and vouchers.
        final String supplier = "F3S" + key + RUN;
        sql("INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('" + supplier + "', 'Supplier " + key + RUN + "', 'A', 'test', NOW())",
                "INSERT INTO vouchersummary (TransactionNo, VoucherType, SupplierCode, TransactionDate, Posted, Status, CreatedID, CreatedDate) VALUES "
                + "('F3P1" + key + RUN + "', 'PT', '" + supplier + "', NOW(), 0, 'A', 'test', NOW()), "
                + "('F3P2" + key + RUN + "', 'PT', '" + supplier + "', NOW(), 0, 'A', 'test', NOW())",
                "INSERT INTO voucher (TransactionNo, Nature, Amount, Status, CreatedID, CreatedDate) VALUES "
                + "('F3P1" + key + RUN + "', 'DR', 100, 'A', 'test', NOW()), ('F3P1" + key + RUN + "', 'CR', 100, 'A', 'test', NOW()), "
                + "('F3P2" + key + RUN + "', 'DR', 50, 'A', 'test', NOW()), ('F3P2" + key + RUN + "', 'CR', 40, 'A', 'test', NOW())");
        FulFillModule form = open("Fulfill Module");
        final BaseLookup supplierFilter = field(form, "supplierFilter");
        // The supplier filter is set on the event thread with the entity found by its code. The
        // status filter must already read Approved, or vouchers inserted with status A would not
        // be listed.
        onEdt(() -> supplierFilter.setEntity(supplierFilter.getEntityManager().find(Supplier.class, supplier)));
        assertEquals("Approved", ((JComboBox) field(form, "statusFilter")).getSelectedItem());
        // jButton1 runs the load with these filters; callers read the results from the form's
        // fields.
        click(form, "jButton1");
        return form;
    }

    @Test
    public void loadFindsTheApprovedTradePayablesOfTheSupplierWithTheirTotals() throws Exception {
        FulFillModule form = load("A");
        List<Vouchersummary> list = field(form, "list");
        assertEquals(2, list.size());
        // The invoice total is the sum of the debit lines, 100 + 50 = 150. The payable total is
        // the sum of the credit lines, 100 + 40 = 140.
        assertEquals(150d, ((Number) ((JFormattedTextField) field(form, "totalInvoiceField")).getValue()).doubleValue(), 0.001);
        assertEquals(140d, ((Number) ((JFormattedTextField) field(form, "totalPayableField")).getValue()).doubleValue(), 0.001);
    }

    @Test
    public void fulfillMarksTheIncludedPayablesFulfilled() throws Exception {
        FulFillModule form = load("B");
        JTable table = field(form, "jTable1");
        List<Vouchersummary> list = field(form, "list");
        // The list order need not follow insertion order, so the model index of F3P1 (0 or 1) is
        // found first. It is then mapped to its view row in case the table is sorted.
        int row = table.convertRowIndexToView(list.get(0).getTransactionNo().startsWith("F3P1") ? 0 : 1);
        edit(table, row, "Include", true);
        click(form, "jButton2");
        assertTrue(messages.contains("Transactions fulfilled."));
        assertEquals("F/admin", value("SELECT CONCAT(Status, '/', FulfilledBy) FROM vouchersummary WHERE TransactionNo = 'F3P1B" + RUN + "'"));
        // The included payable becomes F with the user admin as FulfilledBy; the one left out,
        // F3P2, keeps status A.
        assertEquals("A", value("SELECT Status FROM vouchersummary WHERE TransactionNo = 'F3P2B" + RUN + "'"));
    }
}
