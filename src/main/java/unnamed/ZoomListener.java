package unnamed;

import com.sollalix.business.flyers.ui.activity.FullScreenActivity;

/** Registers an activity's zoom buttons with a ZoomLayout; ZoomAlphaController dims them at the zoom limits. */
public final class ZoomListener {
    public final FullScreenActivity activity;

    public ZoomListener(FullScreenActivity activity) {
        this.activity = activity;
    }
}
