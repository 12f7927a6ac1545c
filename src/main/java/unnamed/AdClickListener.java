/*
 * Click handler for an ad card in a LayerAdapter: it opens the ad's link in the adapter's activity
 * and then records the click through AdsConfig.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class AdClickListener implements View.OnClickListener {
    public final AdsAdvertise ad;
    public final LayerAdapter adapter;
    public final int mode;

    public AdClickListener(LayerAdapter layerAdapter, AdsAdvertise appItem, int i) {
        this.mode = i;
        this.adapter = layerAdapter;
        this.ad = appItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every mode value, including 0, runs the same body, because default shares case 0.
        switch (this.mode) {
            case 0:
            default:
                AdsAdvertise appItem = this.ad;
                // An ad with no id, or with a null or empty URL, opens nothing and records no
                // event; otherwise event code 2 is recorded after the link opens.
                if (appItem.getAdsId() != null && appItem.getUrl() != null && appItem.getUrl().length() > 0) {
                    AppUtils2.openLink((Activity) this.adapter.context, appItem.getUrl());
                    AdsConfig.getInstance().recordAdEvent(appItem.getAdsId(), 2, false);
                    return;
                }
                return;
        }
    }
}
