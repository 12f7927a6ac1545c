package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yalantis.ucrop.UCrop;
import java.util.ArrayList;
import java.util.Objects;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, ColorChangeListener, StickerTouchListener, TextEditListener, AdCallback {

    /**
     * Static, so one value is shared by every instance. It scales stickers on placement and sets
     * the copy offset.
     */
    public static float defaultScale;

    // Sticker layers
    public StickerView textStickerView;
    public StickerView stickerView;

    public Gson gson;

    // Paths
    public String imagePath;

    // Managers
    public ImageSaveHelper imageSaveTask;
    public ImageSaveHelper imageSaveTask2;
    public ImagePicker galleryHandler;
    public ImagePicker cameraHandler;

    public Activity activity;

    // Card
    public BusinessCard currentCard;

    public LinearLayout bottomBar;
    public TabInflate tabInflate;

    // UI
    public ImageView previewImage;
    public ImageView lockButton;
    public ImageView bgTransparentView;
    public LinearLayout imageLayout;
    public ImageView backgroundImage;

    public BusinessCard originalTemplate;

    public ImageView donebtn;
    public ImageView redoButton;
    public EditorPresenter editorPresenter;
    public ImageView undoButton;
    public StickerView imageStickerView;
    public HistoryStack editorHelper;

    /**
     * Selects how a crop result (request 69) is applied: 1 adds an image sticker, 2 applies a
     * pending path, anything else replaces a text sticker's image.
     */
    public int currentMode = 1;
    public int editorMode = 1;
    public boolean positionLocked = false;
    public int editMode = 1;
    public int orientation = ApiEndpoints.defaultPage;
    public String frameImagePath = "";
    public String backgroundImagePath = "";
    public boolean isBgAdEnabled = false;
    public boolean cropPending = false;
    public Sticker selectedSticker = null;
    public final int topTotalHeight;
    public final int bottomTotalHeight;
    public final int overlayHeight;
    /**
     * Holds BusinessCard snapshots. The most recent one is the last element.
     */
    public ArrayList undoStack;
    public ArrayList redoStack;
    public int stickerIdCounter;
    public int currentStickerIndex;
    public boolean isPanelVisible;
    public LayerAdapter layerAdapter;
    public boolean needsRefresh;
    public boolean isResumed;

    // BrandProfile
    public String logoSource;
    public boolean brandProfileReady;
    public boolean isSetUpScreen;

    public Bitmap cachedImageBitmap1;
    public Bitmap cachedBitmap;
    public BrandInfo brandData;
    public boolean isGalleryStickerClick;
    public final DialogActionListener actionListener;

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

    @Override
    public final void notLoadedYetGoAhead() {
        if (brandProfileReady) {
            openBrandProfile(logoSource);
        } else {
            updateStickerPanelVisibility();
        }
    }

    /**
     * A null path does nothing. If the stored brand JSON yields no object, the logo is not put on
     * it, but the profile screen still opens with a null brand_data.
     */
    public final void openBrandProfile(String path) {
        if (path != null) {
            String brandStr = PrefsManager.getInstance().getBrandDataJson();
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

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 69 is UCrop.REQUEST_CROP. currentMode decides where the cropped image goes: 1 adds a
            // new image sticker, 2 goes through applyPendingImagePath, and any other value
            // replaces the image of the current sticker.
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
                                        // Set before loading so the new sticker is created as type
                                        // 1. Whatever the earlier button press left in this static
                                        // is overwritten.
                                        ColorSelection.stickerType = 1;
                                        loadStickerImage(AssetUtils2.normalizePath(uri.toString()), stickerView);
                                        break;
                                    case 2:
                                        applyPendingImagePath(AssetUtils2.normalizePath(uri.toString()));
                                        break;
                                    default:
                                        replaceTextStickerImage(AssetUtils2.normalizePath(uri.toString()), stickerView);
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
            case 123:
                requestStoragePermissions();
                break;
            case 3112:
                if (resultCode == Activity.RESULT_OK && data != null) {

                    String  imgPath = data.getStringExtra("img_path");
                    // -2207 marks "no colour extra", so a real colour can be told apart from a
                    // missing one. An image path takes precedence, and the colour applies only
                    // when no path came back.
                    int bgColor = data.getIntExtra("bg_color", -2207);
                    if (imgPath != null && !imgPath.isEmpty()) {
                        // cropPending is raised whenever content changes, and undo and redo clear
                        // it again.
                        cropPending = true;
                        backgroundImagePath = imgPath;
                        loadImageInto(backgroundImage, imgPath);
                    } else if (bgColor != -2207) {

                        applyBackgroundColor(bgColor);
                    }
                }
                break;
            case 3111:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker is created lazily and only while the host is alive and the
                    // fragment is attached. Otherwise handler stays null and the picked result is
                    // dropped without notice.
                    if (galleryHandler == null && AppUtils2.isContextAlive(activity) && isAdded()) {
                        galleryHandler = new ImagePicker(activity, 1);
                        galleryHandler.listener = actionListener;
                    }
                    ImagePicker handler = galleryHandler;
                    if (handler != null) {
                        handler.handleResult(data);
                    }
                } else {
                    // Any non-OK result, cancel included, ends up in TimerControls.
                    TimerControls();
                }
                break;
            case 4222:
                try {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        if (cameraHandler == null && AppUtils2.isContextAlive(activity) && isAdded()) {
                            cameraHandler = new ImagePicker(activity, 0);
                            cameraHandler.listener = actionListener;
                            // The camera picker needs the path the capture was written to, so it
                            // copies imagePath when it is created.
                            cameraHandler.path = imagePath;
                        }
                        ImagePicker handler = cameraHandler;
                        if (handler != null) {
                            handler.handleResult(data);
                        }
                    } else if (resultCode != Activity.RESULT_CANCELED) {
                        //show error
                        if (imagePath != null && imagePath.length() > 0) {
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
                    int logoType = data.getIntExtra("logo_sticker_type", ColorSelection.stickerType);
                    // When the extra is missing the previous flag value is kept, so a gallery
                    // click can carry over into a later result.
                    isGalleryStickerClick = data.getBooleanExtra("is_galley_sticker_click", isGalleryStickerClick);
                    Log.i("NEWEditorFragment", "onActivityResult: logoStickerType:: " + logoType);
                    Log.i("NEWEditorFragment", "onActivityResult: isComeFromGalleyImage:: " + isGalleryStickerClick);

                    switch (logoType) {

                        case 1:
                        case 2:
                        case 3:
                            // Types 1 to 3 picked from the gallery are all treated as plain image
                            // stickers (type 1). Types other than 1, 2, 3, 6 and 7 leave
                            // stickerType unchanged.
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

                        cropPending = true;

                        if (logoPath.length() > 0) {
                            applyPendingImagePath(logoPath);
                        }
                    }
                }
                break;

            case 1422:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String imagePath = data.getStringExtra("img_path");
                    if (imagePath != null && !imagePath.isEmpty()) {
                        AssetUtils2.normalizePath(imagePath);
                        addGraphicSticker(AssetUtils2.normalizePath(imagePath), stickerView);
                    }
                }
                break;
        }
    }

    @Override
    public final void onAdClosed() {
        if (brandProfileReady) {
            openBrandProfile(logoSource);
        } else {
            updateStickerPanelVisibility();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
        activity.getAssets();
    }

    @Override
    public final void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnAddImage: {
                editMode = 2;
                // Picking from storage adds an image sticker, so the type is reset to 1 first.
                ColorSelection.stickerType = 1;
                currentMode = 1;
                requestStoragePermissions();
                break;
            }
            // Each sticker button sets the sticker type before opening tab 4. btnSticker keeps
            // whatever type was set last.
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
                if (previewImage != null)
                    previewImage.setImageResource(R.drawable.ic_editor_copy);

                hideTextFragment();

                try {
                    // Requires more than one entry, so undo never empties the stack below its
                    // bottom snapshot.
                    if (undoStack != null && undoStack.size() > 1) {

                        cropPending = false;
                        // The top snapshot is restored on a background task. It is moved to the
                        // redo stack right away, before that restore finishes.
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
                        // Redo applies the snapshot on this thread and then moves it back onto the
                        // undo stack. The order is the reverse of the undo path.
                        applyTemplate((BusinessCard) redoStack.get(redoStack.size() - 1));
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
                PrefsManager.getInstance().commit();
                editMode = 1;
                // From Android 13 (TIRAMISU) on, saving goes ahead without the legacy storage
                // permission request. Older versions ask for it first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    applyTemplateChanges();
                } else {
                    requestStoragePermissions();
                }
                break;
            }
            case R.id.btnLock: {
                // One toggle locks all three sticker layers. Only stickers in stickerView also get
                // their own locked flag set.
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
                // The copy is shifted by 10 × defaultScale on both axes. With defaultScale 1.5 it
                // lands 15 px right of and 15 px below the original.
                float copyPaste = defaultScale;
                float add = 10 * copyPaste;
                // Copying needs a visible selection. The text layer is checked first, then
                // stickerView, then imageStickerView, and only one copy is made.
                if (selectedSticker != null && selectedSticker.visible) {

                    cropPending = true;

                    if (textStickerView != null && textStickerView.getCurrentSticker() != null && textStickerView.getCurrentSticker() instanceof TextSticker) {
                        // The counter is bumped before it is assigned, so the copy gets an id one
                        // past any already handed out.
                        stickerIdCounter++;
                        TextSticker textSticker = (TextSticker) textStickerView.getCurrentSticker();
                        TextJson je = textSticker.toModel();
                        Sticker textSticker1 = createTextSticker(je);

                        Matrix m = new Matrix();
                        // The copy starts from the original's full matrix, so it keeps rotation
                        // and scale, and only the translation is added.
                        m.setValues(je.getValues());
                        m.postTranslate(add, add);
                        textSticker1.setMatrix(m);

                        // add the copy to the text layer
                        StickerView targetView = textStickerView;
                        targetView.activeSticker = textSticker1;
                        textSticker1.id = stickerIdCounter;
                        textSticker1.stickerType = textSticker1.stickerType;
                        if (textSticker1.fillColor != -2) {
                            targetView.applyFillColor(textSticker1.fillColor, textSticker1);
                        }
                        Sticker active = targetView.activeSticker;
                        if (active.color != -2) {
                            targetView.applyColor(active.color, active);
                        }
                        targetView.stickers.add(textSticker1);
                        StickerOperationListener operationListener = targetView.onStickerOperationListener;
                        if (operationListener != null) {
                            operationListener.onStickerAdded(textSticker1);
                        }
                        targetView.invalidate();

                    } else if (stickerView != null && stickerView.getCurrentSticker() != null) {

                        final Sticker sticker = stickerView.getCurrentSticker();

                        StickerData model = new StickerData();
                        model.setId(sticker.id);
                        model.setStickerType(sticker.stickerType);
                        // Dividing by the view's scale gives unscaled card coordinates. A centre
                        // at x 300 with scaleX 1.5 is stored as 200. addStickerWithPosition scales
                        // again with defaultScale.
                        float xPos = sticker.getCenter()[0] / stickerView.getScaleX();
                        model.setXPos(xPos);

                        float yPos = sticker.getCenter()[1] / stickerView.getScaleY();
                        model.setYPos(yPos);
                        model.setWidth(sticker.getWidth() / stickerView.getScaleX());
                        model.setHeight(sticker.getHeight() / stickerView.getScaleY());

                        final StickerItem stickerItem1 = (StickerItem) sticker;
                        Drawable rawDrawable = stickerItem1.drawable;
                        // newDrawable().mutate() gives the copy its own drawable state, so tinting
                        // or alpha changes on it leave the original alone. Without a constant
                        // state the drawable is null, and the copy is skipped further down.
                        Drawable safeCopy = rawDrawable.getConstantState() != null
                                ? rawDrawable.getConstantState().newDrawable().mutate()
                                : null;
                        model.setDrawable(safeCopy);

                        model.setStickerVisible(sticker.visible);
                        model.setStickerLock(sticker.locked);
                        model.setStickerImage(sticker.image);
                        // -2 means no colour was set. It is stored as an empty string so the copy
                        // does not parse a colour.
                        model.setColor(sticker.color == -2 ? "" : AppUtils2.toHexColor(sticker.color));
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
                        double angle = sticker.computeAngle(sticker.matrix);
                        // computeAngle can return NaN, and that is stored as 0 so the copy is
                        // placed unrotated.
                        model.setAngle(Double.isNaN(angle) ? 0 : angle);

                        model.setReEdited(true);

                        float[] matrixValues = new float[9];
                        stickerItem1.matrix.getValues(matrixValues);
                        model.toString();
                        model.toString();

                        try {
                            if (model.getWidth() != null && model.getHeight() != null) {
                                if (model.getDrawable() != null && currentCard != null) {

                                    final StickerItem sticker1 = new StickerItem(
                                            model.getDrawable(),
                                            model.getWidth(),
                                            model.getHeight()
                                    );
                                    // The new id is taken before adding, which keeps it apart from
                                    // the source sticker's id.
                                    stickerIdCounter++;
                                    sticker1.image = model.getStickerImage();
                                    sticker1.setOpacity(model.getOpacity());
                                    sticker1.colorChange = model.getStickerColorChange();
                                    sticker1.fillColorChange = model.getStickerFillColorChange();
                                    sticker1.visible = model.getStickerVisible();
                                    sticker1.locked = model.getStickerLock();
                                    // The stroke colour is restored only when colour change is
                                    // enabled and a value exists. ensureHashPrefix supplies the
                                    // leading '#' that Color.parseColor requires.
                                    if (model.getStickerColorChange()) {
                                        if (model.getColor() != null && !model.getColor().isEmpty()) {
                                            AppUtils2.ensureHashPrefix(model.getColor());
                                            sticker1.color = Color.parseColor(AppUtils2.ensureHashPrefix(model.getColor()));

                                        }
                                    }

                                    if (model.getStickerFillColorChange() != null) {

                                        if (model.getStickerFillColor() != null && !model.getStickerFillColor().isEmpty()) {
                                            model.getStickerFillColor();
                                            // Color.parseColor throws on a malformed value. The
                                            // outer catch then drops the whole copy rather than
                                            // adding a half-built sticker.
                                            sticker1.fillColor = Color.parseColor(AppUtils2.ensureHashPrefix(model.getStickerFillColor()));
                                        }
                                    }

                                    // The StickerData model goes in the last slot. The image-layer
                                    // copy below passes its ImageStickerJson in the slot before
                                    // it.
                                    stickerView.addStickerWithPosition(
                                            sticker1,
                                            stickerIdCounter,
                                            model.getXPos() + add,
                                            model.getYPos() + add,
                                            currentCard.getWidth(),
                                            currentCard.getHeight(),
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
                        float xPos = sticker.getCenter()[0] / imageStickerView.getScaleX();
                        model.setXPos(xPos);

                        float yPos = sticker.getCenter()[1] / imageStickerView.getScaleY();
                        model.setYPos(yPos);
                        // Same unscaling as the sticker-layer copy, but against imageStickerView's
                        // own scale.
                        model.setWidth(sticker.getWidth() / imageStickerView.getScaleX());
                        model.setHeight(sticker.getHeight() / imageStickerView.getScaleY());

                        model.setOpacity(sticker instanceof StickerItem ? (int) ((StickerItem) sticker).opacity : 100);
                        Drawable rawDrawable = sticker.getDrawable();
                        Drawable safeCopy = rawDrawable.getConstantState() != null
                                ? rawDrawable.getConstantState().newDrawable().mutate()
                                : null;
                        model.setDrawable(safeCopy);
                        model.setImageStickerImage(sticker.image);

                        double angle = sticker.computeAngle(sticker.matrix);
                        model.setAngle((double) angle);

                        model.setReEdited(true);

                        float[] matrixValues = new float[9];
                        ((StickerItem) sticker).matrix.getValues(matrixValues);

                        try {
                            if (model.getWidth() != null && model.getHeight() != null) {
                                if (model.getDrawable() != null) {

                                    final StickerItem sticker1 = new StickerItem(
                                            model.getDrawable(),
                                            model.getWidth(),
                                            model.getHeight()
                                    );
                                    stickerIdCounter++;
                                    sticker1.image = model.getImageStickerImage();
                                    sticker1.setOpacity(model.getOpacity());
                                    imageStickerView.addStickerWithPosition(
                                            sticker1,
                                            stickerIdCounter,
                                            model.getXPos() + add,
                                            model.getYPos() + add,
                                            currentCard.getWidth(),
                                            currentCard.getHeight(),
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
                // The export sheet is opened with "editor_watermark" as the paywall source.
                CallbackRouter.getInstance().showBottomExportSheetDialog(getActivity(), BundleFactory.createBundle("paywall_come_from", "editor_watermark")
                        , new MultiTaskHandler(3));

                break;
            }

            default:
                break;
        }
    }
}
