/*
 * Widens BigDecimal, Long or Float values to double for display, and narrows Long or Double input
 * back to float on the way back.
 */
package converter;

import java.math.BigDecimal;

import org.jdesktop.beansbinding.Converter;

public class FloatConverter extends Converter {
	@Override
	public Object convertForward(Object arg) {
		if (arg == null)
			return null;

		// Types outside these branches, Double included, give 0.0.
		if (arg instanceof BigDecimal)
			return ((BigDecimal)arg).doubleValue();
		else if (arg instanceof Long)
			 return ((Long)arg).doubleValue();
		else if (arg instanceof Float)
			return ((Float)arg).doubleValue();
		else
			return 0.0;
	}

	@Override
	public Object convertReverse(Object arg) {
		 if (arg == null)
	            return null;

		 // Unmatched types return the literal 0.0, which is a Double.
		 if (arg instanceof Float)
			 return arg;
		 else if (arg instanceof Long)
			 return ((Long)arg).floatValue();
		 else if (arg instanceof Double)
			 return ((Double)arg).floatValue();
		 else 
			 return 0.0;
	}

}
