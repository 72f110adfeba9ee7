/*
 * Saves a Payable Trade voucher with one expense line and follows it through approve and fulfill.
 * It then finds the voucher again from a new form among the fulfilled ones.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.VoucherTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import entity.Voucher;
import entity.Vouchersummary;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

public class APVoucherTradeTest {

    @BeforeClass
    public static void data() throws Exception {
        setUpData();
    }

    /** A payable of the payee for an expense of the site MAIN; the AP trade credit is made on save. */
    static String addPayable(BaseTransaction form, double amount) throws Exception {
        // Before the save the table holds the expense line only.
        JTable voucherTable = addExpense(form, payeeCode, amount);
        assertEquals(1, voucherTable.getRowCount());
        click(form, "saveButton");
        return selectedTransactionNo(form);
    }

    @Test
    public void payableIsSavedWithItsAPTradeCreditApprovedFulfilledAndFoundAgain() throws Exception {
        APVoucherTrade form = open("Payable Trade");
        // An amount with a fraction, 1234.5, checks that the credit keeps the cents.
        String no = addPayable(form, 1234.5);
        assertTrue(no, no.matches("PT-\\d{5}"));

        Vouchersummary saved = saved(no);
        assertNotNull(saved);
        assertEquals("PT", saved.getVoucherType());
        // A saved voucher stays at N until it is approved.
        assertEquals('N', saved.getStatus());
        assertEquals(2, saved.getVoucherList().size());
        // The lines are read by position: the expense debit first, the AP trade credit second.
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
        APVoucherTrade again = open("Payable Trade");
        // The filter takes the voucher number and the status Fulfilled before loading.
        search(again, "transactionFilter", no, "Fulfilled", "loadButton");
        selectVoucher(again, no);
        assertEquals(2, ((JTable) field(again, "voucherTable")).getRowCount());
        // A fulfilled voucher can no longer be approved.
        assertFalse(((JButton) field(again, "approveButton")).isEnabled());
    }
}
