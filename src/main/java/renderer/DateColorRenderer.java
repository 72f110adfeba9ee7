/*
 * Shows dates like its parent and paints any date earlier than today's midnight in red.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTable;

public class DateColorRenderer extends DateRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// dates before today (past due) are shown in red
		Calendar today = Calendar.getInstance();
		// Clearing the time fields makes a date from earlier today compare as not past due; only
		// days before today turn red.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);

		if (value instanceof Date && ((Date) value).before(today.getTime())) {
			setForeground(Color.RED);
		} else {
			// One renderer instance paints many cells, so the red must be reset here or it would
			// carry over to later cells.
			setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		}

		return this;
	}
}
