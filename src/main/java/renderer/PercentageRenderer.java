/*
 * Table cell renderer that shows numeric fractions as percentages, right-aligned, using a
 * DecimalFormat pattern chosen by the caller.
 */
package renderer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class PercentageRenderer extends DefaultTableCellRenderer {

	DecimalFormat format;

	public PercentageRenderer(String pattern) {
		format = new DecimalFormat(pattern);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Non-numeric values keep the default text and alignment set here.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// rates are kept as fractions (0.12) and shown as percentages (12%)
		if (value instanceof Number) {
			setHorizontalAlignment(SwingConstants.RIGHT);
			// The value is scaled by 100 before formatting: with pattern "0.0", 0.125 shows as
			// 12.5%.
			setText(format.format(((Number) value).doubleValue() * 100.0) + "%");
		}

		return this;
	}
}
