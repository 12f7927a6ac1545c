/*
 * Reacts to the lifecycle callbacks of an AdMob banner. Each callback logs under the "Vz" tag and
 * adjusts what is shown. It then passes the event to the delegate listener, when one is set, and
 * finally calls the AdListener base method. A load failure hides the placeholder layout. A
 * successful load hides it too, then either removes the whole ad frame for users who bought
 * ad-free or leaves the banner visible, optionally playing a random entrance animation on it. All
 * fields are fixed in the constructor and only read by the callbacks.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Random;

public final class AdLoadListener extends AdListener {
    public final BannerAdHandler helper;
    public final AdListener delegate;
    public final LinearLayout layout;
    public final boolean animate;
    public final AdView adView;
    public final FrameLayout adFrame;

    /**
     * The layout and frame are the views whose visibility the callbacks change, and the AdView is
     * the target of the entrance animation.
     */
    public AdLoadListener(BannerAdHandler helper, LinearLayout linearLayout, AdView adView, FrameLayout frameLayout) {
        this.helper = helper;
        this.delegate = null;
        this.layout = linearLayout;
        this.animate = false;
        this.adView = adView;
        this.adFrame = frameLayout;
    }

    @Override
    public final void onAdClosed() {
        DebugLog.log("Vz", "onAdClosed()");
        AdListener adListener = this.delegate;
        if (adListener != null) {
            adListener.onAdClosed();
        }
        super.onAdClosed();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdManager.getInstance();
        DebugLog.log("Vz", "onAdFailedToLoad: ");
        LinearLayout linearLayout = this.layout;
        if (linearLayout != null) {
            // INVISIBLE rather than GONE keeps the layout's space reserved, so the screen does not
            // reflow when a banner fails.
            linearLayout.setVisibility(View.INVISIBLE);
        }
        AdListener adListener = this.delegate;
        if (adListener != null) {
            adListener.onAdFailedToLoad(loadAdError);
        }
        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public final void onAdLoaded() {
        DebugLog.log("Vz", "onAdLoaded()");
        this.layout.setVisibility(View.INVISIBLE);
        // Ad-free users lose the whole frame with GONE, so no space at all is reserved for the
        // banner.
        if (AdManager.getInstance().isPurchaseAdFree()) {
            this.adFrame.setVisibility(View.GONE);
        } else if (this.animate) {
            // Plays one of eight entrance animations on the banner, picked at random
            DebugLog.log("Vz", " loadRandomAnimation : ");
            try {
                DebugLog.log("Vz", " randInt : ");
                // nextInt(8) yields 0 to 7, so i runs from 1 to 8 and the default case is never
                // taken; for example, a draw of 0 becomes case 1, Flash.
                int i = new Random().nextInt(8) + 1;
                AdView adView2 = this.adView;
                switch (i) {
                    case 1:
                        YoYo.with(Techniques.Flash).duration(700).repeat(1).playOn(adView2);
                        break;
                    case 2:
                        YoYo.with(Techniques.FadeIn).duration(700).repeat(2).playOn(adView2);
                        break;
                    case 3:
                        YoYo.with(Techniques.Landing).duration(700).repeat(1).playOn(adView2);
                        break;
                    case 4:
                        YoYo.with(Techniques.FlipInX).duration(700).repeat(1).playOn(adView2);
                        break;
                    case 5:
                        YoYo.with(Techniques.Shake).duration(700).repeat(2).playOn(adView2);
                        break;
                    case 6:
                        YoYo.with(Techniques.BounceIn).duration(700).repeat(2).playOn(adView2);
                        break;
                    case 7:
                        YoYo.with(Techniques.RubberBand).duration(700).repeat(2).playOn(adView2);
                        break;
                    case 8:
                        YoYo.with(Techniques.StandUp).duration(700).repeat(2).playOn(adView2);
                        break;
                    default:
                        break;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // The delegate hears about the load only after visibility and animation are settled, and
        // the base class is called after it.
        AdListener adListener = this.delegate;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        super.onAdLoaded();
    }

    @Override
    public final void onAdOpened() {
        DebugLog.log("Vz", "onAdOpened()");
        AdListener adListener = this.delegate;
        if (adListener != null) {
            adListener.onAdOpened();
        }
        super.onAdOpened();
    }
}
