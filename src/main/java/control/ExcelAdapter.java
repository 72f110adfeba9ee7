/*
 * Adds spreadsheet-style copy and paste to a JTable. The constructor binds Ctrl+C and Ctrl+V on
 * the table to this listener, and actionPerformed dispatches on the command name. copy writes the
 * selected cells to the clipboard as tab-separated lines. paste reads such text back into the
 * cells, converting each value to its column's class through toColumnValue.
 */
package control;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Copy (Ctrl+C) and paste (Ctrl+V) of table cells with the clipboard, as tab
 * separated rows, the way spreadsheets exchange them.
 */
public class ExcelAdapter implements ActionListener {

    private final JTable table;

    public ExcelAdapter(JTable table) {
        this.table = table;
        KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK, false);
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK, false);
        // WHEN_FOCUSED makes the keys act only while the table itself has focus.
        table.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
        table.registerKeyboardAction(this, "Paste", paste, JComponent.WHEN_FOCUSED);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        if ("Copy".equals(e.getActionCommand())) {
            copy(clipboard);
        } else if ("Paste".equals(e.getActionCommand())) {
            paste(clipboard);
        }
    }

    private void copy(Clipboard clipboard) {
        // These are view indexes, as getValueAt expects, so the copy follows the shown order. With
        // a non-contiguous selection, every selected row is copied with every selected column.
        int[] rows = table.getSelectedRows();
        int[] columns = table.getSelectedColumns();
        if (rows.length == 0 || columns.length == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int row : rows) {
            for (int j = 0; j < columns.length; j++) {
                Object value = table.getValueAt(row, columns[j]);
                // A null cell becomes an empty field, so the columns stay aligned.
                sb.append(value == null ? "" : value.toString());
                if (j < columns.length - 1) {
                    sb.append('\t');
                }
            }
            // Every row ends with a newline, the last one included.
            sb.append('\n');
        }
        StringSelection selection = new StringSelection(sb.toString());
        clipboard.setContents(selection, selection);
    }

    // pastes from the first selected cell down and to the right, into editable cells only
    private void paste(Clipboard clipboard) {
        // getSelectedRow and getSelectedColumn give the lowest selected index, which is the
        // top-left corner of the paste.
        int startRow = table.getSelectedRow();
        int startColumn = table.getSelectedColumn();
        if (startRow < 0 || startColumn < 0) {
            return;
        }
        // A pending edit is committed first so it does not compete with the pasted values. If the
        // editor refuses its text, it stays open.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        try {
            String text = (String) clipboard.getData(DataFlavor.stringFlavor);
            // split drops trailing empty strings, so the final newline written by copy adds no
            // empty row.
            String[] lines = text.split("\r?\n");
            for (int i = 0; i < lines.length && startRow + i < table.getRowCount(); i++) {
                // The -1 limit keeps trailing empty cells: "a\t\t" is three cells, and the last
                // two clear their targets. Lines and cells past the table's edge are dropped.
                String[] cells = lines[i].split("\t", -1);
                for (int j = 0; j < cells.length && startColumn + j < table.getColumnCount(); j++) {
                    int row = startRow + i;
                    int column = startColumn + j;
                    // Read-only cells are skipped but still take their position, so the later
                    // values stay in their columns.
                    if (table.isCellEditable(row, column)) {
                        table.setValueAt(toColumnValue(cells[j].trim(), table.getColumnClass(column)), row, column);
                    }
                }
            }
        } catch (Exception ex) {
            // A non-text clipboard or a number that fails to parse ends the paste with a beep.
            // Cells already set before the failure keep their new values.
            Toolkit.getDefaultToolkit().beep();
        }
    }

    // numbers copied from a spreadsheet may carry thousands separators
    private static Object toColumnValue(String text, Class columnClass) {
        // Columns that are not numeric get the trimmed text as is.
        if (!Number.class.isAssignableFrom(columnClass)) {
            return text;
        }
        if (text.isEmpty()) {
            return null;
        }
        // "1,234.50" becomes 1234.50. Any Number class other than Integer, Long or Float
        // (BigDecimal, say) gets a Double. "12.5" in an Integer column throws, which the paste
        // turns into a beep.
        String number = text.replace(",", "");
        if (columnClass == Integer.class) {
            return Integer.valueOf(number);
        } else if (columnClass == Long.class) {
            return Long.valueOf(number);
        } else if (columnClass == Float.class) {
            return Float.valueOf(number);
        } else {
            return Double.valueOf(number);
        }
    }
}
