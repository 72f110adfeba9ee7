/*
 * Binding converter for Long properties: values pass forward unchanged, and on the way back
 * numbers are widened or narrowed and text is trimmed and parsed.
 */
package converter;

import org.jdesktop.beansbinding.Converter;

public class LongConverter extends Converter {
	@Override
	public Object convertForward(Object arg) {
		if (arg == null)
			return null;

		return arg;
	}

	@Override
	public Object convertReverse(Object arg) {
		if (arg == null)
			return null;

		// An Integer 7 becomes 7L; blank text gives null rather than a parse error.
		if (arg instanceof Long)
			return arg;
		else if (arg instanceof Number)
			return ((Number) arg).longValue();
		else if (arg.toString().trim().isEmpty())
			return null;
		else
			// a NumberFormatException is reported by the binding as a conversion failure
			return Long.valueOf(arg.toString().trim());
	}

}
