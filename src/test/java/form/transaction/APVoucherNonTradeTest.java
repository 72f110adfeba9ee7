/*
 * Tests the Payable Non-Trade form through its menu item, as a user drives it. Each test opens a
 * fresh form, saves a payable through addPayable, then reads the stored voucher and its lines back
 * by number and checks accounts, natures, amounts, statuses and history. open() also clears the
 * recorded messages and resets the dialog answer to YES, so every confirm that a button shows is
 * accepted.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.VoucherTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import entity.Tax;
import entity.Voucher;
import entity.Vouchersummary;

import java.util.Map;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

public class APVoucherNonTradeTest {

    /**
     * Runs once, before the first test of this class; each test then opens its own form and adds
     * its own payable.
     */
    @BeforeClass
    public static void data() throws Exception {
        setUpData();
    }

    /**
     * Fills the first row for the given payee and amount, saves, and returns the transaction
     * number that the form then shows selected. With tax true, the ATC cell gets the Tax that the
     * form's own entity manager finds for taxId, so the form works on an entity it manages. Add
     * Tax then splits the amount, and the button must be disabled afterwards so that a second
     * click cannot add the tax lines twice.
     */
    static String addPayable(APVoucherNonTrade form, String payee, double amount, boolean tax) throws Exception {
        JTable voucherTable = addExpense(form, payee, amount);
        edit(voucherTable, 0, "Explanation", "F4 non-trade " + UNIQUE);
        if (tax) {
            edit(voucherTable, 0, "ATC", find(form, Tax.class, taxId));
            click(form, "addTaxButton");
            assertFalse("the tax is computed once", ((javax.swing.JButton) field(form, "addTaxButton")).isEnabled());
        }
        click(form, "saveButton");
        return selectedTransactionNo(form);
    }

    @Test
    public void payableIsSavedWithItsAPNonTradeCreditApprovedAndFulfilled() throws Exception {
        APVoucherNonTrade form = open("Payable Non-Trade");
        String no = addPayable(form, payeeCode, 500, false);
        // The number is the PNT prefix and five digits, for example PNT-00042.
        assertTrue(no, no.matches("PNT-\\d{5}"));

        Vouchersummary saved = saved(no);
        assertEquals("PNT", saved.getVoucherType());
        // Two lines: the expense debit and the AP non-trade credit that balances it. Both are 500,
        // and the credit carries the payee as its supplier.
        Map<Integer, Voucher> lines = byAccount(saved);
        assertEquals(2, lines.size());
        assertEquals(500, lines.get(expenseId).getAmount(), 0.001);
        assertEquals("CR", lines.get(AP_NON_TRADE).getNature());
        assertEquals(500, lines.get(AP_NON_TRADE).getAmount(), 0.001);
        assertEquals(payeeCode, lines.get(AP_NON_TRADE).getSupplierCode().getSupplierCode());
        // the explanation of the first line is copied to the lines without one
        assertEquals("F4 non-trade " + UNIQUE, lines.get(AP_NON_TRADE).getExplanation());

        // Each status step is read back from the database: approve gives 'A', then fulfill gives
        // 'F'.
        click(form, "approveButton");
        assertEquals('A', saved(no).getStatus());
        click(form, "fulfillButton");
        assertEquals('F', saved(no).getStatus());
    }

    @Test
    public void taxOfAVatablePayeeSplitsInputTaxAndWithholdingAndStaysBalanced() throws Exception {
        APVoucherNonTrade form = open("Payable Non-Trade");
        // Worked numbers for 1120 to a vatable payee. The debits are expense 1000 and input tax
        // 120, which make 1120. The credits are withholding 20 and AP 1100, which also make 1120,
        // so both totals equal the gross amount.
        String no = addPayable(form, vatablePayeeCode, 1120, true);

        Vouchersummary saved = saved(no);
        Map<Integer, Voucher> lines = byAccount(saved);
        assertEquals(4, lines.size());
        assertEquals(1000, lines.get(expenseId).getAmount(), 0.001);
        assertEquals("DR", lines.get(INPUT_TAX).getNature());
        assertEquals(120, lines.get(INPUT_TAX).getAmount(), 0.001);
        assertEquals("CR", lines.get(WITHHOLDING_TAX).getNature());
        assertEquals(20, lines.get(WITHHOLDING_TAX).getAmount(), 0.001);
        assertEquals(1100, lines.get(AP_NON_TRADE).getAmount(), 0.001);
        assertEquals(1120, saved.getTotalDRAmount(), 0.001);
        assertEquals(1120, saved.getTotalCRAmount(), 0.001);
    }

    @Test
    public void deleteCancelsThePayableAndRemovesItsLines() throws Exception {
        APVoucherNonTrade form = open("Payable Non-Trade");
        String no = addPayable(form, payeeCode, 75, false);
        // No answer is set here: open() reset it to YES, so the timer confirms any dialog that the
        // delete shows.
        click(form, "deleteButton");

        // The summary row stays, marked cancelled 'C', while its lines are gone.
        Vouchersummary saved = saved(no);
        assertNotNull(saved);
        assertEquals('C', saved.getStatus());
        assertTrue(saved.getVoucherList().isEmpty());
    }

    @Test
    public void copyMakesANewPayableWithTheSameLines() throws Exception {
        APVoucherNonTrade form = open("Payable Non-Trade");
        String source = addPayable(form, payeeCode, 640, false);
        // Copy fills the table with the two lines of the selected payable. Saving stores them
        // under a new number, while the source keeps its own two lines.
        click(form, "copyButton");
        assertEquals(2, ((JTable) field(form, "voucherTable")).getRowCount());
        click(form, "saveButton");
        String copy = selectedTransactionNo(form);
        assertTrue(copy, copy.matches("PNT-\\d{5}") && !copy.equals(source));

        Map<Integer, Voucher> lines = byAccount(saved(copy));
        assertEquals(2, lines.size());
        assertEquals(640, lines.get(expenseId).getAmount(), 0.001);
        // The expense line carries the site code SITE in its supplier code, and the AP line
        // carries the payee.
        assertEquals(SITE, lines.get(expenseId).getSupplierCode().getSupplierCode());
        assertEquals(640, lines.get(AP_NON_TRADE).getAmount(), 0.001);
        assertEquals(payeeCode, lines.get(AP_NON_TRADE).getSupplierCode().getSupplierCode());
        assertEquals(2, saved(source).getVoucherList().size());
    }

    /** An edit of one line's explanation is logged as that one change. */
    @Test
    public void editOfALineExplanationLogsThatChangeOnly() throws Exception {
        APVoucherNonTrade form = open("Payable Non-Trade");
        String no = addPayable(form, payeeCode, 300, false);
        // The highest history id before the edit bounds the rows checked, so history from the
        // first save and from other tests is left out.
        Object last = single("SELECT MAX(HistoryID) FROM history");
        click(form, "editButton");
        edit(field(form, "voucherTable"), 0, "Explanation", "F4 edited " + UNIQUE);
        click(form, "saveButton");

        // Only rows keyed by the voucher number, or by that number followed by ' |' and more,
        // count, and exactly one of them, 'Explanation Edit', must be there.
        assertEquals(list("Explanation Edit"), values("SELECT CONCAT(FieldName, ' ', Type) FROM history WHERE HistoryID > " + last
                + " AND (UniqueKey = '" + no + "' OR UniqueKey LIKE '" + no + " |%')"));
    }
}
