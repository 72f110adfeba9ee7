/*
 * Edits table cells as plain text in a JTextField, showing the value's toString (empty for null)
 * with all text selected so typing replaces it.
 */
package editor;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

public class StringEditor extends DefaultCellEditor {

	public StringEditor() {
		super(new JTextField());
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		JTextField field = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
		field.setText(value == null ? "" : value.toString());
		field.selectAll();
		return field;
	}
}
