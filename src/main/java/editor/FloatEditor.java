/*
 * Returns each number coming back from the inherited editor as a Float via floatValue().
 */
package editor;

public class FloatEditor extends DoubleEditor {

	public FloatEditor(String pattern) {
		super(pattern);
	}

	@Override
	protected Object fromEditor(Number value) {
		return value.floatValue();
	}
}
