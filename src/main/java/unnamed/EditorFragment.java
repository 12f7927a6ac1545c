package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;
import com.google.android.material.snackbar.Snackbar;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, ActionListener2, EditorCallback, ImageSaveListener, AdCallback {

    public BusinessCard originalTemplate; // a variable to hold original template object
    public ImagePicker galleryHandler;
    public ImagePicker cameraHandler;
    public int selectedIndex;
    public boolean isBackInvoked = false;
    public ImageLoader2 imageLoader;
    public StickerView textStickerView;
    public BusinessCardStore designRepository;
    public BackgroundJson backgroundSettings;
    public String frameImagePath = "";

    public String backgroundImagePath = "";

    public boolean isCropMode;
    public int lastTabIndex = -1;
    public String imagePath;
    public boolean cropPending = false;
    public BusinessCard canvasView;
    public ArrayList undoStack, redoStack;

    public Bitmap cachedStickerBitmap1 = null, cachedStickerBitmap4 = null;
    public ImageSaveTask fontPanel   = null;
    public ImageSaveTask colorPanel2 = null;

    public int currentPage = 1;
    public int selectedItemId = ApiEndpoints.defaultItemId;

    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView previewImageView;
    public ImageView backgroundImageView;
    public ImageView frameImageView;
    public LinearLayout imageLayout;

    public static float DEFAULT_SCALE;

    public Activity activity;

    /**
     * Copies a text and a logo style into the shared static TextStyleState, then hands each style
     * to its editor fragment, found by class-name tag. With hasChanges the editor restores from a
     * Bundle. Otherwise its data field is set directly. Nothing runs unless the activity is alive
     * and this fragment is added.
     */
    public final void syncStickerStyles(TextJson styleList, StickerData logoStyle, boolean hasChanges) {
        if (AppUtils2.isContextAlive(getActivity()) && isAdded() && styleList != null) {

            TextStyleState.shadowDistance = styleList.getShadowDistance() != null ? styleList.getShadowDistance() : 0f;
            TextStyleState.fontName = styleList.getFontName() != null ? styleList.getFontName() : "";
            // A style without a color stores -2 instead of a parsed color.
            int textColor = styleList.getColor() != null
                    ? Color.parseColor(AppUtils2.normalizeHexColor(styleList.getColor()))
                    : -2;
            TextStyleState.textColor = textColor;

            TextStyleState.opacity = styleList.getOpacity() != null ? styleList.getOpacity() : 100;
            // Unlike the stroke type flags, enable, color, opacity and width keep their previous
            // static values when the style leaves them out.
            TextStyleState.strokeEnabled = styleList.getTextStroke() == null || styleList.getTextStroke().getIsStrokeEnable() == null ? TextStyleState.strokeEnabled : styleList.getTextStroke().getIsStrokeEnable() == 1;
            // Line, dash and dots become 1 whenever the field is present at all, whatever its
            // value, and reset to 0 when it is absent.
            TextStyleState.strokeLine = styleList.getTextStroke() == null || styleList.getTextStroke().getStrokeLine() == null ? 0 : 1;
            TextStyleState.strokeDash = styleList.getTextStroke() == null || styleList.getTextStroke().getStrokeDash() == null ? 0 : 1;
            TextStyleState.strokeDots = styleList.getTextStroke() == null || styleList.getTextStroke().getStrokeDots() == null ? 0 : 1;
            TextStyleState.strokeColor = styleList.getTextStroke() == null || styleList.getTextStroke().getStrokeColor() == null || styleList.getTextStroke().getStrokeColor().isEmpty() ? TextStyleState.strokeColor : Color.parseColor(AppUtils2.normalizeHexColor(styleList.getTextStroke().getStrokeColor()));
            TextStyleState.strokeOpacity = styleList.getTextStroke() == null || styleList.getTextStroke().getStrokeOpacity() == null ? TextStyleState.strokeOpacity : styleList.getTextStroke().getStrokeOpacity();
            TextStyleState.strokeWidth = styleList.getTextStroke() == null || styleList.getTextStroke().getStrokeWidth() == null ? TextStyleState.strokeWidth : styleList.getTextStroke().getStrokeWidth();
            TextStyleState.letterSpacing = styleList.getLatter_spacing() != null ? styleList.getLatter_spacing() : 0.0f;
            TextStyleState.lineSpacing = styleList.getLine_spacing() != null ? styleList.getLine_spacing() : 0.0f;
            // A missing angle defaults to 360 and the step is always 15.
            TextStyleState.angle = styleList.getAngle() != null ? styleList.getAngle() : 360.0f;
            TextStyleState.angleStep = 15.0f;
            TextStyleState.underline = styleList.getUnderline() != null ? styleList.getUnderline() : false;
            if (styleList.getTextStyle() != null) styleList.getTextStyle();

            styleList.toString();
            if (hasChanges) {
                // Restore TextEditFragment configuration using FragmentManager lookup by tag
                Bundle legacyArgs = new Bundle();
                // The style is put in the Bundle only while the activity is alive. Otherwise the
                // editor receives a Bundle without it.
                if (AppUtils2.isContextAlive(activity)) {
                    legacyArgs.putSerializable("text_sticker", styleList);
                }
                FragmentManager fm = getActivity().getSupportFragmentManager();
                if (fm != null) {
                    TextEditFragment legacyTextEditor = (TextEditFragment) fm.findFragmentByTag(TextEditFragment.class.getName());
                    if (legacyTextEditor != null) {
                        legacyTextEditor.restoreStickerState(legacyArgs);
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
                        legacyFragment.textStyleData = (TextJson) legacyArgs.getSerializable("text_sticker");
                        legacyFragment.textStyleData.toString();
                    }
                }
            }
        }

        // LOGO STICKER
        if (AppUtils2.isContextAlive(getActivity()) && isAdded() && logoStyle != null) {

            // Missing or empty colors and images become "". Present ones are normalized before
            // storing.
            TextStyleState.stickerColor = logoStyle.getColor() != null && !logoStyle.getColor().isEmpty()
                    ? AppUtils2.normalizeHexColor(logoStyle.getColor())
                    : "";
            TextStyleState.stickerFillColor = logoStyle.getStickerFillColor() != null && !logoStyle.getStickerFillColor().isEmpty()
                    ? AppUtils2.normalizeHexColor(logoStyle.getStickerFillColor())
                    : "";

            // Opacity, angle and angle step share the static fields written by the text block
            // above, so when both styles are passed the logo values win.
            TextStyleState.opacity = logoStyle.getOpacity() != null ? logoStyle.getOpacity() : 100;
            TextStyleState.angle = logoStyle.getAngle()   != null ? logoStyle.getAngle()   : 360.0f;
            TextStyleState.angleStep = 15.0f;

            TextStyleState.stickerImage = (logoStyle.getStickerImage() != null && !logoStyle.getStickerImage().isEmpty())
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
     * Stroke is switched on before the new color is stored, because enabling copies the sticker's
     * old stroke color into TextStyleState and would otherwise overwrite the color set below.
     */
    public final void setStickerColor(int color) {
        final Sticker currentSticker = textStickerView.getCurrentSticker();
        if (currentSticker != null && currentSticker instanceof TextSticker) {
            TextSticker s = (TextSticker) currentSticker;
            if(!s.strokeEnabled)
                setStrokeEnabled(true);
            TextStyleState.strokeColor = color;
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
                        Fragment currentPageFragment = (textFragment.pagerAdapter != null) ? textFragment.pagerAdapter.currentFragment : null;
                        StrokeFragment strokeFragment = (StrokeFragment) childFm.findFragmentByTag(StrokeFragment.class.getName());
                        if (strokeFragment != null) {
                            strokeFragment.refreshChildFragments();
                        }
                        if (textFragment.pagerAdapter != null && currentPageFragment != null && currentPageFragment instanceof StrokeFragment) {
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
     * Undo needs at least two entries, so a stack holding a single state keeps undo disabled. Redo
     * needs one.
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

    public final void setStrokeEnabled(boolean bool) {
        if (textStickerView == null || textStickerView.getCurrentSticker() == null) return;

        final Sticker currentSticker = textStickerView.getCurrentSticker();
        if (!(currentSticker instanceof TextSticker)) return;

        TextSticker s = (TextSticker) currentSticker;
        // Returns when the state is unchanged, so no duplicate undo entry is recorded.
        if (s.strokeEnabled == bool) return;

        TextStyleState.strokeEnabled = bool;

        // Enabling seeds the shared stroke state from the sticker's own settings. Width is
        // truncated to int.
        if (bool) {
            TextStyleState.strokeColor = s.strokeColor;
            TextStyleState.strokeWidth = (int) s.strokeWidth;
            TextStyleState.strokeOpacity = s.strokeOpacity;
        }

        s.strokeEnabled = bool;
        textStickerView.invalidate();
        recordStickerChange(11, currentSticker);
    }

    public final void selectImageFile(String path) {
        final String ext = AssetUtils2.getFileExtension(path);
        // The extension must equal "jpg", "png" or "jpeg" exactly.
        if (!ext.equals("jpg") && !ext.equals("png")
                && !ext.equals("jpeg")) {
            hideProgressBar();
            showMessage("Please select valid file");
            return;
        }

        final File imgFile = new File(path);
        // The limit is 20 MB, which is 20,971,520 bytes. File.length() is 0 for a missing file, so
        // such a path passes this check.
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
            AssetUtils2.deleteFile(imagePath);
            return;
        }

        // imagePath must be set before startCrop, which reads it.
        imagePath = path;
        cropPending = true;
        startCrop();

        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            activity.runOnUiThread(new DelayedAction(this, 2));
        }
    }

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
                TextStyleState.strokeLine = 1;
                TextStyleState.strokeDash = 0;
                TextStyleState.strokeDots = 0;
                break;
            case 2:
                TextStyleState.strokeLine = 0;
                TextStyleState.strokeDash = 1;
                TextStyleState.strokeDots = 0;
                break;
            case 3:
                TextStyleState.strokeLine = 0;
                TextStyleState.strokeDash = 0;
                TextStyleState.strokeDots = 1;
                break;

            default:
                break;
        }

        s.strokeType = mode;
        s.buildLayout();
        textStickerView.invalidate();
        recordStickerChange(11, currentSticker);
    }

    public final void startCrop() {
        // The progress bar is hidden before anything else, so it is cleared even when the crop
        // fails. Failures, including a null imagePath, are only logged.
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
                // The timestamp in the name gives each crop its own file in the app files
                // directory.
                Uri destinationUri = Uri.fromFile(new File(activity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png"));

                // The cropped result is capped at 1024 x 1024 pixels.
                final UCrop crop = UCrop.of(uri, destinationUri).withMaxResultSize(1024, 1024);
                final UCrop cropInstance = applyCropOptions(crop);

                cropInstance.start(activity);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    public final void loadStickerImage(String path, StickerView sv) {
        imageLoader.loadImage(path, new StickerImageListener(this, path, sv), new ImageErrorListener(13), LoadPriority.IMMEDIATE);
    }

    public final TextSticker createTextSticker(TextJson item) {
        TextSticker textSticker = new TextSticker(activity);
        Paint paint = textSticker.paint;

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

        // Color.parseColor throws on a malformed string, which skips every remaining step in this
        // block, so shadow, spacing and stroke keep their defaults.
        try {
            final int opacity = item.getOpacity() != null ? item.getOpacity() : 100;
            textSticker.opacity = opacity;
            // Maps opacity 0..100 to alpha 0..255, e.g. 100 gives 255 and 50 gives 127 after
            // truncation.
            paint.setAlpha((int) (opacity * 2.55));

            int color = item.getColor() != null ? Color.parseColor(AppUtils2.ensureHashPrefix(item.getColor())) : Color.BLACK;
            textSticker.setFillColor(color);

            float dx = item.getShadowDistance() != null ? item.getShadowDistance() : 0f;
            int shadowColor = item.getShadowColor() != null ? Color.parseColor(AppUtils2.ensureHashPrefix(item.getShadowColor())) : Color.BLACK;
            textSticker.setShadow(dx, shadowColor);

            float letterSpacing = item.getLatter_spacing() != null ? item.getLatter_spacing() : 0f;
            // Stored spacing is scaled into ems for Paint, e.g. 5 becomes 0.1 em. The unscaled
            // value is kept on the sticker.
            paint.setLetterSpacing(0.02f * letterSpacing);
            textSticker.letterSpacing = letterSpacing;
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
            // Extra spacing is one more than the stored value, e.g. 4 gives 5, with the multiplier
            // fixed at 1.
            textSticker.lineSpacingExtra = 1f * lineSpacing + 1f;
            textSticker.lineSpacing = lineSpacing;
        } catch (Throwable t) {
            item.getColor();
            t.printStackTrace();
        }

        final int alignment = item.getTextAlign() != null ? item.getTextAlign() : 2;
        textSticker.setAlignment(alignment);

        final boolean underline = item.getUnderline() != null ? item.getUnderline() : false;
        paint.setUnderlineText(underline);
        textSticker.underline = underline;
        // Only styles 1 to 3 are recorded. Any other value leaves the sticker's default textStyle.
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
                            tf = Typeface.createFromAsset(AssetManagerProvider.getInstance().getAssets(activity), fontPath);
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
        // Size is divided by DEFAULT_SCALE and then read as dp, e.g. size 60, scale 2 and density
        // 3 give 30 dp, which is 90 px. textSize keeps the unscaled value.
        final float size = item.getSize() / DEFAULT_SCALE;
        final float sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                context.getResources().getDisplayMetrics());

        item.getSize();
        paint.setTextSize(sizePx);
        textSticker.textSize = item.getSize();

        // The first layout pass measures the text, so the transparent background and both bounds
        // rects can be sized to it before the final layout.
        textSticker.buildLayout();
        final int textWidth  = textSticker.getWidth();
        final int textHeight = textSticker.getHeight();

        item.getText();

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

    public final UCrop applyCropOptions(UCrop result) {
        UCrop.Options options = new UCrop.Options();
        // The quality value has no effect for PNG, which is lossless.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);

        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);

        options.setToolbarColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setStatusBarColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setActiveControlsWidgetColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextColors.getColor(activity, R.color.color_app_font_secondary));

        return result.withOptions(options);
    }

    /**
     * Adds a clone of the original template as a new page, so originalTemplate itself is never
     * modified. If cloning fails, nothing is added.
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
                        // Absolute http(s) URLs, file URIs and offline templates keep their path.
                        // Other paths are prefixed with ApiEndpoints.resourceUrl, e.g. "img/a.png"
                        // becomes resourceUrl + "img/a.png".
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
                    // lastTabIndex starts at -1 until a tab has been recorded.
                    saveMultiPageDesign(lastTabIndex, clonedDesign);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
