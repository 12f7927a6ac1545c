package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.ui.activity.BusinessCardMainActivity;
import com.sollalix.business.flyers.ui.activity.TutorialVideoActivity;
import com.sollalix.business.flyers.ui.fragment.PrivacyPolicyFragment;

/**
 * Click on an error or refresh view: loads again what failed. The kind says what the target is:
 * 4 bundle templates, 5 template categories, 6/7 a list page (refresh row), 8 the tutorial page,
 * 9 closes a dialog, 13 the home's template categories, 15 more-apps featured apps, 16 more-apps games; on the privacy policy
 * (or terms) page it loads the page again. Built with a view
 * holder, it selects the holder's row of a font list.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public RetryClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.holder = null;
    }

    public RetryClickListener(MultiTypeAdapter adapter, RecyclerView.ViewHolder holder) {
        this.target = adapter;
        this.kind = -1;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.target instanceof PrivacyPolicyFragment) {
            // The privacy policy / terms page: load the page again behind the spinner.
            PrivacyPolicyFragment page = (PrivacyPolicyFragment) this.target;
            if (page.webView != null) {
                page.isShowErrorWiew = false;
                page.showProgressBarWithoutHide();
                page.webView.reload();
            }
            return;
        }
        switch (this.kind) {
            case -1: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.target;
                int position = this.holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && position != adapter.selectedPosition) {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 4: {
                BundleFragment fragment = (BundleFragment) this.target;
                if (fragment.errorProgressBar != null) {
                    fragment.errorProgressBar.setVisibility(View.VISIBLE);
                }
                BundleFragment.clearAndReload(fragment);
                break;
            }
            case 5:
                // A null response clears the list, shows the progress text and loads again.
                ((BusinessCardMainActivity) this.target).populateCategories(null);
                break;
            case 6:
            case 7: {
                AspectRatioAdapter adapter = (AspectRatioAdapter) this.target;
                if (adapter.loadMoreListener != null) {
                    adapter.loadMoreListener.onLoadMore(adapter.pageCount, Boolean.TRUE);
                }
                break;
            }
            case 8: {
                TutorialVideoActivity activity = (TutorialVideoActivity) this.target;
                if (activity.webView != null) {
                    activity.hasError = false;
                    activity.showProgressDialog();
                    activity.webView.loadUrl(AppConstants.TUTORIAL_VIDEO_URL);
                }
                break;
            }
            case 9:
                ((Dialog) this.target).dismiss();
                break;
            case 13:
                ((TemplateListFragment) this.target).requestLoad(true);
                break;
            case 15:
                ((AppsFragment) this.target).loadFeaturedAds(true);
                break;
            default:
                ((AdsGamesFragment) this.target).fetchAds(true);
                break;
        }
    }
}
