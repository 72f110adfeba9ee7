/*
 * Right-aligns numeric cells and formats them with digit grouping and at most two decimals, e.g.
 * 1234.5 as "1,234.5".
 */
package renderer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class QuantityRenderer extends DefaultTableCellRenderer {

	DecimalFormat format = new DecimalFormat("#,##0.##");

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value instanceof Number) {
			double quantity = ((Number) value).doubleValue();
			// Negative zero and small negatives that round to zero would print as "-0"; the two
			// checks turn both into "0", e.g. -0.001.
			String strQuantity = format.format(quantity == 0. ? 0. : quantity);

			setHorizontalAlignment(SwingConstants.RIGHT);
			setText(strQuantity.equals("-0") ? "0" : strQuantity);
		}

		return this;
	}
}
