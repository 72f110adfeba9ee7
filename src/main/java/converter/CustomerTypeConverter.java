/*
 * Converts two-letter customer account codes to their descriptions and back, and lists the
 * descriptions for a combo box. Keys are whole Strings, so both lookups use the full value rather
 * than its first character, and the reverse result stays a String.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class CustomerTypeConverter extends BaseConverter {
    BidiMap map = new DualHashBidiMap();

    public CustomerTypeConverter() {
        map.put("KA", "Key Reseller Account");
        map.put("SA", "Special Reseller Account");
        map.put("GA", "General Reseller Account");
        map.put("CA", "Consignor Account");
        map.put("PA", "Personal Account");
        map.put("OA", "Other Account");
    }

	@Override
	public Object convertForward(Object arg) {
		// A missing, blank or unknown code yields "" rather than null, so forward conversion never
		// returns null.
		if (arg == null || arg.toString().trim().isEmpty())
			return "";
		
		Object result = null;
		// The lookup is exact and case-sensitive: "KA" finds its entry, while " KA" or "ka" gives
		// "".
		result = map.get(arg.toString());
		
		if (result == null)
			return "";
		
		return result.toString();
	}

	@Override
	public Object convertReverse(Object arg) {
	    if (arg == null)
	        return null;

	    Object result = null;
	    result = map.getKey(arg.toString());

        if (result == null)
            return null;

	    return result.toString();
	}

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel ret = new DefaultComboBoxModel();
        Object[] values = map.values().toArray();
        for (int i = 0; i < values.length; i++) {
            ret.addElement(values[i].toString());
        }
        return ret;
    }
}
