package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A shape sticker drawn from a Drawable at its intrinsic size; opacity is a percentage (100 = opaque).
 */
public class DrawableItem extends ShapeSticker {
    public Drawable drawable;

    public Rect bounds;

    public float scale;

    public float opacity = 100f;

    public DrawableItem(Drawable drawable) {
        this.drawable = drawable;
        this.bounds = new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
}
