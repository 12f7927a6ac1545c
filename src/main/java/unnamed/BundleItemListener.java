/*
 * Listener that SampleBundleImgListFragment gives its list. Only onItemClick(int, Object) acts,
 * opening either the bundle template screen or the purchase screen; the other click callbacks are
 * empty. It also posts scroll-progress updates to the list and shows or hides the fragment's
 * back-to-top search button. It reads and writes the fragment's isClicked, handler, runnable and
 * jsonListObj fields directly.
 */
package unnamed;

import android.view.View;

import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;

public final class BundleItemListener implements ProgressIndicator, CategoryListener {
    public final SampleBundleImgListFragment fragment;

    public BundleItemListener(SampleBundleImgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // unnamed.CategoryListener
    public void onItemClick(View v, int pos) {
    }

    @Override // unnamed.CategoryListener
    public void onItemChecked(int pos, Boolean obj) {
    }

    @Override // unnamed.CategoryListener
    public void onItemClick(int num) {
    }

    @Override // unnamed.CategoryListener
    public void onItemClick(int pos, String str) {
    }

    @Override // unnamed.CategoryListener
    public void onItemClick(int pos, Object obj) {
        SampleBundleImgListFragment fragment = this.fragment;
        // Taps are debounced: once isClicked is true, further clicks return at once until
        // something clears it. The fragment's runnable is posted with a 500 ms delay, and nothing
        // is posted without both handler and runnable.
        if (fragment.isClicked) {
            return;
        }
        fragment.isClicked = true;
        if (fragment.handler != null && fragment.runnable != null) {
            fragment.handler.postDelayed(fragment.runnable, 500L);
        }
        try {
            // Only a Catalog opens anything. A free bundle (getIsFree() not 0), or any
            // bundle for a premium user, opens the template screen. PRO bundles show the
            // purchase screen.
            if (obj != null && (obj instanceof Catalog)) {
                obj.toString();
                fragment.jsonListObj = (Catalog) obj;
                if (fragment.jsonListObj != null) {
                    // getIsFree() is unboxed, so a null value throws inside the try, where the
                    // exception is printed and the click is dropped.
                    if (fragment.jsonListObj.getIsFree().intValue() != 0 || PrefsManager.getInstance().isPremium()) {
                        fragment.gotoBundleTemplateScreen();
                    } else {
                        ((SollaLixMainActivity) fragment.activity).showPurchaseScreen();
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override // unnamed.ProgressIndicator
    public void onProgressChanged(int progress) {
        // The update runs later on the list's message queue, wrapped in a PageLoadRunnable with
        // code 1.
        this.fragment.listAllImgBySearchCat.post(new PageLoadRunnable(progress, 1, this));
    }

    @Override // unnamed.ProgressIndicator
    public void setSearchButtonVisible(boolean show) {
        SampleBundleImgListFragment fragment = this.fragment;
        if (fragment.btnBottomTopSearch != null) {
            if (show) {
                // Visibility is set only when it differs: 0 is VISIBLE and 8 is GONE.
                if (fragment.btnBottomTopSearch.getVisibility() != 0) {
                    fragment.btnBottomTopSearch.setVisibility(View.VISIBLE);
                }
            } else if (fragment.btnBottomTopSearch.getVisibility() != 8) {
                fragment.btnBottomTopSearch.setVisibility(View.GONE);
            }
        }
    }
}
