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
        if (owner.timerHandler != null) {
            owner.timerHandler.hideProgressDialog();
        }
        DebugLog.log("hA", " showAd : ");
        // When offline, without an ad or placement, or with the ad not yet loaded, the host is
        // told to go ahead and no ad is shown.
        if (!NetworkUtil.isConnected(owner.activity) || owner.placeholderAd == null || owner.placementType == null || !InterstitialAdManager.isAdLoaded(owner.placeholderAd)) {
            if (owner.timerHandler != null) {
                DebugLog.log("hA", " showAd : notLoadedYetGoAhead CALLBACK SEND");
                owner.timerHandler.notLoadedYetGoAhead();
                return;
            }
            return;
        }
        owner.placeholderAd.show(owner.activity);
        DebugLog.log("hA", " showAd : interstitialAd : " + owner.placementType.toString());
    }

    public final void restart() {
        // Only a stored delay restarts the timer. Clearing it afterwards makes a second call do
        // nothing.
        if (pendingDelay > 0) {
            this.delay = pendingDelay;
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
            this.retryAt = SystemClock.elapsedRealtime() + delay;
            handler.sendMessage(handler.obtainMessage(1));
            pendingDelay = 0;
        }
    }
}
