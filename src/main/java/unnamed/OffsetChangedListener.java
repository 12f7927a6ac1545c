/*
 * Each scroll of the app bar reports its offset here. The toolbar is looked up again on every
 * call, and its transition runs only when the collapsed state differs from the stored flag.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.sollalix.business.flyers.R;

/**
 * Fades the host's toolbar background (a TransitionDrawable) to solid once the collapsing header is
 * scrolled away, and back to clear when it shows again.
 */
public final class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    public final Activity activity;
    /**
     * This remembers the last state so that each crossing fades once, not on every scroll frame.
     */
    public boolean collapsed = false;

    public OffsetChangedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        View toolbar = this.activity.findViewById(R.id.toolbar);
        Drawable background = toolbar != null ? toolbar.getBackground() : null;
        // A toolbar that is missing or has another kind of background is left alone.
        if (!(background instanceof TransitionDrawable)) {
            return;
        }
        // The offset is 0 when the header is expanded and grows negative as it scrolls. With a
        // range of 300, an offset of -300 counts as collapsed and -299 does not.
        boolean nowCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
        if (nowCollapsed != this.collapsed) {
            this.collapsed = nowCollapsed;
            if (nowCollapsed) {
                ((TransitionDrawable) background).startTransition(200);
            } else {
                ((TransitionDrawable) background).reverseTransition(200);
            }
        }
    }
}
