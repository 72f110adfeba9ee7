/*
 * Passes numbers through unchanged going forward; going back it turns Double, Long or Float input
 * into a Double, with 0.0 for any other type.
 */
package converter;

import org.jdesktop.beansbinding.Converter;

public class DoubleConverter extends Converter {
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
		 
		 if (arg instanceof Double)
			 return arg;
		 else if (arg instanceof Long)
			 return ((Long)arg).doubleValue();
		 else if (arg instanceof Float)
			 return ((Float)arg).doubleValue();
		 else 
			 return 0.0;
	}

}
