package unnamed;

/** Letter spacing of the selected text, 0 to 50 (a fiftieth of an em each). */
public final class LetterSpacingFragment extends ValueSliderFragment {
    @Override
    String argumentKey() {
        return "latter_spacing";
    }

    @Override
    int maxValue() {
        return 50;
    }

    @Override
    float currentValue() {
        return (float) ColorSelection.letterSpacing;
    }

    @Override
    void apply(EditorFragment editor, int value) {
        editor.applyLetterSpacing(value);
    }
}
