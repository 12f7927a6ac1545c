/*
 * Shows fixed-size image buttons, each tied by index to an entry of a size list parsed from the
 * custom_ratio_logo.json asset, and opens an editor on a blank design of the chosen size. A tap
 * stores the index in position and goes through showItemClickAd. That method either opens the
 * editor at once for purchased users or shows an interstitial, and the ad callbacks onAdClosed and
 * notLoadedYetGoAhead open it afterwards. openEditorForRatio and onItemClick(int, Object) build
 * the same empty BusinessCard template and pass it to launchEditor. launchEditor stores the
 * template as JSON, picks an orientation from width and height, and starts the matching editor
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.LandScapEditorActivity;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the buttons and as the AdCallback that AdManager reports back
 * to after an interstitial.
 */
public class CustomRatioFragment extends BaseFragment implements CategoryListener, AdCallback ,View.OnClickListener{
    private final String TAG = "CustomRatioFragment1";

    private RecyclerView listAllCustomRatio;
    private RecyclerView.Adapter customRatioAdapter;
    /**
     * Filled in onCreate. Index i must hold the size for the button that onClick maps to i, so
     * every button can only open if the list has at least 14 entries.
     */
    private ArrayList<CustomRatio> customRatioArrayList;
    private ImageLoader imageLoader;
    private Gson gson;
    private AppCompatImageView btn_custom_1024_1024, btn_custom_512_512, btn_facebook_200_200, btn_google_250_250, btn_twitter_400_400,
            btn_youtube_98_98, btn_linkdin_300_300, btn_linkdin_company_1536_768, btn_instagram_110_110,btn_160_160,btn_pintrest_165_165, btn_250_150,btn_350_75,btn_400_100;
    private DatabaseUtils databaseUtils;
    private BusinessCardStore reEditDAO;
    /**
     * Read from the fragment arguments under "isLogo" and "set_up_screen" and forwarded unchanged
     * in the editor bundle; both stay false when no arguments are given.
     */
    private boolean isLogo = false;
    private boolean isFromSetUpScreen = false;
    /**
     * Index of the last tapped button, kept in a field because onAdClosed and notLoadedYetGoAhead
     * open the editor later without receiving it; -1 until a button is tapped.
     */
    private int position = -1;
    /**
     * showItemClickAd posts the runnable 500 ms after a tap, and releaseResources removes any
     * pending post on teardown.
     */
    private Handler handler;
    private Runnable runnable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.drawer_custom_ratio);
        gson = new Gson();
        imageLoader = new ImageLoader(baseActivity);
        databaseUtils = new DatabaseUtils(baseActivity);
        reEditDAO = new BusinessCardStore(baseActivity);
        // If the asset holds no ratio list, getCustomRatio() returns null, customRatioArrayList
        // stays null, and openEditorForRatio checks for that.
        String jsonFileString = AssetUtils.loadAssetText(getActivity(), "custom_ratio_logo.json");
        CustomRatioResponse customRatioResponse = gson.fromJson(jsonFileString, CustomRatioResponse.class);
        int ratioSize = 0;
        if (customRatioResponse.getCustomRatio() != null) {
            ratioSize = customRatioResponse.getCustomRatio().size();
        }
        customRatioArrayList = customRatioResponse.getCustomRatio();
        Bundle bundle = getArguments();
        if (bundle != null) {
            isLogo = bundle.getBoolean("isLogo");
            isFromSetUpScreen = bundle.getBoolean("set_up_screen", false);
        }
        handler = new Handler();
        runnable = new DispatchRunnable(this, 12);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        try {
            // Any failure while inflating or looking up the buttons returns null, so the fragment
            // gets no view and onViewCreated is not called for it.
            view = inflater.inflate(R.layout.fragment_custom_ratio_new1, container, false);
            btn_custom_1024_1024 = view.findViewById(R.id.btn_custom_1024_1024);
            btn_custom_512_512 = view.findViewById(R.id.btn_custom_512_512);
            btn_facebook_200_200 = view.findViewById(R.id.btn_facebook_200_200);
            btn_google_250_250 = view.findViewById(R.id.btn_google_250_250);
            btn_twitter_400_400 = view.findViewById(R.id.btn_twitter_400_400);
            btn_youtube_98_98 = view.findViewById(R.id.btn_youtube_98_98);
            btn_linkdin_300_300 = view.findViewById(R.id.btn_linkdin_300_300);
            btn_linkdin_company_1536_768 = view.findViewById(R.id.btn_linkdin_company_1536_768);
            btn_instagram_110_110 = view.findViewById(R.id.btn_instagram_110_110);
            btn_pintrest_165_165 = view.findViewById(R.id.btn_pintrest_165_165);
            btn_250_150 = view.findViewById(R.id.btn_250_150);
            btn_350_75 = view.findViewById(R.id.btn_350_75);
            btn_400_100 = view.findViewById(R.id.btn_400_100);
            btn_160_160 = view.findViewById(R.id.btn_160_160);




        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
        return view;
    }

    /**
     * Assumes imageLoader is the ImageLoader created in onCreate.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageLoader.loadImage(btn_custom_1024_1024, R.drawable.ic_custom_1024_1024);
        imageLoader.loadImage(btn_custom_512_512, R.drawable.ic_custom_512_512);
        imageLoader.loadImage(btn_facebook_200_200, R.drawable.ic_custom_facebook);
        imageLoader.loadImage(btn_google_250_250, R.drawable.ic_custom_google);
        imageLoader.loadImage(btn_twitter_400_400, R.drawable.ic_custom_twitter);
        imageLoader.loadImage(btn_youtube_98_98, R.drawable.ic_custom_youtube);
        imageLoader.loadImage(btn_linkdin_300_300, R.drawable.ic_custom_linkdin);
        imageLoader.loadImage(btn_linkdin_company_1536_768, R.drawable.ic_custom_linkdin_company);
        imageLoader.loadImage(btn_instagram_110_110, R.drawable.ic_custom_instagram);
        imageLoader.loadImage(btn_250_150, R.drawable.ic_custom_250_150);
        imageLoader.loadImage(btn_pintrest_165_165, R.drawable.ic_custom_pintrest);
        imageLoader.loadImage(btn_350_75, R.drawable.ic_custom_350_75);
        imageLoader.loadImage(btn_400_100, R.drawable.ic_custom_400_100);
        imageLoader.loadImage(btn_160_160, R.drawable.ic_custom_160_160);



        btn_custom_1024_1024.setOnClickListener(this);
        btn_custom_512_512.setOnClickListener(this);
        btn_facebook_200_200.setOnClickListener(this);
        btn_google_250_250.setOnClickListener(this);
        btn_twitter_400_400.setOnClickListener(this);
        btn_youtube_98_98.setOnClickListener(this);
        btn_linkdin_300_300.setOnClickListener(this);
        btn_linkdin_company_1536_768.setOnClickListener(this);
        btn_instagram_110_110.setOnClickListener(this);
        btn_250_150.setOnClickListener(this);
        btn_pintrest_165_165.setOnClickListener(this);
        btn_350_75.setOnClickListener(this);
        btn_400_100.setOnClickListener(this);
        btn_160_160.setOnClickListener(this);
        // Requests the CARD_CLICK interstitial up front so it can be ready when a button is
        // tapped; purchased users never request one.
        if (!PrefsManager.getInstance().isPurchased() && AdManager.getInstance() != null)
            AdManager.getInstance().requestNewInterstitialAd(AdPlacement.CARD_CLICK);
    }


    /**
     * Listener callbacks that do nothing here; of the onItemClick variants, only the one taking an
     * Object acts.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemClick(int position, Object object) {

        // Anything other than a CustomRatio fails the cast; a null object is ignored.
        CustomRatio customRatio = (CustomRatio) object;
        if (customRatio != null) {
            BusinessCard templateJson = new BusinessCard();
            // intValue() drops any fraction, so a width of 250.7 becomes 250.
            templateJson.setWidth(customRatio.getWidth().intValue());
            templateJson.setHeight(customRatio.getHeight().intValue());
            templateJson.setShowLastEditDialog(true);
            templateJson.setIsOffline(1);
            templateJson.setIsFree(1);
            // The template starts empty: a fixed background color, a default FrameJson, and empty
            // text, image-sticker and sticker lists.
            BackgroundJson backgroundJson = new BackgroundJson();
            backgroundJson.setBackgroundColor("#afa8b8");
            templateJson.setBackgroundJson(backgroundJson);
            FrameJson frameJson = new FrameJson();
            templateJson.setFrameJson(frameJson);
            templateJson.setTextJson(new ArrayList<>());
            templateJson.setImageStickerJson(new ArrayList<>());
            templateJson.setStickerJson(new ArrayList<>());
            launchEditor(templateJson);
        }
    }

    @Override
    public void onItemClick(int position, String value) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Saves the template through reEditDAO, then opens the portrait or landscape editor with the
     * saved id and the template in a nested Bundle under the "bundle" extra.
     */
    public final void launchEditor(BusinessCard templateJson) {
        if (gson == null) {
            gson = new Gson();
        }
        // releaseResources nulls both helpers, so after onDestroy or onDetach this method does
        // nothing.
        if (databaseUtils != null && reEditDAO != null) {
            // insertJson returns the new id as a string, which must parse as an int; an id of -1
            // stops the launch.
            int id = Integer.parseInt(reEditDAO.insertJson(gson.toJson(templateJson)));
            if (id != -1) {// 1 for Potrait, 0 for Landscape
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    int oriation = 1;
                    // Square and tall sizes count as portrait. For 1024x1024, 1024 - 1024 = 0
                    // gives 1; for 1536x768, 1536 - 768 = 768 > 0 gives 0.
                    if (templateJson.getWidth() - templateJson.getHeight() <= 0) {
                        oriation = 1;
                    } else {
                        oriation = 0;
                    }
                    // EditorActivity opens only when the computed orientation equals
                    // ApiEndpoints.defaultPage; any other value goes to LandScapEditorActivity.
                    if (oriation == ApiEndpoints.defaultPage) {
                        Intent intent = new Intent(activity, EditorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("oriation", oriation);
                        bundle.putInt("re_edit_id", id);
                        bundle.putInt("is_custom_design", 1);
                        bundle.putSerializable("json_obj", templateJson);
                        bundle.putBoolean("isLogo", isLogo);
                        bundle.putBoolean("set_up_screen", isFromSetUpScreen);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, LandScapEditorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("oriation", oriation);
                        bundle.putInt("re_edit_id", id);
                        bundle.putInt("is_custom_design", 1);
                        bundle.putSerializable("json_obj", templateJson);
                        bundle.putBoolean("isLogo", isLogo);
                        bundle.putBoolean("set_up_screen", isFromSetUpScreen);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad timer runs only while the fragment is resumed; onPause pauses it and
        // releaseResources cancels it.
        if (AdManager.getInstance() != null)
            AdManager.getInstance().resumeTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdManager.getInstance() != null)
            AdManager.getInstance().pauseTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Called from both onDestroy and onDetach. Every step is null-guarded, so the second call only
     * cancels the ad timer again. It also drops any runnable still pending from showItemClickAd.
     */
    public final void releaseResources() {
        if (AdManager.getInstance() != null)
            AdManager.getInstance().cancelTimer();
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (customRatioArrayList != null) {
            customRatioArrayList.clear();
            customRatioArrayList = null;
        }
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
        if (reEditDAO != null) {
            reEditDAO = null;
        }
        if (databaseUtils != null) {
            databaseUtils = null;
        }
        // This only asks the runtime to collect; it does not force collection.
        System.gc();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Drops the click listeners and button references so the fragment stops holding the destroyed
     * view tree.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listAllCustomRatio != null) {
            listAllCustomRatio.setAdapter(null);
            listAllCustomRatio.removeAllViews();
            listAllCustomRatio = null;
        }
        // Each button is unhooked and its field cleared; the null checks matter because
        // onCreateView may have returned before assigning every field.
        if (btn_160_160 != null) {
            btn_160_160.setOnClickListener(null);
            btn_160_160 = null;
        }
        if (btn_250_150 != null) {
            btn_250_150.setOnClickListener(null);
            btn_250_150 = null;
        }
        if (btn_350_75 != null) {
            btn_350_75.setOnClickListener(null);
            btn_350_75 = null;
        }
        if (btn_400_100 != null) {
            btn_400_100.setOnClickListener(null);
            btn_400_100 = null;
        }
        if (btn_custom_512_512 != null) {
            btn_custom_512_512.setOnClickListener(null);
            btn_custom_512_512 = null;
        }

        if (btn_custom_1024_1024 != null) {
            btn_custom_1024_1024.setOnClickListener(null);
            btn_custom_1024_1024 = null;
        }

        if (btn_facebook_200_200 != null) {
            btn_facebook_200_200.setOnClickListener(null);
            btn_facebook_200_200 = null;
        }

        if (btn_google_250_250 != null) {
            btn_google_250_250.setOnClickListener(null);
            btn_google_250_250 = null;
        }

        if (btn_instagram_110_110 != null) {
            btn_instagram_110_110.setOnClickListener(null);
            btn_instagram_110_110 = null;
        }

        if (btn_linkdin_300_300 != null) {
            btn_linkdin_300_300.setOnClickListener(null);
            btn_linkdin_300_300 = null;
        }

        if (btn_linkdin_company_1536_768 != null) {
            btn_linkdin_company_1536_768.setOnClickListener(null);
            btn_linkdin_company_1536_768 = null;
        }

        if (btn_twitter_400_400 != null) {
            btn_twitter_400_400.setOnClickListener(null);
            btn_twitter_400_400 = null;
        }

        if (btn_youtube_98_98 != null) {
            btn_youtube_98_98.setOnClickListener(null);
            btn_youtube_98_98 = null;
        }

        if (btn_twitter_400_400 != null) {
            btn_twitter_400_400.setOnClickListener(null);
            btn_twitter_400_400 = null;
        }

        if (btn_pintrest_165_165 != null) {
            btn_pintrest_165_165.setOnClickListener(null);
            btn_pintrest_165_165 = null;
        }
    }

    @Override
    public void onDetach() {
        // Runs after onDestroy in the fragment lifecycle, so releaseResources runs a second time
        // here.
        super.onDetach();
        releaseResources();
    }

    /**
     * Builds the same blank template as onItemClick(int, Object) from the list entry at position.
     * position must be a valid index into the list. Sizes go through intValue() before widening to
     * float, so 1536 and 768 become 1536.0 and 768.0.
     */
    public final void openEditorForRatio(int position) {
        if (customRatioArrayList != null && customRatioArrayList.get(position) != null && position != -1) {
            float width = customRatioArrayList.get(position).getWidth().intValue();
            float height = customRatioArrayList.get(position).getHeight().intValue();
            BusinessCard templateJson = new BusinessCard();
            templateJson.setWidth(width);
            templateJson.setHeight(height);
            templateJson.setShowLastEditDialog(true);
            templateJson.setIsOffline(1);
            templateJson.setIsFree(1);
            BackgroundJson backgroundJson = new BackgroundJson();
            backgroundJson.setBackgroundColor("#afa8b8");
            templateJson.setBackgroundJson(backgroundJson);
            FrameJson frameJson = new FrameJson();
            templateJson.setFrameJson(frameJson);
            templateJson.setTextJson(new ArrayList<>());
            templateJson.setImageStickerJson(new ArrayList<>());
            templateJson.setStickerJson(new ArrayList<>());
            launchEditor(templateJson);
        }
    }

    @Override
    public void onItemChecked(int id, Boolean isChecked) {

    }

    public void onItemClick(int id, Bundle bundle) {

    }

    /**
     * Set on the first tap and checked by showItemClickAd; while it is true, later taps only
     * overwrite position, so an ad callback opens the size of the latest tap.
     */
    boolean isClicked;
    @Override
    public void onClick(View v) {
        // Maps each button to a fixed list index from 0 to 13; for example,
        // btn_linkdin_company_1536_768 gives 7. position is set before the call because the ad
        // callbacks read the field, not the argument.
        switch (v.getId()) {
            case R.id.btn_custom_1024_1024: {
                position = 0;
                showItemClickAd(0);
            }
            break;
            case R.id.btn_custom_512_512: {
                position = 1;
                showItemClickAd(1);
            }
            break;
            case R.id.btn_facebook_200_200: {
                position = 2;
                showItemClickAd(2);
            }
            break;
            case R.id.btn_google_250_250: {
                position = 3;
                showItemClickAd(3);

            }
            break;
            case R.id.btn_twitter_400_400: {
                position = 4;
                showItemClickAd(4);

            }
            break;
            case R.id.btn_youtube_98_98: {
                position = 5;
                showItemClickAd(5);

            }
            break;
            case R.id.btn_linkdin_300_300: {
                position = 6;
                showItemClickAd(6);

            }
            break;
            case R.id.btn_linkdin_company_1536_768: {
                position = 7;
                showItemClickAd(7);

            }
            break;
            case R.id.btn_instagram_110_110: {
                position = 8;
                showItemClickAd(8);

            }
            break;
            case R.id.btn_pintrest_165_165: {
                position = 9;
                showItemClickAd(9);

            }
            break;
            case R.id.btn_250_150: {
                position = 10;
                showItemClickAd(10);

            }
            break;
            case R.id.btn_350_75: {
                position = 11;
                showItemClickAd(11);

            }
            break;
            case R.id.btn_400_100: {
                position = 12;
                showItemClickAd(12);

            }
            break;
            case R.id.btn_160_160: {
                position = 13;
                showItemClickAd(13);

            }
            break;

            default:
                break;
        }
    }

    /**
     * Handles only the first tap while isClicked is false. The position argument is used only on
     * the purchased path; the ad path later reads the position field.
     */
    public void showItemClickAd(int position) {
        if (!isClicked) {
            isClicked = true;
            if (handler != null && runnable != null) {
                // Posted on both paths, 500 ms after the tap.
                handler.postDelayed(runnable, 500);
            }
            if (PrefsManager.getInstance().isPurchased()) {
                openEditorForRatio(position);
            } else {
                // If the activity is no longer alive or the fragment is not added, no ad is shown
                // and this call opens nothing.
                if (AppUtils2.isContextAlive(baseActivity) && isAdded()) {
                    // Passes this fragment as the AdCallback, so the result comes back through the
                    // progress and close callbacks below.
                    AdManager.getInstance().showInterstitialAd(baseActivity, this, AdPlacement.CARD_CLICK, true);
                }
            }

        }
    }

    /**
     * AdManager calls this pair through AdCallback around loading the interstitial; the label
     * comes from the loading_ad string.
     */
    @Override
    public void showProgressDialog() {
        showProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    /**
     * Both outcomes open the editor for the stored position: after the ad closes, or at once when
     * the ad is not loaded yet.
     */
    @Override
    public void onAdClosed() {
        openEditorForRatio(position);
    }

    @Override
    public void notLoadedYetGoAhead() {
        openEditorForRatio(position);
    }

    /**
     * A failed load does nothing here, so the editor does not open from this callback.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

    }

}
