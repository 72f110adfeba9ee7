package form.transaction;

import entity.Supplier;
import entity.Voucher;
import entity.Vouchersummary;

import form.BaseForm;
import form.MenuTestSupport;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.Timer;

import lookup.BaseLookup;
import lookup.LookupDialog;

/**
 * What the voucher form tests share: the accounts and subsidiaries a voucher needs, the form's own
 * components by their field names, and a user's choice in the modal lookup dialogs the buttons open.
 */
public class VoucherTestSupport {

    /** The accounts the forms find by their ids: AR trade 14, input tax 33, AP trade 34, AP non-trade 35, withholding tax 41. */
    public static final int AR_TRADE = 14;
    public static final int AP_TRADE = 34;
    public static final int AP_NON_TRADE = 35;
    public static final int INPUT_TAX = 33;
    public static final int WITHHOLDING_TAX = 41;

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

    private static boolean ready;

    /** Inserts the master data once per run and opens the main window (lookups place themselves on screen). */
    public static synchronized void setUpData() throws Exception {
        if (ready) {
            return;
        }
        MenuTestSupport.onEdt(() -> MenuTestSupport.mainMDI().setVisible(true));
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        // cash accounts are those of subaccount 1; System names the subaccount of the receivables (set on the first run)
        sql(em, "INSERT IGNORE INTO subaccount (SubAccountID, SubAccountDesc, Status, CreatedID, CreatedDate) VALUES (1, 'Cash', 'A', 'admin', NOW())");
        Object receivables = em.createNativeQuery("SELECT AccountsReceivableID FROM `system` WHERE Primarykey = 1").getSingleResult();
        if (receivables == null) {
            sql(em, "INSERT INTO subaccount (SubAccountDesc, Status, CreatedID, CreatedDate) VALUES ('Accounts Receivable', 'A', 'admin', NOW())");
            receivables = em.createNativeQuery("SELECT LAST_INSERT_ID()").getSingleResult();
            sql(em, "UPDATE `system` SET AccountsReceivableID = " + receivables + " WHERE Primarykey = 1");
        }
        int receivableSubaccount = ((Number) receivables).intValue();
        sql(em, "INSERT IGNORE INTO account (AccountID, AccountName, AccountType, Nature, SubAccountID, Status, CreatedID, CreatedDate) VALUES "
                + "(14, 'Accounts Receivable - Trade', 'BS', 'DR', " + receivableSubaccount + ", 'A', 'admin', NOW()), "
                + "(34, 'Accounts Payable - Trade', 'BS', 'CR', NULL, 'A', 'admin', NOW()), "
                + "(35, 'Accounts Payable - Non Trade', 'BS', 'CR', NULL, 'A', 'admin', NOW()), "
                + "(33, 'Input Tax', 'BS', 'DR', NULL, 'A', 'admin', NOW()), "
                + "(41, 'Withholding Tax Payable', 'BS', 'CR', NULL, 'A', 'admin', NOW())");
        expenseName = "F4 Expense " + UNIQUE;
        cashName = "F4 Cash " + UNIQUE;
        receivableName = "F4 Receivable " + UNIQUE;
        incomeName = "F4 Income " + UNIQUE;
        expenseId = account(em, expenseName, "IS", "DR", null);
        cashId = account(em, cashName, "BS", "DR", 1);
        receivableId = account(em, receivableName, "BS", "DR", receivableSubaccount);
        incomeId = account(em, incomeName, "IS", "CR", null);
        // the site MAIN is a subsidiary too (supplier) and a customer (branch data of a check voucher)
        sql(em, "INSERT IGNORE INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) SELECT SiteCode, SiteName, 'A', 'admin', NOW() FROM site WHERE SiteCode = 'MAIN'");
        sql(em, "INSERT IGNORE INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) SELECT SiteCode, SiteName, 'A', 'admin', NOW() FROM site WHERE SiteCode = 'MAIN'");
        // the forms' Site column lists subsidiaries by their supplier names
        siteName = (String) em.createNativeQuery("SELECT SupplierName FROM supplier WHERE SupplierCode = 'MAIN'").getSingleResult();
        payeeCode = "F4" + SHORT;
        payeeName = "F4 Payee " + UNIQUE;
        sql(em, "INSERT INTO supplier (SupplierCode, SupplierName, Vatable, Status, CreatedID, CreatedDate) VALUES ('" + payeeCode + "', '" + payeeName + "', 0, 'A', 'admin', NOW())");
        // the payee is a customer too: authorizing its check voucher writes branch data under that customer
        sql(em, "INSERT INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) VALUES ('" + payeeCode + "', '" + payeeName + "', 'A', 'admin', NOW())");
        vatablePayeeCode = "V4" + SHORT;
        sql(em, "INSERT INTO supplier (SupplierCode, SupplierName, Vatable, Status, CreatedID, CreatedDate) VALUES ('" + vatablePayeeCode + "', 'F4 Vatable Payee " + UNIQUE + "', 1, 'A', 'admin', NOW())");
        // a withholding tax of 2%
        sql(em, "INSERT INTO tax (ATC, Description, TaxRate, Status, CreatedID, CreatedDate) VALUES ('F4" + SHORT + "', 'F4 withholding', 0.02, 'A', 'admin', NOW())");
        taxId = ((Number) em.createNativeQuery("SELECT LAST_INSERT_ID()").getSingleResult()).intValue();
        em.getTransaction().commit();
        em.close();
        ready = true;
    }

    private static void sql(EntityManager em, String sql) {
        em.createNativeQuery(sql).executeUpdate();
    }

    private static int account(EntityManager em, String name, String type, String nature, Integer subAccount) {
        sql(em, "INSERT INTO account (AccountName, AccountType, Nature, SubAccountID, Status, CreatedID, CreatedDate) VALUES ('"
                + name + "', '" + type + "', '" + nature + "', " + subAccount + ", 'A', 'admin', NOW())");
        return ((Number) em.createNativeQuery("SELECT AccountID FROM account WHERE AccountName = '" + name + "'").getSingleResult()).intValue();
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object form, String name) throws Exception {
        Class<?> c = form.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(form);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Clicks a button of the form, as the user does. */
    public static void click(Object form, String button) throws Exception {
        final AbstractButton b = field(form, button);
        if (!b.isEnabled()) {
            throw new AssertionError(button + " is disabled");
        }
        MenuTestSupport.onEdt(() -> b.doClick());
    }

    /**
     * The next lookup dialog that opens gets these rows chosen (by the value of its first column, the id) and
     * Enter pressed, as the user does.
     */
    public static void choose(final Object... ids) {
        chooseInTurn(new Object[][]{ids});
    }

    /** The same for dialogs that open one after the other: the n-th dialog gets the n-th ids. */
    public static void chooseInTurn(final Object[]... idsPerDialog) {
        final int[] turn = {0};
        final Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof LookupDialog && window.isShowing()) {
                    List<String> wanted = new ArrayList<>();
                    for (Object id : idsPerDialog[turn[0]]) {
                        wanted.add(String.valueOf(id));
                    }
                    if (++turn[0] == idsPerDialog.length) {
                        timer.stop();
                    }
                    try {
                        JTable table = field(window, "table");
                        table.clearSelection();
                        for (int row = 0; row < table.getRowCount(); row++) {
                            if (wanted.contains(String.valueOf(table.getValueAt(row, 0)))) {
                                table.addRowSelectionInterval(row, row);
                            }
                        }
                        table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, java.lang.System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
                    } catch (Exception ex) {
                        throw new RuntimeException(ex);
                    }
                    window.setVisible(false);
                    return;
                }
            }
        });
        timer.start();
    }

    /** The lookup of a header field gets this entity, as BaseLookup does after a choice. */
    public static void lookup(Object form, String lookupField, final Object entity) throws Exception {
        final BaseLookup lookup = field(form, lookupField);
        MenuTestSupport.onEdt(() -> lookup.setEntity(entity));
    }

    /** Types a value into a cell of a table, by the column's title. */
    public static void cell(JTable table, int row, String column, Object value) throws Exception {
        MenuTestSupport.onEdt(() -> table.setValueAt(value, row, table.getColumnModel().getColumnIndex(column)));
    }

    public static Object cellValue(JTable table, int row, String column) {
        return table.getValueAt(row, table.getColumnModel().getColumnIndex(column));
    }

    public static Vouchersummary selected(BaseForm form) throws Exception {
        JTable table = field(form, "vouchersummaryTable");
        List<Vouchersummary> list = field(form, "vouchersummaryList");
        return table.getSelectedRow() == -1 ? null : list.get(table.convertRowIndexToModel(table.getSelectedRow()));
    }

    public static Supplier supplier(BaseForm form, String code) throws Exception {
        EntityManager em = field(form, "entityManager");
        return em.find(Supplier.class, code);
    }

    /** Selects the row of this transaction in the form's list (after the list was loaded). */
    public static void select(BaseForm form, String transactionNo) throws Exception {
        final JTable table = field(form, "vouchersummaryTable");
        List<Vouchersummary> list = field(form, "vouchersummaryList");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTransactionNo().equals(transactionNo)) {
                final int row = table.convertRowIndexToView(i);
                MenuTestSupport.onEdt(() -> table.setRowSelectionInterval(row, row));
                return;
            }
        }
        throw new AssertionError(transactionNo + " is not in the list");
    }

    /** The summary and its lines as saved, read fresh from the database. */
    public static Vouchersummary saved(String transactionNo) {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        Vouchersummary vs = em.find(Vouchersummary.class, transactionNo);
        if (vs != null) {
            em.refresh(vs);
            vs.setVoucherList(em.createQuery("SELECT v FROM Voucher v WHERE v.transactionNo = :t ORDER BY v.seq", Voucher.class)
                    .setParameter("t", vs).getResultList());
        }
        return vs;
    }

    public static List<String> messagesSince(int start) {
        return new ArrayList<>(MenuTestSupport.messages.subList(start, MenuTestSupport.messages.size()));
    }
}
