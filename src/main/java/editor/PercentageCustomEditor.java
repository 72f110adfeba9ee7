/*
 * Turns a typed percentage back into a Float fraction: typing 12.5 stores 0.125f.
 */
package editor;

public class PercentageCustomEditor extends PercentageEditor {

	public PercentageCustomEditor(String pattern) {
		super(pattern);
	}

	// for Float columns (discount percentages)
	@Override
	protected Object fromEditor(Number value) {
		return (float) (value.doubleValue() / 100.0);
	}
}
