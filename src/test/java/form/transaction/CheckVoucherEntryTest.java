package form.transaction;

import static form.transaction.VoucherTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import entity.Voucher;
import entity.Vouchersummary;

import form.MenuTestSupport;

import java.io.File;
import java.io.FileInputStream;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JTable;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.BeforeClass;
import org.junit.Test;

public class CheckVoucherEntryTest {

    @BeforeClass
    public static void data() throws Exception {
        setUpData();
    }

    /** A fulfilled payable trade of the payee; returns the id of its AP trade line. */
    static int fulfilledPayable(double amount) throws Exception {
        APVoucherTrade ap = MenuTestSupport.open("Payable Trade");
        String no = APVoucherTradeTest.addPayable(ap, amount);
        click(ap, "approveButton");
        click(ap, "fulfillButton");
        for (Voucher v : saved(no).getVoucherList()) {
            if (v.getAccountID().getAccountID() == AP_TRADE) {
                return v.getTransactionID();
            }
        }
        throw new AssertionError("no AP trade line in " + no);
    }

    /** The balance that the AP list of a check voucher shows for a payable line. */
    private static double apBalance(int apLine) {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        Number paid = (Number) em.createNativeQuery("SELECT IFNULL(SUM(ROUND(Amount,2)),0) FROM voucher WHERE ReferenceID = " + apLine).getSingleResult();
        Number amount = (Number) em.createNativeQuery("SELECT Amount FROM voucher WHERE TransactionID = " + apLine).getSingleResult();
        em.close();
        return amount.doubleValue() - paid.doubleValue();
    }

    @Test
    public void checkVoucherPaysAPayableFromCashAndGoesThroughApproveFulfillAuthorize() throws Exception {
        int apLine = fulfilledPayable(600);

        CheckVoucherEntry form = MenuTestSupport.open("Check Voucher");
        click(form, "addButton");
        lookup(form, "subsidiaryIDField", supplier(form, payeeCode));
        choose(apLine);
        click(form, "selectAPButton");
        choose(cashId);
        click(form, "selectCashButton");
        JTable voucherTable = field(form, "voucherTable");
        assertEquals(2, voucherTable.getRowCount());
        int cashRow = cashName.equals(cellValue(voucherTable, 0, "Account")) ? 0 : 1;
        cell(voucherTable, cashRow, "Check No", "CHK" + UNIQUE);
        click(form, "saveButton");
        String no = selected(form).getTransactionNo();
        assertTrue(no, no.matches("DV-\\d{5}"));

        Vouchersummary saved = saved(no);
        assertEquals("DV", saved.getVoucherType());
        assertEquals(600, saved.getTotalDRAmount(), 0.001);
        assertEquals(600, saved.getTotalCRAmount(), 0.001);
        for (Voucher v : saved.getVoucherList()) {
            if (v.getAccountID().getAccountID() == AP_TRADE) {
                assertEquals("DR", v.getNature());
                assertEquals(apLine, v.getReferenceID().getTransactionID().intValue());
                assertEquals(payeeCode, v.getSupplierCode().getSupplierCode());
            } else {
                assertEquals(cashId, v.getAccountID().getAccountID().intValue());
                assertEquals("CR", v.getNature());
                assertEquals("CHK" + UNIQUE, v.getCheckNo());
            }
        }
        // the payable is paid in full: nothing left for the next check voucher
        assertEquals(0, apBalance(apLine), 0.001);

        click(form, "approveButton");
        assertEquals('A', saved(no).getStatus());
        click(form, "fulfillButton");
        assertEquals('F', saved(no).getStatus());
        click(form, "authorizeButton");
        Vouchersummary authorized = saved(no);
        assertEquals('T', authorized.getStatus());
        assertNotNull(authorized.getAuthorizedDate());
        // authorizing writes the branch data of the payable's expense (an IS line) under the subject
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        Object[] branchData = (Object[]) em.createNativeQuery("SELECT s.BranchDataNo, s.CustomerFrom, d.Price FROM branchdata d JOIN branchdatasummary s ON s.BranchDataNo = d.BranchDataNo "
                + "WHERE d.ReferencePk = (SELECT TransactionID FROM voucher WHERE TransactionNo = (SELECT TransactionNo FROM voucher WHERE TransactionID = " + apLine + ") AND AccountID = " + expenseId + ")").getSingleResult();
        em.close();
        assertTrue(String.valueOf(branchData[0]), String.valueOf(branchData[0]).matches("BR\\d{4}-" + payeeCode + "-\\d{5}"));
        assertEquals(payeeCode, branchData[1]);
        assertEquals(-600, ((Number) branchData[2]).doubleValue(), 0.001);

        // the 2307 button writes the BIR form of the voucher (its lines carry no ATC: no tax rows)
        File file = new File(java.lang.System.getProperty("java.io.tmpdir"), "2307-" + no + ".docx");
        file.delete();
        click(form, "print2307Button");
        assertTrue(file.exists());
        String text;
        try (XWPFDocument document = new XWPFDocument(new FileInputStream(file))) {
            text = new XWPFWordExtractor(document).getText();
        }
        assertTrue(text, text.contains(payeeName));
        assertFalse(text, text.contains("${"));
    }

    @Test
    public void returnPutsTheCheckVoucherBackAndFreesThePayable() throws Exception {
        int apLine = fulfilledPayable(250);
        CheckVoucherEntry form = MenuTestSupport.open("Check Voucher");
        click(form, "addButton");
        lookup(form, "subsidiaryIDField", supplier(form, payeeCode));
        choose(apLine);
        click(form, "selectAPButton");
        choose(cashId);
        click(form, "selectCashButton");
        click(form, "saveButton");
        String no = selected(form).getTransactionNo();
        assertEquals(0, apBalance(apLine), 0.001);

        click(form, "returnButton");
        Vouchersummary returned = saved(no);
        assertEquals('R', returned.getStatus());
        assertTrue(returned.getVoucherList().isEmpty());
        assertEquals(250, apBalance(apLine), 0.001);
    }
}
