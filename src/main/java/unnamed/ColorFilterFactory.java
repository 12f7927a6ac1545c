/*
 * Wraps a color and a blend mode, passed as a plain object, into a color filter.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;

public abstract class ColorFilterFactory {

    /**
     * obj must be a BlendMode, or the cast throws.
     */
    public static ColorFilter create(int color, Object obj) {
        return new BlendModeColorFilter(color, (BlendMode) obj);
    }
}
