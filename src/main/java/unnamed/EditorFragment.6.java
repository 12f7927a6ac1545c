package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.view.EasyFlipView;
import com.sollalix.business.flyers.ui.view.MyCardViewNew;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;
import com.sollalix.business.flyers.ui.worker.AutoSaveWorker;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Editor screen for one card. It holds the text, logo and sticker layers, the layer list, the
 * toolbar buttons and a flip view.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener, ActionListener2, EditorCallback, ImageSaveListener, AdCallback {
    public static float defaultScale;
    public StickerView textStickerView;
    public StickerView logoStickerView;
    public MyCardViewNew cardView;
    public FrameLayout textFragmentContainer;
    public RecyclerView layerListView;
    public LinearLayout layersLayout;
    public LinearLayoutCompat btnAddText;
    public LinearLayoutCompat btnText;
    public LinearLayoutCompat btnAddImage;
    public LinearLayoutCompat btnCamera;
    public LinearLayoutCompat btnSticker;
    public LinearLayoutCompat btnBackground;
    public LinearLayoutCompat btnBackgroundImage;
    public LinearLayoutCompat btnGraphics;
    public LinearLayoutCompat btnShapes;
    public LinearLayoutCompat btnTextArt;
    public LinearLayoutCompat btnMyArt;
    public LinearLayoutCompat btnBrandKit;
    public LinearLayoutCompat btnMyDesign;
    public ImageLoader2 imageLoader;
    public BrandInfo brandInfo;
    public Activity activity;
    public FrameLayout screenshotFrame;
    public BusinessCard businessCard;
    public BusinessCardStore cardStore;
    public LinearLayout btnWaterMark;
    public ImageView btnClose;
    public DatabaseUtils databaseUtils;
    public LinearLayout watermarkLayout;
    public EasyFlipView flipView;
    public ImageView btnCopy;
    public ImageView btnShowSample;
    public ImageView btnLock;
    public ImageView btnLayer;
    public ImageView btnUndo;
    public ImageView btnRedo;
    public LinearLayout btnSave;
    public ImageView bgImageView;
    public BusinessCard originalCard;
    public ImageView bgTransparentView;
    public ImageView frameImageView;
    public ImageView imgSample;
    public LayerAdapter layerAdapter;
    public ImageView btnCloseLayer;
    public StickerView stickerView;
    public Zs layerTouchHelper;
    public int cardLayoutType = ApiEndpoints.defaultPage;
    /**
     * -1 means the card is not being re-edited from a saved row.
     */
    public int reEditId = -1;
    public int customDesignFlag = -1;
    public boolean isFreshCard = false;
    public boolean extraFlag = false;
    public final int initialValue;
    public final int secondaryValue;
    public int currentPosition;
    public ArrayList itemList;
    public int selectedTextPosition;
    public ArrayList layerStickers;
    public boolean isResumed;
    public boolean isLogo;
    public boolean isSetUpScreen;
    public Bitmap cardBitmap;
    public Bitmap previewBitmap;
    public boolean skipBrandKit;
    public boolean isFromMyDesign;
    public boolean isViewCreated;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.imageLoader = new ImageLoader2(this.activity);
        this.cardStore = new BusinessCardStore(this.activity);
        this.databaseUtils = new DatabaseUtils(this.activity);
        this.activity.getApplicationContext().getAssets();
        getGson();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // -1 means there is no saved card to load. An id is only looked up when a card store
            // exists.
            int i2 = arguments.getInt("re_edit_id");
            this.reEditId = i2;
            BusinessCardStore store = this.cardStore;
            if (store != null) {
                if (i2 != -1) {
                    // Load the saved card with this id from the content provider
                    Uri uri = BusinessCardContentProvider.cardsUri;
                    ContentResolver resolver = store.contentResolver;
                    this.businessCard = null;
                    if (resolver != null && uri != null) {
                        // Each matching row overwrites businessCard, so with several rows for the
                        // same id only the last row in this updated_time DESC order is kept, and
                        // its re-edit id is taken from that row.
                        Cursor cursor = resolver.query(uri, null, "id = ?", new String[]{String.valueOf(i2)},
                                "updated_time DESC");
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    this.businessCard = store.getGson()
                                            .fromJson(cursor.getString(cursor.getColumnIndex("json_data")), BusinessCard.class);
                                    this.businessCard.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                    }
                    // Falls back to the serialized card from the arguments when the provider is
                    // missing or no row matched the id.
                    if (this.businessCard == null) {
                        this.businessCard = (BusinessCard) arguments.getSerializable("json_obj");
                    }
                } else {
                    this.businessCard = (BusinessCard) arguments.getSerializable("json_obj");
                }
            } else {
                this.businessCard = (BusinessCard) arguments.getSerializable("json_obj");
            }
            BusinessCard card = this.businessCard;
            if (card != null) {
                card.setShowLastEditDialog(true);
            }
            // This is the same object as businessCard, not a copy, so edits made through
            // businessCard are also seen through originalCard.
            this.originalCard = this.businessCard;
            this.customDesignFlag = arguments.getInt("is_custom_design");
            this.isFreshCard = arguments.getBoolean("is_fresh_card");
            this.isLogo = arguments.getBoolean("isLogo");
            this.isSetUpScreen = arguments.getBoolean("set_up_screen");
            // When this flag is true, the brand kit JSON is not parsed and brandInfo stays null.
            this.skipBrandKit = arguments.getBoolean("true", false);
            this.isFromMyDesign = arguments.getBoolean("is_come_from_my_design", false);
            if (!this.skipBrandKit) {
                String v = PrefsManager.getInstance().getBrandKitJson();
                this.brandInfo = getGson().fromJson(v, BrandInfo.class);
            }
            BusinessCard card2 = this.businessCard;
            if (card2 != null) {
                int layoutType = 0;
                // A card no wider than it is tall uses defaultPage, and a wider one uses 0. For
                // example, 1080x1920 gives -840 and selects defaultPage, while 1920x1080 gives 840
                // and selects 0. With no card, cardLayoutType keeps its field default.
                if (card2.getWidth() - this.businessCard.getHeight() <= 0.0f) {
                    layoutType = ApiEndpoints.defaultPage;
                }
                this.cardLayoutType = layoutType;
            }
            BusinessCard card3 = this.businessCard;
            if (card3 != null) {
                card3.toString();
            }
        }
    }

    /**
     * Only looks up views and hides the text panel. Listeners and content are attached in
     * onViewCreated, which depends on every view found here.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(com.sollalix.business.flyers.R.layout.fragment_editor_new, viewGroup, false);
        this.cardView = (MyCardViewNew) view.findViewById(com.sollalix.business.flyers.R.id.layoutFHostFront);
        this.logoStickerView = (StickerView) view.findViewById(com.sollalix.business.flyers.R.id.logoContainer);
        this.stickerView = (StickerView) view.findViewById(com.sollalix.business.flyers.R.id.stickerContainer);
        this.textStickerView = (StickerView) view.findViewById(com.sollalix.business.flyers.R.id.textContainer);
        this.bgImageView = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.bgImageView);
        this.bgTransparentView = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.bgTransparentView);
        this.frameImageView = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.frameImageView);
        this.btnSave = (LinearLayout) view.findViewById(com.sollalix.business.flyers.R.id.btnSave);
        this.btnLock = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnLock);
        this.btnLayer = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnLayer);
        this.btnUndo = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnUndo);
        this.btnRedo = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnRedo);
        this.btnShowSample = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnShowSample);
        this.btnCopy = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnCopy);
        this.btnClose = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnClose);
        this.imgSample = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.imgSample);
        this.textFragmentContainer = (FrameLayout) view.findViewById(com.sollalix.business.flyers.R.id.layoutTextFragment);
        this.textFragmentContainer.setVisibility(View.GONE);
        this.btnAddText = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnAddText);
        this.btnAddImage = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnAddImage);
        this.btnText = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnText);
        this.btnSticker = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnSticker);
        this.btnGraphics = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnGraphics);
        this.btnShapes = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnShapes);
        this.btnTextArt = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnTextArt);
        this.btnMyArt = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnMyArt);
        this.btnBackground = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnBackground);
        this.btnBackgroundImage = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnBackgroundImage);
        this.btnCamera = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnCamera);
        this.btnBrandKit = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnBrandKit);
        this.btnMyDesign = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnMyDesign);
        this.layerListView = (RecyclerView) view.findViewById(com.sollalix.business.flyers.R.id.layerListView);
        this.btnCloseLayer = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnCloseLayer);
        this.layersLayout = (LinearLayout) view.findViewById(com.sollalix.business.flyers.R.id.layLayers);
        this.screenshotFrame = (FrameLayout) view.findViewById(com.sollalix.business.flyers.R.id.frameTakeScreenshot);
        this.watermarkLayout = (LinearLayout) view.findViewById(com.sollalix.business.flyers.R.id.llWatermarkSS);
        this.btnWaterMark = (LinearLayout) view.findViewById(com.sollalix.business.flyers.R.id.btnWaterMark);
        this.flipView = (EasyFlipView) view.findViewById(com.sollalix.business.flyers.R.id.flipView);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseStickerViews();
        releaseResources();
    }

    /**
     * Drops click listeners, releases the sticker views and nulls every view reference so the
     * fragment holds nothing from the destroyed hierarchy. Every view field is null after this
     * until onCreateView runs again.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ImageView imageView = this.btnClose;
        if (imageView != null) {
            imageView.setOnClickListener(null);
            this.btnClose = null;
        }
        ImageView imageView2 = this.btnCopy;
        if (imageView2 != null) {
            imageView2.setOnClickListener(null);
            this.btnCopy = null;
        }
        ImageView imageView3 = this.btnShowSample;
        if (imageView3 != null) {
            imageView3.setOnClickListener(null);
            this.btnShowSample = null;
        }
        ImageView imageView4 = this.btnLock;
        if (imageView4 != null) {
            imageView4.setOnClickListener(null);
            this.btnLock = null;
        }
        ImageView imageView5 = this.btnLayer;
        if (imageView5 != null) {
            imageView5.setOnClickListener(null);
            this.btnLayer = null;
        }
        ImageView imageView6 = this.btnUndo;
        if (imageView6 != null) {
            imageView6.setOnClickListener(null);
            this.btnUndo = null;
        }
        ImageView imageView7 = this.btnRedo;
        if (imageView7 != null) {
            imageView7.setOnClickListener(null);
            this.btnRedo = null;
        }
        LinearLayout linearLayout = this.btnSave;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(null);
            this.btnSave = null;
        }
        ImageView imageView8 = this.bgImageView;
        if (imageView8 != null) {
            imageView8.setOnClickListener(null);
            this.bgImageView = null;
        }
        ImageView imageView9 = this.bgTransparentView;
        if (imageView9 != null) {
            imageView9.setOnClickListener(null);
            this.bgTransparentView = null;
        }
        ImageView imageView10 = this.frameImageView;
        if (imageView10 != null) {
            imageView10.setOnClickListener(null);
            this.frameImageView = null;
        }
        ImageView imageView11 = this.imgSample;
        if (imageView11 != null) {
            imageView11.setOnClickListener(null);
            this.imgSample = null;
        }
        ImageView imageView12 = this.btnCloseLayer;
        if (imageView12 != null) {
            imageView12.setOnClickListener(null);
            this.btnCloseLayer = null;
        }
        StickerView stickerView1 = this.stickerView;
        if (stickerView1 != null) {
            stickerView1.release();
            this.stickerView = null;
        }
        StickerView stickerView2 = this.textStickerView;
        if (stickerView2 != null) {
            stickerView2.release();
            this.textStickerView = null;
        }
        StickerView stickerView3 = this.logoStickerView;
        if (stickerView3 != null) {
            stickerView3.release();
            this.logoStickerView = null;
        }
        MyCardViewNew myCardViewNew = this.cardView;
        if (myCardViewNew != null) {
            myCardViewNew.removeAllViews();
            this.cardView = null;
        }
        FrameLayout frameLayout = this.textFragmentContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            this.textFragmentContainer = null;
        }
        RecyclerView recyclerView = this.layerListView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            this.layerListView = null;
        }
        LinearLayout linearLayout2 = this.layersLayout;
        if (linearLayout2 != null) {
            linearLayout2.removeAllViews();
            this.layersLayout = null;
        }
        LinearLayoutCompat linearLayoutCompat = this.btnAddText;
        if (linearLayoutCompat != null) {
            linearLayoutCompat.removeAllViews();
            this.btnAddText = null;
        }
        LinearLayoutCompat linearLayoutCompat2 = this.btnText;
        if (linearLayoutCompat2 != null) {
            linearLayoutCompat2.removeAllViews();
            this.btnText = null;
        }
        LinearLayoutCompat linearLayoutCompat3 = this.btnAddImage;
        if (linearLayoutCompat3 != null) {
            linearLayoutCompat3.removeAllViews();
            this.btnAddImage = null;
        }
        LinearLayoutCompat linearLayoutCompat4 = this.btnCamera;
        if (linearLayoutCompat4 != null) {
            linearLayoutCompat4.removeAllViews();
            this.btnCamera = null;
        }
        LinearLayoutCompat linearLayoutCompat5 = this.btnSticker;
        if (linearLayoutCompat5 != null) {
            linearLayoutCompat5.removeAllViews();
            this.btnSticker = null;
        }
        LinearLayoutCompat linearLayoutCompat6 = this.btnBackground;
        if (linearLayoutCompat6 != null) {
            linearLayoutCompat6.removeAllViews();
            this.btnBackground = null;
        }
        LinearLayoutCompat linearLayoutCompat7 = this.btnBackgroundImage;
        if (linearLayoutCompat7 != null) {
            linearLayoutCompat7.removeAllViews();
            this.btnBackgroundImage = null;
        }
        LinearLayoutCompat linearLayoutCompat8 = this.btnGraphics;
        if (linearLayoutCompat8 != null) {
            linearLayoutCompat8.removeAllViews();
            this.btnGraphics = null;
        }
        LinearLayoutCompat linearLayoutCompat9 = this.btnShapes;
        if (linearLayoutCompat9 != null) {
            linearLayoutCompat9.removeAllViews();
            this.btnShapes = null;
        }
        LinearLayoutCompat linearLayoutCompat10 = this.btnTextArt;
        if (linearLayoutCompat10 != null) {
            linearLayoutCompat10.removeAllViews();
            this.btnTextArt = null;
        }
        LinearLayoutCompat linearLayoutCompat11 = this.btnMyArt;
        if (linearLayoutCompat11 != null) {
            linearLayoutCompat11.removeAllViews();
            this.btnMyArt = null;
        }
        LinearLayoutCompat linearLayoutCompat12 = this.btnMyDesign;
        if (linearLayoutCompat12 != null) {
            linearLayoutCompat12.removeAllViews();
            this.btnMyDesign = null;
        }
        LinearLayoutCompat linearLayoutCompat13 = this.btnBrandKit;
        if (linearLayoutCompat13 != null) {
            linearLayoutCompat13.removeAllViews();
            this.btnBrandKit = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // releaseResources also runs from onDestroy, so it is reached twice in a normal teardown.
        releaseResources();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleared here and set again in onResume, so it is true only between onResume and onPause.
        this.isResumed = false;
        // The ad timer is paused here and resumed in onResume, so the two calls stay paired.
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().pauseTimer();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().resumeTimer();
        }
        this.isResumed = true;
        setCardLayerHardware(true);
        updateBottomBarVisibility();
        // This action runs 250 ms after every resume, not only the first one.
        new Handler().postDelayed(new DelayedAction(this, 3), 250L);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.isViewCreated = true;
        updateBottomBarVisibility();
        // The install state is written only while it is still 0, so it is recorded once. It
        // becomes 1 when "is_first_time" is unset or true, and 2 otherwise.
        if (PrefsManager.getInstance().getFreshInstallState() == 0) {
            if (((SharedPreferences) PrefsManager.getInstance().prefs).getBoolean("is_first_time", true)) {
                PrefsManager prefsManager = PrefsManager.getInstance();
                ((SharedPreferences.Editor) prefsManager.holder).putInt("is_fresh_app_install", 1);
                ((SharedPreferences.Editor) prefsManager.holder).apply();
            } else {
                PrefsManager prefsManager = PrefsManager.getInstance();
                ((SharedPreferences.Editor) prefsManager.holder).putInt("is_fresh_app_install", 2);
                ((SharedPreferences.Editor) prefsManager.holder).apply();
            }
        }
        if (AppUtils2.isContextAlive(this.activity)) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // density is dots per inch divided by 160, for example 3.0 on a 480 dpi screen. The
            // value is static, so it is shared by all instances and stays 0 until a view has been
            // created with a live activity.
            defaultScale = displayMetrics.density;
        }
        // The save interstitial is only requested while the save hint has not yet been shown.
        if (!PrefsManager.getInstance().hasShownSaveHint() && AdManager.getInstance() != null) {
            AdManager.getInstance().requestNewInterstitialAd(AdPlacement.SAVE);
        }
        updateBottomBarVisibility();
        // The front side and a 2500 ms flip duration are set before applyFlipState so the view
        // starts on the front.
        this.flipView.setCurentFlipState(FlipSide.FRONT_SIDE);
        this.flipView.setFlipDuration(2500);
        this.flipView.applyFlipState();
        this.btnCopy.setOnClickListener(this);
        this.btnClose.setOnClickListener(this);
        this.btnSave.setOnClickListener(this);
        this.btnLock.setOnClickListener(this);
        this.btnLayer.setOnClickListener(this);
        this.btnCloseLayer.setOnClickListener(this);
        this.btnUndo.setOnClickListener(this);
        this.btnRedo.setOnClickListener(this);
        this.btnAddText.setOnClickListener(this);
        this.btnAddImage.setOnClickListener(this);
        this.btnText.setOnClickListener(this);
        this.btnCamera.setOnClickListener(this);
        this.btnSticker.setOnClickListener(this);
        this.btnGraphics.setOnClickListener(this);
        this.btnShapes.setOnClickListener(this);
        this.btnTextArt.setOnClickListener(this);
        this.btnMyArt.setOnClickListener(this);
        this.btnBackgroundImage.setOnClickListener(this);
        this.btnBrandKit.setOnClickListener(this);
        this.btnMyDesign.setOnClickListener(this);
        this.screenshotFrame.setOnClickListener(this);
        this.btnWaterMark.setOnClickListener(this);
        view.findViewById(com.sollalix.business.flyers.R.id.clickView).setOnTouchListener(new TouchDelegate(new TapGestureListener(this, 1), 1));
        this.btnShowSample.setOnTouchListener(new TouchDispatcher(this, 1));
        setCanvasTemplate(this.businessCard);
        this.textStickerView.onStickerOperationListener = new StickerEventListener(this, 3);
        this.stickerView.onStickerOperationListener = new StickerEventListener(this, 4);
        this.logoStickerView.onStickerOperationListener = new TextChangeListener(this, 4);
        try {
            // Boolean.parseBoolean gives true only for "true" in any letter case, so any other
            // value in the resource hides the background button. A failure while reading the
            // resource is printed and leaves the visibility as it was.
            if (Boolean.parseBoolean(getString(com.sollalix.business.flyers.R.string.is_allow_add_bg_color))) {
                this.btnBackground.setVisibility(View.VISIBLE);
            } else {
                this.btnBackground.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // A custom design gets a delayed action after 500 ms; any other card shows the lock hint
        // right away.
        if (this.customDesignFlag == 1) {
            new Handler().postDelayed(new DelayedAction(this, 5), 500L);
        } else {
            showStatusMessage("Click on lock icon to fix position");
        }
        // The layer list is rebuilt from the logo sticker view after the template is applied, in
        // the reverse of the order getAllSticker returns.
        this.layerStickers.clear();
        this.layerStickers.addAll(this.logoStickerView.getAllSticker());
        Collections.reverse(this.layerStickers);
        this.layerStickers.size();
        this.layerListView.setLayoutManager(new LinearLayoutManager());
        LayerAdapter adapter = new LayerAdapter(1);
        adapter.stickers = this.layerStickers;
        this.layerAdapter = adapter;
        adapter.clickListener = new StickerEventListener(this, 0);
        adapter.actionListener = new TextChangeListener(this, 0);
        this.layerListView.setAdapter(adapter);
        // The touch helper is built on the same adapter the RecyclerView shows, so it acts on the
        // list just attached.
        this.layerTouchHelper = new Zs(new TouchCallback(1, this.layerAdapter));
        this.layerTouchHelper.d(this.layerListView);
        updateLayerButton();
        if (AppUtils2.isContextAlive(this.activity)) {
            // Read the color lists from the assets on background threads
            if (AssetLoader.instance == null) {
                AssetLoader.instance = new AssetLoader(24);
            }
            MultiTaskHandler gradientHandler = new MultiTaskHandler(6);
            ExecutorService service = Executors.newSingleThreadExecutor();
            service.execute(new JsonAssetTask(this.activity, "obColorPickerGradientColors.json", gradientHandler, 2));
            service.shutdown();
            if (AssetLoader.instance == null) {
                AssetLoader.instance = new AssetLoader(24);
            }
            MultiTaskHandler colorHandler = new MultiTaskHandler(7);
            ExecutorService service1 = Executors.newSingleThreadExecutor();
            service1.execute(new JsonAssetTask(this.activity, "colors.json", colorHandler, 2));
            service1.shutdown();
        }
    }

    public final void hideTextFragment() {
        FontSelectionFragment.pendingFontId = "";
        // -1 means no text item is selected.
        this.selectedTextPosition = -1;
        try {
            if (this.textFragmentContainer.getVisibility() == View.VISIBLE) {
                // Orientation 1 is portrait, which uses the top-to-bottom exit; any other
                // orientation uses the left-to-right one.
                Animation animation = getResources().getConfiguration().orientation == 1 ? AnimationUtils.loadAnimation(this.activity, com.sollalix.business.flyers.R.anim.top_to_bottom_exit_anim) : AnimationUtils.loadAnimation(this.activity, com.sollalix.business.flyers.R.anim.left_to_right_exit_anim);
                this.textFragmentContainer.startAnimation(animation);
                // The container is hidden at once while the exit animation started above plays on
                // it.
                this.textFragmentContainer.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * i2 is the re-edit id stored with the design.
     */
    public final void saveMultiPageDesign(int i2, BusinessCard rootArt) {
        // The design and its re-edit id are put into the shared store before the request is
        // queued.
        MultiPageStore.getInstance().setMultiPageJsonList(rootArt);
        MultiPageStore.getInstance().setReEditId(i2);
        // Enqueue the auto-save work, keeping any request already queued under the same name
        PrefsManager requestBuilder = new PrefsManager(AutoSaveWorker.class);
        ((HashSet) requestBuilder.holder).add("auto_save_worker_request");
        YF request = requestBuilder.build();
        s20 workManager = s20.l0(baseContext);
        jl policy = jl.KEEP;
        List list = Collections.singletonList(request);
        // KEEP with a fixed name means a second call while a request is still queued under that
        // name does not add another one.
        new i20(workManager, "auto_save_worker_request", policy, list).c0();
    }
}
