/*
 * Maps one-letter withdrawal codes to texts such as "Sales Invoice" and back, and lists the texts
 * for a combo box. Forward conversion keys on the first character and reverse conversion on the
 * exact text.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class WithdrawalTypeConverter extends BaseConverter {
    BidiMap map = new DualHashBidiMap();

    public WithdrawalTypeConverter() {
        map.put('D', "Delivery Receipt");
        map.put('W', "Internal Use");
        map.put('I', "Sales Invoice");
        map.put('S', "Slicing");
    }

    @Override
	public Object convertForward(Object arg) {
		if (arg == null || arg.toString().trim().isEmpty())
			return null;
		
		Object result = null;
		result = map.get(arg.toString().charAt(0));
		
		if (result == null)
			return null;
		
		return result.toString();
	}

    @Override
	public Object convertReverse(Object arg) {
	    if (arg == null)
	        return null;

	    Object result = null;
	    // "Internal Use" gives 'W' and "Slicing" gives 'S'; anything else, an empty string
	    // included, gives null.
	    result = map.getKey(arg.toString());

        if (result == null)
            return null;

	    return result.toString().charAt(0);
	}

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel ret = new DefaultComboBoxModel();
        // Entries arrive in hash order, not in the order of the put calls.
        for (Object val : map.values()) {
           ret.addElement(val.toString());
        }
        return ret;
    }
}
