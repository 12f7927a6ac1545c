/*
 * Swaps the activity's WebView for a full-screen view and back by writing customView and
 * customViewCallback straight into the TutorialVideoActivity it was given, so the activity's own
 * Back handling sees and can undo the same state. onShowCustomView fills those fields and
 * onHideCustomView clears them.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;

import com.sollalix.business.flyers.ui.activity.TutorialVideoActivity;

/**
 * Plays the tutorial video full screen: the video's view replaces the WebView in the activity's
 * container until it is hidden (by the page or by Back, see TutorialVideoActivity.onBackPressed).
 */
public final class CustomWebChromeClient extends WebChromeClient {
    public final TutorialVideoActivity activity;

    public CustomWebChromeClient(TutorialVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        TutorialVideoActivity activity = this.activity;
        // A second show while one view is already up, or a screen without a container, is answered
        // as hidden at once.
        if (activity.customView != null || activity.customViewContainer == null) {
            callback.onCustomViewHidden();
            return;
        }
        activity.customView = view;
        activity.customViewCallback = callback;
        activity.webView.setVisibility(View.GONE);
        activity.customViewContainer.setVisibility(View.VISIBLE);
        activity.customViewContainer.addView(view);
    }

    @Override
    public void onHideCustomView() {
        TutorialVideoActivity activity = this.activity;
        if (activity.customView == null) {
            return;
        }
        activity.customView.setVisibility(View.GONE);
        activity.customViewContainer.removeView(activity.customView);
        activity.customViewContainer.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        activity.customViewCallback.onCustomViewHidden();
        // Clearing it last makes a repeated hide call return early at the null check above.
        activity.customView = null;
    }
}
