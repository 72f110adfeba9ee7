/*
 * A table cell editor for numbers in a JFormattedTextField that parses with a DecimalFormat
 * pattern. stopCellEditing commits or rejects the text, and getCellEditorValue returns the
 * committed number. toEditor and fromEditor convert between the cell's value and the number
 * edited, and subclasses may override them.
 */
package editor;

import java.awt.Component;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class DoubleEditor extends DefaultCellEditor {

	protected JFormattedTextField field;

	public DoubleEditor() {
		this("#,##0.00");
	}

	public DoubleEditor(String pattern) {
		super(new JFormattedTextField());
		field = (JFormattedTextField) getComponent();
		field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat(pattern))));
		field.setHorizontalAlignment(SwingConstants.TRAILING);
		// PERSIST keeps typed text on focus loss without committing or reverting it, so
		// stopCellEditing alone decides.
		field.setFocusLostBehavior(JFormattedTextField.PERSIST);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		super.getTableCellEditorComponent(table, value, isSelected, row, column);
		// Any value that is not a Number opens as an empty field.
		field.setValue(value instanceof Number ? toEditor((Number) value) : null);
		return field;
	}

	@Override
	public Object getCellEditorValue() {
		// getValue holds the last committed value, not the text still being typed.
		Object value = field.getValue();
		if (value instanceof Number) {
			return fromEditor((Number) value);
		}
		return null;
	}

	@Override
	public boolean stopCellEditing() {
		// Blank text clears the cell to null.
		if (field.getText().trim().isEmpty()) {
			field.setValue(null);
		} else {
			try {
				// commitEdit parses the text with the pattern, so "1,234.5" becomes 1234.5.
				field.commitEdit();
			} catch (ParseException e) {
				// not a number: stay in the cell
				Toolkit.getDefaultToolkit().beep();
				// Returning false keeps the editor open on the bad text.
				return false;
			}
		}
		return super.stopCellEditing();
	}

	// value of the cell as shown in the editor
	protected Number toEditor(Number value) {
		return value;
	}

	// value typed in the editor as stored in the cell
	protected Object fromEditor(Number value) {
		// DecimalFormat may return a Long, so "12" becomes 12.0 here to keep the cell a Double.
		return value.doubleValue();
	}
}
