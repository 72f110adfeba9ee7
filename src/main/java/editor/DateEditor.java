/*
 * A table cell editor for Date values typed as text in a SimpleDateFormat pattern. The text is
 * parsed in stopCellEditing, which keeps the result for getCellEditorValue.
 */
package editor;

import java.awt.Component;
import java.awt.Toolkit;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

public class DateEditor extends DefaultCellEditor {

	JTextField field;
	SimpleDateFormat format;
	Date date;

	public DateEditor() {
		this("MM/dd/yyyy");
	}

	public DateEditor(String pattern) {
		super(new JTextField());
		field = (JTextField) getComponent();
		format = new SimpleDateFormat(pattern);
		// Non-lenient parsing rejects impossible days and months instead of rolling them into the
		// next month.
		format.setLenient(false);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		super.getTableCellEditorComponent(table, value, isSelected, row, column);
		// A cell that is not a Date opens empty.
		field.setText(value instanceof Date ? format.format((Date) value) : "");
		return field;
	}

	@Override
	public Object getCellEditorValue() {
		// This is the date parsed by the last successful stopCellEditing.
		return date;
	}

	@Override
	public boolean stopCellEditing() {
		String text = field.getText().trim();
		// Blank text clears the cell to null.
		if (text.isEmpty()) {
			date = null;
		} else {
			try {
				date = format.parse(text);
			} catch (ParseException e) {
				// not a date in the editor's pattern: stay in the cell
				Toolkit.getDefaultToolkit().beep();
				// Returning false keeps the editor open on the bad text.
				return false;
			}
		}
		// The superclass then ends editing, and the table reads getCellEditorValue.
		return super.stopCellEditing();
	}
}
