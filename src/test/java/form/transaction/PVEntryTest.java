/*
 * Creates a non-trade payable for the payee through its own form, then pays it with petty cash
 * vouchers. The tests check the saved lines and totals, the approve and fulfil statuses, and
 * finding the voucher again. They also check that a part payment leaves the rest open for the next
 * voucher. Each test chains the two steps payableLine and pay.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.VoucherTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Voucher;
import entity.Vouchersummary;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

public class PVEntryTest {

    @BeforeClass
    public static void data() throws Exception {
        setUpData();
    }

    /** The id of the AP non-trade line of a new payable of the payee. */
    private static int payableLine(double amount) throws Exception {
        APVoucherNonTrade ap = open("Payable Non-Trade");
        String no = APVoucherNonTradeTest.addPayable(ap, payeeCode, amount, false);
        // Returns the id of the payable's AP non-trade line, which Select AP later picks.
        return line(no, AP_NON_TRADE);
    }

    /** A petty cash voucher paying this much of the payable line from cash. */
    private static String pay(PVEntry form, int apLine, double amount) throws Exception {
        click(form, "addButton");
        setSubsidiary(form, payeeCode);
        // Select AP brings in one row for the chosen line. Its debit is then set to the amount to
        // pay, and a cash credit of the same amount balances it.
        clickAndChoose(form, "selectAPButton", apLine);
        JTable voucherTable = field(form, "voucherTable");
        assertEquals(1, voucherTable.getRowCount());
        edit(voucherTable, 0, "Debit", amount);
        clickAndChoose(form, "addDetailButton", cashId);
        edit(voucherTable, 1, "Credit", amount);
        click(form, "saveButton");
        return selectedTransactionNo(form);
    }

    @Test
    public void pettyCashVoucherPaysAPayableIsApprovedFulfilledAndFoundAgain() throws Exception {
        int apLine = payableLine(320);
        PVEntry form = open("Petty Cash Voucher");
        String no = pay(form, apLine, 320);
        // Petty cash numbers are PV- followed by five digits.
        assertTrue(no, no.matches("PV-\\d{5}"));

        Vouchersummary saved = saved(no);
        assertEquals("PV", saved.getVoucherType());
        assertEquals(2, saved.getVoucherList().size());
        // The AP line comes first and the cash line second, in the order they were added.
        Voucher ap = saved.getVoucherList().get(0);
        assertEquals(AP_NON_TRADE, ap.getAccountID().getAccountID().intValue());
        assertEquals("DR", ap.getNature());
        assertEquals(apLine, ap.getReferenceID().getTransactionID().intValue());
        assertEquals(payeeCode, ap.getSupplierCode().getSupplierCode());
        Voucher cash = saved.getVoucherList().get(1);
        assertEquals(cashId, cash.getAccountID().getAccountID().intValue());
        assertEquals("CR", cash.getNature());
        assertEquals(320, saved.getTotalDRAmount(), 0.001);
        assertEquals(320, saved.getTotalCRAmount(), 0.001);

        click(form, "approveButton");
        assertEquals('A', saved(no).getStatus());
        click(form, "fulfillButton");
        assertEquals('F', saved(no).getStatus());

        PVEntry again = open("Petty Cash Voucher");
        // Searching with the Fulfilled status filter finds the voucher just fulfilled.
        search(again, "transactionFilter", no, "Fulfilled", "loadButton");
        selectVoucher(again, no);
        assertEquals(2, ((JTable) field(again, "voucherTable")).getRowCount());
    }

    @Test
    public void aPartPaymentLeavesTheRestOfThePayableForTheNextVoucher() throws Exception {
        int apLine = payableLine(500);
        PVEntry form = open("Petty Cash Voucher");
        pay(form, apLine, 200);
        // 500 - 200 = 300 stays open on the payable line.
        assertEquals(300, balance(apLine), 0.001);

        // the next voucher's Select AP offers the rest
        click(form, "addButton");
        setSubsidiary(form, payeeCode);
        clickAndChoose(form, "selectAPButton", apLine);
        JTable voucherTable = field(form, "voucherTable");
        // The new voucher's row defaults to that 300, and cancel discards it.
        assertEquals(300d, ((Number) cellValue(voucherTable, 0, "Debit")).doubleValue(), 0.001);
        click(form, "cancelButton");
    }
}
