/*
 * Sums measured text widths: each addText measures the string with the measurer's current font id
 * and adds it to width, which starts at 0.
 */
package unnamed;

public final class TextWidthAccumulator extends AssetUtils {
    public final TextMeasurer measurer;
    public float width;

    public TextWidthAccumulator(TextMeasurer measurer) {
        this.measurer = measurer;
        this.width = 0.0f;
    }

    @Override
    public final void addText(String text) {
        float previous = width;
        TextMeasurer textMeasurer = measurer;
        width = TextMeasurer.measureWidth(textMeasurer, text, textMeasurer.mFontCache.fontId) + previous;
    }
}
