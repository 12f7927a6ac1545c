/*
 * Static helpers that set a popup window's enter and exit transitions by passing them straight to
 * PopupWindow.
 */
package unnamed;

import android.transition.Transition;
import android.widget.PopupWindow;

public abstract class PopupTransitions {
    public static void setPopupEnterTransition(PopupWindow window, Transition transition) {
        window.setEnterTransition(transition);
    }

    public static void setPopupExitTransition(PopupWindow window, Transition transition) {
        window.setExitTransition(transition);
    }
}
