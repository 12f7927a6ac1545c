/*
 * Receives refresh and item events for a SearchTagFragment and acts on that fragment's fields. A
 * pull-to-refresh reloads the tags, and a tapped tag string becomes the search category. A tapped
 * BusinessCard is stored as the selection and leads either to an item-click ad or to the export
 * sheet with a paywall source. The remaining callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SearchItemListener implements SwipeRefreshLayout.OnRefreshListener, CategoryListener {
    public final SearchTagFragment host;

    public SearchItemListener(SearchTagFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        SearchTagFragment host = this.host;
        String str = host.categoryName;
        host.reloadTags();
    }

    @Override
    public void onItemChecked(int i, Boolean bool) {
    }

    @Override
    public void onItemClick(int i) {
    }

    @Override
    public void onItemClick(int position, Object item) {
        SearchTagFragment host = this.host;
        // isClicked blocks repeat taps until something clears it. The fragment's runnable is
        // posted with a 500 ms delay only when both handler and runnable exist.
        if (!host.isClicked) {
            host.isClicked = true;
            if (host.handler != null && host.runnable != null) {
                host.handler.postDelayed(host.runnable, 500);
            }
            try {
                if (item != null && (item instanceof BusinessCard)) {
                    item.toString();
                    BusinessCard businessCard = (BusinessCard) item;
                    host.selectedJsonListObj = businessCard;
                    // Free items (isFree not 0) and premium users take the ad path; a paid item
                    // for a non-premium user opens the export sheet. A null isFree throws here and
                    // is caught below.
                    if (businessCard.getIsFree().intValue() != 0 || PrefsManager.getInstance().isPremium()) {
                        host.showItemClickAd();
                    } else {
                        androidx.fragment.app.FragmentActivity mActivity = host.getActivity();
                        Bundle bundle = new Bundle();
                        bundle.putString("paywall_come_from", "home_search_pro_template");
                        CallbackRouter.getInstance().showBottomExportSheetDialog(mActivity, bundle, new ByteDataHandler(19));
                    }
                }
            } catch (Throwable th) {
                // Any error in this branch is printed and dropped, and isClicked stays set.
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(View view, int i) {
    }

    @Override
    public void onItemClick(int i, String str) {
        // A tapped tag is searched.
        if (str != null && !str.isEmpty()) {
            this.host.applySearchCategory(str);
        }
    }
}
