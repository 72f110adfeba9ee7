package form.transaction;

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
import javax.swing.JTextField;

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
        lookup(form, "subsidiaryIDField", supplier(form, payeeCode));
        JTextArea particularsField = field(form, "particularsField");
        MenuTestSupport.onEdt(() -> particularsField.setText(particulars));
        choose(expenseId, cashId);
        click(form, "addDetailButton");
        JTable voucherTable = field(form, "voucherTable");
        assertEquals(2, voucherTable.getRowCount());
        int expenseRow = expenseName.equals(cellValue(voucherTable, 0, "Account")) ? 0 : 1;
        cell(voucherTable, expenseRow, "Nature", "DR");
        cell(voucherTable, expenseRow, "Amount", debit);
        cell(voucherTable, 1 - expenseRow, "Nature", "CR");
        cell(voucherTable, 1 - expenseRow, "Amount", credit);
        click(form, "saveButton");
        return form.getFormState() == VoucherEntry.FormState.NORMAL ? selected(form).getTransactionNo() : null;
    }

    @Test
    public void journalVoucherIsSavedWithItsLinesAndFoundAgain() throws Exception {
        VoucherEntry form = MenuTestSupport.open("Voucher JV");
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
        VoucherEntry again = MenuTestSupport.open("Voucher JV");
        JTextField search = field(again, "transactionFilter");
        MenuTestSupport.onEdt(() -> search.setText(no));
        click(again, "loadButton");
        select(again, no);
        JTable voucherTable = field(again, "voucherTable");
        assertEquals(2, voucherTable.getRowCount());
        assertEquals(150.25, selected(again).getTotalDRAmount(), 0.001);

        // edit both amounts
        click(again, "editButton");
        cell(voucherTable, 0, "Amount", 200d);
        cell(voucherTable, 1, "Amount", 200d);
        click(again, "saveButton");
        Vouchersummary edited = saved(no);
        assertEquals(200, edited.getTotalDRAmount(), 0.001);
        assertEquals(200, edited.getTotalCRAmount(), 0.001);

        // delete removes the voucher and its lines
        click(again, "deleteButton");
        assertNull(saved(no));
        assertEquals(0, ((Number) javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager()
                .createNativeQuery("SELECT COUNT(*) FROM voucher WHERE TransactionNo = '" + no + "'").getSingleResult()).intValue());
    }

    @Test
    public void anUnbalancedVoucherIsNotSaved() throws Exception {
        VoucherEntry form = MenuTestSupport.open("Voucher JV");
        int before = MenuTestSupport.messages.size();
        String no = addVoucher(form, 100, 50, "F4 unbalanced " + UNIQUE);
        assertTrue(messagesSince(before).contains("Debit: 100.00 is not equal to Credit: 50.00"));
        assertEquals(VoucherEntry.FormState.ADD, form.getFormState());
        assertNull(no);
        click(form, "cancelButton");
    }

    @Test
    public void eachVoucherMenuTakesItsOwnSeriesAndListsOnlyItsOwnVouchers() throws Exception {
        for (String type : new String[]{"AP", "AR", "CV", "OR", "PV"}) {
            VoucherEntry form = MenuTestSupport.open("Voucher " + type);
            String no = addVoucher(form, 10, 10, "F4 " + type + " " + UNIQUE);
            assertTrue(no, no.matches(type + "-\\d{5}"));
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
        AREntry ar = MenuTestSupport.open("Accounts Receivable");
        String rv = AREntryTest.addReceivable(ar, 430);
        int receivableLine = -1;
        for (Voucher v : saved(rv).getVoucherList()) {
            if (v.getAccountID().getAccountID() == receivableId) {
                receivableLine = v.getTransactionID();
            }
        }

        VoucherEntry form = MenuTestSupport.open("Voucher OR");
        click(form, "addButton");
        lookup(form, "subsidiaryIDField", supplier(form, payeeCode));
        choose(receivableLine);
        click(form, "selectARButton");
        JTable voucherTable = field(form, "voucherTable");
        assertEquals(1, voucherTable.getRowCount());
        assertEquals("CR", cellValue(voucherTable, 0, "Nature"));
        assertEquals(430d, ((Number) cellValue(voucherTable, 0, "Amount")).doubleValue(), 0.001);
        choose(cashId);
        click(form, "addDetailButton");
        cell(voucherTable, 1, "Nature", "DR");
        cell(voucherTable, 1, "Amount", 430d);
        click(form, "saveButton");
        String no = selected(form).getTransactionNo();
        assertTrue(no, no.matches("OR-\\d{5}"));

        Vouchersummary saved = saved(no);
        assertEquals(430, saved.getTotalDRAmount(), 0.001);
        assertEquals(430, saved.getTotalCRAmount(), 0.001);
        Voucher collected = null;
        for (Voucher v : saved.getVoucherList()) {
            if (v.getReferenceID() != null) {
                collected = v;
            }
        }
        assertNotNull(collected);
        assertEquals(receivableLine, collected.getReferenceID().getTransactionID().intValue());
        assertEquals(receivableId, collected.getAccountID().getAccountID().intValue());
        assertEquals(rv, collected.getReference());
        // the receivable is collected: no balance left to select
        assertEquals(430, ((Number) javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager()
                .createNativeQuery("SELECT SUM(Amount) FROM voucher WHERE ReferenceID = " + receivableLine).getSingleResult()).doubleValue(), 0.001);
    }
}
