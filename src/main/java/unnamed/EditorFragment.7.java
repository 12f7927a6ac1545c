package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.sollalix.business.flyers.ui.view.MyCardViewNew;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;
import com.google.gson.Gson;
import java.util.ArrayList;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, ActionListener2, EditorCallback, ImageSaveListener, AdCallback {
    /**
     * This is static, so every instance of the fragment places stickers with the same scale.
     */
    public static float defaultScale;
    public StickerView textStickerView;
    public StickerView stickerView;
    public MyCardViewNew cardView;
    public Gson gson;
    public ImageLoader2 imageLoader;
    public Activity activity;
    public FrameLayout stickerContainer;
    public BusinessCard originalTemplate;
    public ImageView toolIcon;
    public LinearLayout imageLayout;
    public ImageView backgroundImage;
    public BusinessCard currentTemplate;
    public ImageView frameImage;
    public ImageView samplePlaceholder;
    public ImageView secondaryIcon;
    public StickerView imageStickerView;
    public String frameImagePath = "";
    public String backgroundImagePath = "";
    public ArrayList undoStack;
    public int stickerIdCounter;
    public boolean brandProfileReady;
    public Bitmap imageStickerBitmap;
    public Bitmap stickerBitmap;
    public Bitmap cachedBitmap;
    public boolean isEditMode;
    public final EditorHelper editorHelper;

    /**
     * Builds the frame, background, sample and three sticker layers from a template. It does
     * nothing if the activity is gone or the fragment is not added. A null template only resets
     * the layers' icons and pushes nothing to the undo stack.
     */
    public final void loadTemplate(BusinessCard template) {
        // Ids restart at 1 on every load and follow the order in which stickers are placed here.
        // Entries placed by an image loader callback do not advance this counter in this method.
        this.stickerIdCounter = 0;
        if (AppUtils2.isContextAlive(this.activity) && isAdded()) {
            // Icons for the image sticker layer
            Drawable scaleDrawable = ResourceUtils.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_scale);
            // The image sticker layer gets newly created scale, remove and rotate icons that are
            // not shared with the other layers.
            StickerIconDrawable scaleIcon = new StickerIconDrawable(3, this.activity, scaleDrawable);
            scaleIcon.setIconEvent(new ZoomIconEvent());
            Drawable removeDrawable = ResourceUtils.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_remove);
            StickerIconDrawable removeIcon = new StickerIconDrawable(0, this.activity, removeDrawable);
            removeIcon.setIconEvent(new DeleteIconEvent(18));
            Drawable rotateDrawable = ResourceUtils.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_rotate);
            StickerIconDrawable rotateIcon = new StickerIconDrawable(2, this.activity, rotateDrawable);
            rotateIcon.setIconEvent(new RotateIconEvent());
            ArrayList<StickerIconDrawable> imageStickerIcons = new ArrayList<>();
            imageStickerIcons.add(scaleIcon);
            imageStickerIcons.add(removeIcon);
            imageStickerIcons.add(rotateIcon);

            // Icons for the sticker layer
            Drawable stickerScaleDrawable = ResourceUtils.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_scale);
            StickerIconDrawable stickerScaleIcon = new StickerIconDrawable(3, this.activity, stickerScaleDrawable);
            stickerScaleIcon.setIconEvent(new ZoomIconEvent());
            Drawable stickerRemoveDrawable = ResourceUtils.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_remove);
            StickerIconDrawable stickerRemoveIcon = new StickerIconDrawable(0, this.activity, stickerRemoveDrawable);
            stickerRemoveIcon.setIconEvent(new DeleteIconEvent(18));
            ArrayList<StickerIconDrawable> stickerIcons = new ArrayList<>();
            Drawable stickerRotateDrawable = ResourceUtils.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_rotate);
            StickerIconDrawable stickerRotateIcon = new StickerIconDrawable(2, this.activity, stickerRotateDrawable);
            stickerRotateIcon.setIconEvent(new RotateIconEvent());
            stickerIcons.add(stickerScaleIcon);
            stickerIcons.add(stickerRemoveIcon);
            stickerIcons.add(stickerRotateIcon);
            stickerView.setIcons(stickerIcons);
            // Colour 0 is fully transparent, so whatever lies under each sticker layer stays
            // visible.
            stickerView.setBackgroundColor(0);
            // Each layer is configured the same way: constrained, unlocked and redrawn, with its
            // own set of icon instances.
            stickerView.constrained = true;
            stickerView.postInvalidate();
            stickerView.setLocked(false);
            stickerView.invalidateStickers();

            this.imageStickerView.setIcons(imageStickerIcons);
            this.imageStickerView.setBackgroundColor(0);
            this.imageStickerView.constrained = true;
            this.imageStickerView.postInvalidate();
            this.imageStickerView.setLocked(false);
            this.imageStickerView.invalidateStickers();

            // Icons for the text sticker layer
            Drawable textScaleDrawable = ResourceUtils.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_scale);
            StickerIconDrawable textScaleIcon = new StickerIconDrawable(3, this.activity, textScaleDrawable);
            textScaleIcon.setIconEvent(new ZoomIconEvent());
            Drawable textRemoveDrawable = ResourceUtils.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_remove);
            StickerIconDrawable textRemoveIcon = new StickerIconDrawable(0, this.activity, textRemoveDrawable);
            textRemoveIcon.setIconEvent(new DeleteIconEvent(18));
            Drawable textRotateDrawable = ResourceUtils.getDrawable(this.activity, com.sollalix.business.flyers.R.drawable.sticker_ic_rotate);
            StickerIconDrawable textRotateIcon = new StickerIconDrawable(2, this.activity, textRotateDrawable);
            textRotateIcon.setIconEvent(new RotateIconEvent());
            ArrayList<StickerIconDrawable> textStickerIcons = new ArrayList<>();
            textStickerIcons.add(textScaleIcon);
            textStickerIcons.add(textRemoveIcon);
            textStickerIcons.add(textRotateIcon);
            textStickerView.setIcons(textStickerIcons);
            textStickerView.setBackgroundColor(0);
            textStickerView.constrained = true;
            textStickerView.postInvalidate();
            textStickerView.setLocked(false);
            textStickerView.invalidateStickers();

            if (template != null) {
                // Catching Throwable also covers a missing asset, an unparsable colour, a short
                // matrix array or a null field. Any of these stops the whole remaining load
                // partway. The snackbar is shown, and the partly built layers are still passed to
                // onTemplateLoaded and the undo stack.
                try {
                    // Relative paths are resolved against the image base URL when online,
                    // or used as they are when the template is offline.
                    if (template.getFrameJson() != null && template.getFrameJson().getFrameImage() != null
                            && template.getFrameJson().getFrameImage().length() > 0) {
                        // Path rule shared by frame, background, sample and sticker images: http,
                        // https and file URIs are used unchanged. A relative path is prefixed with
                        // IMAGE_BASE_URL when getIsOffline is 0 and used unchanged otherwise. For
                        // example, "frames/a.png" online becomes IMAGE_BASE_URL + "frames/a.png".
                        // A null getIsOffline throws on intValue and ends up in the catch.
                        if (!template.getFrameJson().getFrameImage().startsWith("http://")
                                && !template.getFrameJson().getFrameImage().startsWith("https://")
                                && !template.getFrameJson().getFrameImage().startsWith("file://")) {
                            // frameImagePath records the exact string that is loaded, so it always
                            // matches what frameImage was asked to show.
                            if (template.getIsOffline().intValue() == 0) {
                                frameImagePath = AppConstants.IMAGE_BASE_URL + template.getFrameJson().getFrameImage();
                                loadImageInto(frameImage, AppConstants.IMAGE_BASE_URL + template.getFrameJson().getFrameImage());
                            } else {
                                frameImagePath = template.getFrameJson().getFrameImage();
                                loadImageInto(frameImage, template.getFrameJson().getFrameImage());
                            }
                        } else {
                            frameImagePath = template.getFrameJson().getFrameImage();
                            loadImageInto(frameImage, template.getFrameJson().getFrameImage());
                        }
                    }
                    if (template.getBackgroundJson() != null) {
                        if (template.getBackgroundJson().getBackgroundImage() != null
                                && template.getBackgroundJson().getBackgroundImage().length() > 0) {
                            if (!template.getBackgroundJson().getBackgroundImage().startsWith("http://")
                                    && !template.getBackgroundJson().getBackgroundImage().startsWith("https://")
                                    && !template.getBackgroundJson().getBackgroundImage().startsWith("file://")) {
                                if (template.getIsOffline().intValue() == 0) {
                                    backgroundImagePath = AppConstants.IMAGE_BASE_URL + template.getBackgroundJson().getBackgroundImage();
                                    loadImageInto(this.backgroundImage, AppConstants.IMAGE_BASE_URL + template.getBackgroundJson().getBackgroundImage());
                                } else {
                                    backgroundImagePath = template.getBackgroundJson().getBackgroundImage();
                                    loadImageInto(this.backgroundImage, template.getBackgroundJson().getBackgroundImage());
                                }
                            } else {
                                backgroundImagePath = template.getBackgroundJson().getBackgroundImage();
                                loadImageInto(this.backgroundImage, template.getBackgroundJson().getBackgroundImage());
                            }
                        } else {
                            // With no background image, the old bitmap is cleared first so the
                            // colour underneath is what shows.
                            if (this.backgroundImage != null) {
                                this.backgroundImage.setImageBitmap(null);
                            }
                            if (template.getBackgroundJson().getBackgroundColor() != null
                                    && !template.getBackgroundJson().getBackgroundColor().isEmpty()) {
                                // The shared editor state gets the normalized colour, while the
                                // view parses the raw string. A value that only parses after
                                // normalizing throws on the second call.
                                EditorState.backgroundColor = Color.parseColor(AppUtils2.normalizeColor(template.getBackgroundJson().getBackgroundColor()));
                                if (this.backgroundImage != null) {
                                    this.backgroundImage.setBackgroundColor(Color.parseColor(template.getBackgroundJson()
                                            .getBackgroundColor()));
                                }
                            }
                        }
                    }
                    // The sample image is read from originalTemplate, not from the template
                    // argument, so originalTemplate must be set before this runs. The placeholder
                    // is hidden only on the relative-path branch, and an absolute URL leaves its
                    // visibility as it was.
                    if (originalTemplate.getSampleImg() != null && originalTemplate.getSampleImg().length() > 0) {
                        if (!originalTemplate.getSampleImg().startsWith("http://")
                                && !originalTemplate.getSampleImg().startsWith("https://")
                                && !originalTemplate.getSampleImg().startsWith("file://")) {
                            if (originalTemplate.getIsOffline().intValue() == 0) {
                                loadSampleImage(AppConstants.IMAGE_BASE_URL + originalTemplate.getSampleImg());
                            } else {
                                loadSampleImage(originalTemplate.getSampleImg());
                            }
                            samplePlaceholder.setVisibility(View.GONE);
                        } else {
                            loadSampleImage(originalTemplate.getSampleImg());
                        }
                    }
                    float width = template.getWidth();
                    float height = template.getHeight();
                    // A zero side is rejected before it can reach setCanvasSize or the float
                    // division for the aspect ratio, where it would give Infinity or NaN instead
                    // of an error.
                    if (width == 0.0F || height == 0.0F) {
                        showSnackbar(com.sollalix.business.flyers.R.string.err_process_img);
                        // Returning here also skips onTemplateLoaded and the undo push below,
                        // because the return sits inside the try and nothing runs after it. By now
                        // the frame, background and sample image have already been requested, so
                        // the editor keeps those but gets no stickers.
                        return;
                    }
                    // All three layers share the template's canvas size, so stored coordinates
                    // mean the same thing on each.
                    this.imageStickerView.setCanvasSize(width, height);
                    stickerView.setCanvasSize(width, height);
                    textStickerView.setCanvasSize(width, height);
                    // The ratio is width over height. For example, 1080 by 1920 gives 0.5625.
                    cardView.setAspectRatio(width / height, width, height);
                    cardView.setRestartActivity(this);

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
                                        DrawableSticker drawableSticker = new DrawableSticker(drawable);
                                        this.stickerIdCounter++;
                                        // The id is written into currentTemplate at the position
                                        // this entry has in template's list. The two lists must be
                                        // parallel, and currentTemplate's must be at least as
                                        // long. ArrayList.indexOf returns the first equal entry,
                                        // so entries that are equal under equals all write to that
                                        // first slot.
                                        currentTemplate.getImageStickerJson()
                                                .get(imageStickers.indexOf(imageSticker)).setId(this.stickerIdCounter);
                                        drawableSticker.setImagePath(imageSticker.getImageStickerImage());
                                        drawableSticker.setAlphaValue(imageSticker.getOpacity());
                                        // User type 1 uses the saved matrix whenever it has
                                        // values. Other users use it only when the sticker has
                                        // values and is not marked re-edited. In every other case
                                        // the sticker is placed from xPos and yPos.
                                        if (PrefsManager.getInstance().getUserType() == 1) {
                                            if (hasMatrixValues(imageSticker.getValues())) {
                                                this.imageStickerView.addStickerWithMatrix(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, false, imageSticker, null);
                                            } else {
                                                this.imageStickerView.addStickerAt(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, false, imageSticker, null);
                                            }
                                        } else if (hasMatrixValues(imageSticker.getValues())) {
                                            if (imageSticker.getReEdited()) {
                                                this.imageStickerView.addStickerAt(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, false, imageSticker, null);
                                            } else {
                                                this.imageStickerView.addStickerWithMatrix(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, false, imageSticker, null);
                                            }
                                        } else {
                                            this.imageStickerView.addStickerAt(drawableSticker, this.stickerIdCounter, xPos, yPos, width,
                                                    height, defaultScale, angle, false, imageSticker, null);
                                        }
                                    }
                                } else if (!imageSticker.getImageStickerImage().startsWith("http://")
                                        && !imageSticker.getImageStickerImage().startsWith("https://")
                                        && !imageSticker.getImageStickerImage().startsWith("file://")) {
                                    // A relative path on an online template loads asynchronously.
                                    // The final listener argument is 1 for a base-URL path and 0
                                    // for an absolute URL below. No DrawableSticker is built or
                                    // numbered here; the listener receives the list and the entry.
                                    if (template.getIsOffline().intValue() == 0) {
                                        imageSticker.getImageStickerImage();
                                        imageLoader.loadImage(AppConstants.IMAGE_BASE_URL + imageSticker.getImageStickerImage(),
                                                new ImageStickerLoadListener(this, stickerWidth, stickerHeight,
                                                imageStickers, imageSticker, xPos, yPos,
                                                width, height, angle, 1), new LoadErrorListener(7),
                                                LoadPriority.IMMEDIATE);
                                    } else {
                                        // Offline templates keep their image stickers in assets
                                        Drawable drawable = Drawable.createFromStream(this.activity.getAssets()
                                                .open(imageSticker.getImageStickerImage()), null);
                                        DrawableSticker drawableSticker = new DrawableSticker(drawable, stickerWidth, stickerHeight);
                                        this.stickerIdCounter++;
                                        currentTemplate.getImageStickerJson()
                                                .get(imageStickers.indexOf(imageSticker)).setId(this.stickerIdCounter);
                                        drawableSticker.setImagePath(imageSticker.getImageStickerImage());
                                        drawableSticker.setAlphaValue(imageSticker.getOpacity());
                                        if (PrefsManager.getInstance().getUserType() == 1) {
                                            if (hasMatrixValues(imageSticker.getValues())) {
                                                this.imageStickerView.addStickerWithMatrix(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, true, imageSticker, null);
                                            } else {
                                                this.imageStickerView.addStickerAt(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, true, imageSticker, null);
                                            }
                                        } else if (hasMatrixValues(imageSticker.getValues())) {
                                            if (imageSticker.getReEdited()) {
                                                this.imageStickerView.addStickerAt(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, true, imageSticker, null);
                                            } else {
                                                this.imageStickerView.addStickerWithMatrix(drawableSticker, this.stickerIdCounter, xPos, yPos,
                                                        width, height, defaultScale, angle, true, imageSticker, null);
                                            }
                                        } else {
                                            this.imageStickerView.addStickerAt(drawableSticker, this.stickerIdCounter, xPos, yPos, width,
                                                    height, defaultScale, angle, true, imageSticker, null);
                                        }
                                    }
                                } else {
                                    imageLoader.loadImage(imageSticker.getImageStickerImage(),
                                            new ImageStickerLoadListener(this, stickerWidth, stickerHeight, imageStickers,
                                            imageSticker, xPos, yPos, width, height,
                                            angle, 0), new LoadErrorListener(6), LoadPriority.IMMEDIATE);
                                }
                            }
                        }
                    }

                    ArrayList<StickerJson> stickers = template.getStickerJson();
                    if (stickers != null && stickers.size() > 0) {
                        stickers.toString();
                        for (StickerJson sticker : stickers) {
                            if (sticker == null || sticker.getStickerImage() == null
                                    || sticker.getStickerImage().length() <= 0) {
                                continue;
                            }
                            float stickerWidth = sticker.getWidth();
                            float stickerHeight = sticker.getHeight();
                            float xPos = sticker.getXPos();
                            float yPos = sticker.getYPos();
                            double angle = sticker.getAngle();
                            if (sticker.getStickerImage().startsWith("file://")) {
                                Bitmap bitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(sticker.getStickerImage()
                                        .replace("file://", "")));
                                stickerBitmap = bitmap;
                                if (bitmap != null) {
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), stickerBitmap);
                                    DrawableSticker drawableSticker = new DrawableSticker(drawable, stickerWidth, stickerHeight);
                                    this.stickerIdCounter++;
                                    currentTemplate.getStickerJson().get(stickers.indexOf(sticker))
                                            .setId(this.stickerIdCounter);
                                    drawableSticker.setImagePath(sticker.getStickerImage());
                                    drawableSticker.setOpacity(sticker.getOpacity());
                                    // A non-empty colour string switches on the recolour flag,
                                    // both on the JSON entry and on the drawable, so the two stay
                                    // consistent for later saving.
                                    sticker.setStickerColorChange(sticker.getColor() != null
                                            && !sticker.getColor().isEmpty());
                                    sticker.setStickerFillColorChange(sticker.getStickerFillColor() != null
                                            && !sticker.getStickerFillColor().isEmpty());
                                    drawableSticker.setColorChange(sticker.getColor() != null && !sticker.getColor().isEmpty());
                                    drawableSticker.setFillColorChange(sticker.getStickerFillColor() != null
                                            && !sticker.getStickerFillColor().isEmpty());
                                    drawableSticker.setStickerVisible(sticker.getStickerVisible());
                                    // The colour is normalized before Color.parseColor, which
                                    // throws IllegalArgumentException on anything it cannot read.
                                    if (sticker.getColor() != null && !sticker.getColor().isEmpty()) {
                                        sticker.getColor();
                                        drawableSticker.setColor(Color.parseColor(AppUtils2.normalizeColor(sticker.getColor())));
                                    }
                                    // The fill colour is applied only when the fill flag object
                                    // exists and the fill string is non-empty.
                                    if (sticker.getStickerFillColorChange() != null
                                            && sticker.getStickerFillColor() != null
                                            && !sticker.getStickerFillColor().isEmpty()) {
                                        sticker.getStickerFillColor();
                                        drawableSticker.setFillColor(Color.parseColor(AppUtils2.normalizeColor(sticker.getStickerFillColor())));
                                    }
                                    if (PrefsManager.getInstance().getUserType() == 1) {
                                        if (hasMatrixValues(sticker.getValues())) {
                                            stickerView.addStickerWithMatrix(drawableSticker, this.stickerIdCounter, xPos, yPos, width, height,
                                                    defaultScale, angle, false, null, sticker);
                                        } else {
                                            stickerView.addStickerAt(drawableSticker, this.stickerIdCounter, xPos, yPos, width, height,
                                                    defaultScale, angle, false, null, sticker);
                                        }
                                    } else if (hasMatrixValues(sticker.getValues())) {
                                        if (sticker.getReEdited()) {
                                            stickerView.addStickerAt(drawableSticker, this.stickerIdCounter, xPos, yPos, width, height,
                                                    defaultScale, angle, false, null, sticker);
                                        } else {
                                            stickerView.addStickerWithMatrix(drawableSticker, this.stickerIdCounter, xPos, yPos, width, height,
                                                    defaultScale, angle, false, null, sticker);
                                        }
                                    } else {
                                        stickerView.addStickerAt(drawableSticker, this.stickerIdCounter, xPos, yPos, width, height, defaultScale,
                                                angle, false, null, sticker);
                                    }
                                }
                            } else if (!sticker.getStickerImage().startsWith("http://")
                                    && !sticker.getStickerImage().startsWith("https://")
                                    && !sticker.getStickerImage().startsWith("file://")) {
                                if (template.getIsOffline().intValue() == 0) {
                                    sticker.getStickerImage();
                                    imageLoader.loadImage(AppConstants.IMAGE_BASE_URL + sticker.getStickerImage(),
                                            new StickerLoadListener(this, stickerWidth, stickerHeight, stickers,
                                            sticker, xPos, yPos, width, height,
                                            angle, 1), new LoadErrorListener(9), LoadPriority.IMMEDIATE);
                                } else {
                                    // Offline templates keep their stickers in assets
                                    Drawable drawable = Drawable.createFromStream(this.activity.getAssets()
                                            .open(sticker.getStickerImage()), null);
                                    // Unlike the file path above, a sticker from assets is built
                                    // without its width and height.
                                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                                    this.stickerIdCounter++;
                                    currentTemplate.getStickerJson().get(stickers.indexOf(sticker))
                                            .setId(this.stickerIdCounter);
                                    drawableSticker.setImagePath(sticker.getStickerImage());
                                    drawableSticker.setOpacity(sticker.getOpacity());
                                    sticker.setStickerColorChange(sticker.getColor() != null
                                            && !sticker.getColor().isEmpty());
                                    sticker.setStickerFillColorChange(sticker.getStickerFillColor() != null
                                            && !sticker.getStickerFillColor().isEmpty());
                                    drawableSticker.setColorChange(sticker.getColor() != null && !sticker.getColor().isEmpty());
                                    drawableSticker.setFillColorChange(sticker.getStickerFillColor() != null
                                            && !sticker.getStickerFillColor().isEmpty());
                                    drawableSticker.setStickerVisible(sticker.getStickerVisible());
                                    if (sticker.getColor() != null && !sticker.getColor().isEmpty()) {
                                        sticker.getColor();
                                        drawableSticker.setColor(Color.parseColor(AppUtils2.normalizeColor(sticker.getColor())));
                                    }
                                    if (sticker.getStickerFillColorChange() != null
                                            && sticker.getStickerFillColor() != null
                                            && !sticker.getStickerFillColor().isEmpty()) {
                                        sticker.getStickerFillColor();
                                        drawableSticker.setFillColor(Color.parseColor(AppUtils2.normalizeColor(sticker.getStickerFillColor())));
                                    }
                                    if (PrefsManager.getInstance().getUserType() == 1) {
                                        if (hasMatrixValues(sticker.getValues())) {
                                            stickerView.addStickerWithMatrix(drawableSticker, this.stickerIdCounter, xPos, yPos, width,
                                                    height, defaultScale, angle, true, null, sticker);
                                        } else {
                                            stickerView.addStickerAt(drawableSticker, this.stickerIdCounter, xPos, yPos, width,
                                                    height, defaultScale, angle, true, null, sticker);
                                        }
                                    } else if (hasMatrixValues(sticker.getValues())) {
                                        if (sticker.getReEdited()) {
                                            stickerView.addStickerAt(drawableSticker, this.stickerIdCounter, xPos, yPos, width,
                                                    height, defaultScale, angle, true, null, sticker);
                                        } else {
                                            stickerView.addStickerWithMatrix(drawableSticker, this.stickerIdCounter, xPos, yPos, width,
                                                    height, defaultScale, angle, true, null, sticker);
                                        }
                                    } else {
                                        stickerView.addStickerAt(drawableSticker, this.stickerIdCounter, xPos, yPos, width, height,
                                                defaultScale, angle, true, null, sticker);
                                    }
                                }
                            } else {
                                // Absolute http or https sticker URLs go straight to the loader,
                                // with listener argument 0.
                                imageLoader.loadImage(sticker.getStickerImage(),
                                        new StickerLoadListener(this, stickerWidth, stickerHeight, stickers, sticker,
                                        xPos, yPos, width, height, angle, 0),
                                        new LoadErrorListener(8), LoadPriority.IMMEDIATE);
                            }
                        }
                    }

                    // A text with both positions is placed by coordinates. A text missing either
                    // position is rebuilt from its saved matrix values instead. Entries with null
                    // or empty text are skipped.
                    if (template.getTextJson() != null) {
                        ArrayList<TextJson> textJson = template.getTextJson();
                        for (TextJson text : textJson) {
                            if (text != null && text.getText() != null && text.getText().length() > 0) {
                                if (text.getXPos() != null && text.getYPos() != null) {
                                    text.toString();
                                    TextSticker textSticker = createTextSticker(text);
                                    float xPos = text.getXPos();
                                    float yPos = text.getYPos();
                                    double angle = text.getAngle();
                                    this.stickerIdCounter++;
                                    currentTemplate.getTextJson().get(textJson.indexOf(text)).setId(this.stickerIdCounter);
                                    StickerView view = textStickerView;
                                    int stickerId = this.stickerIdCounter;
                                    // Canvas size is set on the view before placement so that a
                                    // posted add sees the same size as an immediate one.
                                    view.canvasWidth = width;
                                    view.canvasHeight = height;
                                    // Wait for layout before placing the text sticker
                                    if (view.isLaidOut()) {
                                        view.addTextSticker(textSticker, stickerId, xPos, yPos, width, height,
                                                angle);
                                    } else {
                                        view.post(new AddTextStickerRunnable(view, textSticker, stickerId, xPos, yPos, width,
                                                height, angle));
                                    }
                                } else {
                                    TextSticker textSticker = createTextSticker(text);
                                    Matrix matrix = new Matrix();
                                    // Matrix.setValues needs at least nine values. A shorter array
                                    // or null throws, and that aborts every later text entry.
                                    matrix.setValues(text.getValues());
                                    textSticker.setMatrix(matrix);
                                    this.stickerIdCounter++;
                                    currentTemplate.getTextJson().get(textJson.indexOf(text)).setId(this.stickerIdCounter);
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
                // This runs after a complete load and after a caught failure, but not after the
                // zero-size return above.
                onTemplateLoaded();
                currentTemplate.toString();
                // The reference to currentTemplate itself is stored, not a copy, so the entry
                // shares the ids written during this load.
                undoStack.add(currentTemplate);
            }
        }
    }
}
