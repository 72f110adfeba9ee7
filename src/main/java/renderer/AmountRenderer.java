/*
 * Right-aligned two-decimal display for table cells holding BigDecimal, Float or Double, with
 * thousands grouping; any other value keeps the text and alignment set by the default renderer.
 * Numeric values are converted to double before formatting, so BigDecimal precision beyond double
 * is lost.
 */
package renderer;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class AmountRenderer extends DefaultTableCellRenderer {

	DecimalFormat format = new DecimalFormat("#,##0.00");

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// The superclass call applies selection colours, font, border and default text first; the
		// branches below only replace text and alignment.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value instanceof BigDecimal) {
			String strAmount = format.format(((BigDecimal) value).doubleValue());

			setHorizontalAlignment(SwingConstants.RIGHT);
			setText(strAmount);
		}

		if (value instanceof Float) {
			String strAmount = format.format(((Float) value).doubleValue());
			setHorizontalAlignment(SwingConstants.RIGHT);
			setText(strAmount);
		}

		if (value instanceof Double) {
			
			// Negative zero compares equal to 0., so Math.abs turns -0.0 into 0.0 and the cell
			// shows "0.00" rather than "-0.00".
			String strAmount = ((Double) value).doubleValue() == 0. ? format.format(Math.abs(((Double) value)
					.doubleValue())) : format.format((Double) value);

			setHorizontalAlignment(SwingConstants.RIGHT);
			setText(strAmount);

		}

		return this;
	}
}
