/*
 * Binding converter for Integer properties: values pass forward unchanged, and on the way back
 * numbers are narrowed and text is trimmed and parsed.
 */
package converter;

import org.jdesktop.beansbinding.Converter;

public class IntegerConverter extends Converter {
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

		// A Double 3.9 becomes 3 through intValue; blank text gives null, and " 42 " gives 42.
		if (arg instanceof Integer)
			return arg;
		else if (arg instanceof Number)
			return ((Number) arg).intValue();
		else if (arg.toString().trim().isEmpty())
			return null;
		else
			// a NumberFormatException is reported by the binding as a conversion failure
			return Integer.valueOf(arg.toString().trim());
	}

}
