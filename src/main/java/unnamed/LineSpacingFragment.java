package unnamed;

/** Extra space between the lines of the selected text, 0 to 100. */
public final class LineSpacingFragment extends ValueSliderFragment {
    @Override
    String argumentKey() {
        return "line_spacing";
    }

    @Override
    int maxValue() {
        return 100;
    }

    @Override
    float currentValue() {
        return (float) ColorSelection.lineSpacing;
    }

    @Override
    void apply(EditorFragment editor, int value) {
        editor.applyLineSpacing(value);
    }
}
