/*
 * Formats Date cell values with a SimpleDateFormat pattern, month/day/year by default; other
 * values keep the text the default renderer set from them.
 */
package renderer;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DateRenderer extends DefaultTableCellRenderer {

	SimpleDateFormat format;

	public DateRenderer() {
		this("MM/dd/yyyy");
	}

	public DateRenderer(String pattern) {
		format = new SimpleDateFormat(pattern);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Non-Date values, null included, keep the default renderer's text.
		if (value instanceof Date) {
			setText(format.format((Date) value));
		}

		return this;
	}
}
