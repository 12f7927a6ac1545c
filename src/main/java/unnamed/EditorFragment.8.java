package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

// EditorFragment: records undo and redo history for sticker and template changes, refreshes
// the layer list, handles back presses, saves the template, and shows fragments.
// Used here, declared elsewhere in the class:
//   public final String saveDrawableToFile(Drawable drawable)
//   public final void showCameraOptionsDialog()
//   public final void showStopEditingDialog()
//   public final void showSaveDraftDialog()
//   public final void showSaveResolutionDialog()
//   public final void updateLayerButton()
//   public final void applyHistoryChange(int action, BusinessCard copy)
//   public final void syncStickerStyles(TextJson textJson, StickerData stickerJson, boolean flag)
//   public final void loadStickerImage(String imagePath, StickerView view)
//   public final Gson getGson()
public class EditorFragment extends BaseFragment2 implements View.OnClickListener, ActionListener2, EditorCallback, ImageSaveListener, AdCallback {

    public StickerView textStickerView;
    public StickerView stickerView;
    public FrameLayout frameContainer;
    public LinearLayout contentLayout;
    public ImageLoader imageLoader;
    public Activity activity;
    public BusinessCard canvasView;
    public DesignRepository designRepository;
    public LinearLayout bottomBar;
    public RecordChecker callback;
    public LinearLayout emptyBar;
    public ImageView alignIcon;
    public LinearLayout imageLayout;
    public BusinessCard originalTemplate;
    public ImageView bgTransparentView;
    public ImageView iconView;
    public LayerAdapter editorPresenter;
    public ImageView actionIconView;
    public StickerView imageStickerView;
    public EditorHelper editorHelper;
    /**
     * Selects the action in applyTemplateChanges: 1, 2 or 3.
     */
    public int editMode = 1;
    public int orientation = ApiEndpoints.defaultPage;
    public String frameImagePath = "";
    public String backgroundImagePath = "";
    /**
     * -1 until saveTemplate has stored a row. After that it holds the id for updates.
     */
    public int lastTabIndex = -1;
    public boolean needsRefresh2 = false;
    public final int minWidth;
    /**
     * Holds BusinessCard clones, one per recorded edit.
     */
    public ArrayList undoStack;
    /**
     * Emptied whenever a new edit is recorded.
     */
    public ArrayList redoStack;
    public BackgroundJson backgroundSettings;
    public int currentStickerIndex;
    public ArrayList layerItems;
    public boolean isPanelVisible;
    public TextEditor editorSnapshot;
    public boolean hasPendingChanges;
    public Bitmap previewBitmap, snapshot3, backgroundBitmap, cachedImageBitmap2, cachedStickerBitmap3, cachedStickerBitmap4, backgroundBitmap2;
    public boolean hasChanges;
    public boolean isFromMyDesign;
    public boolean isCropMode;

    /**
     * Acts on editMode. Mode 1 asks about resolution or the watermark, mode 2 opens camera
     * options, and mode 3 hides the editing chrome. Any other value does nothing.
     */
    public final void applyTemplateChanges() {
        switch (editMode) {
            case 1:
                // Premium users go straight to resolution choice. Others are first asked whether
                // to remove the watermark.
                if (AppPrefs.getInstance().isPremium()) {
                    showSaveResolutionDialog();
                } else {
                    DialogBuilder dialog = DialogFactory.create("",
                            "Would you like to remove watermark?", "Yes", "No");
                    dialog.onActionListener=new ArrowAnimation(this,9);
                    // The dialog is shown only while the host activity is alive.
                    if (AppUtils2.isContextAlive(hostActivity)) {
                        DialogBuilder.show(dialog, hostActivity);
                    }
                }
                break;

            case 2:
                showCameraOptionsDialog();
                break;

            case 3:
                // Mode 3 does nothing unless all four views exist.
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
                    // The empty bar stays visible only for non-premium users.
                    if (AppPrefs.getInstance().isPremium()) {
                        emptyBar.setVisibility(View.GONE);
                    } else {
                        emptyBar.setVisibility(View.VISIBLE);
                    }
                }

                isCropMode = false;
                // Posting defers the action until the current call has returned, instead of
                // running it inline.
                new Handler().post(new DelayedAction(this, 1));
                break;
        }
    }

    @Override
    public final void showProgressDialog() {
        showProgressMessage(getString(R.string.loading_ad));
    }

    /**
     * The layer list is refreshed before the animation starts. isPanelVisible changes at once
     * rather than when the animation ends, so a back press during the slide already sees the new
     * state.
     */
    public final void animatePanel(boolean show) {
        try {
            refreshStickerList();
            isPanelVisible = show;

            if (show) {
                // With repeat 0, the slide plays once over 700 ms. Listener index 0 is for sliding
                // in and 1 for sliding out.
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
     * Records one history entry: a clone of originalTemplate with exactly one "changed" part set.
     * Ops 0 to 3 are image stickers, 4 to 7 stickers, 8 to 11 text, 12 the background and 14 the
     * layer order. Any Throwable is swallowed, and then no entry is pushed.
     */
    public final void recordStickerChange(int op, Sticker data) {
        try {
            if (originalTemplate == null || !AppUtils2.isContextAlive(activity)) {
                return;
            }
            // A new edit empties the redo history before anything else, so even a failed clone
            // below leaves the redo history empty.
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
                        newImageStickerJson = imageStickerView.createImageStickerInfo(data);
                        // Status 1 is set on ops 0, 4 and 8, status 3 on ops 2, 6 and 10, and
                        // status 2 on the odd ops.
                        newImageStickerJson.setStatus(1);
                        newImageStickerJson.toString();
                        changedDesign.setChangedImageStickerJson(newImageStickerJson);
                        applyHistoryChange(0, changedDesign);
                    }
                    // Each entry keeps only the part its op touched and nulls the other four, so
                    // undo and redo can tell which kind of change to revert. This clearing runs
                    // after applyHistoryChange has already been handed the copy.
                    changedDesign.setChangedStickerJson(null);
                    changedDesign.setChangedTextJson(null);
                    changedDesign.setChangedBackgroundJson(null);
                    changedDesign.setChangedLayerJson(null);
                    break;
                case 1:
                    if (changedDesign.getImageStickerJson() != null) {
                        for (ImageStickerJson j : changedDesign.getImageStickerJson()) {
                            // An update op is recorded only when the template already holds an
                            // entry whose id matches the sticker. The loop stops at the first
                            // match, so at most one history change is applied per call.
                            if (j != null && j.getId() != null && j.getId() == data.stickerId) {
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
                            if (j != null && j.getId() != null && j.getId() == data.stickerId) {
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
                            if (j != null && j.getId() != null && j.getId() == data.stickerId) {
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
                            if (j != null && j.getId() != null && j.getId() == data.stickerId) {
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
                            if (j != null && j.getId() != null && j.getId() == data.stickerId) {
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
                            if (j != null && j.getId() != null && j.getId() == data.stickerId) {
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
                        // Ops 8 to 11 require a TextSticker. Any other Sticker throws
                        // ClassCastException, the outer catch absorbs it, and nothing is pushed.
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
                            if (m != null && m.getId() != null && m.getId() == ((TextSticker) data).stickerId) {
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
                            if (m != null && m.getId() != null && m.getId() == ((TextSticker) data).stickerId) {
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
                            if (m != null && m.getId() != null && m.getId() == ((TextSticker) data).stickerId) {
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
                    // Builds a fresh BackgroundJson instead of storing backgroundSettings itself,
                    // so later edits to backgroundSettings do not alter this entry. A null
                    // backgroundSettings throws, and the catch drops the entry.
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
                    // The layer entry takes its positions from editorSnapshot, which must be
                    // filled before op 14 is recorded.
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
            // A clone is pushed for every op, including unknown ones and update ops whose sticker
            // id matched nothing. In those cases, no changed part was set here.
            undoStack.add(changedDesign);
            undoStack.size();
            try {
                if (AppUtils2.isContextAlive(activity) && isAdded()) {
                    // runOnUiThread runs the action at once when already on the UI thread and
                    // queues it otherwise. It is skipped once the fragment is detached or the
                    // activity is gone.
                    activity.runOnUiThread(new DelayedAction(this, 0));
                }
            } catch (Throwable e) { }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The layer list mirrors only stickerView, reversed, so the last sticker in that view's list
     * is shown first. A null layerItems skips the rebuild but still notifies the adapter and
     * updates the layer button.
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
     * A back press is handled in order: first closing the panel, then the fragment container, then
     * the exit dialogs. Each earlier step that applies ends the method.
     */
    public final void handleBack() {
        if (isPanelVisible) {
            boolean newPanelVisible = !isPanelVisible;
            animatePanel(newPanelVisible);
            return;
        }
        if (frameContainer != null && frameContainer.getVisibility() == View.VISIBLE) {
            try {
                // The pending font id is reset before the container's fragment is dismissed.
                FontSelectionFragment.pendingFontId = "";
                FragmentManager fm = getFragmentManager();
                if (fm != null && fm.C() > 0) {
                    fm.M();
                    // The sticker index is reset to -1 only when a fragment was actually
                    // dismissed. Otherwise control falls through to the dialogs.
                    currentStickerIndex = -1;
                    return;
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        if (needsRefresh2 || canvasView == null || canvasView.getPreviewOriginal()) {
            // isFromMyDesign decides between the stop-editing dialog and the save-draft dialog.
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

    public final void shakeStickers() {
        try {
            // Each view plays the 700 ms shake three times, once plus two repeats, for about 2100
            // ms in total. imageStickerView is not shaken.
            YoYo.with(Techniques.Shake).duration(700).repeat(2).playOn(textStickerView);
            YoYo.with(Techniques.Shake).duration(700).repeat(2).playOn(stickerView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the template from the live sticker views, not from originalTemplate. It saves
     * nothing when either canvasView or originalTemplate is null.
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
            // The sample image is set on originalTemplate even when the save below is skipped
            // because callback or designRepository is null.
            originalTemplate.setSampleImg(previewImage);
        }
        newTemplate.setSampleImg(previewImage);
        // Every saved template is marked offline and free with json id 0, whatever the source
        // template held.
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
            // A missing background or color is stored as "" rather than null.
            newBackgroundJson.setBackgroundColor(originalTemplate.getBackgroundJson() != null
                    && originalTemplate.getBackgroundJson().getBackgroundColor() != null
                    ? originalTemplate.getBackgroundJson().getBackgroundColor()
                    : "");
        }
        if (imageStickerView != null) {
            imageStickerView.getStickerCount();
            // Iterates over a copy of the sticker list, so changes to the view's list during
            // saveDrawableToFile do not disturb the loop.
            ArrayList<Sticker> imageStickers = new ArrayList<>(imageStickerView.getAllSticker());
            for (int i = 0; i < imageStickers.size(); i++) {
                if (imageStickerView != null) {
                    ImageStickerJson imageStickerJson = imageStickerView.createImageStickerData(imageStickers.get(i));
                    // Image and plain stickers are saved with their drawable written to a file.
                    // Text stickers are stored as models only.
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
                // Every sticker in textStickerView must be a TextSticker, or the cast throws out
                // of this method before anything is saved.
                TextJson textJson = ((TextSticker) textStickers.get(i)).toModel();
                newTextJsonList.add(textJson);
            }
        }
        newTemplate.setFrameJson(newFrameJson);
        newTemplate.setBackgroundJson(newBackgroundJson);
        newTemplate.setImageStickerJson(newImageStickerJsonList);
        newTemplate.setStickerJson(newStickerJsonList);
        newTemplate.setTextJson(newTextJsonList);
        if (callback != null && designRepository != null) {
            Uri uri = BusinessCardContentProvider.i;
            if (uri != null) {
                // lastTabIndex of -1 means this design has no stored row yet. After an insert, the
                // returned id is kept, so later saves update that same row. If the row no longer
                // exists, a new one is inserted and its id replaces the old one.
                if (lastTabIndex != -1) {
                    boolean exists = callback.exists(uri, lastTabIndex);
                    if (exists) {
                        designRepository.updateJson(lastTabIndex, getGson().toJson(newTemplate, BusinessCard.class));
                    } else {
                        lastTabIndex = Integer.valueOf(designRepository.insertJson(getGson().toJson(newTemplate, BusinessCard.class)));
                    }
                } else {
                    lastTabIndex = Integer.valueOf(designRepository.insertJson(getGson().toJson(newTemplate, BusinessCard.class)));
                }
            }
        }
        newTemplate.toString();
    }

    /**
     * Shows f in layoutTextFragment after dismissing whatever the fragment manager holds. It does
     * nothing once the activity is gone or the fragment is detached.
     */
    public final void showFragment(BaseFragment2 f) {
        try {
            if (AppUtils2.isContextAlive(getActivity()) && isAdded()) {
                try {
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null && fragmentManager.C() > 0) {
                        if (fragmentManager.C() > 2) {
                            for (int i = 0; i < fragmentManager.C(); i++) {
                                fragmentManager.M();
                            }
                        } else {
                            fragmentManager.M();
                        }
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                if (fragmentManager != null) {
                    BackStackRecord ft = new BackStackRecord(fragmentManager);
                    ft.b = R.anim.bottom_to_top_enter_anim;
                    ft.c = R.anim.bottom_to_top_exit_anim;
                    ft.d = 0;
                    ft.e = 0;
                    ft.c(f.getClass().getName());
                    ft.e(R.id.layoutTextFragment, f, f.getClass().getName());
                    ft.g(true);
                    try {
                        // The container slides in only when it is hidden: bottom to top in
                        // portrait and right to left otherwise. If it is already visible, f is
                        // swapped in without a container animation.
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
     * With no selected sticker, the image is added as a new sticker. A selected StickerItem gets
     * its image replaced through the loader at IMMEDIATE priority. Other selected sticker types
     * are left unchanged.
     */
    public final void handleStickerEdit(String imageUrl, StickerView targetView) {
        Sticker selected = targetView.getCurrentSticker();
        if (selected == null)
        {
            loadStickerImage(imageUrl, targetView);
            return;
        }

        if (selected instanceof StickerItem) {
            Objects.toString(selected.imageSource);
            selected.getWidth();
            selected.getHeight();
            imageLoader.loadImage(imageUrl, new StickerImageLoadListener(this,selected, imageUrl, targetView, 0),new ImageErrorListener(11),LoadPriority.IMMEDIATE);
            targetView.getChildCount();
        }

    }

}
