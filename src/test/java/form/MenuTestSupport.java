package form;

import static org.junit.Assert.assertEquals;

import common.Inventory;

import entity.BaseEntity;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import lookup.BaseLookup;
import lookup.LookupDialog;

/**
 * Drives the forms as a user does: a MainMDI, the log-in of the first-start user admin, a click on the form's menu
 * item, then the form's own components by the field names of its source (buttons, text fields, lookups, tables) and
 * the lookup dialogs its buttons open. Message and confirm dialogs that the forms show are answered and recorded.
 * Beside that, SQL for the rows a test needs and reads.
 */
public class MenuTestSupport {

    /** Unique to the run, for the codes of the rows that the tests insert. */
    public static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L, 36).toUpperCase();

    public static final List<String> messages = new ArrayList<>();
    private static Object answer = JOptionPane.YES_OPTION;
    private static Timer timer;
    private static MainMDI mainMDI;

    public static MainMDI mainMDI() {
        if (mainMDI == null) {
            mainMDI = new MainMDI();
            if (!mainMDI.login("admin", "admin")) {
                throw new AssertionError("admin cannot log in");
            }
            timer = new Timer(100, e -> answerDialogs());
            timer.start();
        }
        return mainMDI;
    }

    /** The answer that the next option dialogs get (JOptionPane.YES_OPTION, NO_OPTION, a text ...). */
    public static void answer(Object value) {
        answer = value;
    }

    private static void answerDialogs() {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()
                    && ((JDialog) window).getContentPane().getComponentCount() > 0
                    && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                messages.add(String.valueOf(pane.getMessage()));
                if (pane.getWantsInput()) {
                    pane.setInputValue(answer);
                }
                pane.setValue(answer instanceof Integer ? answer : JOptionPane.OK_OPTION);
                window.dispose();
            }
        }
    }

    /** The last message that a form showed, or null. */
    public static String lastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public static JMenuItem menuItem(MainMDI mainMDI, String title) {
        for (int i = 0; i < mainMDI.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = mainMDI.getJMenuBar().getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++) {
                if (menu.getItem(j) != null && menu.getItem(j).getText().equals(title)) {
                    return menu.getItem(j);
                }
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The first component of the type (and text, for buttons; null: any) inside the container, or null. */
    public static <T extends Component> T component(Container container, Class<T> type, String text) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText()))) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = component((Container) component, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows the main window, as large as the screen of the tests (the forms place their lookup dialogs next to their buttons). */
    public static void showMainWindow() throws Exception {
        MainMDI mdi = mainMDI();
        onEdt(() -> {
            mdi.setSize(1400, 900);
            mdi.setVisible(true);
        });
    }

    /** Clicks the menu item with this title and returns the form it opened; the messages start anew and dialogs are answered YES. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseForm> T open(String title) throws Exception {
        MainMDI mdi = mainMDI();
        answer(JOptionPane.YES_OPTION);
        messages.clear();
        JMenuItem item = menuItem(mdi, title);
        List<JInternalFrame> before = Arrays.asList(mdi.getDesktopPane().getAllFrames());
        onEdt(() -> item.doClick());
        for (JInternalFrame frame : mdi.getDesktopPane().getAllFrames()) {
            if (!before.contains(frame)) {
                return (T) frame;
            }
        }
        throw new AssertionError("menu item " + title + " opened no form");
    }

    /** Waits (30 s at most) for a window of this type that is showing, or that is not showing. */
    public static <T extends Window> T waitForWindow(Class<T> type, boolean showing) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing() == showing) {
                    return type.cast(window);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError(type.getSimpleName() + (showing ? " not shown" : " still shown"));
    }

    /** Closes the shown report preview of this report name; false when none is shown. */
    public static boolean closePreview(String reportName) {
        boolean shown = false;
        for (java.awt.Frame frame : java.awt.Frame.getFrames()) {
            if (frame.isVisible() && reportName.equals(frame.getTitle())) {
                shown = true;
                frame.dispose();
            }
        }
        return shown;
    }

    /** Runs on the event thread, as a click does, and waits for it. */
    public static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /** The field of this name of a form, panel or dialog (declared there or in a superclass). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass().getName());
    }

    /** Clicks the button that the form or panel holds under this name. */
    public static void click(Object owner, String button) throws Exception {
        AbstractButton b = field(owner, button);
        if (!b.isEnabled()) {
            throw new AssertionError(button + " is disabled");
        }
        onEdt(() -> b.doClick());
    }

    /** Types into a text field and presses Enter. */
    public static void type(Object owner, String textField, String text) throws Exception {
        JTextField f = field(owner, textField);
        onEdt(() -> {
            f.setText(text);
            if (f instanceof JFormattedTextField) {
                try {
                    ((JFormattedTextField) f).commitEdit();
                } catch (java.text.ParseException e) {
                    throw new AssertionError(e);
                }
            }
            f.postActionEvent();
        });
    }

    public static void select(Object owner, String comboBox, Object item) throws Exception {
        JComboBox c = field(owner, comboBox);
        onEdt(() -> c.setSelectedItem(item));
    }

    /** Sets a lookup as BaseLookup does after a choice in its dialog. */
    public static void setLookup(Object owner, String lookup, Object entity) throws Exception {
        BaseLookup l = field(owner, lookup);
        onEdt(() -> l.setEntity(entity));
    }

    /** The entity of this key, read by the form's own entity manager. */
    public static <T> T find(Object form, Class<T> type, Object key) {
        return MenuTestSupport.<EntityManager>field(form, "entityManager").find(type, key);
    }

    /** Selects the table row whose column holds this value; returns the view row or -1. */
    public static int selectRow(JTable table, int column, Object value) throws Exception {
        int[] row = {-1};
        onEdt(() -> {
            for (int i = 0; i < table.getRowCount(); i++) {
                if (value.equals(table.getValueAt(i, column))) {
                    row[0] = i;
                    table.setRowSelectionInterval(i, i);
                    break;
                }
            }
        });
        return row[0];
    }

    /** Picks the status in the form's statusFilter (null: leaves it), types the text into its search field and loads. */
    public static void search(Object form, String searchField, String text, String status, String loadButton) throws Exception {
        JComboBox statusFilter = status == null ? null : field(form, "statusFilter");
        JTextField search = field(form, searchField);
        onEdt(() -> {
            if (statusFilter != null) {
                statusFilter.setSelectedItem(status);
            }
            search.setText(text);
        });
        click(form, loadButton);
    }

    /** Searches with the form's filterButton and selects the one document found in its summaryTable. */
    public static void findDocument(Object form, String searchField, String text, String status) throws Exception {
        search(form, searchField, text, status, "filterButton");
        JTable summary = field(form, "summaryTable");
        assertEquals(1, summary.getRowCount());
        onEdt(() -> summary.setRowSelectionInterval(0, 0));
    }

    /** The record selected in the form's list (the one its fields show), or null. */
    @SuppressWarnings("unchecked")
    public static <T> T selected(Object form) {
        JTable table = field(form, "baseTable");
        List<Object> list = field(form, "baseList");
        return table.getSelectedRow() == -1 ? null : (T) list.get(table.convertRowIndexToModel(table.getSelectedRow()));
    }

    /** Sets a cell as the user's edit does (through the table, into the bound entity), by the column's title. */
    public static void edit(JTable table, int row, String column, Object value) throws Exception {
        boolean[] editable = {false};
        onEdt(() -> {
            int index = table.getColumnModel().getColumnIndex(column);
            editable[0] = table.isCellEditable(row, index);
            if (editable[0]) {
                table.setValueAt(value, row, index);
            }
        });
        if (!editable[0]) {
            throw new AssertionError(column + " cannot be edited");
        }
    }

    /** The value of a cell, by the column's title. */
    public static Object cellValue(JTable table, int row, String column) throws Exception {
        Object[] value = {null};
        onEdt(() -> value[0] = table.getValueAt(row, table.getColumnModel().getColumnIndex(column)));
        return value[0];
    }

    /**
     * Clicks the button; the lookup dialog it opens gets the rows whose first column holds these keys chosen with
     * ENTER, as a user does (ESCAPE when one of them is not listed).
     */
    public static void clickAndChoose(Object owner, String button, Object... keys) throws Exception {
        clickAndAnswer(owner, button, rowsWithKeys(keys));
    }

    /** The same for a button whose lookup dialogs open one after the other: the n-th dialog gets the n-th keys. */
    public static void clickAndChooseInTurn(Object owner, String button, Object[]... keysPerDialog) throws Exception {
        LookupAnswer[] answers = new LookupAnswer[keysPerDialog.length];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = rowsWithKeys(keysPerDialog[i]);
        }
        clickAndAnswer(owner, button, answers);
    }

    /** Clicks the button; the lookup dialog it opens gets the rows that show this text in a column chosen. */
    public static void clickAndChooseRowsShowing(Object owner, String button, String text) throws Exception {
        clickAndAnswer(owner, button, table -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    if (text.equals(String.valueOf(table.getValueAt(row, column)))) {
                        table.addRowSelectionInterval(row, row);
                    }
                }
            }
            return table.getSelectedRow() != -1;
        });
    }

    /** The rows that the lookup dialog opened by this button shows; the dialog is closed without a choice. */
    public static List<List<Object>> rowsOfLookup(Object owner, String button) throws Exception {
        List<List<Object>> rows = new ArrayList<>();
        clickAndAnswer(owner, button, table -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                List<Object> values = new ArrayList<>();
                for (int column = 0; column < table.getColumnCount(); column++) {
                    values.add(table.getValueAt(row, column));
                }
                rows.add(values);
            }
            return false;
        });
        return rows;
    }

    /** Selects the rows to choose in a lookup dialog's table; false: the dialog is closed without a choice. */
    private interface LookupAnswer {

        boolean selectRows(JTable table);
    }

    private static LookupAnswer rowsWithKeys(Object... keys) {
        return table -> {
            List<String> wanted = new ArrayList<>();
            for (Object key : keys) {
                wanted.add(String.valueOf(key));
            }
            List<String> missing = new ArrayList<>(wanted);
            for (int row = 0; row < table.getRowCount(); row++) {
                String value = String.valueOf(table.getValueAt(row, 0));
                if (wanted.contains(value)) {
                    table.addRowSelectionInterval(row, row);
                    missing.remove(value);
                }
            }
            return missing.isEmpty() && table.getSelectedRow() != -1;
        };
    }

    /** Clicks the button while a timer answers the (modal) lookup dialogs that it opens, in turn. */
    private static void clickAndAnswer(Object owner, String button, LookupAnswer... answers) throws Exception {
        int[] turn = {0};
        Timer answering = new Timer(100, null);
        answering.addActionListener(e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof LookupDialog && window.isShowing()) {
                    LookupAnswer answer = answers[turn[0]];
                    if (++turn[0] == answers.length) {
                        answering.stop();
                    }
                    JTable table = field(window, "table");
                    table.clearSelection();
                    int key = answer.selectRows(table) ? KeyEvent.VK_ENTER : KeyEvent.VK_ESCAPE;
                    table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
                    return;
                }
            }
        });
        answering.start();
        try {
            click(owner, button);
        } finally {
            answering.stop();
        }
    }

    /** A code with this prefix that no other call gives. */
    public static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 100000000L, 36).toUpperCase();
    }

    public static EntityManager entityManager() {
        return Persistence.createEntityManagerFactory("PU").createEntityManager();
    }

    /** Runs SQL statements in one transaction. */
    public static void sql(String... statements) {
        EntityManager em = entityManager();
        em.getTransaction().begin();
        for (String statement : statements) {
            em.createNativeQuery(statement).executeUpdate();
        }
        em.getTransaction().commit();
        em.close();
    }

    /** Inserts a row and returns the id that the table generated for it. */
    public static int insert(String statement) {
        EntityManager em = entityManager();
        em.getTransaction().begin();
        em.createNativeQuery(statement).executeUpdate();
        int id = ((Number) em.createNativeQuery("SELECT LAST_INSERT_ID()").getSingleResult()).intValue();
        em.getTransaction().commit();
        em.close();
        return id;
    }

    /** The one result of a query (it fails when there is none or more than one). */
    public static Object single(String query) {
        EntityManager em = entityManager();
        Object result = em.createNativeQuery(query).getSingleResult();
        em.close();
        return result;
    }

    /** The first result of a query, or null. */
    public static Object value(String query) {
        List<?> list = values(query);
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<?> values(String query) {
        EntityManager em = entityManager();
        List<?> list = em.createNativeQuery(query).getResultList();
        em.close();
        return list;
    }

    /** The first row of a query, each value as text. */
    public static List<String> row(String query) {
        Object first = values(query).get(0);
        List<String> row = new ArrayList<>();
        for (Object value : first instanceof Object[] ? (Object[]) first : new Object[] {first}) {
            row.add(String.valueOf(value));
        }
        return row;
    }

    public static List<Object> list(Object... values) {
        return Arrays.asList(values);
    }

    /** The entity with its creator set, as the forms set it, for a test's own persist. */
    public static <T extends BaseEntity> T created(T entity) {
        entity.setCreatedID("test");
        return entity;
    }

    /** An active supplier (INSERT IGNORE: the code is the caller's). */
    public static void supplier(String code, String name) {
        sql("INSERT IGNORE INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('" + code + "', '" + name + "', 'A', 'admin', NOW())");
    }

    /** An active customer (INSERT IGNORE: the code is the caller's). */
    public static void customer(String code, String name) {
        sql("INSERT IGNORE INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) VALUES ('" + code + "', '" + name + "', 'A', 'admin', NOW())");
    }

    /** The quantity of the item available at the site, as common.Inventory reads it. */
    public static double stock(String itemCode, String siteCode) {
        EntityManager em = entityManager();
        em.getTransaction().begin();
        double quantity = Inventory.getAvailableQuantity(itemCode, siteCode, em);
        em.getTransaction().rollback();
        em.close();
        return quantity;
    }
}
