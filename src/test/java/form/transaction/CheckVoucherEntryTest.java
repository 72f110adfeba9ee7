/*
 * Tests the Check Voucher form paying a fulfilled trade payable from a cash account.
 * fulfilledPayable builds and fulfills the payable through the Payable Trade form, and payFromCash
 * fills an unsaved check voucher for it through two lookup dialogs. Each test then saves the
 * voucher and checks the stored lines, the open balance left on the payable line, and the status
 * steps. One test turns off an access right of the admin group in the database and reloads the
 * logged-in user, restoring both before it ends.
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

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

public class CheckVoucherEntryTest {

    /**
     * Runs once, before the first test of this class.
     */
    @BeforeClass
    public static void data() throws Exception {
        setUpData();
    }

    /** A fulfilled payable trade of the payee; returns the id of its AP trade line. */
    static int fulfilledPayable(double amount) throws Exception {
        APVoucherTrade ap = open("Payable Trade");
        String no = APVoucherTradeTest.addPayable(ap, amount);
        click(ap, "approveButton");
        click(ap, "fulfillButton");
        // The id of the payable's AP trade line is the key that the AP lookup must show in its
        // first column. clickAndChoose matches keys there as text and presses ESCAPE when one is
        // missing, which leaves the voucher without the line.
        return line(no, AP_TRADE);
    }

    /** A new check voucher of the payee paying the payable line from cash (not saved). */
    private static CheckVoucherEntry payFromCash(int apLine) throws Exception {
        CheckVoucherEntry form = open("Check Voucher");
        click(form, "addButton");
        // The subsidiary is set before the two lookups, and each lookup gets its row chosen with
        // ENTER by the id in its first column.
        setSubsidiary(form, payeeCode);
        clickAndChoose(form, "selectAPButton", apLine);
        clickAndChoose(form, "selectCashButton", cashId);
        return form;
    }

    @Test
    public void checkVoucherPaysAPayableFromCashAndGoesThroughApproveFulfillAuthorize() throws Exception {
        int apLine = fulfilledPayable(600);
        CheckVoucherEntry form = payFromCash(apLine);
        JTable voucherTable = field(form, "voucherTable");
        assertEquals(2, voucherTable.getRowCount());
        // The steps above do not fix the order of the two rows, so the cash row is found by its
        // Account text and the check number goes on it.
        int cashRow = cashName.equals(cellValue(voucherTable, 0, "Account")) ? 0 : 1;
        edit(voucherTable, cashRow, "Check No", "CHK" + UNIQUE);
        click(form, "saveButton");
        String no = selectedTransactionNo(form);
        assertTrue(no, no.matches("DV-\\d{5}"));

        Vouchersummary saved = saved(no);
        assertEquals("DV", saved.getVoucherType());
        assertEquals(600, saved.getTotalDRAmount(), 0.001);
        assertEquals(600, saved.getTotalCRAmount(), 0.001);
        // Every line is one of two kinds: the AP trade debit that points back to apLine and the
        // payee, or the cash credit with the check number. Both sides total 600.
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
        assertEquals(0, balance(apLine), 0.001);

        // The statuses go 'A', then 'F', then 'T' on authorize, which also stamps the authorized
        // date.
        click(form, "approveButton");
        assertEquals('A', saved(no).getStatus());
        click(form, "fulfillButton");
        assertEquals('F', saved(no).getStatus());
        click(form, "authorizeButton");
        Vouchersummary authorized = saved(no);
        assertEquals('T', authorized.getStatus());
        assertNotNull(authorized.getAuthorizedDate());
        // authorizing writes the branch data of the payable's expense (an IS line) under the subject
        Object[] branchData = (Object[]) single("SELECT s.BranchDataNo, s.CustomerFrom, d.Price FROM branchdata d JOIN branchdatasummary s ON s.BranchDataNo = d.BranchDataNo "
                + "WHERE d.ReferencePk = (SELECT TransactionID FROM voucher WHERE TransactionNo = (SELECT TransactionNo FROM voucher WHERE TransactionID = " + apLine + ") AND AccountID = " + expenseId + ")");
        // The query goes from apLine to its voucher number, then to that voucher's expense line,
        // and reads the branch data kept for it. The branch data number is BR, four digits, the
        // payee code and five digits, and its Price is -600, the paid amount with its sign
        // reversed.
        assertTrue(String.valueOf(branchData[0]), String.valueOf(branchData[0]).matches("BR\\d{4}-" + payeeCode + "-\\d{5}"));
        assertEquals(payeeCode, branchData[1]);
        assertEquals(-600, ((Number) branchData[2]).doubleValue(), 0.001);

        // the 2307 button writes the BIR form of the voucher (its lines carry no ATC: no tax rows)
        String text = print2307(form, no);
        // print2307 gives the written form as text, which must name the payee and must keep no
        // '${' in it.
        assertTrue(text, text.contains(payeeName));
        assertFalse(text, text.contains("${"));
    }

    @Test
    public void returnPutsTheCheckVoucherBackAndFreesThePayable() throws Exception {
        // Saving pays the 250 in full, so the payable's balance is 0 before any return.
        int apLine = fulfilledPayable(250);
        CheckVoucherEntry form = payFromCash(apLine);
        click(form, "saveButton");
        String no = selectedTransactionNo(form);
        assertEquals(0, balance(apLine), 0.001);

        // Return needs its right
        sql("UPDATE usergroupaccess SET Status = 'I' WHERE GroupCode = 'ADMIN' AND AccessCode = 'Check Voucher - Return'");
        // The right is turned off in usergroupaccess and the user is reloaded with a new entity
        // manager, so the form sees the change. The finally block turns the right back on and
        // reloads again even when the assertion fails, so the later steps and tests keep it.
        try {
            common.LoginInfo.setUser(common.LoginInfo.getUser(), entityManager());
            // Clearing first makes the next selection a change of the table's selection even for
            // the row already selected, so its selection listeners run under the current rights.
            onEdt(() -> ((JTable) field(form, "vouchersummaryTable")).clearSelection());
            selectVoucher(form, no);
            assertFalse(((javax.swing.JButton) field(form, "returnButton")).isEnabled());
        } finally {
            sql("UPDATE usergroupaccess SET Status = 'A' WHERE GroupCode = 'ADMIN' AND AccessCode = 'Check Voucher - Return'");
            common.LoginInfo.setUser(common.LoginInfo.getUser(), entityManager());
        }
        onEdt(() -> ((JTable) field(form, "vouchersummaryTable")).clearSelection());
        selectVoucher(form, no);
        // Return sets 'R', removes the lines and leaves the full 250 open on the payable again.
        click(form, "returnButton");
        Vouchersummary returned = saved(no);
        assertEquals('R', returned.getStatus());
        assertTrue(returned.getVoucherList().isEmpty());
        assertEquals(250, balance(apLine), 0.001);
    }
}
