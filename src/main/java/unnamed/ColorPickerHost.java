package unnamed;

/**
 * The shape-crop screen as the pattern and colour lists see it.
 */
public interface ColorPickerHost {
    void onPatternSelected(String patternUrl);
}
