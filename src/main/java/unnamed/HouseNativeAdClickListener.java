package unnamed;

import android.view.View;

/**
 * Click on a part of a house native ad: opens the advert's link and counts the click (event 2).
 */
public final class HouseNativeAdClickListener implements View.OnClickListener {
    public final NativeAdHandler loader;
    public final int adsId;
    public final String url;

    public HouseNativeAdClickListener(NativeAdHandler loader, int adsId, String url) {
        this.loader = loader;
        this.adsId = adsId;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        if (this.url != null && this.url.length() > 0 && AppUtils2.isActivityValid(this.loader.activity)) {
            AppUtils2.openLink(this.loader.activity, this.url);
            AdsConfig.getInstance().recordAdEvent(this.adsId, 2, false);
        }
    }
}
