/*
 * UI tests of the voucher entry form behind the six Voucher menus, run against the accounts and
 * payee that setUpData prepares once. addVoucher drives one add cycle: choose the payee, set
 * particulars, add an expense and a cash line, set their natures and amounts, and save. It returns
 * the number only when the form is back in NORMAL state. Tests check the number series, the totals
 * saved through saved(no), the rule that debit must equal credit, edit and delete, the series
 * filter of Load, and an official receipt that collects a receivable.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.VoucherTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import entity.Voucher;
import entity.Vouchersummary;

import form.MenuTestSupport;

import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

/** The six "Voucher" menus share VoucherEntry; each takes its own series (JV-, AP-, ...). */
public class VoucherEntryTest {

    @BeforeClass
    public static void data() throws Exception {
        setUpData();
    }

    /** Adds a voucher with an expense debit and a cash credit and saves it. */
    private String addVoucher(VoucherEntry form, double debit, double credit, String particulars) throws Exception {
        click(form, "addButton");
        setSubsidiary(form, payeeCode);
        JTextArea particularsField = field(form, "particularsField");
        // The text is set on the Swing event thread through onEdt.
        onEdt(() -> particularsField.setText(particulars));
        clickAndChoose(form, "addDetailButton", expenseId, cashId);
        JTable voucherTable = field(form, "voucherTable");
        assertEquals(2, voucherTable.getRowCount());
        // The order of the two chosen lines isn't assumed: the expense row is found by its Account
        // cell, and the cash row is the other one, 1 - expenseRow.
        int expenseRow = expenseName.equals(cellValue(voucherTable, 0, "Account")) ? 0 : 1;
        edit(voucherTable, expenseRow, "Nature", "DR");
        edit(voucherTable, expenseRow, "Amount", debit);
        edit(voucherTable, 1 - expenseRow, "Nature", "CR");
        edit(voucherTable, 1 - expenseRow, "Amount", credit);
        click(form, "saveButton");
        // A rejected save leaves the form in ADD state (see anUnbalancedVoucherIsNotSaved), so
        // null tells callers it wasn't saved.
        return form.getFormState() == VoucherEntry.FormState.NORMAL ? selectedTransactionNo(form) : null;
    }

    @Test
    public void journalVoucherIsSavedWithItsLinesAndFoundAgain() throws Exception {
        VoucherEntry form = open("Voucher JV");
        // 150.25 on both sides, so the voucher balances and saves.
        String no = addVoucher(form, 150.25, 150.25, "F4 JV " + UNIQUE);
        assertTrue(no, no.matches("JV-\\d{5}"));

        Vouchersummary saved = saved(no);
        assertNotNull(saved);
        assertEquals(payeeCode, saved.getSupplierCode().getSupplierCode());
        assertEquals("F4 JV " + UNIQUE, saved.getParticulars());
        List<Voucher> lines = saved.getVoucherList();
        assertEquals(2, lines.size());
        assertEquals(150.25, saved.getTotalDRAmount(), 0.001);
        assertEquals(150.25, saved.getTotalCRAmount(), 0.001);

        // find it again: a new form, the search field and Load
        VoucherEntry again = open("Voucher JV");
        // A new form instance shows the voucher is read back from storage, not held by the first
        // form.
        search(again, "transactionFilter", no, null, "loadButton");
        selectVoucher(again, no);
        JTable voucherTable = field(again, "voucherTable");
        assertEquals(2, voucherTable.getRowCount());
        assertEquals(150.25, MenuTestSupport.<Vouchersummary>selected(again).getTotalDRAmount(), 0.001);

        // edit both amounts
        click(again, "editButton");
        // Both sides are raised to 200 together so the voucher stays balanced and the edit saves.
        edit(voucherTable, 0, "Amount", 200d);
        edit(voucherTable, 1, "Amount", 200d);
        click(again, "saveButton");
        Vouchersummary edited = saved(no);
        assertEquals(200, edited.getTotalDRAmount(), 0.001);
        assertEquals(200, edited.getTotalCRAmount(), 0.001);

        // delete removes the voucher and its lines
        click(again, "deleteButton");
        assertNull(saved(no));
        // Deleting removes the summary and every voucher line with its number.
        assertEquals(0, ((Number) single("SELECT COUNT(*) FROM voucher WHERE TransactionNo = '" + no + "'")).intValue());
    }

    @Test
    public void anUnbalancedVoucherIsNotSaved() throws Exception {
        VoucherEntry form = open("Voucher JV");
        // Only messages after this count are searched, so earlier tests' messages can't match.
        int before = messages.size();
        String no = addVoucher(form, 100, 50, "F4 unbalanced " + UNIQUE);
        // Amounts are shown with two decimals: 100 as "100.00" and 50 as "50.00".
        assertTrue(messagesSince(before).contains("Debit: 100.00 is not equal to Credit: 50.00"));
        assertEquals(VoucherEntry.FormState.ADD, form.getFormState());
        assertNull(no);
        // Discards the rejected add so the form isn't left in ADD state.
        click(form, "cancelButton");
    }

    @Test
    public void eachVoucherMenuTakesItsOwnSeriesAndListsOnlyItsOwnVouchers() throws Exception {
        // JV is covered by the first test; each of the other five menus is checked here.
        for (String type : new String[]{"AP", "AR", "CV", "OR", "PV"}) {
            VoucherEntry form = open("Voucher " + type);
            String no = addVoucher(form, 10, 10, "F4 " + type + " " + UNIQUE);
            assertTrue(no, no.matches(type + "-\\d{5}"));
            // Only the CV menu also checks printing.
            if (type.equals("CV")) {
                // Print Document previews the check voucher
                click(form, "print1Button");
                assertTrue(messages.toString(), closePreview("CheckVoucherAcctg"));
            }
            // After Load, every listed voucher must start with this menu's prefix, which shows
            // each menu lists only its own series.
            click(form, "loadButton");
            List<Vouchersummary> list = field(form, "vouchersummaryList");
            assertTrue(list.size() > 0);
            for (Vouchersummary vs : list) {
                assertTrue(vs.getTransactionNo(), vs.getTransactionNo().startsWith(type + "-"));
            }
        }
    }

    @Test
    public void officialReceiptCollectsAReceivableOfTheReceivablesSubaccount() throws Exception {
        // a receivable of the payee, on an account of the subaccount System names as the receivables'
        AREntry ar = open("Accounts Receivable");
        // A 430 receivable is first entered through the Accounts Receivable form; line() supplies
        // the id of its line that is picked below.
        String rv = AREntryTest.addReceivable(ar, 430);
        int receivableLine = line(rv, receivableId);

        VoucherEntry form = open("Voucher OR");
        click(form, "addButton");
        setSubsidiary(form, payeeCode);
        // Picking the receivable adds a single CR line at its 430.
        clickAndChoose(form, "selectARButton", receivableLine);
        JTable voucherTable = field(form, "voucherTable");
        assertEquals(1, voucherTable.getRowCount());
        assertEquals("CR", cellValue(voucherTable, 0, "Nature"));
        assertEquals(430d, ((Number) cellValue(voucherTable, 0, "Amount")).doubleValue(), 0.001);
        clickAndChoose(form, "addDetailButton", cashId);
        edit(voucherTable, 1, "Nature", "DR");
        // A cash debit of 430 balances the 430 credit, so the save succeeds.
        edit(voucherTable, 1, "Amount", 430d);
        click(form, "saveButton");
        String no = selectedTransactionNo(form);
        assertTrue(no, no.matches("OR-\\d{5}"));

        Vouchersummary saved = saved(no);
        assertEquals(430, saved.getTotalDRAmount(), 0.001);
        assertEquals(430, saved.getTotalCRAmount(), 0.001);
        Voucher collected = null;
        // The collecting line is the one with a ReferenceID; if several had one, the last would be
        // kept.
        for (Voucher v : saved.getVoucherList()) {
            if (v.getReferenceID() != null) {
                collected = v;
            }
        }
        assertNotNull(collected);
        assertEquals(receivableLine, collected.getReferenceID().getTransactionID().intValue());
        assertEquals(receivableId, collected.getAccountID().getAccountID().intValue());
        // The collected line keeps the receivable's document number as its Reference.
        assertEquals(rv, collected.getReference());
        // the receivable is collected: no balance left to select
        assertEquals(430, ((Number) single("SELECT SUM(Amount) FROM voucher WHERE ReferenceID = " + receivableLine)).doubleValue(), 0.001);
    }
}
