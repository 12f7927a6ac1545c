/*
 * Builds an ObjectAnimator that moves a property along a Path; with no converter passed, the
 * property itself must take PointF values.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class ObjectAnimatorHelper {
    public static <T, V> ObjectAnimator createPathAnimator(T target, Property<T, V> property, Path nativePath) {
        return ObjectAnimator.ofObject(target, property, null, nativePath);
    }
}
