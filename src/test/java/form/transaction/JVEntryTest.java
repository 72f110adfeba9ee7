package form.transaction;

import static form.transaction.VoucherTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import entity.Site;
import entity.Tax;
import entity.Voucher;
import entity.Vouchersummary;

import form.MenuTestSupport;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.BeforeClass;
import org.junit.Test;

public class JVEntryTest {

    @BeforeClass
    public static void data() throws Exception {
        setUpData();
    }

    /** An expense of 1000 with a 2% withholding tax (Add Tax), paid from cash: 980. */
    private String addJournal(JVEntry form) throws Exception {
        click(form, "addButton");
        lookup(form, "subsidiaryIDField", supplier(form, payeeCode));
        EntityManager em = field(form, "entityManager");
        lookup(form, "siteCodeField", em.find(Site.class, SITE));
        choose(expenseId);
        click(form, "addDetailButton");
        JTable voucherTable = field(form, "voucherTable");
        cell(voucherTable, 0, "Site", siteName);
        cell(voucherTable, 0, "Debit", 1000d);
        cell(voucherTable, 0, "ATC", em.find(Tax.class, taxId));
        click(form, "addTaxButton");
        assertEquals(2, voucherTable.getRowCount());
        choose(cashId);
        click(form, "addDetailButton");
        cell(voucherTable, 2, "Credit", 980d);
        cell(voucherTable, 2, "Check No", "JV" + UNIQUE);
        click(form, "saveButton");
        return selected(form).getTransactionNo();
    }

    @Test
    public void journalWithWithholdingTaxIsSavedBalancedAndGoesThroughItsStatuses() throws Exception {
        JVEntry form = MenuTestSupport.open("Journal Voucher");
        String no = addJournal(form);
        assertTrue(no, no.matches("GJ-\\d{5}"));

        Vouchersummary saved = saved(no);
        assertEquals("GJ", saved.getVoucherType());
        Map<Integer, Voucher> lines = new HashMap<>();
        for (Voucher v : saved.getVoucherList()) {
            lines.put(v.getAccountID().getAccountID(), v);
        }
        assertEquals(3, lines.size());
        assertEquals(1000, lines.get(expenseId).getAmount(), 0.001);
        assertEquals(SITE, lines.get(expenseId).getSupplierCode().getSupplierCode());
        assertEquals(20, lines.get(WITHHOLDING_TAX).getAmount(), 0.001);
        assertEquals("CR", lines.get(WITHHOLDING_TAX).getNature());
        assertEquals(payeeCode, lines.get(WITHHOLDING_TAX).getSupplierCode().getSupplierCode());
        assertEquals(980, lines.get(cashId).getAmount(), 0.001);
        assertEquals(1000, saved.getTotalDRAmount(), 0.001);
        assertEquals(1000, saved.getTotalCRAmount(), 0.001);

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
        JVEntry again = MenuTestSupport.open("Journal Voucher");
        JComboBox status = field(again, "statusFilter");
        JTextField search = field(again, "transactionFilter");
        MenuTestSupport.onEdt(() -> {
            status.setSelectedItem("All");
            search.setText(no);
        });
        click(again, "loadButton");
        select(again, no);
        assertEquals(3, ((JTable) field(again, "voucherTable")).getRowCount());
    }

    @Test
    public void form2307ListsTheIncomePaymentAndTheTaxWithheld() throws Exception {
        JVEntry form = MenuTestSupport.open("Journal Voucher");
        String no = addJournal(form);
        Tax tax = ((EntityManager) field(form, "entityManager")).find(Tax.class, taxId);

        File file = new File(java.lang.System.getProperty("java.io.tmpdir"), "2307-" + no + ".docx");
        file.delete();
        click(form, "print2307Button");
        assertTrue(file.exists());
        String text;
        try (XWPFDocument document = new XWPFDocument(new FileInputStream(file))) {
            text = new XWPFWordExtractor(document).getText();
        }
        assertTrue(text, text.contains(payeeName));
        assertTrue(text, text.contains(tax.getAtc()));
        assertTrue(text, text.contains("1,000.00"));
        assertTrue(text, text.contains("20.00"));
        assertFalse(text, text.contains("${"));
    }

    @Test
    public void accountsButtonOffsetsTheOpenBalanceOfAnAccount() throws Exception {
        // an open receivable of the payee
        AREntry ar = MenuTestSupport.open("Accounts Receivable");
        String rv = AREntryTest.addReceivable(ar, 300);
        int receivableLine = -1;
        for (Voucher v : saved(rv).getVoucherList()) {
            if (v.getAccountID().getAccountID() == receivableId) {
                receivableLine = v.getTransactionID();
            }
        }

        // Accounts: the account, then its open vouchers of the subject; the balance is written off to an expense
        JVEntry form = MenuTestSupport.open("Journal Voucher");
        click(form, "addButton");
        lookup(form, "subsidiaryIDField", supplier(form, payeeCode));
        chooseInTurn(new Object[]{receivableId}, new Object[]{receivableLine});
        click(form, "selectAccountButton");
        JTable voucherTable = field(form, "voucherTable");
        assertEquals(1, voucherTable.getRowCount());
        assertEquals(300d, ((Number) cellValue(voucherTable, 0, "Credit")).doubleValue(), 0.001);
        choose(expenseId);
        click(form, "addDetailButton");
        cell(voucherTable, 1, "Site", siteName);
        cell(voucherTable, 1, "Debit", 300d);
        click(form, "saveButton");
        String no = selected(form).getTransactionNo();

        Vouchersummary saved = saved(no);
        assertEquals(300, saved.getTotalDRAmount(), 0.001);
        assertEquals(300, saved.getTotalCRAmount(), 0.001);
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
