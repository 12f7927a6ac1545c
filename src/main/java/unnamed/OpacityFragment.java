/*
 * Fills in ValueSliderFragment for opacity: the "opacity" key, a maximum of 100, a start value
 * from ColorSelection.opacity, and apply through the editor.
 */
package unnamed;

/** Opacity of the selected text, 0 to 100 percent. */
public final class OpacityFragment extends ValueSliderFragment {
    @Override
    String argumentKey() {
        return "opacity";
    }

    @Override
    int maxValue() {
        return 100;
    }

    @Override
    float currentValue() {
        return (float) ColorSelection.opacity;
    }

    @Override
    void apply(EditorFragment editor, int value) {
        editor.applyTextOpacity(value);
    }
}
