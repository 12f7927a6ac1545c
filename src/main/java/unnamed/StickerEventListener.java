/*
 * Forwards sticker-view and dialog-button callbacks to an EditorFragment, with the variant fixed
 * at construction choosing the branch each callback runs. Deletion, replacement, flip, touch-up
 * and drag end record a numeric change code through recordStickerChange, as does addition while
 * cropPending is set; selection and addition also update the fragment's selection fields, the icon
 * visibility of its image, text and general StickerViews, the preview icon and the open tab.
 * onStickersLoaded writes stored brand details into matching text stickers by rebuilding them, and
 * onButtonClicked either switches stickerMode or opens the app's system settings page.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;

/**
 * One class serves several listener roles, and variant selects the behaviour in each callback.
 * Variant 3 works on text stickers and uses textLayer; the default branches use imageLayer.
 */
public final class StickerEventListener
        implements ButtonClickCallback, StickerOperationListener {
    /**
     * Only 1 and 3 are tested: 3 picks the text branch of each sticker callback and is the only
     * value onStickersLoaded acts on, and 1 picks the positive-button branch of onButtonClicked.
     * Every other value, and 1 inside sticker callbacks, takes the default branches.
     */
    public final int variant;
    public final EditorFragment fragment;

    public StickerEventListener(EditorFragment editorFragment, int i) {
        this.variant = i;
        this.fragment = editorFragment;
    }

    private final void ignoreSticker(Sticker sticker) {}

    private final void doNothing() {}

    // Fills brand-bound text stickers of the template with the stored brand details
    @Override
    public void onStickersLoaded() {
        // There is no default case, so for any variant other than 3 this callback does nothing.
        switch (this.variant) {
            case 3:
                EditorFragment editorFragment = this.fragment;
                // The brand fill runs only while hasPendingChanges is false, and only over the
                // text entries of originalTemplate; a null template ends the callback.
                if (!editorFragment.hasPendingChanges) {
                    editorFragment.textStickerView.getAllSticker().size();
                    BusinessCard template = editorFragment.originalTemplate;
                    if (template != null) {
                        for (TextJson textJson1 : template.getTextJson()) {
                            BrandInfo brandInfo = editorFragment.overlayHolder;
                            // brandText stays empty when there is no brand info, no flag equals 1, or
                            // the matching brand value is null or blank. An empty brandText leaves the
                            // sticker unchanged.
                            String brandText = "";
                            if (brandInfo != null) {
                                brandInfo.toString();
                                // Flags are tried in a fixed order: name, slogan, website, email,
                                // phone, address, contact person. The first flag equal to 1
                                // decides, so an entry flagged as brand name whose stored name is
                                // blank gets no text even if it is also flagged as slogan.
                                if (textJson1.getIsBrandName() != null && textJson1.getIsBrandName().intValue() == 1) {
                                    if (editorFragment.overlayHolder.getBrandName() != null && !editorFragment.overlayHolder.getBrandName().trim().isEmpty()) {
                                        brandText = editorFragment.overlayHolder.getBrandName();
                                    }
                                } else if (textJson1.getIsBrandSlogan() != null && textJson1.getIsBrandSlogan().intValue() == 1) {
                                    if (editorFragment.overlayHolder.getBrandSlogan() != null && !editorFragment.overlayHolder.getBrandSlogan().trim().isEmpty()) {
                                        brandText = editorFragment.overlayHolder.getBrandSlogan();
                                    }
                                } else if (textJson1.getIsBrandWebsite() != null && textJson1.getIsBrandWebsite().intValue() == 1) {
                                    if (editorFragment.overlayHolder.getBrandWebsite() != null && !editorFragment.overlayHolder.getBrandWebsite().trim().isEmpty()) {
                                        brandText = editorFragment.overlayHolder.getBrandWebsite();
                                    }
                                } else if (textJson1.getIsBrandEmail() != null && textJson1.getIsBrandEmail().intValue() == 1) {
                                    if (editorFragment.overlayHolder.getBrandEmail() != null && !editorFragment.overlayHolder.getBrandEmail().trim().isEmpty()) {
                                        brandText = editorFragment.overlayHolder.getBrandEmail();
                                    }
                                } else if (textJson1.getIsBrandPhone() != null && textJson1.getIsBrandPhone().intValue() == 1) {
                                    if (editorFragment.overlayHolder.getBrandPhone() != null && !editorFragment.overlayHolder.getBrandPhone().trim().isEmpty()) {
                                        brandText = editorFragment.overlayHolder.getBrandPhone();
                                    }
                                } else if (textJson1.getIsBrandAddress() != null && textJson1.getIsBrandAddress().intValue() == 1) {
                                    if (editorFragment.overlayHolder.getBrandAddress() != null && !editorFragment.overlayHolder.getBrandAddress().trim().isEmpty()) {
                                        brandText = editorFragment.overlayHolder.getBrandAddress();
                                    }
                                } else if (textJson1.getIsBrandContactPerson() != null && textJson1.getIsBrandContactPerson().intValue() == 1 && editorFragment.overlayHolder.getBrandContactPerson() != null && !editorFragment.overlayHolder.getBrandContactPerson().trim().isEmpty()) {
                                    brandText = editorFragment.overlayHolder.getBrandContactPerson();
                                }
                            }
                            if (!brandText.isEmpty()) {
                                // The live sticker is found by the entry's id; with no such
                                // sticker the entry is left untouched.
                                TextSticker textSticker = (TextSticker) editorFragment.textStickerView.selectStickerById(textJson1.getId());
                                if (textSticker != null) {
                                    // The model comes from the live sticker, so its current style
                                    // and position carry over and only the text is swapped.
                                    TextJson model = textSticker.toModel();
                                    // The new sticker is built only when the old one was removed,
                                    // so a failed removal never leaves two stickers under that id.
                                    if (editorFragment.textStickerView.removeStickerById(textJson1.getId())) {
                                        model.setText(brandText);
                                        TextSticker createTextSticker = editorFragment.createTextSticker(model);
                                        Matrix matrix = new Matrix();
                                        // setMatrix gives the fresh sticker the transform the old
                                        // sticker had, taken from the model's stored values.
                                        float[] values = model.getValues();
                                        matrix.setValues(values);
                                        createTextSticker.setMatrix(matrix);
                                        editorFragment.textStickerView.addSticker(createTextSticker, model.getId());
                                        // Copies the updated model back into the template entry so
                                        // later reads of originalTemplate see the brand text.
                                        textJson1.setAllValues(model);
                                    }
                                }
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onButtonClicked(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 1:
                // In variant 1 only the positive button acts: it sets stickerMode to 1 and
                // refreshes panel visibility.
                if (i == -1) {
                    EditorFragment editorFragment = this.fragment;
                    editorFragment.stickerMode = 1;
                    editorFragment.prepareForExport();
                    return;
                }
                return;
            default:
                // Here -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE: negative
                // only cancels the dialog, positive cancels it and opens the app's details page in
                // system settings, and any other button, such as neutral -3, does nothing.
                if (i != -2) {
                    if (i == -1) {
                        if (dialogInterface != null) {
                            dialogInterface.cancel();
                        }
                        EditorFragment editorFragment2 = this.fragment;
                        editorFragment2.getClass();
                        try {
                            // The intent is started only while the fragment's activity is alive;
                            // any throwable from this block, such as no activity handling the
                            // intent, is printed and swallowed.
                            if (AppUtils2.isContextAlive(editorFragment2.activity)) {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                // Uri.fromParts with the package scheme gives package:<name>,
                                // which points the settings screen at this app's own entry.
                                intent.setData(Uri.fromParts("package", editorFragment2.activity.getPackageName(), null));
                                // Request code 123 is what the fragment's activity-result handling
                                // receives back when the settings screen returns.
                                editorFragment2.startActivityForResult(intent, 123);
                                return;
                            }
                            return;
                        } catch (Throwable th) {
                            th.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
                if (dialogInterface != null) {
                    dialogInterface.cancel();
                    return;
                }
                return;
        }
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        switch (this.variant) {
            case 3:
                EditorFragment editorFragment = this.fragment;
                // Change codes per variant: added 8/0, replaced 9/1, deleted 10/2, and flipped,
                // touch-up and drag ended 11/3.
                editorFragment.recordStickerChange(10, sticker);
                // Both branches close the text fragment and reset the preview icon; they differ
                // only in the change code.
                editorFragment.hideTextFragment();
                ImageView imageView = editorFragment.previewImage;
                if (imageView != null) {
                    // A deletion shows the plain copy icon, while a selection shows
                    // ic_editor_copy_select.
                    imageView.setImageResource(R.drawable.ic_editor_copy);
                    return;
                }
                return;
            // Same steps as variant 3, with code 2 in place of 10.
            default:
                EditorFragment editorFragment2 = this.fragment;
                editorFragment2.recordStickerChange(2, sticker);
                editorFragment2.hideTextFragment();
                if (editorFragment2.previewImage != null) {
                    editorFragment2.getClass();
                    editorFragment2.previewImage.setImageResource(R.drawable.ic_editor_copy);
                    return;
                }
                return;
        }
    }

    @Override
    public void onStickerReplaced(Sticker sticker) {
        switch (this.variant) {
            case 3:
                this.fragment.recordStickerChange(9, sticker);
                return;
            default:
                this.fragment.recordStickerChange(1, sticker);
                return;
        }
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        // Only variant 3 reacts, and only to a TextSticker: the text input dialog opens prefilled
        // with the sticker's current text, with true as its second argument. Other stickers and
        // variants ignore the click.
        switch (this.variant) {
            case 3:
                if (sticker instanceof TextSticker) {
                    String str = ((TextSticker) sticker).text;
                    this.fragment.showTextInputDialog(str, true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
        // Flip records the same code as touch-up and drag ended.
        switch (this.variant) {
            case 3:
                this.fragment.recordStickerChange(11, sticker);
                return;
            default:
                this.fragment.recordStickerChange(3, sticker);
                return;
        }
    }

    @Override
    public void onStickerTouchUp(Sticker sticker) {
        switch (this.variant) {
            case 3:
                this.fragment.recordStickerChange(11, sticker);
                return;
            default:
                this.fragment.recordStickerChange(3, sticker);
                return;
        }
    }

    @Override
    public void onStickerDragEnded(Sticker sticker) {
        switch (this.variant) {
            case 3:
                this.fragment.recordStickerChange(11, sticker);
                return;
            default:
                this.fragment.recordStickerChange(3, sticker);
                return;
        }
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        switch (this.variant) {
            case 3:
                // Text selection stores the sticker and textLayer as selectedIndex, hides the text
                // view's icons, and calls clearCurrentSticker on the image and general views while
                // showing their icons.
                EditorFragment editorFragment = this.fragment;
                editorFragment.selectedSticker = sticker;
                editorFragment.selectedIndex = editorFragment.textLayer;
                ImageView imageView = editorFragment.previewImage;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_editor_copy_select);
                }
                StickerView stickerView = editorFragment.imageStickerView;
                if (stickerView != null) {
                    stickerView.clearCurrentSticker();
                    editorFragment.imageStickerView.setIconsVisible(true);
                }
                StickerView stickerView2 = editorFragment.textStickerView;
                if (stickerView2 != null) {
                    stickerView2.setIconsVisible(false);
                }
                StickerView stickerView3 = editorFragment.stickerView;
                if (stickerView3 != null) {
                    stickerView3.clearCurrentSticker();
                    editorFragment.stickerView.setIconsVisible(true);
                }
                ImageView imageView2 = editorFragment.previewImage;
                if (imageView2 != null) {
                    imageView2.setImageResource(R.drawable.ic_editor_copy_select);
                }
                // Assumes a TextSticker: the cast throws ClassCastException for any other sticker
                // type. Its model reaches tab 3 under the key text_sticker.
                TextJson model = ((TextSticker) sticker).toModel();
                Bundle bundle = new Bundle();
                bundle.putSerializable("text_sticker", model);
                // While textTabOpening is set, tab 3 is not opened again; this listener only ever
                // sets the flag. The DelayedStickerAction posted 100 ms later receives this
                // listener and code 1.
                if (!editorFragment.textTabOpening) {
                    editorFragment.openTab(3, bundle);
                    editorFragment.textTabOpening = true;
                    new Handler().postDelayed(new DelayedStickerAction(this, 1), 100L);
                    return;
                }
                return;
            default:
                // Default selection stores imageLayer as selectedIndex and resets editorMode to 0.
                // It hides the image-view icons, clears the text and general views, and opens tab
                // 2 with no arguments.
                EditorFragment editorFragment2 = this.fragment;
                editorFragment2.selectedSticker = sticker;
                editorFragment2.selectedIndex = editorFragment2.imageLayer;
                editorFragment2.editorMode = 0;
                StickerView stickerView4 = editorFragment2.imageStickerView;
                if (stickerView4 != null) {
                    stickerView4.setIconsVisible(false);
                }
                StickerView stickerView5 = editorFragment2.textStickerView;
                if (stickerView5 != null) {
                    stickerView5.clearCurrentSticker();
                    editorFragment2.textStickerView.setIconsVisible(true);
                }
                StickerView stickerView6 = editorFragment2.stickerView;
                if (stickerView6 != null) {
                    stickerView6.clearCurrentSticker();
                    editorFragment2.stickerView.setIconsVisible(true);
                }
                editorFragment2.openTab(2, null);
                return;
        }
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
        switch (this.variant) {
            case 3:
                EditorFragment editorFragment = this.fragment;
                // Both the change record and the selection happen only while cropPending is true;
                // a null sticker still records code 8 but skips the selection steps.
                if (editorFragment.cropPending) {
                    editorFragment.recordStickerChange(8, sticker);
                }
                if (editorFragment.cropPending && sticker != null) {
                    editorFragment.selectedSticker = sticker;
                    editorFragment.selectedIndex = editorFragment.textLayer;
                    // Text stickers open tab 3 with their model, guarded by textTabOpening as in
                    // selection, and get the selected preview icon; other stickers close the text
                    // fragment instead.
                    if (sticker instanceof TextSticker) {
                        TextJson model = ((TextSticker) sticker).toModel();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("text_sticker", model);
                        if (!editorFragment.textTabOpening) {
                            editorFragment.openTab(3, bundle);
                            editorFragment.textTabOpening = true;
                            // The delayed action gets code 0 here, against 1 when a sticker is
                            // selected.
                            new Handler().postDelayed(new DelayedStickerAction(this, 0), 100L);
                        }
                        if (editorFragment.previewImage != null) {
                            editorFragment.getClass();
                            editorFragment.previewImage.setImageResource(R.drawable.ic_editor_copy_select);
                        }
                    } else {
                        editorFragment.hideTextFragment();
                    }
                    // Unlike the null-checked calls in onStickerSelected, these three calls
                    // require every StickerView to be set.
                    editorFragment.textStickerView.setIconsVisible(false);
                    editorFragment.imageStickerView.setIconsVisible(true);
                    editorFragment.stickerView.setIconsVisible(true);
                    return;
                }
                return;
            default:
                EditorFragment editorFragment2 = this.fragment;
                // Mirrors variant 3 with code 0 and imageLayer. There is no null check on sticker
                // here, so a null sticker becomes selectedSticker.
                if (editorFragment2.cropPending) {
                    editorFragment2.recordStickerChange(0, sticker);
                }
                if (editorFragment2.cropPending) {
                    editorFragment2.selectedSticker = sticker;
                    editorFragment2.selectedIndex = editorFragment2.imageLayer;
                    editorFragment2.editorMode = 0;
                    StickerView stickerView = editorFragment2.imageStickerView;
                    if (stickerView != null) {
                        stickerView.setIconsVisible(false);
                    }
                    StickerView stickerView2 = editorFragment2.textStickerView;
                    if (stickerView2 != null) {
                        stickerView2.clearCurrentSticker();
                        editorFragment2.textStickerView.setIconsVisible(true);
                    }
                    StickerView stickerView3 = editorFragment2.stickerView;
                    if (stickerView3 != null) {
                        stickerView3.clearCurrentSticker();
                        editorFragment2.stickerView.setIconsVisible(true);
                    }
                    editorFragment2.openTab(2, null);
                    return;
                }
                return;
        }
    }
}
