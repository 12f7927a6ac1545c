/*
 * Shows the tutorial page in a WebView, with a spinner while the page loads, an error view with a
 * retry handler, and a pulsing "more apps" button. onCreate wires the views, configures the
 * WebView, shows the spinner and loads AppConstants.TUTORIAL_VIDEO_URL. An anonymous WebViewClient
 * then hides the spinner on finish and reveals the error view on failure. Three customView fields
 * hold full-screen video state, which onBackPressed unwinds before it ever finishes the activity.
 * onPause and onResume forward to the WebView, and onDestroy dismisses the dialog, destroys the
 * WebView, stops the animation and drops all references.
 */
package com.sollalix.business.flyers.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sollalix.business.flyers.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import unnamed.AppUtils2;
import unnamed.AdsConfig;
import unnamed.AppConstants;
import unnamed.PrefsManager;
import unnamed.BaseActivity;
import unnamed.CustomWebChromeClient;
import unnamed.FinishClickListener;
import unnamed.RetryClickListener;

public class TutorialVideoActivity extends BaseActivity implements View.OnClickListener
{
    public ImageView moreAppButton;
    /**
     * Kept so that onDestroy can stop the endless pulse. It stays null if starting the animation
     * failed.
     */
    private YoYo.YoYoString pulseAnimation;

    public WebView webView;
    public String tag = "TutorialVideoActivity";
    public ProgressDialog progressDialog;
    public RelativeLayout errorView;
    public Toolbar toolbar;
    public TextView toolbarTitle;

    /**
     * onBackPressed restores the normal page only when this view, its container, its callback and
     * the WebView are all non-null. Otherwise a back press finishes the activity.
     */
    public View customView;
    public FrameLayout customViewContainer;
    public WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Set by onReceivedError, and nothing in this class clears it. Once it is true, onPageFinished
     * no longer hides errorView, even for a later load.
     */
    public boolean hasError = false;

    /**
     * Creates the dialog once and reuses it, and does nothing once the activity is no longer
     * alive. The dialog is not cancelable, so only onPageFinished or onDestroy takes it down.
     */
    public final void showProgressDialog()
    {
        if (AppUtils2.isActivityValid(this))
        {
            if (progressDialog == null)
            {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            else
            {
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }
        }
    }

    @Override
    public final void onBackPressed()
    {
        // The order matters: the page is shown again, the container is hidden and emptied, the
        // chrome client is notified, and customView is nulled. Nulling it makes the next back
        // press take the finish branch.
        if (customViewCallback != null && customViewContainer != null && webView != null && customView != null)
        {
            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            customView.setVisibility(View.GONE);
            customViewContainer.removeView(customView);
            customViewCallback.onCustomViewHidden();
            customView = null;
        }
        else if (AppUtils2.isActivityValid(this))
            finish();
    }
    @Override
    public void onClick(View view) {
        // Opens the more-apps screen only while the activity is still valid.
        if (view.getId() == R.id.btnMoreApp) {
            if (AppUtils2.isActivityValid(this)) {

                AdsConfig.getInstance().showMoreApps(TutorialVideoActivity.this);

            }
        }
    }

    @Override
    public final void onCreate(Bundle instance)
    {
        super.onCreate(instance);
        setContentView(R.layout.activity_tutorial_video);

        webView = findViewById(R.id.webview);
        errorView = findViewById(R.id.errorView);
        ((TextView) findViewById(R.id.labelError)).setText(getString(R.string.err_process_webView));
        toolbarTitle = findViewById(R.id.toolBarTitle);
        toolbarTitle.setText(R.string.drawer_tutorial_video);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);

        //more app
        moreAppButton = findViewById(R.id.btnMoreApp);
        moreAppButton.setOnClickListener(this);

        ///for more app button
        try {

            // One pulse lasts 700 ms and repeats forever until onDestroy calls stop. A failure
            // here is printed and leaves pulseAnimation null.
            pulseAnimation = YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(YoYo.INFINITE)
                    .playOn(moreAppButton);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The myWebViewClient set here is replaced by the anonymous client installed below. Only
        // that later client is active when loadUrl runs.
        myWebViewClient webViewClient = new myWebViewClient();
        webView.setWebViewClient(webViewClient);
        CustomWebChromeClient webChromeClient = new CustomWebChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSaveFormData(true);
        // The spinner is shown before the load starts. Only onPageFinished or onDestroy dismisses
        // it, including after an error.
        showProgressDialog();
        // Tapping the error view triggers the retry handler.
        errorView.setOnClickListener(new RetryClickListener(this, 8));
        try
        {
            webView.setWebViewClient(new WebViewClient()
            {
                final TutorialVideoActivity activity = TutorialVideoActivity.this;
                @Override
                public void onPageFinished(WebView view, String url)
                {
                    // The error view is hidden only if no error has been recorded. The dialog is
                    // dismissed but kept, so showProgressDialog can show the same instance again.
                    if (!activity.hasError && activity.errorView != null)
                        activity.errorView.setVisibility(View.GONE);
                    if (activity.progressDialog != null)
                        activity.progressDialog.dismiss();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl)
                {
                    // Records the failure first, so a later onPageFinished for the same load
                    // leaves the error view visible.
                    activity.hasError = true;
                    if (activity.errorView != null)
                    {
                        activity.errorView.setVisibility(View.VISIBLE);
                    }
                    // The snackbar is attached to the WebView, so it is skipped once the WebView
                    // has been released.
                    if (activity.webView != null)
                        AppUtils2.showSnackbar(activity, activity.webView,
                                activity.getString(R.string.err_no_unable_to_connect));
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    // Loads every link inside this WebView. Returning true stops the system from
                    // handing the URL to another app.
                    view.loadUrl(url);
                    return true;
                }
            });
            if (webView != null)
                webView.loadUrl(AppConstants.TUTORIAL_VIDEO_URL);
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // The dialog is dismissed before the views are released, so it does not outlive its
        // window.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (toolbarTitle != null)
            toolbarTitle = null;
        if (errorView != null)
        {
            errorView.removeAllViews();
            errorView = null;
        }

        if (webView != null)
        {
            // Child views are removed before destroy(), and the field is nulled so onPause and
            // onResume skip the WebView afterwards.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        if(toolbar != null)
        {
            toolbar.removeAllViews();
            toolbar = null;
        }

        if (pulseAnimation != null)
        {
            // stop(true) also resets the button's animated state.
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
        if(moreAppButton != null)
        {
            moreAppButton = null;
        }

        if(tag != null)
        {
            tag = null;
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Pauses the WebView's processing while the activity is in the background.
        if (webView != null)
            webView.onPause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if (webView != null)
            webView.onResume();
        if (moreAppButton != null) {
            // Checked on every resume, so a premium change takes effect the next time the screen
            // returns. INVISIBLE keeps the button's layout space.
            if (PrefsManager.getInstance().isPremium()) {
                moreAppButton.setVisibility(View.INVISIBLE);
            } else {
                moreAppButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Falls back to the default WebViewClient URL handling. Its private constructor means only
     * this activity creates it.
     */
    public class myWebViewClient extends WebViewClient
    {
        private myWebViewClient()
        {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
