package editor;

public class PercentageEditor extends DoubleEditor {

	public PercentageEditor(String pattern) {
		super(pattern);
	}

	// rates are kept as fractions (0.12) and typed as percentages (12)
	@Override
	protected Number toEditor(Number value) {
		return value.doubleValue() * 100.0;
	}

	@Override
	protected Object fromEditor(Number value) {
		return value.doubleValue() / 100.0;
	}
}
