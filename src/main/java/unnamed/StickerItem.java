/*
 * A sticker that draws a single Drawable through the sticker's matrix into realBounds, whose size,
 * at least 1×1, comes from the constructor or setDrawableWithSize. Opacity, visibility, source,
 * colour flags and colours are stored here, and opacity and visibility together set the drawable's
 * alpha.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An image sticker. originalDrawable keeps the drawable it was made with, so a fill can be taken
 * off again. Given a size, the drawable is drawn into that many pixels; otherwise into its
 * intrinsic size. opacity is a percentage.
 */
public class StickerItem extends Sticker {
    public Drawable drawable;
    public Drawable originalDrawable;
    /**
     * Percent from 0 to 100; the default 100 draws fully opaque.
     */
    public float opacity = 100;
    /**
     * Final, so only its values change; both constructors and setDrawableWithSize keep each side
     * at least 1 pixel.
     */
    public final Rect realBounds;

    public StickerItem(Drawable drawable) {
        // A drawable with no intrinsic size reports -1, which the other constructor raises to 1.
        this(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public StickerItem(Drawable drawable, float width, float height) {
        this.drawable = drawable;
        this.originalDrawable = drawable;
        // Sides are rounded, then raised to 1: a width of 0.4 gives 1 and a width of 120.6 gives
        // 121.
        this.realBounds = new Rect(0, 0, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The matrix places the sticker; save and restore keep it off the canvas for the next
        // sticker.
        canvas.concat(matrix);
        // Bounds are set again on each draw because the drawable can be swapped at any time.
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return realBounds.width();
    }

    @Override
    public int getHeight() {
        return realBounds.height();
    }

    @Override
    public void release() {
        drawable = null;
    }

    /** Opacity 50 gives alpha 127. A hidden sticker stays at alpha 0. */
    @Override
    public Sticker setAlpha(int opacity) {
        this.opacity = opacity;
        if (drawable != null) {
            drawable.setAlpha(visible ? (int) (opacity * 2.55) : 0);
        }
        return this;
    }

    @Override
    public Sticker setDrawable(Drawable drawable) {
        // Unlike the constructors, this leaves originalDrawable and the size unchanged, and the
        // new drawable gets no alpha until setAlpha runs.
        this.drawable = drawable;
        return this;
    }

    @Override
    public Sticker setDrawableWithSize(Drawable drawable, float maxWidth, float maxHeight) {
        this.drawable = drawable;
        realBounds.set(0, 0, Math.max(1, Math.round(maxWidth)), Math.max(1, Math.round(maxHeight)));
        return this;
    }

    public final void setSource(String source) {
        this.image = source;
    }

    public final void setColorChange(Boolean change) {
        this.colorChange = change != null && change;
    }

    public final void setFillColorChange(Boolean change) {
        this.fillColorChange = change != null && change;
    }

    public final void setVisible(Boolean visible) {
        // A null value counts as visible; the alpha is applied again so that hiding or showing
        // takes effect at once.
        this.visible = visible == null || visible;
        setAlpha((int) opacity);
    }

    public final void setColor(int color) {
        this.colorFilter = color;
    }

    public final void setFillColor(int color) {
        this.fillColor = color;
    }
}
