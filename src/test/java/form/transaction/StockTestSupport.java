package form.transaction;

import common.Inventory;

import form.MenuTestSupport;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.Timer;

import lookup.LookupDialog;

/**
 * What the stock movement form tests share (transfers, adjustments, repacks, assembly, batch posting):
 * the forms' private fields, clicks on their buttons, choices in the modal item lookups, the master data a
 * document needs (inserted by SQL with codes unique to the run) and the stock that common.Inventory reads.
 */
class StockTestSupport {

    static final String RUN = Long.toString(System.currentTimeMillis() % 1000000000L, 36).toUpperCase();

    static EntityManager entityManager() {
        return Persistence.createEntityManagerFactory("PU").createEntityManager();
    }

    /** Opens the form from the menu of a shown main window (the add-item buttons place their dialogs on screen). */
    @SuppressWarnings("unchecked")
    static <T> T open(String title) throws Exception {
        MenuTestSupport.onEdt(() -> MenuTestSupport.mainMDI().setVisible(true));
        MenuTestSupport.answer(javax.swing.JOptionPane.YES_OPTION);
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

    static void click(Object form, String button) throws Exception {
        final AbstractButton b = field(form, button);
        if (!b.isEnabled()) {
            throw new AssertionError(button + " is disabled");
        }
        MenuTestSupport.onEdt(() -> b.doClick());
    }

    /** Clicks the button; the lookup dialog it opens gets these rows (by their first column) chosen with ENTER. */
    static void clickAndChoose(Object form, String button, final Object... keys) throws Exception {
        final List<String> wanted = Arrays.asList(Arrays.stream(keys).map(String::valueOf).toArray(String[]::new));
        final Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof LookupDialog && window.isShowing()) {
                    timer.stop();
                    JTable table = field(window, "table");
                    table.clearSelection();
                    for (int row = 0; row < table.getRowCount(); row++) {
                        if (wanted.contains(String.valueOf(table.getValueAt(row, 0)))) {
                            table.addRowSelectionInterval(row, row);
                        }
                    }
                    // ENTER takes the selected rows; with none selected the dialog is closed with ESCAPE
                    int key = table.getSelectedRowCount() > 0 ? KeyEvent.VK_ENTER : KeyEvent.VK_ESCAPE;
                    KeyEvent event = new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED);
                    for (KeyListener listener : table.getKeyListeners()) {
                        listener.keyPressed(event);
                    }
                }
            }
        });
        timer.start();
        try {
            click(form, button);
        } finally {
            timer.stop();
        }
    }

    /** Sets a cell as the user's edit does (through the table, into the bound entity). */
    static void edit(final JTable table, final int row, final String column, final Object value) throws Exception {
        final int col = table.getColumnModel().getColumnIndex(column);
        if (!table.isCellEditable(row, col)) {
            throw new AssertionError(column + " cannot be edited");
        }
        MenuTestSupport.onEdt(() -> table.setValueAt(value, row, col));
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

    static Object value(String query) {
        EntityManager em = entityManager();
        List<?> rows = em.createNativeQuery(query).getResultList();
        em.close();
        return rows.isEmpty() ? null : rows.get(0);
    }

    static double stock(String itemCode, String siteCode) {
        EntityManager em = entityManager();
        em.getTransaction().begin();
        double quantity = Inventory.getAvailableQuantity(itemCode, siteCode, em);
        em.getTransaction().rollback();
        em.close();
        return quantity;
    }

    static void site(String siteCode, float markup) {
        sql("INSERT IGNORE INTO site (SiteCode, SiteName, BranchCode, Markup, Franchise, Status, CreatedID, CreatedDate) VALUES ('"
                + siteCode + "', 'Site " + siteCode + "', '" + siteCode + "', " + markup + ", 0, 'A', 'test', NOW())");
    }

    /** Stock received at the site: an approved receiving (RR) of the item. */
    static void received(String receivingNo, String itemCode, String siteCode, double quantity) {
        sql("INSERT INTO receivingsummary (ReceivingNo, TypeCode, SiteCode, Status, DocumentDate, ActualReceivedDate, PreparedBy, CreatedID, CreatedDate) VALUES ('"
                + receivingNo + "', 'RR', '" + siteCode + "', 'A', NOW(), NOW(), 'admin', 'test', NOW())",
                "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, ConvertedQuantity, Price, Amount, IssuedQuantity, PaidAmount, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, VatAmount, Vatable, CreatedID, CreatedDate) VALUES ('"
                + receivingNo + "', '" + itemCode + "', " + quantity + ", " + quantity + ", 10, " + (10 * quantity) + ", 0, 0, 0, 0, 0, 0, 0, 0, 0, 'test', NOW())");
    }

    /** An active stock item (category raw, an inventory group) that the item lookups list. */
    static void item(String itemCode, double cost) {
        sql("INSERT IGNORE INTO category (CategoryCode, CategoryName, Status, CreatedID, CreatedDate) VALUES ('raw', 'Raw', 'A', 'test', NOW())",
                "INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('F3PC', 'Piece', 'A', 'test', NOW())",
                "INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, CategoryCode, Inventory, Status, CreatedID, CreatedDate) VALUES ('F3RAW', 'Stock test group', 'raw', 'Y', 'A', 'test', NOW())",
                "INSERT INTO item (ItemCode, ItemDesc, Conversion, Cost, SellingPrice, Safety, MaximumLevel, Image, BuyUnit, UseUnit, ItemGroupCode, Status, CreatedID, CreatedDate) VALUES ('"
                + itemCode + "', 'Item " + itemCode + "', 1, " + cost + ", " + cost + ", 0, 0, '', 'F3PC', 'F3PC', 'F3RAW', 'A', 'test', NOW())");
    }
}
