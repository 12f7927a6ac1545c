/*
 * Shows one image full screen with Glide, loading a content URI as a Uri, an http(s) URL as is,
 * and any other path after AssetUtils2.resolvePath, and hides a spinner once the load ends either
 * way. The caller passes "img_path" and "oriation" extras. Orientation 1 locks portrait and, for
 * non-purchasers, loads a top banner ad; any other value locks landscape with no ad. The zoom
 * buttons send their touches to onTouch, which posts zoomRunnable on the shared zoomHandler on
 * press and clears queued callbacks on release. Taps reported by the zoom layout toggle the
 * controls.
 */
package com.sollalix.business.flyers.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.zoomview.ZoomLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AdPosition;
import unnamed.DispatchRunnable;
import unnamed.AppUtils2;
import unnamed.PrefsManager;
import unnamed.BaseActivity;
import unnamed.AssetUtils2;
import unnamed.AssetUtils;
import unnamed.TapGestureListener;
import unnamed.TouchDelegate;
import unnamed.ZoomListener;
import unnamed.ZoomDragListener;

public class FullScreenActivity extends BaseActivity implements View.OnTouchListener {
    public static String TAG = "FullScreenActivity";
    public ImageView finalImage, closeButton, btnZoomOut, btnZoomIn;
    public ProgressBar progressBar;
    public RelativeLayout rootView;
    public ZoomLayout zoomLayout;
    /**
     * zoomAnimationDuration keeps 500 only when there is no zoom layout; onCreate otherwise copies
     * the layout's value. zoomButtonId is set on each ACTION_DOWN and keeps the last pressed
     * button's id after release.
     */
    public int zoomAnimationDuration = 500, zoomButtonId;
    public String imagePath;
    /**
     * 1 means portrait; any other value, including 0 when the intent is missing, means landscape.
     */
    public int orientation;
    public FrameLayout bannerAdView;
    public Handler zoomHandler;
    public DispatchRunnable zoomRunnable;

    /** Hides the spinner once the image has loaded or failed. */
    public final RequestListener<Drawable> progressListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // onDestroy nulls progressBar, and a load can finish after that, so the check is
            // needed. Returning false lets Glide still hand the result to the ImageView target.
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            return false;
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(this);
        viewConfiguration.getScaledTouchSlop();
        rootView = findViewById(R.id.rootView);
        finalImage = findViewById(R.id.finalImg);
        progressBar = findViewById(R.id.progressBar);
        closeButton = findViewById(R.id.btnClose);
        btnZoomOut = findViewById(R.id.btnCanvasZoomOut);
        btnZoomIn = findViewById(R.id.btnCanvasZoomIn);
        zoomLayout = findViewById(R.id.zoomCanvasLay);
        // The no-argument Handler binds to the looper of the calling thread, here the main thread,
        // so zoomRunnable runs on the UI thread.
        zoomHandler = new Handler();
        Intent intent = getIntent();
        // Without an intent, orientation stays 0 and the screen is locked to landscape.
        if(intent!=null){
            imagePath = intent.getStringExtra("img_path");
            // "oriation" is the same key ShareImgActivity writes; renaming it on one side alone
            // would silently fall back to portrait.
            orientation = intent.getIntExtra("oriation", 1);
        }
        if(orientation ==1){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        bannerAdView = findViewById(R.id.bannerAdView);


        // Banner ads are only for portrait and only for users who have not purchased; landscape
        // never loads one.
        if (orientation == 1 && !PrefsManager.getInstance().isPurchased()) {
            if (bannerAdView != null && AppUtils2.isActivityValid(this)) {
                AdManager.getInstance().loadAdaptiveBannerAd(bannerAdView,this, AdPosition.TOP);
            }
        }

        // Both zoom buttons use this activity as their touch listener, so press and release
        // handling for both lives in onTouch.
        if (btnZoomIn != null){
            btnZoomIn.setOnTouchListener(this);
        }

        if (btnZoomOut != null){
            btnZoomOut.setOnTouchListener(this);
        }

        zoomRunnable = new DispatchRunnable(this,26);



        // A button is dimmed to alpha 128 when zoom is already at its limit, otherwise fully
        // opaque at 255. Example with no zoom layout: current 1.0 against max 4.0 leaves zoom-in
        // at 255, while current 1.0 <= min 1.0 dims zoom-out to 128. This runs once here.
        if (btnZoomIn != null) {
            float currentZoom = zoomLayout != null ? zoomLayout.getCurrentZoom() : 1.0f;
            float maxZoom = zoomLayout != null ? zoomLayout.getMaxZoom() : 4.0f; // Default max zoom level
            btnZoomIn.setImageAlpha(currentZoom >= maxZoom ? 128 : 255);
        }
        if (btnZoomOut != null) {
            float currentZoom = zoomLayout != null ? zoomLayout.getCurrentZoom() : 1.0f;
            float minZoom = zoomLayout != null ? zoomLayout.getMinZoom() : 1.0f; // Default min zoom level
            btnZoomOut.setImageAlpha(currentZoom <= minZoom ? 128 : 255);
        }

        if(imagePath !=null &&  !imagePath.isEmpty()){
            // Content URIs are parsed into a Uri; every other path reaches Glide as a string.
            if (imagePath.startsWith("content://")) {


                Glide.with(getApplicationContext())
                        .load(Uri.parse(imagePath))
                        .listener(progressListener)
                        .into(finalImage);

            }
            else
            {
                if (!imagePath.startsWith("http") && !imagePath.startsWith("https")) {
                    imagePath = AssetUtils2.resolvePath(imagePath);
                }


                // The application context ties the request to the application's lifecycle, not
                // this activity's.
                Glide.with(getApplicationContext())
                        .load(imagePath)
                        .listener(progressListener)
                        .into(finalImage);


            }


        } else {
            // With no path there is nothing to load, so the spinner is hidden at once and the
            // image stays empty.
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        }

        // Unlike the zoom buttons, closeButton is used without a null check, so the layout must
        // contain btnClose.
        closeButton.setOnClickListener(v -> finish());

        TapGestureListener tapListener = new TapGestureListener(this,0);

        finalImage.setOnTouchListener(new TouchDelegate(tapListener,0));

        if (zoomLayout != null) {
            zoomAnimationDuration = zoomLayout.getZoomAnimationDuration();

            // The zoom layout reports touches through toggleControls.
            zoomLayout.setSetOnTouchLayout(this::toggleControls);

            ZoomDragListener dragListener = new ZoomDragListener();
            // The drag listener is registered but starts disabled.
            dragListener.enabled = false;
            // The listener lists are created here if the layout has not made them, so add never
            // hits null.
            if (zoomLayout.dragListeners == null) {
                zoomLayout.dragListeners = new ArrayList<>();
            }
            zoomLayout.dragListeners.add(dragListener);
            ZoomListener zoomCallback = new ZoomListener(this);
            if (zoomLayout.zoomListeners == null) {
                zoomLayout.zoomListeners = new ArrayList<>();
            }
            zoomLayout.zoomListeners.add(zoomCallback);
        }
    }

    /** A tap on the zoom layout shows or hides the close and zoom buttons, leaving the image alone on screen. */
    public final void toggleControls(String gesture) {
        if (closeButton == null)
            return;
        // closeButton's visibility decides the new state, and both zoom buttons are set to match
        // it, so one tap brings them back into step even if they had drifted.
        int visibility = closeButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        closeButton.setVisibility(visibility);
        if (btnZoomIn != null)
            btnZoomIn.setVisibility(visibility);
        if (btnZoomOut != null)
            btnZoomOut.setVisibility(visibility);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (progressBar != null) {
            progressBar = null;
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }

        if (btnZoomOut != null){
            btnZoomOut = null;
        }

        if (btnZoomIn != null){
            btnZoomIn = null;
        }

        if (finalImage != null) {
            finalImage = null;
        }

        if (rootView != null) {
            // Clearing the root's children frees the whole view tree before the reference is
            // dropped.
            rootView.removeAllViews();
            rootView = null;
        }

        if (TAG != null) {
            TAG = null;
        }

        if (imagePath != null) {
            imagePath = null;
        }

        if (orientation !=0){
            orientation = 0;
        }

        // Callbacks are removed only when both the handler and the runnable exist; removeCallbacks
        // drops only queued posts of zoomRunnable.
        if (zoomHandler != null && zoomRunnable !=null){
            zoomHandler.removeCallbacks(zoomRunnable);

            zoomHandler = null;

            zoomRunnable = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on each resume so the banner disappears after a purchase made while this screen
        // was in the background.
        if(PrefsManager.getInstance().isPurchased() && bannerAdView != null){
            bannerAdView.setVisibility(View.GONE);
        }
    }


    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every event, so the buttons get no click callbacks and their
        // pressed state is set by hand. Events other than down, up and cancel are consumed and
        // ignored.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                zoomButtonId = view.getId();

                if (zoomHandler != null && zoomRunnable !=null) {
                    // Clearing everything queued on the handler before posting means a new press
                    // never leaves an earlier post waiting, and the delay of 0 runs the runnable
                    // on the next loop pass.
                    zoomHandler.removeCallbacksAndMessages(null);
                    zoomHandler.postDelayed(zoomRunnable, 0);

                }
                view.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                if (zoomHandler != null)
                    zoomHandler.removeCallbacksAndMessages(null);

                view.setPressed(false);
                break;
        }
        return true;
    }
}
