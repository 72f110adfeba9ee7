/*
 * Formats numeric and date cells and paints the whole row yellow when the value in column 13 is
 * less than the value in column 17. The same instance is reused for every cell it renders, so text
 * and colours are reset on each call. This renderer sets colours explicitly, so the row highlight
 * overrides both the normal and the selected background.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class BelowMinimumRenderer extends DefaultTableCellRenderer {

	/**
	 * Optional decimals drop trailing zeros, so 1234.5 shows as "1,234.5" and 12.0 as "12".
	 */
	DecimalFormat format = new DecimalFormat("#,##0.##");

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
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
			String strAmount = format.format((Double) value);
			setHorizontalAlignment(SwingConstants.RIGHT);
			setText(strAmount);
		}

		// Dates keep the default alignment and only their text is replaced.
		if (value instanceof Date) {
			String strDate = new SimpleDateFormat("MM/dd/yyyy").format((Date) value);
			setText(strDate);

		}

		// Only text exactly equal to "-0.00" is rewritten here; other strings pass through
		// unchanged.
		if (getText().equals("-0.00")) {
			setText("0.00");
		}
		
		// Both branches set colours because the component is shared, so a previous cell's colours
		// would otherwise carry over.
		if (isSelected) {
			setForeground(Color.black);
            
			setBackground(new Color(57,200,200));
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		
		// highlight rows where column 13 is below column 17
		try{
		// Columns 13 and 17 are view indices of the same row, read for every rendered cell; a
		// non-Double value makes the cast fail, the message is printed, and the row keeps its
		// normal colour.
		if (table.getValueAt(row, 13) != null && table.getValueAt(row, 17) != null) {	
		 if((Double)table.getValueAt(row, 13) < (Double)table.getValueAt(row, 17) )
             setBackground( Color.YELLOW) ; 
		}
		}catch(Exception e){
			System.out.println(e.getMessage());
		}

		return this;
	}
}
