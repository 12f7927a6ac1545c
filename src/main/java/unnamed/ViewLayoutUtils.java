/*
 * Positions a view by setting all four of its edges in one call.
 */
package unnamed;

import android.view.View;

public abstract class ViewLayoutUtils {

    public static void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

}
