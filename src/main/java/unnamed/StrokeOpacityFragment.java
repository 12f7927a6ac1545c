/*
 * Supplies ValueSliderFragment with the "stroke_opacity" argument key, a maximum of 100, the
 * current stroke opacity from ColorSelection and the editor call that applies a new value.
 */
package unnamed;

/** Opacity of the selected text's stroke, 0 to 100 percent. */
public final class StrokeOpacityFragment extends ValueSliderFragment {
    @Override
    String argumentKey() {
        return "stroke_opacity";
    }

    @Override
    int maxValue() {
        return 100;
    }

    @Override
    float currentValue() {
        return ColorSelection.strokeOpacity;
    }

    @Override
    void apply(EditorFragment editor, int value) {
        editor.applyStrokeOpacity(value);
    }
}
