/*
 * Plugs shadow into the shared value slider: it takes the start value from
 * ColorSelection.shadowDistance and sends each chosen value to the editor's applyTextShadow.
 */
package unnamed;

/** Shadow of the selected text, 0 (none) to 100. */
public final class ShadowFragment extends ValueSliderFragment {
    @Override
    String argumentKey() {
        return "shadow";
    }

    @Override
    int maxValue() {
        return 100;
    }

    @Override
    float currentValue() {
        return (float) ColorSelection.shadowDistance;
    }

    @Override
    void apply(EditorFragment editor, int value) {
        editor.applyTextShadow(value);
    }
}
