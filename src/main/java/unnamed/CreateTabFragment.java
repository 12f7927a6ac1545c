/*
 * Shows a grid of preset canvas sizes, a custom-size card and a logo maker card, and opens a blank
 * design in an editor when a size is picked. onCreate loads the preset list from the
 * custom_ratio.json asset and sets up the helpers. onCreateView finds the preset views, and
 * onViewCreated loads their thumbnails and sends every tap to onClick. A preset tap maps the view
 * id to a list index and goes through showItemClickAd, which blocks further taps, shows the ad
 * overlay and posts selectSticker 500 ms later; selectSticker passes that entry's width and height
 * to openEditorForSize. openEditorForSize stores a new empty design as JSON and, when the store
 * returns an id other than -1, starts a portrait or landscape editor with that id.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.LandScapEditorActivity;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;
import com.sollalix.business.flyers.ui.logomaker.NEWBusinessCardMainActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The fragment is its own click listener for every preset view, the custom-size card and the logo
 * maker card, so onClick tells them apart only by view id.
 */
public class CreateTabFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = "CustomRatioFragment1";
    private CardView btnCustomSize, lableLogoMaker;
    private ImageLoader imageLoader;
    /**
     * Preset sizes read from the asset in onCreate. The numbers assigned in onClick are indexes
     * into this list, so reordering the JSON changes which size each thumbnail opens.
     * releaseResources clears it and sets it to null.
     */
    private ArrayList<CustomRatio> customRatioArrayList;
    /**
     * Index of the last tapped preset. onClick writes it on every tap, but selectSticker
     * overwrites it with selectedPosition before use, so only the index of the accepted tap
     * counts.
     */
    private int position = -1;
    /**
     * Index saved by showItemClickAd for the tap it accepted; it stays -1 until the first accepted
     * tap, and selectSticker opens nothing for -1.
     */
    private int selectedPosition = -1;
    private Gson gson;
    private ImageView iconLogo, bgLogo;
    /**
     * Built with the no-argument constructor in onCreate, so it posts to the looper of the thread
     * that ran onCreate, which for a fragment is the main thread.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Tap block: true from an accepted preset tap until selectSticker runs and clears it.
     */
    boolean isClicked;
    private DatabaseUtils databaseUtils;
    /**
     * Stores the JSON of each new blank design; the id it returns is handed to the editor as
     * re_edit_id.
     */
    private BusinessCardStore reEditDAO;
    private AppCompatImageView btn_mm_1, btn_mm_2, btn_mm_3, btn_mm_4, btn_mm_5, btn_mm_6, btn_mm_7, btn_mm_8,
            btn_youtube_1, btn_youtube_2, btn_fb_1, btn_fb_2, btn_fb_3, btn_fb_4, btn_fb_5, btn_twi_1, btn_twi_2,
            btn_cd_1, btn_cd_2, btn_cd_3, btn_cd_4, btn_cd_5, btn_insta_1, btn_insta_2, btn_link_1, btn_link_2, btn_stand_logo, btn_hor_stand_logo,
            btn_snap;
    private TextView proLabel;
    /**
     * Pro label inside the custom-size dialog, replaced each time the dialog is built so onResume
     * can refresh its visibility while the dialog is open.
     */
    private TextView proLabel_dialog;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Each preset view maps to a fixed index into customRatioArrayList; for example btn_fb_1
        // gives 0, so the first JSON entry supplies its size, and btn_stand_hor_logo gives 28, the
        // twenty-ninth entry.
        switch (v.getId()) {
            case R.id.btn_mm1:
                position = 14;
                showItemClickAd(position);
                break;

            case R.id.btn_mm_2:
                position = 15;
                showItemClickAd(position);
                break;

            case R.id.btn_mm_3:
                position = 16;
                showItemClickAd(position);
                break;
            case R.id.btn_mm_4:
                position = 17;
                showItemClickAd(position);
                break;
            case R.id.btn_mm_5:
                position = 18;
                showItemClickAd(position);
                break;
            case R.id.btn_mm_6:
                position = 19;
                showItemClickAd(position);
                break;
            case R.id.btn_mm_7:
                position = 20;
                showItemClickAd(position);
                break;
            case R.id.btn_mm_8:
                position = 21;
                showItemClickAd(position);
                break;
            case R.id.btn_ld_1:
                position = 9;
                showItemClickAd(position);
                break;
            case R.id.btn_ld_2:
                position = 10;
                showItemClickAd(position);
                break;
            case R.id.btn_youtube_1:
                position = 7;
                showItemClickAd(position);
                break;
            case R.id.btn_youtube_2:
                position = 8;
                showItemClickAd(position);
                break;
            case R.id.btn_fb_1:
                position = 0;
                showItemClickAd(position);
                break;
            case R.id.btn_fb_2:
                position = 1;
                showItemClickAd(position);
                break;
            case R.id.btn_fb_3:
                position = 2;
                showItemClickAd(position);
                break;
            case R.id.btn_fb_4:
                position = 3;
                showItemClickAd(position);
                break;
            case R.id.btn_fb_5:
                position = 4;
                showItemClickAd(position);
                break;
            case R.id.btn_tw_1:
                position = 11;
                showItemClickAd(position);
                break;
            case R.id.btn_tw_2:
                position = 12;
                showItemClickAd(position);
                break;
            case R.id.btn_cd_1:
                position = 22;
                showItemClickAd(position);
                break;
            case R.id.btn_cd_2:
                position = 23;
                showItemClickAd(position);
                break;
            case R.id.btn_cd_3:
                position = 24;
                showItemClickAd(position);
                break;
            case R.id.btn_cd_4:
                position = 25;
                showItemClickAd(position);
                break;
            case R.id.btn_cd_5:
                position = 26;
                showItemClickAd(position);
                break;
            case R.id.btn_stand_logo:
                position = 27;
                showItemClickAd(position);
                break;

            case R.id.btn_stand_hor_logo:
                position = 28;
                showItemClickAd(position);
                break;

            case R.id.btn_insta_1:
                position = 5;
                showItemClickAd(position);
                break;
            case R.id.btn_insta_2:
                position = 6;
                showItemClickAd(position);
                break;
            case R.id.btn_sn_1:
                position = 13;
                showItemClickAd(position);
                break;
            // The custom-size card skips the ad, the tap block and the delay, and opens the dialog
            // at once.
            case R.id.btnCustom:
                showCustomRatioDialog();
                break;

            // The logo maker card also starts its activity directly, without the ad or delay, and
            // only when AppUtils2.isContextAlive accepts the host activity.
            case R.id.lableLogoMaker:
                if (AppUtils2.isContextAlive(baseActivity)) {
                    Intent myIntent = new Intent(baseActivity, NEWBusinessCardMainActivity.class);
                    myIntent.putExtra("isLogo", false);
                    myIntent.putExtra("true", true);
                    startActivity(myIntent);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.drawer_custom_ratio);
        gson = new Gson();
        // Parsed once per fragment instance rather than per view, so the list is ready before any
        // tap reaches selectSticker.
        String json = AssetUtils.loadAssetText(baseActivity, "custom_ratio.json");
        CustomRatioResponse customRatioResponse = gson.fromJson(json, CustomRatioResponse.class);
        if (customRatioResponse.getCustomRatio() != null) {
            int size = customRatioResponse.getCustomRatio().size();
        }
        // The list is taken as Gson built it; if the JSON holds no customRatio array it is null,
        // and selectSticker then opens nothing.
        customRatioArrayList = customRatioResponse.getCustomRatio();

        imageLoader = new ImageLoader(baseActivity);
        databaseUtils = new DatabaseUtils(baseActivity);
        reEditDAO = new BusinessCardStore(baseActivity);

        handler = new Handler();
        // The method reference is created once and kept, so postDelayed and removeCallbacks see
        // the same Runnable object; removeCallbacks matches by identity, and a new reference would
        // not cancel a pending run.
        runnable = this::selectSticker;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_custom_ratio_new, container, false);


        // Only finds the views here; thumbnails and listeners are set in onViewCreated, which runs
        // after this method returns.
        btn_mm_1 = (AppCompatImageView) view.findViewById(R.id.btn_mm1);
        btn_mm_2 = (AppCompatImageView) view.findViewById(R.id.btn_mm_2);
        btn_mm_3 = (AppCompatImageView) view.findViewById(R.id.btn_mm_3);
        btn_mm_4 = (AppCompatImageView) view.findViewById(R.id.btn_mm_4);
        btn_mm_5 = (AppCompatImageView) view.findViewById(R.id.btn_mm_5);
        btn_mm_6 = (AppCompatImageView) view.findViewById(R.id.btn_mm_6);
        btn_mm_7 = (AppCompatImageView) view.findViewById(R.id.btn_mm_7);
        btn_mm_8 = (AppCompatImageView) view.findViewById(R.id.btn_mm_8);

        btn_snap = (AppCompatImageView) view.findViewById(R.id.btn_sn_1);
        btn_link_1 = (AppCompatImageView) view.findViewById(R.id.btn_ld_1);
        btn_link_2 = (AppCompatImageView) view.findViewById(R.id.btn_ld_2);


        btn_youtube_1 = (AppCompatImageView) view.findViewById(R.id.btn_youtube_1);
        btn_youtube_2 = (AppCompatImageView) view.findViewById(R.id.btn_youtube_2);

        btn_twi_1 = (AppCompatImageView) view.findViewById(R.id.btn_tw_1);
        btn_twi_2 = (AppCompatImageView) view.findViewById(R.id.btn_tw_2);
        btn_insta_1 = (AppCompatImageView) view.findViewById(R.id.btn_insta_1);
        btn_insta_2 = (AppCompatImageView) view.findViewById(R.id.btn_insta_2);
        btn_fb_1 = (AppCompatImageView) view.findViewById(R.id.btn_fb_1);
        btn_fb_2 = (AppCompatImageView) view.findViewById(R.id.btn_fb_2);
        btn_fb_3 = (AppCompatImageView) view.findViewById(R.id.btn_fb_3);
        btn_fb_4 = (AppCompatImageView) view.findViewById(R.id.btn_fb_4);
        btn_fb_5 = (AppCompatImageView) view.findViewById(R.id.btn_fb_5);
        btn_cd_1 = (AppCompatImageView) view.findViewById(R.id.btn_cd_1);
        btn_cd_2 = (AppCompatImageView) view.findViewById(R.id.btn_cd_2);
        btn_cd_3 = (AppCompatImageView) view.findViewById(R.id.btn_cd_3);
        btn_cd_4 = (AppCompatImageView) view.findViewById(R.id.btn_cd_4);
        btn_cd_5 = (AppCompatImageView) view.findViewById(R.id.btn_cd_5);
        btn_stand_logo = (AppCompatImageView) view.findViewById(R.id.btn_stand_logo);
        btn_hor_stand_logo = (AppCompatImageView) view.findViewById(R.id.btn_stand_hor_logo);
        btnCustomSize = (CardView) view.findViewById(R.id.btnCustom);
        proLabel = (TextView) view.findViewById(R.id.proLabel);
        bgLogo = (ImageView) view.findViewById(R.id.bgLogo);
        iconLogo = (ImageView) view.findViewById(R.id.iconLogo);
        lableLogoMaker = (CardView) view.findViewById(R.id.lableLogoMaker);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseResources also runs from onDetach; the second call finds every field already null
        // and does little more than request a collection.
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        // The view can be destroyed while the fragment itself lives on, so only view fields are
        // dropped here and the next onCreateView rebuilds them; list, handler and stores stay
        // until onDestroy.
        super.onDestroyView();
        if (btn_fb_1 != null) {
            btn_fb_1.setOnClickListener(null);
            btn_fb_1 = null;
        }
        if (btn_fb_2 != null) {
            btn_fb_2.setOnClickListener(null);
            btn_fb_2 = null;
        }
        if (btn_fb_3 != null) {
            btn_fb_3.setOnClickListener(null);
            btn_fb_3 = null;
        }
        if (btn_fb_4 != null) {
            btn_fb_4.setOnClickListener(null);
            btn_fb_4 = null;
        }
        if (btn_fb_5 != null) {
            btn_fb_5.setOnClickListener(null);
            btn_fb_5 = null;
        }
        if (btn_insta_1 != null) {
            btn_insta_1.setOnClickListener(null);
            btn_insta_1 = null;
        }
        if (btn_insta_2 != null) {
            btn_insta_2.setOnClickListener(null);
            btn_insta_2 = null;
        }
        if (btn_youtube_1 != null) {
            btn_youtube_1.setOnClickListener(null);
            btn_youtube_1 = null;
        }
        if (btn_youtube_2 != null) {
            btn_youtube_2.setOnClickListener(null);
            btn_youtube_2 = null;
        }
        if (btn_link_1 != null) {
            btn_link_1.setOnClickListener(null);
            btn_link_1 = null;
        }
        if (btn_link_2 != null) {
            btn_link_2.setOnClickListener(null);
            btn_link_2 = null;
        }
        if (btn_twi_1 != null) {
            btn_twi_1.setOnClickListener(null);
            btn_twi_1 = null;
        }
        if (btn_twi_2 != null) {
            btn_twi_2.setOnClickListener(null);
            btn_twi_2 = null;
        }
        if (btn_snap != null) {
            btn_snap.setOnClickListener(null);
            btn_snap = null;
        }
        if (btn_mm_1 != null) {
            btn_mm_1.setOnClickListener(null);
            btn_mm_1 = null;
        }
        if (btn_mm_2 != null) {
            btn_mm_2.setOnClickListener(null);
            btn_mm_2 = null;
        }
        if (btn_mm_3 != null) {
            btn_mm_3.setOnClickListener(null);
            btn_mm_3 = null;
        }
        if (btn_mm_4 != null) {
            btn_mm_4.setOnClickListener(null);
            btn_mm_4 = null;
        }
        if (btn_mm_5 != null) {
            btn_mm_5.setOnClickListener(null);
            btn_mm_5 = null;
        }
        if (btn_mm_6 != null) {
            btn_mm_6.setOnClickListener(null);
            btn_mm_6 = null;
        }
        if (btn_mm_7 != null) {
            btn_mm_7.setOnClickListener(null);
            btn_mm_7 = null;
        }
        if (btn_mm_8 != null) {
            btn_mm_8.setOnClickListener(null);
            btn_mm_8 = null;
        }
        if (btn_cd_1 != null) {
            btn_cd_1.setOnClickListener(null);
            btn_cd_1 = null;
        }
        if (btn_cd_2 != null) {
            btn_cd_2.setOnClickListener(null);
            btn_cd_2 = null;
        }
        if (btn_cd_3 != null) {
            btn_cd_3.setOnClickListener(null);
            btn_cd_3 = null;
        }
        if (btn_cd_4 != null) {
            btn_cd_4.setOnClickListener(null);
            btn_cd_4 = null;
        }
        if (btn_cd_5 != null) {
            btn_cd_5.setOnClickListener(null);
            btn_cd_5 = null;
        }
        if (btn_stand_logo != null) {
            btn_stand_logo.setOnClickListener(null);
            btn_stand_logo = null;
        }
        if (btn_hor_stand_logo != null) {
            btn_hor_stand_logo.setOnClickListener(null);
            btn_hor_stand_logo = null;
        }

        // The logo maker card is emptied of its child views before its reference is dropped.
        if (lableLogoMaker != null) {
            lableLogoMaker.removeAllViews();
            lableLogoMaker = null;
        }

        if (iconLogo != null) {
            iconLogo.setOnClickListener(null);
            iconLogo = null;
        }

        if (bgLogo != null) {
            bgLogo.setOnClickListener(null);
            bgLogo = null;
        }

        if (btnCustomSize != null) {
            btnCustomSize.setOnClickListener(null);
            btnCustomSize = null;
        }

        if (proLabel != null) {
            proLabel.setOnClickListener(null);
            proLabel = null;
        }
        // Only the field is cleared; the dialog the label belongs to is left as it is.
        if (proLabel_dialog != null) {
            proLabel_dialog = null;
        }


    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a change to the premium flag made while it was
        // hidden shows up; the null checks cover a resume after onDestroyView and a dialog that
        // was never opened.
        if (proLabel != null) {
            if (PrefsManager.getInstance().isPremium()) {
                proLabel.setVisibility(View.GONE);
            } else {
                proLabel.setVisibility(View.VISIBLE);
            }
        }
        if (proLabel_dialog != null) {
            if (PrefsManager.getInstance().isPremium()) {
                proLabel_dialog.setVisibility(View.GONE);
            } else {
                proLabel_dialog.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Uses the view fields set in onCreateView without null checks, so every id looked up there
     * must exist in the layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // imageLoader comes from onCreate, so this needs onCreate to have run and releaseResources
        // not yet; each call pairs a preset view with its thumbnail drawable.
        imageLoader.loadImage(btn_fb_1, R.drawable.ic_custom_fb_vertical_8_8);
        imageLoader.loadImage(btn_fb_2, R.drawable.ic_custom_fb_hor_12_63);
        imageLoader.loadImage(btn_fb_3, R.drawable.ic_custom_fb_lan_82_461);
        imageLoader.loadImage(btn_fb_4, R.drawable.ic_custom_fb_lan_851_315);
        imageLoader.loadImage(btn_fb_5, R.drawable.ic_custom_fb_por_1080_1920);
        imageLoader.loadImage(btn_insta_1, R.drawable.instra_1080_1920);
        imageLoader.loadImage(btn_insta_2, R.drawable.instra_1080_1080);
        imageLoader.loadImage(btn_youtube_1, R.drawable.youtube_1546_423);
        imageLoader.loadImage(btn_youtube_2, R.drawable.youtube_1280_720);
        imageLoader.loadImage(btn_link_1, R.drawable.ld_1584_396);
        imageLoader.loadImage(btn_link_2, R.drawable.ld_1280_720);
        imageLoader.loadImage(btn_twi_1, R.drawable.tw_1024_512);
        imageLoader.loadImage(btn_twi_2, R.drawable.tw_1500_1500);
        imageLoader.loadImage(btn_snap, R.drawable.snapchat_1080_1920);

        imageLoader.loadImage(btn_mm_1, R.drawable.ic_custom_flyer_650_800);
        imageLoader.loadImage(btn_mm_2, R.drawable.poster_4961_7016);
        imageLoader.loadImage(btn_mm_3, R.drawable.postre_5400_7200);
        imageLoader.loadImage(btn_mm_4, R.drawable.ic_custom_food_drink_2250_3300);
        imageLoader.loadImage(btn_mm_5, R.drawable.ic_custom_brochure_330_2250);
        imageLoader.loadImage(btn_mm_6, R.drawable.ic_custom_certificate_18000_1200);
        imageLoader.loadImage(btn_mm_7, R.drawable.ic_custom_business_card_1004_951);
        imageLoader.loadImage(btn_mm_8, R.drawable.ic_custom_email_header_600_200);

        imageLoader.loadImage(btn_cd_1, R.drawable.ic_custom_2480_3508);
        imageLoader.loadImage(btn_cd_2, R.drawable.resume_816_1056);
        imageLoader.loadImage(btn_cd_3, R.drawable.ic_custom_certificate_1056_816);
        imageLoader.loadImage(btn_cd_4, R.drawable.presentation_1024_768);
        imageLoader.loadImage(btn_cd_5, R.drawable.presentation_1920_1080);
        imageLoader.loadImage(btn_stand_logo, R.drawable.logo_1024_1024);
        imageLoader.loadImage(btn_hor_stand_logo, R.drawable.ic_custom_hor_logo_250_150);

        // Every preset, the custom-size card and the logo maker card share this fragment as
        // listener; onClick then picks the action by view id.
        btn_mm_1.setOnClickListener(this);
        btn_mm_2.setOnClickListener(this);
        btn_mm_3.setOnClickListener(this);
        btn_mm_4.setOnClickListener(this);
        btn_mm_5.setOnClickListener(this);
        btn_mm_6.setOnClickListener(this);
        btn_mm_7.setOnClickListener(this);
        btn_mm_8.setOnClickListener(this);
        btn_link_1.setOnClickListener(this);
        btn_link_2.setOnClickListener(this);
        btn_snap.setOnClickListener(this);
        btn_youtube_1.setOnClickListener(this);
        btn_youtube_2.setOnClickListener(this);
        btn_twi_1.setOnClickListener(this);
        btn_twi_2.setOnClickListener(this);
        btn_insta_1.setOnClickListener(this);
        btn_insta_2.setOnClickListener(this);
        btn_youtube_1.setOnClickListener(this);
        btn_youtube_1.setOnClickListener(this);
        btn_fb_1.setOnClickListener(this);
        btn_fb_2.setOnClickListener(this);
        btn_fb_3.setOnClickListener(this);
        btn_fb_4.setOnClickListener(this);
        btn_fb_5.setOnClickListener(this);
        btn_cd_1.setOnClickListener(this);
        btn_cd_2.setOnClickListener(this);
        btn_cd_3.setOnClickListener(this);
        btn_cd_4.setOnClickListener(this);
        btn_cd_5.setOnClickListener(this);
        btn_stand_logo.setOnClickListener(this);
        btn_hor_stand_logo.setOnClickListener(this);
        btnCustomSize.setOnClickListener(this);
        lableLogoMaker.setOnClickListener(this);
        // Both animations start as soon as the view exists, each loaded fresh from its resource
        // for this view.
        Animation logoScale = AnimationUtils.loadAnimation(baseActivity, R.anim.zoom_in_zoom_out);
        iconLogo.startAnimation(logoScale);
        Animation bgWorking = AnimationUtils.loadAnimation(baseActivity, R.anim.rotate_anim);
        bgLogo.startAnimation(bgWorking);

    }

    /**
     * Runs from the handler 500 ms after a tap and uses the value passed to the showItemClickAd
     * call that was accepted. The editor opens only if position is not -1, lies
     * inside the list and points at a non-null entry. The list is null after releaseResources, so
     * a late run does nothing. It also ends the tap block, so the presets answer again.
     */
    public void selectSticker() {
        isClicked = false;
        // Restores the index saved by the accepted tap, discarding any index onClick wrote for
        // blocked taps meanwhile. Example: btn_fb_3 (2) is accepted, then btn_tw_1 (11) is
        // blocked; position briefly holds 11 but is set back to 2 here.
        position = selectedPosition;

        // The size and bound checks come before get, so a list of 20 entries with an index of 25
        // opens nothing instead of throwing.
        if (this.customRatioArrayList != null && this.customRatioArrayList.size() > 0 && customRatioArrayList.size() > position &&
                position != -1 && customRatioArrayList.get(position) != null) {
            // Width and height go through intValue, so any fraction is dropped before the float
            // parameters get them; for example 851.5 arrives as 851.0.
            openEditorForSize(customRatioArrayList.get(position).getWidth().intValue(), customRatioArrayList.get(position).getHeight().intValue());
        }
    }

    /**
     * Builds a fresh dialog view on each call and hands its width and height fields, this fragment
     * and the dialog to CreateDesignClickListener. Any Throwable while building or showing is
     * caught and printed, so a failure leaves the screen without a dialog instead of ending the
     * app.
     */
    public void showCustomRatioDialog() {
        try {
            if (AppUtils2.isContextAlive(baseActivity)) {
                View view = LayoutInflater.from(baseActivity).inflate(R.layout.custome_ratio_dialog, null);
                ImageView btnClose = view.findViewById(R.id.btnCloseDialog);
                EditText editTextWidth = view.findViewById(R.id.edit_text_width);
                EditText editTextHeight = view.findViewById(R.id.edit_text_height);
                Button buttonCreate = view.findViewById(R.id.btn_create);
                // Kept in a field rather than a local so onResume can update this label while the
                // dialog stays open.
                proLabel_dialog = view.findViewById(R.id.proLabel);
                if (PrefsManager.getInstance().isPremium()) {
                    if (proLabel_dialog != null) {
                        proLabel_dialog.setVisibility(View.GONE);
                    }
                } else {
                    if (proLabel_dialog != null) {
                        proLabel_dialog.setVisibility(View.VISIBLE);
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setView(view);
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    // Colour 0 is fully transparent, so only the dialog layout's own background is
                    // visible.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                // Taps outside do not close the dialog; the close button is wired below, and the
                // back key can still cancel it because cancelable is left at its default.
                dialog.setCanceledOnTouchOutside(false);
                btnClose.setOnClickListener(new RetryClickListener(dialog, 9));
                buttonCreate.setOnClickListener(new CreateDesignClickListener(this, editTextHeight, editTextWidth, dialog));
                dialog.show();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A tap only does something while isClicked is false. The first tap sets it, schedules
     * selectSticker to run 500 ms later and shows the ad overlay at once. Later taps are ignored
     * until selectSticker clears isClicked. The cast requires that the host activity is a
     * SollaLixMainActivity; any other host throws ClassCastException here.
     */
    public void showItemClickAd(int position) {
        if (!isClicked) {
            isClicked = true;
            // Saved in a field because the posted Runnable takes no arguments; selectSticker reads
            // it when it runs.
            selectedPosition = position;

            // After releaseResources both are null, so a tap then shows the ad overlay but posts
            // no selection.
            if (handler != null && runnable != null) {
                handler.postDelayed(runnable, 500);
            }

            ((SollaLixMainActivity) baseActivity).showAdOverlay();
        }
    }

    /**
     * Called from both onDestroy and onDetach; each step checks for null first, so a second run is
     * harmless. Removing the pending callback means a selection posted before teardown never runs.
     */
    public final void releaseResources() {
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (gson != null) {
            gson = null;
        }

        if (customRatioArrayList != null) {
            customRatioArrayList.clear();
            customRatioArrayList = null;
        }

        // The pending delayed selection is cancelled before the handler is dropped; a Runnable
        // already queued would otherwise still run on the old handler.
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
        // Only asks the runtime for a collection; it may ignore the request.
        System.gc();
    }

    /**
     * Builds a blank design of the given size with a fixed background colour, an empty frame and
     * empty text, image-sticker and sticker lists, stores it as JSON, then opens the matching
     * editor with the stored id.
     */
    public final void openEditorForSize(float width, float height) {

        BusinessCard json_Object = new BusinessCard();
        json_Object.setPreviewOriginall(false);
        json_Object.setShowLastEditDialog(true);
        json_Object.setWidth(width);
        json_Object.setHeight(height);
        json_Object.setIsOffline(1);
        json_Object.setIsFree(1);
        BackgroundJson backgroundJson = new BackgroundJson();
        backgroundJson.setBackgroundColor("#afa8b8");
        json_Object.setBackgroundJson(backgroundJson);
        FrameJson frameJson = new FrameJson();
        json_Object.setFrameJson(frameJson);
        json_Object.setTextJson(new ArrayList<>());
        json_Object.setImageStickerJson(new ArrayList<>());
        json_Object.setStickerJson(new ArrayList<>());

        // Recreated when releaseResources has already set it to null, so toJson below always has
        // an instance.
        if (gson == null) {
            gson = new Gson();
        }

        // Without both helpers, as after releaseResources, nothing is stored and no editor opens.
        if (databaseUtils != null && reEditDAO != null) {

            // The store's result is turned into an int id; -1 is treated as a failed insert and
            // stops here.
            int re_edit_id = Integer.valueOf(reEditDAO.insertJson(gson.toJson(json_Object)));
            if (re_edit_id != -1) {
                // 1 for portrait or square sizes, 0 for landscape
                int orintation;
                // Width minus height decides: 1080 x 1920 gives -840, so 1; 1080 x 1080 gives 0,
                // also 1; 1920 x 1080 gives 840, so 0.
                if ((json_Object.getWidth() - json_Object.getHeight()) <= 0)
                    orintation = 1;
                else
                    orintation = 0;
                if (AppUtils2.isContextAlive(baseActivity)) {
                    // An orientation equal to AppConstants.defaultPage opens EditorActivity and
                    // any other value opens LandScapEditorActivity; both get the same bundle keys,
                    // the stored id and the whole design as a Serializable.
                    if (orintation == AppConstants.defaultPage) {
                        Intent myIntent = new Intent(baseActivity, EditorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("oriation", orintation);
                        bundle.putInt("re_edit_id", re_edit_id);
                        bundle.putInt("is_custom_design", 1);

                        bundle.putSerializable("json_obj", json_Object);
                        myIntent.putExtra("bundle", bundle);
                        startActivity(myIntent);
                    } else {
                        Intent myIntent = new Intent(baseActivity, LandScapEditorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("oriation", orintation);
                        bundle.putInt("re_edit_id", re_edit_id);
                        bundle.putInt("is_custom_design", 1);
                        bundle.putSerializable("json_obj", json_Object);
                        myIntent.putExtra("bundle", bundle);
                        startActivity(myIntent);
                    }
                }
            }
        }

    }
}
