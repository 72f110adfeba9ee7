package form.transaction;

import entity.Paymentsummary;

import form.MenuTestSupport;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;

import lookup.BaseLookup;
import lookup.LookupDialog;

/**
 * What the collection and payment form tests share: the forms' private fields, clicks on their buttons,
 * choices in the modal lookup dialogs the buttons open, and SQL for the master data a document needs.
 */
class CollectionPaymentTestSupport {

    static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L, 36).toUpperCase();

    static EntityManager entityManager() {
        return Persistence.createEntityManagerFactory("PU").createEntityManager();
    }

    /** Opens the form from the menu, in a shown main window (the lookup buttons place their dialogs on screen). */
    static <T> T open(String title) throws Exception {
        MenuTestSupport.onEdt(() -> MenuTestSupport.mainMDI().setVisible(true));
        MenuTestSupport.messages.clear();
        return (T) MenuTestSupport.open(title);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object form, String name) {
        for (Class<?> c = form.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(form);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The record selected in the form's list (the one its fields show). */
    @SuppressWarnings("unchecked")
    static <T> T selected(Object form) {
        JTable table = field(form, "baseTable");
        List<Object> list = field(form, "baseList");
        return table.getSelectedRow() == -1 ? null : (T) list.get(table.convertRowIndexToModel(table.getSelectedRow()));
    }

    static void click(Object form, String button) throws Exception {
        final AbstractButton b = field(form, button);
        if (!b.isEnabled()) {
            throw new AssertionError(button + " is disabled");
        }
        MenuTestSupport.onEdt(() -> b.doClick());
    }

    /** The next lookup dialog that opens gets these rows (by the value in its first column) chosen with ENTER. */
    static void choose(final Object... keys) {
        final Timer timer = new Timer(100, null);
        final long until = System.currentTimeMillis() + 20000;
        timer.addActionListener(e -> {
            if (System.currentTimeMillis() > until) {
                timer.stop(); // no dialog came: leave the next one alone
            }
            for (Window window : Window.getWindows()) {
                if (window instanceof LookupDialog && window.isShowing()) {
                    timer.stop();
                    LookupDialog dialog = (LookupDialog) window;
                    JTable table = field(dialog, "table");
                    JTextField textField = field(dialog, "textField");
                    table.clearSelection();
                    List<String> wanted = new ArrayList<>();
                    for (Object key : keys) {
                        wanted.add(String.valueOf(key));
                    }
                    for (int row = 0; row < table.getRowCount(); row++) {
                        if (wanted.contains(String.valueOf(table.getValueAt(row, 0)))) {
                            table.addRowSelectionInterval(row, row);
                        }
                    }
                    int code = table.getSelectedRowCount() == keys.length ? KeyEvent.VK_ENTER : KeyEvent.VK_ESCAPE;
                    textField.dispatchEvent(new KeyEvent(textField, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
                    return;
                }
            }
        });
        timer.start();
    }

    /** The rows that the lookup dialog opened by this button shows; the dialog is closed without a choice. */
    static List<List<Object>> rowsOfLookup(Object form, String button) throws Exception {
        final AtomicReference<List<List<Object>>> rows = new AtomicReference<>();
        final Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof LookupDialog && window.isShowing()) {
                    timer.stop();
                    JTable table = field(window, "table");
                    JTextField textField = field(window, "textField");
                    List<List<Object>> list = new ArrayList<>();
                    for (int row = 0; row < table.getRowCount(); row++) {
                        List<Object> values = new ArrayList<>();
                        for (int column = 0; column < table.getColumnCount(); column++) {
                            values.add(table.getValueAt(row, column));
                        }
                        list.add(values);
                    }
                    rows.set(list);
                    textField.dispatchEvent(new KeyEvent(textField, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
                    return;
                }
            }
        });
        timer.start();
        click(form, button);
        return rows.get();
    }

    /** A payment form's Add, its supplier or customer, and the documents chosen with its detail button. */
    static void add(Object form, Object subject, Object... documentKeys) throws Exception {
        click(form, "addButton");
        final BaseLookup subjectField = field(form, "supplierCustomerCodeField");
        MenuTestSupport.onEdt(() -> subjectField.setEntity(subject));
        choose(documentKeys);
        click(form, "addDetailButton");
    }

    /** A payment detail (+) of this type and amount. */
    static void pay(Object form, char type, double amount) throws Exception {
        click(form, "addPaymentDetailsButton");
        final JTable details = field(form, "paymentdetailsTable");
        final int row = details.getRowCount() - 1;
        MenuTestSupport.onEdt(() -> {
            details.setValueAt(type, row, details.getColumnModel().getColumnIndex("Payment Type"));
            details.setValueAt(amount, row, details.getColumnModel().getColumnIndex("Amount"));
        });
    }

    static String save(Object form) throws Exception {
        click(form, "saveButton");
        return CollectionPaymentTestSupport.<Paymentsummary>selected(form).getPaymentNo();
    }

    static <T> T find(Object form, Class<T> type, Object key) {
        return CollectionPaymentTestSupport.<EntityManager>field(form, "entityManager").find(type, key);
    }

    /** Runs SQL statements in one transaction. */
    static void sql(String... statements) {
        EntityManager em = entityManager();
        em.getTransaction().begin();
        for (String statement : statements) {
            em.createNativeQuery(statement).executeUpdate();
        }
        em.getTransaction().commit();
        em.close();
    }

    static Object value(String query) {
        EntityManager em = entityManager();
        List<?> list = em.createNativeQuery(query).getResultList();
        em.close();
        return list.isEmpty() ? null : list.get(0);
    }

    static List<?> values(String query) {
        EntityManager em = entityManager();
        List<?> list = em.createNativeQuery(query).getResultList();
        em.close();
        return list;
    }

    /** The first row of a query, each value as text. */
    static List<String> row(String query) {
        Object first = values(query).get(0);
        List<String> row = new ArrayList<>();
        for (Object value : first instanceof Object[] ? (Object[]) first : new Object[] {first}) {
            row.add(String.valueOf(value));
        }
        return row;
    }

    static List<String> messages() {
        return new ArrayList<>(MenuTestSupport.messages);
    }

    static String lastMessage() {
        return MenuTestSupport.messages.isEmpty() ? null : MenuTestSupport.messages.get(MenuTestSupport.messages.size() - 1);
    }

    static List<Object> list(Object... values) {
        return Arrays.asList(values);
    }

    /** Inserts a row and returns the id that the table generated for it. */
    static int insert(String statement) {
        EntityManager em = entityManager();
        em.getTransaction().begin();
        em.createNativeQuery(statement).executeUpdate();
        int id = ((Number) em.createNativeQuery("SELECT LAST_INSERT_ID()").getSingleResult()).intValue();
        em.getTransaction().commit();
        em.close();
        return id;
    }

    /** The subaccount of cash accounts (the forms' Cash buttons list the accounts of subaccount 1). */
    static void cashSubaccount() {
        sql("INSERT IGNORE INTO subaccount (SubAccountID, SubAccountDesc, Status, CreatedID, CreatedDate) VALUES (1, 'Cash', 'A', 'admin', NOW())");
    }

    /** The subaccount that System names as the receivables' one, set on the first run. */
    static int receivableSubaccount() {
        Object id = value("SELECT AccountsReceivableID FROM `system` WHERE Primarykey = 1");
        if (id == null) {
            id = insert("INSERT INTO subaccount (SubAccountDesc, Status, CreatedID, CreatedDate) VALUES ('Accounts Receivable', 'A', 'admin', NOW())");
            sql("UPDATE `system` SET AccountsReceivableID = " + id + " WHERE Primarykey = 1");
        }
        return ((Number) id).intValue();
    }

    static int account(String name, String type, String nature, Integer subaccount) {
        return insert("INSERT INTO account (AccountName, AccountNo, AccountType, Nature, SubAccountID, Status, CreatedID, CreatedDate) VALUES ('"
                + name + "', '" + name + "', '" + type + "', '" + nature + "', " + subaccount + ", 'A', 'admin', NOW())");
    }

    static void supplier(String code, String name) {
        sql("INSERT IGNORE INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('" + code + "', '" + name + "', 'A', 'admin', NOW())");
    }

    static void customer(String code, String name) {
        sql("INSERT IGNORE INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) VALUES ('" + code + "', '" + name + "', 'A', 'admin', NOW())");
    }

    /** A voucher header of this type and status, dated today. */
    static void voucherSummary(String transactionNo, String voucherType, char status, String supplierCode) {
        sql("INSERT INTO vouchersummary (TransactionNo, TransactionDate, VoucherType, Status, SupplierCode, Posted, PreparedBy, CreatedID, CreatedDate) VALUES ('"
                + transactionNo + "', CURDATE(), '" + voucherType + "', '" + status + "', '" + supplierCode + "', 0, 'admin', 'admin', NOW())");
    }

    /** A voucher line; returns its TransactionID. */
    static int voucherLine(String transactionNo, int seq, int accountID, String supplierCode, String nature, double amount) {
        return insert("INSERT INTO voucher (TransactionNo, Seq, AccountID, SupplierCode, Nature, Amount, Status, CreatedID, CreatedDate) VALUES ('"
                + transactionNo + "', " + seq + ", " + accountID + ", '" + supplierCode + "', '" + nature + "', " + amount + ", 'A', 'admin', NOW())");
    }

    /** An item of a group of this category (INSERT IGNORE: the codes are the caller's). */
    static void item(String itemCode, String itemGroupCode, String categoryCode) {
        sql("INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('PC', 'Piece', 'A', 'admin', NOW())",
                "INSERT IGNORE INTO category (CategoryCode, CategoryName, Status, CreatedID, CreatedDate) VALUES ('" + categoryCode + "', '" + categoryCode + "', 'A', 'admin', NOW())",
                "INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, CategoryCode, Status, CreatedID, CreatedDate) VALUES ('" + itemGroupCode + "', '" + itemGroupCode + "', '" + categoryCode + "', 'A', 'admin', NOW())",
                "INSERT IGNORE INTO item (ItemCode, ItemDesc, ItemGroupCode, BuyUnit, UseUnit, Conversion, MaximumLevel, Safety, Status, CreatedID, CreatedDate) VALUES ('"
                + itemCode + "', 'Item " + itemCode + "', '" + itemGroupCode + "', 'PC', 'PC', 1, 0, 0, 'A', 'admin', NOW())");
    }

    /** A fulfilled receiving of the supplier at MAIN, one line per amount (quantity 1 at that price, nothing paid). */
    static void receiving(String receivingNo, String supplierCode, String itemCode, double... amounts) {
        sql("INSERT INTO receivingsummary (ReceivingNo, ReceiptNo, SupplierCode, SiteCode, DocumentDate, ActualReceivedDate, Status, PreparedBy, CreatedID, CreatedDate) VALUES ('"
                + receivingNo + "', 'SI-" + receivingNo + "', '" + supplierCode + "', 'MAIN', CURDATE(), CURDATE(), 'F', 'admin', 'admin', NOW())");
        for (double amount : amounts) {
            sql("INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, ConvertedQuantity, IssuedQuantity, Price, Amount, PaidAmount, VatAmount, Vatable, "
                    + "Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES ('"
                    + receivingNo + "', '" + itemCode + "', 1, 1, 0, " + amount + ", " + amount + ", 0, 0, 0, 0, 0, 0, 0, 0, 'admin', NOW())");
        }
    }

    /** A fulfilled transfer from MAIN to the site, one line at this amount (nothing paid). */
    static void transfer(String transferNo, String siteCode, String itemCode, double amount) {
        sql("INSERT INTO transfersummary (TransferNo, SiteCode1, SiteCode2, TransferDate, Remarks, Status, PreparedBy, CreatedID, CreatedDate) VALUES ('"
                + transferNo + "', 'MAIN', '" + siteCode + "', CURDATE(), 'DR-" + transferNo + "', 'F', 'admin', 'admin', NOW())",
                "INSERT INTO transfer (TransferNo, ItemCode, Quantity, Price, Amount, PaidAmount, Requested, CreatedID, CreatedDate) VALUES ('"
                + transferNo + "', '" + itemCode + "', 1, " + amount + ", " + amount + ", 0, 0, 'admin', NOW())");
    }
}
