package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.VoucherTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import entity.Vouchersummary;

import form.MenuTestSupport;

import java.util.List;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What Collection AR, OR and SI share: each collects the open receivable lines of a customer's fulfilled RV vouchers
 * (Select AR) against a cash line (Cash) into a voucher of its own type, and goes through approve, fulfill and
 * authorize; authorizing writes the collected sales to the customer's (a branch's) branch data.
 */
abstract class CollectionEntryTestBase {

    /** The menu title. */
    abstract String title();

    /** The voucher type, the start of the series. */
    abstract String voucherType();

    /** A customer that is a branch; its code goes into the branch data number BRyyMM-CODE-99999. */
    abstract String customer();

    static int arAccount;
    static int cashAccount;
    static int salesAccount;

    @BeforeClass
    public static void accounts() throws Exception {
        showMainWindow();
        // The static fields are shared by all three subclasses, so a non-zero arAccount means an
        // earlier subclass already made the accounts; the main window is still shown every time.
        if (arAccount != 0) {
            return; // once for the three forms: the forms find accounts by name
        }
        cashSubaccount();
        arAccount = account("AR Trade " + RUN, "BS", "DR", receivableSubaccount());
        cashAccount = account("Cash on Hand " + RUN, "BS", "DR", 1);
        salesAccount = account("Sales " + RUN, "IS", "CR", null);
        supplier("MAIN", "Main Store");
    }

    @Before
    public void customerData() {
        // This runs before each test because customer() is per subclass; the same code is
        // registered both as a supplier and as a customer.
        supplier(customer(), "Branch " + customer());
        MenuTestSupport.customer(customer(), "Branch " + customer());
    }

    private static int rvCount;

    /** A fulfilled RV of the customer: receivable DR, sales of the site MAIN CR. Returns the receivable line. */
    int receivable(double amount) {
        // rvCount is static, so RV numbers stay unique across the three subclasses in one run, for
        // example RV-<RUN>-1, then RV-<RUN>-2.
        String no = "RV-" + RUN + "-" + (++rvCount);
        voucherSummary(no, "RV", 'F', customer());
        // The receivable must be Seq 1 and the sales line Seq 2, because salesLine finds the sales
        // line by Seq = 2.
        int line = voucherLine(no, 1, arAccount, customer(), "DR", amount);
        voucherLine(no, 2, salesAccount, "MAIN", "CR", amount);
        return line;
    }

    /** The sales line of the RV whose receivable line this is. */
    static Object salesLine(int receivableLine) {
        // This depends on receivable() writing the sales line as Seq 2 under the same
        // TransactionNo.
        return value("SELECT s.TransactionID FROM voucher r JOIN voucher s ON s.TransactionNo = r.TransactionNo AND s.Seq = 2 WHERE r.TransactionID = " + receivableLine);
    }

    void addWithCustomer(BaseTransaction form) throws Exception {
        click(form, "addButton");
        setSubsidiary(form, customer());
    }

    /** Select AR (this receivable line), optionally a smaller amount typed in its Credit cell, Cash, Save. */
    String collect(BaseTransaction form, int receivableLine, Double amount) throws Exception {
        addWithCustomer(form);
        beforeSelect(form);
        clickAndChoose(form, "selectARButton", receivableLine);
        // With null, the Credit the lookup filled in stays as it is. Otherwise the amount
        // overwrites row 0, the AR line, which is the only row until Cash is chosen.
        if (amount != null) {
            edit((JTable) field(form, "voucherTable"), 0, "Credit", amount);
        }
        clickAndChoose(form, "selectCashButton", cashAccount);
        click(form, "saveButton");
        return selectedTransactionNo(form);
    }

    /** What the form needs before its lines are chosen. */
    void beforeSelect(BaseTransaction form) throws Exception {
    }

    static Object status(String no) {
        return value("SELECT Status FROM vouchersummary WHERE TransactionNo = '" + no + "'");
    }

    /** Paid and Balance that the Select AR lookup shows for the receivable line, or null when it is not listed. */
    static List<Object> openLine(BaseTransaction form, int receivableLine) throws Exception {
        for (List<Object> row : rowsOfLookup(form, "selectARButton")) {
            // Ids are compared as strings so the lookup's cell type, Integer or Long, does not
            // matter.
            if (String.valueOf(receivableLine).equals(String.valueOf(row.get(0)))) {
                // subList excludes its end index, so this returns columns 7 and 8: Paid and
                // Balance.
                return row.subList(7, 9);
            }
        }
        return null;
    }

    @Test
    public void addSaveAndFind() throws Exception {
        int line = receivable(1000);
        BaseTransaction form = open(title());
        String no = collect(form, line, null);

        assertTrue(no, no.matches(voucherType() + "-\\d{5}"));
        assertEquals("N", String.valueOf(status(no)));
        List<?> rows = values("SELECT AccountID, SupplierCode, Nature, Amount, ReferenceID FROM voucher WHERE TransactionNo = '" + no + "' ORDER BY Seq");
        assertEquals(2, rows.size());
        // The collection credits AR and references the receivable; the cash debit carries no
        // reference.
        assertEquals(list(arAccount, customer(), "CR", 1000.0, line), list((Object[]) rows.get(0)));
        assertEquals(list(cashAccount, customer(), "DR", 1000.0, null), list((Object[]) rows.get(1)));

        search(form, "transactionFilter", no, "All", "loadButton");
        List<Vouchersummary> found = field(form, "vouchersummaryList");
        assertEquals(1, found.size());
        assertEquals(no, found.get(0).getTransactionNo());
        assertEquals(1000.0, found.get(0).getTotalCRAmount(), 0.001);
        assertEquals(1000.0, found.get(0).getTotalDRAmount(), 0.001);
    }

    @Test
    public void approveFulfillAuthorizeWritesBranchData() throws Exception {
        int line = receivable(750);
        BaseTransaction form = open(title());
        String no = collect(form, line, null);

        click(form, "approveButton");
        assertEquals("A", String.valueOf(status(no)));
        click(form, "fulfillButton");
        assertEquals("F", String.valueOf(status(no)));
        click(form, "authorizeButton");
        assertEquals(no + " has been authorized.", lastMessage());
        assertEquals("T", String.valueOf(status(no)));
        assertEquals("admin", value("SELECT AuthorizedBy FROM vouchersummary WHERE TransactionNo = '" + no + "'"));

        // the sales line of the collected RV goes to the branch's data, as a negative amount (credit on a credit account)
        Object[] branch = (Object[]) values("SELECT s.BranchDataNo, s.CustomerFrom, s.TransactionType, d.AccountID, d.Price FROM branchdata d "
                + "JOIN branchdatasummary s ON s.BranchDataNo = d.BranchDataNo WHERE d.ReferencePk = '" + salesLine(line) + "'").get(0);
        assertTrue(String.valueOf(branch[0]), String.valueOf(branch[0]).matches("BR\\d{4}-" + customer() + "-\\d{5}"));
        // 750 credited to sales shows up as -750 in the branch data.
        assertEquals(list(customer(), "BR", salesAccount, -750.0), list(branch[1], branch[2], branch[3], branch[4]));
    }

    @Test
    public void partialCollectionsLeaveTheBalanceOpenUntilPaid() throws Exception {
        int line = receivable(1000);
        BaseTransaction form = open(title());
        String first = collect(form, line, 400.0);
        assertEquals(400.0, (Double) value("SELECT Amount FROM voucher WHERE TransactionNo = '" + first + "' AND Nature = 'DR'"), 0.001);

        addWithCustomer(form);
        // A 1000 receivable with 400 collected shows Paid 400 and Balance 600.
        assertEquals(list(400.0, 600.0), openLine(form, line));
        click(form, "cancelButton");

        String second = collect(form, line, null);
        // The series number after "TYPE-" goes up by one, for example CV-AR-00007 then
        // CV-AR-00008.
        assertEquals(Integer.parseInt(first.substring(voucherType().length() + 1)) + 1, Integer.parseInt(second.substring(voucherType().length() + 1)));
        assertEquals(600.0, (Double) value("SELECT Amount FROM voucher WHERE TransactionNo = '" + second + "' AND ReferenceID = " + line), 0.001);
        addWithCustomer(form);
        // Once the receivable is paid in full, the lookup no longer lists it.
        assertNull(openLine(form, line));
        click(form, "cancelButton");
    }

    @Test
    public void deleteCancelsAndReopensTheReceivable() throws Exception {
        int line = receivable(300);
        BaseTransaction form = open(title());
        String no = collect(form, line, null);

        // Delete asks for confirmation, so the answer must be queued before the click.
        answer(javax.swing.JOptionPane.YES_OPTION);
        click(form, "deleteButton");
        assertEquals("Record deleted.", lastMessage());
        assertEquals("C", String.valueOf(status(no)));
        // The summary stays with status C while its lines are removed.
        assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM voucher WHERE TransactionNo = '" + no + "'")).longValue());
        addWithCustomer(form);
        // After the delete, Paid is empty and the whole 300 is open again.
        assertEquals(list(null, 300.0), openLine(form, line));
        click(form, "cancelButton");
    }
}
