package unnamed;

/**
 * The shape-crop screen as the pattern and colour lists see it.
 */
public interface ColorPickerHost {
    void onPatternSelected(String patternUrl);

    void onShapeSelected(String shapeUrl);

    /**
     * null clears the background colour; 9999 is the list's "none" slot.
     */
    void onBackgroundColorSelected(Integer color);
}
