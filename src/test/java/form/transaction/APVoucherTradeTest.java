package form.transaction;

import static form.transaction.VoucherTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import entity.Site;
import entity.Voucher;
import entity.Vouchersummary;

import form.MenuTestSupport;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class APVoucherTradeTest {

    @BeforeClass
    public static void data() throws Exception {
        setUpData();
    }

    /** A payable of the payee for an expense of the site MAIN; the AP trade credit is made on save. */
    static String addPayable(BaseTransaction form, double amount) throws Exception {
        click(form, "addButton");
        lookup(form, "subsidiaryIDField", supplier(form, payeeCode));
        EntityManager em = field(form, "entityManager");
        lookup(form, "siteCodeField", em.find(Site.class, SITE));
        choose(expenseId);
        click(form, "addDetailButton");
        JTable voucherTable = field(form, "voucherTable");
        assertEquals(1, voucherTable.getRowCount());
        cell(voucherTable, 0, "Site", siteName);
        cell(voucherTable, 0, "Debit", amount);
        click(form, "saveButton");
        return selected(form).getTransactionNo();
    }

    @Test
    public void payableIsSavedWithItsAPTradeCreditApprovedFulfilledAndFoundAgain() throws Exception {
        APVoucherTrade form = MenuTestSupport.open("Payable Trade");
        String no = addPayable(form, 1234.5);
        assertTrue(no, no.matches("PT-\\d{5}"));

        Vouchersummary saved = saved(no);
        assertNotNull(saved);
        assertEquals("PT", saved.getVoucherType());
        assertEquals('N', saved.getStatus());
        assertEquals(2, saved.getVoucherList().size());
        Voucher expense = saved.getVoucherList().get(0);
        assertEquals(expenseId, expense.getAccountID().getAccountID().intValue());
        assertEquals(SITE, expense.getSupplierCode().getSupplierCode());
        assertEquals("DR", expense.getNature());
        Voucher apTrade = saved.getVoucherList().get(1);
        assertEquals(AP_TRADE, apTrade.getAccountID().getAccountID().intValue());
        assertEquals(payeeCode, apTrade.getSupplierCode().getSupplierCode());
        assertEquals("CR", apTrade.getNature());
        assertEquals(1234.5, apTrade.getAmount(), 0.001);

        click(form, "approveButton");
        assertEquals('A', saved(no).getStatus());
        click(form, "fulfillButton");
        assertEquals('F', saved(no).getStatus());
        assertEquals("admin", saved(no).getFulfilledBy().getUserCode());

        // find it again among the fulfilled ones
        APVoucherTrade again = MenuTestSupport.open("Payable Trade");
        JComboBox status = field(again, "statusFilter");
        JTextField search = field(again, "transactionFilter");
        MenuTestSupport.onEdt(() -> {
            status.setSelectedItem("Fulfilled");
            search.setText(no);
        });
        click(again, "loadButton");
        select(again, no);
        assertEquals(2, ((JTable) field(again, "voucherTable")).getRowCount());
        assertFalse(((JButton) field(again, "approveButton")).isEnabled());
    }
}
