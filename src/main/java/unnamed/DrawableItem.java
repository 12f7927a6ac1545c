package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * These fields stay null or 0f until a caller sets them.
 */
public class DrawableItem extends ShapeSticker {
    public Drawable drawable;

    public Rect bounds;

    public float scale;

}
