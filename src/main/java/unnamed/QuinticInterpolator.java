/*
 * Eases animation progress with a fifth-power curve. Mode 0 accelerates as input^5, and every
 * other mode decelerates as (input-1)^5 + 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticInterpolator implements Interpolator {

    public final int easingMode;

    public QuinticInterpolator(int easingMode) {
        this.easingMode = easingMode;
    }

    @Override
    public float getInterpolation(float input) {
        switch (this.easingMode) {
            case 0:
                return input * input * input * input * input;
            case 1:
            case 2:
            case 3:
            default:
                // At input 0.5 this gives 0.96875, while mode 0 gives 0.03125.
                float shifted = input - 1.0f;
                return (shifted * shifted * shifted * shifted * shifted) + 1.0f;
        }
    }
}
