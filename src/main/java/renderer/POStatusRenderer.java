/*
 * Table cell renderer that first paints the cell the default way, for colors and selection, and
 * then swaps in the text that POStatusConverter gives for the stored value.
 */
package renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import converter.POStatusConverter;

public class POStatusRenderer extends DefaultTableCellRenderer {

	POStatusConverter converter = new POStatusConverter();

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		Object text = converter.convertForward(value);
		// If the converter returns null, the default text of the raw value stays.
		if (text != null) {
			setText(text.toString());
		}

		return this;
	}
}
