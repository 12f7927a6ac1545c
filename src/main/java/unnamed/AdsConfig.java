package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.sollalix.business.flyers.R;
import com.talrono.obinhouseads.ui.activity.ObAdsMainActivity;

import java.util.ArrayList;

/**
 * Settings of the in-house ads (cross-promotion) and their advert list, loaded from the content
 * server's featured-ads method for the advert carousels, the house native ads and "more apps".
 */
public final class AdsConfig {
    public static AdsConfig instance;
    public Context context;
    public int advCategoryId;
    public int fontResId;
    // The publisher name shown for "more apps".
    public String adsName = "";
    public boolean debugMode;
    public final ArrayList advertiseList = new ArrayList<>();
    public RequestQueue requestQueue;
    public AdLoader adLoader;
    public AppDataManager appDataManager;

    public static AdsConfig getInstance() {
        if (instance == null) {
            instance = new AdsConfig();
        }
        return instance;
    }

    /** A copy, so callers may shuffle or trim it. */
    public final ArrayList getAdvertiseList() {
        return new ArrayList(this.advertiseList);
    }

    /** Asks the server for this app's featured adverts (app_id from the ads prefs) and keeps them. */
    public final void loadData() {
        if (this.context == null) {
            return;
        }
        CatalogParams params = new CatalogParams();
        params.setAppId(PrefsStore.getAdsInstance().preferences.getInt("app_id", 0));
        params.setPlatform(Integer.valueOf(this.context.getString(R.string.plateform_id)));
        String json = new Gson().toJson(params, CatalogParams.class);
        ApiRequest<AdvertiseResponse> request = new ApiRequest<>(ApiConstants.serviceBaseUrl + "getAllAdvertiseInFeaturedAdsForMobile", json,
                AdvertiseResponse.class, null, response -> {
                    if (response != null && response.getData() != null && response.getData().getResult() != null) {
                        this.advertiseList.clear();
                        this.advertiseList.addAll(response.getData().getResult());
                    }
                }, error -> DebugLog.log("AdsConfig", "loadData: " + error));
        request.setShouldCache(true);
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this.context.getApplicationContext());
        }
        this.requestQueue.add(request);
    }

    /** Opens the "more apps" screen: this publisher's apps and games, from the server's adverts. */
    public final void showMoreApps(Activity activity) {
        if (AppUtils2.isActivityValid(activity)) {
            activity.startActivity(new Intent(activity, ObAdsMainActivity.class));
        }
    }

    /**
     * Counts an advert event in the ads prefs under the advert's id and the event type (2 opened
     * from a list or house ad, 7 opened from the share screen); with once, an event already counted
     * for that advert is not counted again.
     */
    public final void recordAdEvent(Integer adsId, int eventType, boolean once) {
        PrefsStore prefs = PrefsStore.getAdsInstance();
        if (adsId == null || prefs.preferences == null) {
            return;
        }
        String key = "ads_event_" + eventType + "_" + adsId;
        int count = prefs.preferences.getInt(key, 0);
        if (once && count > 0) {
            return;
        }
        prefs.editor.putInt(key, count + 1).apply();
    }
}
