package unnamed;

import android.view.View;

import com.sollalix.business.flyers.ui.logomaker.BusinessCardMainActivity1;

/**
 * The logo maker's catalog load (kind 9): the catalogs fill its pager and tabs; a failure shows the
 * retry view and, with a message, a snackbar.
 */
public final class LoadCallback implements RequestCallback {
    public final BusinessCardMainActivity1 activity;
    public final int kind;

    public LoadCallback(BusinessCardMainActivity1 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemListChanged(CatalogResponse list) {
        activity.loadCatalogs(list);
        showState(View.VISIBLE, View.GONE);
    }

    /** A template answer carries no catalogs: the screen leaves the loading state all the same. */
    @Override
    public void onResponse(ApiResponse response) {
        showState(View.VISIBLE, View.GONE);
    }

    @Override
    public void onError(String message) {
        showState(View.GONE, View.VISIBLE);
        if (activity.viewPager != null && AppUtils2.isContextAlive(activity) && message != null && !message.isEmpty()) {
            AppUtils2.showSnackbarWithAnchor(activity, activity.viewPager, activity.anchorLayout, message);
        }
    }

    private void showState(int tabs, int error) {
        if (activity.tabLayout != null) activity.tabLayout.setVisibility(tabs);
        if (activity.errorLayout != null) activity.errorLayout.setVisibility(error);
        if (activity.progressIndicatorText != null) activity.progressIndicatorText.setVisibility(View.GONE);
        if (activity.errorProgress != null) activity.errorProgress.setVisibility(View.GONE);
    }
}
