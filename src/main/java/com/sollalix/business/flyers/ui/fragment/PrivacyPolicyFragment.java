/*
 * Shows a page in a WebView with back and more-apps buttons, a spinner while loading and a
 * tappable error panel on failure. onCreateView looks up the views, then onViewCreated enables
 * JavaScript, installs the WebViewClient and listeners and loads pageUrl(). The client callbacks
 * toggle the error panel and dismiss the spinner. isShowErrorWiew links them: this class only ever
 * sets it to true, and while it is true onPageFinished leaves the panel visible. onDestroyView
 * stops the animation and destroys the WebView.
 */
package com.sollalix.business.flyers.ui.fragment;

import android.annotation.SuppressLint;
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

import unnamed.AppConstants;
import unnamed.AppUtils2;
import unnamed.RetryClickListener;
import unnamed.PrefsManager;

/**
 * WebView to load &amp; display  Policy Privacy page
 */

public class PrivacyPolicyFragment extends BaseFragment {

    public WebView webView;
    /**
     * Set by onReceivedError; read by onPageFinished to decide whether the error panel may be
     * hidden.
     */
    public boolean isShowErrorWiew = false;
    private String TAG = "TutorialVideoFragment";
    private ImageView btnBack;
    private ImageView btnMoreApp;
    private TextView toolBarTitle;
    private RelativeLayout errorView;
    private YoYo.YoYoString pulseAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the same layout as TutorialVideoFragment and looks up the same view ids.
        View view = inflater.inflate(R.layout.fragment_tutorial_video, container, false);

        btnBack = view.findViewById(R.id.btnBack);
        btnMoreApp = view.findViewById(R.id.btnMoreApp);
        toolBarTitle = view.findViewById(R.id.toolBarTitle);
        webView = view.findViewById(R.id.webview);
        errorView = view.findViewById(R.id.errorView);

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
        // The pulse repeats without end, so it is stopped here along with the view it plays on.
        if (pulseAnimation != null) {
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
        if (errorView != null) {
            errorView.removeAllViews();
            errorView = null;
        }
        // The WebView is destroyed and the field is nulled, so the later null checks in the client
        // callbacks and the snackbar guard skip it.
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
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Premium users get the more-apps button hidden; INVISIBLE keeps the space it takes in the
        // layout.
        if (PrefsManager.getInstance().isPremium()) {
            if (btnMoreApp != null) {
                btnMoreApp.setVisibility(View.INVISIBLE);
            }
        }
        webView.onResume();
        // The host toolbar is hidden again on every resume, not only when the view is created.
        hideToolbar();
    }

    /** The page shown: the privacy policy on the server (TermsFragment shows the terms). */
    public String pageUrl() {
        return AppConstants.privacyPolicyLink;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbar();
        toolBarTitle.setText(" ");
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Shown before the load starts; onPageFinished dismisses it, while onReceivedError leaves
        // it up.
        showProgressBarWithoutHide();
        errorView.setOnClickListener(new RetryClickListener(this, 1));
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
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
                // Marks the error so that a later onPageFinished keeps the panel shown instead of
                // hiding it.
                isShowErrorWiew = true;
                RelativeLayout relativeLayout = errorView;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
                // The snackbar is anchored on the WebView, so it is skipped once that view is
                // destroyed or the host is no longer alive.
                if (PrivacyPolicyFragment.this.webView != null && AppUtils2.isContextAlive(baseActivity)) {
                    AppUtils2.showSnackbar(baseActivity, PrivacyPolicyFragment.this.webView,
                            getString(R.string.err_no_unable_to_connect));
                }
            }

            // Loading the URL here and returning true keeps every followed link inside this
            // WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebView webView = this.webView;
        if (webView != null) {
            // Loads only after the client is installed, so its callbacks also cover this first
            // load.
            webView.loadUrl(pageUrl());
        }
        try {
            // repeat(-1) loops the pulse until onDestroyView stops it; any throwable from the
            // animation library is printed and ignored so the page still loads.
            pulseAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(-1).playOn(btnMoreApp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        btnMoreApp.setOnClickListener(new PrivacyPolicyClickListener(this, 0));
        btnBack.setOnClickListener(new PrivacyPolicyClickListener(this, 1));

    }
}
