/*
 * Final screen after an image is saved: a preview, share buttons, print, rating, a full-screen
 * view, and back or home navigation. The image path and orientation arrive as "img_path" and
 * "oriation" extras and are passed on to FullScreenActivity when the preview is tapped. For
 * non-purchasers it loads a top banner, preloads a SAVE interstitial that is shown before going
 * home, and lists advertised apps from AdsConfig in a horizontal RecyclerView. The AdCallback
 * methods finish that home trip once the ad closes or is not ready. onResume re-posts the preview
 * load while imageLoading is set and counts visits in prefs to schedule a delayed action.
 */
package com.sollalix.business.flyers.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ActivityNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.google.android.gms.ads.LoadAdError;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import unnamed.AppUtils2;
import unnamed.ProfileInstallerAdapter;
import unnamed.AdPlacement;
import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.AdPosition;
import unnamed.AdsConfig;
import unnamed.BaseActivity;
import unnamed.CacheManager;
import unnamed.ContextColors;
import unnamed.DelayedAction;
import unnamed.AssetUtils2;
import unnamed.AssetUtils;
import unnamed.ImageAdapter;
import unnamed.ImageLoader;
import unnamed.AdsAdvertise;
import com.bumptech.glide.Priority;
import unnamed.CallbackRouter;
import unnamed.PrintCallback;
import unnamed.RatingDialogBuilder;
import unnamed.RatingDialogListener;
import unnamed.PrefsManager;

public class ShareImgActivity extends BaseActivity implements View.OnClickListener, AdCallback {
    public static String TAG = "ShareImgActivity";

    public ImageView templateView, shareButton, backButton, homeButton,
            rateButton, printButton, instagramButton, whatsappButton, facebookButton, messengerButton, emailButton;

    public RecyclerView adRecyclerView;
    public LinearLayout advertiseLayout;
    public ImageLoader printHelper;
    /**
     * Stays null when the extra is absent; the preview then shows the loader drawable and share
     * and print get no usable path.
     */
    public String imagePath = null;
    public int orientation;
    public ProgressDialog progressDialog;
    /**
     * Set only when a preview load starts, cleared only by a successful load, so a failed load
     * keeps it true and the next onResume tries again.
     */
    public boolean imageLoading = false;
    public ImageAdapter adapter;
    public FrameLayout bannerAdView;
    public ProgressBar progressBar;
    public TextView loadingText;

    /** Ends the preview's loading state: the spinner goes, and onResume stops reloading once the image is shown. */
    public final RequestListener<Drawable> imageListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Only success clears the loading flag and text; failure hides just the spinner.
            imageLoading = false;
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            if (loadingText != null)
                loadingText.setVisibility(View.GONE);
            return false;
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFB:
                // Each social button targets one app by package name; btnShare passes an empty
                // package name.
                AppUtils2.shareImage(this, imagePath, "com.facebook.katana");
                break;
            case R.id.btnWP:
                AppUtils2.shareImage(this, imagePath, "com.whatsapp");
                break;
            case R.id.btnInsta:
                AppUtils2.shareImage(this, imagePath, "com.instagram.android");
                break;
            case R.id.btnShare:
                AppUtils2.shareImage(this, imagePath, "");
                break;
            case R.id.btnHome:
                // Purchasers go home at once. Others go through the SAVE interstitial, and
                // onAdClosed or notLoadedYetGoAhead then call openMainScreen. If the activity is
                // no longer valid, the tap does nothing.
                if (PrefsManager.getInstance().isPurchased()) {
                    openMainScreen();
                } else {
                    if (AppUtils2.isActivityValid(this)) {
                        AdManager.getInstance().showInterstitialAd(this, this, AdPlacement.SAVE, false);
                    }
                }
                break;

            case R.id.btnBack:
                if (AppUtils2.isActivityValid(this)) {
                    finish();
                }
                break;
            case R.id.btnRate:
                showRatingDialog();
                break;


            case R.id.btnPrint:
                // onDestroy nulls printHelper, so it is rebuilt here with the activity context.
                if (printHelper == null) {
                    printHelper = new ImageLoader(this);
                }
                // Content URIs go through unchanged; other paths are resolved the same way as for
                // the preview.
                if (imagePath != null && !imagePath.isEmpty())
                    printHelper.loadBitmap(imagePath.startsWith("content://") ? imagePath : AssetUtils2.resolvePath(imagePath), new PrintCallback(this), null, Priority.IMMEDIATE);
                break;
            case R.id.templateView:
                // Same extra keys as FullScreenActivity reads, including the "oriation" spelling.
                Intent intent = new Intent(this, FullScreenActivity.class);
                intent.putExtra("oriation", orientation);
                intent.putExtra("img_path", imagePath);
                startActivity(intent);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_new);

        Context context = getApplicationContext();
        // The shared loader uses the application context and serves the preview, the ad list and
        // reloads.
        printHelper = new ImageLoader(context);

        backButton = findViewById(R.id.btnBack);
        homeButton = findViewById(R.id.btnHome);
        rateButton = findViewById(R.id.btnRate);
        progressBar = findViewById(R.id.progressBar);
        loadingText = findViewById(R.id.txtLoading);

        templateView = findViewById(R.id.templateView);
        emailButton = findViewById(R.id.btnEmail);
        messengerButton = findViewById(R.id.btnMessenger);
        facebookButton = findViewById(R.id.btnFB);
        whatsappButton = findViewById(R.id.btnWP);
        instagramButton = findViewById(R.id.btnInsta);
        printButton = findViewById(R.id.btnPrint);

        shareButton = findViewById(R.id.btnShare);
        advertiseLayout = findViewById(R.id.layAdvertise);
        adRecyclerView = findViewById(R.id.listAllAd);
        bannerAdView = findViewById(R.id.bannerAdView);

        imagePath = getIntent().getStringExtra("img_path");
        // A missing extra means 1, portrait.
        orientation = getIntent().getIntExtra("oriation", 1);

        String path = imagePath;

        if (templateView != null) {
            if (path != null) {

                // The flag and spinner are set before the request so the listener can clear them
                // even if it fires quickly.
                imageLoading = true;
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
                printHelper.loadImage(templateView, path.startsWith("content://") ? path : AssetUtils2.resolvePath(path), imageListener, Priority.IMMEDIATE);
            } else {
                templateView.setImageResource(R.drawable.app_img_loader);
            }

        }

        LinearLayoutManager llmFacebook = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // The RecyclerView is used without a null check, so the layout must contain listAllAd.
        adRecyclerView.setLayoutManager(llmFacebook);

        // Nested scrolling is off, so the list does not pass its scrolls to a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(adRecyclerView, false);

        if (!PrefsManager.getInstance().isPurchased()) {
            if (bannerAdView != null) {
                if (AppUtils2.isActivityValid(this)) {
                    AdManager.getInstance().loadAdaptiveBannerAd(bannerAdView, this, AdPosition.TOP);
                }
            }

            if (AdManager.getInstance() != null) {
                // Requesting the interstitial now gives it time to load before the home button is
                // pressed.
                AdManager.getInstance().requestNewInterstitialAd(AdPlacement.SAVE);
            }
        }


        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        printButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        templateView.setOnClickListener(this);

        //set advertisement list
        if (!PrefsManager.getInstance().isPurchased()) {
            // The config list is copied, and copied again into items, so the adapter never holds
            // AdsConfig's own list. An empty list hides the whole section.
            ArrayList configList = AdsConfig.getInstance().getAdvertiseList();
            ArrayList adList = new ArrayList<>(configList);

            adList.size();
            if (adList.size() > 0) {
                ImageLoader loader = printHelper;
                ArrayList items = new ArrayList<>();
                items.addAll(adList);
                ImageAdapter adAdapter = new ImageAdapter(loader, items, 0);
                // Ad item taps go to openAdvertisedApp.
                adAdapter.listener = this::openAdvertisedApp;
                adList.size();
                adapter = adAdapter;
                adRecyclerView.setAdapter(adAdapter);
            } else {
                advertiseLayout.setVisibility(View.GONE);
            }
        } else {
            advertiseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (templateView != null) {
            templateView.setOnClickListener(null);
            // The preview's request is cleared here, before printHelper is nulled further down;
            // reversing that order would hit a null loader.
            printHelper.clear(templateView);
        }

        if (shareButton != null) {
            shareButton.setOnClickListener(null);
            shareButton = null;
        }

        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }

        if (homeButton != null) {
            homeButton.setOnClickListener(null);
            homeButton = null;
        }

        if (rateButton != null) {
            rateButton.setOnClickListener(null);
            rateButton = null;
        }

        if (printButton != null) {
            printButton.setOnClickListener(null);
            printButton = null;
        }

        if (instagramButton != null) {
            instagramButton.setOnClickListener(null);
            instagramButton = null;
        }

        if (whatsappButton != null) {
            whatsappButton.setOnClickListener(null);
            whatsappButton = null;
        }

        if (facebookButton != null) {
            facebookButton.setOnClickListener(null);
            facebookButton = null;
        }

        if (messengerButton != null) {
            messengerButton.setOnClickListener(null);
            messengerButton = null;
        }

        if (emailButton != null) {
            emailButton.setOnClickListener(null);
            emailButton = null;
        }

        if (progressBar != null) {
            progressBar = null;
        }

        if (loadingText != null) {
            loadingText = null;
        }


        if (advertiseLayout != null) {
            advertiseLayout.removeAllViews();
            advertiseLayout = null;
        }


        if (adRecyclerView != null) {
            adRecyclerView.removeAllViews();
            adRecyclerView.setAdapter(null);
            adRecyclerView = null;
        }


        if (adapter != null) {
            adapter = null;
        }

        if (bannerAdView != null) {
            bannerAdView = null;
        }

        if (progressDialog != null) {
            // Dismissing avoids leaking the dialog's window once the activity is gone.
            progressDialog.dismiss();
        }

        if (AdManager.getInstance() != null) {
            AdManager.getInstance().destroy();
        }

        if (printHelper != null) {
            printHelper = null;
        }

        if (TAG != null) {
            TAG = null;
        }

        if (imagePath != null) {
            imagePath = null;
        }

        if (orientation != 0) {
            orientation = 0;
        }

        if (imageLoading) {
            imageLoading = false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().resume();
        }

        if (imageLoading)
            loadImage();

        // The stored value is read before it is incremented, so the check sees the old count.
        // Example: resumes that read 0, 3, 6 schedule the action (the 1st, 4th and 7th visits)
        // unless "is_feedback_given" is true; the delay is 1000 ms.
        int count = PrefsManager.getInstance().preferences.getInt("feedback_counter_share", 0);
        PrefsManager appPrefs = PrefsManager.getInstance();
        appPrefs.editor.putInt("feedback_counter_share", count + 1);
        appPrefs.editor.apply();

        if (count % 3 == 0 && !PrefsManager.getInstance().preferences.getBoolean("is_feedback_given", false)) {
            new Handler().postDelayed(new DelayedAction(this, 0), 1000);
        }

        try {
            // The banner is hidden after a purchase made while away; any error here is printed and
            // ignored.
            if (PrefsManager.getInstance().isPurchased() && bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void loadImage() {
        // Posts the work to the main thread's queue instead of loading inline.
        new Handler().post(new DelayedAction(this, 1));
    }

    public final void reloadImage() {
        // Uses the same path resolution as onCreate and does nothing without a view or path; the
        // spinner is not shown again.
        if (templateView != null && imagePath != null) {
            printHelper.loadImage(templateView, imagePath.startsWith("content://") ? imagePath : AssetUtils2.resolvePath(imagePath), imageListener, Priority.IMMEDIATE);
        }
    }

    public final void showRatingDialog() {
        try {
            if (AppUtils2.isActivityValid(this)) {
                // One single-element array is handed to both the rating listener and the feedback
                // listener, so a rating value can pass between them.
                final float[] ratingHolder = {0};
                RatingDialogBuilder builder = new RatingDialogBuilder(this);
                builder.icon = ContextColors.getDrawable(this, R.drawable.app_logo_notification);
                // The color fields take resource ids, not resolved colors.
                builder.threshold = 4;
                builder.title = String.format(getString(R.string.rating_dialog_experience), getString(R.string.app_name));
                builder.titleTextColor = R.color.black;
                builder.positiveText = getString(R.string.rating_dialog_not_now);
                builder.negativeText = getString(R.string.rating_dialog_never);
                builder.positiveTextColor = R.color.positive_text_color;
                builder.negativeTextColor = R.color.grey_500;
                builder.feedbackTextColor = R.color.black;
                builder.feedbackTitle = getString(R.string.rating_dialog_feedback_title);
                builder.feedbackHint = getString(R.string.rating_dialog_hint_text);
                builder.submitText = getString(R.string.rating_dialog_submit);
                builder.cancelText = getString(R.string.rating_dialog_cancel);
                builder.ratingBarColor = R.color.rating_bar_color_activated;
                builder.ratingBarBackgroundColor = R.color.rating_bar_color_normal;
                builder.feedbackFormEnabled = true;
                builder.rateListener = new CallbackRouter(this, 21);
                builder.thresholdFailedListener = new CacheManager(7);
                builder.ratingListener = new ProfileInstallerAdapter(ratingHolder, 13);
                // The store link is built from this app's own package name.
                builder.playStoreUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
                builder.feedbackListener = new RatingDialogListener(this, ratingHolder);
                Dialog dialog = builder.build();
                dialog.show();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /** Opens an advertised app's store link and records the click, as the more-apps pages do. */
    public final void openAdvertisedApp(AdsAdvertise appItem) {
        // Needs an ad id and a URL longer than one character; "" or "x" is skipped with nothing
        // recorded. The event is recorded even when no app can open the link and the toast is
        // shown.
        if (appItem.getAdsId() != null && appItem.getUrl() != null && appItem.getUrl().length() > 1) {
            try {
                AppUtils2.openLink(this, appItem.getUrl());
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            }
            AdsConfig.getInstance().recordAdEvent(appItem.getAdsId(), 7, true);
        }
    }

    public final void openMainScreen() {
        Intent intent = new Intent(this, SollaLixMainActivity.class);
        // The clear-task flags make the main screen the only activity left in a new task, so back
        // from it does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("showDialog", 1);
        startActivity(intent);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {

    }

    @Override
    public final void onAdClosed() {
        // Closing the interstitial finishes the trip home started by btnHome.
        openMainScreen();
    }

    @Override
    public final void notLoadedYetGoAhead() {
        // When no interstitial is ready, home opens without an ad.
        openMainScreen();
    }

    @Override
    public final void showProgressDialog() {
        String message = getString(R.string.loading_ad);

        try {
            // Three cases: no dialog yet, so create and show one; already showing, so only update
            // the message; hidden, so update and show again. Style 0 is STYLE_SPINNER, and the
            // dialog cannot be cancelled by the user.
            if (AppUtils2.isActivityValid(this)) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(message);
                    progressDialog.setProgressStyle(0);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else if (progressDialog.isShowing()) {
                    progressDialog.setMessage(message);
                } else if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(message);
                    progressDialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void hideProgressDialog() {

        // Dismisses without nulling, so a later showProgressDialog reuses the same dialog.
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
