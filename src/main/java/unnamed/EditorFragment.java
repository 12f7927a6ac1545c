/*
 * Keeps a card editor's canvas and its BusinessCard model in step. onCreate loads the card from
 * the content provider or from the arguments; onViewCreated wires the buttons and runs
 * loadTemplate, which numbers each sticker, writes the ids back into canvasView and pushes it as
 * the first undo entry. Most later edits go through recordStickerChange: a clone carrying one
 * changed entry is pushed for undo, and applyHistoryChange folds that entry into a fresh
 * originalTemplate and queues the auto-save worker. Undo and redo pass those clones to a
 * background restore, and saveTemplate stores the views as JSON. Tool panels share state through
 * static ColorSelection values.
 */
package unnamed;

import com.bumptech.glide.Priority;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.SollaLixApplication;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.sollalix.business.flyers.ui.activity.ShareImgActivity;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;
import com.sollalix.business.flyers.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.sollalix.business.flyers.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.sollalix.business.flyers.ui.fragment.myDesign.MyDesignEditorLandscapActivity;
import com.sollalix.business.flyers.ui.fragment.myDesign.MydesignEditorActivity;
import com.sollalix.business.flyers.ui.fragment.my_art.MyArtActivityLandscape;
import com.sollalix.business.flyers.ui.fragment.my_art.MyArtActivityPortrait;
import com.sollalix.business.flyers.ui.fragment.sticker.new_ui.StickerActivityLandscape;
import com.sollalix.business.flyers.ui.fragment.sticker.new_ui.StickerActivityPortrait;
import com.sollalix.business.flyers.ui.view.EasyFlipView;
import com.sollalix.business.flyers.ui.view.MyCardViewNew;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;
import com.sollalix.business.flyers.ui.worker.AutoSaveWorker;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Editor screen for one card or flyer design. Text, image and other stickers live in three
 * separate StickerViews over a background image: image stickers, stickers and text. It opens the
 * tool tabs, either as in-place fragments or as separate activities, records undo and redo
 * history for sticker and template changes, refreshes the layer list, handles back presses,
 * saves the template, and releases its views and bitmaps in releaseResources.
 */
public class EditorFragment extends BaseFragment implements View.OnClickListener, TextDialogListener, EditorCallback, AdCallback {


    /**
     * Template that every history step starts from. recordStickerChange and applyHistoryChange
     * clone it, applyHistoryChange then swaps in its updated clone, and applyPage swaps in a clone
     * of the page it applied. addTemplateSticker, saveTemplate and recordStickerChange all return
     * early when it is null, so nothing is recorded or saved before onCreate sets it.
     */
    public BusinessCard originalTemplate; // a variable to hold original template object
    /**
     * Gallery and camera result handlers. onActivityResult creates each one on first use, while
     * the activity is alive and the fragment is attached, and gives both of them actionListener.
     * The camera handler also gets imagePath as its outputPath.
     */
    public ImagePickerTask galleryHandler;
    public ImagePickerTask cameraHandler;
    /**
     * Layer the user last selected. The move, zoom, rotate, flip and order methods compare it
     * against textLayer and imageLayer. It starts at -1, which matches neither, so until it is set
     * those methods act on stickerView.
     */
    public int selectedIndex;
    public boolean isBackInvoked = false;
    /**
     * Loads every remote, asset-URL and file image in this class. Each call passes a callback
     * object and an ImageErrorListener with its own number. It is created in onCreate and set to
     * null in releaseResources.
     */
    public ImageLoader imageLoader;
    public StickerView textStickerView;
    /**
     * Card store backed by BusinessCardContentProvider. onCreate reads a saved card through its
     * contentResolver and its Gson, and saveTemplate inserts or updates rows through it.
     */
    public BusinessCardStore designRepository;
    /**
     * Current background state. applyBackgroundColor writes the colour and clears the image path,
     * and recordStickerChange op 12 copies both values into the change it records.
     */
    public BackgroundJson backgroundSettings;
    /**
     * Frame image path as loadTemplate resolved it, with the resource base URL already added to
     * relative paths on online templates. saveTemplate writes it into the saved frame JSON.
     */
    public String frameImagePath = "";

    /**
     * Background image path in the same resolved form. loadTemplate, applyBusinessCard, applyPage,
     * the background-activity result and onImagePicked set it, applyBackgroundColor empties it,
     * and saveTemplate stores it.
     */
    public String backgroundImagePath = "";

    /**
     * For non-premium users, chooses which bottom bar updateBottomBarVisibility shows: bottomBar
     * when true, emptyBar when false. applyTemplateChanges mode 3 clears it before the export.
     */
    public boolean isCropMode;
    /**
     * Path that startCrop hands to UCrop. selectImageFile and cropSelectedImage set it. When a
     * camera result fails with this path set, the file is tried again through selectImageFile.
     */
    public String imagePath;
    /**
     * Edit marker. Almost every editing method sets it to true, as do image selection and the
     * sticker and background results. Undo and redo set it back to false.
     */
    public boolean cropPending = false;
    /**
     * Card being edited. onCreate fills it from the stored row or from the json_obj argument. Its
     * width and height size the canvas, the copies and the resolution dialog. loadTemplate writes
     * each new sticker id into its lists and then pushes it as the first undo entry.
     */
    public BusinessCard canvasView;
    /**
     * History of BusinessCard snapshots. The bottom entry of the undo list is the loaded card, so
     * undo is only enabled with two or more entries. Each later entry is a clone that carries the
     * changed entry of one edit. Any newly recorded edit clears the redo list.
     */
    public ArrayList undoStack, redoStack;

    /**
     * Bitmaps decoded from files while replaying history are kept in fields like these so that
     * releaseResources can recycle them.
     */
    public Bitmap cachedStickerBitmap1 = null, cachedStickerBitmap4 = null;
    /**
     * Background save tasks; releaseResources calls cancel(true) on each one that is set.
     */
    public ImageSaveTask fontPanel   = null;
    public ImageSaveTask colorPanel2 = null;

    public int currentPage = 1;

    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView previewImage;
    public ImageView backgroundImage;
    public ImageView frameImage;
    public LinearLayout imageLayout;

    /**
     * Screen density, set in onViewCreated before loadTemplate runs. createTextJson multiplies by
     * it, createTextSticker divides by it, and the copy button offsets copies by ten times it. At
     * density 3, a new text gets size 60 and a copy lands 30 px right and 30 px down. The field is
     * static, so every instance shares the last value set.
     */
    public static float defaultScale;
    /** Premium users save without the watermark unless this is cleared. */
    public static boolean isWatermarkOff = true;

    /**
     * Host activity, taken from baseActivity in onAttach. releaseResources sets it to null, which
     * is why most methods first check it with AppUtils2.isContextAlive.
     */
    public Activity activity;
    public StickerView stickerView;
    public MyCardViewNew cardView;
    public FrameLayout frameContainer;
    public RecyclerView layerListView;
    public LinearLayout contentLayout;
    public LinearLayoutCompat tabBar2;
    public LinearLayoutCompat stickerButton;
    public Gson gson;
    public LinearLayoutCompat backgroundButton;
    public LinearLayoutCompat backgroundImageButton;
    public LinearLayoutCompat addTextButton;
    public LinearLayoutCompat cameraButton;
    public LinearLayoutCompat addImageButton;
    public LinearLayoutCompat graphicsButton;
    public LinearLayoutCompat stickerPanel;
    public LinearLayoutCompat backgroundPanel;
    public LinearLayoutCompat colorPanel;
    public LinearLayoutCompat imagePanel;
    public LinearLayoutCompat optionsPanel;
    public FrameLayout stickerContainer;
    public LayerAdapter editorPresenter;
    public LinearLayout overlayLayout;
    public ImageView backIcon;
    public LinearLayout watermarkLayout;
    public EasyFlipView flipView;
    public ImageView layerButton;
    public ImageView lockButton;
    public ImageView doneButton;
    public ImageView flipIcon;
    public ImageView alignIcon;
    public StickerView imageStickerView;
    public BrandInfo brandData;
    /**
     * Which sticker view a sticker-path result in onImagePicked goes to: 0 replaces in
     * imageStickerView, 1 edits the selection of stickerView, and 2 adds a new sticker to
     * stickerView.
     */
    public int imageTarget = 1;
    /**
     * Set by the lock button. While it is true, every move, zoom, rotate, flip and order method
     * returns without acting and shows the unlock message at most once.
     */
    public boolean positionLocked = false;
    /**
     * Below API 33, decides in requestMediaPermissions whether CAMERA is requested.
     */
    public int pickerMode = 1;
    public boolean isFromAmScreen = false;
    /**
     * Chooses what onActivityResult does with a finished crop. 1 adds the cropped image as a new
     * sticker, 2 goes through applyPendingImagePath, and any other value, such as the 3 that
     * cropSelectedImage sets, replaces the image of the selected sticker.
     */
    public int currentMode = 1;
    public int selectedColor = -1;
    public boolean isPanelVisible = false;
    /**
     * Set when the background colour or image changes.
     */
    public boolean hasChanges = false;
    public boolean isSaving = false;
    /**
     * Sticker that the dispatch methods test with instanceof, together with selectedIndex.
     */
    public Sticker selectedSticker = null;
    /**
     * Layer ids compared against selectedIndex. They are fixed at 1, 2 and 3 in the constructor.
     */
    public final int textLayer;
    public final int imageLayer;
    public final int mainLayer;
    /**
     * Last id handed out. loadTemplate resets it to 0, and every assignment increments it first. A
     * card with two image stickers, one sticker and one text therefore numbers them 1, 2, 3 and 4,
     * and the next text that addTextSticker adds gets 5.
     */
    public int stickerIdCounter;
    /**
     * Request code that onImagePicked branches on. The initial -1 matches no branch, so pick
     * results are dropped until it is set.
     */
    public int imageRequestCode;
    /**
     * Stickers of stickerView in reverse order, topmost first, backing the layer list adapter.
     * refreshStickerList and onViewCreated rebuild it in place, so the adapter keeps the same list
     * object.
     */
    public ArrayList layerItems;
    public boolean isProcessing;
    public ArrayList changedStickers;
    /**
     * Set when an export should open the share screen. openShareScreen acts only while it is true
     * and clears it first, so one request opens at most one screen.
     */
    public boolean shareRequested;
    /**
     * False between onPause and onResume. openShareScreen does nothing while the fragment is
     * paused.
     */
    public boolean isResumed;
    /**
     * Logo path that onAdClosed and notLoadedYetGoAhead pass to openBrandProfile.
     */
    public String logoSource;
    /**
     * Limits the unlock message to one showing per locked stretch. The first blocked action sets
     * it, and any action that runs while unlocked clears it.
     */
    public boolean lockMessageShown;
    public boolean needsRefresh;
    public boolean isCropPending;
    public Bitmap backgroundBitmap;
    public Bitmap frameBitmap;
    public Bitmap previewBitmap;
    public Bitmap textLayerBitmap;
    public Bitmap imageLayerBitmap;
    public Bitmap stickerLayerBitmap;
    public Bitmap mergedBitmap;
    public Bitmap thumbnailBitmap;
    public Bitmap shareBitmap;
    public Bitmap watermarkBitmap;
    public Bitmap logoBitmap;
    public Bitmap croppedBitmap;
    public boolean isExporting;
    public boolean isFirstLoad;
    public boolean isEdited;
    public boolean isShareOpened;
    public boolean isAdShown;
    public boolean isPaused;
    /**
     * Listener given to the gallery and camera handlers. It is final and built with this, so the
     * constructor creates it.
     */
    public final DialogActionListener actionListener;
    /**
     * Copied into TextEditFragment.showPopup when the text tab opens.
     */
    public boolean isPremium;
    /**
     * ApiEndpoints.defaultPage for a card no wider than it is tall, as onCreate sets it, and 0
     * otherwise. openTab uses it to pick the portrait or landscape activity and passes it on as
     * the oriation extra.
     */
    public int orientation = ApiEndpoints.defaultPage;
    public Bitmap cachedBitmap;
    public Bitmap backgroundBitmap2;
    public boolean hasPendingChanges;
    /**
     * Holds the layer move being recorded. applyBusinessCard copies a replayed layer change into
     * it, and recordStickerChange op 14 builds the recorded change from its from, to and list
     * values.
     */
    public TextEditor editorSnapshot;
    /**
     * Tab currently shown. When its tab is already current, openTab does not rebuild an in-place
     * fragment and hands the new arguments to the existing one instead. handleBack sets it to -1
     * after popping the tab, so the next open rebuilds it.
     */
    public int currentStickerIndex;
    public Bitmap snapshot2, snapshot3;
    public Bitmap cachedImageBitmap1;
    public Bitmap cachedImageBitmap2;
    public Bitmap cachedStickerBitmap2;
    public Bitmap cachedStickerBitmap3;
    public int customDesignType = -1;
    public int lastSelectedPosition = -1;
    /**
     * Brand profile parsed from preferences in onCreate. It stays null when skipBrandKit is set or
     * the JSON yields nothing.
     */
    public BrandInfo overlayHolder;
    public LinearLayoutCompat textPanel;
    public ImageView redoIcon;
    /**
     * Row check that saveTemplate uses before updating a stored card.
     */
    public DatabaseUtils callback;
    public ImageView bgTransparentView;

    public boolean galleryFlag = false;
    public boolean editFlag = false;
    public LinearLayout bottomBar;
    /**
     * Set whenever the history or the page changes.
     */
    public boolean needsRefresh2 = false;
    public Bitmap cachedImageBitmap3;
    /**
     * Set to 2 by the sticker, graphics, shapes, text art, my art and my design buttons. With 2,
     * applyPendingImagePath adds the picked image as a new sticker instead of replacing the
     * selected one.
     */
    public int editorMode = 1;
    /**
     * Chooses the path in applyTemplateChanges. The save button sets 1, which opens the save flow.
     * The add-image button sets 2, which shows the camera options. Mode 3 prepares the export.
     */
    public int editMode = 1;
    public boolean isBgAdEnabled = false;
    /**
     * From the isLogo argument. When it is true, the end of an interstitial ad opens the brand
     * profile with logoSource instead of preparing the export.
     */
    public boolean brandProfileReady;
    /**
     * Forwarded to BrandProfileActivity as set_up_screen.
     */
    public boolean isSetUpScreen;
    /**
     * Taken from the is_galley_sticker_click extra of a sticker-activity result. When it is true,
     * sticker types 1 to 3 are recorded as type 1.
     */
    public boolean isGalleryStickerClick;
    public LinearLayoutCompat btnShapes;
    public LinearLayoutCompat btnTextArt;
    public LinearLayoutCompat btnMyArt;
    public LinearLayoutCompat btnBrandKit;
    public LinearLayoutCompat btnMyDesign;
    public FrameLayout screenshotFrame;
    public LinearLayout btnWaterMark;
    public ImageView btnShowSample;
    public ImageView btnCloseLayer;
    public ItemTouchHelper layerTouchHelper;
    /**
     * Row id of the stored card, or -1 before the first insert. onCreate reads it from the
     * arguments, saveTemplate keeps the id that an insert returns, and saveMultiPageDesign passes
     * it on.
     */
    public int reEditId = -1;
    /**
     * From is_custom_design. A value of 1 makes onViewCreated post DelayedAction 5 after 500 ms
     * instead of showing the lock hint.
     */
    public int customDesignFlag = -1;
    public boolean isFreshCard = false;
    public boolean extraFlag = false;
    public int currentPosition;
    public ArrayList itemList;
    /**
     * Reset to -1 whenever the tool panel is hidden.
     */
    public int selectedTextPosition;
    public Bitmap cardBitmap;
    public boolean skipBrandKit;
    /**
     * Chooses the dialog in handleBack: stop editing when true, save as draft when false.
     */
    public boolean isFromMyDesign;
    public boolean isViewCreated;
    /** Resolution picked for saving: 1 original, 2 HD (twice the size). */
    public int stickerMode = 1;
    public boolean sampleVisible;
    public boolean textTabOpening;
    public boolean showHighContrastPopup;
    public int editPosition = -1;
    /** Single layer moves of the drag in progress, as TextEditor entries. */
    public ArrayList layerPositionList = new ArrayList<>();
    public ImageView toolIcon;
    public ImageView secondaryIcon;
    public Bitmap imageStickerBitmap;
    public Bitmap stickerBitmap;
    public boolean isEditMode;
    public LinearLayout emptyBar;
    public ImageView iconView;
    public ImageView actionIconView;


    /**
     * The layer ids are set here because they are final. Selection starts at -1, and the history
     * and layer lists start empty. isResumed starts true, so a share can open before the first
     * onPause.
     */
    public EditorFragment() {
        textLayer = 1;
        imageLayer = 2;
        mainLayer = 3;
        selectedIndex = -1;
        undoStack = new ArrayList<>();
        redoStack = new ArrayList<>();
        stickerIdCounter = 0;
        backgroundSettings = new BackgroundJson();
        imageRequestCode = -1;
        layerItems = new ArrayList<>();
        editorSnapshot = new TextEditor();
        isProcessing = false;
        canvasView = new BusinessCard();
        changedStickers = new ArrayList<>();
        shareRequested = false;
        isResumed = true;
        logoSource = "";
        lockMessageShown = false;
        needsRefresh = false;
        isCropPending = false;
        backgroundBitmap = null;
        frameBitmap = null;
        previewBitmap = null;
        textLayerBitmap = null;
        imageLayerBitmap = null;
        stickerLayerBitmap = null;
        mergedBitmap = null;
        thumbnailBitmap = null;
        shareBitmap = null;
        watermarkBitmap = null;
        logoBitmap = null;
        croppedBitmap = null;
        currentPage = 1;
        isExporting = false;
        isFirstLoad = true;
        isEdited = false;
        isShareOpened = false;
        isAdShown = false;
        isPaused = false;
        actionListener = new DialogActionListener(this, 2);
    }

    /**
     * Mirrors a text or logo sticker model into the static ColorSelection values, then hands the
     * model to the open text or sticker panel, found by its class-name tag. Either model may be
     * null and is then skipped. With hasChanges true, the panel restores its whole state from the
     * model, as after a history replay. With false, only the panel's stored model is replaced, as
     * after recording an edit.
     */
    public final void syncStickerStyles(TextJson styleList, StickerData logoStyle, boolean hasChanges) {
        if (AppUtils2.isContextAlive(getActivity()) && isAdded() && styleList != null) {

            ColorSelection.shadowDistance = styleList.getShadowDistance() != null ? styleList.getShadowDistance() : 0f;
            ColorSelection.fontName = styleList.getFontName() != null ? styleList.getFontName() : "";
            int textColor = styleList.getColor() != null
                    ? Color.parseColor(AppUtils2.normalizeHexColor(styleList.getColor()))
                    : -2;
            ColorSelection.textColor = textColor;

            ColorSelection.opacity = styleList.getOpacity() != null ? styleList.getOpacity() : 100;
            // A stroke flag, colour, opacity or width that the model leaves out keeps its previous
            // ColorSelection value. For line, dash and dots only presence counts: any non-null
            // value, 0 included, gives 1, and a missing value gives 0.
            ColorSelection.isStrokeEnabled = styleList.getTextStroke() == null || styleList.getTextStroke().getIsStrokeEnable() == null ? ColorSelection.isStrokeEnabled : styleList.getTextStroke().getIsStrokeEnable() == 1;
            ColorSelection.strokeLine = styleList.getTextStroke() == null || styleList.getTextStroke().getStrokeLine() == null ? 0 : 1;
            ColorSelection.strokeDash = styleList.getTextStroke() == null || styleList.getTextStroke().getStrokeDash() == null ? 0 : 1;
            ColorSelection.strokeDots = styleList.getTextStroke() == null || styleList.getTextStroke().getStrokeDots() == null ? 0 : 1;
            ColorSelection.strokeColor = styleList.getTextStroke() == null || styleList.getTextStroke().getStrokeColor() == null || styleList.getTextStroke().getStrokeColor().isEmpty() ? ColorSelection.strokeColor : Color.parseColor(AppUtils2.normalizeHexColor(styleList.getTextStroke().getStrokeColor()));
            ColorSelection.strokeOpacity = styleList.getTextStroke() == null || styleList.getTextStroke().getStrokeOpacity() == null ? ColorSelection.strokeOpacity : styleList.getTextStroke().getStrokeOpacity();
            ColorSelection.strokeWidth = styleList.getTextStroke() == null || styleList.getTextStroke().getStrokeWidth() == null ? ColorSelection.strokeWidth : styleList.getTextStroke().getStrokeWidth();
            ColorSelection.letterSpacing = styleList.getLatter_spacing() != null ? styleList.getLatter_spacing() : 0.0f;
            ColorSelection.lineSpacing = styleList.getLine_spacing() != null ? styleList.getLine_spacing() : 0.0f;
            // A missing angle becomes 360, and zoom is always reset to 15.
            ColorSelection.angle = styleList.getAngle() != null ? styleList.getAngle() : 360.0f;
            ColorSelection.zoom = 15.0f;
            ColorSelection.underline = styleList.getUnderline() != null ? styleList.getUnderline() : false;
            if (styleList.getTextStyle() != null) styleList.getTextStyle();

            styleList.toString();
            if (hasChanges) {
                // Restore TextEditFragment configuration using FragmentManager lookup by tag
                Bundle legacyArgs = new Bundle();
                // The bundle is only filled while the activity is alive; otherwise the panel
                // restores from an empty bundle.
                if (AppUtils2.isContextAlive(activity)) {
                    legacyArgs.putSerializable("text_sticker", styleList);
                }
                FragmentManager fm = getActivity().getSupportFragmentManager();
                if (fm != null) {
                    TextEditFragment legacyTextEditor = (TextEditFragment) fm.findFragmentByTag(TextEditFragment.class.getName());
                    if (legacyTextEditor != null) {
                        legacyTextEditor.restoreState(legacyArgs);
                    }
                }
            } else {
                // Store sticker state in TextEditFragment using FragmentManager lookup by tag
                Bundle legacyArgs = new Bundle();
                if (AppUtils2.isContextAlive(activity)) legacyArgs.putSerializable("text_sticker", styleList);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                if (fm != null) {
                    TextEditFragment legacyFragment = (TextEditFragment) fm.findFragmentByTag(TextEditFragment.class.getName());
                    if (legacyFragment != null) {
                        // Only the panel's model field is set; its views are not rebuilt here.
                        legacyFragment.textJson = (TextJson) legacyArgs.getSerializable("text_sticker");
                        legacyFragment.textJson.toString();
                    }
                }
            }
        }

        // LOGO STICKER
        if (AppUtils2.isContextAlive(getActivity()) && isAdded() && logoStyle != null) {

            // Logo colours are stored as normalised hex strings, empty when absent, unlike the int
            // colours of the text branch.
            ColorSelection.color = logoStyle.getColor() != null && !logoStyle.getColor().isEmpty()
                    ? AppUtils2.normalizeHexColor(logoStyle.getColor())
                    : "";
            ColorSelection.fillColor = logoStyle.getStickerFillColor() != null && !logoStyle.getStickerFillColor().isEmpty()
                    ? AppUtils2.normalizeHexColor(logoStyle.getStickerFillColor())
                    : "";

            // Opacity defaults to 100 and angle to 360, as in the text branch, and the zoom is
            // reset to 15 again.
            ColorSelection.opacity = logoStyle.getOpacity() != null ? logoStyle.getOpacity() : 100;
            ColorSelection.angle = logoStyle.getAngle()   != null ? logoStyle.getAngle()   : 360.0f;
            ColorSelection.zoom = 15.0f;

            ColorSelection.stickerImage = (logoStyle.getStickerImage() != null && !logoStyle.getStickerImage().isEmpty())
                    ? logoStyle.getStickerImage() : "";
            logoStyle.toString();

            if (hasChanges) {

                Bundle legacyArgs = new Bundle();
                if (AppUtils2.isContextAlive(activity)) legacyArgs.putSerializable("logo_sticker", logoStyle);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                if (fm != null ) {
                    StickerMainFragment legacyFragment = (StickerMainFragment) fm.findFragmentByTag(StickerMainFragment.class.getName());
                    if (legacyFragment != null) legacyFragment.restoreStickerState(legacyArgs);
                }

            } else {

                Bundle legacyArgs = new Bundle();
                if (AppUtils2.isContextAlive(activity)) legacyArgs.putSerializable("logo_sticker", logoStyle);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                if (fm != null) {
                    StickerMainFragment legacyFragment = (StickerMainFragment) fm.findFragmentByTag(StickerMainFragment.class.getName());
                    if (legacyFragment != null) {
                        legacyFragment.stickerData = (StickerData) legacyArgs.getSerializable("logo_sticker");
                    }
                }
            }
        }

    }

    /**
     * Sets the stroke colour of the selected text, whatever the name says; showColorPicker target
     * 4 comes here. If the stroke is off it is switched on first, so setStrokeEnabled records one
     * change and this method records a second. Whatever the selection, an open StrokeFragment is
     * then refreshed, both by tag and as the current page of the text panel.
     */
    public final void setStickerColor(int color) {
        final Sticker currentSticker = textStickerView.getCurrentSticker();
        if (currentSticker != null && currentSticker instanceof TextSticker) {
            TextSticker s = (TextSticker) currentSticker;
            if(!s.strokeEnabled)
                setStrokeEnabled(true);
            ColorSelection.strokeColor = color;
            s.strokeColor = color;
            s.buildLayout();
            textStickerView.invalidate();
            recordStickerChange(11, currentSticker);
        }

        // Refresh the stroke panels of the open text editor
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null) {
            TextEditFragment textFragment = (TextEditFragment) fm.findFragmentByTag(TextEditFragment.class.getName());
            if (textFragment != null) {
                try {
                    if (AppUtils2.isContextAlive(textFragment.getActivity())) {
                        FragmentManager childFm = textFragment.getActivity().getSupportFragmentManager();
                        Fragment currentPageFragment = (textFragment.viewPagerAdapter != null) ? textFragment.viewPagerAdapter.currentFragment : null;
                        StrokeFragment strokeFragment = (StrokeFragment) childFm.findFragmentByTag(StrokeFragment.class.getName());
                        if (strokeFragment != null) {
                            strokeFragment.refreshChildFragments();
                        }
                        if (textFragment.viewPagerAdapter != null && currentPageFragment != null && currentPageFragment instanceof StrokeFragment) {
                            StrokeFragment current = (StrokeFragment) currentPageFragment;
                            current.refreshChildFragments();
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * Undo needs at least two entries because the bottom one is the loaded card. Right after a
     * load the list holds one entry and undo is off; one edit makes two and turns it on. Redo
     * needs one entry. Each button also switches to its disabled icon when off.
     */
    public final void updateUndoRedoButtons() {
        if (undoButton != null) {
            if (undoStack != null && undoStack.size() > 1) {
                undoButton.setEnabled(true);
                undoButton.setImageResource(R.drawable.ic_editor_undo_arrow);
            } else {
                undoButton.setEnabled(false);
                undoButton.setImageResource(R.drawable.ic_editor_undo_arrow_disable);
            }
        }

        if (redoButton != null) {
            if (redoStack != null && redoStack.size() > 0) {
                redoButton.setEnabled(true);
                redoButton.setImageResource(R.drawable.ic_editor_redo_arrow);
            } else {
                redoButton.setEnabled(false);
                redoButton.setImageResource(R.drawable.ic_editor_redo_arrow_disable);
            }
        }
    }

    /**
     * Turns the stroke of the selected text on or off and records op 11. Asking for the state it
     * already has does nothing and records nothing. When the stroke is turned on, the sticker's
     * own stroke colour, width (cast to int) and opacity are copied into ColorSelection so the
     * stroke panel shows them.
     */
    public final void setStrokeEnabled(boolean bool) {
        if (textStickerView == null || textStickerView.getCurrentSticker() == null) return;

        final Sticker currentSticker = textStickerView.getCurrentSticker();
        if (!(currentSticker instanceof TextSticker)) return;

        TextSticker s = (TextSticker) currentSticker;
        if (s.strokeEnabled == bool) return;

        ColorSelection.isStrokeEnabled = bool;

        if (bool) {
            ColorSelection.strokeColor = s.strokeColor;
            ColorSelection.strokeWidth = (int) s.strokeWidth;
            ColorSelection.strokeOpacity = s.strokeOpacity;
        }

        s.strokeEnabled = bool;
        textStickerView.invalidate();
        recordStickerChange(11, currentSticker);
    }

    /**
     * Accepts a picked file for cropping. The extension must be exactly jpg, png or jpeg as
     * AssetUtils2 returns it, and the file must be at most 20 MiB, that is 20 × 1024 × 1024 =
     * 20,971,520 bytes. A larger file is deleted after the message. An accepted path becomes
     * imagePath, the crop starts, and DelayedAction 2 is posted to the UI thread.
     */
    public final void selectImageFile(String path) {
        final String ext = AssetUtils2.getFileExtension(path);
        if (!ext.equals("jpg") && !ext.equals("png")
                && !ext.equals("jpeg")) {
            hideProgressBar();
            showMessage("Please select valid file");
            return;
        }

        final File imgFile = new File(path);
        if (imgFile.length() > 20 * 1024 * 1024L) {
            hideProgressBar();
            if (AppUtils2.isContextAlive(activity) && imageLayout != null) {
                try {
                    if (AppUtils2.isContextAlive(activity)) {
                        Snackbar.make(imageLayout, R.string.err_img_too_large, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            AssetUtils2.deleteFile(path);
            return;
        }

        imagePath = path;
        cropPending = true;
        startCrop();

        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            activity.runOnUiThread(new DelayedAction(this, 2));
        }
    }

    /**
     * Sets the stroke style of the selected text, switching the stroke on first if it is off, and
     * records op 11. A mode outside 1 to 3, such as the 4 that createTextSticker uses for a
     * triangle stroke, leaves the ColorSelection flags as they were but is still stored on the
     * sticker.
     */
    public final void setStrokeMode(int mode) {
        if(textStickerView == null)
            return;

        final Sticker currentSticker = textStickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextSticker)) return;

        TextSticker s = (TextSticker) currentSticker;

        if(!s.strokeEnabled)
            setStrokeEnabled(true);


        // 1 = line, 2 = dash, 3 = dots
        switch (mode) {
            case 1:
                ColorSelection.strokeLine = 1;
                ColorSelection.strokeDash = 0;
                ColorSelection.strokeDots = 0;
                break;
            case 2:
                ColorSelection.strokeLine = 0;
                ColorSelection.strokeDash = 1;
                ColorSelection.strokeDots = 0;
                break;
            case 3:
                ColorSelection.strokeLine = 0;
                ColorSelection.strokeDash = 0;
                ColorSelection.strokeDots = 1;
                break;

            default:
                break;
        }

        s.strokeType = mode;
        s.buildLayout();
        textStickerView.invalidate();
        recordStickerChange(11, currentSticker);
    }

    /**
     * Launches UCrop on imagePath. Remote paths pass through ensureHttpPrefix, and local ones
     * through toUriString. The output goes to a new PNG in the app's files directory, named with
     * the current time and capped at 1024 × 1024. The progress bar is hidden first in every case,
     * and any failure is only logged.
     */
    public final void startCrop() {
        hideProgressBar();
        try {
            if (AppUtils2.isContextAlive(activity) && isAdded()) {
                Log.i("NEWEditorFragment", "PerformCrop: u crop called: ");
                Uri uri;
                if (imagePath.startsWith("https://") || imagePath.startsWith("http://")) {
                    uri = Uri.parse(AppUtils2.ensureHttpPrefix(imagePath));
                } else {
                    uri = Uri.parse(AssetUtils2.toUriString(imagePath));
                }
                Uri destinationUri = Uri.fromFile(new File(activity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png"));

                final UCrop crop = UCrop.of(uri, destinationUri).withMaxResultSize(1024, 1024);
                final UCrop cropInstance = applyCropOptions(crop);

                cropInstance.start(activity);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Loads path at immediate priority and hands the result, together with the path and the target
     * view, to StickerImageListener.
     */
    public final void loadStickerImage(String path, StickerView sv) {
        imageLoader.loadImage(path, new StickerImageListener(this, path, sv), new ImageErrorListener(13), Priority.IMMEDIATE);
    }

    /**
     * Builds a TextSticker from a text model. Case, opacity, colours, shadow, spacing, stroke,
     * alignment, underline, font and size are applied in turn. The layout is built twice: once to
     * measure the text, and again after the transparent background and bounds have been set to
     * that measured size.
     */
    public final TextSticker createTextSticker(TextJson item) {
        TextSticker textSticker = new TextSticker(activity);
        Paint paint = textSticker.paint;

        // Style 1 upper-cases, 2 lower-cases and 3 title-cases; any other value keeps the text. A
        // null text becomes empty.
        switch (item.getTextStyle()) {
            case 2:
                textSticker.text = item.getText() != null ? item.getText().toLowerCase() : "";
                break;
            case 1:
                textSticker.text = item.getText() != null ? item.getText().toUpperCase() : "";
                break;
            case 3:
                if (item.getText() != null) {
                    // Title case: first letter of each word upper, the rest lower
                    StringBuilder builder = new StringBuilder(item.getText());
                    int length = builder.length();
                    // Whitespace re-arms capitalisation, so hELLO   wORLD becomes Hello   World,
                    // with the run of spaces kept as it was.
                    boolean capitalizeNext = true;
                    for (int index = 0; index < length; index++) {
                        char ch = builder.charAt(index);
                        if (capitalizeNext) {
                            if (!Character.isWhitespace(ch)) {
                                builder.setCharAt(index, Character.toTitleCase(ch));
                                capitalizeNext = false;
                            }
                        } else if (Character.isWhitespace(ch)) {
                            capitalizeNext = true;
                        } else {
                            builder.setCharAt(index, Character.toLowerCase(ch));
                        }
                    }
                    textSticker.text = builder.toString();
                } else {
                    textSticker.text = "";
                }
                break;
            default:
                textSticker.text = item.getText() != null ? item.getText() : "";
        }

        try {
            final int opacity = item.getOpacity() != null ? item.getOpacity() : 100;
            textSticker.opacity = opacity;
            // Opacity runs from 0 to 100 and alpha from 0 to 255: 100 gives 255, and 50 gives 127
            // after the int cast.
            paint.setAlpha((int) (opacity * 2.55));

            // Missing colours fall back to black; ensureHashPrefix adds the # that
            // Color.parseColor needs.
            int color = item.getColor() != null ? Color.parseColor(AppUtils2.ensureHashPrefix(item.getColor())) : Color.BLACK;
            textSticker.setFillColor(color);

            float dx = item.getShadowDistance() != null ? item.getShadowDistance() : 0f;
            int shadowColor = item.getShadowColor() != null ? Color.parseColor(AppUtils2.ensureHashPrefix(item.getShadowColor())) : Color.BLACK;
            textSticker.setShadow(dx, shadowColor);

            float letterSpacing = item.getLatter_spacing() != null ? item.getLatter_spacing() : 0f;
            // Paint letter spacing is in ems, 0.02 per step, so a value of 5 gives 0.1 em. The raw
            // value is kept on the sticker for toModel.
            paint.setLetterSpacing(0.02f * letterSpacing);
            textSticker.letterSpacing = letterSpacing;
            // The stroke is only on when isStrokeEnable is present and non-zero. The type checks
            // run dash, dots, line, triangle, and each match overwrites the last. With dash and
            // line both set, the type is therefore 1, and triangle wins over all the others.
            if (item.getTextStroke() != null && item.getTextStroke().getIsStrokeEnable() != null && item.getTextStroke().getIsStrokeEnable() != 0) {
                textSticker.strokeEnabled = true;

                // stroke types: 1 = line, 2 = dash, 3 = dots, 4 = triangle
                if (item.getTextStroke().getStrokeDash() != null && item.getTextStroke().getStrokeDash() != 0)
                    textSticker.strokeType = 2;

                if (item.getTextStroke().getStrokeDots() != null && item.getTextStroke().getStrokeDots() != 0)
                    textSticker.strokeType = 3;

                if (item.getTextStroke().getStrokeLine() != null && item.getTextStroke().getStrokeLine() != 0)
                    textSticker.strokeType = 1;

                if (item.getTextStroke().getStrokeTriangle() != null && item.getTextStroke().getStrokeTriangle() != 0)
                    textSticker.strokeType = 4;

                if (item.getTextStroke() != null && item.getTextStroke().getStrokeColor() != null && !item.getTextStroke().getStrokeColor().isEmpty())
                    textSticker.strokeColor = Color.parseColor(AppUtils2.normalizeHexColor(item.getTextStroke().getStrokeColor()));

                if (item.getTextStroke() != null && item.getTextStroke().getStrokeWidth() != null)
                    textSticker.strokeWidth = item.getTextStroke().getStrokeWidth();

                if (item.getTextStroke() != null && item.getTextStroke().getStrokeOpacity() != null)
                    textSticker.strokeOpacity = item.getTextStroke().getStrokeOpacity();
            }
            // Line spacing support
            float lineSpacing = item.getLine_spacing() != null ? item.getLine_spacing() : 0f;
            textSticker.lineSpacingMultiplier = 1.0f;
            // The extra line spacing is one more than the value, so 0 gives 1 and 4 gives 5, with
            // the multiplier held at 1. applyLineSpacing uses the same rule.
            textSticker.lineSpacingExtra = 1f * lineSpacing + 1f;
            textSticker.lineSpacing = lineSpacing;
        } catch (Throwable t) {
            // Reaching this catch skips the rest of the block, so the stroke and line spacing that
            // come after a failing colour parse keep the sticker's defaults.
            item.getColor();
            t.printStackTrace();
        }

        // Alignment defaults to 2 when the model has none.
        final int alignment = item.getTextAlign() != null ? item.getTextAlign() : 2;
        textSticker.setAlignment(alignment);

        final boolean underline = item.getUnderline() != null ? item.getUnderline() : false;
        paint.setUnderlineText(underline);
        textSticker.underline = underline;
        switch (item.getTextStyle()) {
            case 2:
                textSticker.textStyle = 2;
                break;
            case 1:
                textSticker.textStyle = 1;
                break;
            case 3:
                textSticker.textStyle = 3;
                break;
        }

        if (item.getFontName() != null && item.getFontName().length() > 0) {
            try {
                String fontName = item.getFontName();
                String fontPath = item.getFontName();
                Typeface tf;
                if (fontPath != null && !fontPath.isEmpty()) {
                    if (fontPath.startsWith("fonts/")) {
                        try {
                            tf = Typeface.createFromAsset(activity.getAssets(), fontPath);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            tf = Typeface.DEFAULT;
                        }
                    } else {
                        tf = Typeface.createFromFile(fontPath.replace("file://", ""));
                    }
                } else {
                    tf = Typeface.DEFAULT;
                }
                paint.setTypeface(tf);
                textSticker.fontName = fontName;
            } catch (Throwable t) {
                item.getFontName();
                t.printStackTrace();
            }
        }

        Context context = activity;
        // Size is divided by defaultScale and then read as dp, e.g. size 60, scale 2 and density
        // 3 give 30 dp, which is 90 px. textSize keeps the unscaled value.
        final float size = item.getSize() / defaultScale;
        final float sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                context.getResources().getDisplayMetrics());

        item.getSize();
        paint.setTextSize(sizePx);
        // textSize keeps the model's unscaled value, so toModel can write it back unchanged.
        textSticker.textSize = item.getSize();

        textSticker.buildLayout();
        final int textWidth  = textSticker.getWidth();
        final int textHeight = textSticker.getHeight();

        item.getText();

        // A transparent rectangle of the measured text size serves as background, and both bound
        // rectangles are set to it before the second layout.
        ShapeDrawable pad = new ShapeDrawable(new RectShape());
        pad.setIntrinsicWidth(textWidth);
        pad.setIntrinsicHeight(textHeight);
        pad.getPaint().setColor(Color.TRANSPARENT);
        textSticker.background = pad;

        textSticker.boundsRect.set(0, 0, textWidth, textHeight);
        textSticker.measuredBounds.set(0, 0, textWidth, textHeight);

        textSticker.buildLayout();
        final int finalWidth  = textSticker.getWidth();
        final int finalHeight = textSticker.getHeight();

        item.getText();
        return textSticker;
    }

    /**
     * UCrop options: lossless PNG at quality 100, a free-style crop frame, visible bottom
     * controls, and the app's accent colour on the toolbar, status bar and active widgets.
     */
    public final UCrop applyCropOptions(UCrop result) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);

        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);

        options.setToolbarColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setStatusBarColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setActiveWidgetColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextColors.getColor(activity, R.color.color_app_font_secondary));

        return result.withOptions(options);
    }

    /**
     * Queues an auto-save of the current template. A clone is marked free and not
     * original-preview. On online templates its relative sample image gets the resource base URL,
     * so samples/a.png becomes ApiEndpoints.resourceUrl followed by samples/a.png. The clone goes
     * to saveMultiPageDesign with reEditId. A failed clone skips the save without a message.
     */
    public final void addTemplateSticker() {
        try {
            if (this.originalTemplate != null) {
                BusinessCard clonedDesign;
                try {
                    clonedDesign = originalTemplate.clone();
                } catch (Throwable t) {
                    t.toString();
                    clonedDesign = null;
                }
                if (clonedDesign != null) {
                    clonedDesign.setIsFree(1);
                    if (clonedDesign.getSampleImg() != null && !clonedDesign.getSampleImg().equals("")) {
                        String sampleImage = clonedDesign.getSampleImg();
                        if (sampleImage.startsWith("http://")
                                || sampleImage.startsWith("https://")
                                || sampleImage.startsWith("file://")
                                || clonedDesign.getIsOffline() != 0) {
                            clonedDesign.setSampleImg(sampleImage);
                        } else {
                            clonedDesign.setSampleImg(ApiEndpoints.resourceUrl + sampleImage);
                        }
                    }
                    clonedDesign.setPreviewOriginall(false);
                    // reEditId is -1 until the design has a stored row.
                    saveMultiPageDesign(reEditId, clonedDesign);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Opens ShareImgActivity with an exported image path and the current orientation. It runs only
     * while the fragment is resumed and a share was requested. The flag is cleared before anything
     * else, so a second call for the same export does nothing. An empty path shows a retry message
     * instead.
     */
    public static void openShareScreen(EditorFragment fragment, String path) {
        if (fragment.isResumed && fragment.shareRequested) {
            fragment.shareRequested = false;
            if (path != null && path.length() != 0) {
                fragment.isSaving = false;
                try {
                    fragment.hideProgressBar();
                    if (AppUtils2.isContextAlive(fragment.activity)) {
                        Intent intent = new Intent(fragment.activity, ShareImgActivity.class);
                        intent.putExtra("img_path", path);
                        intent.putExtra("oriation", fragment.getResources().getConfiguration().orientation);
                        fragment.isShareOpened = true;
                        fragment.hideTextFragment();
                        fragment.startActivity(intent);
                    }
                } catch (Throwable e) {
                    fragment.showMessage("Please try again.");
                    e.printStackTrace();
                }
            } else {
                fragment.showMessage("Please try again.");
            }
        }
    }

    /**
     * Explains that permissions are needed and offers the settings screen; StickerEventListener
     * kind 2 receives the choice.
     */
    public static void showPermissionSettingsDialog(EditorFragment fragment) {
        if (AppUtils2.isContextAlive(fragment.activity)) {
            DialogBuilder dialog = DialogFactory.create("Need Permissions",
                    "This app needs permission to use this feature. You can grant them in app settings.",
                    "GOTO SETTINGS", "Cancel");
            dialog.listener = new StickerEventListener(fragment, 2);
            DialogBuilder.show(dialog, fragment.activity);
        }
    }

    /**
     * Default model for a newly added text: placed at (20, 20), black, alignment 2, the Chivo
     * Light asset font and angle 0. Its size is 20 times defaultScale, which createTextSticker
     * divides back out, so the text is 20 dp on any screen. At density 2.75 the model stores 55.
     */
    public static TextJson createTextJson(String text) {
        TextJson textJson = new TextJson();
        Float position = 20.0F;
        textJson.setXPos(position);
        textJson.setYPos(position);
        textJson.setText(text);
        textJson.setSize(defaultScale * 20.0F);
        // #%06X applied to 0 formats as #000000.
        textJson.setColor(String.format("#%06X", Integer.valueOf(0)));
        textJson.setTextAlign(2);
        textJson.setFontName("fonts/Chivo-Light.ttf");
        textJson.setAngle(0.0);
        return textJson;
    }

    // True when the values are missing, not a 3x3 matrix, or all zero.
    public static boolean isEmptyMatrix(float[] values) {
        // loadTemplate uses this to choose between addStickerWithRotation for a saved matrix and
        // addStickerWithPosition for x, y and angle. Every entry is checked, so a single non-zero
        // value, such as a scale of 1, counts as a matrix.
        if (values != null && values.length == 9) {
            boolean hasNonZero = false;
            for (float value : values) {
                if (value != 0.0) {
                    hasNonZero = true;
                }
            }
            return !hasNonZero;
        }
        return true;
    }

    /**
     * Sets a flat background colour and records op 12. The image is dropped from the settings,
     * from the path field and from the view. A colour of 0 is stored as #00000000. Any other
     * colour loses its alpha in the stored string, so 0x80FF0000 is stored as #FF0000, while the
     * view still gets the full value.
     */
    public final void applyBackgroundColor(int color) {
        hasChanges = true;
        ColorSelection.backgroundColor = color;
        BackgroundJson settings = this.backgroundSettings;
        if (settings != null) {
            settings.setBackgroundImage("");
        }
        backgroundImagePath = "";
        if (color == 0) {
            BackgroundJson settings1 = this.backgroundSettings;
            if (settings1 != null) {
                settings1.setBackgroundColor("#00000000");
            }
        } else {
            BackgroundJson settings1 = this.backgroundSettings;
            if (settings1 != null) {
                settings1.setBackgroundColor(String.format("#%06X", Integer.valueOf(0xffffff & color)));
            }
        }
        ImageView background = this.backgroundImage;
        if (background != null) {
            background.setImageBitmap(null);
            this.backgroundImage.setBackgroundColor(color);
        }
        recordStickerChange(12, null);
    }

    /**
     * With no current sticker the image is added as a new one. A current sticker that is not an
     * StickerItem is left unchanged.
     */
    public final void replaceImage(String path, StickerView view) {
        Sticker currentSticker = view.getCurrentSticker();
        if (currentSticker == null) {
            loadStickerImage(path, view);
            return;
        }
        if (currentSticker instanceof StickerItem) {
            Objects.toString(currentSticker.image);
            currentSticker.getWidth();
            currentSticker.getHeight();
            // ReplaceImageCallback receives the sticker, the path and the view, and makes the swap
            // once the bitmap has loaded.
            imageLoader.loadBitmap(path, new ReplaceImageCallback(this, currentSticker, path, view), new ImageErrorListener(12), Priority.IMMEDIATE);
            view.getChildCount();
        }
    }

    /**
     * Every move, zoom, rotate, flip and order command follows the same dispatch. It uses the text
     * view for a selected TextSticker on the text layer, then the image view for a selected
     * StickerItem on the image layer, and otherwise stickerView. When the position is locked,
     * nothing moves.
     */
    public final void moveStickerUp() {
        if (!positionLocked) {
            // Any action that runs while unlocked clears the flag, so the unlock message can show
            // again the next time the position is locked.
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && selectedIndex == textLayer) {
                    // Each branch returns after acting, so exactly one view moves.
                    view.moveUp();
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof StickerItem && selectedIndex == imageLayer) {
                    imageView.moveUp();
                    return;
                }
            }
            StickerView view1 = stickerView;
            if (view1 != null) {
                view1.moveUp();
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    /**
     * Same flow as replaceImage with its own error listener. onImagePicked target 0 and
     * applyPendingImagePath use it.
     */
    public final void replaceStickerImage(String path, StickerView view) {
        Sticker currentSticker = view.getCurrentSticker();
        if (currentSticker == null) {
            loadStickerImage(path, view);
            return;
        }
        if (currentSticker instanceof StickerItem) {
            Objects.toString(currentSticker.image);
            currentSticker.getWidth();
            currentSticker.getHeight();
            imageLoader.loadBitmap(path, new ReplaceImageCallback(this, currentSticker, path, view), new ImageErrorListener(10), Priority.IMMEDIATE);
            view.getChildCount();
        }
    }

    /**
     * Moves the selection down under the same view choice and lock rule as moveStickerUp.
     */
    public final void moveStickerDown() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && selectedIndex == textLayer) {
                    view.moveDown();
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof StickerItem && selectedIndex == imageLayer) {
                    imageView.moveDown();
                    return;
                }
            }
            StickerView view1 = stickerView;
            if (view1 != null) {
                view1.moveDown();
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    /**
     * There is no fallback here. Without a current StickerItem, nothing is loaded or added.
     */
    public final void updateImageSticker(String path, StickerView view) {
        Sticker currentSticker = view.getCurrentSticker();
        if (currentSticker instanceof StickerItem) {
            Objects.toString(currentSticker.image);
            currentSticker.getWidth();
            currentSticker.getHeight();
            // History replay calls this right after setCurrentSticker, so the sticker picked by id
            // receives the image of the recorded change.
            imageLoader.loadBitmap(path, new ReplaceImageCallback(this, currentSticker, path, view), new ImageErrorListener(5), Priority.IMMEDIATE);
            view.getChildCount();
        }
    }

    /**
     * Hides the border and icons of the view that the usual dispatch picks, and records the
     * matching update op: 11 for text, 3 for image stickers and 7 for the sticker layer. Because
     * the op is an update, the current sticker is stored as a changed entry with status 2.
     */
    public final void hideActiveStickerHandles() {
        if (!positionLocked) {
            lockMessageShown = false;
            Sticker sticker = this.selectedSticker;
            if (sticker != null && sticker instanceof TextSticker && selectedIndex == textLayer) {
                StickerView view = textStickerView;
                if (view != null) {
                    view.showBorder = false;
                    view.showIcons = false;
                    view.postInvalidate();
                    recordStickerChange(11, textStickerView.getCurrentSticker());
                }
            } else if (sticker != null && sticker instanceof StickerItem && selectedIndex == imageLayer) {
                StickerView imageView = this.imageStickerView;
                if (imageView != null) {
                    imageView.showBorder = false;
                    imageView.showIcons = false;
                    imageView.postInvalidate();
                    recordStickerChange(3, this.imageStickerView.getCurrentSticker());
                }
            } else {
                StickerView view = stickerView;
                if (view != null) {
                    view.showBorder = false;
                    view.showIcons = false;
                    view.postInvalidate();
                    recordStickerChange(7, stickerView.getCurrentSticker());
                }
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    /**
     * Routes an image-picker result. Request codes 2, 4, 6, 8 and 10 go to a sticker view chosen
     * by imageTarget, and 5 sets the background. Every other code, including the initial -1, is
     * ignored. For example, code 8 with target 2 marks the card changed and adds a new sticker to
     * stickerView.
     */
    public final void onImagePicked(String path) {
        int requestCode = this.imageRequestCode;
        int target = imageTarget;
        // Code 6 reaches the target switch by passing the second check below, like the four codes
        // listed here.
        if (requestCode != 2 && requestCode != 8 && requestCode != 10 && requestCode != 4) {
            if (requestCode == 5) {
                hasChanges = true;
                this.backgroundImagePath = path;
                loadBackgroundImage(backgroundImage, path);
                return;
            }
            if (requestCode != 6) {
                return;
            }
        }
        if (target != 0) {
            if (target != 1) {
                if (target == 2) {
                    hasChanges = true;
                    loadStickerImage(path, stickerView);
                }
            } else {
                handleStickerEdit(path, stickerView);
            }
        } else {
            replaceStickerImage(path, imageStickerView);
        }
    }

    /**
     * Moves the selection left under the same view choice and lock rule.
     */
    public final void moveStickerLeft() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && selectedIndex == textLayer) {
                    view.moveLeft();
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof StickerItem && selectedIndex == imageLayer) {
                    imageView.moveLeft();
                    return;
                }
            }
            StickerView view1 = stickerView;
            if (view1 != null) {
                view1.moveLeft();
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    /**
     * Builds the permission list from the picker mode and API level. For example, mode 2 on API 30
     * asks for CAMERA and READ_EXTERNAL_STORAGE. Mode 1 on API 33 or later asks for CAMERA alone.
     */
    public final void requestMediaPermissions() {
        if (AppUtils2.isContextAlive(activity)) {
            ArrayList<String> list = new ArrayList<>();
            int mode = this.pickerMode;
            int sdk = Build.VERSION.SDK_INT;
            // Below API 33 modes 1 and 3 never ask for the camera; from API 33 the camera
            // permission is the one the answer (MediaPermissionsListener kind 3) rests on.
            if (mode != 1 && mode != 3 || sdk >= 33) {
                list.add("android.permission.CAMERA");
            }
            if (sdk < 33) {
                list.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            // WRITE_EXTERNAL_STORAGE is only asked for below API 29, and READ_EXTERNAL_STORAGE
            // below API 33.
            if (sdk < 29) {
                list.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            // Dexter checks the whole list in one request, on the calling thread.
            // MediaPermissionsListener kind 3 handles the outcome, and PermissionErrorListener 5
            // handles any request error.
            Dexter.withContext(activity).withPermissions(list).withListener(new MediaPermissionsListener(this, 3)).withErrorListener(new PermissionErrorListener(5))
                    .onSameThread().check();
        }
    }

    /**
     * Moves the selection right under the same view choice and lock rule.
     */
    public final void moveStickerRight() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && selectedIndex == textLayer) {
                    view.moveRight();
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof StickerItem && selectedIndex == imageLayer) {
                    imageView.moveRight();
                    return;
                }
            }
            StickerView view1 = stickerView;
            if (view1 != null) {
                view1.moveRight();
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    /**
     * Does nothing until bgTransparentView and all three sticker views exist.
     */
    public final void prepareForExport() {
        if (bgTransparentView == null) {
            return;
        }
        if (textStickerView != null && imageStickerView != null && stickerView != null) {
            // The watermark is hidden (8 = GONE) only for premium users with isWatermarkOff
            // set. Otherwise it is shown (0 = VISIBLE). The overlay is hidden in both cases.
            if (PrefsManager.getInstance().isPremium() && isWatermarkOff) {
                View watermark = this.watermarkLayout;
                if (watermark != null) {
                    watermark.setVisibility(View.GONE);
                }
                View overlay = this.overlayLayout;
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                }
            } else {
                View watermark = this.watermarkLayout;
                if (watermark != null) {
                    watermark.setVisibility(View.VISIBLE);
                }
                View overlay = this.overlayLayout;
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                }
            }
            // The transparent background view is hidden for the capture. EditorTask 4 is posted so
            // that it runs on a later pass of the main loop, after these visibility changes.
            bgTransparentView.setVisibility(View.GONE);
            new Handler().post(new EditorTask(this, 4));
        }
    }

    /**
     * zoomCurrent(true) zooms in and zoomStickerOut passes false; both use the same view choice
     * and lock rule.
     */
    public final void zoomStickerIn() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && selectedIndex == textLayer) {
                    view.zoomCurrent(true);
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof StickerItem && selectedIndex == imageLayer) {
                    imageView.zoomCurrent(true);
                    return;
                }
            }
            StickerView view1 = stickerView;
            if (view1 != null) {
                view1.zoomCurrent(true);
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    /**
     * Writes a sticker drawable as a PNG into the app's cache folder and returns the resolved
     * path, or an empty string for null. The drawable must be a BitmapDrawable, since it is cast
     * to one, and the file name is the current time in milliseconds.
     */
    public final String saveDrawableToFile(Drawable drawable) {
        String name = Long.valueOf(System.currentTimeMillis()).toString();
        if (drawable != null) {
            return AssetUtils2.resolvePath(AssetUtils2.saveBitmapToCache(activity, ((BitmapDrawable) drawable).getBitmap(), SollaLixApplication.appNameNoSpaces, name,
                    Bitmap.CompressFormat.PNG));
        }
        return "";
    }

    /**
     * Sets the absolute angle through rotateTo on the usual dispatch target.
     */
    public final void rotateSticker(float angle) {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && selectedIndex == textLayer) {
                    view.rotateTo(angle);
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof StickerItem && selectedIndex == imageLayer) {
                    imageView.rotateTo(angle);
                    return;
                }
            }
            StickerView view1 = stickerView;
            if (view1 != null) {
                view1.rotateTo(angle);
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    /**
     * Loads path into view with BackgroundLoadCallback; an empty or null path does nothing. The
     * colour of the backgroundImage view is cleared first.
     */
    public final void loadBackgroundImage(ImageView view, String path) {
        if (path != null && path.length() != 0) {
            View background = this.backgroundImage;
            if (background != null) {
                background.setBackgroundColor(0);
            }
            imageLoader.loadInto(view, path, new BackgroundLoadCallback(this, path, 0));
        }
    }

    /**
     * Zooms out through zoomCurrent(false) on the usual dispatch target.
     */
    public final void zoomStickerOut() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && selectedIndex == textLayer) {
                    view.zoomCurrent(false);
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof StickerItem && selectedIndex == imageLayer) {
                    imageView.zoomCurrent(false);
                    return;
                }
            }
            StickerView view1 = stickerView;
            if (view1 != null) {
                view1.zoomCurrent(false);
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    /**
     * Frame images load without a callback; an empty or null path does nothing.
     */
    public final void loadFrameImage(String path) {
        if (path != null && path.length() != 0) {
            imageLoader.loadInto(frameImage, path, null);
        }
    }

    /**
     * value is passed to flip unchanged, on the usual dispatch target.
     */
    public final void flipSticker(boolean value) {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && selectedIndex == textLayer) {
                    view.flip(value);
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof StickerItem && selectedIndex == imageLayer) {
                    imageView.flip(value);
                    return;
                }
            }
            StickerView view1 = stickerView;
            if (view1 != null) {
                view1.flip(value);
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    /**
     * 1 and 0 are View.LAYER_TYPE_SOFTWARE and LAYER_TYPE_NONE. onResume switches the card view to
     * software rendering.
     */
    public final void setSoftwareLayer(boolean software) {
        View view = cardView;
        if (view != null) {
            if (software) {
                view.setLayerType(1, null);
            } else {
                view.setLayerType(0, null);
            }
        }
    }

    /**
     * Brings the selection to the front through sendToFront on the usual dispatch target.
     */
    public final void bringStickerToFront() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && selectedIndex == textLayer) {
                    view.sendToFront();
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof StickerItem && selectedIndex == imageLayer) {
                    imageView.sendToFront();
                    return;
                }
            }
            StickerView view1 = stickerView;
            if (view1 != null) {
                view1.sendToFront();
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    /**
     * Offers Capture Image and Choose Image, in that order; OptionListener kind 2 receives the
     * picked index. The dialog only shows while the activity is alive and the fragment is
     * attached.
     */
    public final void showCameraOptions() {
        ArrayList list = new ArrayList<>();
        list.add("Capture Image");
        list.add("Choose Image");
        DialogBuilder dialog = OptionsDialogFragment.newInstance(list, "Camera Options:");
        dialog.listener = new OptionListener(this, 2);
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            DialogBuilder.show(dialog, activity);
        }
    }

    /**
     * Sends the selection to the back through sendToBack on the usual dispatch target.
     */
    public final void sendStickerToBack() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && selectedIndex == textLayer) {
                    view.sendToBack();
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof StickerItem && selectedIndex == imageLayer) {
                    imageView.sendToBack();
                    return;
                }
            }
            StickerView view1 = stickerView;
            if (view1 != null) {
                view1.sendToBack();
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    /**
     * Opens the colour picker with a starting colour chosen by target: 0 the background colour, 1
     * imageColor, 2 textColor unless it is the -2 no-colour value, 3 the stored shadow hex if it
     * is non-empty, and 4 the border colour. The dialog cannot be cancelled, and the chosen colour
     * goes to applyPickedColor with the same target.
     */
    public final void showColorPicker(int target) {
        try {
            if (AppUtils2.isContextAlive(activity) && isAdded()) {
                ColorPickerDialog dialog = ColorPickerDialog.newInstance(activity);
                if (dialog != null) {
                    dialog.listener = (color, hex) -> applyPickedColor(target, color);
                    if (target != 0) {
                        if (target != 1) {
                            if (target != 2) {
                                if (target != 3) {
                                    if (target == 4) {
                                        dialog.selectedColor = ColorSelection.borderColor;
                                    }
                                } else {
                                    String shadowColor = ColorSelection.shadowColor;
                                    if (shadowColor != null && !shadowColor.isEmpty()) {
                                        dialog.selectedColor = Color.parseColor(AppUtils2.ensureHashPrefix(ColorSelection.shadowColor));
                                    }
                                }
                            } else {
                                if (ColorSelection.textColor != -2) {
                                    dialog.selectedColor = ColorSelection.textColor;
                                }
                            }
                        } else {
                            dialog.selectedColor = ColorSelection.imageColor;
                        }
                    } else {
                        dialog.selectedColor = ColorSelection.backgroundColor;
                    }
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** A colour picked in showColorPicker's dialog goes where its target's panel puts its swatches. */
    public final void applyPickedColor(int target, int color) {
        switch (target) {
            case 0:
                applyBackgroundColor(color);
                break;
            case 1:
                applyTextSize(color);
                break;
            case 2:
                applyImageFilter(color);
                break;
            case 3:
                // The shadow keeps its radius and takes the new colour; textStyleChanged then
                // records op 11.
                ColorSelection.shadowColor = AppUtils2.toHexColor(color);
                TextSticker s = selectedTextSticker();
                if (s != null) {
                    s.setShadow(s.shadowRadius, color);
                    textStyleChanged(s);
                }
                break;
            case 4:
                setStickerColor(color);
                break;
        }
    }

    /**
     * Crops only the current StickerItem in stickerView, and only when it has a non-empty image
     * path.
     */
    public final void cropSelectedImage() {
        StickerView view = stickerView;
        if (view != null) {
            Sticker currentSticker = view.getCurrentSticker();
            if (currentSticker instanceof StickerItem) {
                try {
                    String path = currentSticker.image;
                    if (path != null && path.length() > 0) {
                        // resolveAssetUri turns a relative path into a URL or a local copy.
                        // currentMode 3 makes the crop result replace this sticker's image.
                        imagePath = resolveAssetUri(currentSticker.image);
                        ColorSelection.shapeType = currentSticker.shapeType;
                        currentMode = 3;
                        startCrop();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Confirms leaving the editor; OptionListener kind 3 gets the answer.
     */
    public final void showStopEditingDialog() {
        try {
            DialogBuilder dialog = DialogFactory.create(getString(com.sollalix.business.flyers.R.string.dialog_confirm),
                    getString(com.sollalix.business.flyers.R.string.stop_editing_dialog),
                    getString(com.sollalix.business.flyers.R.string.yes),
                    getString(com.sollalix.business.flyers.R.string.no));
            dialog.listener = new OptionListener(this, 3);
            if (AppUtils2.isContextAlive(activity) && isAdded()) {
                DialogBuilder.show(dialog, activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a tool. Ids 2, 3, 5, 6 and 9 show fragments in the tool container, and ids 3 and 6
     * pass new arguments to a panel that is already open. Ids 4, 7, 8 and 10 start a portrait or
     * landscape activity: stickers, my art and my design return on request code 1712, and
     * backgrounds on 3112. Unknown ids do nothing.
     */
    public final void openTab(int id, Bundle sharedData) {

        switch (id) {
            case 2:
                if (currentStickerIndex != 2) {
                    currentStickerIndex = 2;
                    ThemeFragment themeFragment = new ThemeFragment();
                    themeFragment.editorCallback = this;
                    themeFragment.setArguments(sharedData);
                    showFragment(themeFragment);
                }
                break;
            case 3:
                if (currentStickerIndex != 3) {
                    currentStickerIndex = 3;
                    TextEditFragment textFragment = new TextEditFragment();
                    textFragment.editorCallback = this;
                    textFragment.showPopup = this.isPremium ? true : false;
                    textFragment.setArguments(sharedData);
                    showFragment(textFragment);
                } else {
                    // Tab already open: hand the new data to the existing fragment
                    if (!AppUtils2.isContextAlive(getActivity()) || !isAdded())
                          break;
                    FragmentManager manager = getActivity().getSupportFragmentManager();

                    if (manager != null) {
                        TextEditFragment existingFragment = (TextEditFragment) manager.findFragmentByTag(TextEditFragment.class.getName());
                        if (existingFragment != null) {
                            existingFragment.restoreState(sharedData);
                        }
                    }
                }

                break;
            case 4:
                currentStickerIndex = 4;
                // A portrait card opens the portrait activity. The orientation and the current
                // logo sticker type travel in a bundle under the key bundle.
                if (orientation == ApiEndpoints.defaultPage) {
                    Intent intent = new Intent(activity, StickerActivityPortrait.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("oriation", orientation);
                    bundle1.putInt("logo_sticker_type", ColorSelection.logoType);
                    intent.putExtra("bundle", bundle1);
                    startActivityForResult(intent, 1712);
                } else {
                    Intent intent = new Intent(activity, StickerActivityLandscape.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("oriation", orientation);
                    bundle1.putInt("logo_sticker_type", ColorSelection.logoType);
                    intent.putExtra("bundle", bundle1);
                    startActivityForResult(intent, 1712);

                }
                break;
            case 5:
                if (currentStickerIndex != 5) {
                    currentStickerIndex = 5;
                    ColorFragment colorFragment = new ColorFragment();
                    colorFragment.editorCallback = this;
                    colorFragment.setArguments(sharedData);
                    showFragment(colorFragment);
                }
                break;
            case 6:
                if (currentStickerIndex != 6) {
                    currentStickerIndex = 6;
                    StickerMainFragment stickerFragment = new StickerMainFragment();
                    stickerFragment.editorCallback = this;
                    stickerFragment.setArguments(sharedData);
                    showFragment(stickerFragment);
                } else {
                    if (!AppUtils2.isContextAlive(getActivity()) || !isAdded())
                          break;
                    FragmentManager manager = getActivity().getSupportFragmentManager();

                    if (manager != null) {
                        StickerMainFragment existingFragment = (StickerMainFragment) manager.findFragmentByTag(StickerMainFragment.class.getName());
                        if (existingFragment != null) {
                            existingFragment.restoreStickerState(sharedData);
                        }
                    }
                }

                break;
            case 7:
                currentStickerIndex = 7;
                if (orientation == ApiEndpoints.defaultPage) {
                    Intent intent = new Intent(activity, BackgroundActivityPortrait.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("oriation", orientation);
                    // The background screen receives the card size as sample_width and
                    // sample_height.
                    bundle1.putFloat("sample_width", canvasView.getWidth());
                    bundle1.putFloat("sample_height", canvasView.getHeight());
                    intent.putExtra("bundle", bundle1);
                    startActivityForResult(intent, 3112);
                } else {
                    Intent intent = new Intent(activity, BackgroundActivityLandscape.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("oriation", orientation);
                    bundle1.putFloat("sample_width", canvasView.getWidth());
                    bundle1.putFloat("sample_height", canvasView.getHeight());
                    intent.putExtra("bundle", bundle1);
                    startActivityForResult(intent, 3112);

                }
                break;
            case 8:
                currentStickerIndex = 8;
                if (orientation == ApiEndpoints.defaultPage) {
                    Intent mintent = new Intent(activity, MyArtActivityPortrait.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("oriation", orientation);
                    bundle2.putInt("logo_sticker_type", ColorSelection.logoType);
                    mintent.putExtra("bundle", bundle2);
                    startActivityForResult(mintent, 1712);
                } else {
                    Intent mintent = new Intent(activity, MyArtActivityLandscape.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("oriation", orientation);
                    bundle2.putInt("logo_sticker_type", ColorSelection.logoType);
                    mintent.putExtra("bundle", bundle2);
                    startActivityForResult(mintent, 1712);

                }
                break;


            case 10:
                currentStickerIndex = 10;
                if (orientation == ApiEndpoints.defaultPage) {
                    Intent mintent = new Intent(activity, MydesignEditorActivity.class);
                    // CLEAR_TOP together with SINGLE_TOP brings an existing my-design activity
                    // back to the top instead of stacking a new one.
                    mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("oriation", orientation);
                    bundle2.putInt("logo_sticker_type", ColorSelection.logoType);
                    mintent.putExtra("bundle", bundle2);
                    startActivityForResult(mintent, 1712);
                } else {
                    Intent mintent = new Intent(activity, MyDesignEditorLandscapActivity.class);
                    mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("oriation", orientation);
                    bundle2.putInt("logo_sticker_type", ColorSelection.logoType);
                    mintent.putExtra("bundle", bundle2);
                    startActivityForResult(mintent, 1712);
                }
                break;


            case 9:
                if (orientation == ApiEndpoints.defaultPage) {
                    // The brand kit opens in place with this fragment as host. currentStickerIndex
                    // is not checked or changed for it, so it is rebuilt on each click.
                    ProfileMainFragment profileMainFragment = new ProfileMainFragment();
                    profileMainFragment.host = this;
                    profileMainFragment.setArguments(sharedData);
                    showFragment(profileMainFragment);
                } else {
                    ProfileMainFragment profileMainFragment = new ProfileMainFragment();
                    profileMainFragment.host = this;
                    profileMainFragment.setArguments(sharedData);
                    showFragment(profileMainFragment);
                }
                break;
        }
    }


    /**
     * Turns a sticker image path into something the crop can read. Absolute URLs and paths pass
     * through unchanged. On offline designs the bundled asset is copied into app storage and a URL
     * of the copy is returned. Otherwise the path is joined to ApiEndpoints.resourceUrl.
     */
    public final String resolveAssetUri(String assetPath) {
        // A local file given by its plain path is used as it is.
        if (assetPath.startsWith("file://") || assetPath.startsWith(File.separator) || assetPath.startsWith("http://") || assetPath.startsWith("https://")) {
            return assetPath;
        }

        // canvasView must carry the offline flag here, since it is unboxed.
        if (this.canvasView.getIsOffline().intValue() == 1) {
            // Offline designs: copy the bundled asset to storage and point to the copy
            Activity activity = this.activity;
            File assetFile = new File(TextUtils2.joinPath(new StringBuilder().append(AssetUtils2.getStorageDirectory(activity, SollaLixApplication.appNameNoSpaces)), File.separator, assetPath));

            // An older copy is deleted, so the asset is written fresh each time.
            if (assetFile.exists()) {
                assetFile.exists();
                assetFile.delete();
                assetFile.exists();
            }

            InputStream in = null;
            try {
                in = activity.getAssets().open(assetPath);
                assetFile.getParentFile().mkdirs();

                FileOutputStream out = new FileOutputStream(assetFile.getAbsoluteFile());
                // The asset is copied in 1 KB chunks; a read of 0 or less ends the loop.
                byte[] buffer = new byte[1024];

                int bytesRead;
                while ((bytesRead = in.read(buffer)) > 0) {
                    out.write(buffer, 0, bytesRead);
                }

                in.close();
                out.close();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The URL of the copy is returned after the attempt; copy errors are only logged.
            return AssetUtils2.toAssetUrl(assetFile.getAbsolutePath());
        }

        return TextUtils2.joinPath(new StringBuilder(), ApiEndpoints.resourceUrl, assetPath);
    }

    /**
     * Frees what the fragment holds: the ad timer, helpers, save tasks, history, models, views and
     * cached bitmaps. It runs from both onDestroy and onDetach; the second run meets null fields,
     * which the checks skip.
     */
    public final void releaseResources() {
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().cancelTimer();
        }
        if (activity != null) {
            activity = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (editorPresenter != null) {
            editorPresenter = null;
        }
        if (fontPanel != null) {
            fontPanel.cancel(true);
        }
        if (colorPanel2 != null) {
            colorPanel2.cancel(true);
        }
        if (designRepository != null) {
            designRepository = null;
        }
        if (callback != null) {
            callback = null;
        }
        imagePath = null;
        canvasView = null;
        backIcon = null;
        previewImage = null;
        redoIcon = null;
        lockButton = null;
        layerButton = null;
        undoButton = null;
        redoButton = null;
        imageLayout = null;
        backgroundImage = null;
        flipIcon = null;
        doneButton = null;
        alignIcon = null;
        imageStickerView = null;
        textStickerView = null;
        stickerView = null;
        cardView = null;
        contentLayout = null;
        addTextButton = null;
        tabBar2 = null;
        addImageButton = null;
        cameraButton = null;
        stickerButton = null;
        backgroundButton = null;
        backgroundImageButton = null;
        graphicsButton = null;
        imagePanel = null;
        stickerPanel = null;
        backgroundPanel = null;
        textPanel = null;
        colorPanel = null;
        galleryHandler = null;
        cameraHandler = null;
        designRepository = null;
        callback = null;

        selectedSticker = null;
        undoStack = null;
        redoStack = null;
        originalTemplate = null;
        backgroundSettings = null;
        layerItems = null;
        layerTouchHelper = null;
        editorSnapshot = null;
        changedStickers = null;
        // The recycled bitmaps are the ones decoded into fields while loading or replaying. In
        // onDestroy, the sticker views are released before this runs.
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (snapshot2 != null) {
            snapshot2.recycle();
            snapshot2 = null;
        }
        if (snapshot3 != null) {
            snapshot3.recycle();
            snapshot3 = null;
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (cachedImageBitmap1 != null) {
            cachedImageBitmap1.recycle();
            cachedImageBitmap1 = null;
        }
        if (cachedImageBitmap2 != null) {
            cachedImageBitmap2.recycle();
            cachedImageBitmap2 = null;
        }
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        if (cachedStickerBitmap1 != null) {
            cachedStickerBitmap1.recycle();
            cachedStickerBitmap1 = null;
        }
        if (cachedStickerBitmap2 != null) {
            cachedStickerBitmap2.recycle();
            cachedStickerBitmap2 = null;
        }
        if (cachedStickerBitmap3 != null) {
            cachedStickerBitmap3.recycle();
            cachedStickerBitmap3 = null;
        }
        if (backgroundBitmap2 != null) {
            backgroundBitmap2.recycle();
            backgroundBitmap2 = null;
        }
        if (cachedStickerBitmap4 != null) {
            cachedStickerBitmap4.recycle();
            cachedStickerBitmap4 = null;
        }
        if (undoStack != null) {
            undoStack.clear();
        }
        if (redoStack != null) {
            redoStack.clear();
        }
        if (canvasView != null) {
            canvasView = null;
        }
        if (originalTemplate != null) {
            originalTemplate = null;
        }
        if (galleryHandler != null) {
            galleryHandler = null;
        }

        if (backgroundSettings != null) {
            backgroundSettings = null;
        }

        if (editorPresenter != null) {
            editorPresenter = null;
        }
        if (layerItems != null) {
            layerItems.clear();
            layerItems = null;
        }
        if (cameraHandler != null) {
            cameraHandler = null;
        }
        if (layerTouchHelper != null) {
            layerTouchHelper = null;
        }
        if (editorSnapshot != null) {
            editorSnapshot = null;
        }
        if (changedStickers != null) {
            changedStickers = null;
        }
        if (brandData != null) {
            brandData = null;
        }
        if (overlayHolder != null) {
            overlayHolder = null;
        }
        if (stickerContainer != null) {
            stickerContainer = null;
        }
        if (flipView != null) {
            flipView = null;
        }
        // Reset the shared color selection modes
        ColorSelection.logoColorMode = 1;
        ColorSelection.fillMode = 1;
        ColorSelection.strokeMode = 1;
        ColorSelection.shadowMode = 1;
    }

    /**
     * Applies the changed entries of a snapshot forward onto the canvas and folds each one into
     * the history with the matching op. For stickers, status 1 adds, 2 rebuilds the sticker with
     * that id, 3 removes it and 4 reloads its image. Text uses 1 to 3 the same way, and a layer
     * entry replays its swaps. Each entry needs reEdited and a status, and text also needs
     * non-empty text.
     */
    public final void applyBusinessCard(BusinessCard businessCard) {
        if (businessCard == null) {
            return;
        }

        try {
            // Change Background Selection
            if (businessCard.getChangedBackgroundJson() != null) {
                if (businessCard.getChangedBackgroundJson().getBackgroundImage() != null && businessCard.getChangedBackgroundJson().getBackgroundImage().length() > 0) {
                    if (businessCard.getChangedBackgroundJson().getBackgroundImage().startsWith("http://") || businessCard.getChangedBackgroundJson().getBackgroundImage().startsWith("https://") || businessCard.getChangedBackgroundJson().getBackgroundImage().startsWith("file://")) {
                        backgroundImagePath = businessCard.getChangedBackgroundJson().getBackgroundImage();
                        loadBackgroundImage(backgroundImage, businessCard.getChangedBackgroundJson().getBackgroundImage());
                    } else {
                        if (businessCard.getIsOffline() == 0) {
                            backgroundImagePath = ApiEndpoints.resourceUrl + businessCard.getChangedBackgroundJson().getBackgroundImage();
                            loadBackgroundImage(backgroundImage, ApiEndpoints.resourceUrl + businessCard.getChangedBackgroundJson().getBackgroundImage());
                        } else {
                            backgroundImagePath = businessCard.getChangedBackgroundJson().getBackgroundImage();
                            loadBackgroundImage(backgroundImage, businessCard.getChangedBackgroundJson().getBackgroundImage());
                        }
                    }
                } else {
                    // A background without an image shows its colour string, which must parse with
                    // Color.parseColor.
                    backgroundImage.setImageBitmap(null);
                    backgroundImage.setBackgroundColor(Color.parseColor(businessCard.getChangedBackgroundJson().getBackgroundColor()));
                    backgroundImagePath = "";

                }
                applyHistoryChange(12, businessCard);
            }
            float width = businessCard.getWidth();
            float height = businessCard.getHeight();

            // A zero size stops here, after the background has been applied and folded but before
            // any sticker change.
            if (width == 0 || height == 0) {
                showSnackbar(R.string.err_process_img);
                return;
            }

            // All three sticker views and the card share one base size and aspect ratio.
            imageStickerView.setBaseSize(width, height);
            stickerView.setBaseSize(width, height);
            textStickerView.setBaseSize(width, height);

            cardView.setCardSize(width / height, width, height);
            cardView.setRestartActivity(this);

            // Image sticker changes
            if (businessCard.getChangedImageStickerJson() != null) {

                ImageStickerJson imageStickerJson = businessCard.getChangedImageStickerJson();
                if (imageStickerJson != null && imageStickerJson.getReEdited() && imageStickerJson.getStatus() != null) {
                    int imageStickerStatus = imageStickerJson.getStatus();

                    // Add Action
                    if (imageStickerStatus == 1) {
                        // An add loads asynchronously through StickerLoadCallback, which gets the
                        // recorded size, position and angle along with the card size. The fold to
                        // op 0 happens now, before the image arrives.
                        if (imageStickerJson.getImageStickerImage().startsWith("http://") || imageStickerJson.getImageStickerImage().startsWith("https://")) {
                            imageLoader.load(imageStickerJson.getImageStickerImage(),
                                    new StickerLoadCallback(this, imageStickerJson, imageStickerJson.getWidth(), imageStickerJson.getHeight(), imageStickerJson.getXPos(), imageStickerJson.getYPos(), width, height, imageStickerJson.getAngle(), 6), new ImageErrorListener(26),
                                    Priority.IMMEDIATE);
                        } else {
                            imageLoader.load(AssetUtils2.resolveUrl(imageStickerJson.getImageStickerImage()),
                                    new StickerLoadCallback(this, imageStickerJson, imageStickerJson.getWidth(), imageStickerJson.getHeight(), imageStickerJson.getXPos(), imageStickerJson.getYPos(), width, height, imageStickerJson.getAngle(), 7), new ImageErrorListener(27),
                                    Priority.IMMEDIATE);
                        }
                        applyHistoryChange(0, businessCard);
                    } else if (imageStickerStatus == 2) {
                        // An update only runs when the id is on the canvas. The old sticker is
                        // removed and a new one is added at the recorded place. It is built at
                        // once for files and offline assets, and through StickerLoadCallback for
                        // URLs and online relative paths.
                        if (imageStickerView.selectStickerById(imageStickerJson.getId()) != null) {
                            if (imageStickerJson.getImageStickerImage() != null && imageStickerJson.getImageStickerImage().length() > 0) {
                                // Get Data
                                float expectedwidth = imageStickerJson.getWidth();
                                float expectedheight = imageStickerJson.getHeight();
                                float lx = imageStickerJson.getXPos();
                                float ly = imageStickerJson.getYPos();
                                double angle = imageStickerJson.getAngle();

                                // Load Image from Local File
                                if (imageStickerJson.getImageStickerImage().startsWith("file://")) {
                                    Bitmap bt = BitmapFactory.decodeFile(imageStickerJson.getImageStickerImage().replace("file://", ""));
                                    // Image-layer files are scaled to the recorded size by
                                    // BitmapUtils.scaleBitmap; a file that fails to decode adds
                                    // nothing.
                                    cachedBitmap = BitmapUtils.scaleBitmap(bt, expectedwidth, expectedheight);
                                    if (cachedBitmap != null) {
                                        BitmapDrawable drawable = new BitmapDrawable(getResources(), cachedBitmap);
                                        // The old sticker is removed by id right before the new
                                        // one is added under the same id.
                                        imageStickerView.removeStickerById(imageStickerJson.getId());

                                        StickerItem sticker = new StickerItem(drawable);
                                        sticker.setSource(imageStickerJson.getImageStickerImage());
                                        sticker.setOpacity(imageStickerJson.getOpacity());

                                        imageStickerView.addStickerWithPosition(sticker, imageStickerJson.getId(), lx,
                                                ly, width, height, defaultScale, angle,
                                                false, imageStickerJson, null);
                                    }
                                } else if (imageStickerJson.getImageStickerImage().startsWith("http://") || imageStickerJson.getImageStickerImage().startsWith("https://")) {
                                    imageLoader.load(imageStickerJson.getImageStickerImage(),
                                            new StickerLoadCallback(this, imageStickerJson, expectedwidth, expectedheight, lx, ly, width, height, angle, 6), new ImageErrorListener(28),
                                            Priority.IMMEDIATE);

                                } else {
                                    // Load Image from Assets
                                    if (businessCard.getIsOffline() == 0) {
                                        imageLoader.load(ApiEndpoints.resourceUrl + imageStickerJson.getImageStickerImage(),
                                                new StickerLoadCallback(this, imageStickerJson, expectedwidth, expectedheight, lx, ly, width, height, angle, 7), new ImageErrorListener(29),
                                                Priority.IMMEDIATE);
                                    } else {
                                        Drawable drawable = Drawable.createFromStream(activity.getAssets().open(imageStickerJson.getImageStickerImage()), null);
                                        StickerItem sticker = new StickerItem(drawable, expectedwidth, expectedheight);

                                        imageStickerView.removeStickerById(imageStickerJson.getId());

                                        sticker.setSource(imageStickerJson.getImageStickerImage());
                                        sticker.setOpacity(imageStickerJson.getOpacity());

                                        imageStickerView.addStickerWithPosition(sticker, imageStickerJson.getId(), lx, ly,
                                                width, height, defaultScale, angle,
                                                true, imageStickerJson, null);
                                    }
                                }
                            }
                            applyHistoryChange(3, businessCard);
                        }
                    } else if (imageStickerStatus == 3) {
                        // A removal drops the sticker by id and folds op 2.
                        imageStickerView.removeStickerById(imageStickerJson.getId());
                        applyHistoryChange(2, businessCard);
                    } else if (imageStickerStatus == 4) {
                        // An image swap selects the sticker by id, reloads its image and folds op
                        // 1.
                        imageStickerView.setCurrentSticker(imageStickerJson.getId());
                        updateImageSticker(imageStickerJson.getImageStickerImage(), imageStickerView);

                        applyHistoryChange(1, businessCard);
                    }
                }
            }

            if (businessCard.getChangedStickerJson() != null) {
                StickerData change = businessCard.getChangedStickerJson();
                if (change != null && change.getReEdited() && change.getStatus() != null) {
                    int mCurrentSticker = change.getStatus();
                    if (mCurrentSticker == 1) {
                        // A sticker add picks its source by prefix. A URL is used as it is, a file
                        // goes through AssetUtils2.resolveUrl, an offline relative path is used as
                        // it is, and an online one is joined to the resource base URL.
                        // StickerAddCallback numbers 0 to 3 follow that order.
                        if (change.getStickerImage().startsWith("http://") || change.getStickerImage().startsWith("https://")) {
                            imageLoader.load(change.getStickerImage(),
                                    new StickerAddCallback(this, change, width, height, 0), new ImageErrorListener(0),
                                    Priority.IMMEDIATE);
                        } else if (change.getStickerImage().startsWith("file://")) {
                            imageLoader.load(AssetUtils2.resolveUrl(change.getStickerImage()),
                                    new StickerAddCallback(this, change, width, height, 1), new ImageErrorListener(1),
                                    Priority.IMMEDIATE);
                        } else if (businessCard.getIsOffline() == 1) {
                            imageLoader.load(change.getStickerImage(),
                                    new StickerAddCallback(this, change, width, height, 2), new ImageErrorListener(2),
                                    Priority.IMMEDIATE);
                        } else {
                            imageLoader.load(ApiEndpoints.resourceUrl + change.getStickerImage(),
                                    new StickerAddCallback(this, change, width, height, 3), new ImageErrorListener(3),
                                    Priority.IMMEDIATE);
                        }
                        applyHistoryChange(4, businessCard);
                    } else if (mCurrentSticker == 2) {

                        // Sticker-layer updates follow the image-layer pattern, and also restore
                        // the colour, fill and visibility flags of the change.
                        if (stickerView.selectStickerById(change.getId()) != null) {
                            if (change.getStickerImage() != null && change.getStickerImage().length() > 0) {
                                // Get Data
                                float expectedwidth = change.getWidth();
                                float expectedheight = change.getHeight();
                                float lx = change.getXPos();
                                float ly = change.getYPos();
                                double angle = change.getAngle();

                                // Load Image from Local File
                                if (change.getStickerImage().startsWith("file://")) {
                                    Bitmap bt = BitmapFactory.decodeFile(change.getStickerImage().replace("file://", ""));
                                    // Sticker-layer files are copied with Bitmap.createBitmap and
                                    // sized by StickerItem instead; a null decode adds nothing.
                                    cachedStickerBitmap4 = bt == null ? null : Bitmap.createBitmap(bt);
                                    if (cachedStickerBitmap4 != null) {
                                        BitmapDrawable drawable = new BitmapDrawable(getResources(), cachedStickerBitmap4);
                                        stickerView.removeStickerById(change.getId());

                                        StickerItem sticker = new StickerItem(drawable, expectedwidth, expectedheight);
                                        sticker.setSource(change.getStickerImage());
                                        sticker.setOpacity(change.getOpacity());
                                        //Update Sticker Color When Color Change From History
                                        sticker.setColorChange(change.getStickerColorChange());
                                        sticker.setFillColorChange(change.getStickerFillColorChange());
                                        sticker.setVisible(change.getStickerVisible());
                                        // The colour is restored only when its change flag is set,
                                        // and each string gets a # before parsing.
                                        if (change.getStickerColorChange() && change.getColor() != null && !change.getColor().isEmpty()) {
                                            String color = AppUtils2.ensureHashPrefix(change.getColor());
                                            sticker.setColor(Color.parseColor(color));
                                        }
                                        //Update Sticker Color When Color Change From History
                                        if (change.getStickerFillColorChange() != null && change.getStickerFillColor() != null && !change.getStickerFillColor().isEmpty()) {
                                            String color = AppUtils2.ensureHashPrefix(change.getStickerFillColor());
                                            sticker.setFillColor(Color.parseColor(color));
                                        }
                                        stickerView.addStickerWithPosition(sticker, change.getId(), lx,
                                                ly, width, height, defaultScale, angle,
                                                false, null, change);

                                    }
                                } else if (change.getStickerImage().startsWith("http://") || change.getStickerImage().startsWith("https://")) {
                                    imageLoader.load(change.getStickerImage(),
                                            new StickerLoadTask(this, change, expectedwidth, expectedheight, lx, ly, width, height, angle, 7), new ImageErrorListener(4),
                                            Priority.IMMEDIATE);
                                } else {
                                    // Load Image from Assets
                                    if (businessCard.getIsOffline() == 0) {
                                        imageLoader.load(ApiEndpoints.resourceUrl + change.getStickerImage(),
                                                new StickerLoadTask(this, change, expectedwidth, expectedheight, lx, ly, width, height, angle, 0), new ImageErrorListener(4),
                                                Priority.IMMEDIATE);
                                    } else {
                                        Drawable drawable = Drawable.createFromStream(activity.getAssets().open(change.getStickerImage()), null);
                                        StickerItem sticker = new StickerItem(drawable, expectedwidth, expectedheight);

                                        stickerView.removeStickerById(change.getId());

                                        sticker.setSource(change.getStickerImage());
                                        sticker.setOpacity(change.getOpacity());
                                        //Update Sticker Color When Color Change From History
                                        sticker.setColorChange(change.getStickerColorChange());
                                        sticker.setFillColorChange(change.getStickerFillColorChange());
                                        sticker.setVisible(change.getStickerVisible());
                                        if (change.getStickerColorChange() && change.getColor() != null && !change.getColor().isEmpty()) {
                                            String color = AppUtils2.ensureHashPrefix(change.getColor());
                                            sticker.setColor(Color.parseColor(color));
                                        }

                                        //Update Sticker Color When Color Change From History
                                        if (change.getStickerFillColorChange() != null && change.getStickerFillColor() != null && !change.getStickerFillColor().isEmpty()) {
                                            String color = AppUtils2.ensureHashPrefix(change.getStickerFillColor());
                                            sticker.setFillColor(Color.parseColor(color));
                                        }
                                        stickerView.addStickerWithPosition(sticker, change.getId(), lx, ly,
                                                width, height, defaultScale, angle, true,
                                                null, change);
                                    }
                                }
                                // The sticker panel then restores its state from the replayed
                                // change.
                                syncStickerStyles(null, change, true);
                            }
                            applyHistoryChange(7, businessCard);
                        }
                    } else if (mCurrentSticker == 3) {
                        // A removal drops the sticker by id, folds op 6 and refreshes the sticker
                        // panel.
                        stickerView.removeStickerById(change.getId());
                        applyHistoryChange(6, businessCard);
                        syncStickerStyles(null, change, true);

                    } else if (mCurrentSticker == 4) {
                        // An image swap selects the sticker by id, reloads its image, refreshes
                        // the panel and folds op 5.
                        stickerView.setCurrentSticker(change.getId());
                        updateImageSticker(change.getStickerImage(), stickerView);
                        syncStickerStyles(null, change, true);

                        applyHistoryChange(5, businessCard);
                    }
                }
            }

            if (businessCard.getChangedTextJson() != null) {
                TextJson textJson = businessCard.getChangedTextJson();
                if (textJson != null && textJson.getText() != null && textJson.getText().length() > 0 && textJson.getReEdited() && textJson.getStatus() != null) {
                    int textStickerStatus = textJson.getStatus();
                    if (textStickerStatus == 1) {
                        // A text add is rebuilt from the model and its saved matrix, and
                        // registered under the recorded id.
                        TextSticker textSticker = createTextSticker(textJson);
                        Matrix matrix = new Matrix();
                        matrix.setValues(textJson.getValues());

                        textSticker.applyMatrix(matrix);
                        textStickerView.addTextSticker(textSticker, textJson.getId());

                        matrix.toString();

                        applyHistoryChange(8, businessCard);
                        syncStickerStyles(textJson, null, true);

                    } else if (textStickerStatus == 2) {
                        // A text update removes the old text with that id before adding the
                        // rebuilt one.
                        textStickerView.removeStickerById(textJson.getId());
                        TextSticker textSticker = createTextSticker(textJson);
                        Matrix matrix = new Matrix();
                        matrix.setValues(textJson.getValues());
                        textSticker.applyMatrix(matrix);
                        textStickerView.addTextSticker(textSticker, textJson.getId());
                        matrix.toString();
                        applyHistoryChange(11, businessCard);
                        syncStickerStyles(textJson, null, true);

                    } else if (textStickerStatus == 3) {
                        // A text removal drops it by id and folds op 10.
                        textStickerView.removeStickerById(textJson.getId());
                        applyHistoryChange(10, businessCard);
                    }
                }
            }

            if (businessCard.getChangedLayerJson() != null && businessCard.getChangedLayerJson().getLayerPositionList() != null
                    && businessCard.getChangedLayerJson().getLayerPositionList().size() != 0) {
                // The cloned list gets the same swaps as stickerView, in order, one for each
                // recorded move.
                ArrayList<StickerData> sortstickerJson = (ArrayList<StickerData>) businessCard.getStickerJson().clone();

                for (int i = 0; i < businessCard.getChangedLayerJson().getLayerPositionList().size(); i++) {
                    int from = businessCard.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition();
                    int to = businessCard.getChangedLayerJson().getLayerPositionList().get(i).getToPosition();
                    if (sortstickerJson.size() >= from && sortstickerJson.size() >= to) {
                        Collections.swap(sortstickerJson, from, to);
                    }
                    stickerView.swapStickers(businessCard.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition(),
                            businessCard.getChangedLayerJson().getLayerPositionList().get(i).getToPosition());

                }
                // The replayed layer change is copied into editorSnapshot, so op 14 can be
                // recorded from it.
                editorSnapshot.setAllValues(businessCard.getChangedLayerJson());
                applyHistoryChange(14, null);
            }

            // The layer list is rebuilt after every replay, whatever was applied.
            refreshStickerList();
        } catch (Throwable th) {
            th.printStackTrace();
            showSnackbar(R.string.err_process_img);
        }

    }

    /**
     * Shows a yellow tooltip with text size 20 below the lock button; touches inside it do not
     * dismiss it.
     */
    public final void showTooltip(String str) {
        try {
            if (AppUtils2.isContextAlive(activity)) {
                TooltipAttributes tooltipAttributes = new TooltipAttributes(lockButton);
                tooltipAttributes.showArrow = true;
                tooltipAttributes.dismissOnInsideTouch = false;
                tooltipAttributes.textSize = 20;
                tooltipAttributes.gravity = Gravity.BOTTOM;
                tooltipAttributes.backgroundColor = Color.YELLOW;
                tooltipAttributes.text = str;
                tooltipAttributes.show();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Applies the given template state to the canvas: background, the changed image sticker,
     * the changed sticker, the changed text and the layer order.
     */
    public final void applyPage(BusinessCard template) {
        // Statuses are handled as the reverse of the recorded edit. An added sticker (1) is
        // removed, an updated one (2) is rebuilt from the template's own list entry with that id,
        // a removed one (3) is added back from the changed entry, and 4 reloads the listed image.
        // Background and size are applied first.
        if (template != null) {
            try {
                if (template.getBackgroundJson() != null) {
                    if (template.getBackgroundJson().getBackgroundImage() != null && template.getBackgroundJson().getBackgroundImage().length() > 0) {
                        if (template.getBackgroundJson().getBackgroundImage().startsWith("http://") || template.getBackgroundJson().getBackgroundImage().startsWith("https://") || template.getBackgroundJson().getBackgroundImage().startsWith("file://")) {
                            backgroundImagePath = template.getBackgroundJson().getBackgroundImage();
                            loadBackgroundImage(backgroundImage, template.getBackgroundJson().getBackgroundImage());
                        } else if (template.getIsOffline() == 0) {
                            backgroundImagePath = ApiEndpoints.resourceUrl + template.getBackgroundJson().getBackgroundImage();
                            loadBackgroundImage(backgroundImage, ApiEndpoints.resourceUrl + template.getBackgroundJson().getBackgroundImage());
                        } else {
                            backgroundImagePath = template.getBackgroundJson().getBackgroundImage();
                            loadBackgroundImage(backgroundImage, template.getBackgroundJson().getBackgroundImage());
                        }
                    } else {
                        if (backgroundImage != null) {
                            backgroundImage.setImageBitmap(null);
                        }
                        backgroundImagePath = "";
                        if (template.getBackgroundJson().getBackgroundColor() == null || template.getBackgroundJson().getBackgroundColor().isEmpty()) {
                            if (backgroundImage != null) {
                                backgroundImage.setBackgroundColor(0);
                            }
                        } else if (backgroundImage != null) {
                            backgroundImage.setBackgroundColor(Color.parseColor(template.getBackgroundJson().getBackgroundColor()));
                        }
                    }
                }
                float width = template.getWidth();
                float height = template.getHeight();
                if (width == 0.0f || height == 0.0f) {
                    showSnackbar(com.sollalix.business.flyers.R.string.err_process_img);
                    return;
                }
                imageStickerView.setBaseSize(width, height);
                stickerView.setBaseSize(width, height);
                textStickerView.setBaseSize(width, height);
                cardView.setAspectRatio(width / height, width, height);
                cardView.setRestartActivity(this);
                if (template.getImageStickerJson() != null && template.getChangedImageStickerJson() != null) {
                    ArrayList<ImageStickerJson> imageStickers = template.getImageStickerJson();
                    ImageStickerJson changed = template.getChangedImageStickerJson();
                    switch (changed.getStatus()) {
                        case 1:
                            // Status 1 takes the added image sticker away again.
                            imageStickerView.removeStickerById(changed.getId());
                            break;

                        case 2: {
                            // binarySearch finds the listed entry by id through StickerComparator,
                            // so the list must be ordered by that key. A missing id gives a
                            // negative index and get throws, which the outer catch turns into the
                            // error snackbar.
                            ImageStickerJson sticker = imageStickers.get(Collections.binarySearch(imageStickers, new ImageStickerJson(template.getChangedImageStickerJson().getId()), new StickerComparator(8)));
                            // An entry that was never re-edited is rebuilt at its x, y and angle
                            // with addStickerWithPosition. A re-edited one is rebuilt only if it
                            // is on the canvas, and with addStickerWithRotation.
                            if (!sticker.getReEdited()) {
                                imageStickerView.removeStickerById(sticker.getId());
                                if (sticker.getImageStickerImage() == null || sticker.getImageStickerImage().length() <= 0) break;
                                float stickerWidth = sticker.getWidth();
                                float stickerHeight = sticker.getHeight();
                                float xPos = sticker.getXPos();
                                float yPos = sticker.getYPos();
                                double angle = sticker.getAngle();
                                if (sticker.getImageStickerImage().startsWith("file://")) {
                                    cachedImageBitmap3 = BitmapUtils.scaleBitmap(BitmapFactory.decodeFile(sticker.getImageStickerImage().replace("file://", "")), stickerWidth, stickerHeight);
                                    if (cachedImageBitmap3 != null) {
                                        Drawable drawable = new BitmapDrawable(getResources(), cachedImageBitmap3);
                                        StickerItem stickerDrawable = new StickerItem(drawable);
                                        imageStickerView.removeStickerById(sticker.getId());
                                        stickerDrawable.setSource(sticker.getImageStickerImage());
                                        stickerDrawable.setOpacity(sticker.getOpacity());
                                        imageStickerView.addStickerWithPosition(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, false, sticker, null);
                                    }
                                } else if (sticker.getImageStickerImage().startsWith("http://") || sticker.getImageStickerImage().startsWith("https://")) {
                                    StickerLoadCallback callback0 = new StickerLoadCallback(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 0);
                                    imageLoader.loadImage(sticker.getImageStickerImage(), callback0, new ImageErrorListener(14), Priority.IMMEDIATE);
                                } else if (template.getIsOffline() == 0) {
                                    StickerLoadCallback callback1 = new StickerLoadCallback(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 1);
                                    imageLoader.loadImage(ApiEndpoints.resourceUrl + sticker.getImageStickerImage(), callback1, new ImageErrorListener(15), Priority.IMMEDIATE);
                                } else {
                                    Drawable drawable = Drawable.createFromStream(activity.getAssets().open(sticker.getImageStickerImage()), null);
                                    StickerItem stickerDrawable = new StickerItem(drawable, stickerWidth, stickerHeight);
                                    stickerDrawable.setSource(sticker.getImageStickerImage());
                                    stickerDrawable.setOpacity(sticker.getOpacity());
                                    imageStickerView.removeStickerById(sticker.getId());
                                    imageStickerView.addStickerWithPosition(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, true, sticker, null);
                                }
                                break;
                            }
                            if (imageStickerView.selectStickerById(sticker.getId()) == null || sticker.getImageStickerImage() == null || sticker.getImageStickerImage().length() <= 0) break;
                            float stickerWidth = sticker.getWidth();
                            float stickerHeight = sticker.getHeight();
                            float xPos = sticker.getXPos();
                            float yPos = sticker.getYPos();
                            double angle = sticker.getAngle();
                            if (sticker.getImageStickerImage().startsWith("file://")) {
                                cachedImageBitmap2 = BitmapUtils.scaleBitmap(BitmapFactory.decodeFile(sticker.getImageStickerImage().replace("file://", "")), stickerWidth, stickerHeight);
                                if (cachedImageBitmap2 != null) {
                                    Drawable drawable = new BitmapDrawable(getResources(), cachedImageBitmap2);
                                    imageStickerView.removeStickerById(sticker.getId());
                                    StickerItem stickerDrawable = new StickerItem(drawable);
                                    stickerDrawable.setSource(sticker.getImageStickerImage());
                                    stickerDrawable.setOpacity(sticker.getOpacity());
                                    imageStickerView.addStickerWithRotation(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, false, sticker, null);
                                }
                            } else if (sticker.getImageStickerImage().startsWith("http://") || sticker.getImageStickerImage().startsWith("https://")) {
                                StickerLoadCallback callback2 = new StickerLoadCallback(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 2);
                                imageLoader.loadImage(sticker.getImageStickerImage(), callback2, new ImageErrorListener(16), Priority.IMMEDIATE);
                            } else if (template.getIsOffline() == 0) {
                                StickerLoadCallback callback3 = new StickerLoadCallback(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 3);
                                imageLoader.loadImage(ApiEndpoints.resourceUrl + sticker.getImageStickerImage(), callback3, new ImageErrorListener(17), Priority.IMMEDIATE);
                            } else {
                                Drawable drawable = Drawable.createFromStream(activity.getAssets().open(sticker.getImageStickerImage()), null);
                                StickerItem stickerDrawable = new StickerItem(drawable, stickerWidth, stickerHeight);
                                imageStickerView.removeStickerById(sticker.getId());
                                stickerDrawable.setSource(sticker.getImageStickerImage());
                                stickerDrawable.setOpacity(sticker.getOpacity());
                                imageStickerView.addStickerWithRotation(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, true, sticker, null);
                            }
                            break;
                        }

                        // Status 3 adds the removed sticker back from the changed entry's own data
                        // and id.
                        case 3: {
                            if (changed.getImageStickerImage() == null || changed.getImageStickerImage().length() <= 0) break;
                            float stickerWidth = changed.getWidth();
                            float stickerHeight = changed.getHeight();
                            float xPos = changed.getXPos();
                            float yPos = changed.getYPos();
                            double angle = changed.getAngle();
                            if (changed.getImageStickerImage().startsWith("file://")) {
                                cachedImageBitmap1 = BitmapUtils.scaleBitmap(BitmapFactory.decodeFile(changed.getImageStickerImage().replace("file://", "")), stickerWidth, stickerHeight);
                                if (cachedImageBitmap1 == null) break;
                                Drawable drawable = new BitmapDrawable(getResources(), cachedImageBitmap1);
                                StickerItem stickerDrawable = new StickerItem(drawable);
                                stickerDrawable.setSource(changed.getImageStickerImage());
                                stickerDrawable.setOpacity(changed.getOpacity());
                                imageStickerView.addStickerWithRotation(stickerDrawable, changed.getId(), xPos, yPos, width, height, defaultScale, angle, false, changed, null);
                                break;
                            }
                            if (changed.getImageStickerImage().startsWith("http://") || changed.getImageStickerImage().startsWith("https://")) {
                                StickerLoadCallback callback4 = new StickerLoadCallback(this, stickerWidth, stickerHeight, changed, xPos, yPos, width, height, angle, 4);
                                imageLoader.loadImage(changed.getImageStickerImage(), callback4, new ImageErrorListener(18), Priority.IMMEDIATE);
                                break;
                            }
                            if (template.getIsOffline() == 0) {
                                StickerLoadCallback callback5 = new StickerLoadCallback(this, stickerWidth, stickerHeight, changed, xPos, yPos, width, height, angle, 5);
                                imageLoader.loadImage(ApiEndpoints.resourceUrl + changed.getImageStickerImage(), callback5, new ImageErrorListener(19), Priority.IMMEDIATE);
                                break;
                            }
                            Drawable drawable = Drawable.createFromStream(activity.getAssets().open(changed.getImageStickerImage()), null);
                            StickerItem stickerDrawable = new StickerItem(drawable, stickerWidth, stickerHeight);
                            stickerDrawable.setSource(changed.getImageStickerImage());
                            stickerDrawable.setOpacity(changed.getOpacity());
                            imageStickerView.addStickerWithRotation(stickerDrawable, changed.getId(), xPos, yPos, width, height, defaultScale, angle, true, changed, null);
                            break;
                        }

                        // Status 4 selects the listed sticker and reloads its image through
                        // updateImageSticker.
                        case 4: {
                            ImageStickerJson sticker = imageStickers.get(Collections.binarySearch(imageStickers, new ImageStickerJson(template.getChangedImageStickerJson().getId()), new StickerComparator(7)));
                            imageStickerView.setCurrentSticker(sticker.getId());
                            updateImageSticker(sticker.getImageStickerImage(), this.imageStickerView);
                            break;
                        }
                    }
                }
                StickerData changedSticker = template.getChangedStickerJson();
                if (changedSticker != null && template.getChangedStickerJson() != null) {
                    ArrayList<StickerData> stickerJson = template.getStickerJson();
                    StickerData changed = template.getChangedStickerJson();
                    switch (changed.getStatus()) {
                        case 1:
                            // Status 1 takes the added sticker away again.
                            stickerView.removeStickerById(changed.getId());
                            break;

                        case 2: {
                            StickerData sticker = stickerJson.get(Collections.binarySearch(stickerJson, new StickerData(template.getChangedStickerJson().getId()), new StickerComparator(10)));
                            // On the sticker layer the split is reversed. A re-edited entry is
                            // rebuilt only when its id is on the canvas, and uses
                            // addStickerWithRotation for files. A plain entry is removed first and
                            // rebuilt with addStickerWithPosition for files.
                            if (sticker.getReEdited()) {
                                Sticker currentSticker = this.stickerView.selectStickerById(sticker.getId());
                                if (currentSticker != null && sticker.getStickerImage() != null && sticker.getStickerImage().length() > 0) {
                                    float stickerWidth = sticker.getWidth();
                                    float stickerHeight = sticker.getHeight();
                                    float xPos = sticker.getXPos();
                                    float yPos = sticker.getYPos();
                                    double angle = sticker.getAngle();
                                    if (sticker.getStickerImage().startsWith("file://")) {
                                        Bitmap decoded = BitmapFactory.decodeFile(sticker.getStickerImage().replace("file://", ""));
                                        this.cachedStickerBitmap1 = decoded == null ? null : Bitmap.createBitmap(decoded);
                                        if (this.cachedStickerBitmap1 != null) {
                                            Drawable drawable = new BitmapDrawable(getResources(), this.cachedStickerBitmap1);

                                            this.stickerView.removeStickerById(sticker.getId());

                                            StickerItem stickerDrawable = new StickerItem(drawable, stickerWidth, stickerHeight);
                                            stickerDrawable.setSource(sticker.getStickerImage());
                                            stickerDrawable.setOpacity(sticker.getOpacity());
                                            stickerDrawable.setColorChange(sticker.getStickerColorChange());
                                            stickerDrawable.setFillColorChange(sticker.getStickerFillColorChange());
                                            stickerDrawable.setVisible(sticker.getStickerVisible());
                                            if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {
                                                AppUtils2.ensureHashPrefix(sticker.getColor());
                                                stickerDrawable.setColor(Color.parseColor(AppUtils2.ensureHashPrefix(sticker.getColor())));
                                            }
                                            if (sticker.getStickerFillColorChange() != null && sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {
                                                stickerDrawable.setFillColor(Color.parseColor(AppUtils2.ensureHashPrefix(sticker.getStickerFillColor())));
                                            }
                                            this.stickerView.addStickerWithRotation(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, false, null, sticker);
                                        }
                                    } else if (sticker.getStickerImage().startsWith("http://") || sticker.getStickerImage().startsWith("https://")) {
                                        StickerLoadTask callback3 = new StickerLoadTask(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 3);
                                        imageLoader.loadImage(sticker.getStickerImage(), callback3, new ImageErrorListener(22), Priority.IMMEDIATE);
                                    } else if (template.getIsOffline() != 0) {
                                        Drawable drawable = Drawable.createFromStream(activity.getAssets().open(sticker.getStickerImage()), null);
                                        StickerItem stickerDrawable = new StickerItem(drawable, stickerWidth, stickerHeight);

                                        this.stickerView.removeStickerById(sticker.getId());

                                        stickerDrawable.setSource(sticker.getStickerImage());
                                        stickerDrawable.setOpacity(sticker.getOpacity());
                                        stickerDrawable.setColorChange(sticker.getStickerColorChange());
                                        stickerDrawable.setFillColorChange(sticker.getStickerFillColorChange());
                                        stickerDrawable.setVisible(sticker.getStickerVisible());
                                        if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {
                                            AppUtils2.ensureHashPrefix(sticker.getColor());
                                            stickerDrawable.setColor(Color.parseColor(AppUtils2.ensureHashPrefix(sticker.getColor())));
                                        }
                                        if (sticker.getStickerFillColorChange() != null && sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {
                                            stickerDrawable.setFillColor(Color.parseColor(AppUtils2.ensureHashPrefix(sticker.getStickerFillColor())));
                                        }
                                        this.stickerView.addStickerWithRotation(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, true, null, sticker);
                                    } else {
                                        StickerLoadTask callback4 = new StickerLoadTask(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 4);
                                        imageLoader.loadImage(ApiEndpoints.resourceUrl + sticker.getStickerImage(), callback4, new ImageErrorListener(23), Priority.IMMEDIATE);
                                    }
                                }
                            } else {
                                this.stickerView.removeStickerById(sticker.getId());
                                if (sticker.getStickerImage() != null && sticker.getStickerImage().length() > 0) {
                                    float stickerWidth = sticker.getWidth();
                                    float stickerHeight = sticker.getHeight();
                                    float xPos = sticker.getXPos();
                                    float yPos = sticker.getYPos();
                                    double angle = sticker.getAngle();
                                    if (sticker.getStickerImage().startsWith("file://")) {
                                        Bitmap decoded = BitmapFactory.decodeFile(sticker.getStickerImage().replace("file://", ""));
                                        this.cachedStickerBitmap2 = decoded == null ? null : Bitmap.createBitmap(decoded);
                                        if (this.cachedStickerBitmap2 != null) {
                                            Drawable drawable = new BitmapDrawable(getResources(), this.cachedStickerBitmap2);
                                            StickerItem stickerDrawable = new StickerItem(drawable, stickerWidth, stickerHeight);
                                            this.stickerView.removeStickerById(sticker.getId());
                                            stickerDrawable.setSource(sticker.getStickerImage());
                                            stickerDrawable.setOpacity(sticker.getOpacity());
                                            stickerDrawable.setColorChange(sticker.getStickerColorChange());
                                            stickerDrawable.setFillColorChange(sticker.getStickerFillColorChange());
                                            stickerDrawable.setVisible(sticker.getStickerVisible());
                                            if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {
                                                AppUtils2.ensureHashPrefix(sticker.getColor());
                                                stickerDrawable.setColor(Color.parseColor(AppUtils2.ensureHashPrefix(sticker.getColor())));
                                            }
                                            if (sticker.getStickerFillColorChange() != null && sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {
                                                stickerDrawable.setFillColor(Color.parseColor(AppUtils2.ensureHashPrefix(sticker.getStickerFillColor())));
                                            }
                                            this.stickerView.addStickerWithPosition(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, false, null, sticker);
                                        }
                                    } else if (sticker.getStickerImage().startsWith("http://") || sticker.getStickerImage().startsWith("https://")) {
                                        StickerLoadTask callback1 = new StickerLoadTask(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 1);
                                        imageLoader.loadImage(sticker.getStickerImage(), callback1, new ImageErrorListener(20), Priority.IMMEDIATE);
                                    } else if (template.getIsOffline() != 0) {
                                        Drawable drawable = Drawable.createFromStream(activity.getAssets().open(sticker.getStickerImage()), null);
                                        StickerItem stickerDrawable = new StickerItem(drawable, stickerWidth, stickerHeight);
                                        stickerDrawable.setSource(sticker.getStickerImage());
                                        stickerDrawable.setOpacity(sticker.getOpacity());
                                        stickerDrawable.setColorChange(sticker.getStickerColorChange());
                                        stickerDrawable.setFillColorChange(sticker.getStickerFillColorChange());
                                        stickerDrawable.setVisible(sticker.getStickerVisible());
                                        if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {
                                            AppUtils2.ensureHashPrefix(sticker.getColor());
                                            stickerDrawable.setColor(Color.parseColor(AppUtils2.ensureHashPrefix(sticker.getColor())));
                                        }
                                        if (sticker.getStickerFillColorChange() != null && sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {
                                            stickerDrawable.setFillColor(Color.parseColor(AppUtils2.ensureHashPrefix(sticker.getStickerFillColor())));
                                        }
                                        this.stickerView.removeStickerById(sticker.getId());
                                        this.stickerView.addStickerWithPosition(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, true, null, sticker);
                                    } else {
                                        StickerLoadTask callback2 = new StickerLoadTask(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 2);
                                        imageLoader.loadImage(ApiEndpoints.resourceUrl + sticker.getStickerImage(), callback2, new ImageErrorListener(21), Priority.IMMEDIATE);
                                    }
                                }
                            }
                            syncStickerStyles(null, sticker, true);
                            break;
                        }

                        case 3:
                            if (changed.getStickerImage() != null && changed.getStickerImage().length() > 0) {
                                float stickerWidth = changed.getWidth();
                                float stickerHeight = changed.getHeight();
                                float xPos = changed.getXPos();
                                float yPos = changed.getYPos();
                                double angle = changed.getAngle();
                                if (changed.getStickerImage().startsWith("file://")) {
                                    Bitmap decoded = BitmapFactory.decodeFile(changed.getStickerImage().replace("file://", ""));
                                    this.cachedStickerBitmap3 = decoded == null ? null : Bitmap.createBitmap(decoded);
                                    if (this.cachedStickerBitmap3 != null) {
                                        Drawable drawable = new BitmapDrawable(getResources(), this.cachedStickerBitmap3);

                                        StickerItem stickerDrawable = new StickerItem(drawable, stickerWidth, stickerHeight);
                                        stickerDrawable.setSource(changed.getStickerImage());
                                        stickerDrawable.setOpacity(changed.getOpacity());
                                        stickerDrawable.setColorChange(changed.getStickerColorChange());
                                        stickerDrawable.setFillColorChange(changed.getStickerFillColorChange());
                                        stickerDrawable.setVisible(changed.getStickerVisible());
                                        if (changed.getStickerColorChange() && changed.getColor() != null && !changed.getColor().isEmpty()) {
                                            AppUtils2.ensureHashPrefix(changed.getColor());
                                            stickerDrawable.setColor(Color.parseColor(AppUtils2.ensureHashPrefix(changed.getColor())));
                                        }
                                        if (changed.getStickerFillColor() != null && !changed.getStickerFillColor().isEmpty()) {
                                            Log.e("NEWEditorFragment", "UNDO Sticker Mask Color Change 9 : " + AppUtils2.normalizeHexColor(changed.getStickerFillColor()));
                                            stickerDrawable.setFillColor(Color.parseColor(AppUtils2.normalizeHexColor(changed.getStickerFillColor())));
                                        }
                                        this.stickerView.addStickerWithRotation(stickerDrawable, changed.getId(), xPos, yPos, width, height, defaultScale, angle, false, null, changed);
                                    }
                                } else if (changed.getStickerImage().startsWith("http://") || changed.getStickerImage().startsWith("https://")) {
                                    StickerLoadTask callback5 = new StickerLoadTask(this, stickerWidth, stickerHeight, changed, xPos, yPos, width, height, angle, 5);
                                    imageLoader.loadImage(changed.getStickerImage(), callback5, new ImageErrorListener(24), Priority.IMMEDIATE);
                                } else if (template.getIsOffline() != 0) {
                                    Drawable drawable = Drawable.createFromStream(activity.getAssets().open(changed.getStickerImage()), null);
                                    StickerItem stickerDrawable = new StickerItem(drawable, stickerWidth, stickerHeight);
                                    stickerDrawable.setSource(changed.getStickerImage());
                                    stickerDrawable.setOpacity(changed.getOpacity());
                                    stickerDrawable.setColorChange(changed.getStickerColorChange());
                                    stickerDrawable.setFillColorChange(changed.getStickerFillColorChange());
                                    stickerDrawable.setVisible(changed.getStickerVisible());
                                    if (changed.getStickerColorChange() && changed.getColor() != null && !changed.getColor().isEmpty()) {
                                        AppUtils2.ensureHashPrefix(changed.getColor());
                                        stickerDrawable.setColor(Color.parseColor(AppUtils2.ensureHashPrefix(changed.getColor())));
                                    }
                                    if (changed.getStickerFillColor() != null && !changed.getStickerFillColor().isEmpty()) {
                                        Log.e("NEWEditorFragment", "UNDO Sticker Mask Color Change 12 : " + AppUtils2.normalizeHexColor(changed.getStickerFillColor()));
                                        stickerDrawable.setFillColor(Color.parseColor(AppUtils2.normalizeHexColor(changed.getStickerFillColor())));
                                    }
                                    this.stickerView.addStickerWithRotation(stickerDrawable, changed.getId(), xPos, yPos, width, height, defaultScale, angle, true, null, changed);
                                } else {
                                    StickerLoadTask callback6 = new StickerLoadTask(this, stickerWidth, stickerHeight, changed, xPos, yPos, width, height, angle, 6);
                                    imageLoader.loadImage(ApiEndpoints.resourceUrl + changed.getStickerImage(), callback6, new ImageErrorListener(25), Priority.IMMEDIATE);
                                }
                                syncStickerStyles(null, changed, true);
                            }
                            break;

                        case 4: {
                            StickerData sticker = stickerJson.get(Collections.binarySearch(stickerJson, new StickerData(template.getChangedStickerJson().getId()), new StickerComparator(9)));
                            this.stickerView.setCurrentSticker(sticker.getId());
                            updateImageSticker(sticker.getStickerImage(), this.stickerView);
                            syncStickerStyles(null, sticker, true);
                            break;
                        }
                    }
                }
                if (template.getTextJson() != null && template.getChangedTextJson() != null) {
                    ArrayList<TextJson> textJson = template.getTextJson();
                    TextJson changedText = template.getChangedTextJson();
                    switch (changedText.getStatus()) {
                        case 1:
                            // Status 1 takes the added text away again.
                            textStickerView.removeStickerById(changedText.getId());
                            break;

                        case 2: {
                            TextJson text = textJson.get(Collections.binarySearch(textJson, new TextJson(template.getChangedTextJson().getId()), new StickerComparator(11)));
                            textStickerView.removeStickerById(text.getId());
                            // A re-edited text is rebuilt from its saved matrix. Otherwise it is
                            // placed from x, y and angle, deferred with post until the view has
                            // been laid out.
                            if (text.getReEdited()) {
                                TextSticker drawable = createTextSticker(text);
                                Matrix matrix = new Matrix();
                                matrix.setValues(text.getValues());
                                drawable.setMatrix(matrix);
                                textStickerView.addTextSticker(drawable, text.getId());

                                float[] values = new float[9];
                                matrix.getValues(values);
                                matrix.toString();
                                matrix.isIdentity();
                            } else {
                                text.toString();

                                TextSticker drawable = createTextSticker(text);

                                float xPos = text.getXPos();
                                float yPos = text.getYPos();
                                double angle = text.getAngle();
                                StickerView view = textStickerView;
                                int textId = text.getId();
                                view.baseWidth = width;
                                view.baseHeight = height;
                                // Wait for layout before placing the text sticker
                                if (view.isLaidOut()) {
                                    view.placeDefaultSticker(drawable, textId, xPos, yPos, width, height, angle);
                                } else {
                                    view.post(new StickerUpdateTask(view, drawable, textId, xPos, yPos, width, height, angle));
                                }
                            }
                            syncStickerStyles(text, null, true);
                            break;
                        }

                        case 3: {
                            // Status 3 adds the removed text back from the changed entry and its
                            // saved matrix.
                            TextSticker drawable = createTextSticker(changedText);
                            Matrix matrix = new Matrix();
                            matrix.setValues(changedText.getValues());
                            drawable.setMatrix(matrix);
                            textStickerView.addTextSticker(drawable, changedText.getId());
                            matrix.toString();
                            syncStickerStyles(changedText, null, true);
                            break;
                        }
                    }
                }
                if (template.getChangedLayerJson() != null && template.getChangedLayerJson().getLayerPositionList() != null && template.getChangedLayerJson().getLayerPositionList().size() != 0) {
                    // Each recorded move is replayed on stickerView and on a copy of the list, and
                    // the layer list is then rebuilt.
                    ArrayList stickerOrder = (ArrayList) template.getStickerJson().clone();

                    for (int i = 0; i < template.getChangedLayerJson().getLayerPositionList().size(); ++i) {
                        int fromPosition = template.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition();
                        int toPosition = template.getChangedLayerJson().getLayerPositionList().get(i).getToPosition();
                        if (stickerOrder.size() >= fromPosition && stickerOrder.size() >= toPosition) {
                            Collections.swap(stickerOrder, fromPosition, toPosition);
                        }
                        this.stickerView.swapStickers(template.getChangedLayerJson().getLayerPositionList().get(i).getToPosition(),
                                template.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition());
                    }
                    refreshStickerList();
                }
            } catch (Throwable exception) {
                exception.printStackTrace();
                showSnackbar(com.sollalix.business.flyers.R.string.err_process_img);
            }
            BusinessCard tempModel;
            try {
                // A clone of the applied template becomes originalTemplate, the layer list is
                // refreshed and an auto-save is queued. This runs after a caught error too, but
                // not after the zero-size return.
                tempModel = template.clone();
            } catch (Throwable ex) {
                ex.toString();
                tempModel = null;
            }
            originalTemplate = tempModel;
            refreshStickerList();
            needsRefresh2 = true;
            addTemplateSticker();
        }
    }

    public final Gson getGson() {
        Gson gson = this.gson;
        if (gson == null) {
            gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeSpecialFloatingPointValues()
                    .create();
            this.gson = gson;
        }
        return gson;
    }

    /**
     * When the ad step ends without an ad, the same choice as onAdClosed is made: the brand
     * profile in logo mode, otherwise export preparation.
     */
    @Override
    public final void notLoadedYetGoAhead() {
        if (brandProfileReady) {
            openBrandProfile(logoSource);
        } else {
            prepareForExport();
        }
    }

    /**
     * Opens BrandProfileActivity for the logo at path, with the saved brand JSON updated to that
     * logo. A null path does nothing. The activity is started without a result code.
     */
    public final void openBrandProfile(String path) {
        if (path != null) {
            String brandStr = PrefsManager.getInstance().getBrandJson();
            BrandInfo info = getGson().fromJson(brandStr, BrandInfo.class);
            brandData = info;
            if (info != null) {
                info.setBrandLogo(AssetUtils2.normalizePath(path));
            }
            Intent i = new Intent(activity, BrandProfileActivity.class);
            i.putExtra("brand_data", brandData);
            i.putExtra("logopath", AssetUtils2.normalizePath(path));
            i.putExtra("isLogo", true);
            i.putExtra("brand_update", true);
            i.putExtra("set_up_screen", isSetUpScreen);
            startActivity(i);
        }
    }

    /**
     * Handles results of the crop, permission, background, picker, camera, sticker and
     * replace-image screens, keyed by request code.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 69 is UCrop's crop request code. On success, the output URI is used according to
            // currentMode; an error result only reads the error.
            case 69:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = UCrop.getOutput(data);
                    Objects.toString(uri);
                    if (uri != null) {
                        try {
                            if (uri.toString().length() > 0) {
                                Log.i("NEWEditorFragment", "onActivityResult: pickImageFor : " + currentMode);
                                switch (currentMode) {
                                    case 1:
                                        AssetUtils2.normalizePath(uri.toString());
                                        ColorSelection.stickerType = 1;
                                        loadStickerImage(AssetUtils2.normalizePath(uri.toString()), stickerView);
                                        break;
                                    case 2:
                                        applyPendingImagePath(AssetUtils2.normalizePath(uri.toString()));
                                        break;
                                    default:
                                        replaceImage(AssetUtils2.normalizePath(uri.toString()), stickerView);
                                        break;
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    try {
                        final Throwable cropError = UCrop.getError(data);
                        if (cropError != null && cropError.getMessage() != null) {
                            cropError.getMessage();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Request code 123 asks for the media permissions again.
            case 123:
                requestMediaPermissions();
                break;
            case 3112:
                if (resultCode == Activity.RESULT_OK && data != null) {

                    String  imgPath = data.getStringExtra("img_path");
                    // -2207 marks that no colour was returned. An image path wins over a colour
                    // when both are present.
                    int bgColor = data.getIntExtra("bg_color", -2207);
                    if (imgPath != null && !imgPath.isEmpty()) {
                        cropPending = true;
                        backgroundImagePath = imgPath;
                        loadBackgroundImage(backgroundImage, imgPath);
                    } else if (bgColor != -2207) {

                        applyBackgroundColor(bgColor);
                    }
                }
                break;
            case ImagePickerTask.REQUEST_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The handler is made on first use and reused afterwards; it reads the
                    // returned intent itself.
                    if (galleryHandler == null && AppUtils2.isContextAlive(activity) && isAdded()) {
                        // Kind 1 builds the gallery handler here, and kind 0 builds the camera
                        // handler below.
                        galleryHandler = new ImagePickerTask(activity, 1);
                        galleryHandler.listener = actionListener;
                    }
                    ImagePickerTask handler = galleryHandler;
                    if (handler != null) {
                        handler.handleResult(data);
                    }
                } else {
                    hideProgressBar();
                }
                break;
            case ImagePickerTask.REQUEST_TAKE_PHOTO:
                try {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        if (cameraHandler == null && AppUtils2.isContextAlive(activity) && isAdded()) {
                            cameraHandler = new ImagePickerTask(activity, 0);
                            cameraHandler.listener = actionListener;
                            cameraHandler.outputPath = imagePath;
                        }
                        ImagePickerTask handler = cameraHandler;
                        if (handler != null) {
                            handler.handleResult(data);
                        }
                    } else if (resultCode != Activity.RESULT_CANCELED) {
                        //show error
                        if (imagePath != null && imagePath.length() > 0) {
                            // A camera result that is neither OK nor cancelled tries imagePath
                            // directly through selectImageFile; without a path, a snackbar reports
                            // the failure.
                            selectImageFile(imagePath);
                        } else {
                            showSnackbar(R.string.err_failed_to_pick_img);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;

            case 1712:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String logoPath = data.getStringExtra("img_path");
                    // The sticker type defaults to the current one when the extra is missing.
                    int logoType = data.getIntExtra("logo_sticker_type", ColorSelection.stickerType);
                    isGalleryStickerClick = data.getBooleanExtra("is_galley_sticker_click", isGalleryStickerClick);
                    Log.i("NEWEditorFragment", "onActivityResult: logoStickerType:: " + logoType);
                    Log.i("NEWEditorFragment", "onActivityResult: isComeFromGalleyImage:: " + isGalleryStickerClick);

                    switch (logoType) {

                        case 1:
                        case 2:
                        case 3:
                            // An image picked from the gallery inside the graphics, shapes or
                            // text-art screen is recorded as type 1. Types 6 and 7 are kept as
                            // they are.
                            if (isGalleryStickerClick) {
                                ColorSelection.stickerType = 1;
                            } else {
                                ColorSelection.stickerType = logoType;
                            }

                            break;
                        case 6:
                            ColorSelection.stickerType = 6;
                            break;
                        case 7:
                            ColorSelection.stickerType = 7;
                            break;
                    }


                    if (logoPath != null && !logoPath.isEmpty()) {

                        // A non-empty path is added or swapped in through applyPendingImagePath,
                        // depending on editorMode.
                        cropPending = true;

                        if (logoPath.length() > 0) {
                            applyPendingImagePath(logoPath);
                        }
                    }
                }
                break;

            case 1422:
                // Request 1422 replaces the image of the selected sticker with the returned one.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String imagePath = data.getStringExtra("img_path");
                    if (imagePath != null && !imagePath.isEmpty()) {
                        AssetUtils2.normalizePath(imagePath);
                        replaceImage(AssetUtils2.normalizePath(imagePath), stickerView);
                    }
                }
                break;
        }
    }

    /**
     * Once the interstitial closes, opens the brand profile in logo mode or continues with the
     * export.
     */
    @Override
    public final void onAdClosed() {
        if (brandProfileReady) {
            openBrandProfile(logoSource);
        } else {
            prepareForExport();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {

    }

    /**
     * activity comes from BaseFragment's baseActivity, and onCreate's helpers use it next.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
        activity.getAssets();
    }

    /**
     * Dispatches every toolbar and tool button wired in onViewCreated, by view id.
     */
    @Override
    public final void onClick(View view) {

        switch (view.getId()) {
            // Add image starts a pick for a new sticker: editMode 2 and crop mode 1, behind the
            // permission check.
            case R.id.btnAddImage: {
                editMode = 2;
                ColorSelection.stickerType = 1;
                currentMode = 1;
                requestMediaPermissions();
                break;
            }
            // Shapes, graphics and text art open the same sticker screen with sticker types 2, 1
            // and 3. editorMode 2 makes the returned image a new sticker.
            case R.id.btnShapes: {
                editorMode = 2;
                ColorSelection.stickerType = 2;
                openTab(4, null);
                break;
            }
            case R.id.btnGraphics: {
                editorMode = 2;
                ColorSelection.stickerType = 1;
                openTab(4, null);
                break;
            }
            case R.id.btnTextArt: {
                editorMode = 2;
                ColorSelection.stickerType = 3;
                openTab(4, null);
                break;
            }
            case R.id.btnSticker: {
                editorMode = 2;
                openTab(4, null);
                break;
            }
            case R.id.btnText: {
                openTab(3, null);
                break;
            }
            case R.id.btnBrandKit: {
                openTab(9, null);
                break;
            }
            case R.id.btnMyDesign: {
                editorMode = 2;
                ColorSelection.stickerType = 7;
                openTab(10, null);
                break;
            }
            case R.id.btnMyArt: {
                editorMode = 2;
                ColorSelection.stickerType = 6;
                openTab(8, null);
                break;
            }
            case R.id.btnBackground: {
                openTab(5, null);
                break;
            }
            case R.id.btnBackgroundImage: {
                openTab(7, null);
                break;
            }
            case R.id.btnCamera: {
                ColorSelection.stickerType = 1;
                // Its capture or pick is added as a new sticker, as Add image's, also after a sticker crop.
                currentMode = 1;
                openTab(2, null);
                break;
            }
            case R.id.btnAddText:
                showTextInputDialog("", false);
                break;
            case R.id.btnClose:
                handleBack();
                break;

            case R.id.btnUndo:
                // Undo hands the newest snapshot, whose changed entry describes the last edit, to
                // TemplateRestoreCallback through a BackgroundTask, then moves it to the redo
                // list. With [loaded, A, B], the call restores from B and leaves [loaded, A] and
                // [B]. The loaded card at the bottom is never undone.
                if (previewImage != null)
                    previewImage.setImageResource(R.drawable.ic_editor_copy);

                hideTextFragment();

                try {
                    if (undoStack != null && undoStack.size() > 1) {

                        cropPending = false;
                        BusinessCard lastCard = (BusinessCard) undoStack.get(undoStack.size() - 1);
                        if (lastCard != null) {
                            CallbackRouter restoreWork = new CallbackRouter(lastCard, 2);
                            TemplateRestoreCallback restoreCallback = new TemplateRestoreCallback(this, lastCard);
                            BackgroundTask task = new BackgroundTask();
                            task.work = restoreWork;
                            task.callback = restoreCallback;
                            task.errorCallback = null;
                            task.execute();
                        }
                        // The snapshot moves to the redo list right away, before the background
                        // restore has run.
                        redoStack.add((BusinessCard) undoStack.get(undoStack.size() - 1));
                        undoStack.remove(undoStack.get(undoStack.size() - 1));

                        updateUndoRedoButtons();
                        undoStack.size();

                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                break;

            case R.id.btnRedo:
                if (previewImage != null)
                    previewImage.setImageResource(R.drawable.ic_editor_copy);
                hideTextFragment();

                try {
                    if (redoStack != null && redoStack.size() > 0) {
                        cropPending = false;
                        // Redo applies the snapshot through the same background task as undo, so
                        // after any undo replay still queued there, and moves it back onto the undo
                        // stack right away.
                        BackgroundTask task = new BackgroundTask();
                        task.callback = new TemplateRestoreCallback(this, (BusinessCard) redoStack.get(redoStack.size() - 1), true);
                        task.execute();
                        // With [loaded, A] and [B], redo restores B and leaves [loaded, A, B] and
                        // an empty redo list.
                        undoStack.add((BusinessCard) redoStack.get(redoStack.size() - 1));
                        redoStack.remove(redoStack.get(redoStack.size() - 1));

                        updateUndoRedoButtons();
                        redoStack.size();
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                break;

            case R.id.btnSave: {
                // Preferences are committed first. From API 33 the save flow starts at once;
                // earlier versions ask for the storage permissions first.
                PrefsManager.getInstance().commit();
                editMode = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    applyTemplateChanges();
                } else {
                    requestMediaPermissions();
                }
                break;
            }
            case R.id.btnLock: {
                // The lock state goes to all three views and to every sticker of stickerView, and
                // the layer list is then redrawn to show it.
                boolean isLock = !positionLocked;
                positionLocked = isLock;

                // Apply lock to all StickerViews
                textStickerView.setLocked(isLock);
                imageStickerView.setLocked(isLock);
                stickerView.setLocked(isLock);

                // Update button icon
                lockButton.setImageResource(isLock
                        ? R.drawable.ic_editor_lock
                        : R.drawable.ic_editor_unlock
                );

                if (stickerView != null){
                for (Sticker sticker : stickerView.getAllSticker()) {
                    sticker.locked = isLock;
                }}
                refreshStickerList();
                break;
            }

            case R.id.btnCloseLayer: {

                // Close only acts when the panel is open; the layer button toggles it.
                if (isPanelVisible) {
                    animatePanel(!isPanelVisible);
                }

                break;
            }
            case R.id.btnLayer: {
                // toggles the layers panel
                animatePanel(!isPanelVisible);
                break;
            }

            case R.id.btnCopy: {
                // Copies are offset by ten times the density on both axes, 30 px at density 3.
                // Only a visible selection is copied. The text layer is checked first, then the
                // sticker layer, then image stickers of type 2.
                float add = 10 * defaultScale;
                if (selectedSticker != null && selectedSticker.visible) {

                    cropPending = true;

                    if (textStickerView != null && textStickerView.getCurrentSticker() != null && textStickerView.getCurrentSticker() instanceof TextSticker) {
                        // Each copy takes the next id, so it never collides with the ids
                        // loadTemplate assigned.
                        stickerIdCounter++;
                        TextSticker textSticker = (TextSticker) textStickerView.getCurrentSticker();
                        // The text copy is rebuilt from toModel, with the original's matrix
                        // shifted by the offset. It is put straight into the view's list and
                        // reported to the view's listener, so the usual add path is not used.
                        TextJson je = textSticker.toModel();
                        Sticker copy = createTextSticker(je);

                        Matrix m = new Matrix();
                        m.setValues(je.getValues());
                        m.postTranslate(add, add);
                        copy.setMatrix(m);

                        // add the copy to the text layer
                        StickerView targetView = textStickerView;
                        targetView.currentSticker = copy;
                        copy.id = stickerIdCounter;
                        copy.stickerType = copy.stickerType;
                        if (copy.fillColor != -2) {
                            targetView.applyFillColor(copy.fillColor, copy);
                        }
                        Sticker active = targetView.currentSticker;
                        if (active.colorFilter != -2) {
                            targetView.applyColorFilter(active.colorFilter, active);
                        }
                        targetView.stickerList.add(copy);
                        StickerOperationListener operationListener = targetView.onStickerOperationListener;
                        if (operationListener != null) {
                            operationListener.onStickerAdded(copy);
                        }
                        targetView.invalidate();

                    } else if (stickerView != null && stickerView.getCurrentSticker() != null) {

                        final Sticker sticker = stickerView.getCurrentSticker();

                        StickerData model = new StickerData();
                        model.setId(sticker.id);
                        model.setStickerType(sticker.stickerType);
                        // The model stores the centre and size in unscaled units by dividing by
                        // the view's scale, so addStickerWithPosition can place the copy like a
                        // loaded sticker.
                        float xPos = sticker.getCenterPoints()[0] / stickerView.getScaleX();
                        model.setXPos(xPos);

                        float yPos = sticker.getCenterPoints()[1] / stickerView.getScaleY();
                        model.setYPos(yPos);
                        model.setWidth(sticker.getWidth() / stickerView.getScaleX());
                        model.setHeight(sticker.getHeight() / stickerView.getScaleY());

                        final StickerItem stickerItem1 = (StickerItem) sticker;
                        Drawable rawDrawable = stickerItem1.drawable;
                        // The copy gets its own mutated drawable from the constant state, so
                        // colour changes do not reach the original. Without a constant state the
                        // drawable is null and no copy is made.
                        Drawable safeCopy = rawDrawable.getConstantState() != null
                                ? rawDrawable.getConstantState().newDrawable().mutate()
                                : null;
                        model.setDrawable(safeCopy);

                        model.setStickerVisible(sticker.visible);
                        model.setStickerLock(sticker.locked);
                        model.setStickerImage(sticker.image);
                        model.setColor(sticker.colorFilter == -2 ? "" : AppUtils2.toHexColor(sticker.colorFilter));
                        Object stickerFillColor = sticker.fillColor == -2 ? "" : sticker.fillColor;
                        stickerFillColor.toString();
                        if (sticker.fillColor != -2) {
                            AppUtils2.toHexColor(sticker.fillColor);
                        }
                        stickerFillColor = sticker.fillColor == -2 ? "" : AppUtils2.toHexColor(sticker.fillColor);
                        model.setStickerFillColor(stickerFillColor.toString());
                        model.setStickerFillColorChange(sticker.fillColorChange);
                        model.setStickerColorChange(sticker.colorChange);

                        model.setOpacity(sticker instanceof StickerItem ? (int) stickerItem1.opacity : 100);

                        // SAFE angle
                        double angle = sticker.getRotation(sticker.matrix);
                        // A NaN angle is stored as 0.
                        model.setAngle(Double.isNaN(angle) ? 0 : angle);

                        model.setReEdited(true);

                        float[] matrixValues = new float[9];
                        stickerItem1.matrix.getValues(matrixValues);
                        model.toString();
                        model.toString();

                        try {
                            if (model.getWidth() != null && model.getHeight() != null) {
                                if (model.getDrawable() != null && canvasView != null) {

                                    // The copy keeps the source's colour, fill, visibility and
                                    // lock flags, and is added at the offset centre inside the
                                    // card size.
                                    final StickerItem copy = new StickerItem(
                                            model.getDrawable(),
                                            model.getWidth(),
                                            model.getHeight()
                                    );
                                    stickerIdCounter++;
                                    copy.image = model.getStickerImage();
                                    copy.setOpacity(model.getOpacity());
                                    copy.colorChange = model.getStickerColorChange();
                                    copy.fillColorChange = model.getStickerFillColorChange();
                                    copy.visible = model.getStickerVisible();
                                    copy.locked = model.getStickerLock();
                                    if (model.getStickerColorChange()) {
                                        if (model.getColor() != null && !model.getColor().isEmpty()) {
                                            AppUtils2.ensureHashPrefix(model.getColor());
                                            copy.colorFilter = Color.parseColor(AppUtils2.ensureHashPrefix(model.getColor()));

                                        }
                                    }

                                    if (model.getStickerFillColorChange() != null) {

                                        if (model.getStickerFillColor() != null && !model.getStickerFillColor().isEmpty()) {
                                            model.getStickerFillColor();
                                            copy.fillColor = Color.parseColor(AppUtils2.ensureHashPrefix(model.getStickerFillColor()));
                                        }
                                    }

                                    // The model is passed along so that the view can keep it with
                                    // the copy.
                                    stickerView.addStickerWithPosition(
                                            copy,
                                            stickerIdCounter,
                                            model.getXPos() + add,
                                            model.getYPos() + add,
                                            canvasView.getWidth(),
                                            canvasView.getHeight(),
                                            defaultScale,
                                            model.getAngle(),
                                            false,
                                            null,
                                            model
                                    );


                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else if (imageStickerView != null && imageStickerView.getCurrentSticker() != null
                            && imageStickerView.getCurrentSticker().stickerType == 2) {

                        final Sticker sticker = imageStickerView.getCurrentSticker();

                        ImageStickerJson model = new ImageStickerJson();
                        model.setId(sticker.id);
                        float xPos = sticker.getCenterPoints()[0] / imageStickerView.getScaleX();
                        model.setXPos(xPos);

                        float yPos = sticker.getCenterPoints()[1] / imageStickerView.getScaleY();
                        model.setYPos(yPos);
                        model.setWidth(sticker.getWidth() / imageStickerView.getScaleX());
                        model.setHeight(sticker.getHeight() / imageStickerView.getScaleY());

                        model.setOpacity(sticker instanceof StickerItem ? (int) ((StickerItem) sticker).opacity : 100);
                        Drawable rawDrawable = sticker.getDrawable();
                        Drawable safeCopy = rawDrawable.getConstantState() != null
                                ? rawDrawable.getConstantState().newDrawable().mutate()
                                : null;
                        model.setDrawable(safeCopy);
                        model.setImageStickerImage(sticker.image);

                        double angle = sticker.getRotation(sticker.matrix);
                        model.setAngle(angle);

                        model.setReEdited(true);

                        float[] matrixValues = new float[9];
                        ((StickerItem) sticker).matrix.getValues(matrixValues);

                        try {
                            if (model.getWidth() != null && model.getHeight() != null) {
                                if (model.getDrawable() != null) {

                                    // The image-sticker copy carries only the image path and
                                    // opacity before it is added at the offset.
                                    final StickerItem copy = new StickerItem(
                                            model.getDrawable(),
                                            model.getWidth(),
                                            model.getHeight()
                                    );
                                    stickerIdCounter++;
                                    copy.image = model.getImageStickerImage();
                                    copy.setOpacity(model.getOpacity());
                                    imageStickerView.addStickerWithPosition(
                                            copy,
                                            stickerIdCounter,
                                            model.getXPos() + add,
                                            model.getYPos() + add,
                                            canvasView.getWidth(),
                                            canvasView.getHeight(),
                                            defaultScale,
                                            model.getAngle(),
                                            false,
                                            model,
                                            null
                                    );
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }


                }
                break;
            }

            case R.id.btnWaterMark: {
                // Opens the export bottom sheet with editor_watermark as the paywall source.
                CallbackRouter.getInstance().showBottomExportSheetDialog(getActivity(), BundleFactory.createBundle("paywall_come_from", "editor_watermark")
                        , new MultiTaskHandler(3));

                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onAttach runs before onCreate, so activity is already set for these helpers.
        this.imageLoader = new ImageLoader(this.activity);
        this.designRepository = new BusinessCardStore(this.activity);
        this.callback = new DatabaseUtils(this.activity);
        this.activity.getApplicationContext().getAssets();
        getGson();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt gives 0 when the key is absent, which counts as a stored id and takes the
            // query branch.
            int reEditId = arguments.getInt("re_edit_id");
            this.reEditId = reEditId;
            BusinessCardStore store = this.designRepository;
            if (store != null) {
                if (reEditId != -1) {
                    // Load the saved card with this id from the content provider
                    Uri uri = BusinessCardContentProvider.CONTENT_URI;
                    ContentResolver resolver = store.contentResolver;
                    this.canvasView = null;
                    if (resolver != null && uri != null) {
                        // Each matching row overwrites canvasView, so with several rows for the
                        // same id only the last row in this updated_time DESC order is kept, and
                        // its re-edit id is taken from that row.
                        Cursor cursor = resolver.query(uri, null, "id = ?", new String[]{String.valueOf(reEditId)},
                                "updated_time DESC");
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    this.canvasView = store.getGson()
                                            .fromJson(cursor.getString(cursor.getColumnIndex("json_data")), BusinessCard.class);
                                    this.canvasView.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
                                } while (cursor.moveToNext());
                            }
                            // The cursor is closed whether or not it had rows.
                            cursor.close();
                        }
                    }
                    if (this.canvasView == null) {
                        // With no stored row, the card passed as json_obj is used instead.
                        this.canvasView = (BusinessCard) arguments.getSerializable("json_obj");
                    }
                } else {
                    this.canvasView = (BusinessCard) arguments.getSerializable("json_obj");
                }
            } else {
                this.canvasView = (BusinessCard) arguments.getSerializable("json_obj");
            }
            BusinessCard card = this.canvasView;
            if (card != null) {
                card.setShowLastEditDialog(true);
            }
            // This is the same object as canvasView, not a copy, so edits made through
            // canvasView are also seen through originalTemplate.
            this.originalTemplate = this.canvasView;
            // Launch options: custom-design mode, fresh card, logo mode, setup screen, and whether
            // the editor came from my designs.
            this.customDesignFlag = arguments.getInt("is_custom_design");
            this.isFreshCard = arguments.getBoolean("is_fresh_card");
            this.brandProfileReady = arguments.getBoolean("isLogo");
            this.isSetUpScreen = arguments.getBoolean("set_up_screen");
            // When this flag is true, the brand kit JSON is not parsed and overlayHolder stays null.
            this.skipBrandKit = arguments.getBoolean("true", false);
            this.isFromMyDesign = arguments.getBoolean("is_come_from_my_design", false);
            if (!this.skipBrandKit) {
                String brandJson = PrefsManager.getInstance().getBrandJson();
                // The brand JSON from preferences is parsed with the @Expose-only Gson.
                this.overlayHolder = getGson().fromJson(brandJson, BrandInfo.class);
            }
            BusinessCard card2 = this.canvasView;
            if (card2 != null) {
                int layoutType = 0;
                // A card no wider than it is tall uses defaultPage, and a wider one uses 0. For
                // example, 1080x1920 gives -840 and selects defaultPage, while 1920x1080 gives 840
                // and selects 0. With no card, orientation keeps its field default.
                if (card2.getWidth() - this.canvasView.getHeight() <= 0.0f) {
                    layoutType = ApiEndpoints.defaultPage;
                }
                this.orientation = layoutType;
            }
            BusinessCard card3 = this.canvasView;
            if (card3 != null) {
                card3.toString();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates the editor and keeps its views. Some fields take ids with other names:
        // imageLayout is the btnSave view, which also anchors showMessage; previewImage is
        // btnCopy; and doneButton is imgSample. The tool container starts hidden.
        View view = layoutInflater.inflate(com.sollalix.business.flyers.R.layout.fragment_editor_new, viewGroup, false);
        this.cardView = (MyCardViewNew) view.findViewById(com.sollalix.business.flyers.R.id.layoutFHostFront);
        this.stickerView = (StickerView) view.findViewById(com.sollalix.business.flyers.R.id.logoContainer);
        this.imageStickerView = (StickerView) view.findViewById(com.sollalix.business.flyers.R.id.stickerContainer);
        this.textStickerView = (StickerView) view.findViewById(com.sollalix.business.flyers.R.id.textContainer);
        this.backgroundImage = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.bgImageView);
        this.bgTransparentView = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.bgTransparentView);
        this.frameImage = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.frameImageView);
        this.imageLayout = (LinearLayout) view.findViewById(com.sollalix.business.flyers.R.id.btnSave);
        this.lockButton = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnLock);
        this.layerButton = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnLayer);
        this.undoButton = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnUndo);
        this.redoButton = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnRedo);
        this.btnShowSample = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnShowSample);
        this.previewImage = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnCopy);
        this.backIcon = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnClose);
        this.doneButton = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.imgSample);
        this.frameContainer = (FrameLayout) view.findViewById(com.sollalix.business.flyers.R.id.layoutTextFragment);
        this.frameContainer.setVisibility(View.GONE);
        this.addTextButton = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnAddText);
        this.addImageButton = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnAddImage);
        this.tabBar2 = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnText);
        this.stickerButton = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnSticker);
        this.graphicsButton = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnGraphics);
        this.btnShapes = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnShapes);
        this.btnTextArt = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnTextArt);
        this.btnMyArt = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnMyArt);
        this.backgroundButton = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnBackground);
        this.backgroundImageButton = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnBackgroundImage);
        this.cameraButton = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnCamera);
        this.btnBrandKit = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnBrandKit);
        this.btnMyDesign = (LinearLayoutCompat) view.findViewById(com.sollalix.business.flyers.R.id.btnMyDesign);
        this.layerListView = (RecyclerView) view.findViewById(com.sollalix.business.flyers.R.id.layerListView);
        this.btnCloseLayer = (ImageView) view.findViewById(com.sollalix.business.flyers.R.id.btnCloseLayer);
        this.contentLayout = (LinearLayout) view.findViewById(com.sollalix.business.flyers.R.id.layLayers);
        this.screenshotFrame = (FrameLayout) view.findViewById(com.sollalix.business.flyers.R.id.frameTakeScreenshot);
        this.watermarkLayout = (LinearLayout) view.findViewById(com.sollalix.business.flyers.R.id.llWatermarkSS);
        this.btnWaterMark = (LinearLayout) view.findViewById(com.sollalix.business.flyers.R.id.btnWaterMark);
        this.flipView = (EasyFlipView) view.findViewById(com.sollalix.business.flyers.R.id.flipView);
        return view;
    }

    /**
     * Releases the sticker views, then everything else. onDestroyView may already have released
     * the views and set them to null.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseStickerViews();
        releaseResources();
    }

    /**
     * Detaches the click listeners, releases the sticker views, empties the layouts and drops the
     * layer adapter, setting each field to null so that no view outlives the layout.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ImageView imageView = this.backIcon;
        if (imageView != null) {
            imageView.setOnClickListener(null);
            this.backIcon = null;
        }
        ImageView imageView2 = this.previewImage;
        if (imageView2 != null) {
            imageView2.setOnClickListener(null);
            this.previewImage = null;
        }
        ImageView imageView3 = this.btnShowSample;
        if (imageView3 != null) {
            imageView3.setOnClickListener(null);
            this.btnShowSample = null;
        }
        ImageView imageView4 = this.lockButton;
        if (imageView4 != null) {
            imageView4.setOnClickListener(null);
            this.lockButton = null;
        }
        ImageView imageView5 = this.layerButton;
        if (imageView5 != null) {
            imageView5.setOnClickListener(null);
            this.layerButton = null;
        }
        ImageView imageView6 = this.undoButton;
        if (imageView6 != null) {
            imageView6.setOnClickListener(null);
            this.undoButton = null;
        }
        ImageView imageView7 = this.redoButton;
        if (imageView7 != null) {
            imageView7.setOnClickListener(null);
            this.redoButton = null;
        }
        LinearLayout linearLayout = this.imageLayout;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(null);
            this.imageLayout = null;
        }
        ImageView imageView8 = this.backgroundImage;
        if (imageView8 != null) {
            imageView8.setOnClickListener(null);
            this.backgroundImage = null;
        }
        ImageView imageView9 = this.bgTransparentView;
        if (imageView9 != null) {
            imageView9.setOnClickListener(null);
            this.bgTransparentView = null;
        }
        ImageView imageView10 = this.frameImage;
        if (imageView10 != null) {
            imageView10.setOnClickListener(null);
            this.frameImage = null;
        }
        ImageView imageView11 = this.doneButton;
        if (imageView11 != null) {
            imageView11.setOnClickListener(null);
            this.doneButton = null;
        }
        ImageView imageView12 = this.btnCloseLayer;
        if (imageView12 != null) {
            imageView12.setOnClickListener(null);
            this.btnCloseLayer = null;
        }
        StickerView stickerView1 = this.imageStickerView;
        if (stickerView1 != null) {
            stickerView1.release();
            this.imageStickerView = null;
        }
        StickerView stickerView2 = this.textStickerView;
        if (stickerView2 != null) {
            stickerView2.release();
            this.textStickerView = null;
        }
        StickerView stickerView3 = this.stickerView;
        if (stickerView3 != null) {
            stickerView3.release();
            this.stickerView = null;
        }
        MyCardViewNew myCardViewNew = this.cardView;
        if (myCardViewNew != null) {
            myCardViewNew.removeAllViews();
            this.cardView = null;
        }
        FrameLayout frameLayout = this.frameContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            this.frameContainer = null;
        }
        RecyclerView recyclerView = this.layerListView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            this.layerListView = null;
        }
        LinearLayout linearLayout2 = this.contentLayout;
        if (linearLayout2 != null) {
            linearLayout2.removeAllViews();
            this.contentLayout = null;
        }
        LinearLayoutCompat linearLayoutCompat = this.addTextButton;
        if (linearLayoutCompat != null) {
            linearLayoutCompat.removeAllViews();
            this.addTextButton = null;
        }
        LinearLayoutCompat linearLayoutCompat2 = this.tabBar2;
        if (linearLayoutCompat2 != null) {
            linearLayoutCompat2.removeAllViews();
            this.tabBar2 = null;
        }
        LinearLayoutCompat linearLayoutCompat3 = this.addImageButton;
        if (linearLayoutCompat3 != null) {
            linearLayoutCompat3.removeAllViews();
            this.addImageButton = null;
        }
        LinearLayoutCompat linearLayoutCompat4 = this.cameraButton;
        if (linearLayoutCompat4 != null) {
            linearLayoutCompat4.removeAllViews();
            this.cameraButton = null;
        }
        LinearLayoutCompat linearLayoutCompat5 = this.stickerButton;
        if (linearLayoutCompat5 != null) {
            linearLayoutCompat5.removeAllViews();
            this.stickerButton = null;
        }
        LinearLayoutCompat linearLayoutCompat6 = this.backgroundButton;
        if (linearLayoutCompat6 != null) {
            linearLayoutCompat6.removeAllViews();
            this.backgroundButton = null;
        }
        LinearLayoutCompat linearLayoutCompat7 = this.backgroundImageButton;
        if (linearLayoutCompat7 != null) {
            linearLayoutCompat7.removeAllViews();
            this.backgroundImageButton = null;
        }
        LinearLayoutCompat linearLayoutCompat8 = this.graphicsButton;
        if (linearLayoutCompat8 != null) {
            linearLayoutCompat8.removeAllViews();
            this.graphicsButton = null;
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

    /**
     * releaseResources runs here too, after onDestroy has already cleared most fields.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        releaseResources();
    }

    /**
     * Pauses the ad timer and marks the fragment paused, which blocks openShareScreen.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.isResumed = false;
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().pauseTimer();
        }
    }

    /**
     * Resumes the ad timer, switches the card to software rendering, updates the bottom bars and
     * posts DelayedAction 3 after 250 ms.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().resumeTimer();
        }
        this.isResumed = true;
        setSoftwareLayer(true);
        updateBottomBarVisibility();
        new Handler().postDelayed(new DelayedAction(this, 3), 250L);
    }

    /**
     * Wires the editor in a fixed order: fresh-install state, density into defaultScale, ad
     * request, flip view, click listeners, template load, sticker listeners, layer list and colour
     * assets. defaultScale must be set before loadTemplate, because createTextSticker divides by
     * it.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.isViewCreated = true;
        updateBottomBarVisibility();
        // A fresh-install state of 0 becomes 1 on the first run and 2 otherwise. loadTemplate
        // later reads state 1 to prefer saved matrices.
        if (PrefsManager.getInstance().getFreshInstallState() == 0) {
            if (PrefsManager.getInstance().preferences.getBoolean("is_first_time", true)) {
                PrefsManager prefsManager = PrefsManager.getInstance();
                prefsManager.editor.putInt("is_fresh_app_install", 1);
                prefsManager.editor.apply();
            } else {
                PrefsManager prefsManager = PrefsManager.getInstance();
                prefsManager.editor.putInt("is_fresh_app_install", 2);
                prefsManager.editor.apply();
            }
        }
        if (AppUtils2.isContextAlive(this.activity)) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            defaultScale = displayMetrics.density;
        }
        // The save interstitial is only requested for users without a purchase.
        if (!PrefsManager.getInstance().isPurchased() && AdManager.getInstance() != null) {
            AdManager.getInstance().requestNewInterstitialAd(AdPlacement.SAVE);
        }
        updateBottomBarVisibility();
        // The flip view starts on its front side, with a 2500 ms flip.
        this.flipView.setCurentFlipState(FlipSide.FRONT_SIDE);
        this.flipView.setFlipDuration(2500);
        this.flipView.applyFlipState();
        this.previewImage.setOnClickListener(this);
        this.backIcon.setOnClickListener(this);
        this.imageLayout.setOnClickListener(this);
        this.lockButton.setOnClickListener(this);
        this.layerButton.setOnClickListener(this);
        this.btnCloseLayer.setOnClickListener(this);
        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        this.addTextButton.setOnClickListener(this);
        this.addImageButton.setOnClickListener(this);
        this.tabBar2.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
        this.stickerButton.setOnClickListener(this);
        this.graphicsButton.setOnClickListener(this);
        this.btnShapes.setOnClickListener(this);
        this.btnTextArt.setOnClickListener(this);
        this.btnMyArt.setOnClickListener(this);
        this.backgroundButton.setOnClickListener(this);
        this.backgroundImageButton.setOnClickListener(this);
        this.btnBrandKit.setOnClickListener(this);
        this.btnMyDesign.setOnClickListener(this);
        this.screenshotFrame.setOnClickListener(this);
        this.btnWaterMark.setOnClickListener(this);
        view.findViewById(com.sollalix.business.flyers.R.id.clickView).setOnTouchListener(new TouchDelegate(new TapGestureListener(this, 1), 1));
        this.btnShowSample.setOnTouchListener(new TouchDispatcher(this, 1));
        loadTemplate(this.canvasView);
        // The sticker listeners are attached after loadTemplate, so stickers added synchronously
        // during the load do not reach them.
        this.textStickerView.onStickerOperationListener = new StickerEventListener(this, 3);
        this.imageStickerView.onStickerOperationListener = new StickerEventListener(this, 4);
        this.stickerView.onStickerOperationListener = new TextChangeListener(this, 4);
        try {
            // The background colour button shows only when the is_allow_add_bg_color string
            // resource parses as true.
            if (Boolean.parseBoolean(getString(com.sollalix.business.flyers.R.string.is_allow_add_bg_color))) {
                this.backgroundButton.setVisibility(View.VISIBLE);
            } else {
                this.backgroundButton.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (this.customDesignFlag == 1) {
            new Handler().postDelayed(new DelayedAction(this, 5), 500L);
        } else {
            showMessage("Click on lock icon to fix position");
        }
        // The layer list mirrors stickerView with the topmost sticker first. ItemTouchHelper with
        // TouchCallback 1 lets rows be dragged to reorder them.
        this.layerItems.clear();
        this.layerItems.addAll(this.stickerView.getAllSticker());
        Collections.reverse(this.layerItems);
        this.layerItems.size();
        this.layerListView.setLayoutManager(new LinearLayoutManager(this.activity));
        LayerAdapter adapter = new LayerAdapter(1);
        adapter.items = this.layerItems;
        adapter.listener = this;
        this.editorPresenter = adapter;
        adapter.clickListener = new TextChangeListener(this, 0);
        adapter.actionListener = new TextChangeListener(this, 0);
        this.layerListView.setAdapter(adapter);
        this.layerTouchHelper = new ItemTouchHelper(new TouchCallback(1, this.editorPresenter));
        this.layerTouchHelper.attachToRecyclerView(this.layerListView);
        updateLayerButton();
        if (AppUtils2.isContextAlive(this.activity)) {
            // Read the color lists from the assets on background threads
            MultiTaskHandler gradientHandler = new MultiTaskHandler(6);
            ExecutorService service = Executors.newSingleThreadExecutor();
            service.execute(new JsonAssetTask(this.activity, "obColorPickerGradientColors.json", gradientHandler, 2));
            service.shutdown();
            MultiTaskHandler colorHandler = new MultiTaskHandler(7);
            ExecutorService service1 = Executors.newSingleThreadExecutor();
            service1.execute(new JsonAssetTask(this.activity, "colors.json", colorHandler, 2));
            service1.shutdown();
        }
    }

    /**
     * Hides the tool container with an exit animation that matches the orientation (1 is
     * portrait), and clears the pending font id and the text selection. It only animates when the
     * container is visible.
     */
    public final void hideTextFragment() {
        FontSelectionFragment.pendingFontId = "";
        this.selectedTextPosition = -1;
        try {
            if (this.frameContainer.getVisibility() == View.VISIBLE) {
                Animation animation = getResources().getConfiguration().orientation == 1 ? AnimationUtils.loadAnimation(this.activity, com.sollalix.business.flyers.R.anim.top_to_bottom_exit_anim) : AnimationUtils.loadAnimation(this.activity, com.sollalix.business.flyers.R.anim.left_to_right_exit_anim);
                this.frameContainer.startAnimation(animation);
                this.frameContainer.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * reEditId is stored with the design.
     */
    public final void saveMultiPageDesign(int reEditId, BusinessCard rootArt) {
        MultiPageStore.getInstance().setMultiPageJsonList(rootArt);
        MultiPageStore.getInstance().setReEditId(reEditId);
        // Enqueue the auto-save work, keeping any request already queued under the same name
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(AutoSaveWorker.class);
        requestBuilder.addTag("auto_save_worker_request");
        OneTimeWorkRequest request = requestBuilder.build();
        WorkManager workManager = WorkManager.getInstance(activity);
        ExistingWorkPolicy policy = ExistingWorkPolicy.KEEP;
        List<OneTimeWorkRequest> list = Collections.singletonList(request);
        // With KEEP, a request already queued under this name stays and the new one is dropped.
        // MultiPageStore still receives the new design above on every call.
        workManager.enqueueUniqueWork("auto_save_worker_request", policy, list);
    }

    /**
     * Builds the canvas from template. Each sticker view gets scale, remove and rotate icons, is
     * kept in bounds and starts unlocked. Then the frame, background, sample image and card size
     * are set, and the image stickers, stickers and texts are added in that order with fresh ids.
     * onTemplateLoaded refreshes the layer list and undo buttons, and canvasView becomes the first
     * undo entry.
     */
    public final void loadTemplate(BusinessCard template) {
        this.stickerIdCounter = 0;
        if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
            // Icons for the image sticker layer
            Drawable scaleDrawable = ContextColors.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_scale);
            // Each view gets its own icon objects, built from the same scale, remove and rotate
            // drawables, so no icon instance is shared between views.
            StickerIconDrawable scaleIcon = new StickerIconDrawable(3, this.activity, scaleDrawable);
            scaleIcon.setListener(new StickerGestureHandler());
            Drawable removeDrawable = ContextColors.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_remove);
            StickerIconDrawable removeIcon = new StickerIconDrawable(0, this.activity, removeDrawable);
            removeIcon.setListener(new ByteDataHandler(18));
            Drawable rotateDrawable = ContextColors.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_rotate);
            StickerIconDrawable rotateIcon = new StickerIconDrawable(2, this.activity, rotateDrawable);
            rotateIcon.setListener(new RotateIconEvent());
            ArrayList<StickerIconDrawable> imageStickerIcons = new ArrayList<>();
            imageStickerIcons.add(scaleIcon);
            imageStickerIcons.add(removeIcon);
            imageStickerIcons.add(rotateIcon);

            // Icons for the sticker layer
            Drawable stickerScaleDrawable = ContextColors.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_scale);
            StickerIconDrawable stickerScaleIcon = new StickerIconDrawable(3, this.activity, stickerScaleDrawable);
            stickerScaleIcon.setListener(new StickerGestureHandler());
            Drawable stickerRemoveDrawable = ContextColors.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_remove);
            StickerIconDrawable stickerRemoveIcon = new StickerIconDrawable(0, this.activity, stickerRemoveDrawable);
            stickerRemoveIcon.setListener(new ByteDataHandler(18));
            ArrayList<StickerIconDrawable> stickerIcons = new ArrayList<>();
            Drawable stickerRotateDrawable = ContextColors.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_rotate);
            StickerIconDrawable stickerRotateIcon = new StickerIconDrawable(2, this.activity, stickerRotateDrawable);
            stickerRotateIcon.setListener(new RotateIconEvent());
            stickerIcons.add(stickerScaleIcon);
            stickerIcons.add(stickerRemoveIcon);
            stickerIcons.add(stickerRotateIcon);
            stickerView.setIcons(stickerIcons);
            stickerView.setBackgroundColor(0);
            // keepInBounds is set on all three views before any sticker is added.
            stickerView.keepInBounds = true;
            stickerView.postInvalidate();
            stickerView.setLocked(false);
            stickerView.invalidate();

            this.imageStickerView.setIcons(imageStickerIcons);
            this.imageStickerView.setBackgroundColor(0);
            this.imageStickerView.keepInBounds = true;
            this.imageStickerView.postInvalidate();
            this.imageStickerView.setLocked(false);
            this.imageStickerView.invalidate();

            // Icons for the text sticker layer
            Drawable textScaleDrawable = ContextColors.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_scale);
            StickerIconDrawable textScaleIcon = new StickerIconDrawable(3, this.activity, textScaleDrawable);
            textScaleIcon.setListener(new StickerGestureHandler());
            Drawable textRemoveDrawable = ContextColors.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_remove);
            StickerIconDrawable textRemoveIcon = new StickerIconDrawable(0, this.activity, textRemoveDrawable);
            textRemoveIcon.setListener(new ByteDataHandler(18));
            Drawable textRotateDrawable = ContextColors.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_rotate);
            StickerIconDrawable textRotateIcon = new StickerIconDrawable(2, this.activity, textRotateDrawable);
            textRotateIcon.setListener(new RotateIconEvent());
            ArrayList<StickerIconDrawable> textStickerIcons = new ArrayList<>();
            textStickerIcons.add(textScaleIcon);
            textStickerIcons.add(textRemoveIcon);
            textStickerIcons.add(textRotateIcon);
            textStickerView.setIcons(textStickerIcons);
            textStickerView.setBackgroundColor(0);
            textStickerView.keepInBounds = true;
            textStickerView.postInvalidate();
            textStickerView.setLocked(false);
            textStickerView.invalidate();

            if (template != null) {
                try {
                    // Relative paths are resolved against the image base URL when online,
                    // or used as they are when the template is offline.
                    if (template.getFrameJson() != null && template.getFrameJson().getFrameImage() != null
                            && template.getFrameJson().getFrameImage().length() > 0) {
                        // A relative frame path gets the resource base URL on online templates; on
                        // offline ones it is used as it is, like URLs and file paths.
                        if (!template.getFrameJson().getFrameImage().startsWith("http://")
                                && !template.getFrameJson().getFrameImage().startsWith("https://")
                                && !template.getFrameJson().getFrameImage().startsWith("file://")) {
                            if (template.getIsOffline().intValue() == 0) {
                                frameImagePath = ApiEndpoints.resourceUrl + template.getFrameJson().getFrameImage();
                                loadBackgroundImage(frameImage, ApiEndpoints.resourceUrl + template.getFrameJson().getFrameImage());
                            } else {
                                frameImagePath = template.getFrameJson().getFrameImage();
                                loadBackgroundImage(frameImage, template.getFrameJson().getFrameImage());
                            }
                        } else {
                            frameImagePath = template.getFrameJson().getFrameImage();
                            loadBackgroundImage(frameImage, template.getFrameJson().getFrameImage());
                        }
                    }
                    if (template.getBackgroundJson() != null) {
                        if (template.getBackgroundJson().getBackgroundImage() != null
                                && template.getBackgroundJson().getBackgroundImage().length() > 0) {
                            if (!template.getBackgroundJson().getBackgroundImage().startsWith("http://")
                                    && !template.getBackgroundJson().getBackgroundImage().startsWith("https://")
                                    && !template.getBackgroundJson().getBackgroundImage().startsWith("file://")) {
                                if (template.getIsOffline().intValue() == 0) {
                                    backgroundImagePath = ApiEndpoints.resourceUrl + template.getBackgroundJson().getBackgroundImage();
                                    loadBackgroundImage(this.backgroundImage, ApiEndpoints.resourceUrl + template.getBackgroundJson().getBackgroundImage());
                                } else {
                                    backgroundImagePath = template.getBackgroundJson().getBackgroundImage();
                                    loadBackgroundImage(this.backgroundImage, template.getBackgroundJson().getBackgroundImage());
                                }
                            } else {
                                backgroundImagePath = template.getBackgroundJson().getBackgroundImage();
                                loadBackgroundImage(this.backgroundImage, template.getBackgroundJson().getBackgroundImage());
                            }
                        } else {
                            if (this.backgroundImage != null) {
                                this.backgroundImage.setImageBitmap(null);
                            }
                            // A background colour is also stored in ColorSelection, so the
                            // background panel starts from it.
                            if (template.getBackgroundJson().getBackgroundColor() != null
                                    && !template.getBackgroundJson().getBackgroundColor().isEmpty()) {
                                ColorSelection.backgroundColor = Color.parseColor(AppUtils2.normalizeHexColor(template.getBackgroundJson().getBackgroundColor()));
                                if (this.backgroundImage != null) {
                                    this.backgroundImage.setBackgroundColor(Color.parseColor(template.getBackgroundJson()
                                            .getBackgroundColor()));
                                }
                            }
                        }
                    }
                    // The sample image comes from originalTemplate, which onCreate set to the same
                    // object. A relative sample path hides doneButton after loading into it.
                    if (originalTemplate.getSampleImg() != null && originalTemplate.getSampleImg().length() > 0) {
                        if (!originalTemplate.getSampleImg().startsWith("http://")
                                && !originalTemplate.getSampleImg().startsWith("https://")
                                && !originalTemplate.getSampleImg().startsWith("file://")) {
                            if (originalTemplate.getIsOffline().intValue() == 0) {
                                loadSampleImage(ApiEndpoints.resourceUrl + originalTemplate.getSampleImg());
                            } else {
                                loadSampleImage(originalTemplate.getSampleImg());
                            }
                            doneButton.setVisibility(View.GONE);
                        } else {
                            loadSampleImage(originalTemplate.getSampleImg());
                        }
                    }
                    float width = template.getWidth();
                    float height = template.getHeight();
                    // A zero size returns from the whole method, so no sticker is added,
                    // onTemplateLoaded is skipped and the undo list stays empty.
                    if (width == 0.0F || height == 0.0F) {
                        showSnackbar(com.sollalix.business.flyers.R.string.err_process_img);
                        return;
                    }
                    this.imageStickerView.setBaseSize(width, height);
                    stickerView.setBaseSize(width, height);
                    textStickerView.setBaseSize(width, height);
                    cardView.setAspectRatio(width / height, width, height);
                    cardView.setRestartActivity(this);

                    // Image stickers from files are resized to their saved size with
                    // BitmapUtils.resize. Offline relative paths load from assets. URLs and online
                    // relative paths load asynchronously through ImageStickerLoadListener.
                    ArrayList<ImageStickerJson> imageStickers = template.getImageStickerJson();
                    if (imageStickers != null && imageStickers.size() > 0) {
                        imageStickers.toString();
                        for (ImageStickerJson imageSticker : imageStickers) {
                            if (imageSticker != null && imageSticker.getImageStickerImage() != null
                                    && imageSticker.getImageStickerImage().length() > 0) {
                                float stickerWidth = imageSticker.getWidth();
                                float stickerHeight = imageSticker.getHeight();
                                float xPos = imageSticker.getXPos();
                                float yPos = imageSticker.getYPos();
                                double angle = imageSticker.getAngle();
                                if (imageSticker.getImageStickerImage().startsWith("file://")) {
                                    imageStickerBitmap = BitmapUtils.resize(BitmapFactory.decodeFile(imageSticker.getImageStickerImage()
                                            .replace("file://", "")), stickerWidth, stickerHeight);
                                    if (imageStickerBitmap != null) {
                                        BitmapDrawable drawable = new BitmapDrawable(getResources(), imageStickerBitmap);
                                        StickerItem drawableSticker = new StickerItem(drawable);
                                        this.stickerIdCounter++;
                                        // The id is written into canvasView at the position
                                        // this entry has in template's list. The two lists must be
                                        // parallel, and canvasView's must be at least as
                                        // long. ArrayList.indexOf returns the first equal entry,
                                        // so entries that are equal under equals all write to that
                                        // first slot.
                                        canvasView.getImageStickerJson()
                                                .get(imageStickers.indexOf(imageSticker)).setId(this.stickerIdCounter);
                                        drawableSticker.setSource(imageSticker.getImageStickerImage());
                                        drawableSticker.setOpacity(imageSticker.getOpacity());
                                        // Placement rule: with fresh-install state 1, a saved
                                        // matrix means addStickerWithRotation. Otherwise a saved
                                        // matrix means addStickerWithPosition for re-edited
                                        // entries and addStickerWithRotation for the others. With
                                        // no matrix it is always addStickerWithPosition.
                                        if (PrefsManager.getInstance().getFreshInstallState() == 1) {
                                            if (!isEmptyMatrix(imageSticker.getValues())) {
                                                this.imageStickerView.addStickerWithRotation(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, false, imageSticker, null);
                                            } else {
                                                this.imageStickerView.addStickerWithPosition(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, false, imageSticker, null);
                                            }
                                        } else if (!isEmptyMatrix(imageSticker.getValues())) {
                                            if (imageSticker.getReEdited()) {
                                                this.imageStickerView.addStickerWithPosition(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, false, imageSticker, null);
                                            } else {
                                                this.imageStickerView.addStickerWithRotation(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, false, imageSticker, null);
                                            }
                                        } else {
                                            this.imageStickerView.addStickerWithPosition(drawableSticker, this.stickerIdCounter, xPos, yPos, width,
                                                    height, defaultScale, angle, false, imageSticker, null);
                                        }
                                    }
                                } else if (!imageSticker.getImageStickerImage().startsWith("http://")
                                        && !imageSticker.getImageStickerImage().startsWith("https://")
                                        && !imageSticker.getImageStickerImage().startsWith("file://")) {
                                    // A relative path on an online template loads asynchronously.
                                    // The final listener argument is 1 for a base-URL path and 0
                                    // for an absolute URL below. No StickerItem is built or
                                    // numbered here; the listener receives the list and the entry.
                                    if (template.getIsOffline().intValue() == 0) {
                                        imageSticker.getImageStickerImage();
                                        imageLoader.loadImage(ApiEndpoints.resourceUrl + imageSticker.getImageStickerImage(),
                                                new ImageStickerLoadListener(this, stickerWidth, stickerHeight,
                                                imageStickers, imageSticker, xPos, yPos,
                                                width, height, angle, 1), new ImageErrorListener(7),
                                                Priority.IMMEDIATE);
                                    } else {
                                        // Offline templates keep their image stickers in assets
                                        Drawable drawable = Drawable.createFromStream(this.activity.getAssets()
                                                .open(imageSticker.getImageStickerImage()), null);
                                        StickerItem drawableSticker = new StickerItem(drawable, stickerWidth, stickerHeight);
                                        this.stickerIdCounter++;
                                        canvasView.getImageStickerJson()
                                                .get(imageStickers.indexOf(imageSticker)).setId(this.stickerIdCounter);
                                        drawableSticker.setSource(imageSticker.getImageStickerImage());
                                        drawableSticker.setOpacity(imageSticker.getOpacity());
                                        if (PrefsManager.getInstance().getFreshInstallState() == 1) {
                                            if (!isEmptyMatrix(imageSticker.getValues())) {
                                                this.imageStickerView.addStickerWithRotation(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, true, imageSticker, null);
                                            } else {
                                                this.imageStickerView.addStickerWithPosition(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, true, imageSticker, null);
                                            }
                                        } else if (!isEmptyMatrix(imageSticker.getValues())) {
                                            if (imageSticker.getReEdited()) {
                                                this.imageStickerView.addStickerWithPosition(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, true, imageSticker, null);
                                            } else {
                                                this.imageStickerView.addStickerWithRotation(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, true, imageSticker, null);
                                            }
                                        } else {
                                            this.imageStickerView.addStickerWithPosition(drawableSticker, this.stickerIdCounter, xPos, yPos, width,
                                                    height, defaultScale, angle, true, imageSticker, null);
                                        }
                                    }
                                } else {
                                    imageLoader.loadImage(imageSticker.getImageStickerImage(),
                                            new ImageStickerLoadListener(this, stickerWidth, stickerHeight, imageStickers,
                                            imageSticker, xPos, yPos, width, height,
                                            angle, 0), new ImageErrorListener(6), Priority.IMMEDIATE);
                                }
                            }
                        }
                    }

                    ArrayList<StickerData> stickers = template.getStickerJson();
                    if (stickers != null && stickers.size() > 0) {
                        stickers.toString();
                        for (StickerData sticker : stickers) {
                            if (sticker == null || sticker.getStickerImage() == null
                                    || sticker.getStickerImage().length() <= 0) {
                                continue;
                            }
                            float stickerWidth = sticker.getWidth();
                            float stickerHeight = sticker.getHeight();
                            float xPos = sticker.getXPos();
                            float yPos = sticker.getYPos();
                            double angle = sticker.getAngle();
                            // Sticker-layer files are copied with Bitmap.createBitmap and sized by
                            // StickerItem, unlike the resized image-layer files above.
                            if (sticker.getStickerImage().startsWith("file://")) {
                                Bitmap decoded = BitmapFactory.decodeFile(sticker.getStickerImage()
                                        .replace("file://", ""));
                                Bitmap bitmap = decoded == null ? null : Bitmap.createBitmap(decoded);
                                stickerBitmap = bitmap;
                                if (bitmap != null) {
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), stickerBitmap);
                                    StickerItem drawableSticker = new StickerItem(drawable, stickerWidth, stickerHeight);
                                    this.stickerIdCounter++;
                                    canvasView.getStickerJson().get(stickers.indexOf(sticker))
                                            .setId(this.stickerIdCounter);
                                    drawableSticker.setSource(sticker.getStickerImage());
                                    drawableSticker.setOpacity(sticker.getOpacity());
                                    // The colour flags are derived from whether the colour strings
                                    // are present, and are written into the template entry as well
                                    // as onto the sticker.
                                    sticker.setStickerColorChange(sticker.getColor() != null
                                            && !sticker.getColor().isEmpty());
                                    sticker.setStickerFillColorChange(sticker.getStickerFillColor() != null
                                            && !sticker.getStickerFillColor().isEmpty());
                                    drawableSticker.setColorChange(sticker.getColor() != null && !sticker.getColor().isEmpty());
                                    drawableSticker.setFillColorChange(sticker.getStickerFillColor() != null
                                            && !sticker.getStickerFillColor().isEmpty());
                                    drawableSticker.setVisible(sticker.getStickerVisible());
                                    if (sticker.getColor() != null && !sticker.getColor().isEmpty()) {
                                        sticker.getColor();
                                        drawableSticker.setColor(Color.parseColor(AppUtils2.normalizeHexColor(sticker.getColor())));
                                    }
                                    if (sticker.getStickerFillColorChange() != null
                                            && sticker.getStickerFillColor() != null
                                            && !sticker.getStickerFillColor().isEmpty()) {
                                        sticker.getStickerFillColor();
                                        drawableSticker.setFillColor(Color.parseColor(AppUtils2.normalizeHexColor(sticker.getStickerFillColor())));
                                    }
                                    if (PrefsManager.getInstance().getFreshInstallState() == 1) {
                                        if (!isEmptyMatrix(sticker.getValues())) {
                                            stickerView.addStickerWithRotation(drawableSticker, this.stickerIdCounter, xPos, yPos, width, height,
                                                    defaultScale, angle, false, null, sticker);
                                        } else {
                                            stickerView.addStickerWithPosition(drawableSticker, this.stickerIdCounter, xPos, yPos, width, height,
                                                    defaultScale, angle, false, null, sticker);
                                        }
                                    } else if (!isEmptyMatrix(sticker.getValues())) {
                                        if (sticker.getReEdited()) {
                                            stickerView.addStickerWithPosition(drawableSticker, this.stickerIdCounter, xPos, yPos, width, height,
                                                    defaultScale, angle, false, null, sticker);
                                        } else {
                                            stickerView.addStickerWithRotation(drawableSticker, this.stickerIdCounter, xPos, yPos, width, height,
                                                    defaultScale, angle, false, null, sticker);
                                        }
                                    } else {
                                        stickerView.addStickerWithPosition(drawableSticker, this.stickerIdCounter, xPos, yPos, width, height, defaultScale,
                                                angle, false, null, sticker);
                                    }
                                }
                            } else if (!sticker.getStickerImage().startsWith("http://")
                                    && !sticker.getStickerImage().startsWith("https://")
                                    && !sticker.getStickerImage().startsWith("file://")) {
                                // An online relative path loads through StickerLoadListener with
                                // the final argument 1; a full URL below passes 0.
                                if (template.getIsOffline().intValue() == 0) {
                                    sticker.getStickerImage();
                                    imageLoader.loadImage(ApiEndpoints.resourceUrl + sticker.getStickerImage(),
                                            new StickerLoadListener(this, stickerWidth, stickerHeight, stickers,
                                            sticker, xPos, yPos, width, height,
                                            angle, 1), new ImageErrorListener(9), Priority.IMMEDIATE);
                                } else {
                                    // Offline templates keep their stickers in assets
                                    Drawable drawable = Drawable.createFromStream(this.activity.getAssets()
                                            .open(sticker.getStickerImage()), null);
                                    // Offline asset stickers are built without a size, unlike
                                    // asset image stickers.
                                    StickerItem drawableSticker = new StickerItem(drawable);
                                    this.stickerIdCounter++;
                                    canvasView.getStickerJson().get(stickers.indexOf(sticker))
                                            .setId(this.stickerIdCounter);
                                    drawableSticker.setSource(sticker.getStickerImage());
                                    drawableSticker.setOpacity(sticker.getOpacity());
                                    sticker.setStickerColorChange(sticker.getColor() != null
                                            && !sticker.getColor().isEmpty());
                                    sticker.setStickerFillColorChange(sticker.getStickerFillColor() != null
                                            && !sticker.getStickerFillColor().isEmpty());
                                    drawableSticker.setColorChange(sticker.getColor() != null && !sticker.getColor().isEmpty());
                                    drawableSticker.setFillColorChange(sticker.getStickerFillColor() != null
                                            && !sticker.getStickerFillColor().isEmpty());
                                    drawableSticker.setVisible(sticker.getStickerVisible());
                                    if (sticker.getColor() != null && !sticker.getColor().isEmpty()) {
                                        sticker.getColor();
                                        drawableSticker.setColor(Color.parseColor(AppUtils2.normalizeHexColor(sticker.getColor())));
                                    }
                                    if (sticker.getStickerFillColorChange() != null
                                            && sticker.getStickerFillColor() != null
                                            && !sticker.getStickerFillColor().isEmpty()) {
                                        sticker.getStickerFillColor();
                                        drawableSticker.setFillColor(Color.parseColor(AppUtils2.normalizeHexColor(sticker.getStickerFillColor())));
                                    }
                                    if (PrefsManager.getInstance().getFreshInstallState() == 1) {
                                        if (!isEmptyMatrix(sticker.getValues())) {
                                            stickerView.addStickerWithRotation(drawableSticker, this.stickerIdCounter, xPos, yPos, width,
                                                    height, defaultScale, angle, true, null, sticker);
                                        } else {
                                            stickerView.addStickerWithPosition(drawableSticker, this.stickerIdCounter, xPos, yPos, width,
                                                    height, defaultScale, angle, true, null, sticker);
                                        }
                                    } else if (!isEmptyMatrix(sticker.getValues())) {
                                        if (sticker.getReEdited()) {
                                            stickerView.addStickerWithPosition(drawableSticker, this.stickerIdCounter, xPos, yPos, width,
                                                    height, defaultScale, angle, true, null, sticker);
                                        } else {
                                            stickerView.addStickerWithRotation(drawableSticker, this.stickerIdCounter, xPos, yPos, width,
                                                    height, defaultScale, angle, true, null, sticker);
                                        }
                                    } else {
                                        stickerView.addStickerWithPosition(drawableSticker, this.stickerIdCounter, xPos, yPos, width, height,
                                                defaultScale, angle, true, null, sticker);
                                    }
                                }
                            } else {
                                imageLoader.loadImage(sticker.getStickerImage(),
                                        new StickerLoadListener(this, stickerWidth, stickerHeight, stickers, sticker,
                                        xPos, yPos, width, height, angle, 0),
                                        new ImageErrorListener(8), Priority.IMMEDIATE);
                            }
                        }
                    }

                    if (template.getTextJson() != null) {
                        ArrayList<TextJson> textJson = template.getTextJson();
                        for (TextJson text : textJson) {
                            if (text != null && text.getText() != null && text.getText().length() > 0) {
                                // A text with x and y is placed by placeDefaultSticker, deferred
                                // until layout when needed. One without them is restored from its
                                // saved matrix with addSticker.
                                if (text.getXPos() != null && text.getYPos() != null) {
                                    text.toString();
                                    TextSticker textSticker = createTextSticker(text);
                                    float xPos = text.getXPos();
                                    float yPos = text.getYPos();
                                    double angle = text.getAngle();
                                    this.stickerIdCounter++;
                                    // The id is written into canvasView at this text's index in
                                    // the template list, so the two lists must be parallel.
                                    canvasView.getTextJson().get(textJson.indexOf(text)).setId(this.stickerIdCounter);
                                    StickerView view = textStickerView;
                                    int stickerId = this.stickerIdCounter;
                                    view.baseWidth = width;
                                    view.baseHeight = height;
                                    // Wait for layout before placing the text sticker
                                    if (view.isLaidOut()) {
                                        view.placeDefaultSticker(textSticker, stickerId, xPos, yPos, width, height,
                                                angle);
                                    } else {
                                        view.post(new StickerUpdateTask(view, textSticker, stickerId, xPos, yPos, width,
                                                height, angle));
                                    }
                                } else {
                                    // Without x and y, the saved matrix alone decides where the
                                    // text goes.
                                    TextSticker textSticker = createTextSticker(text);
                                    Matrix matrix = new Matrix();
                                    matrix.setValues(text.getValues());
                                    textSticker.setMatrix(matrix);
                                    this.stickerIdCounter++;
                                    canvasView.getTextJson().get(textJson.indexOf(text)).setId(this.stickerIdCounter);
                                    textStickerView.addSticker(textSticker, this.stickerIdCounter);
                                    matrix.toString();
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    showSnackbar(com.sollalix.business.flyers.R.string.err_process_img);
                }
                // This runs after a caught error as well, so the layer list and undo buttons
                // reflect whatever was added.
                onTemplateLoaded();
                canvasView.toString();
                // The reference to canvasView itself is stored, not a copy, so the entry
                // shares the ids written during this load.
                undoStack.add(canvasView);
            }
        }
    }

    /**
     * Continues a save, a camera pick or an export, depending on editMode. Mode 1 asks premium
     * users for a resolution and asks others whether to remove the watermark, through
     * OptionListener kind 9. Mode 2 shows the camera options. Mode 3 hides the editing chrome and
     * posts DelayedAction 1, but only when all four views exist.
     */
    public final void applyTemplateChanges() {
        switch (editMode) {
            case 1:
                if (PrefsManager.getInstance().isPremium()) {
                    showSaveResolutionDialog();
                } else {
                    DialogBuilder dialog = DialogFactory.create("",
                            "Would you like to remove watermark?", "Yes", "No");
                    dialog.listener = new OptionListener(this, 9);
                    if (AppUtils2.isContextAlive(activity)) {
                        DialogBuilder.show(dialog, activity);
                    }
                }
                break;

            case 2:
                showCameraOptions();
                break;

            case 3:
                if (bgTransparentView == null
                        || textStickerView == null
                        || imageStickerView == null
                        || stickerView == null) {
                    break;
                }

                bgTransparentView.setVisibility(View.GONE);

                if (bottomBar != null) {
                    bottomBar.setVisibility(View.GONE);
                }

                if (emptyBar != null) {
                    if (PrefsManager.getInstance().isPremium()) {
                        emptyBar.setVisibility(View.GONE);
                    } else {
                        emptyBar.setVisibility(View.VISIBLE);
                    }
                }

                isCropMode = false;
                new Handler().post(new DelayedAction(this, 1));
                break;
        }
    }

    /**
     * Progress shown while an interstitial loads; hideProgressDialog below removes it.
     */
    @Override
    public final void showProgressDialog() {
        showProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    @Override
    public final void hideProgressDialog() {
        hideProgressBar();
    }

    /**
     * Slides the layer panel in or out over 700 ms. The list is refreshed first so it shows the
     * current layers, and isPanelVisible changes at once, before the animation ends.
     */
    public final void animatePanel(boolean show) {
        try {
            refreshStickerList();
            isPanelVisible = show;

            if (show) {
                YoYo.with(Techniques.SlideInLeft)
                        .duration(700)
                        .repeat(0)
                        .withListener(new PanelAnimatorListener(this, 0))
                        .playOn(contentLayout);
            } else {
                YoYo.with(Techniques.SlideOutLeft)
                        .duration(700)
                        .repeat(0)
                        .withListener(new PanelAnimatorListener(this, 1))
                        .playOn(contentLayout);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Records one edit. op picks the layer and kind: 0 to 3 image stickers, 4 to 7 the sticker
     * layer, 8 to 11 text; in each group the first is an add, the third a remove, the others
     * updates. 12 is background, 14 a layer move. A clone of originalTemplate gets one changed
     * entry with status 1, 2 or 3; applyHistoryChange folds it, and the clone goes onto the undo
     * list. Redo is cleared first.
     */
    public final void recordStickerChange(int op, Sticker data) {
        try {
            if (originalTemplate == null || !AppUtils2.isContextAlive(activity)) {
                return;
            }
            redoStack.clear();
            BusinessCard changedDesign;
            try {
                changedDesign = originalTemplate.clone();
            } catch (Throwable e) {
                e.toString();
                changedDesign = null;
            }
            if (changedDesign == null){
                return;
            }

            ImageStickerJson newImageStickerJson = null;
            StickerData newStickerJson = null;
            TextJson newTextJson = null;

            switch (op) {
                case 0:
                    if (changedDesign.getImageStickerJson() != null) {
                        // An add records the sticker as given, without looking it up in the list.
                        newImageStickerJson = imageStickerView.createImageStickerInfo(data);
                        newImageStickerJson.setStatus(1);
                        newImageStickerJson.toString();
                        changedDesign.setChangedImageStickerJson(newImageStickerJson);
                        applyHistoryChange(0, changedDesign);
                    }
                    changedDesign.setChangedStickerJson(null);
                    changedDesign.setChangedTextJson(null);
                    changedDesign.setChangedBackgroundJson(null);
                    changedDesign.setChangedLayerJson(null);
                    break;
                case 1:
                    if (changedDesign.getImageStickerJson() != null) {
                        for (ImageStickerJson j : changedDesign.getImageStickerJson()) {
                            // Updates and removes only record a change when the template already
                            // lists a sticker with this id; getId is unboxed and compared with the
                            // int id.
                            if (j != null && j.getId() != null && j.getId() == data.id) {
                                newImageStickerJson = imageStickerView.createImageStickerData(data);
                                newImageStickerJson.setStatus(2);
                                newImageStickerJson.toString();
                                changedDesign.setChangedImageStickerJson(newImageStickerJson);
                                applyHistoryChange(1, changedDesign);
                                break;
                            }
                        }
                    }
                    changedDesign.setChangedStickerJson(null);
                    changedDesign.setChangedTextJson(null);
                    changedDesign.setChangedBackgroundJson(null);
                    changedDesign.setChangedLayerJson(null);
                    break;
                case 2:
                    if (changedDesign.getImageStickerJson() != null) {
                        for (ImageStickerJson j : changedDesign.getImageStickerJson()) {
                            if (j != null && j.getId() != null && j.getId() == data.id) {
                                newImageStickerJson = imageStickerView.createImageStickerInfo(data);
                                newImageStickerJson.setStatus(3);
                                newImageStickerJson.toString();
                                changedDesign.setChangedImageStickerJson(newImageStickerJson);
                                applyHistoryChange(2, changedDesign);
                                break;
                            }
                        }
                    }
                    changedDesign.setChangedStickerJson(null);
                    changedDesign.setChangedTextJson(null);
                    changedDesign.setChangedBackgroundJson(null);
                    changedDesign.setChangedLayerJson(null);
                    break;
                case 3:
                    if (changedDesign.getImageStickerJson() != null) {
                        for (ImageStickerJson j : changedDesign.getImageStickerJson()) {
                            if (j != null && j.getId() != null && j.getId() == data.id) {
                                newImageStickerJson = imageStickerView.createImageStickerData(data);
                                newImageStickerJson.setStatus(2);
                                newImageStickerJson.toString();
                                changedDesign.setChangedImageStickerJson(newImageStickerJson);
                                applyHistoryChange(3, changedDesign);
                                break;
                            }
                        }
                    }
                    changedDesign.setChangedStickerJson(null);
                    changedDesign.setChangedTextJson(null);
                    changedDesign.setChangedBackgroundJson(null);
                    changedDesign.setChangedLayerJson(null);
                    break;
                case 4:
                    if (changedDesign.getStickerJson() != null) {
                        // Sticker-layer changes also replace the sticker panel's stored model,
                        // without a full restore.
                        newStickerJson = stickerView.createStickerData(data);
                        newStickerJson.setStatus(1);
                        newStickerJson.toString();
                        changedDesign.setChangedStickerJson(newStickerJson);
                        syncStickerStyles(null, newStickerJson, false);
                        applyHistoryChange(4, changedDesign);
                    }
                    changedDesign.setChangedTextJson(null);
                    changedDesign.setChangedImageStickerJson(null);
                    changedDesign.setChangedBackgroundJson(null);
                    changedDesign.setChangedLayerJson(null);
                    break;
                case 5:
                    if (changedDesign.getStickerJson() != null) {
                        for (StickerData j : changedDesign.getStickerJson()) {
                            if (j != null && j.getId() != null && j.getId() == data.id) {
                                newStickerJson = stickerView.createStickerInfo(data);
                                newStickerJson.setStatus(2);
                                newStickerJson.toString();
                                changedDesign.setChangedStickerJson(newStickerJson);
                                syncStickerStyles(null, newStickerJson, false);
                                applyHistoryChange(5, changedDesign);
                                break;
                            }
                        }
                    }
                    changedDesign.setChangedTextJson(null);
                    changedDesign.setChangedImageStickerJson(null);
                    changedDesign.setChangedBackgroundJson(null);
                    changedDesign.setChangedLayerJson(null);
                    break;
                case 6:
                    if (changedDesign.getStickerJson() != null) {
                        for (StickerData j : changedDesign.getStickerJson()) {
                            if (j != null && j.getId() != null && j.getId() == data.id) {
                                newStickerJson = stickerView.createStickerData(data);
                                newStickerJson.setStatus(3);
                                newStickerJson.toString();
                                changedDesign.setChangedStickerJson(newStickerJson);
                                syncStickerStyles(null, newStickerJson, false);
                                applyHistoryChange(6, changedDesign);
                                break;
                            }
                        }
                    }
                    changedDesign.setChangedTextJson(null);
                    changedDesign.setChangedImageStickerJson(null);
                    changedDesign.setChangedBackgroundJson(null);
                    changedDesign.setChangedLayerJson(null);
                    break;
                case 7:
                    if (changedDesign.getStickerJson() != null) {
                        for (StickerData j : changedDesign.getStickerJson()) {
                            if (j != null && j.getId() != null && j.getId() == data.id) {
                                newStickerJson = stickerView.createStickerInfo(data);
                                newStickerJson.setStatus(2);
                                newStickerJson.toString();
                                changedDesign.setChangedStickerJson(newStickerJson);
                                syncStickerStyles(null, newStickerJson, false);
                                applyHistoryChange(7, changedDesign);
                                break;
                            }
                        }
                    }
                    changedDesign.setChangedTextJson(null);
                    changedDesign.setChangedImageStickerJson(null);
                    changedDesign.setChangedBackgroundJson(null);
                    changedDesign.setChangedLayerJson(null);
                    break;
                case 8:
                    if (changedDesign.getTextJson() != null) {
                        // data must be a TextSticker for the text ops, since it is cast.
                        newTextJson = ((TextSticker) data).toModel();
                        newTextJson.setStatus(1);
                        newTextJson.toString();
                        changedDesign.setChangedTextJson(newTextJson);
                        syncStickerStyles(newTextJson, null, false);
                        applyHistoryChange(8, changedDesign);
                    }
                    changedDesign.setChangedStickerJson(null);
                    changedDesign.setChangedImageStickerJson(null);
                    changedDesign.setChangedBackgroundJson(null);
                    changedDesign.setChangedLayerJson(null);
                    break;
                case 9:
                    if (changedDesign.getTextJson() != null) {
                        for (TextJson m : changedDesign.getTextJson()) {
                            if (m != null && m.getId() != null && m.getId() == ((TextSticker) data).id) {
                                newTextJson = ((TextSticker) data).toModel();
                                newTextJson.setStatus(2);
                                newTextJson.toString();
                                changedDesign.setChangedTextJson(newTextJson);
                                syncStickerStyles(newTextJson, null, false);
                                applyHistoryChange(9, changedDesign);
                                break;
                            }
                        }
                    }
                    changedDesign.setChangedStickerJson(null);
                    changedDesign.setChangedImageStickerJson(null);
                    changedDesign.setChangedBackgroundJson(null);
                    changedDesign.setChangedLayerJson(null);
                    break;
                case 10:
                    if (changedDesign.getTextJson() != null) {
                        for (TextJson m : changedDesign.getTextJson()) {
                            if (m != null && m.getId() != null && m.getId() == ((TextSticker) data).id) {
                                newTextJson = ((TextSticker) data).toModel();
                                newTextJson.setStatus(3);
                                newTextJson.toString();
                                changedDesign.setChangedTextJson(newTextJson);
                                syncStickerStyles(newTextJson, null, false);
                                applyHistoryChange(10, changedDesign);
                                break;
                            }
                        }
                    }
                    changedDesign.setChangedStickerJson(null);
                    changedDesign.setChangedImageStickerJson(null);
                    changedDesign.setChangedBackgroundJson(null);
                    changedDesign.setChangedLayerJson(null);
                    break;
                case 11:
                    if (changedDesign.getTextJson() != null) {
                        for (TextJson m : changedDesign.getTextJson()) {
                            if (m != null && m.getId() != null && m.getId() == ((TextSticker) data).id) {
                                newTextJson = ((TextSticker) data).toModel();
                                newTextJson.setStatus(2);
                                newTextJson.toString();
                                changedDesign.setChangedTextJson(newTextJson);
                                syncStickerStyles(newTextJson, null, false);
                                applyHistoryChange(11, changedDesign);
                                break;
                            }
                        }
                    }
                    changedDesign.setChangedStickerJson(null);
                    changedDesign.setChangedImageStickerJson(null);
                    changedDesign.setChangedBackgroundJson(null);
                    changedDesign.setChangedLayerJson(null);
                    break;
                case 12:
                    // Op 12 records the background as it stands now, after applyBackgroundColor or
                    // another caller has updated backgroundSettings; data is not read.
                    String imagePath = backgroundSettings.getBackgroundImage();
                    String oldColor = backgroundSettings.getBackgroundColor();
                    BackgroundJson newBgJson = new BackgroundJson();
                    newBgJson.setBackgroundColor(oldColor);
                    newBgJson.setBackgroundImage(imagePath);
                    changedDesign.setChangedBackgroundJson(newBgJson);
                    applyHistoryChange(12, changedDesign);
                    changedDesign.setChangedStickerJson(null);
                    changedDesign.setChangedTextJson(null);
                    changedDesign.setChangedImageStickerJson(null);
                    changedDesign.setChangedLayerJson(null);
                    break;
                case 14:
                    // Op 14 copies the move held in editorSnapshot.
                    Integer fromPosition = editorSnapshot.getFromPosition();
                    Integer toPosition = editorSnapshot.getToPosition();
                    ArrayList<TextEditor> layerPositionList = editorSnapshot.getLayerPositionList();

                    TextEditor newLayerJson = new TextEditor();
                    newLayerJson.setFromPosition(fromPosition);
                    newLayerJson.setToPosition(toPosition);
                    newLayerJson.setLayerPositionList(layerPositionList);
                    newLayerJson.toString();

                    changedDesign.setChangedLayerJson(newLayerJson);
                    applyHistoryChange(14, changedDesign);
                    changedDesign.setChangedStickerJson(null);
                    changedDesign.setChangedTextJson(null);
                    changedDesign.setChangedImageStickerJson(null);
                    changedDesign.setChangedBackgroundJson(null);
                    break;
                default:
                    break;
            }
            // The pushed clone was taken before the fold, so it holds the previous lists plus the
            // one changed entry that describes this edit.
            undoStack.add(changedDesign);
            undoStack.size();
            try {
                if (AppUtils2.isContextAlive(activity) && isAdded()) {
                    // DelayedAction 0 is posted to the UI thread after every record.
                    activity.runOnUiThread(new DelayedAction(this, 0));
                }
            } catch (Throwable e) { }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds layerItems from stickerView with the topmost sticker first, notifies the adapter
     * and updates the layer button.
     */
    public final void refreshStickerList() {
        if (layerItems != null) {
            layerItems.clear();
            layerItems.addAll(stickerView.getAllSticker());
            Collections.reverse(layerItems);
            layerItems.size();
        }
        if (editorPresenter != null) {
            editorPresenter.notifyDataSetChanged();
        }
        updateLayerButton();
    }

    /**
     * Back press order: close the layer panel, else pop the open tool panel, else ask what to do
     * with the design. Popping clears the pending font and the current tab, so the next open
     * rebuilds the panel.
     */
    public final void handleBack() {
        if (isPanelVisible) {
            boolean newPanelVisible = !isPanelVisible;
            animatePanel(newPanelVisible);
            return;
        }
        if (frameContainer != null && frameContainer.getVisibility() == View.VISIBLE) {
            try {
                FontSelectionFragment.pendingFontId = "";
                FragmentManager fm = getFragmentManager();
                if (fm != null && fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                    currentStickerIndex = -1;
                    return;
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        if (needsRefresh2 || canvasView == null || canvasView.getPreviewOriginal()) {
            if (isFromMyDesign) {
                showStopEditingDialog();
            } else {
                showSaveDraftDialog();
            }
            return;
        }
        if (isFromMyDesign) {
            showStopEditingDialog();
        }else {
            showSaveDraftDialog();
        }
    }

    /**
     * Shakes the text and sticker layers for 700 ms per run, with two repeats.
     */
    public final void shakeStickers() {
        try {
            YoYo.with(Techniques.Shake).duration(700).repeat(2).playOn(textStickerView);
            YoYo.with(Techniques.Shake).duration(700).repeat(2).playOn(stickerView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the canvas as a new offline, free template. The frame and background paths, the
     * original background colour and the card size are copied. Each image sticker and sticker has
     * its drawable written as a PNG and the path stored, and texts come from toModel. The preview
     * path goes into the saved card and into originalTemplate. Nothing happens without canvasView
     * and originalTemplate.
     */
    public final void saveTemplate(String previewImage) {
        if (canvasView == null || originalTemplate == null) {
            return;
        }
        BusinessCard newTemplate = new BusinessCard();
        FrameJson newFrameJson = new FrameJson();
        BackgroundJson newBackgroundJson = new BackgroundJson();
        ArrayList<ImageStickerJson> newImageStickerJsonList = new ArrayList<>();
        ArrayList<StickerData> newStickerJsonList = new ArrayList<>();
        ArrayList<TextJson> newTextJsonList = new ArrayList<>();
        if (originalTemplate != null) {
            originalTemplate.setSampleImg(previewImage);
        }
        newTemplate.setSampleImg(previewImage);
        // The saved card is marked as its own original preview and does not show the last-edit
        // dialog.
        newTemplate.setPreviewOriginall(true);
        newTemplate.setShowLastEditDialog(false);
        newTemplate.setIsFeatured(canvasView.getIsFeatured());
        newTemplate.setIsOffline(1);
        newTemplate.setIsFree(1);
        newTemplate.setJsonId(0);
        newTemplate.setWidth(canvasView.getWidth());
        newTemplate.setHeight(canvasView.getHeight());
        newFrameJson.setFrameImage(frameImagePath);
        newBackgroundJson.setBackgroundImage(backgroundImagePath);
        if (originalTemplate != null) {
            newBackgroundJson.setBackgroundColor(originalTemplate.getBackgroundJson() != null
                    && originalTemplate.getBackgroundJson().getBackgroundColor() != null
                    ? originalTemplate.getBackgroundJson().getBackgroundColor()
                    : "");
        }
        if (imageStickerView != null) {
            imageStickerView.getStickerCount();
            // The sticker lists are copied before the loop, so the views' own lists are not
            // iterated while the files are written.
            ArrayList<Sticker> imageStickers = new ArrayList<>(imageStickerView.getAllSticker());
            for (int i = 0; i < imageStickers.size(); i++) {
                if (imageStickerView != null) {
                    ImageStickerJson imageStickerJson = imageStickerView.createImageStickerData(imageStickers.get(i));
                    imageStickerJson.setImageStickerImage(saveDrawableToFile(imageStickers.get(i).getDrawable()));
                    newImageStickerJsonList.add(imageStickerJson);
                }
            }
        }
        if (stickerView != null) {
            stickerView.getStickerCount();
            ArrayList<Sticker> stickers = new ArrayList<>(stickerView.getAllSticker());
            for (int i = 0; i < stickers.size(); i++) {
                if (stickerView != null) {
                    StickerData stickerDataData = stickerView.createStickerInfo(stickers.get(i));
                    stickerDataData.setStickerImage(saveDrawableToFile(stickers.get(i).getDrawable()));
                    newStickerJsonList.add(stickerDataData);
                }
            }
        }
        if (textStickerView != null) {
            textStickerView.getStickerCount();
            ArrayList<Sticker> textStickers = new ArrayList<>(textStickerView.getAllSticker());
            for (int i = 0; i < textStickers.size(); i++) {
                TextJson textJson = ((TextSticker) textStickers.get(i)).toModel();
                newTextJsonList.add(textJson);
            }
        }
        newTemplate.setFrameJson(newFrameJson);
        newTemplate.setBackgroundJson(newBackgroundJson);
        newTemplate.setImageStickerJson(newImageStickerJsonList);
        newTemplate.setStickerJson(newStickerJsonList);
        newTemplate.setTextJson(newTextJsonList);
        // A row is only written when both the row check and the store exist.
        if (callback != null && designRepository != null) {
            Uri uri = BusinessCardContentProvider.CONTENT_URI;
            if (uri != null) {
                // reEditId of -1 means this design has no stored row yet. After an insert, the
                // returned id is kept, so later saves update that same row. If the row no longer
                // exists, a new one is inserted and its id replaces the old one.
                if (reEditId != -1) {
                    boolean exists = callback.exists(uri, reEditId);
                    if (exists) {
                        designRepository.updateJson(reEditId, getGson().toJson(newTemplate, BusinessCard.class));
                    } else {
                        reEditId = Integer.valueOf(designRepository.insertJson(getGson().toJson(newTemplate, BusinessCard.class)));
                    }
                } else {
                    reEditId = Integer.valueOf(designRepository.insertJson(getGson().toJson(newTemplate, BusinessCard.class)));
                }
            }
        }
        newTemplate.toString();
    }

    /**
     * Shows f in the tool container. Entries on the back stack are popped first, all of them when
     * more than two are stacked. f is then added under its class name, which is both its
     * back-stack name and the tag other methods look it up by. commitAllowingStateLoss lets this
     * run after state is saved, and the container slides in if it is hidden.
     */
    public final void showFragment(BaseFragment f) {
        try {
            if (AppUtils2.isContextAlive(getActivity()) && isAdded()) {
                try {
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        // More than two entries are popped one call at a time, once per entry
                        // counted.
                        if (fragmentManager.getBackStackEntryCount() > 2) {
                            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                                fragmentManager.popBackStack();
                            }
                        } else {
                            fragmentManager.popBackStack();
                        }
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.setCustomAnimations(R.anim.bottom_to_top_enter_anim, R.anim.bottom_to_top_exit_anim, 0, 0);
                    ft.addToBackStack(f.getClass().getName());
                    ft.replace(R.id.layoutTextFragment, f, f.getClass().getName());
                    ft.commitAllowingStateLoss();
                    try {
                        if (frameContainer.getVisibility() != View.VISIBLE) {
                            Animation in = null;
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                in = AnimationUtils.loadAnimation(activity, R.anim.bottom_to_top_enter_anim);
                            } else {
                                in = AnimationUtils.loadAnimation(activity, R.anim.right_to_left_enter_anim);
                            }
                            frameContainer.setVisibility(View.VISIBLE);
                            frameContainer.startAnimation(in);
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Like replaceImage, but with loadImage instead of loadBitmap. With no selection, the image
     * becomes a new sticker. onImagePicked target 1 uses it.
     */
    public final void handleStickerEdit(String imageUrl, StickerView targetView) {
        Sticker selected = targetView.getCurrentSticker();
        if (selected == null)
        {
            loadStickerImage(imageUrl, targetView);
            return;
        }

        if (selected instanceof StickerItem) {
            Objects.toString(selected.image);
            selected.getWidth();
            selected.getHeight();
            imageLoader.loadImage(imageUrl, new ReplaceImageCallback(this, selected, imageUrl, targetView),new ImageErrorListener(11),Priority.IMMEDIATE);
            targetView.getChildCount();
        }

    }

    /**
     * Applies a font to the currently selected text sticker.
     *
     * @param index The position of the font in the font list
     * @param fontName The name of the font to apply
     * @param typeface The Typeface to use for rendering
     */
    public final void updateTextFont(int index, String fontName, Typeface typeface) {
        ColorSelection.fontName = fontName;
        cropPending = true;
        try {
            StickerView textStickerView2 = this.textStickerView;
            if (textStickerView2 != null) {
                Sticker sticker = textStickerView2.getCurrentSticker();
                if (sticker != null && (sticker instanceof TextSticker)) {
                    TextSticker thisStickerDrawable = (TextSticker) sticker;
                    thisStickerDrawable.paint.setTypeface(typeface);
                    thisStickerDrawable.fontName = fontName;
                    ((TextSticker) sticker).buildLayout();
                    this.textStickerView.postInvalidate();
                    recordStickerChange(11, sticker);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Asks the user whether the template should be saved as a draft.
     */
    public final void showSaveDraftDialog() {
        try {
            DialogBuilder confirmDialog = DialogFactory.create("", "Do you want to save template in draft?", "Save as Draft", "Discard");
            // DialogActionListener kind 3 handles Save as Draft and Discard.
            confirmDialog.listener = new DialogActionListener(this, 3);
            if (AppUtils2.isContextAlive(activity) && isAdded()) {
                DialogBuilder.show(confirmDialog, activity);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Applies a color to the currently selected image sticker and clears its fill color.
     *
     * @param color The color value to apply
     */
    public final void applyImageFilter(int color) {
        // Colour and fill exclude each other. The fill is reset to -2, the no-colour value, and
        // the fill panel is refreshed before the colour filter is set and the colour panel
        // refreshed. One op 7 is recorded.
        this.cropPending = true;
        ColorSelection.fillColor = "";
        StickerView stickerView2 = this.stickerView;
        if (stickerView2 != null) {
            Sticker sticker = stickerView2.getCurrentSticker();
            if (sticker != null && (sticker instanceof StickerItem)) {
                ColorSelection.color = AppUtils2.toHexColor(color);
                try {
                    ColorSelection.fillColor = "";
                    this.cropPending = true;
                    StickerView stickerView3 = this.stickerView;
                    if (stickerView3 != null) {
                        Sticker selected = stickerView3.getCurrentSticker();
                        if (selected != null && (selected instanceof StickerItem)) {
                            selected.fillColor = -2;
                            this.stickerView.applyFillColor(-2, selected);
                            this.stickerView.postInvalidate();
                            if (AppUtils2.isContextAlive(getActivity()) && isAdded()) {
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                if (fragmentManager != null) {
                                    StickerMainFragment stickerMainFragment = (StickerMainFragment) fragmentManager.findFragmentByTag(StickerMainFragment.class.getName());
                                    if (stickerMainFragment != null) {
                                        stickerMainFragment.refreshLandFillColorFragment();
                                    }
                                }
                            }
                            refreshStickerList();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                sticker.colorChange = true;
                sticker.colorFilter = color;
                this.stickerView.applyColorFilter(color, sticker);
                this.stickerView.postInvalidate();
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    StickerMainFragment stickerMainFragment = (StickerMainFragment) supportFragmentManager.findFragmentByTag(StickerMainFragment.class.getName());
                    if (stickerMainFragment != null) {
                        stickerMainFragment.refreshLandColorFragment();
                    }
                }
                recordStickerChange(7, sticker);
                refreshStickerList();
            }
        }
    }

    /**
     * Shows a dialog for entering or editing text.
     *
     * @param text The current text content to edit
     * @param isEditMode Whether the dialog updates an existing text
     */
    public final void showTextInputDialog(String text, boolean isEditMode) {
        if (!AppUtils2.isContextAlive(getActivity()) || !isAdded()) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null) {
            TextEditDialog dialog = new TextEditDialog();
            Bundle args = new Bundle();
            args.putString("ip_text", text);
            args.putBoolean("is_update", isEditMode);
            dialog.setArguments(args);
            // Full-screen style. The dialog reads ip_text and is_update as its input and calls
            // back through TextDialogListener on this fragment.
            dialog.setStyle(0, com.sollalix.business.flyers.R.style.FullScreenDialog);
            dialog.listener = this;
            dialog.show(fm, TextEditDialog.class.getName());
        }
    }

    /**
     * Applies a fill color to the currently selected image sticker and clears its color.
     *
     * @param fillColor The fill color value to apply
     */
    public final void applyImageOpacity(int fillColor) {
        // The mirror of applyImageFilter: the fill is applied first, then the colour filter is
        // reset to -2 and the colour panel refreshed, then the fill panel. One op 7 is recorded.
        this.cropPending = true;
        ColorSelection.color = "";
        StickerView stickerView2 = this.stickerView;
        if (stickerView2 != null) {
            Sticker sticker = stickerView2.getCurrentSticker();
            if (sticker != null && (sticker instanceof StickerItem)) {
                ColorSelection.fillColor = AppUtils2.toHexColor(fillColor);
                sticker.fillColorChange = true;
                sticker.fillColor = fillColor;
                this.stickerView.applyFillColor(fillColor, sticker);
                this.stickerView.postInvalidate();
                try {
                    ColorSelection.color = "";
                    this.cropPending = true;
                    StickerView stickerView3 = this.stickerView;
                    if (stickerView3 != null) {
                        Sticker selected = stickerView3.getCurrentSticker();
                        if (selected != null && (selected instanceof StickerItem)) {
                            selected.colorFilter = -2;
                            this.stickerView.applyColorFilter(-2, selected);
                            this.stickerView.postInvalidate();
                            if (AppUtils2.isContextAlive(getActivity()) && isAdded()) {
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                if (fragmentManager != null) {
                                    StickerMainFragment stickerMainFragment = (StickerMainFragment) fragmentManager.findFragmentByTag(StickerMainFragment.class.getName());
                                    if (stickerMainFragment != null) {
                                        stickerMainFragment.refreshLandColorFragment();
                                    }
                                }
                            }
                            refreshStickerList();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }

                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    StickerMainFragment stickerMainFragment = (StickerMainFragment) supportFragmentManager.findFragmentByTag(StickerMainFragment.class.getName());
                    if (stickerMainFragment != null) {
                        stickerMainFragment.refreshLandFillColorFragment();
                    }
                }
                recordStickerChange(7, sticker);
                refreshStickerList();
            }
        }
    }

    /**
     * Offers Original and HD save resolutions, or asks for confirmation when the
     * canvas is already 2048 pixels or larger on one side.
     */
    public final void showSaveResolutionDialog() {
        BusinessCard cardView2 = this.canvasView;
        if (cardView2 != null) {
            // At 2048 px or more on either side, only a confirmation is asked for, through
            // StickerEventListener kind 1. Below that, the list shows both sizes; for 1080 × 1920
            // it reads Original (1080 × 1920) and HD (2160 × 3840), and DialogActionListener kind
            // 0 gets the pick.
            if (cardView2.getWidth() >= 2048.0f || this.canvasView.getHeight() >= 2048.0f) {
                // Large canvas: ask for confirmation only
                try {
                    DialogBuilder confirmDialog = DialogFactory.create(getString(com.sollalix.business.flyers.R.string.dialog_confirm), getString(com.sollalix.business.flyers.R.string.save_dialog), getString(com.sollalix.business.flyers.R.string.yes), getString(com.sollalix.business.flyers.R.string.no));
                    confirmDialog.listener = new StickerEventListener(this, 1);
                    if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
                        DialogBuilder.show(confirmDialog, this.activity);
                    }
                } catch (Throwable th3) {
                    th3.printStackTrace();
                }
            } else {
                // Show resolution options
                try {
                    ArrayList<String> sizes = new ArrayList<>();
                    sizes.add("Original (" + ((int) (this.canvasView.getWidth() * 1.0f)) + " × " + ((int) (this.canvasView.getHeight() * 1.0f)) + ")");
                    sizes.add("HD (" + ((int) (this.canvasView.getWidth() * 2.0f)) + " ×" + " " + ((int) (this.canvasView.getHeight() * 2.0f)) + ")");
                    DialogBuilder optionsDialog = OptionsDialogFragment.newInstance(sizes, "Select option");
                    optionsDialog.listener = new DialogActionListener(this, 0);
                    if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
                        DialogBuilder.show(optionsDialog, this.activity);
                    }
                } catch (Throwable th4) {
                    th4.printStackTrace();
                }
            }
        }
    }

    /**
     * Hides the handles of the selected text sticker and resets the view's guide flags.
     */
    public final void clearStickerSelection() {
        // Unlike hideStickerHandles, this records no history.
        this.cropPending = true;
        StickerView stickerView2 = this.textStickerView;
        if (stickerView2 != null) {
            Sticker sticker = stickerView2.getCurrentSticker();
            if (sticker != null && (sticker instanceof TextSticker)) {
                this.textStickerView.setIconsVisible(false);
                StickerView stickerView3 = this.textStickerView;
                stickerView3.transformed = false;
                stickerView3.showAngleGuide = false;
                stickerView3.postInvalidate();
            }
        }
    }

    /**
     * Applies text alignment to the currently selected text sticker.
     *
     * @param alignment The alignment value to apply
     */
    public final void applyAlignment(int alignment) {
        // The alignment is applied, the layout rebuilt and op 11 recorded.
        this.cropPending = true;
        StickerView stickerView2 = this.textStickerView;
        if (stickerView2 != null) {
            Sticker sticker = stickerView2.getCurrentSticker();
            if (sticker != null && (sticker instanceof TextSticker)) {
                TextSticker thisStickerDrawable = (TextSticker) sticker;
                thisStickerDrawable.setAlignment(alignment);
                thisStickerDrawable.buildLayout();
                this.textStickerView.postInvalidate();
                recordStickerChange(11, sticker);
            }
        }
    }

    /**
     * Shows a snackbar with the given message on the card view.
     *
     * @param resId The string resource ID for the message
     */
    public final void showSnackbar(int resId) {
        // Snackbar duration 0 is Snackbar.LENGTH_LONG; the snackbar anchors on the card view.
        if (AppUtils2.isContextAlive(this.activity)) {
            MyCardViewNew myCardViewNew = this.cardView;
            if (myCardViewNew != null) {
                Activity activity = this.activity;
                try {
                    if (AppUtils2.isContextAlive(activity)) {
                        Snackbar.make(myCardViewNew, resId, 0).show();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a message to the user.
     *
     * @param message The message to display
     */
    public final void showMessage(String message) {
        // Messages anchor on imageLayout, so none show after onDestroyView has cleared it.
        if (AppUtils2.isContextAlive(this.activity) && this.imageLayout != null) {
            AppUtils2.showSnackbar(activity, this.imageLayout, message);
        }
    }

    /**
     * Brand-kit font change. It mirrors updateTextFont, logs the font name and records op 11.
     */
    public final void onTextBrandFontChange(int pos, String fontName, Typeface typeface) {
        Log.i("NEWEditorFragment", "OnTextBrandFontChange: " + fontName);
        ColorSelection.fontName = fontName;
        this.cropPending = true;
        try {
            StickerView stickerView2 = this.textStickerView;
            if (stickerView2 != null) {
                Sticker sticker = stickerView2.getCurrentSticker();
                if (sticker != null && (sticker instanceof TextSticker)) {
                    TextSticker thisStickerDrawable = (TextSticker) sticker;
                    thisStickerDrawable.paint.setTypeface(typeface);
                    thisStickerDrawable.fontName = fontName;
                    ((TextSticker) sticker).buildLayout();
                    this.textStickerView.postInvalidate();
                    recordStickerChange(11, sticker);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Shows one of the two bottom bars, or neither for premium users.
     */
    public final void updateBottomBarVisibility() {
        // Premium hides both bars. Otherwise crop mode picks bottomBar and every other state picks
        // emptyBar. Either bar may be unset and is then skipped.
        if (PrefsManager.getInstance().isPremium()) {
            LinearLayout bottomBarLayout = this.bottomBar;
            if (bottomBarLayout != null) {
                bottomBarLayout.setVisibility(View.GONE);
            }
            LinearLayout emptyBarLayout = this.emptyBar;
            if (emptyBarLayout != null) {
                emptyBarLayout.setVisibility(View.GONE);
            }
        } else {
            if (isCropMode) {
                LinearLayout bottomBarLayout2 = this.bottomBar;
                if (bottomBarLayout2 != null) {
                    bottomBarLayout2.setVisibility(View.VISIBLE);
                }
                LinearLayout emptyBarLayout2 = this.emptyBar;
                if (emptyBarLayout2 != null) {
                    emptyBarLayout2.setVisibility(View.GONE);
                }
            } else {
                LinearLayout bottomBarLayout3 = this.bottomBar;
                if (bottomBarLayout3 != null) {
                    bottomBarLayout3.setVisibility(View.GONE);
                }
                LinearLayout emptyBarLayout3 = this.emptyBar;
                if (emptyBarLayout3 != null) {
                    emptyBarLayout3.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Applies a fill color to the currently selected text sticker and refreshes
     * the color pages of an open text edit fragment.
     *
     * @param color The color value to apply
     */
    public final void applyTextSize(int color) {
        // The value is a color, whatever the method name: it is stored as textColor and set as
        // the text fill color.
        ColorSelection.textColor = color;
        // After the sticker is updated, an open TextColorFragment is refreshed both by tag and as
        // the current page of the text panel.
        this.cropPending = true;
        StickerView stickerView2 = this.textStickerView;
        if (stickerView2 != null) {
            Sticker sticker = stickerView2.getCurrentSticker();
            if (sticker != null && (sticker instanceof TextSticker)) {
                TextSticker thisStickerDrawable = (TextSticker) sticker;
                thisStickerDrawable.setFillColor(color);
                thisStickerDrawable.buildLayout();
                textStickerView.postInvalidate();
                recordStickerChange(11, sticker);
            }
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager != null) {
            TextEditFragment tef = (TextEditFragment) fragmentManager.findFragmentByTag(TextEditFragment.class.getName());
            if (tef != null) {
                try {
                    if (AppUtils2.isContextAlive(tef.getActivity())) {
                        FragmentManager fm2 = tef.getActivity().getSupportFragmentManager();
                        Fragment fragment = null;
                        if (tef.viewPagerAdapter != null) {
                            fragment = tef.viewPagerAdapter.currentFragment;
                        }
                        TextColorFragment colorPage = (TextColorFragment) fm2.findFragmentByTag(TextColorFragment.class.getName());
                        if (colorPage != null) {
                            colorPage.refresh();
                        }
                        if (tef.viewPagerAdapter != null && fragment != null && (fragment instanceof TextColorFragment)) {
                            ((TextColorFragment) fragment).refresh();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

    }

    /**
     * Enables the layer button and sets its icon depending on whether there are layer items.
     */
    public final void updateLayerButton() {
        // The layer button is off, with the disabled icon, when layerItems is null or empty.
        if (layerButton != null) {
            ArrayList list = this.layerItems;
            if (list == null || list.size() <= 0) {
                layerButton.setEnabled(false);
                layerButton.setImageResource(com.sollalix.business.flyers.R.drawable.ic_editor_layer_disable);
                return;
            }
            layerButton.setEnabled(true);
            layerButton.setImageResource(com.sollalix.business.flyers.R.drawable.ic_editor_layer);
        }
    }

    /**
     * Adds a new text sticker, or replaces the selected text sticker with one showing the new text.
     *
     * @param text The text content to add/modify
     * @param isModify Whether to modify the existing sticker or create a new one
     */
    public final void addTextSticker(String text, boolean isModify) {
        // A new text gets the default model, the next id and addStickerLarge. A modification keeps
        // the selected text's style through toModelWithText and replaces it in place. Either way
        // the text tab opens; if it is already open, openTab hands it null arguments.
        this.cropPending = true;
        try {
            if (!isModify) {
                // Create new text sticker
                TextJson textSticker = createTextJson(text);
                TextSticker drawable = createTextSticker(textSticker);
                int id = ++this.stickerIdCounter;
                this.textStickerView.addStickerLarge(drawable, id);
                this.textStickerView.getChildCount();
            } else {
                // Modify existing text sticker
                StickerView stickerView = this.textStickerView;
                if (stickerView != null) {
                    Sticker currentSticker = stickerView.getCurrentSticker();
                    if (currentSticker instanceof TextSticker) {
                        TextSticker textDrawable = (TextSticker) currentSticker;
                        TextJson updatedStyle = textDrawable.toModelWithText(text);
                        TextSticker textSticker = createTextSticker(updatedStyle);
                        this.textStickerView.replaceCurrentStickerWithColor(textSticker);
                        this.textStickerView.getChildCount();
                    }
                }
            }

            openTab(3, null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Applies a change of the given type to a copy of the template and makes the copy current.
     *
     * @param modificationType The type of modification to apply
     * @param updatedTemplate The template holding the changed data
     */
    public final void applyHistoryChange(int modificationType, BusinessCard updatedTemplate) {
        // Makes the recorded change part of the template. A clone of originalTemplate with its
        // changed entries cleared gets the change: adds append the changed entry, updates
        // overwrite the entry with the same id, removes drop the first such entry, 12 overwrites
        // the background and 14 swaps two stickers. The clone becomes originalTemplate, and an
        // auto-save is queued.
        try {
            if (this.originalTemplate != null) {
            BusinessCard clonedTemplate = null;
            try {
                clonedTemplate = this.originalTemplate.clone();
            } catch (Throwable th) {
                th.toString();
            }
            if (clonedTemplate != null) {
                clonedTemplate.setChangedImageStickerJson(null);
                clonedTemplate.setChangedStickerJson(null);
                clonedTemplate.setChangedTextJson(null);
                clonedTemplate.setChangedBackgroundJson(null);
                clonedTemplate.setChangedLayerJson(null);
            }
            if (clonedTemplate != null) {
                switch (modificationType) {
                    case 0:
                        if (clonedTemplate.getImageStickerJson() != null) {
                            clonedTemplate.getImageStickerJson().add(updatedTemplate.getChangedImageStickerJson());
                            break;
                        }
                        break;
                    case 1:
                        if (clonedTemplate.getImageStickerJson() != null && clonedTemplate.getImageStickerJson().size() > 0) {
                            for (ImageStickerJson imageSticker : clonedTemplate.getImageStickerJson()) {
                                if (imageSticker != null && imageSticker.getId() != null) {
                                    if (updatedTemplate.getChangedImageStickerJson() != null && imageSticker.getId() == updatedTemplate.getChangedImageStickerJson().getId()) {
                                        imageSticker.setAllValues(updatedTemplate.getChangedImageStickerJson());
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    case 2:
                        if (clonedTemplate.getImageStickerJson() != null && clonedTemplate.getImageStickerJson().size() > 0) {
                            for (ImageStickerJson imageSticker : clonedTemplate.getImageStickerJson()) {
                                if (imageSticker != null && imageSticker.getId() != null) {
                                    if (updatedTemplate.getChangedImageStickerJson() != null && imageSticker.getId() == updatedTemplate.getChangedImageStickerJson().getId()) {
                                        // The break right after remove ends the loop; iterating on
                                        // after removing from the list would throw
                                        // ConcurrentModificationException.
                                        clonedTemplate.getImageStickerJson().remove(imageSticker);
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    case 3:
                        if (clonedTemplate.getImageStickerJson() != null && clonedTemplate.getImageStickerJson().size() > 0) {
                            for (ImageStickerJson imageSticker : clonedTemplate.getImageStickerJson()) {
                                if (imageSticker != null && imageSticker.getId() != null) {
                                    if (updatedTemplate.getChangedImageStickerJson() != null && imageSticker.getId() == updatedTemplate.getChangedImageStickerJson().getId()) {
                                        imageSticker.setAllValues(updatedTemplate.getChangedImageStickerJson());
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    case 4:
                        if (clonedTemplate.getStickerJson() != null) {
                            clonedTemplate.getStickerJson().add(updatedTemplate.getChangedStickerJson());
                            break;
                        }
                        break;
                    case 5:
                        if (clonedTemplate.getStickerJson() != null && clonedTemplate.getStickerJson().size() > 0) {
                            for (StickerData sticker : clonedTemplate.getStickerJson()) {
                                if (sticker != null && sticker.getId() != null) {
                                    if (updatedTemplate.getChangedStickerJson() != null && sticker.getId() == updatedTemplate.getChangedStickerJson().getId()) {
                                        sticker.setAllValues(updatedTemplate.getChangedStickerJson());
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    case 6:
                        if (clonedTemplate.getStickerJson() != null && clonedTemplate.getStickerJson().size() > 0) {
                            for (StickerData sticker : clonedTemplate.getStickerJson()) {
                                if (sticker != null && sticker.getId() != null) {
                                    if (updatedTemplate.getChangedStickerJson() != null && sticker.getId() == updatedTemplate.getChangedStickerJson().getId()) {
                                        clonedTemplate.getStickerJson().remove(sticker);
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    case 7:
                        if (clonedTemplate.getStickerJson() != null && clonedTemplate.getStickerJson().size() > 0) {
                            for (StickerData sticker : clonedTemplate.getStickerJson()) {
                                if (sticker != null && sticker.getId() != null) {
                                    if (updatedTemplate.getChangedStickerJson() != null && sticker.getId() == updatedTemplate.getChangedStickerJson().getId()) {
                                        sticker.setAllValues(updatedTemplate.getChangedStickerJson());
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    case 8:
                        if (clonedTemplate.getTextJson() != null) {
                            clonedTemplate.getTextJson().add(updatedTemplate.getChangedTextJson());
                            break;
                        }
                        break;
                    case 9:
                        if (clonedTemplate.getTextJson() != null && clonedTemplate.getTextJson().size() > 0) {
                            for (TextJson text : clonedTemplate.getTextJson()) {
                                if (text != null && text.getId() != null) {
                                    if (updatedTemplate.getChangedTextJson() != null && text.getId() == updatedTemplate.getChangedTextJson().getId()) {
                                        text.setAllValues(updatedTemplate.getChangedTextJson().clone());
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    case 10:
                        if (clonedTemplate.getTextJson() != null && clonedTemplate.getTextJson().size() > 0) {
                            for (TextJson text : clonedTemplate.getTextJson()) {
                                if (text != null && text.getId() != null) {
                                    if (updatedTemplate.getChangedTextJson() != null && text.getId() == updatedTemplate.getChangedTextJson().getId()) {
                                        clonedTemplate.getTextJson().remove(text);
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    case 11:
                        if (clonedTemplate.getTextJson() != null && clonedTemplate.getTextJson().size() > 0) {
                            for (TextJson text : clonedTemplate.getTextJson()) {
                                if (text != null && text.getId() != null) {
                                    if (updatedTemplate.getChangedTextJson() != null && text.getId() == updatedTemplate.getChangedTextJson().getId()) {
                                        text.setAllValues(updatedTemplate.getChangedTextJson().clone());
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    case 12:
                        if (clonedTemplate.getBackgroundJson() != null) {
                            clonedTemplate.getBackgroundJson().setAllValues(updatedTemplate.getChangedBackgroundJson());
                            break;
                        }
                        break;
                    case 14:
                        if (clonedTemplate.getStickerJson() != null && updatedTemplate.getChangedLayerJson() != null && updatedTemplate.getChangedLayerJson().getLayerPositionList() != null && updatedTemplate.getChangedLayerJson().getLayerPositionList().size() != 0) {
                            ArrayList<StickerData> stickerList = clonedTemplate.getStickerJson();
                            int fromPos = updatedTemplate.getChangedLayerJson().getFromPosition();
                            int toPos = updatedTemplate.getChangedLayerJson().getToPosition();
                            if (stickerList.size() >= fromPos && stickerList.size() >= toPos) {
                                Collections.swap(stickerList, fromPos, toPos);
                            }
                            clonedTemplate.setStickerJson(stickerList);
                            break;
                        }
                        break;
                    default:
                        break;
                }
                this.originalTemplate = clonedTemplate;
                this.needsRefresh2 = true;
                addTemplateSticker();
            }
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * Hides the handles of the selected text sticker and records the change.
     */
    public final void hideStickerHandles() {
        // Hides the icons of the selected text and records op 11.
        this.cropPending = true;
        StickerView stickerView2 = this.textStickerView;
        if (stickerView2 != null) {
            Sticker sticker = stickerView2.getCurrentSticker();
            if (sticker != null && (sticker instanceof TextSticker)) {
                this.textStickerView.setIconsVisible(false);
                recordStickerChange(11, sticker);
            }
        }
    }

    /**
     * A picked sticker image is added when a sticker tab was opened to add one (editorMode 2);
     * otherwise it replaces the selected sticker's image, or is added when none is selected.
     */
    public final void applyPendingImagePath(String path) {
        if (editorMode == 2) {
            loadStickerImage(path, stickerView);
        } else {
            replaceStickerImage(path, stickerView);
        }
    }

    /**
     * The sample image loads into doneButton, the imgSample view; an empty or null path does
     * nothing.
     */
    public final void loadSampleImage(String path) {
        if (path != null && path.length() != 0) {
            imageLoader.loadInto(doneButton, path, null);
        }
    }

    /**
     * Releases each of the three sticker views that is still set; onDestroy calls this before
     * releaseResources.
     */
    public final void releaseStickerViews() {
        for (StickerView view : new StickerView[]{textStickerView, stickerView, imageStickerView}) {
            if (view != null) {
                view.release();
            }
        }
    }

    /** The layers are built: the layer list and the undo and redo buttons show them. */
    public final void onTemplateLoaded() {
        refreshStickerList();
        updateUndoRedoButtons();
    }

    /** The selected text sticker, or null; marks the design changed. */
    private TextSticker selectedTextSticker() {
        // Setting cropPending here marks the design as edited even when no text is selected.
        cropPending = true;
        Sticker sticker = textStickerView != null ? textStickerView.getCurrentSticker() : null;
        return sticker instanceof TextSticker ? (TextSticker) sticker : null;
    }

    /**
     * Shared tail of the text style setters: rebuild the layout, redraw, and record op 11.
     */
    private void textStyleChanged(TextSticker s) {
        s.buildLayout();
        textStickerView.postInvalidate();
        recordStickerChange(11, s);
    }

    /** Letter spacing of the selected text; Paint takes it in ems, a fiftieth per step. */
    public final void applyLetterSpacing(int value) {
        ColorSelection.letterSpacing = value;
        TextSticker s = selectedTextSticker();
        if (s != null) {
            // A value of 10 gives 0.2 em.
            s.paint.setLetterSpacing(0.02f * value);
            s.letterSpacing = value;
            textStyleChanged(s);
        }
    }

    /** Extra line spacing of the selected text, one more than the value as createTextSticker sets it. */
    public final void applyLineSpacing(int value) {
        ColorSelection.lineSpacing = value;
        TextSticker s = selectedTextSticker();
        if (s != null) {
            // A value of 4 gives an extra of 5.
            s.lineSpacingExtra = 1f * value + 1f;
            s.lineSpacing = value;
            textStyleChanged(s);
        }
    }

    /**
     * Sets the opacity of the selected text and records op 11. ColorSelection keeps the value even
     * with no text selected.
     */
    public final void applyTextOpacity(int value) {
        ColorSelection.opacity = value;
        TextSticker s = selectedTextSticker();
        if (s != null) {
            s.setAlpha(value);
            textStyleChanged(s);
        }
    }

    /**
     * Sets the shadow distance, keeping the current shadow colour.
     */
    public final void applyTextShadow(int value) {
        ColorSelection.shadowDistance = value;
        TextSticker s = selectedTextSticker();
        if (s != null) {
            s.setShadow(value, s.shadowColor);
            textStyleChanged(s);
        }
    }

    /** One degree clockwise or back, with the same view choice and lock rule as rotateSticker. */
    public final void rotateStickerStep(boolean clockwise) {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = stickerView;
            // Here the target view is chosen up front, with stickerView as the default.
            if (textStickerView != null && selectedSticker instanceof TextSticker && selectedIndex == textLayer) {
                view = textStickerView;
            } else if (imageStickerView != null && selectedSticker instanceof StickerItem && selectedIndex == imageLayer) {
                view = imageStickerView;
            }
            if (view != null) {
                if (clockwise) {
                    view.rotateClockwise();
                } else {
                    view.rotateCounterClockwise();
                }
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    /** Stroke opacity of the selected text; the stroke is switched on first when it is off. */
    public final void applyStrokeOpacity(int value) {
        // Switching the stroke on records its own op 11 before this one.
        TextSticker s = selectedTextSticker();
        if (s != null) {
            if (!s.strokeEnabled) setStrokeEnabled(true);
            ColorSelection.strokeOpacity = value;
            s.strokeOpacity = value;
            textStyleChanged(s);
        }
    }

    /** Opacity of the selected sticker of the sticker layer. */
    public final void applyStickerOpacity(int value) {
        // Only a StickerItem selected on the sticker layer is changed and recorded as op 7; with
        // any other selection, only ColorSelection is updated.
        cropPending = true;
        ColorSelection.opacity = value;
        Sticker s = stickerView != null ? stickerView.getCurrentSticker() : null;
        if (s instanceof StickerItem) {
            s.setOpacity(value);
            stickerView.postInvalidate();
            recordStickerChange(7, s);
            refreshStickerList();
        }
    }
}
