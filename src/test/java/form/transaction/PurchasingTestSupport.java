package form.transaction;

import static org.junit.Assert.assertEquals;

import common.Inventory;

import form.MenuTestSupport;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import lookup.LookupDialog;

/**
 * What the purchasing and receiving tests share: their master rows, the forms' private fields, and the
 * answer to a lookup dialog (the rows that show a text, as a user picks rows), and the stock and vouchers written.
 */
class PurchasingTestSupport {

    static final String SUPPLIER = "F2SUP";
    static final String NON_VAT_SUPPLIER = "F2SUPNV";
    static final String TERMS = "F2T30";
    static final String UNIT = "F2PC";
    static final String BOX = "F2BOX";
    static final String GROUP = "F2RAW";

    static EntityManager entityManager() {
        return Persistence.createEntityManagerFactory("PU").createEntityManager();
    }

    static void sql(String... statements) {
        EntityManager em = entityManager();
        em.getTransaction().begin();
        for (String statement : statements) {
            em.createNativeQuery(statement).executeUpdate();
        }
        em.getTransaction().commit();
        em.close();
    }

    static Object single(String query) {
        EntityManager em = entityManager();
        Object result = em.createNativeQuery(query).getSingleResult();
        em.close();
        return result;
    }

    /** Supplier, terms, unit, item group and the accounts that the approvals post to. */
    static void masterData() {
        sql("INSERT IGNORE INTO terms (TermCode, TermDesc, NumberOfDays, ReferenceDate, Status, CreatedID, CreatedDate) VALUES ('" + TERMS + "', '30 days', 30, 'D', 'A', 'test', NOW())",
                "INSERT IGNORE INTO supplier (SupplierCode, SupplierName, Vatable, TermCode, Status, CreatedID, CreatedDate) VALUES ('" + SUPPLIER + "', 'F2 Supplier', 1, '" + TERMS + "', 'A', 'test', NOW())",
                "INSERT IGNORE INTO supplier (SupplierCode, SupplierName, Vatable, TermCode, Status, CreatedID, CreatedDate) VALUES ('" + NON_VAT_SUPPLIER + "', 'F2 Supplier without VAT', 0, '" + TERMS + "', 'A', 'test', NOW())",
                "INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('" + UNIT + "', 'piece', 'A', 'test', NOW())",
                "INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('" + BOX + "', 'box', 'A', 'test', NOW())",
                "INSERT IGNORE INTO category (CategoryCode, CategoryName, Status, CreatedID, CreatedDate) VALUES ('raw', 'Raw materials', 'A', 'test', NOW()), ('EXPENSE', 'Expenses', 'A', 'test', NOW())",
                "INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, CategoryCode, Status, CreatedID, CreatedDate) VALUES ('" + GROUP + "', 'F2 raw', 'raw', 'A', 'test', NOW()), "
                + "('EXPENSE', 'Expenses', 'EXPENSE', 'A', 'test', NOW())",
                "INSERT IGNORE INTO account (AccountID, AccountName, AccountType, Nature, Status, CreatedDate) VALUES (71, 'Purchases', 'IS', 'DR', 'A', NOW()), (34, 'Accounts Payable Trade', 'BS', 'CR', 'A', NOW()), "
                + "(35, 'Accounts Payable Non-Trade', 'BS', 'CR', 'A', NOW()), (33, 'Input Tax', 'BS', 'DR', 'A', NOW()), (41, 'Withholding Tax Payable', 'BS', 'CR', 'A', NOW())");
    }

    /** A new raw item (its own code, so that its stock starts at zero) bought and used by the piece at this cost. */
    static String newItem(double cost) {
        return newItem(cost, GROUP, UNIT);
    }

    /** A new item of this group, bought by this unit and used by the piece. */
    static String newItem(double cost, String group, String buyUnit) {
        String code = "F2I" + System.nanoTime();
        sql("INSERT INTO item (ItemCode, ItemDesc, ItemSpecs, Cost, Conversion, MaximumLevel, Safety, Image, BuyUnit, UseUnit, ItemGroupCode, Status, CreatedID, CreatedDate) "
                + "VALUES ('" + code + "', 'F2 item " + code + "', 'spec', " + cost + ", 1, 0, 0, '', '" + buyUnit + "', '" + UNIT + "', '" + group + "', 'A', 'test', NOW())");
        return code;
    }

    /** An approved purchase request of one line for the main site; returns its number. */
    static String newRequest(String itemCode, double quantity, double price) {
        String requestNo = "F2PR" + (System.nanoTime() % 1000000000000L);
        sql("INSERT INTO requestsummary (RequestNo, RequestDate, Status, SiteCode1, SiteCode2, PreparedBy, ApprovedBy, CreatedID, CreatedDate) "
                + "VALUES ('" + requestNo + "', CURDATE(), 'A', 'MAIN', 'MAIN', 'admin', 'admin', 'test', NOW())",
                "INSERT INTO request (RequestNo, ItemCode, Quantity, Ordered, Price, Amount, Approved, CreatedID, CreatedDate) "
                + "VALUES ('" + requestNo + "', '" + itemCode + "', " + quantity + ", 0, " + price + ", " + quantity * price + ", 1, 'test', NOW())");
        return requestNo;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object form, String name) throws Exception {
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

    static void click(Object form, String button) throws Exception {
        final JButton b = field(form, button);
        MenuTestSupport.onEdt(() -> b.doClick());
    }

    /** Makes the main window show, since the forms place their lookup dialogs next to their buttons. */
    static void showMainWindow() throws Exception {
        MenuTestSupport.onEdt(() -> {
            MenuTestSupport.mainMDI().setSize(1400, 900);
            MenuTestSupport.mainMDI().setVisible(true);
        });
    }

    /**
     * Answers the next lookup dialog that opens: selects the rows that show this text in a column and
     * double-clicks them, as a user picks rows from the list.
     */
    static void chooseInNextLookup(final String text) {
        final Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof LookupDialog && window.isShowing()) {
                    try {
                        JTable table = field(window, "table");
                        table.clearSelection();
                        for (int i = 0; i < table.getRowCount(); i++) {
                            for (int j = 0; j < table.getColumnCount(); j++) {
                                if (text.equals(String.valueOf(table.getValueAt(i, j)))) {
                                    table.addRowSelectionInterval(i, i);
                                }
                            }
                        }
                        timer.stop();
                        if (table.getSelectedRow() == -1) {
                            window.setVisible(false);
                        } else {
                            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 2, false));
                        }
                    } catch (Exception ex) {
                        throw new RuntimeException(ex);
                    }
                }
            }
        });
        timer.start();
    }

    /** Load with this text in the search field and this status, and select the one row found. */
    static void find(Object form, String text, String status) throws Exception {
        final JTextField documentNo = field(form, "documentNoFilter");
        final JComboBox statusFilter = field(form, "statusFilter");
        onEdt(() -> {
            documentNo.setText(text);
            statusFilter.setSelectedItem(status);
        });
        click(form, "filterButton");
        final JTable summary = field(form, "summaryTable");
        assertEquals(1, summary.getRowCount());
        onEdt(() -> summary.setRowSelectionInterval(0, 0));
    }

    /** A purchase order of this request, saved and approved in Purchasing; returns its number. */
    static String approvedPurchaseOrder(String supplier, String request) throws Exception {
        return approvedPurchaseOrder(supplier, request, "approveButton");
    }

    /** A purchase order of this request, saved and approved in Purchasing by this button (Approve PO or DT). */
    static String approvedPurchaseOrder(String supplier, String request, String approveButton) throws Exception {
        PurchaseEntry purchasing = MenuTestSupport.open("Purchasing");
        String poNo = PurchaseEntryTest.newPurchaseOrder(purchasing, supplier, request);
        find(purchasing, poNo, "New");
        click(purchasing, approveButton);
        purchasing.dispose();
        return poNo;
    }

    /** The receiving that the approval of this purchase order prepared. */
    static String preparedReceiving(String poNo) {
        return (String) single("SELECT DISTINCT r.ReceivingNo FROM receiving r JOIN purchasing p ON p.PurchasingID = r.PurchasingID "
                + "WHERE p.PurchasingNo = '" + poNo + "'");
    }

    static double stock(String item) {
        EntityManager em = entityManager();
        em.getTransaction().begin();
        double stock = Inventory.getAvailableQuantity(item, "MAIN", em);
        em.getTransaction().rollback();
        em.close();
        return stock;
    }

    static double voucherAmount(String voucherNo, int account, String nature) {
        return ((Number) single("SELECT IFNULL(SUM(Amount), 0) FROM voucher WHERE TransactionNo = '" + voucherNo + "' AND AccountID = " + account
                + " AND Nature = '" + nature + "'")).doubleValue();
    }

    static void onEdt(Runnable runnable) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            MenuTestSupport.onEdt(runnable);
        }
    }
}
