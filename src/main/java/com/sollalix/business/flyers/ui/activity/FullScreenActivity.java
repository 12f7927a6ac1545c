package com.sollalix.business.flyers.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import java.util.ArrayList;

import unnamed.ActivityClickListener;
import unnamed.AdManager;
import unnamed.AdPosition;
import unnamed.ActivityRunnable;
import unnamed.AppUtils2;
import unnamed.PrefsManager;
import unnamed.BaseActivity;
import unnamed.AssetUtils2;
import unnamed.AssetUtils;
import unnamed.GestureHelper;
import unnamed.GlideRequest;
import unnamed.GlideRequests;
import unnamed.ImageLoadListener;
import unnamed.ImageRequest;
import unnamed.LoadCallback;
import unnamed.TouchListenerWrapper;
import unnamed.ZoomCallback;
import unnamed.ZoomDragListener;

/**
 * Shows one image full screen with zoom buttons and a close button. The image comes from the
 * "img_path" extra and the screen orientation from "oriation".
 */
public class FullScreenActivity extends BaseActivity implements View.OnTouchListener {
    public static String TAG = "FullScreenActivity";
    public ImageView finalImage, closeButton, zoomOutButton, zoomInButton;
    public ProgressBar progressBar;
    public RelativeLayout rootView;
    public ZoomLayout zoomLayout;
    public int zoomAnimationDuration = 500, lastTouchedId;
    public String imagePath;
    public int orientation;
    public FrameLayout bannerAdView;
    public Handler handler;
    public ActivityRunnable hideRunnable;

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
        zoomOutButton = findViewById(R.id.btnCanvasZoomOut);
        zoomInButton = findViewById(R.id.btnCanvasZoomIn);
        zoomLayout = findViewById(R.id.zoomCanvasLay);
        handler = new Handler();
        Intent intent = getIntent();
        if(intent!=null){
            imagePath = intent.getStringExtra("img_path");
            // Both keys must match what the sender puts, as ShareImgActivity does. Orientation
            // defaults to 1 when the extra is absent. With no intent at all it stays 0.
            orientation = intent.getIntExtra("oriation", 1);
        }
        // Only 1 means portrait. Any other value, including 0, locks landscape.
        if(orientation ==1){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        bannerAdView = findViewById(R.id.bannerAdView);


        // The banner loads only in portrait, and only for users who have not purchased.
        if (orientation == 1 && !PrefsManager.getInstance().isPurchased()) {
            if (bannerAdView != null && AppUtils2.isActivityValid(this)) {
                AdManager.getInstance().loadAdaptiveBannerAd(bannerAdView,this, AdPosition.TOP);
            }
        }

        if (zoomInButton != null){
            zoomInButton.setOnTouchListener(this);
        }

        if (zoomOutButton != null){
            zoomOutButton.setOnTouchListener(this);
        }

        hideRunnable = new ActivityRunnable(this,26);



        // Alpha 128 dims a zoom button that is already at its limit, and 255 shows it fully.
        // Without a zoom layout the fallbacks compare 1.0 against 4.0, so zoom-in starts bright
        // and zoom-out starts dim.
        if (zoomInButton != null) {
            float currentZoom = zoomLayout != null ? zoomLayout.getCurrentZoom() : 1.0f;
            float maxZoom = zoomLayout != null ? zoomLayout.getMaxZoom() : 4.0f; // Default max zoom level
            zoomInButton.setImageAlpha(currentZoom >= maxZoom ? 128 : 255);
        }
        if (zoomOutButton != null) {
            float currentZoom = zoomLayout != null ? zoomLayout.getCurrentZoom() : 1.0f;
            float minZoom = zoomLayout != null ? zoomLayout.getMinZoom() : 1.0f; // Default min zoom level
            zoomOutButton.setImageAlpha(currentZoom <= minZoom ? 128 : 255);
        }

        if(imagePath !=null &&  !imagePath.isEmpty()){
            // Content URIs go to Glide parsed as a Uri. Everything else goes as a plain string.
            if (imagePath.startsWith("content://")) {


                ImageRequest glideRequest = ((GlideRequests) Glide
                        .with(getApplicationContext()))
                        .v()
                        .T(Uri.parse(imagePath))
                        .g();

                glideRequest.H(new ImageLoadListener(this,0),glideRequest);

            }
            else
            {
                if (!imagePath.startsWith("http") || !imagePath.startsWith("https")) {
                    imagePath = AssetUtils2.resolvePath(imagePath);
                }


                ImageRequest glideRequest = ((GlideRequest) ((GlideRequests) Glide
                        .with(getApplicationContext()))
                        .v()
                        .O(imagePath))
                        .g();

                glideRequest.H(new ImageLoadListener(this,1),glideRequest);


            }


        } else {
            // With no path no load starts, so nothing else would hide the spinner.
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(new ActivityClickListener(this,12));

        GestureHelper gestureHelper = new GestureHelper(this,0);

        finalImage.setOnTouchListener(new TouchListenerWrapper(gestureHelper,0));

        if (zoomLayout != null) {
            // The 500 ms default survives only when there is no zoom layout.
            zoomAnimationDuration = zoomLayout.getZoomAnimationDuration();

            zoomLayout.setSetOnTouchLayout(new LoadCallback(this,23));

            ZoomDragListener dragListener = new ZoomDragListener();
            // The drag listener is registered but starts disabled.
            dragListener.enabled = false;
            // The listener lists may be null. They are created here so the add below cannot fail.
            if (zoomLayout.dragListeners == null) {
                zoomLayout.dragListeners = new ArrayList<>();
            }
            zoomLayout.dragListeners.add(dragListener);
            ZoomCallback zoomCallback = new ZoomCallback(this);
            if (zoomLayout.zoomListeners == null) {
                zoomLayout.zoomListeners = new ArrayList<>();
            }
            zoomLayout.zoomListeners.add(zoomCallback);
        }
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

        if (zoomOutButton != null){
            zoomOutButton = null;
        }

        if (zoomInButton != null){
            zoomInButton = null;
        }

        if (finalImage != null) {
            finalImage = null;
        }

        if (rootView != null) {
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

        // The pending runnable is removed only when both the handler and the runnable still exist.
        if (handler != null && hideRunnable !=null){
            handler.removeCallbacks(hideRunnable);

            handler = null;

            hideRunnable = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(PrefsManager.getInstance().isPurchased() && bannerAdView != null){
            bannerAdView.setVisibility(View.GONE);
        }
    }


    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchedId = view.getId();

                if (handler != null && hideRunnable !=null) {
                    // Clears every pending callback on this handler, then queues the runnable for
                    // the next pass of the message loop rather than running it now.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(hideRunnable, 0);

                }
                view.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:

                // Releasing the button drops anything still queued, including the runnable if it
                // has not run yet.
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);

                view.setPressed(false);
                break;
        }
        return true;
    }
}
