package unnamed;

/** Opacity of the selected sticker, 0 to 100 percent. */
public final class StickerOpacityFragment extends ValueSliderFragment {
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
        return ColorSelection.opacity;
    }

    @Override
    void apply(EditorFragment editor, int value) {
        editor.applyStickerOpacity(value);
    }

    /** A page coming into view (the sticker tab resumes only its current page) shows the selected sticker's opacity. */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }
}
