/*
 * Shows ads inside a caller's FrameLayout, either an in-house advertisement from the AdManager
 * list or a cached AdMob NativeAd. refreshAd is the entry point. It first fills the large home
 * layout with a randomly picked in-house entry. Unless isShowHomeAdOnly is set, it then replaces
 * that with a cached NativeAd through displayLiveNative, which inflates a layout chosen by type
 * and binds it through populateNativeAds. requestNewNativeAd then asks adLoaderBuilder for more
 * ads while fewer than three unshown indexes remain in the raw recentlyUpdated list, whose entries
 * refreshAd casts to Integer. The public fields are read on each call, so the owner must set
 * activity, nativeAds, recentlyUpdated and adLoaderBuilder before refreshing.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.sollalix.business.flyers.R;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public final class NativeAdHandler
{
    /**
     * Type values used below are 1 (small layouts), 2 (large) and 3 (large v2); 0 matches no case
     * in displayLiveNative or populateNativeAds, so no layout is chosen for it.
     */
    public static final int NATIVE_AD_TYPE_NONE = 0;
    /**
     * Used to inflate every layout, to build each ImageLoader and for the network check in
     * refreshAd.
     */
    public Activity activity;
    /**
     * Cache of loaded ads; refreshAd reads it by index and only requests more when it is null or
     * empty.
     */
    public ArrayList<NativeAd> nativeAds;
    // Indexes into nativeAds of ads that have not been shown yet
    public ArrayList recentlyUpdated;
    /**
     * Reused for every request; when null, requestNewNativeAd silently does nothing.
     */
    public AdLoader.Builder adLoaderBuilder;

    /**
     * Either argument may be null and is then skipped. displayLiveNative's catch and refreshAd's
     * empty-list paths call this, with the card passed as the view.
     */
    public static void hideNativeParentView(View view, FrameLayout frameLayout)
    {
        DebugLog.log("lA", " hideNativeParentView : ");
        if (frameLayout != null)
            frameLayout.setVisibility(View.GONE);
        if (view != null)
            view.setVisibility(View.GONE);
    }

    /**
     * randInt(1, 8) is inclusive, so each of the eight cases can be picked. All run for 700 ms,
     * with one or two repeats. Any Throwable is printed and swallowed, so a failed animation never
     * stops the caller from going on to setNativeAd.
     */
    public static void playRandomAnimation(NativeAdView viewNativeAds)
    {
        DebugLog.log("lA", " loadRandomAnimation : ");
        try
        {
            switch (randInt(1, 8))
            {
                case 1:
                {
                    YoYo.with(Techniques.Flash).duration(700).repeat(1).playOn(viewNativeAds);
                    break;
                }
                case 2:
                {
                    YoYo.with(Techniques.FadeIn).duration(700).repeat(2).playOn(viewNativeAds);
                    break;
                }
                case 3:
                {
                    YoYo.with(Techniques.Landing).duration(700).repeat(1).playOn(viewNativeAds);
                    break;
                }
                case 4:
                {
                    YoYo.with(Techniques.FlipInX).duration(700).repeat(1).playOn(viewNativeAds);
                    break;
                }
                case 5:
                {
                    YoYo.with(Techniques.Shake).duration(700).repeat(2).playOn(viewNativeAds);
                    break;
                }
                case 6:
                {
                    YoYo.with(Techniques.BounceIn).duration(700).repeat(2).playOn(viewNativeAds);
                    break;
                }
                case 7:
                {
                    YoYo.with(Techniques.RubberBand).duration(700).repeat(2).playOn(viewNativeAds);
                    break;
                }
                case 8:
                {
                    YoYo.with(Techniques.StandUp).duration(700).repeat(2).playOn(viewNativeAds);
                    break;
                }
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * Binds the large layouts (types 2 and 3). Unlike the small path, nothing is null-checked, so
     * the layout must contain every id looked up here. A missing view throws, and
     * displayLiveNative's catch then hides the frame.
     */
    public static void populateCommonUnifiedNativeAdView(NativeAd nativeAd, NativeAdView viewNativeAds, boolean isLive)
    {
        DebugLog.log("lA", " populateCommonUnifiedNativeAdView : ");
        MediaView media = viewNativeAds.findViewById(R.id.ad_media);
        // Media content is only handed to the MediaView for video ads; for other ads the view is
        // still registered below but left unfilled here.
        if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent())
        {
            DebugLog.log("lA", " populateCommonUnifiedNativeAdView : nativeAd hasVideoContent !!");
            media.setMediaContent(nativeAd.getMediaContent());
        }
        else
        {
            DebugLog.log("lA", " populateCommonUnifiedNativeAdView : nativeAd has not VideoContent !!");
        }
        RelativeLayout layNativeLogo = viewNativeAds.findViewById(R.id.layNativeLogo);
        ProgressBar progress = viewNativeAds.findViewById(R.id.progressBar);
        viewNativeAds.setMediaView(media);
        viewNativeAds.setHeadlineView(viewNativeAds.findViewById(R.id.ad_text_headline));
        viewNativeAds.setBodyView(viewNativeAds.findViewById(R.id.ad_text_body));
        viewNativeAds.setCallToActionView(viewNativeAds.findViewById(R.id.ad_call_to_action));
        viewNativeAds.setIconView(viewNativeAds.findViewById(R.id.ad_app_icon));
        viewNativeAds.setPriceView(viewNativeAds.findViewById(R.id.ad_text_price));
        viewNativeAds.setStarRatingView(viewNativeAds.findViewById(R.id.ad_stars));
        viewNativeAds.setStoreView(viewNativeAds.findViewById(R.id.ad_store));

        ((TextView) viewNativeAds.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) viewNativeAds.getBodyView()).setText(nativeAd.getBody());
        ((Button) viewNativeAds.getCallToActionView()).setText(nativeAd.getCallToAction());
        // The spinner is hidden as soon as text is bound, before the optional assets are checked.
        progress.setVisibility(View.GONE);
        // With no icon, both the icon and its surrounding logo container are set to GONE, so their
        // space collapses.
        if (nativeAd.getIcon() == null)
        {
            viewNativeAds.getIconView().setVisibility(View.GONE);
            layNativeLogo.setVisibility(View.GONE);
        }
        else
        {
            ((ImageView) viewNativeAds.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            viewNativeAds.getIconView().setVisibility(View.VISIBLE);
            layNativeLogo.setVisibility(View.VISIBLE);
        }
        // Price, store and rating each toggle between GONE and VISIBLE, so a reused view never
        // keeps a stale value visible.
        if (nativeAd.getPrice() == null)
        {
            viewNativeAds.getPriceView().setVisibility(View.GONE);
        }
        else
        {
            viewNativeAds.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) viewNativeAds.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null)
        {
            DebugLog.log("lA", "populateCommonUnifiedNativeAdView : nativeAd.getStore()= NULL");
            viewNativeAds.getStoreView().setVisibility(View.GONE);
        }
        else
        {
            DebugLog.log("lA", " populateCommonUnifiedNativeAdView : nativeAd.getStore()");
            ((ImageView) viewNativeAds.getStoreView()).setImageResource(R.drawable.ob_admob_ad_google_play);
            viewNativeAds.getStoreView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null)
        {
            DebugLog.log("lA", " populateCommonUnifiedNativeAdView : nativeAd.getStarRating()= NULL");
            viewNativeAds.getStarRatingView().setVisibility(View.GONE);
        }
        else
        {
            DebugLog.log("lA", " populateCommonUnifiedNativeAdView : nativeAd.getStarRating()");
            ((RatingBar) viewNativeAds.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            viewNativeAds.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Only live displays animate; refreshAd passes false for every ad it shows.
        if (isLive)
            playRandomAnimation(viewNativeAds);
        // setNativeAd comes last so that every asset view is already registered when the SDK
        // attaches the ad.
        viewNativeAds.setNativeAd(nativeAd);
    }

    /**
     * Type 1 splits into an install branch and a content branch. Types 2 and 3 both use the common
     * binder whatever isInstall is. Any other type binds nothing.
     */
    public static void populateNativeAds(int nativeAdType, boolean isInstall, NativeAd ad, NativeAdView ad_view_container, boolean isLive) {

        DebugLog.log("lA", " populateNativeAds : ");

        switch (nativeAdType) {

            // In the small layouts each view is looked up and bound only if present, so one layout
            // can omit ids. A view that is absent is also never registered with the NativeAdView.
            case 1:
                if (isInstall) {
                    DebugLog.log("lA", " populateSmallInstallNativeAdView : ");

                    RelativeLayout relativeLayout = (RelativeLayout)
                            ad_view_container.findViewById(R.id.layNativeLogo);

                    int idAdHeadline = R.id.ad_text_headline;
                    if ((TextView) ad_view_container.findViewById(idAdHeadline) != null) {
                        ((TextView) ad_view_container.findViewById(idAdHeadline)).setText(ad.getHeadline());
                        ad_view_container.setHeadlineView(ad_view_container.findViewById(idAdHeadline));
                    }

                    int idAdBody = R.id.ad_text_body;
                    if ((TextView) ad_view_container.findViewById(idAdBody) != null) {
                        ((TextView) ad_view_container.findViewById(idAdBody)).setText(ad.getBody());
                        ad_view_container.setBodyView(ad_view_container.findViewById(idAdBody));
                    }

                    int idAdCallAction = R.id.ad_call_to_action;
                    if ((Button) ad_view_container.findViewById(idAdCallAction) != null) {
                        ((Button) ad_view_container.findViewById(idAdCallAction)).setText(ad.getCallToAction());
                        ad_view_container.setCallToActionView(ad_view_container.findViewById(idAdCallAction));
                    }

                    // With no icon, the logo container collapses (GONE) but the icon becomes
                    // INVISIBLE and is not registered as the icon view.
                    if (ad.getIcon() == null) {
                        if (relativeLayout != null) relativeLayout.setVisibility(View.GONE);

                        int idAdIcon = R.id.ad_app_icon;
                        if ((ImageView) ad_view_container.findViewById(idAdIcon) != null) {
                            ((ImageView) ad_view_container.findViewById(idAdIcon)).setVisibility(View.INVISIBLE);
                        }

                    } else {
                        int idAdIcon = R.id.ad_app_icon;
                        if ((ImageView) ad_view_container.findViewById(idAdIcon) != null) {
                            ((ImageView) ad_view_container.findViewById(idAdIcon)).setVisibility(View.VISIBLE);
                            ((ImageView) ad_view_container.findViewById(idAdIcon)).setImageDrawable(ad.getIcon().getDrawable());
                            ad_view_container.setIconView(ad_view_container.findViewById(idAdIcon));
                            relativeLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // A missing store makes its image INVISIBLE, keeping its space, while a
                    // missing rating below is GONE.
                    if (ad.getStore() == null) {
                        int idAdStore = R.id.ad_store;
                        if ((ImageView) ad_view_container.findViewById(idAdStore) != null) {
                            ((ImageView) ad_view_container.findViewById(idAdStore)).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        int idAdStore = R.id.ad_store;
                        if ((ImageView) ad_view_container.findViewById(idAdStore) != null) {
                            ((ImageView) ad_view_container.findViewById(idAdStore)).setVisibility(View.VISIBLE);
                            ((ImageView) ad_view_container.findViewById(idAdStore)).setImageResource(R.drawable.ob_admob_ad_google_play);
                            ad_view_container.setStoreView(ad_view_container.findViewById(idAdStore));
                        }
                    }

                    if (ad.getStarRating() == null) {
                        int idAdStars = R.id.ad_stars;
                        if ((RatingBar) ad_view_container.findViewById(idAdStars) != null) {
                            ((RatingBar) ad_view_container.findViewById(idAdStars)).setVisibility(View.GONE);
                        }
                    } else {
                        int idAdStars = R.id.ad_stars;
                        if ((RatingBar) ad_view_container.findViewById(idAdStars) != null) {
                            ((RatingBar) ad_view_container.findViewById(idAdStars)).setVisibility(View.VISIBLE);
                            ((RatingBar) ad_view_container.findViewById(idAdStars)).setRating(ad.getStarRating().floatValue());
                            ad_view_container.setStarRatingView(ad_view_container.findViewById(idAdStars));
                        }
                    }

                    // Animation runs before setNativeAd, matching the order in the common binder.
                    if (isLive)
                        playRandomAnimation(ad_view_container);

                    ad_view_container.setNativeAd(ad);


                } else {
                    // The content branch binds the same headline, body, action and icon as the
                    // install branch, but shows the advertiser in place of store and rating.
                    DebugLog.log("lA", " populateSmallContentNativeAdView : ");

                    RelativeLayout relativeLayout = (RelativeLayout)
                            ad_view_container.findViewById(R.id.layNativeLogo);

                    int idAdHeadline = R.id.ad_text_headline;
                    if ((TextView) ad_view_container.findViewById(idAdHeadline) != null) {
                        ((TextView) ad_view_container.findViewById(idAdHeadline)).setText(ad.getHeadline());
                        ad_view_container.setHeadlineView(ad_view_container.findViewById(idAdHeadline));
                    }

                    int idAdBody = R.id.ad_text_body;
                    if ((TextView)ad_view_container.findViewById(idAdBody) != null) {
                        ((TextView) ad_view_container.findViewById(idAdBody)).setText(ad.getBody());
                        ad_view_container.setBodyView(ad_view_container.findViewById(idAdBody));
                    }

                    int idAdCallAction = R.id.ad_call_to_action;
                    if ((Button) ad_view_container.findViewById(idAdCallAction) != null) {
                        ((Button) ad_view_container.findViewById(idAdCallAction)).setText(ad.getCallToAction());
                        ad_view_container.setCallToActionView(ad_view_container.findViewById(idAdCallAction));
                    }

                    // Same icon handling as the install branch: the container collapses while the
                    // icon only turns invisible.
                    if (ad.getIcon() == null) {
                        if (relativeLayout != null) relativeLayout.setVisibility(View.GONE);

                        int idAdIcon = R.id.ad_app_icon;
                        if ((ImageView) ad_view_container.findViewById(idAdIcon) != null) {
                            ((ImageView) ad_view_container.findViewById(idAdIcon)).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        int idAdIcon = R.id.ad_app_icon;
                        if ((ImageView) ad_view_container.findViewById(idAdIcon) != null) {
                            ((ImageView) ad_view_container.findViewById(idAdIcon)).setVisibility(View.VISIBLE);
                            ((ImageView) ad_view_container.findViewById(idAdIcon)).setImageDrawable(ad.getIcon().getDrawable());
                            ad_view_container.setIconView(ad_view_container.findViewById(idAdIcon));
                            relativeLayout.setVisibility(View.VISIBLE);
                        }
                    }



                    // A missing advertiser hides its text with INVISIBLE; a present one is shown,
                    // filled and registered as the advertiser view.
                    if (ad.getAdvertiser() == null) {
                        int idAdAdvertiser = R.id.ad_text_advertiser;
                        if ((TextView) ad_view_container.findViewById(idAdAdvertiser) != null) {
                            ((TextView) ad_view_container.findViewById(idAdAdvertiser)).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        int idAdAdvertiser = R.id.ad_text_advertiser;
                        if ((TextView) ad_view_container.findViewById(idAdAdvertiser) != null) {
                            ((TextView) ad_view_container.findViewById(idAdAdvertiser)).setVisibility(View.VISIBLE);
                            ((TextView) ad_view_container.findViewById(idAdAdvertiser)).setText(ad.getAdvertiser());
                            ad_view_container.setAdvertiserView(ad_view_container.findViewById(idAdAdvertiser));
                        }
                    }

                    // As in the install branch, the ad is attached only after all present views
                    // are bound.
                    if (isLive) playRandomAnimation(ad_view_container);
                    ad_view_container.setNativeAd(ad);

                }

                break;

            // Both large variants share one binder; the two isInstall branches run identical
            // calls.
            case 2:
            case 3:
                if (isInstall) {
                    populateCommonUnifiedNativeAdView(ad, ad_view_container, isLive);
                    break;
                } else {
                    populateCommonUnifiedNativeAdView(ad, ad_view_container, isLive);
                    break;
                }

        }
    }

    /**
     * Inclusive on both ends. For example, randInt(1, 8) gives nextInt(8), which is 0..7, plus 1,
     * so 1..8. randInt(0, 2) gives 0..2. max must be at least min, or nextInt receives a bound of
     * zero or less and throws. A new Random is made on each call.
     */
    public static int randInt(int min, int max) {
        DebugLog.log("lA", " randInt : ");
        return new Random().nextInt(max - min + 1) + min;
    }

    /**
     * Chooses a layout, inflates it, binds the ad and swaps it into the frame. Any failure on the
     * way, including binding errors, hides both the frame and view.
     */
    public final void displayLiveNative(FrameLayout frameLayout, View view, NativeAd nativeAd, int nativeAdType, boolean isLive)
    {
        DebugLog.log("lA", " displayLiveNative : ");
        try
        {
            DebugLog.log("lA", " isInstallNativeAd : ");
            // An ad with no advertiser counts as an install ad and one with an advertiser as a
            // content ad; a null ad gives false and goes down the content path.
            boolean isInstall = (nativeAd != null) && (nativeAd.getAdvertiser() == null);
            DebugLog.log("lA", " getNativeAdLayout : ");
            int nativeAdLayout = 0;
            // Only type 1 picks a different layout for install and content ads; types 2 and 3 use
            // one layout either way. Other types leave the id at 0.
            switch (nativeAdType)
            {
                case 1:
                    nativeAdLayout = (isInstall) ? R.layout.ob_admob_ad_small_install_native : R.layout.ob_admob_ad_small_content_native;
                    break;
                case 2:
                    nativeAdLayout = (isInstall) ? R.layout.ob_admob_ad_large_native : R.layout.ob_admob_ad_large_native;
                    break;
                case 3:
                    nativeAdLayout = (isInstall) ? R.layout.ob_admob_ad_large_native_v2 : R.layout.ob_admob_ad_large_native_v2;
                    break;
            }
            // Inflated with a null root, so the root's layout params are not applied before it is
            // added to the frame.
            NativeAdView ad_view_container = (NativeAdView)activity.getLayoutInflater().inflate(nativeAdLayout, null);
            ShimmerFrameLayout shimmer = ad_view_container.findViewById(R.id.shimmer_view_container);
            // In test mode the shimmer keeps running over the ad.
            if ((shimmer != null) && (!AdManager.getInstance().testMode))
            {
                DebugLog.log("lA", " >>> displayLiveNative <<< : HideShimmer -> ");
                shimmer.hideShimmer();
            }
            populateNativeAds(nativeAdType, isInstall, nativeAd, ad_view_container, isLive);
            // Clearing first keeps a single ad view in the frame and replaces the home ad that
            // refreshAd put there.
            frameLayout.removeAllViews();
            frameLayout.addView(ad_view_container);
            DebugLog.log("lA", " showNativeParentView : ");
            frameLayout.setVisibility(View.VISIBLE);
            if (view != null) view.setVisibility(View.VISIBLE);
        }
        catch (Throwable t)
        {
            hideNativeParentView(view, frameLayout);
            t.printStackTrace();
        }
    }

    /**
     * Fills the large home layout from an in-house AdsAdvertise entry. Icon and feature image load
     * through ImageLoader at immediate priority, each with a callback that receives its progress
     * bar. Every tappable area gets its own click listener carrying the entry's id and url.
     */
    public final void populateLargeHomeNativeAdView(View view, AdsAdvertise appItem)
    {
        DebugLog.log("lA", " populateLargeHomeNativeAdView : ");
        ProgressBar progress = view.findViewById(R.id.progressBar);
        ProgressBar progressBarBanner = view.findViewById(R.id.progressBarBanner);
        ImageView adAppIcon = view.findViewById(R.id.ad_app_icon);
        ImageView adImage = view.findViewById(R.id.ad_image);
        TextView tvHeadline = view.findViewById(R.id.ad_text_headline);
        TextView tvBody = view.findViewById(R.id.ad_text_body);
        Button btnAction = view.findViewById(R.id.ad_call_to_action);
        // These native-only assets have no in-house equivalent, so they are always collapsed.
        view.findViewById(R.id.ad_stars).setVisibility(View.GONE);
        view.findViewById(R.id.ad_text_price).setVisibility(View.GONE);
        view.findViewById(R.id.ad_store).setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        new ImageLoader(activity).loadImage(adAppIcon, appItem.getAppLogoThumbnailImg(), new ImageCallback(progress, 21), Priority.IMMEDIATE);
        // Content type 2 uses only the GIF and the others use only the compressed image, with no
        // fallback. For example, type 2 with an empty GIF leaves fgImg null, and null is passed to
        // loadImage.
        String fgImg = null;
        // Content type 2 shows the animated feature graphic, others the compressed image
        if ((appItem.getContentType() != null) && (appItem.getContentType().intValue() == 2))
        {
            if ((appItem.getFeatureGraphicGif() != null) && (appItem.getFeatureGraphicGif().length() > 0))
                fgImg = appItem.getFeatureGraphicGif();
        }
        else if ((appItem.getFgCompressedImg() != null) && (appItem.getFgCompressedImg().length() > 0))
        {
            fgImg = appItem.getFgCompressedImg();
        }
        progressBarBanner.setVisibility(View.VISIBLE);
        new ImageLoader(activity).loadImage(adImage, fgImg, new ImageCallback(progressBarBanner, 21), Priority.IMMEDIATE);
        tvHeadline.setText(appItem.getName());
        tvBody.setText(appItem.getAppDescription());
        // Headline is capped at two lines and body at three, with an ellipsis at the end.
        tvHeadline.setMaxLines(2);
        tvHeadline.setEllipsize(TextUtils.TruncateAt.END);
        tvBody.setMaxLines(3);
        tvBody.setEllipsize(TextUtils.TruncateAt.END);
        // Headline, body, icon, image and action button each get a separate listener built from
        // this handler, the ad id and the url.
        tvHeadline.setOnClickListener(new HouseNativeAdClickListener(this, appItem.getAdsId().intValue(), appItem.getUrl()));
        tvBody.setOnClickListener(new HouseNativeAdClickListener(this, appItem.getAdsId().intValue(), appItem.getUrl()));
        adAppIcon.setOnClickListener(new HouseNativeAdClickListener(this, appItem.getAdsId().intValue(), appItem.getUrl()));
        adImage.setOnClickListener(new HouseNativeAdClickListener(this, appItem.getAdsId().intValue(), appItem.getUrl()));
        btnAction.setOnClickListener(new HouseNativeAdClickListener(this, appItem.getAdsId().intValue(), appItem.getUrl()));
    }

    /**
     * Shows the home ad first, then, unless isShowHomeAdOnly is set, covers it with a cached
     * native ad and asks for a new one. The log hard-codes type 2 because every native ad shown
     * here uses type 2.
     */
    public final void refreshAd(FrameLayout frameLayout, CardView cardView, String callingScreenName, boolean isShowHomeAdOnly)
    {
        DebugLog.log("lA", "refreshAd: " + callingScreenName + "\tnativeAdType: 2");
        // Offline, or with no frame, nothing changes and the frame keeps whatever it held.
        if (AppUtils2.isNetworkConnected(activity) && (frameLayout != null))
        {
            try
            {
                DebugLog.log("lA", " refreshAd : CONST_NATIVE_AD_TYPE_LARGE ");
                try
                {
                    int home_res = R.layout.ob_admob_ad_large_home_native;
                    if (home_res != 0)
                    {
                        DebugLog.log("lA", " refreshAd : home_res !=0 ");
                        // The frame is cleared before the home view goes in, so earlier ads are
                        // dropped even if the list below turns out empty.
                        frameLayout.removeAllViews();
                        View homeAdView = activity.getLayoutInflater().inflate(home_res, null);
                        frameLayout.addView(homeAdView);
                        ShimmerFrameLayout shimmer = homeAdView.findViewById(R.id.shimmer_view_container);
                        if ((shimmer != null) && (!AdManager.getInstance().testMode))
                            shimmer.hideShimmer();
                        ArrayList appList = AdManager.getInstance().getAdvertiseList();
                        if ((appList != null) && (!appList.isEmpty())) {
                            // Shuffling the list in place and taking index 0 gives a random entry
                            // on each refresh.
                            Collections.shuffle(appList);
                            if (appList.get(0) != null)
                            {
                                DebugLog.log("lA", " refreshAd : nativeAdType = CONST_NATIVE_AD_TYPE_LARGE & CONST_NATIVE_AD_TYPE_LARGE_V2 ");
                                populateLargeHomeNativeAdView(homeAdView, (AdsAdvertise)appList.get(0));
                                DebugLog.log("lA", " showNativeParentView : ");
                                frameLayout.setVisibility(View.VISIBLE);
                                if (cardView != null)
                                    cardView.setVisibility(View.VISIBLE);
                            }
                            else
                                {
                                DebugLog.log("lA", "refreshAd 2 : appList size : " + 0);
                                // A null first entry is treated like an empty list and hides the
                                // frame and card.
                                hideNativeParentView(cardView, frameLayout);
                            }
                        }
                        else
                        {
                            DebugLog.log("lA", "refreshAd 2 : appList size : " + 0);
                            hideNativeParentView(cardView, frameLayout);
                        }
                    }
                    else {
                        DebugLog.log("lA", " refreshAd : home_res is Zero");
                    }
                }
                catch (Throwable homeError)
                {
                    homeError.printStackTrace();
                }
                // Home-only callers stop here, with no native ad shown and no request made.
                if (isShowHomeAdOnly)
                {
                    DebugLog.log("lA", "refreshAd: *********** ELSE ");
                    return;
                }
                DebugLog.log("lA", " refreshAd : isShowHomeAdOnly = FALSE");
                // With nothing cached, a request is made and the home ad stays as the frame's
                // content for now.
                if (this.nativeAds == null || (this.nativeAds.isEmpty())) {
                    requestNewNativeAd(frameLayout, cardView);
                    return;
                }
                DebugLog.log("lA", " UnifiedNativeAd List Size : " + this.nativeAds.size());
                // The head of recentlyUpdated is used only if it is a valid index into nativeAds.
                // For example, with two cached ads and recentlyUpdated [1, 0], ad 1 is shown and
                // the list becomes [0]. A head of 5 with two ads falls through to random reuse.
                if ((this.recentlyUpdated != null) && (this.recentlyUpdated.size() > 0) && (this.nativeAds.size() > ((Integer)this.recentlyUpdated.get(0)).intValue())) {

                    DebugLog.log("lA", "UnifiedNativeAd recentlyUpdated Before Selection : " + this.recentlyUpdated.toString());

                    // Shown as type 2 with isLive false, so it is not animated.
                    displayLiveNative(frameLayout, cardView, this.nativeAds.get(((Integer)this.recentlyUpdated.get(0)).intValue()), 2, false);
                    // On this raw list, remove(0) removes by position, dropping the index that was
                    // just shown.
                    this.recentlyUpdated.remove(0);

                    DebugLog.log("lA", "UnifiedNativeAd recentlyUpdated After Selection : " + this.recentlyUpdated.toString());
                }
                else
                {
                    DebugLog.log("lA", "refreshAd : recentlyUpdated != null && recentlyUpdated.size() > 0 && listUnifiedNativeAds.size() > recentlyUpdated.get(0)");
                    DebugLog.log("lA", "refreshAd : Used native ad will show");
                    // With no valid unshown index, an already shown ad is picked at random;
                    // nativeAds is non-empty here, so the bound is at least 1.
                    displayLiveNative(frameLayout, cardView, this.nativeAds.get(randInt(0, this.nativeAds.size() - 1)), 2, false);
                }
                // Each shown native ad is followed by a request, which requestNewNativeAd gates on
                // the unshown count.
                requestNewNativeAd(frameLayout, cardView);
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
    }

    /**
     * Requests go out only while recentlyUpdated exists and holds fewer than three indexes. A null
     * list therefore never triggers a request, and neither does a null builder.
     */
    public final void requestNewNativeAd(FrameLayout frameLayout, CardView cardView)
    {
        DebugLog.log("lA", " requestNewNativeAd : ");
        if ((this.recentlyUpdated != null) && (this.recentlyUpdated.size() < 3))
        {
            DebugLog.log("lA", " requestNewNativeAd : List size is less then 3");
            if (this.adLoaderBuilder != null) {
                DebugLog.log("lA", " requestNewNativeAd : Builder obj getting ..");
                // Video starts muted, multiple images and custom mute are requested, and both the
                // ad callback and the listener receive this handler with the same frame and card.
                AdLoader adLoader = this.adLoaderBuilder.forNativeAd(new NativeAdLoader(this, frameLayout, cardView)).withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).setRequestMultipleImages(true).setRequestCustomMuteThisAd(true).build()).withAdListener(new NativeAdListener(this, frameLayout, cardView)).build();
                adLoader.loadAd(AdManager.getInstance().getAdRequest());
            }
        }
        else {
            // A null list is logged as a count of zero.
            DebugLog.log("lA", " requestNewNativeAd : Already loaded native ad count : " + ((this.recentlyUpdated != null) ? this.recentlyUpdated.size() : 0));
        }
    }
}
