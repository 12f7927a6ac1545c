package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.sollalix.business.flyers.ui.view.MyCardViewNew;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;
import com.google.android.material.snackbar.Snackbar;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Fragment that edits a template: its text, stickers, background and layers.
 */
public class FlyerEditorFragment extends BaseFragment
        implements View.OnClickListener,
        OnStickerEventListener,
        OnLayerChangeListener,
        OnTemplateLoadListener,
        AdShowListener {

    /**
     * Sticker view holding the text stickers.
     */
    public StickerView textStickerView;

    /**
     * Sticker view holding the image stickers.
     */
    public StickerView stickerView;

    /**
     * Card view that hosts the canvas; also used as the snackbar anchor.
     */
    public MyCardViewNew cardView;

    public LinearLayoutCompat imagePanel;

    public LinearLayoutCompat stickerPanel;

    public LinearLayoutCompat fontPanel;

    public LinearLayoutCompat backgroundPanel;

    public LinearLayoutCompat colorPanel;

    public LinearLayoutCompat graphicsButton;

    public BusinessCardStore designRepository;

    public String imagePath;

    /**
     * Activity used for dialogs and messages.
     */
    public Activity activity;

    public FrameLayout frameContainer;

    /**
     * Template whose size decides the offered save resolutions.
     */
    public TemplateJson canvasView;

    public ImageLoader imageLoader;

    public LinearLayout bottomBar;

    public DatabaseUtils callback;

    public LinearLayout emptyBar;

    public ImageView previewImage;

    /**
     * Button that opens the layer list.
     */
    public ImageView layerButton;

    /**
     * Layout used as the anchor for messages.
     */
    public LinearLayout imageLayout;

    /**
     * Template data that history changes are applied to.
     */
    public TemplateJson originalTemplate;

    public ImageView BgTransparentView;

    public int currentMode = 1;

    public String frameImagePath = "";

    /**
     * Set whenever the user changes something in the editor.
     */
    public boolean cropPending = false;

    /**
     * Set after a history change has been applied to the template.
     */
    public boolean needsRefresh2 = false;

    public Sticker selectedSticker = null;

    /**
     * Counter for the ids of newly added stickers.
     */
    public int stickerIdCounter;

    public BackgroundJson backgroundSettings;

    public int currentStickerIndex;

    /**
     * A null or empty list disables the layer button.
     */
    public ArrayList layerItems;

    public Bitmap cachedImageBitmap1;

    public Bitmap cachedImageBitmap2;

    public Bitmap cachedStickerBitmap1;

    public Bitmap cachedStickerBitmap2;

    public Bitmap cachedStickerBitmap3;

    public Bitmap cachedBitmap;

    public Bitmap backgroundBitmap;

    public Bitmap backgroundBitmap2;

    /**
     * Decides which of the two bottom bars is shown.
     */
    public boolean isCropMode;

    /**
     * Internal listener for editor dialogs.
     */
    public final EditorCallbacks actionListener;

    /**
     * Applies a font to the currently selected text sticker.
     *
     * @param index The position of the font in the font list
     * @param fontName The name of the font to apply
     * @param typeface The Typeface to use for rendering
     */
    public final void updateTextFont(int index, String fontName, Typeface typeface) {
        // The font name is stored even when no text sticker is selected.
        SelectedCatalog.fontName = fontName;
        cropPending = true;
        try {
            StickerView textStickerView2 = this.textStickerView;
            if (textStickerView2 != null) {
                Sticker w = textStickerView2.getCurrentSticker();
                if (w != null && (w instanceof TextDrawable)) {
                    TextDrawable thisStickerDrawable = (TextDrawable) w;
                    // buildLayout has to follow the typeface change and precede the redraw, so the
                    // text is measured with the new font. 11 is the value that applyHistoryChange
                    // treats as a text update.
                    thisStickerDrawable.paint.setTypeface(typeface);
                    thisStickerDrawable.fontName = fontName;
                    ((TextDrawable) w).buildLayout();
                    // postInvalidate only schedules the redraw, so it can be called from any
                    // thread.
                    this.textStickerView.postInvalidate();
                    recordStickerChange(11, w);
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
            DialogBuilder confirmDialog = ConfirmDialogs.newInstance("Do you want to save template in draft?", "Save as Draft", "Discard");
            confirmDialog.listener = new EditorCallbacks(this, 3);
            // The dialog is shown only while the activity is alive and the fragment is attached.
            // Otherwise the call does nothing and raises nothing.
            if (ActivityUtils.isContextAlive(activity) && isAdded()) {
                DialogBuilder.show(confirmDialog, activity);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Applies a color to the currently selected image sticker and clears its fill color.
     *
     * @param filterWidth The color value to apply
     */
    public final void applyImageFilter(int filterWidth) {
        this.cropPending = true;
        SelectedCatalog.stickerFillColor = "";
        StickerView stickerView2 = this.stickerView;
        if (stickerView2 != null) {
            Sticker s = stickerView2.getCurrentSticker();
            if (s != null && (s instanceof StickerDrawable)) {
                SelectedCatalog.stickerColor = ActivityUtils.toHexColor(filterWidth);
                // The fill is cleared here, before the new color is applied, so the sticker ends
                // with the color filter and no fill. A failure in this block is only logged, and
                // the color is still applied.
                try {
                    SelectedCatalog.stickerFillColor = "";
                    this.cropPending = true;
                    StickerView stickerView3 = this.stickerView;
                    if (stickerView3 != null) {
                        Sticker s2 = stickerView3.getCurrentSticker();
                        if (s2 != null && (s2 instanceof StickerDrawable)) {
                            // The fill is cleared with the same value that applyImageOpacity uses
                            // to reset the color.
                            s2.fillColor = -2;
                            this.stickerView.applyFillColor(-2, s2);
                            this.stickerView.postInvalidate();
                            if (ActivityUtils.isContextAlive(getActivity()) && isAdded()) {
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                if (fragmentManager != null) {
                                    StickerMainFragment eF = (StickerMainFragment) fragmentManager.findFragmentByTag(StickerMainFragment.class.getName());
                                    if (eF != null) {
                                        eF.updateFillColorSelection();
                                    }
                                }
                            }
                            refreshStickerList();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                s.useColor = true;
                s.selectedColor = filterWidth;
                this.stickerView.applyColorFilter(filterWidth, s);
                this.stickerView.postInvalidate();
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    StickerMainFragment eF2 = (StickerMainFragment) supportFragmentManager.findFragmentByTag(StickerMainFragment.class.getName());
                    if (eF2 != null) {
                        eF2.updateColorSelection();
                    }
                }
                // 7 is the value that applyHistoryChange treats as a sticker update.
                recordStickerChange(7, s);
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
        // Returns without showing anything once the activity is gone or the fragment is detached.
        if (!ActivityUtils.isContextAlive(getActivity()) || !isAdded()) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm != null) {
            TextEditDialog dialog = new TextEditDialog();
            Bundle args = new Bundle();
            // The dialog receives the text and the update flag under these two keys.
            args.putString("ip_text", text);
            args.putBoolean("is_update", isEditMode);
            dialog.setArguments(args);
            // Style 0 is DialogFragment.STYLE_NORMAL, and the theme decides how the dialog fills
            // the screen.
            dialog.setStyle(0, com.sollalix.business.flyers.R.style.FullScreenDialog);
            dialog.textChangeListener = this;
            // Tagged with its class name, the same scheme used here to look up other fragments.
            dialog.show(fm, TextEditDialog.class.getName());
        }
    }

    /**
     * Applies a fill color to the currently selected image sticker and clears its color.
     *
     * @param opacity The fill color value to apply
     */
    public final void applyImageOpacity(int opacity) {
        this.cropPending = true;
        SelectedCatalog.stickerColor = "";
        StickerView stickerView2 = this.stickerView;
        if (stickerView2 != null) {
            Sticker s = stickerView2.getCurrentSticker();
            if (s != null && (s instanceof StickerDrawable)) {
                SelectedCatalog.stickerFillColor = ActivityUtils.toHexColor(opacity);
                s.useFillColor = true;
                s.fillColor = opacity;
                this.stickerView.applyFillColor(opacity, s);
                this.stickerView.postInvalidate();
                // Runs after the fill has been applied, so the color filter is reset and the fill
                // stays. A failure here is only logged, and the fill remains.
                try {
                    SelectedCatalog.stickerColor = "";
                    this.cropPending = true;
                    StickerView stickerView3 = this.stickerView;
                    if (stickerView3 != null) {
                        Sticker s2 = stickerView3.getCurrentSticker();
                        if (s2 != null && (s2 instanceof StickerDrawable)) {
                            s2.selectedColor = -2;
                            this.stickerView.applyColorFilter(-2, s2);
                            this.stickerView.postInvalidate();
                            if (ActivityUtils.isContextAlive(getActivity()) && isAdded()) {
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                if (fragmentManager != null) {
                                    StickerMainFragment eF = (StickerMainFragment) fragmentManager.findFragmentByTag(StickerMainFragment.class.getName());
                                    if (eF != null) {
                                        eF.updateColorSelection();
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
                    StickerMainFragment eF2 = (StickerMainFragment) supportFragmentManager.findFragmentByTag(StickerMainFragment.class.getName());
                    if (eF2 != null) {
                        eF2.updateFillColorSelection();
                    }
                }
                // 7 is the value that applyHistoryChange treats as a sticker update.
                recordStickerChange(7, s);
                refreshStickerList();
            }
        }
    }

    /**
     * Offers Original and HD save resolutions, or asks for confirmation when the
     * canvas is already 2048 pixels or larger on one side.
     */
    public final void showSaveResolutionDialog() {
        TemplateJson cardView2 = this.canvasView;
        if (cardView2 != null) {
            // The choice is skipped when either side is 2048 or more. A 2048 × 1000 canvas only
            // gets the confirmation, while a 2047 × 2047 canvas gets both options.
            if (cardView2.getWidth() >= 2048.0f || this.canvasView.getHeight() >= 2048.0f) {
                // Large canvas: ask for confirmation only
                try {
                    DialogBuilder confirmDialog = ConfirmDialogs.newInstanceWithTitle(getString(com.sollalix.business.flyers.R.string.dialog_confirm), getString(com.sollalix.business.flyers.R.string.save_dialog), getString(com.sollalix.business.flyers.R.string.yes), getString(com.sollalix.business.flyers.R.string.no));
                    confirmDialog.listener = new StickerEventListener(this, 1);
                    // Same guard as the other dialogs: nothing is shown once the activity is gone
                    // or the fragment is detached.
                    if (ActivityUtils.isContextAlive(this.activity) && isAdded()) {
                        DialogBuilder.show(confirmDialog, this.activity);
                    }
                } catch (Throwable th3) {
                    th3.printStackTrace();
                }
            } else {
                // Show resolution options
                try {
                    // For a 1080 × 1350 canvas the options read "Original (1080 × 1350)" and "HD
                    // (2160 × 2700)". Sizes are truncated, so a width of 1080.7 shows as 1080 and
                    // as 2161 in HD.
                    ArrayList<String> sizes = new ArrayList<>();
                    sizes.add("Original (" + ((int) (this.canvasView.getWidth() * 1.0f)) + " × " + ((int) (this.canvasView.getHeight() * 1.0f)) + ")");
                    sizes.add("HD (" + ((int) (this.canvasView.getWidth() * 2.0f)) + " ×" + " " + ((int) (this.canvasView.getHeight() * 2.0f)) + ")");
                    DialogBuilder optionsDialog = OptionsDialogFragment.newInstance(sizes, "Select option");
                    optionsDialog.listener = new EditorCallbacks(this, 0);
                    if (ActivityUtils.isContextAlive(this.activity) && isAdded()) {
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
        this.cropPending = true;
        StickerView stickerView2 = this.textStickerView;
        if (stickerView2 != null) {
            Sticker w = stickerView2.getCurrentSticker();
            if (w != null && (w instanceof TextDrawable)) {
                // Acts only when the selected sticker is text. Unlike hideStickerHandles, it also
                // resets the guide flags and records no change.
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
        this.cropPending = true;
        StickerView stickerView2 = this.textStickerView;
        if (stickerView2 != null) {
            Sticker w = stickerView2.getCurrentSticker();
            if (w != null && (w instanceof TextDrawable)) {
                TextDrawable thisStickerDrawable = (TextDrawable) w;
                // buildLayout must follow setAlignment so the redraw uses the new alignment.
                thisStickerDrawable.setAlignment(alignment);
                thisStickerDrawable.buildLayout();
                this.textStickerView.postInvalidate();
                // 11 is the value that applyHistoryChange treats as a text update.
                recordStickerChange(11, w);
            }
        }
    }

    /**
     * Shows a snackbar with the given message on the card view.
     *
     * @param resId The string resource ID for the message
     */
    public final void showSnackbar(int resId) {
        if (ActivityUtils.isContextAlive(this.activity)) {
            MyCardViewNew myCardViewNew = this.cardView;
            if (myCardViewNew != null) {
                Activity activity = this.activity;
                try {
                    if (ActivityUtils.isContextAlive(activity)) {
                        // Duration 0 is Snackbar.LENGTH_LONG.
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
        // Nothing is shown when the activity is gone or the layout is null.
        if (ActivityUtils.isContextAlive(this.activity) && this.imageLayout != null) {
            ActivityUtils.showSnackbar(activity, this.imageLayout, message);
        }
    }

    /**
     * Same steps as updateTextFont, with a log line added.
     */
    public final void onTextBrandFontChange(int pos, String fontName, Typeface typeface) {
        Log.i("NEWEditorFragment", "OnTextBrandFontChange: " + fontName);
        SelectedCatalog.fontName = fontName;
        this.cropPending = true;
        try {
            StickerView stickerView2 = this.textStickerView;
            if (stickerView2 != null) {
                Sticker w = stickerView2.getCurrentSticker();
                if (w != null && (w instanceof TextDrawable)) {
                    TextDrawable thisStickerDrawable = (TextDrawable) w;
                    thisStickerDrawable.paint.setTypeface(typeface);
                    thisStickerDrawable.fontName = fontName;
                    ((TextDrawable) w).buildLayout();
                    this.textStickerView.postInvalidate();
                    recordStickerChange(11, w);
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
        // Premium hides both bars. Otherwise exactly one bar is shown: the bottom bar in crop
        // mode, the empty bar outside it.
        if (AppPreferences.getInstance().isPremium()) {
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
     * @param textSize The color value to apply
     */
    public final void applyTextSize(int textSize) {
        // The value is a color, whatever the parameter name: it is stored as textColor and set as
        // the text fill color.
        SelectedCatalog.textColor = textSize;
        this.cropPending = true;
        StickerView stickerView2 = this.textStickerView;
        if (stickerView2 != null) {
            Sticker w = stickerView2.getCurrentSticker();
            if (w != null && (w instanceof TextDrawable)) {
                TextDrawable thisStickerDrawable = (TextDrawable) w;
                thisStickerDrawable.setFillColor(textSize);
                thisStickerDrawable.buildLayout();
                textStickerView.postInvalidate();
                recordStickerChange(11, w);
            }
        }
        // Runs even when no text sticker is selected, so open color pages still show the new
        // value.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager != null) {
            TextEditFragment tef = (TextEditFragment) fragmentManager.findFragmentByTag(TextEditFragment.class.getName());
            if (tef != null) {
                try {
                    if (ActivityUtils.isContextAlive(tef.getActivity())) {
                        FragmentManager fm2 = tef.getActivity().getSupportFragmentManager();
                        Fragment fragment = null;
                        if (tef.pagerAdapter != null) {
                            fragment = tef.pagerAdapter.currentFragment;
                        }
                        // Both the fragment found by tag and the pager's current page are
                        // refreshed. When they are the same fragment, it is refreshed twice.
                        BackgroundColorFragment3 tef1 = (BackgroundColorFragment3) fm2.findFragmentByTag(BackgroundColorFragment3.class.getName());
                        if (tef1 != null) {
                            tef1.refresh();
                        }
                        if (tef.pagerAdapter != null && fragment != null && (fragment instanceof BackgroundColorFragment3)) {
                            ((BackgroundColorFragment3) fragment).refresh();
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
        if (layerButton != null) {
            ArrayList list = this.layerItems;
            // A null list counts as empty, so the button is disabled and shows the disabled icon.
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
        // Marked as changed even when the add or replace below fails and is only logged.
        this.cropPending = true;
        try {
            if (!isModify) {
                // Create new text sticker
                TextJson textSticker = createDefaultTextSticker(text);
                TextDrawable drawable = createTextSticker(textSticker);
                // Pre-increment: with the counter at 0, the first added text gets id 1, and each
                // later text gets the next number.
                int id = ++this.stickerIdCounter;
                this.textStickerView.addStickerLarge(drawable, id);
                this.textStickerView.getChildCount();
            } else {
                // Modify existing text sticker
                StickerView stickerView = this.textStickerView;
                if (stickerView != null) {
                    Sticker currentSticker = stickerView.getCurrentSticker();
                    if (currentSticker instanceof TextDrawable) {
                        TextDrawable textDrawable = (TextDrawable) currentSticker;
                        // The selected sticker is not edited in place. A new drawable is built
                        // from its current style with the new text and replaces it.
                        TextJson updatedStyle = textDrawable.toModelWithText(text);
                        TextDrawable textSticker = createTextSticker(updatedStyle);
                        this.textStickerView.replaceCurrentStickerWithColor(textSticker);
                        this.textStickerView.getChildCount();
                    }
                }
            }

            // Opened after both adding and modifying.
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
    public final void applyHistoryChange(int modificationType, TemplateJson updatedTemplate) {
        // Works on a clone, so a failure partway through leaves originalTemplate unchanged. The
        // template is replaced, and needsRefresh2 set, only when a clone was created and the
        // switch has finished.
        try {
            if (this.originalTemplate != null) {
            TemplateJson clonedTemplate = null;
            try {
                clonedTemplate = this.originalTemplate.clone();
            } catch (Throwable th) {
                // A failed clone is swallowed. clonedTemplate stays null, nothing is applied and
                // no refresh is flagged.
                th.toString();
            }
            // The change slots are emptied on the copy so the new current template does not carry
            // the change that produced it.
            if (clonedTemplate != null) {
                clonedTemplate.setChangedImageStickerJson(null);
                clonedTemplate.setChangedStickerJson(null);
                clonedTemplate.setChangedTextJson(null);
                clonedTemplate.setChangedBackgroundJson(null);
                clonedTemplate.setChangedLayerJson(null);
            }
            if (clonedTemplate != null) {
                // Types 0-3 act on image stickers, 4-7 on stickers, 8-11 on text, 12 on the
                // background and 14 on layer order. Within each group of four, the first type
                // appends, the second and fourth update by id, and the third removes by id.
                switch (modificationType) {
                    case 0:
                        if (clonedTemplate.getImageStickerJson() != null) {
                            // The new image sticker is appended, so it lands at the end of the
                            // list.
                            clonedTemplate.getImageStickerJson().add(updatedTemplate.getChangedImageStickerJson());
                            break;
                        }
                        break;
                    case 1:
                        if (clonedTemplate.getImageStickerJson() != null && clonedTemplate.getImageStickerJson().size() > 0) {
                            for (ImageStickerJson imageSticker : clonedTemplate.getImageStickerJson()) {
                                if (imageSticker != null && imageSticker.getId() != null) {
                                    // Only the first image sticker whose id matches is updated. If
                                    // the changed image sticker is null, the list is left as it
                                    // is.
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
                                        // Leaving the loop right after the removal is required: a
                                        // for-each that kept going over the list it had just
                                        // shrunk would throw ConcurrentModificationException. Only
                                        // the first matching image sticker is removed.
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
                            for (StickerJson sticker : clonedTemplate.getStickerJson()) {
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
                            for (StickerJson sticker : clonedTemplate.getStickerJson()) {
                                if (sticker != null && sticker.getId() != null) {
                                    if (updatedTemplate.getChangedStickerJson() != null && sticker.getId() == updatedTemplate.getChangedStickerJson().getId()) {
                                        // Breaking right after the removal keeps the for-each from
                                        // throwing ConcurrentModificationException. Only the first
                                        // matching sticker is removed.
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
                            for (StickerJson sticker : clonedTemplate.getStickerJson()) {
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
                                        // Breaking right after the removal keeps the for-each from
                                        // throwing ConcurrentModificationException. Only the first
                                        // matching text is removed.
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
                        // Only the sticker list is reordered, and only when a layer change with a
                        // non-empty position list is present. For example, from 0 to 2 swaps the
                        // first and third stickers.
                        if (clonedTemplate.getStickerJson() != null && updatedTemplate.getChangedLayerJson() != null && updatedTemplate.getChangedLayerJson().getLayerPositionList() != null && updatedTemplate.getChangedLayerJson().getLayerPositionList().size() != 0) {
                            ArrayList<StickerJson> stickerList = clonedTemplate.getStickerJson();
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
                // Reached for every type, including types that no case handles. Such types still
                // make a fresh copy with empty change slots current.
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
        this.cropPending = true;
        StickerView stickerView2 = this.textStickerView;
        if (stickerView2 != null) {
            Sticker w = stickerView2.getCurrentSticker();
            if (w != null && (w instanceof TextDrawable)) {
                // Unlike clearStickerSelection, this records the change and leaves the view's
                // guide flags as they are.
                this.textStickerView.setIconsVisible(false);
                recordStickerChange(11, w);
            }
        }
    }

}
