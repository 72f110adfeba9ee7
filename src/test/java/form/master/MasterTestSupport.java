package form.master;

import form.BaseForm;
import form.MenuTestSupport;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;

import lookup.BaseLookup;
import lookup.LookupDialog;

/**
 * Drives a master form as a user does: its buttons, its panel's fields and its table, reached by the
 * field names of the form's source.
 */
class MasterTestSupport {

    static <T> T field(Object owner, String name) {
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
    static void click(Object owner, String button) throws Exception {
        AbstractButton b = field(owner, button);
        if (!b.isEnabled()) {
            throw new AssertionError(button + " is disabled");
        }
        MenuTestSupport.onEdt(() -> b.doClick());
    }

    /** Types into a text field and presses Enter. */
    static void type(Object owner, String textField, String text) throws Exception {
        JTextField f = field(owner, textField);
        MenuTestSupport.onEdt(() -> {
            if (f instanceof JFormattedTextField) {
                f.setText(text);
                try {
                    ((JFormattedTextField) f).commitEdit();
                } catch (java.text.ParseException e) {
                    throw new AssertionError(e);
                }
            } else {
                f.setText(text);
            }
            f.postActionEvent();
        });
    }

    static void select(Object owner, String comboBox, Object item) throws Exception {
        JComboBox c = field(owner, comboBox);
        MenuTestSupport.onEdt(() -> c.setSelectedItem(item));
    }

    /** Sets a lookup as BaseLookup does after a choice in its dialog. */
    static void choose(Object owner, String lookup, Object entity) throws Exception {
        BaseLookup l = field(owner, lookup);
        MenuTestSupport.onEdt(() -> l.setEntity(entity));
    }

    /** Selects the table row whose column holds this value; returns the view row or -1. */
    static int selectRow(JTable table, int column, Object value) throws Exception {
        int[] row = {-1};
        MenuTestSupport.onEdt(() -> {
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

    /**
     * Answers the next lookup dialog that opens (a modal LookupDialog) as a user does: selects the row
     * whose first column holds this key and presses Enter.
     */
    static void pickInNextLookupDialog(Object key) {
        Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof LookupDialog && window.isShowing()) {
                    timer.stop();
                    JTable table = field(window, "table");
                    for (int i = 0; i < table.getRowCount(); i++) {
                        if (String.valueOf(key).equals(String.valueOf(table.getValueAt(i, 0)))) {
                            table.setRowSelectionInterval(i, i);
                        }
                    }
                    table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
                    window.setVisible(false);
                }
            }
        });
        timer.start();
    }

    static EntityManager freshEntityManager() {
        return Persistence.createEntityManagerFactory("PU").createEntityManager();
    }

    static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 100000000L, 36).toUpperCase();
    }

    static <T extends BaseForm> T open(String title) throws Exception {
        MenuTestSupport.messages.clear();
        MenuTestSupport.answer(javax.swing.JOptionPane.YES_OPTION);
        return MenuTestSupport.open(title);
    }
}
