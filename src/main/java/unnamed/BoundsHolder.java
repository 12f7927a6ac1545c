/*
 * Abstract base whose subclasses each supply their bounds as an android.graphics.Rect.
 */
package unnamed;

import android.graphics.Rect;

public abstract class BoundsHolder {
    public abstract Rect getBounds();
}
