/*
 * Handles each native ad the SDK delivers by updating two lists owned by the manager: nativeAds,
 * and recentlyUpdated, which holds indices into nativeAds. When nativeAds is null or empty, the ad
 * is appended and displayed. Otherwise the list is first compacted if it has grown past 10
 * entries. The new ad is then matched field by field against the stored ads and either replaces a
 * match, is discarded, or is appended. Only the first ad reaches the screen. Later ads are stored
 * but not displayed from here.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

/**
 * Receives a loaded native ad and keeps the manager's ad list free of duplicates.
 * The first ad received is shown right away.
 */
public final class NativeAdLoader implements NativeAd.OnNativeAdLoadedListener {

    /**
     * This listener reads and rewrites both of the manager's lists in place, so every value in
     * recentlyUpdated must stay a valid index into nativeAds.
     */
    public final NativeAdHandler manager;
    /**
     * The only constructor sets this to false, so the first ad is always displayed.
     */
    public final boolean isOnlyRequestNativeAd;
    public final FrameLayout adContainer;
    public final View cardView;
    /**
     * layoutType and preloaded are passed unchanged to displayLiveNative, and the constructor
     * fixes them at 2 and false.
     */
    public final int layoutType;
    public final boolean preloaded;

    /**
     * Only the manager, the container and the card come from the caller. The card is kept as a
     * plain View, and every other setting is fixed here.
     */
    public NativeAdLoader(NativeAdHandler manager, FrameLayout adContainer, CardView cardView) {
        this.manager = manager;
        this.isOnlyRequestNativeAd = false;
        this.adContainer = adContainer;
        this.cardView = cardView;
        this.layoutType = 2;
        preloaded = false;
    }

    /**
     * A null ad is ignored. A non-null ad is either displayed as the first entry, or stored
     * through the trim, match and append steps below and then the method returns.
     */
    @Override
    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
        DebugLog.info("lA", "UnifiedNativeAdView onNativeAdLoaded()");
        if (unifiedNativeAd != null) {
            if (this.manager.nativeAds != null && !this.manager.nativeAds.isEmpty()) {
                boolean isNativeAdExist = false;
                // When the list holds more than 10 ads, it is compacted to just the ads whose
                // indices are in recentlyUpdated, and those indices are renumbered to their new
                // positions. Example: 12 ads with recentlyUpdated [3, 11] become [ad3, ad11] with
                // recentlyUpdated [0, 1], and the other 10 ads are destroyed.
                if (this.manager.recentlyUpdated != null && this.manager.nativeAds != null && this.manager.nativeAds.size() > 10) {
                    DebugLog.debug("lA", " onUnifiedNativeAdLoaded : listUnifiedNativeAds.size() exceed NATIVE_MAX_LIMITS");
                    ArrayList<NativeAd> tempAd = new ArrayList<>();
                    ArrayList<Integer> tempRecentlyUpdated = new ArrayList<>();
                    // keep the recently updated ads and destroy the rest
                    for (int i = 0; i < this.manager.nativeAds.size(); i++) {
                        // i is boxed to an Integer, so contains compares index values.
                        if (!this.manager.recentlyUpdated.isEmpty() && this.manager.recentlyUpdated.contains(i)) {
                            DebugLog.debug("lA", " onUnifiedNativeAdLoaded : added ListUnifiedNativeAds &  RecentlyUpdated list into TEMP List");
                            tempAd.add(this.manager.nativeAds.get(i));
                            // The kept ad's new index is its position in tempAd.
                            tempRecentlyUpdated.add(tempAd.size() - 1);
                        } else if (this.manager.nativeAds != null && this.manager.nativeAds.get(i) != null) {
                            NativeAd nativeExistAd = this.manager.nativeAds.get(i);
                            DebugLog.debug("lA", " destroyNativeAds : ");
                            if (nativeExistAd != null) {
                                nativeExistAd.destroy();
                                DebugLog.info("lA", "UnifiedNativeAd: Single Ad Destroy Successfully.");
                            }
                            DebugLog.info("lA", "UnifiedNativeAd: Native Ad Destroy Successfully >  Index: " + i);
                        }
                    }
                    // Clearing and refilling keeps the same list objects inside the manager
                    // instead of swapping in new ones.
                    this.manager.nativeAds.clear();
                    this.manager.recentlyUpdated.clear();
                    DebugLog.debug("lA", " onUnifiedNativeAdLoaded : addALL list from TEMP to Original");
                    this.manager.nativeAds.addAll(tempAd);
                    this.manager.recentlyUpdated.addAll(tempRecentlyUpdated);
                    DebugLog.debug("lA", " onUnifiedNativeAdLoaded : Remaining listUnifiedNativeAds : " + this.manager.nativeAds.size());
                    DebugLog.debug("lA", " onUnifiedNativeAdLoaded : Remaining recentlyUpdated : " + this.manager.recentlyUpdated.size());
                }

                DebugLog.debug("lA", " Add in to array");
                for (int counter = 0; counter < this.manager.nativeAds.size(); counter++) {
                    // Headline, body and call to action must be non-null on both ads before they
                    // are compared. An ad missing any of them never matches and is appended below.
                    if (this.manager.nativeAds.get(counter) != null && this.manager.nativeAds.get(counter).getHeadline() != null && this.manager.nativeAds.get(counter).getBody() != null && this.manager.nativeAds.get(counter).getCallToAction() != null && unifiedNativeAd.getHeadline() != null && unifiedNativeAd.getBody() != null && unifiedNativeAd.getCallToAction() != null) {
                        DebugLog.debug("lA", " onUnifiedNativeAdLoaded : Information not getting NULL");
                        if (this.manager.nativeAds.get(counter).getHeadline().equals(unifiedNativeAd.getHeadline()) && this.manager.nativeAds.get(counter).getBody().equals(unifiedNativeAd.getBody()) && this.manager.nativeAds.get(counter).getCallToAction().equals(unifiedNativeAd.getCallToAction())) {
                            NativeAd nativeAd = this.manager.nativeAds.get(counter);
                            DebugLog.debug("lA", " isStarRatingSame : ");
                            // Star rating, price, advertiser and store each match when both sides
                            // are null or both are equal. A value present on only one side breaks
                            // the match.
                            boolean isStarRatingSame = nativeAd.getStarRating() == null && unifiedNativeAd.getStarRating() == null || (nativeAd.getStarRating() != null && unifiedNativeAd.getStarRating() != null && nativeAd.getStarRating().equals(unifiedNativeAd.getStarRating()));

                            if (isStarRatingSame) {
                                nativeAd = this.manager.nativeAds.get(counter);
                                DebugLog.debug("lA", " isPriceSame : ");
                                boolean isPriceSame = nativeAd.getPrice() == null && unifiedNativeAd.getPrice() == null || (nativeAd.getPrice() != null && unifiedNativeAd.getPrice() != null && nativeAd.getPrice().equals(unifiedNativeAd.getPrice()));

                                if (isPriceSame) {
                                    nativeAd = this.manager.nativeAds.get(counter);
                                    DebugLog.debug("lA", " isAdvertiserSame : ");
                                    boolean isAdvertiserSame = nativeAd.getAdvertiser() == null && unifiedNativeAd.getAdvertiser() == null || (nativeAd.getAdvertiser() != null && unifiedNativeAd.getAdvertiser() != null && nativeAd.getAdvertiser().equals(unifiedNativeAd.getAdvertiser()));

                                    if (isAdvertiserSame) {
                                        nativeAd = this.manager.nativeAds.get(counter);
                                        DebugLog.debug("lA", " isStoreSame : ");
                                        boolean isStoreSame = nativeAd.getStore() == null && unifiedNativeAd.getStore() == null || (nativeAd.getStore() != null && unifiedNativeAd.getStore() != null && nativeAd.getStore().equals(unifiedNativeAd.getStore()));

                                        if (isStoreSame) {
                                            // A match at an index already in recentlyUpdated is
                                            // kept as it is and the newly loaded copy is
                                            // discarded, so no duplicate is appended.
                                            if (!this.manager.recentlyUpdated.contains(counter)) {
                                                DebugLog.info("lA", "UnifiedNativeAd Already Exist in List item no: " + counter);
                                                DebugLog.info("lA", "UnifiedNativeAd Already Exist in List item no: contains : " + this.manager.recentlyUpdated.contains(counter));
                                                isNativeAdExist = true;
                                                nativeAd = this.manager.nativeAds.get(counter);
                                                DebugLog.debug("lA", " destroyNativeAds : ");
                                                if (nativeAd != null) {
                                                    nativeAd.destroy();
                                                    DebugLog.info("lA", "UnifiedNativeAd: Single Ad Destroy Successfully.");
                                                }
                                                // The old copy is destroyed and the new ad takes its
                                                // slot, so the list size does not change. Marking
                                                // the slot as recently updated means a later
                                                // duplicate of this ad is discarded instead of
                                                // swapped in again.
                                                this.manager.nativeAds.set(counter, unifiedNativeAd);
                                                // remember the replaced position as recently updated
                                                if (this.manager.nativeAds != null && this.manager.nativeAds.size() > 0) {
                                                    this.manager.recentlyUpdated.add(counter);
                                                    DebugLog.debug("lA", "UnifiedNativeAd recentlyUpdated recently update index : " + this.manager.recentlyUpdated.toString());
                                                }

                                                // The scan stops at the first matching entry.
                                                break;
                                            } else {
                                                isNativeAdExist = true;
                                                unifiedNativeAd.destroy();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        DebugLog.debug("lA", "UnifiedNativeAd Not Exist in List: ");
                    } else {
                        DebugLog.debug("lA", "UnifiedNativeAd Not Exist in List: ");
                    }
                }

                // With no match, the ad is appended and its index, size minus one, is recorded.
                // Example: a list of 4 ads grows to 5, and index 4 is added to recentlyUpdated.
                if (!isNativeAdExist) {
                    DebugLog.info("lA", "UnifiedNativeAd Add in List ");
                    this.manager.nativeAds.add(unifiedNativeAd);
                    if (this.manager.nativeAds != null && this.manager.nativeAds.size() > 0) {
                        this.manager.recentlyUpdated.add(this.manager.nativeAds.size() - 1);
                        DebugLog.debug("lA", "UnifiedNativeAd recentlyUpdated recently update index : " + this.manager.recentlyUpdated.toString());
                    }
                }
                // Returning here means ads added to a non-empty list are never displayed by this
                // listener.
                return;
            }
            DebugLog.debug("lA", " First Native Ad Added.");
            // The first ad is not recorded in recentlyUpdated. Unless a later match replaces it,
            // the next trim destroys it.
            this.manager.nativeAds.add(unifiedNativeAd);
            if (!isOnlyRequestNativeAd) {
                DebugLog.debug("lA", " onUnifiedNativeAdLoaded : isOnlyRequestNativeAd = false");
                manager.displayLiveNative(this.adContainer, cardView, unifiedNativeAd, layoutType, preloaded);
            }
        }
    }
}
