/*
 * Maps one-letter branch status codes to display texts and back for a binding, and offers those
 * texts as combo-box choices. Forward lookups key on the first character of the stored value,
 * while reverse lookups search by the full display text and return the code as a Character.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class BranchDataStatusConverter extends BaseConverter {
    BidiMap map = new DualHashBidiMap();

    public BranchDataStatusConverter() {
        map.put('A', "Approved");
        map.put('C', "Cancelled");
        map.put('N', "New");
    }

	@Override
	public Object convertForward(Object arg) {
		if (arg == null || arg.toString().trim().isEmpty())
			return null;
		
		Object result = null;
		// Only the first character counts, so "Approved" read as a code gives 'A' and then
		// "Approved"; blank input has already returned, which keeps charAt(0) away from an empty
		// string.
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
	    result = map.getKey(arg.toString());

        if (result == null)
            return null;

	    return result.toString().charAt(0);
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
