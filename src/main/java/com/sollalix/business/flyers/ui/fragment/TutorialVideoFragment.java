/*
 * Loads ApiEndpoints.authBaseUrl into a WebView with a spinner, an error panel, a pulsing
 * more-apps button and a back button. onCreate sets the host title, onCreateView looks up the
 * views, and onViewCreated configures the WebView, client and listeners and then loads the page.
 * The retry lambda and the client callbacks share isShowErrorWiew: an error sets it and the retry
 * clears it. Unlike PrivacyPolicyFragment, pause and resume check that the WebView still exists,
 * and setup errors are caught and printed.
 */
package com.sollalix.business.flyers.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.business.flyers.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import unnamed.ApiEndpoints;
import unnamed.AppUtils2;
import unnamed.PrefsManager;

public class TutorialVideoFragment extends BaseFragment {

    public static final String CONST_PRIVACY_POLICY = "https://policies.example/mobile-privacy-policy/home";
    public WebView webView;
    public boolean isShowErrorWiew = false;
    private String TAG = "TutorialVideoFragment";
    private RelativeLayout errorView;
    private ImageView btnMoreApp;
    private YoYo.YoYoString pulseAnimation;
    private ImageView btnBack;
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so baseActivity is already set; the cast inside needs a
        // BaseFragmentActivity host.
        setToolbarTitle(R.string.drawer_tutorial_video);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tutorial_video, container, false);
        webView = view.findViewById(R.id.webview);
        errorView = view.findViewById(R.id.errorView);
        btnBack = view.findViewById(R.id.btnBack);
        btnMoreApp = view.findViewById(R.id.btnMoreApp);
        TextView labelError = view.findViewById(R.id.labelError);

        labelError.setText(getString(R.string.err_process_webView));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (TAG != null) {
            TAG = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pulseAnimation != null) {
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
        if (errorView != null) {
            errorView.removeAllViews();
            errorView = null;
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (TAG != null) {
            TAG = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded because onDestroyView nulls the field.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PrefsManager.getInstance().isPremium()) {
            if (btnMoreApp != null) {
                btnMoreApp.setVisibility(View.INVISIBLE);
            }
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbar();
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        showProgressBarWithoutHide();
        // Retry clears the error flag before reloading, so a successful reload lets onPageFinished
        // hide the panel; the spinner is shown again because the earlier onPageFinished dismissed
        // it.
        errorView.setOnClickListener(v -> { if (webView != null) { isShowErrorWiew = false; showProgressBarWithoutHide(); webView.reload(); } });
        // Any throwable from the setup below is printed and swallowed, which leaves the fragment
        // with whatever was configured before the failure.
        try {

            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    // After an error, the panel stays visible until a retry resets the flag.
                    if (!isShowErrorWiew) {
                        RelativeLayout relativeLayout = errorView;
                        if (relativeLayout != null) {
                            relativeLayout.setVisibility(View.GONE);
                        }
                    }

                    hideProgressBar();
                }


                @SuppressLint({"NewApi"})
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Only the panel reports the failure here; this fragment shows no snackbar.
                    isShowErrorWiew = true;
                    RelativeLayout relativeLayout = errorView;
                    if (relativeLayout != null) {
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                }

                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links of the tutorial page open in this WebView.
                    view.loadUrl(url);
                    return true;
                }
            });
            WebView webView = this.webView;
            if (webView != null) {
                // Loaded after the client is set so its callbacks handle this first load.
                webView.loadUrl(ApiEndpoints.authBaseUrl);
            }
            try {
                // The pulse loops until onDestroyView stops it; an animation failure is printed
                // and ignored.
                pulseAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(-1).playOn(btnMoreApp);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Action 0 opens more apps and action 1 finishes the host.
            btnMoreApp.setOnClickListener(new TutorialVideoClickListener(this, 0));
            btnBack.setOnClickListener(new TutorialVideoClickListener(this, 1));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
