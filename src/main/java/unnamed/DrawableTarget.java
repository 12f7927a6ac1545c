/*
 * Receives a loaded drawable or bitmap result, with its type number choosing which result type is
 * expected.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class DrawableTarget implements DrawableCallback {
    /**
     * Selects the case in onResult; values other than 0 to 11 take the default case, which expects
     * a Drawable.
     */
    public final int type;

    public DrawableTarget(int type) {
        this.type = type;
    }

    @Override
    public void onRelease() {
        // The switch has no cases, so release does nothing for any type.
        switch (this.type) {
        }
    }

    // Only checks the result type; the cases 5, 9 and 11 expect a bitmap
    @Override
    public void onResult(Object result) {
        // Each case casts the result and returns. A result of the wrong class throws
        // ClassCastException, while null passes every cast. The result is not kept or used.
        switch (this.type) {
            case 0: {
                Drawable drawable = (Drawable) result;
                return;
            }
            case 1: {
                Drawable drawable = (Drawable) result;
                return;
            }
            case 2: {
                Drawable drawable = (Drawable) result;
                return;
            }
            case 3: {
                Drawable drawable = (Drawable) result;
                return;
            }
            case 4: {
                Drawable drawable = (Drawable) result;
                return;
            }
            case 5: {
                Bitmap bitmap = (Bitmap) result;
                return;
            }
            case 6: {
                Drawable drawable = (Drawable) result;
                return;
            }
            case 7: {
                Drawable drawable = (Drawable) result;
                return;
            }
            case 8: {
                Drawable drawable = (Drawable) result;
                return;
            }
            case 9: {
                Bitmap bitmap = (Bitmap) result;
                return;
            }
            case 10: {
                Drawable drawable = (Drawable) result;
                return;
            }
            case 11: {
                Bitmap bitmap = (Bitmap) result;
                return;
            }
            default: {
                Drawable drawable = (Drawable) result;
                return;
            }
        }
    }

}
