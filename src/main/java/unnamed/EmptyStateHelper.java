package unnamed;

import android.app.Activity;
import android.view.View;

import com.sollalix.business.flyers.R;

/**
 * Shows the more-apps screen's empty state (its emptyView) when it has no stored app to slide, and
 * hides it again for an app that is shown.
 */
public final class EmptyStateHelper {
    public final Activity activity;

    public EmptyStateHelper(Activity activity) {
        this.activity = activity;
    }

    public void showItem(AdsAdvertise item) {
        setEmptyVisible(item == null);
    }

    public void showEmpty() {
        setEmptyVisible(true);
    }

    private void setEmptyVisible(boolean visible) {
        if (AppUtils2.isActivityValid(this.activity)) {
            View emptyView = this.activity.findViewById(R.id.emptyView);
            if (emptyView != null) {
                emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
