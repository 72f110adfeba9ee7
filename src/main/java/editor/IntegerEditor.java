/*
 * Returns each edited number as an Integer via intValue(), so any fraction is dropped.
 */
package editor;

public class IntegerEditor extends DoubleEditor {

	public IntegerEditor(String pattern) {
		super(pattern);
	}

	@Override
	protected Object fromEditor(Number value) {
		return value.intValue();
	}
}
