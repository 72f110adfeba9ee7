package converter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdesktop.beansbinding.Converter;

/**
 * Converts between java.sql.Time and java.util.Date.
 */
public class TimeConverter extends Converter {
	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

	@Override
	public Object convertForward(Object arg) {
		// Arg must be a non-null Time; null throws here.
		return new java.util.Date(((java.sql.Time)arg).getTime());
	}

	/**
	 * For example 14:37:52 becomes 14:37:00.
	 */
	@Override
	public Object convertReverse(Object arg) {
		// keep hours and minutes only, seconds are reset to zero
		return java.sql.Time.valueOf(sdf.format((Date) arg) + ":00");
	}

}
