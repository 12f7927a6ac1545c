package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.sollalix.business.flyers.ui.SollaLixApplication;
import com.sollalix.business.flyers.ui.activity.ShareImgActivity;
import com.sollalix.business.flyers.ui.view.EasyFlipView;
import com.sollalix.business.flyers.ui.view.MyCardViewNew;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Editor screen for a flyer design. Text, image and other stickers live in three separate
 * StickerViews, and most edit commands go to whichever one matches the selected sticker and active
 * layer.
 */
public class FlyerEditorFragment extends BaseFragment implements View.OnClickListener, OnStickerEventListener, OnTemplateLoadListener, AdShowListener, OnLayerChangeListener {
    /**
     * Static, so every instance shares it. createTextJson multiplies its default text size by this
     * value, so a value of 0 gives new text a size of 0.
     */
    public static float defaultScale;
    public StickerView textStickerView;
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
    public ImageLoader imageLoader;
    public String cropImagePath;
    public PanelState textPanelState;
    public PanelState imagePanelState;
    public OptionAdapter optionAdapter;
    public OptionAdapter secondaryOptionAdapter;
    public DesignSnapshot lastSnapshot;
    public Activity activity;
    public FrameLayout stickerContainer;
    public ImagePicker cameraHandler;
    public EditorPresenter editorPresenter;
    public LinearLayout overlayLayout;
    public ImageView backIcon;
    public MediaHelper mediaHelper;
    public LinearLayout watermarkLayout;
    public EasyFlipView flipView;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView layerButton;
    public ImageView lockButton;
    public ImageView doneButton;
    public ImageView flipIcon;
    public LinearLayout imageLayout;
    public ImageView backgroundImage;
    public ImagePicker galleryHandler;
    public ImageView overlayIcon;
    public ImageView alignIcon;
    public ImageView frameImage;
    public AdsHelper adsHelper;
    public ImageView previewImage;
    public StickerView imageStickerView;
    public BrandInfo brandData;
    public int imageRequestType = 1;
    public int imageTarget = 1;
    public boolean positionLocked = false;
    public int pickerMode = 1;
    public boolean isFromAmScreen = false;
    public int currentMode = Editor.MODE_MAIN;
    public String frameImagePath = "";
    public String backgroundImagePath = "";
    public int selectedColor = -1;
    public int selectedIndex = -1;
    public boolean isPanelVisible = false;
    public boolean hasChanges = false;
    public boolean isSaving = false;
    public Sticker selectedSticker = null;
    /**
     * Layer ids compared against activeLayer. They are fixed at 1, 2 and 3 in the constructor.
     */
    public final int textLayer;
    public final int imageLayer;
    public final int mainLayer;
    public int activeLayer;
    public ArrayList undoStack;
    public ArrayList redoStack;
    public int stickerIdCounter;
    public BackgroundJson backgroundSettings;
    public int imageRequestCode;
    public ArrayList layerItems;
    public boolean isProcessing;
    public DesignData designData;
    public ArrayList changedStickers;
    public boolean shareRequested;
    public boolean isResumed;
    public String logoSource;
    /**
     * Keeps the "Unlock your position" message to one showing per locked streak. Any command run
     * while unlocked clears it, so the message can appear again after the next lock.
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
    public int currentPage;
    public DesignSnapshot snapshot;
    public boolean isExporting;
    public boolean isFirstLoad;
    public boolean isEdited;
    public boolean isShareOpened;
    public boolean isAdShown;
    public boolean isPaused;
    public final EditorCallback editorCallback;

    public FlyerEditorFragment() {
        textLayer = 1;
        imageLayer = 2;
        mainLayer = 3;
        // -1 matches none of the layer ids, so edit commands go to stickerView until a layer is
        // chosen.
        activeLayer = -1;
        undoStack = new ArrayList<>();
        redoStack = new ArrayList<>();
        stickerIdCounter = 0;
        backgroundSettings = new BackgroundJson();
        imageRequestCode = -1;
        layerItems = new ArrayList<>();
        isProcessing = false;
        designData = new DesignData();
        changedStickers = new ArrayList<>();
        shareRequested = false;
        // Starts true, so a share requested before the first pause can still open.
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
        snapshot = new DesignSnapshot();
        isExporting = false;
        isFirstLoad = true;
        isEdited = false;
        isShareOpened = false;
        isAdShown = false;
        isPaused = false;
        editorCallback = new EditorCallback(this, 2);
    }

    /**
     * Acts only when the fragment is resumed and a share was requested. The request flag is
     * cleared first, so a second call for the same save does nothing.
     */
    public static void openShareScreen(FlyerEditorFragment fragment, String path) {
        if (fragment.isResumed && fragment.shareRequested) {
            fragment.shareRequested = false;
            // A null or empty path means the save produced no file. The user gets a retry message
            // instead of an empty share screen.
            if (path != null && path.length() != 0) {
                fragment.isSaving = false;
                try {
                    fragment.hideProgress();
                    if (ContextUtils.isAlive(fragment.activity)) {
                        Intent intent = new Intent(fragment.activity, ShareImgActivity.class);
                        intent.putExtra("img_path", path);
                        // The share screen receives the image path and the current orientation
                        // under these extra keys.
                        intent.putExtra("oriation", fragment.getResources().getConfiguration().orientation);
                        // Set before leaving, so returning from the share screen can be told apart
                        // from other resumes.
                        fragment.isShareOpened = true;
                        fragment.prepareToLeave();
                        fragment.startActivity(intent);
                    }
                } catch (Throwable e) {
                    fragment.showErrorMessage("Please try again.");
                    e.printStackTrace();
                }
            } else {
                fragment.showErrorMessage("Please try again.");
            }
        }
    }

    public static void showPermissionSettingsDialog(FlyerEditorFragment fragment) {
        // No dialog is shown once the activity is gone.
        if (ContextUtils.isAlive(fragment.activity)) {
            EditorDialog dialog = ConfirmDialogFactory.create("Need Permissions",
                    "This app needs permission to use this feature. You can grant them in app settings.",
                    "GOTO SETTINGS", "Cancel");
            dialog.listener = new ConfirmListener(fragment, 2);
            EditorDialog.show(dialog, fragment.activity);
        }
    }

    /**
     * Builds the default text sticker at (20, 20), black ("#000000"), light Chivo font, no
     * rotation. With defaultScale 1.5 the size is 1.5 * 20 = 30.
     */
    public static TextJson createTextJson(String text) {
        TextJson textJson = new TextJson();
        Float position = 20.0F;
        textJson.setXPos(position);
        textJson.setYPos(position);
        textJson.setText(text);
        textJson.setSize(defaultScale * 20.0F);
        textJson.setColor(String.format("#%06X", Integer.valueOf(0)));
        textJson.setTextAlign(2);
        textJson.setFontName("fonts/Chivo-Light.ttf");
        textJson.setAngle(0.0);
        return textJson;
    }

    // True when the values are missing, not a 3x3 matrix, or all zero.
    public static boolean isEmptyMatrix(float[] values) {
        if (values != null && values.length == 9) {
            boolean hasNonZero = false;
            // There is no early exit; every value is checked. -0.0 equals 0.0, so it counts as
            // zero. NaN is never equal to 0.0, so it counts as non-zero.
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
     * A solid color replaces any background image. Both the saved image and the path are cleared
     * before the color is stored.
     */
    public final void applyBackgroundColor(int color) {
        hasChanges = true;
        SelectedCatalog.backgroundColor = color;
        BackgroundJson settings = this.backgroundSettings;
        if (settings != null) {
            settings.setBackgroundImage("");
        }
        backgroundImagePath = "";
        // Color 0 (fully transparent) is stored with its alpha as "#00000000". Any other color
        // keeps only its RGB bits, so 0x80FF0000 is stored as "#FF0000".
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
            // Clears the bitmap so the new background color is not covered by the old image.
            background.setImageBitmap(null);
            this.backgroundImage.setBackgroundColor(color);
        }
        // Reports the change through the sticker event handler with action code 12 and no sticker.
        onStickerAction(12, null);
    }

    /**
     * With no current sticker the image is added as a new one. A current sticker that is not an
     * ImageSticker is left unchanged.
     */
    public final void replaceImage(String path, StickerView view) {
        Sticker currentSticker = view.getCurrentSticker();
        if (currentSticker == null) {
            addImageSticker(path, view);
            return;
        }
        if (currentSticker instanceof ImageSticker) {
            Objects.toString(currentSticker.name);
            currentSticker.getWidth();
            currentSticker.getHeight();
            // Loads with immediate priority. ReplaceImageCallback receives the sticker, path and
            // view, so the swap happens when the bitmap arrives, not here.
            imageLoader.loadBitmap(path, new ReplaceImageCallback(this, currentSticker, path, view, 1), new LoadErrorListener(12), LoadPriority.IMMEDIATE);
            view.getChildCount();
        }
    }

    /**
     * Every move, zoom, rotate, flip and order command follows the same dispatch. It uses the text
     * view for a selected TextSticker on the text layer, then the image view for a selected
     * ImageSticker on the image layer, and otherwise stickerView. When the position is locked,
     * nothing moves.
     */
    public final void moveStickerUp() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && activeLayer == textLayer) {
                    view.moveUp();
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof ImageSticker && activeLayer == imageLayer) {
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
     * Same rules as replaceImage, but the loaded bitmap goes to StickerImageCallback.
     */
    public final void replaceStickerImage(String path, StickerView view) {
        Sticker currentSticker = view.getCurrentSticker();
        if (currentSticker == null) {
            addImageSticker(path, view);
            return;
        }
        if (currentSticker instanceof ImageSticker) {
            Objects.toString(currentSticker.name);
            currentSticker.getWidth();
            currentSticker.getHeight();
            imageLoader.loadBitmap(path, new StickerImageCallback(this, currentSticker, path, view), new LoadErrorListener(10), LoadPriority.IMMEDIATE);
            view.getChildCount();
        }
    }

    public final void moveStickerDown() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && activeLayer == textLayer) {
                    view.moveDown();
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof ImageSticker && activeLayer == imageLayer) {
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
     * There is no fallback here. Without a current ImageSticker, nothing is loaded or added.
     */
    public final void updateImageSticker(String path, StickerView view) {
        Sticker currentSticker = view.getCurrentSticker();
        if (currentSticker instanceof ImageSticker) {
            Objects.toString(currentSticker.name);
            currentSticker.getWidth();
            currentSticker.getHeight();
            imageLoader.loadBitmap(path, new ImageStickerCallback((ImageSticker) currentSticker, path, view), new LoadErrorListener(5), LoadPriority.IMMEDIATE);
            view.getChildCount();
        }
    }

    /**
     * Hides the border and icons of the chosen view and reports the current sticker with a
     * per-layer action code (11 text, 3 image, 7 other). Unlike the move commands, a branch whose
     * view is null does nothing; it does not fall back to stickerView.
     */
    public final void hideStickerHandles() {
        if (!positionLocked) {
            lockMessageShown = false;
            Sticker sticker = this.selectedSticker;
            if (sticker != null && sticker instanceof TextSticker && activeLayer == textLayer) {
                StickerView view = textStickerView;
                if (view != null) {
                    view.showBorder = false;
                    view.showIcons = false;
                    view.postInvalidate();
                    onStickerAction(11, textStickerView.getCurrentSticker());
                }
            } else if (sticker != null && sticker instanceof ImageSticker && activeLayer == imageLayer) {
                StickerView imageView = this.imageStickerView;
                if (imageView != null) {
                    imageView.showBorder = false;
                    imageView.showIcons = false;
                    imageView.postInvalidate();
                    onStickerAction(3, this.imageStickerView.getCurrentSticker());
                }
            } else {
                StickerView view = stickerView;
                if (view != null) {
                    view.showBorder = false;
                    view.showIcons = false;
                    view.postInvalidate();
                    onStickerAction(7, stickerView.getCurrentSticker());
                }
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    /**
     * Request codes 2, 4, 6, 8 and 10 place the picked image as a sticker according to
     * imageTarget. Code 5 sets it as the background, and any other code ignores it.
     */
    public final void onImagePicked(String path) {
        int requestCode = this.imageRequestCode;
        int target = imageTarget;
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
        // imageTarget 0 replaces the image in imageStickerView, 1 inserts into stickerView, 2 adds
        // to stickerView and marks the design changed. Other values do nothing.
        if (target != 0) {
            if (target != 1) {
                if (target == 2) {
                    hasChanges = true;
                    addImageSticker(path, stickerView);
                }
            } else {
                insertImageSticker(path, stickerView);
            }
        } else {
            replaceStickerImage(path, imageStickerView);
        }
    }

    public final void moveStickerLeft() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && activeLayer == textLayer) {
                    view.moveLeft();
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof ImageSticker && activeLayer == imageLayer) {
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
     * asks for CAMERA and READ_EXTERNAL_STORAGE. Mode 1 on API 33 or later gives an empty list.
     */
    public final void requestMediaPermissions() {
        if (ContextUtils.isAlive(activity)) {
            ArrayList<String> list = new ArrayList<>();
            int mode = this.pickerMode;
            // Modes 1 and 3 never ask for the camera.
            if (mode != 1 && mode != 3) {
                list.add("android.permission.CAMERA");
            }
            int sdk = Build.VERSION.SDK_INT;
            // READ_EXTERNAL_STORAGE is requested only below API 33, where Android still uses it
            // for media access.
            if (sdk < 33) {
                list.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            // WRITE_EXTERNAL_STORAGE is requested only below API 29, before scoped storage.
            if (sdk < 29) {
                list.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            Dexter.withContext(activity).withPermissions(list).withListener(new MediaPermissionsListener(this, 3)).withErrorListener(new PermissionErrorListener(5))
                    .onSameThread().check();
        }
    }

    public final void moveStickerRight() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && activeLayer == textLayer) {
                    view.moveRight();
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof ImageSticker && activeLayer == imageLayer) {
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
     * Does nothing until overlayIcon and all three sticker views exist.
     */
    public final void prepareForExport() {
        if (overlayIcon == null) {
            return;
        }
        if (textStickerView != null && imageStickerView != null && stickerView != null) {
            // The watermark is hidden (8 = GONE) only for premium users with Editor.isWatermarkOff
            // set. Otherwise it is shown (0 = VISIBLE). The overlay is hidden in both cases.
            if (AppPreferences.getInstance().isPremium() && Editor.isWatermarkOff) {
                View watermark = this.watermarkLayout;
                if (watermark != null) {
                    watermark.setVisibility(8);
                }
                View overlay = this.overlayLayout;
                if (overlay != null) {
                    overlay.setVisibility(8);
                }
            } else {
                View watermark = this.watermarkLayout;
                if (watermark != null) {
                    watermark.setVisibility(0);
                }
                View overlay = this.overlayLayout;
                if (overlay != null) {
                    overlay.setVisibility(8);
                }
            }
            overlayIcon.setVisibility(8);
            // Posted, not run inline, so the export task runs after the current message, once the
            // visibility changes above have been applied.
            new Handler().post(new EditorTask(this, 4));
        }
    }

    public final void zoomStickerIn() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && activeLayer == textLayer) {
                    view.zoomIn();
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof ImageSticker && activeLayer == imageLayer) {
                    imageView.zoomIn();
                    return;
                }
            }
            StickerView view1 = stickerView;
            if (view1 != null) {
                view1.zoomIn();
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    /**
     * The file name is the current time in milliseconds. A null drawable gives "". Any other
     * drawable must be a BitmapDrawable, or the cast throws ClassCastException.
     */
    public final String saveDrawableToFile(Drawable drawable) {
        String name = Long.valueOf(System.currentTimeMillis()).toString();
        if (drawable != null) {
            return UrlUtils.getSavedPath(UrlUtils.saveBitmap(activity, ((BitmapDrawable) drawable).getBitmap(), SollaLixApplication.saveFolder, name,
                    Bitmap.CompressFormat.PNG));
        }
        return "";
    }

    public final void rotateSticker(float angle) {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && activeLayer == textLayer) {
                    view.rotate(angle);
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof ImageSticker && activeLayer == imageLayer) {
                    imageView.rotate(angle);
                    return;
                }
            }
            StickerView view1 = stickerView;
            if (view1 != null) {
                view1.rotate(angle);
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    public final void loadBackgroundImage(ImageView view, String path) {
        // A null or empty path keeps the current background.
        if (path != null && path.length() != 0) {
            View background = this.backgroundImage;
            if (background != null) {
                // Clears any color set by applyBackgroundColor so it does not show around the
                // loaded image.
                background.setBackgroundColor(0);
            }
            imageLoader.loadInto(view, path, new BackgroundLoadCallback(this, path, 0));
        }
    }

    public final void zoomStickerOut() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && activeLayer == textLayer) {
                    view.zoomOut();
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof ImageSticker && activeLayer == imageLayer) {
                    imageView.zoomOut();
                    return;
                }
            }
            StickerView view1 = stickerView;
            if (view1 != null) {
                view1.zoomOut();
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    public final void loadFrameImage(String path) {
        if (path != null && path.length() != 0) {
            // A null or empty path leaves the frame image as it is.
            imageLoader.loadInto(frameImage, path, new ImageLoadListener(6));
        }
    }

    public final void flipSticker(boolean value) {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && activeLayer == textLayer) {
                    view.flip(value);
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof ImageSticker && activeLayer == imageLayer) {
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

    public final void setSoftwareLayer(boolean software) {
        View view = cardView;
        if (view != null) {
            if (software) {
                // 1 is LAYER_TYPE_SOFTWARE and 0 is LAYER_TYPE_NONE. The choice applies to the
                // whole card view.
                view.setLayerType(1, null);
            } else {
                view.setLayerType(0, null);
            }
        }
    }

    public final void bringStickerToFront() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && activeLayer == textLayer) {
                    view.bringToFront();
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof ImageSticker && activeLayer == imageLayer) {
                    imageView.bringToFront();
                    return;
                }
            }
            StickerView view1 = stickerView;
            if (view1 != null) {
                view1.bringToFront();
            }
        } else if (!lockMessageShown) {
            showMessage("Unlock your position");
            lockMessageShown = true;
        }
    }

    public final void showCameraOptions() {
        ArrayList list = new ArrayList<>();
        list.add("Capture Image");
        list.add("Choose Image");
        EditorDialog dialog = ListDialogFactory.create(list, "Camera Options:");
        dialog.listener = new OptionListener(this, 2);
        // The dialog is built first but shown only while the activity is alive and the fragment is
        // attached.
        if (ContextUtils.isAlive(activity) && isAdded()) {
            EditorDialog.show(dialog, activity);
        }
    }

    public final void sendStickerToBack() {
        if (!positionLocked) {
            lockMessageShown = false;
            StickerView view = textStickerView;
            if (view != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof TextSticker && activeLayer == textLayer) {
                    view.sendToBack();
                    return;
                }
            }
            StickerView imageView = this.imageStickerView;
            if (imageView != null) {
                Sticker sticker = this.selectedSticker;
                if (sticker != null && sticker instanceof ImageSticker && activeLayer == imageLayer) {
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
     * Target picks which stored color starts selected: 0 background, 1 image, 2 text, 3 shadow, 4
     * border. Any other target opens with the dialog's own default.
     */
    public final void showColorPicker(int target) {
        try {
            if (ContextUtils.isAlive(activity) && isAdded()) {
                ColorPickerDialog dialog = ColorPickerDialog.newInstance(activity);
                if (dialog != null) {
                    dialog.listener = new ColorPickListener(this, target);
                    if (target != 0) {
                        if (target != 1) {
                            if (target != 2) {
                                if (target != 3) {
                                    if (target == 4) {
                                        dialog.selectedColor = SelectedCatalog.borderColor;
                                    }
                                } else {
                                    String shadowColor = SelectedCatalog.shadowColor;
                                    // An empty or null shadow color keeps the dialog default
                                    // instead of handing "" to Color.parseColor.
                                    if (shadowColor != null && !shadowColor.isEmpty()) {
                                        dialog.selectedColor = Color.parseColor(ContextUtils.toColorString(SelectedCatalog.shadowColor));
                                    }
                                }
                            } else {
                                String textColor = SelectedCatalog.textColor;
                                if (textColor != null && !textColor.isEmpty()) {
                                    String textColor1 = SelectedCatalog.textColor;
                                    if (textColor1 != null) {
                                        // An 8-character text color goes through the ARGB
                                        // conversion, any other length through the RGB one.
                                        if (textColor1.length() == 8) {
                                            dialog.selectedColor = Color.parseColor(ColorUtils.argbToColorString(textColor1));
                                        } else {
                                            dialog.selectedColor = Color.parseColor(ColorUtils.rgbToColorString(textColor1));
                                        }
                                    }
                                }
                            }
                        } else {
                            dialog.selectedColor = SelectedCatalog.imageColor;
                        }
                    } else {
                        dialog.selectedColor = SelectedCatalog.backgroundColor;
                    }
                    // Not cancelable, so the dialog closes only through its own controls.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Crops only the current ImageSticker in stickerView, and only when it has a non-empty image
     * path.
     */
    public final void cropSelectedImage() {
        StickerView view = stickerView;
        if (view != null) {
            Sticker currentSticker = view.getCurrentSticker();
            if (currentSticker instanceof ImageSticker) {
                try {
                    String path = currentSticker.imagePath;
                    if (path != null && path.length() > 0) {
                        cropImagePath = resolveImagePath(currentSticker.imagePath);
                        // The sticker's shape type is stored globally, together with the request
                        // type, before the cropper opens.
                        SelectedCatalog.shapeType = currentSticker.shapeType;
                        imageRequestType = 3;
                        openImageCropper();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void showStopEditingDialog() {
        // Any failure while building or showing the dialog is logged and nothing is shown.
        try {
            EditorDialog dialog = ConfirmDialogFactory.create(getString(com.sollalix.business.flyers.R.string.dialog_confirm),
                    getString(com.sollalix.business.flyers.R.string.stop_editing_dialog),
                    getString(com.sollalix.business.flyers.R.string.yes),
                    getString(com.sollalix.business.flyers.R.string.no));
            dialog.listener = new OptionListener(this, 3);
            if (ContextUtils.isAlive(activity) && isAdded()) {
                EditorDialog.show(dialog, activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
