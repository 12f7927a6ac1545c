/*
 * Receives the load result for one of five interstitial slots held on InterstitialAdManager, with
 * the slot picked by kind. Both outcomes clear that slot's loading flag. Success stores the ad and
 * attaches a full-screen callback that is created lazily and cached on the manager. Failure clears
 * the slot's ad and currentAd and then forwards the error. The manager's fields are shared with
 * whichever code issues the loads, so each load request needs its own instance of this class with
 * the matching kind.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    /**
     * 0 is card click, 1 is interstitial5, 2 is interstitial4, 3 is save, and any other value is
     * the inside-editor slot.
     */
    public final int kind;

    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager interstitialAdManager, int i) {
        this.kind = i;
        this.manager = interstitialAdManager;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // On failure, the slot's loading flag and ad are cleared along with currentAd, so a
        // later request can load again. The error is then forwarded to adCallback when one is
        // set.
        switch (this.kind) {
            case 0:
                // Only kind 0 logs twice, the second time with the error text.
                DebugLog.log("hA", " onAdFailedToLoad : getInstance_Of_InterstitialAdLoadCallback_card_click");
                DebugLog.log("hA", " onAdFailedToLoad : getInstance_Of_InterstitialAdLoadCallback_card_click \n loadAdError : " + loadAdError.toString());
                InterstitialAdManager interstitialAdManager = this.manager;
                interstitialAdManager.cardClickLoading = false;
                interstitialAdManager.cardClickAd = null;
                interstitialAdManager.currentAd = null;
                AdCallback listener = interstitialAdManager.adCallback;
                if (listener != null) {
                    listener.onAdFailedToLoad(loadAdError);
                    return;
                }
                return;
            case 1:
                DebugLog.log("hA", " onAdFailedToLoad : getInstance_Of_InterstitialAdLoadCallback_5 \n loadAdError : " + loadAdError.toString());
                InterstitialAdManager interstitialAdManager2 = this.manager;
                interstitialAdManager2.interstitial5Loading = false;
                interstitialAdManager2.interstitial5Ad = null;
                interstitialAdManager2.currentAd = null;
                AdCallback listener2 = interstitialAdManager2.adCallback;
                if (listener2 != null) {
                    listener2.onAdFailedToLoad(loadAdError);
                    return;
                }
                return;
            case 2:
                DebugLog.log("hA", " onAdFailedToLoad : getInstance_Of_InterstitialAdLoadCallback_4 \n loadAdError : " + loadAdError.toString());
                InterstitialAdManager interstitialAdManager3 = this.manager;
                interstitialAdManager3.interstitial4Loading = false;
                interstitialAdManager3.interstitial4Ad = null;
                interstitialAdManager3.currentAd = null;
                AdCallback listener3 = interstitialAdManager3.adCallback;
                if (listener3 != null) {
                    listener3.onAdFailedToLoad(loadAdError);
                    return;
                }
                return;
            case 3:
                DebugLog.log("hA", " onAdFailedToLoad : getInstance_Of_InterstitialAdLoadCallback_save \n loadAdError : " + loadAdError.toString());
                InterstitialAdManager interstitialAdManager4 = this.manager;
                interstitialAdManager4.saveLoading = false;
                interstitialAdManager4.saveAd = null;
                interstitialAdManager4.currentAd = null;
                AdCallback listener4 = interstitialAdManager4.adCallback;
                if (listener4 != null) {
                    listener4.onAdFailedToLoad(loadAdError);
                    return;
                }
                return;
            // Any kind outside 0–3 is handled as the inside-editor slot.
            default:
                DebugLog.log("hA", " onAdFailedToLoad : getInstance_Of_InterstitialAdLoadCallback_inside_editor \n loadAdError : " + loadAdError.toString());
                InterstitialAdManager interstitialAdManager5 = this.manager;
                interstitialAdManager5.insideEditorLoading = false;
                interstitialAdManager5.insideEditorAd = null;
                interstitialAdManager5.currentAd = null;
                AdCallback listener5 = interstitialAdManager5.adCallback;
                if (listener5 != null) {
                    listener5.onAdFailedToLoad(loadAdError);
                    return;
                }
                return;
        }
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdLoaded(InterstitialAd loadedAd) {
        // On success, the slot's loading flag is cleared and the ad stored. currentAd is left
        // untouched, and adCallback is not told.
        switch (this.kind) {
            case 0:
                InterstitialAd interstitialAd = loadedAd;
                DebugLog.log("hA", " onAdLoaded : getInstance_Of_InterstitialAdLoadCallback_card_click");
                InterstitialAdManager interstitialAdManager = this.manager;
                interstitialAdManager.cardClickLoading = false;
                interstitialAdManager.cardClickAd = interstitialAd;
                // The callback is built on the first success and reused, so every ad loaded into
                // this slot shares one instance. Kind 0 attaches insideEditorCallback (built with
                // 4).
                if (interstitialAdManager.insideEditorCallback == null) {
                    interstitialAdManager.insideEditorCallback = new AdFullScreenCallback(interstitialAdManager, 4);
                }
                // Attached right after loading so the ad's full-screen events reach the manager
                // whenever it is shown.
                interstitialAd.setFullScreenContentCallback(interstitialAdManager.insideEditorCallback);
                return;
            // Kind 1 stores interstitial5Ad and attaches saveCallback (built with 0).
            case 1:
                InterstitialAd interstitialAd2 = loadedAd;
                DebugLog.log("hA", " onAdLoaded : getInstance_Of_InterstitialAdLoadCallback_5");
                InterstitialAdManager interstitialAdManager2 = this.manager;
                interstitialAdManager2.interstitial5Loading = false;
                interstitialAdManager2.interstitial5Ad = interstitialAd2;
                if (interstitialAdManager2.saveCallback == null) {
                    interstitialAdManager2.saveCallback = new AdFullScreenCallback(interstitialAdManager2, 0);
                }
                interstitialAd2.setFullScreenContentCallback(interstitialAdManager2.saveCallback);
                return;
            // Kind 2 stores interstitial4Ad and attaches interstitial5Callback (built with 1).
            case 2:
                InterstitialAd interstitialAd3 = loadedAd;
                DebugLog.log("hA", " onAdLoaded : getInstance_Of_InterstitialAdLoadCallback_4");
                InterstitialAdManager interstitialAdManager3 = this.manager;
                interstitialAdManager3.interstitial4Loading = false;
                interstitialAdManager3.interstitial4Ad = interstitialAd3;
                if (interstitialAdManager3.interstitial5Callback == null) {
                    interstitialAdManager3.interstitial5Callback = new AdFullScreenCallback(interstitialAdManager3, 1);
                }
                interstitialAd3.setFullScreenContentCallback(interstitialAdManager3.interstitial5Callback);
                return;
            // Kind 3 stores saveAd and attaches cardClickCallback (built with 2).
            case 3:
                InterstitialAd interstitialAd4 = loadedAd;
                DebugLog.log("hA", " onAdLoaded : getInstance_Of_InterstitialAdLoadCallback_save");
                InterstitialAdManager interstitialAdManager4 = this.manager;
                interstitialAdManager4.saveLoading = false;
                interstitialAdManager4.saveAd = interstitialAd4;
                if (interstitialAdManager4.cardClickCallback == null) {
                    interstitialAdManager4.cardClickCallback = new AdFullScreenCallback(interstitialAdManager4, 2);
                }
                interstitialAd4.setFullScreenContentCallback(interstitialAdManager4.cardClickCallback);
                return;
            // Other kinds store insideEditorAd and attach interstitial4Callback (built with 3).
            default:
                InterstitialAd interstitialAd5 = loadedAd;
                DebugLog.log("hA", " onAdLoaded : getInstance_Of_InterstitialAdLoadCallback_inside_editor");
                InterstitialAdManager interstitialAdManager5 = this.manager;
                interstitialAdManager5.insideEditorLoading = false;
                interstitialAdManager5.insideEditorAd = interstitialAd5;
                if (interstitialAdManager5.interstitial4Callback == null) {
                    interstitialAdManager5.interstitial4Callback = new AdFullScreenCallback(interstitialAdManager5, 3);
                }
                interstitialAd5.setFullScreenContentCallback(interstitialAdManager5.interstitial4Callback);
                return;
        }
    }
}
