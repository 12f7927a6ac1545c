/*
 * Receives native ad load results for one ad slot through the Google Mobile Ads listener
 * callbacks. A failure is logged with its error code, plus a readable label for codes 0 to 3, and
 * then falls back to collapsing the slot when no advertise list is available. A successful load is
 * only logged before the base class handles it.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

/**
 * Logs native ad load failures. When there is no advertise list, it passes the ad view and
 * container to NativeAdHandler.hideNativeParentView.
 */
public final class NativeAdListener extends AdListener {
    public final View adView;
    public final FrameLayout container;
    /**
     * The only constructor sets this to false, so the fallback check in onAdFailedToLoad always
     * runs.
     */
    public final boolean fallbackDisabled;
    public final NativeAdHandler owner;

    public NativeAdListener(
            NativeAdHandler loader,
            FrameLayout parent,
            CardView cachedAd
    ) {
        this.owner = loader;
        this.fallbackDisabled = false;
        this.container = parent;
        // The cached CardView is stored as a plain View for the hide call.
        this.adView = cachedAd;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        DebugLog.logDebug(
                "lA",
                "UnifiedNativeAdView onAdFailedToLoad():" + adError.getCode()
        );

        // Codes 0 to 3 match the SDK's internal error, invalid request, network error and no-fill
        // constants; any other code gets only the generic log line above.
        switch (adError.getCode()) {
            case 3:
                DebugLog.logInfo(
                        "lA",
                        " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_NO_FILL "
                );
                break;
            case 2:
                DebugLog.logInfo(
                        "lA",
                        "UnifiedNativeAdView onAdFailedToLoad : > ERROR_CODE_NETWORK_ERROR"
                );
                break;
            case 1:
                DebugLog.logInfo(
                        "lA",
                        " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_INVALID_REQUEST"
                );
                break;
            case 0:
                DebugLog.logInfo(
                        "lA",
                        " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_INTERNAL_ERROR"
                );
                break;
        }

        if (!this.fallbackDisabled) {
            ArrayList advertiseList =
                    AdManager.getInstance().getAdvertiseList();

            // A null list counts the same as an empty one, so a failure before any advertise list
            // has loaded still hands off the slot.
            if (advertiseList == null || advertiseList.isEmpty()) {
                // getClass serves only as a null check on owner before the static call.
                owner.getClass();

                FrameLayout container = this.container;
                View adView = this.adView;

                NativeAdHandler.hideNativeParentView(adView, container);
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        DebugLog.logInfo("lA", "UnifiedNativeAdView onAdLoaded()");

        // Logs first, then lets the base AdListener do its own handling.
        super.onAdLoaded();
    }
}
