/*
 * Holds the timing state for an interstitial ad owned by an InterstitialAdManager, with a
 * TimerHandler built around this instance. onFinish hides the progress dialog, then either shows
 * the loaded ad or tells the callback to go ahead without it. restart re-arms the handler with a
 * queued delay.
 */
package unnamed;

import android.os.SystemClock;

public final class AdTimer {
    public final InterstitialAdManager owner;
    public final TimerHandler handler;
    public long delay = 2000;
    public final long intervalMs = 1000;
    public final boolean enabled = true;
    public long retryAt;
    public long pendingDelay;

    public AdTimer(InterstitialAdManager owner) {
        this.owner = owner;
        this.handler = new TimerHandler(this);
    }

    public final void onFinish() {
        DebugLog.log("hA", " onFinish : ");
        if (owner.adCallback != null) {
            owner.adCallback.hideProgressDialog();
        }
        DebugLog.log("hA", " showAd : ");
        // The ad is not shown if there is no network, no ad, no placement type, or the ad is not
        // loaded yet; the callback, if any, gets notLoadedYetGoAhead instead.
        if (!AppUtils2.isNetworkConnected(owner.activity) || owner.currentAd == null || owner.placementType == null || !InterstitialAdManager.isAdLoaded(owner.currentAd)) {
            if (owner.adCallback != null) {
                DebugLog.log("hA", " showAd : notLoadedYetGoAhead CALLBACK SEND");
                owner.adCallback.notLoadedYetGoAhead();
                return;
            }
            return;
        }
        owner.currentAd.show(owner.activity);
        DebugLog.log("hA", " showAd : interstitialAd : " + owner.placementType.toString());
    }

    public final void restart() {
        // Only a positive pendingDelay re-arms the timer. It becomes delay, retryAt is set that
        // far past now, message 1 is sent, and pendingDelay drops to 0, so a second call does
        // nothing.
        if (pendingDelay > 0) {
            this.delay = pendingDelay;
            this.retryAt = SystemClock.elapsedRealtime() + delay;
            handler.sendMessage(handler.obtainMessage(1));
            pendingDelay = 0;
        }
    }
}
