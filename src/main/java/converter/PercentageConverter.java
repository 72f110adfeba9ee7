/*
 * Scales stored fractions to percentages for display and back: forward conversion multiplies by
 * 100 as a double, and reverse conversion divides by 100 as a float.
 */
package converter;

import java.math.BigDecimal;

import org.jdesktop.beansbinding.Converter;

public class PercentageConverter extends Converter {
	@Override
	public Object convertForward(Object arg) {
		if (arg == null)
			return null;

		// Example: BigDecimal 0.125 becomes 12.5; types not listed here, Double included, give
		// 0.0.
		if (arg instanceof BigDecimal)
			return ((BigDecimal)arg).doubleValue() * 100.0;
		else if (arg instanceof Long)
			 return ((Long)arg).doubleValue() * 100.0;
		else if (arg instanceof Float)
			return ((Float)arg).doubleValue() * 100.0;
		else
			return 0.0;
	}

	@Override
	public Object convertReverse(Object arg) {
		 if (arg == null)
	            return null;

		 // A Double 12.5 returns 0.125f; unmatched types return the Double 0.0.
		 if (arg instanceof Float)
			 return (Float)arg / 100.0f;
		 else if (arg instanceof Long)
			 return ((Long)arg).floatValue() / 100.0f;
		 else if (arg instanceof Double)
			 return ((Double)arg).floatValue() / 100.0f;
		 else 
			 return 0.0;
	}

}
