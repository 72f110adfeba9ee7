/*
 * Tests the Journal Voucher form in three ways: a journal with withholding tax taken through its
 * statuses and reopened, the 2307 text it prints, and an open receivable written off with the
 * Accounts button. addJournal builds the same three-line journal for the first two tests. The
 * third test first adds a receivable through the Accounts Receivable form, then offsets that line.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.VoucherTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import entity.Tax;
import entity.Voucher;
import entity.Vouchersummary;

import java.util.Map;

import javax.persistence.EntityManager;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

public class JVEntryTest {

    @BeforeClass
    public static void data() throws Exception {
        setUpData();
    }

    /** An expense of 1000 with a 2% withholding tax (Add Tax), paid from cash: 980. */
    private String addJournal(JVEntry form) throws Exception {
        // The balance comes out as follows: the expense debit is 1000, Add Tax credits 20 of
        // withholding, and the cash credit of 980 brings the credits to 20 + 980 = 1000.
        JTable voucherTable = addExpense(form, payeeCode, 1000d);
        edit(voucherTable, 0, "ATC", find(form, Tax.class, taxId));
        click(form, "addTaxButton");
        // Add Tax adds exactly one row, the withholding line, and then disables itself.
        assertEquals(2, voucherTable.getRowCount());
        assertFalse("the tax is computed once", ((javax.swing.JButton) field(form, "addTaxButton")).isEnabled());
        // The cash line becomes the third row, index 2, and gets the credit and a check number.
        clickAndChoose(form, "addDetailButton", cashId);
        edit(voucherTable, 2, "Credit", 980d);
        edit(voucherTable, 2, "Check No", "JV" + UNIQUE);
        click(form, "saveButton");
        return selectedTransactionNo(form);
    }

    @Test
    public void journalWithWithholdingTaxIsSavedBalancedAndGoesThroughItsStatuses() throws Exception {
        JVEntry form = open("Journal Voucher");
        String no = addJournal(form);
        // The number is the GJ prefix and five digits, for example GJ-00007.
        assertTrue(no, no.matches("GJ-\\d{5}"));

        Vouchersummary saved = saved(no);
        assertEquals("GJ", saved.getVoucherType());
        Map<Integer, Voucher> lines = byAccount(saved);
        assertEquals(3, lines.size());
        assertEquals(1000, lines.get(expenseId).getAmount(), 0.001);
        assertEquals(SITE, lines.get(expenseId).getSupplierCode().getSupplierCode());
        assertEquals(20, lines.get(WITHHOLDING_TAX).getAmount(), 0.001);
        assertEquals("CR", lines.get(WITHHOLDING_TAX).getNature());
        assertEquals(payeeCode, lines.get(WITHHOLDING_TAX).getSupplierCode().getSupplierCode());
        assertEquals(980, lines.get(cashId).getAmount(), 0.001);
        assertEquals(1000, saved.getTotalDRAmount(), 0.001);
        assertEquals(1000, saved.getTotalCRAmount(), 0.001);

        // The statuses go 'A', 'F', 'T', and reopen brings the voucher back to 'N' with its three
        // lines kept, whereas the returned check voucher in the other test loses its lines.
        click(form, "approveButton");
        assertEquals('A', saved(no).getStatus());
        click(form, "fulfillButton");
        assertEquals('F', saved(no).getStatus());
        click(form, "authorizeButton");
        assertEquals('T', saved(no).getStatus());
        // Return puts it back to New
        click(form, "reopenButton");
        Vouchersummary reopened = saved(no);
        assertEquals('N', reopened.getStatus());
        assertEquals(3, reopened.getVoucherList().size());

        // find it again by its check number
        JVEntry again = open("Journal Voucher");
        // A second form from the menu must find the reopened voucher: its number goes into
        // transactionFilter and status 'All' is picked before loadButton, so a New voucher is
        // listed too.
        search(again, "transactionFilter", no, "All", "loadButton");
        selectVoucher(again, no);
        assertEquals(3, ((JTable) field(again, "voucherTable")).getRowCount());
    }

    @Test
    public void form2307ListsTheIncomePaymentAndTheTaxWithheld() throws Exception {
        JVEntry form = open("Journal Voucher");
        String no = addJournal(form);
        // The tax is read through the form's own entity manager to get the ATC code that the text
        // must contain.
        Tax tax = ((EntityManager) field(form, "entityManager")).find(Tax.class, taxId);

        String text = print2307(form, no);
        assertTrue(text, text.contains(payeeName));
        assertTrue(text, text.contains(tax.getAtc()));
        // The amounts appear with grouping and two decimals: the income payment 1,000.00 and the
        // tax withheld 20.00.
        assertTrue(text, text.contains("1,000.00"));
        assertTrue(text, text.contains("20.00"));
        assertFalse(text, text.contains("${"));
    }

    @Test
    public void accountsButtonOffsetsTheOpenBalanceOfAnAccount() throws Exception {
        // an open receivable of the payee
        AREntry ar = open("Accounts Receivable");
        // A receivable of 300 for the payee, whose line on receivableId is the one that the
        // journal offsets.
        String rv = AREntryTest.addReceivable(ar, 300);
        int receivableLine = line(rv, receivableId);

        // Accounts: the account, then its open vouchers of the subject; the balance is written off to an expense
        JVEntry form = open("Journal Voucher");
        click(form, "addButton");
        setSubsidiary(form, payeeCode);
        // Two lookups open one after the other: the first chooses the account by receivableId, the
        // second the open receivable line by its id.
        clickAndChooseInTurn(form, "selectAccountButton", new Object[]{receivableId}, new Object[]{receivableLine});
        JTable voucherTable = field(form, "voucherTable");
        assertEquals(1, voucherTable.getRowCount());
        // The offset line credits the full open 300, and the expense debit of 300 at the site
        // balances it.
        assertEquals(300d, ((Number) cellValue(voucherTable, 0, "Credit")).doubleValue(), 0.001);
        clickAndChoose(form, "addDetailButton", expenseId);
        edit(voucherTable, 1, "Site", siteName);
        edit(voucherTable, 1, "Debit", 300d);
        click(form, "saveButton");
        String no = selectedTransactionNo(form);

        Vouchersummary saved = saved(no);
        assertEquals(300, saved.getTotalDRAmount(), 0.001);
        assertEquals(300, saved.getTotalCRAmount(), 0.001);
        // The offset is the line that carries a reference id. It must point to the receivable
        // line, its account, the payee and the receivable's number.
        Voucher offset = null;
        for (Voucher v : saved.getVoucherList()) {
            if (v.getReferenceID() != null) {
                offset = v;
            }
        }
        assertEquals(receivableLine, offset.getReferenceID().getTransactionID().intValue());
        assertEquals(receivableId, offset.getAccountID().getAccountID().intValue());
        assertEquals(payeeCode, offset.getSupplierCode().getSupplierCode());
        assertEquals(rv, offset.getReference());
    }
}
