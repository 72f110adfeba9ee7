package form.transaction;

import static form.MenuTestSupport.click;
import static form.MenuTestSupport.clickAndChoose;
import static form.MenuTestSupport.edit;
import static form.MenuTestSupport.entityManager;
import static form.MenuTestSupport.field;
import static form.MenuTestSupport.find;
import static form.MenuTestSupport.insert;
import static form.MenuTestSupport.onEdt;
import static form.MenuTestSupport.selected;
import static form.MenuTestSupport.setLookup;
import static form.MenuTestSupport.showMainWindow;
import static form.MenuTestSupport.single;
import static form.MenuTestSupport.sql;
import static form.MenuTestSupport.value;
import static org.junit.Assert.assertTrue;

import entity.Site;
import entity.Supplier;
import entity.Voucher;
import entity.Vouchersummary;

import form.MenuTestSupport;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.swing.JTable;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * What the voucher form tests share (collections too): the accounts and subsidiaries a voucher needs, the vouchers
 * of a form's list, and the vouchers as saved.
 */
public class VoucherTestSupport {

    /** The accounts the forms find by their ids: AR trade 14, input tax 33, AP trade 34, AP non-trade 35, withholding tax 41. */
    public static final int AR_TRADE = 14;
    public static final int AP_TRADE = 34;
    public static final int AP_NON_TRADE = 35;
    public static final int INPUT_TAX = 33;
    public static final int WITHHOLDING_TAX = 41;

    /**
     * nanoTime modulo 10^9 gives up to nine digits, with a minus sign if negative. They are
     * appended to names so that one run's data does not clash with another's.
     */
    public static final String UNIQUE = Long.toString(java.lang.System.nanoTime() % 1000000000L);
    /** Short for codes: a branch data series is "BR" + yyMM + "-" + subject + "-" and series codes hold 15 characters. */
    private static final String SHORT = Long.toString(1000000000L + java.lang.System.nanoTime() % 60000000L, 36).substring(1).toUpperCase();

    /** Accounts made for this run: names (the forms' account combo) and ids (the lookup dialogs). */
    public static String expenseName, incomeName, cashName, receivableName;
    public static int expenseId, incomeId, cashId, receivableId;
    /** A payee, a vatable payee, and the site MAIN as a subsidiary (siteName: its supplier name). */
    public static String payeeCode, payeeName, vatablePayeeCode;
    public static int taxId;
    public static final String SITE = "MAIN";
    public static String siteName;

    /**
     * Set only after every insert succeeded.
     */
    private static boolean ready;

    /** Inserts the master data once per run and shows the main window. */
    public static synchronized void setUpData() throws Exception {
        // The lock and the flag make every later call, from any test class, return at once.
        if (ready) {
            return;
        }
        showMainWindow();
        // The subaccounts must exist before the accounts that refer to them.
        cashSubaccount();
        int receivableSubaccount = receivableSubaccount();
        // IGNORE keeps these fixed-id accounts if the database already has them. AR trade is put
        // on the receivables subaccount.
        sql("INSERT IGNORE INTO account (AccountID, AccountName, AccountType, Nature, SubAccountID, Status, CreatedID, CreatedDate) VALUES "
                + "(14, 'Accounts Receivable - Trade', 'BS', 'DR', " + receivableSubaccount + ", 'A', 'admin', NOW()), "
                + "(34, 'Accounts Payable - Trade', 'BS', 'CR', NULL, 'A', 'admin', NOW()), "
                + "(35, 'Accounts Payable - Non Trade', 'BS', 'CR', NULL, 'A', 'admin', NOW()), "
                + "(33, 'Input Tax', 'BS', 'DR', NULL, 'A', 'admin', NOW()), "
                + "(41, 'Withholding Tax Payable', 'BS', 'CR', NULL, 'A', 'admin', NOW())");
        expenseName = "F4 Expense " + UNIQUE;
        cashName = "F4 Cash " + UNIQUE;
        receivableName = "F4 Receivable " + UNIQUE;
        incomeName = "F4 Income " + UNIQUE;
        expenseId = account(expenseName, "IS", "DR", null);
        // Cash goes on subaccount 1 so that the Cash buttons list it. The receivable goes on the
        // receivables subaccount so that the collection lookups list it.
        cashId = account(cashName, "BS", "DR", 1);
        receivableId = account(receivableName, "BS", "DR", receivableSubaccount);
        incomeId = account(incomeName, "IS", "CR", null);
        // the site MAIN is a subsidiary too (supplier) and a customer (branch data of a check voucher)
        sql("INSERT IGNORE INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) SELECT SiteCode, SiteName, 'A', 'admin', NOW() FROM site WHERE SiteCode = 'MAIN'",
                "INSERT IGNORE INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) SELECT SiteCode, SiteName, 'A', 'admin', NOW() FROM site WHERE SiteCode = 'MAIN'");
        // the forms' Site column lists subsidiaries by their supplier names
        siteName = (String) single("SELECT SupplierName FROM supplier WHERE SupplierCode = 'MAIN'");
        // SHORT is always five characters: 1000000000 plus or minus less than 60000000 has six
        // base-36 digits, and the first is dropped. So the code has 7 characters, and "BR" + yyMM
        // + "-" + code + "-" fills exactly 15.
        payeeCode = "F4" + SHORT;
        payeeName = "F4 Payee " + UNIQUE;
        vatablePayeeCode = "V4" + SHORT;
        // These are plain INSERTs because SHORT makes the codes new each run. Vatable 0 and 1 tell
        // the plain payee from the vatable one.
        sql("INSERT INTO supplier (SupplierCode, SupplierName, Vatable, Status, CreatedID, CreatedDate) VALUES ('" + payeeCode + "', '" + payeeName + "', 0, 'A', 'admin', NOW())",
                // the payee is a customer too: authorizing its check voucher writes branch data under that customer
                "INSERT INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) VALUES ('" + payeeCode + "', '" + payeeName + "', 'A', 'admin', NOW())",
                "INSERT INTO supplier (SupplierCode, SupplierName, Vatable, Status, CreatedID, CreatedDate) VALUES ('" + vatablePayeeCode + "', 'F4 Vatable Payee " + UNIQUE + "', 1, 'A', 'admin', NOW())");
        // a withholding tax of 2%
        taxId = insert("INSERT INTO tax (ATC, Description, TaxRate, Status, CreatedID, CreatedDate) VALUES ('F4" + SHORT + "', 'F4 withholding', 0.02, 'A', 'admin', NOW())");
        // Set last, so a call that throws leaves the flag false.
        ready = true;
    }

    /** The subaccount of cash accounts (the forms' Cash buttons list the accounts of subaccount 1). */
    static void cashSubaccount() {
        // IGNORE, because the fixed id 1 may already exist.
        sql("INSERT IGNORE INTO subaccount (SubAccountID, SubAccountDesc, Status, CreatedID, CreatedDate) VALUES (1, 'Cash', 'A', 'admin', NOW())");
    }

    /** The subaccount that System names as the receivables' one, set on the first run. */
    static int receivableSubaccount() {
        // The id kept in System's row 1 is reused, so every run after the first shares one
        // receivables subaccount.
        Object id = value("SELECT AccountsReceivableID FROM `system` WHERE Primarykey = 1");
        if (id == null) {
            id = insert("INSERT INTO subaccount (SubAccountDesc, Status, CreatedID, CreatedDate) VALUES ('Accounts Receivable', 'A', 'admin', NOW())");
            // Stores the new id for later runs. The UPDATE changes nothing if row 1 is missing.
            sql("UPDATE `system` SET AccountsReceivableID = " + id + " WHERE Primarykey = 1");
        }
        return ((Number) id).intValue();
    }

    /** A new account; returns its id. */
    static int account(String name, String type, String nature, Integer subaccount) {
        // A null subaccount is concatenated as the SQL literal null. The account number repeats
        // the name.
        return insert("INSERT INTO account (AccountName, AccountNo, AccountType, Nature, SubAccountID, Status, CreatedID, CreatedDate) VALUES ('"
                + name + "', '" + name + "', '" + type + "', '" + nature + "', " + subaccount + ", 'A', 'admin', NOW())");
    }

    /** A voucher header of this type and status, dated today. */
    static void voucherSummary(String transactionNo, String voucherType, char status, String supplierCode) {
        // CURDATE dates the voucher today, and Posted 0 leaves it unposted.
        sql("INSERT INTO vouchersummary (TransactionNo, TransactionDate, VoucherType, Status, SupplierCode, Posted, PreparedBy, CreatedID, CreatedDate) VALUES ('"
                + transactionNo + "', CURDATE(), '" + voucherType + "', '" + status + "', '" + supplierCode + "', 0, 'admin', 'admin', NOW())");
    }

    /** A voucher line; returns its TransactionID. */
    static int voucherLine(String transactionNo, int seq, int accountID, String supplierCode, String nature, double amount) {
        return insert("INSERT INTO voucher (TransactionNo, Seq, AccountID, SupplierCode, Nature, Amount, Status, CreatedID, CreatedDate) VALUES ('"
                + transactionNo + "', " + seq + ", " + accountID + ", '" + supplierCode + "', '" + nature + "', " + amount + ", 'A', 'admin', NOW())");
    }

    /** The subject of the voucher (its subsidiary lookup) set to this supplier. */
    public static void setSubsidiary(Object form, String supplierCode) throws Exception {
        setLookup(form, "subsidiaryIDField", find(form, Supplier.class, supplierCode));
    }

    /** Add, the payee as the subject, the site MAIN, and a debit of the expense account for the site; returns the voucher table. */
    public static JTable addExpense(Object form, String payee, double amount) throws Exception {
        click(form, "addButton");
        setSubsidiary(form, payee);
        setLookup(form, "siteCodeField", find(form, Site.class, SITE));
        clickAndChoose(form, "addDetailButton", expenseId);
        JTable voucherTable = field(form, "voucherTable");
        // The Site column takes MAIN's supplier name, not its code.
        edit(voucherTable, 0, "Site", siteName);
        edit(voucherTable, 0, "Debit", amount);
        return voucherTable;
    }

    /** The number of the voucher selected in the form (the one its fields show). */
    public static String selectedTransactionNo(Object form) {
        return MenuTestSupport.<Vouchersummary>selected(form).getTransactionNo();
    }

    /** Selects the row of this transaction in the form's list (after the list was loaded). */
    public static void selectVoucher(Object form, String transactionNo) throws Exception {
        final JTable table = field(form, "vouchersummaryTable");
        List<Vouchersummary> list = field(form, "vouchersummaryList");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTransactionNo().equals(transactionNo)) {
                // The list index is the model's, and the table may be sorted, so it is converted
                // to the view row.
                final int row = table.convertRowIndexToView(i);
                // The selection is changed on the event dispatch thread.
                onEdt(() -> table.setRowSelectionInterval(row, row));
                return;
            }
        }
        throw new AssertionError(transactionNo + " is not in the list");
    }

    /** The summary and its lines as saved, read fresh from the database. */
    public static Vouchersummary saved(String transactionNo) {
        EntityManager em = entityManager();
        // find may return the instance the context already holds. refresh rereads its columns, and
        // the lines are queried anew in Seq order.
        Vouchersummary vs = em.find(Vouchersummary.class, transactionNo);
        if (vs != null) {
            em.refresh(vs);
            vs.setVoucherList(em.createQuery("SELECT v FROM Voucher v WHERE v.transactionNo = :t ORDER BY v.seq", Voucher.class)
                    .setParameter("t", vs).getResultList());
        }
        return vs;
    }

    /** The lines of a voucher by their account ids. */
    public static Map<Integer, Voucher> byAccount(Vouchersummary vs) {
        Map<Integer, Voucher> map = new HashMap<>();
        for (Voucher v : vs.getVoucherList()) {
            // A later line on the same account replaces an earlier one in the map.
            map.put(v.getAccountID().getAccountID(), v);
        }
        return map;
    }

    /** The id (TransactionID) of the saved voucher's line on this account. */
    public static int line(String transactionNo, int accountId) {
        for (Voucher v : saved(transactionNo).getVoucherList()) {
            // The first line on the account is returned.
            if (v.getAccountID().getAccountID() == accountId) {
                return v.getTransactionID();
            }
        }
        throw new AssertionError("no line of account " + accountId + " in " + transactionNo);
    }

    /** The text of the BIR form 2307 that the form's 2307 button writes for the voucher. */
    public static String print2307(Object form, String transactionNo) throws Exception {
        File file = new File(java.lang.System.getProperty("java.io.tmpdir"), "2307-" + transactionNo + ".docx");
        // The file is deleted first so that exists() proves this click wrote it.
        file.delete();
        click(form, "print2307Button");
        assertTrue(file.exists());
        try (XWPFDocument document = new XWPFDocument(new FileInputStream(file))) {
            return new XWPFWordExtractor(document).getText();
        }
    }

    /** The balance of a voucher line (a payable or receivable) that the lists of the forms show: its amount less what lines that refer to it paid. */
    public static double balance(int line) {
        // IFNULL gives 0 when no line refers to this one. Each payment is rounded to cents before
        // summing, e.g. 430 less one payment of 430 leaves 0.
        Number paid = (Number) single("SELECT IFNULL(SUM(ROUND(Amount,2)),0) FROM voucher WHERE ReferenceID = " + line);
        Number amount = (Number) single("SELECT Amount FROM voucher WHERE TransactionID = " + line);
        return amount.doubleValue() - paid.doubleValue();
    }

    public static List<String> messagesSince(int start) {
        // Copied, because a subList is a view that fails once messages grows.
        return new ArrayList<>(MenuTestSupport.messages.subList(start, MenuTestSupport.messages.size()));
    }
}
