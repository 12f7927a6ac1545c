package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.sollalix.business.flyers.ui.view.MyCardViewNew;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Editor fragment that renders a template onto the sticker canvas.
 */
public class EditorFragment extends BaseFragment
        implements View.OnClickListener, OnStickerEventListener, OnLayerChangeListener,
        OnTemplateLoadListener, AdShowListener {

    /**
     * Static, so every instance shares it. It is passed as the scale to every sticker placement in
     * applyPage.
     */
    public static float defaultScale;
    public StickerView textStickerView;
    public StickerView stickerView;
    public MyCardViewNew cardView;
    public Gson gson;
    public ImageLoader imageLoader;
    public Activity activity;
    public FrameLayout stickerContainer;
    public TemplateJson canvasView;
    public TemplateDao designRepository;
    public LinearLayout bottomBar;
    public ImageView previewImage;
    public LinearLayout imageLayout;
    public ImageView backgroundImage;
    /**
     * Set at the end of applyPage to a clone of the template just applied, or null if cloning
     * failed.
     */
    public TemplateJson originalTemplate;
    public StickerView imageStickerView;
    /**
     * Holds the background path as resolved in applyPage, with resourceUrl prepended for online
     * relative paths, or "" when the background is color-only.
     */
    public String frameImagePath = "";
    public String backgroundImagePath = "";
    public boolean needsRefresh2 = false;
    public int currentStickerIndex;
    public ArrayList changedStickers;
    public Bitmap cachedImageBitmap3;
    public Bitmap cachedImageBitmap2;
    public Bitmap cachedImageBitmap1;
    public Bitmap cachedStickerBitmap2;
    public Bitmap cachedStickerBitmap1;
    public Bitmap cachedStickerBitmap3;
    public Bitmap cachedBitmap;
    public final EditorCallbacks actionListener;

    /**
     * Applies the given template state to the canvas: background, the changed image sticker,
     * the changed sticker, the changed text and the layer order.
     */
    public final void applyPage(TemplateJson template) {
        // A null template changes nothing: no canvas update, no snapshot and no refresh.
        if (template != null) {
            try {
                if (template.getBackgroundJson() != null) {
                    if (template.getBackgroundJson().getBackgroundImage() != null && template.getBackgroundJson().getBackgroundImage().length() > 0) {
                        // Absolute http, https and file paths are used as given. A relative path
                        // gets ApiEndpoints.resourceUrl prepended only when isOffline is 0;
                        // otherwise it is passed on unchanged. backgroundImagePath keeps the
                        // resolved value.
                        if (template.getBackgroundJson().getBackgroundImage().startsWith("http://") || template.getBackgroundJson().getBackgroundImage().startsWith("https://") || template.getBackgroundJson().getBackgroundImage().startsWith("file://")) {
                            backgroundImagePath = template.getBackgroundJson().getBackgroundImage();
                            loadImageInto(backgroundImage, template.getBackgroundJson().getBackgroundImage());
                        } else if (template.getIsOffline() == 0) {
                            backgroundImagePath = ApiEndpoints.resourceUrl + template.getBackgroundJson().getBackgroundImage();
                            loadImageInto(backgroundImage, ApiEndpoints.resourceUrl + template.getBackgroundJson().getBackgroundImage());
                        } else {
                            backgroundImagePath = template.getBackgroundJson().getBackgroundImage();
                            loadImageInto(backgroundImage, template.getBackgroundJson().getBackgroundImage());
                        }
                    } else {
                        // With no background image, the previous bitmap is cleared and the path
                        // reset, so a color-only template does not keep showing the last image.
                        if (backgroundImage != null) {
                            backgroundImage.setImageBitmap(null);
                        }
                        backgroundImagePath = "";
                        // A missing or empty color gives 0, a fully transparent background. A
                        // non-empty color must be accepted by Color.parseColor, or the outer catch
                        // takes over.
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
                    // This return leaves the whole method, so the snapshot into originalTemplate,
                    // the list refresh and addTemplateSticker below are all skipped. A zero side
                    // has to be stopped here because width / height feeds the aspect ratio and
                    // every sticker placement.
                    return;
                }
                // All three sticker layers get the same base size, so their stored coordinates
                // refer to one canvas.
                imageStickerView.setBaseSize(width, height);
                stickerView.setBaseSize(width, height);
                textStickerView.setBaseSize(width, height);
                MyCardViewNew cardview = cardView;
                cardview.setAspectRatio(width / height, width, height);
                cardView.setRestartActivity(this);
                if (template.getImageStickerJson() != null && template.getChangedImageStickerJson() != null) {
                    ArrayList<ImageStickerJson> imageStickers = template.getImageStickerJson();
                    ImageStickerJson changed = template.getChangedImageStickerJson();
                    // Status 1 removes the sticker by id. Status 2 rebuilds it from the stored
                    // entry with the same id. Status 3 adds the changed entry itself. Status 4
                    // selects the stored entry and applies its image.
                    switch (changed.getStatus()) {
                        case 1:
                            imageStickerView.removeStickerById(changed.getId());
                            break;

                        case 2: {
                            // binarySearch only finds the entry if imageStickers is sorted in the
                            // order this comparator defines. A missing id gives a negative index,
                            // get throws, and the outer catch reports the error.
                            ImageStickerJson sticker = imageStickers.get(Collections.binarySearch(imageStickers, new ImageStickerJson(template.getChangedImageStickerJson().getId()), new OrderComparator(8)));
                            // When the entry is not re-edited, the old sticker is removed first
                            // and then placed again by position. If the entry has no image, it
                            // stays removed.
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
                                        StickerDrawable stickerDrawable = new StickerDrawable(drawable);
                                        imageStickerView.removeStickerById(sticker.getId());
                                        stickerDrawable.setImagePath(sticker.getImageStickerImage());
                                        stickerDrawable.setOpacity(sticker.getOpacity());
                                        imageStickerView.addStickerWithPosition(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, false, sticker, null);
                                    }
                                } else if (sticker.getImageStickerImage().startsWith("http://") || sticker.getImageStickerImage().startsWith("https://")) {
                                    // Remote images are placed from the callback, not here, so the
                                    // sticker appears after this method has moved on. The callback
                                    // carries the sticker geometry and canvas size, and each
                                    // branch passes its own trailing number.
                                    StickerLoadCallback callback0 = new StickerLoadCallback(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 0);
                                    imageLoader.loadImage(sticker.getImageStickerImage(), callback0, new ErrorCallback(14), LoadPriority.IMMEDIATE);
                                } else if (template.getIsOffline() == 0) {
                                    StickerLoadCallback callback1 = new StickerLoadCallback(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 1);
                                    imageLoader.loadImage(ApiEndpoints.resourceUrl + sticker.getImageStickerImage(), callback1, new ErrorCallback(15), LoadPriority.IMMEDIATE);
                                } else {
                                    Drawable drawable = Drawable.createFromStream(activity.getAssets().open(sticker.getImageStickerImage()), null);
                                    StickerDrawable stickerDrawable = new StickerDrawable(drawable, stickerWidth, stickerHeight);
                                    stickerDrawable.setImagePath(sticker.getImageStickerImage());
                                    stickerDrawable.setOpacity(sticker.getOpacity());
                                    imageStickerView.removeStickerById(sticker.getId());
                                    imageStickerView.addStickerWithPosition(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, true, sticker, null);
                                }
                                break;
                            }
                            // A re-edited sticker is rebuilt only if it is still on the canvas,
                            // and it is placed with its rotation. Otherwise nothing changes.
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
                                    StickerDrawable stickerDrawable = new StickerDrawable(drawable);
                                    stickerDrawable.setImagePath(sticker.getImageStickerImage());
                                    stickerDrawable.setOpacity(sticker.getOpacity());
                                    imageStickerView.addStickerWithRotation(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, false, sticker, null);
                                }
                            } else if (sticker.getImageStickerImage().startsWith("http://") || sticker.getImageStickerImage().startsWith("https://")) {
                                StickerLoadCallback callback2 = new StickerLoadCallback(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 2);
                                imageLoader.loadImage(sticker.getImageStickerImage(), callback2, new ErrorCallback(16), LoadPriority.IMMEDIATE);
                            } else if (template.getIsOffline() == 0) {
                                StickerLoadCallback callback3 = new StickerLoadCallback(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 3);
                                imageLoader.loadImage(ApiEndpoints.resourceUrl + sticker.getImageStickerImage(), callback3, new ErrorCallback(17), LoadPriority.IMMEDIATE);
                            } else {
                                Drawable drawable = Drawable.createFromStream(activity.getAssets().open(sticker.getImageStickerImage()), null);
                                StickerDrawable stickerDrawable = new StickerDrawable(drawable, stickerWidth, stickerHeight);
                                imageStickerView.removeStickerById(sticker.getId());
                                stickerDrawable.setImagePath(sticker.getImageStickerImage());
                                stickerDrawable.setOpacity(sticker.getOpacity());
                                imageStickerView.addStickerWithRotation(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, true, sticker, null);
                            }
                            break;
                        }

                        // Status 3 takes its geometry and image from the changed entry itself and
                        // does no lookup in the stored list.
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
                                StickerDrawable stickerDrawable = new StickerDrawable(drawable);
                                stickerDrawable.setImagePath(changed.getImageStickerImage());
                                stickerDrawable.setOpacity(changed.getOpacity());
                                imageStickerView.addStickerWithRotation(stickerDrawable, changed.getId(), xPos, yPos, width, height, defaultScale, angle, false, changed, null);
                                break;
                            }
                            if (changed.getImageStickerImage().startsWith("http://") || changed.getImageStickerImage().startsWith("https://")) {
                                StickerLoadCallback callback4 = new StickerLoadCallback(this, stickerWidth, stickerHeight, changed, xPos, yPos, width, height, angle, 4);
                                imageLoader.loadImage(changed.getImageStickerImage(), callback4, new ErrorCallback(18), LoadPriority.IMMEDIATE);
                                break;
                            }
                            if (template.getIsOffline() == 0) {
                                StickerLoadCallback callback5 = new StickerLoadCallback(this, stickerWidth, stickerHeight, changed, xPos, yPos, width, height, angle, 5);
                                imageLoader.loadImage(ApiEndpoints.resourceUrl + changed.getImageStickerImage(), callback5, new ErrorCallback(19), LoadPriority.IMMEDIATE);
                                break;
                            }
                            Drawable drawable = Drawable.createFromStream(activity.getAssets().open(changed.getImageStickerImage()), null);
                            StickerDrawable stickerDrawable = new StickerDrawable(drawable, stickerWidth, stickerHeight);
                            stickerDrawable.setImagePath(changed.getImageStickerImage());
                            stickerDrawable.setOpacity(changed.getOpacity());
                            imageStickerView.addStickerWithRotation(stickerDrawable, changed.getId(), xPos, yPos, width, height, defaultScale, angle, true, changed, null);
                            break;
                        }

                        case 4: {
                            ImageStickerJson sticker = imageStickers.get(Collections.binarySearch(imageStickers, new ImageStickerJson(template.getChangedImageStickerJson().getId()), new OrderComparator(7)));
                            imageStickerView.setCurrentSticker(sticker.getId());
                            applyImageStickerChange(sticker.getImageStickerImage(), this.imageStickerView);
                            break;
                        }
                    }
                }
                StickerJson changedSticker = template.getChangedStickerJson();
                if (changedSticker != null && template.getChangedStickerJson() != null) {
                    ArrayList<StickerJson> stickerJson = template.getStickerJson();
                    StickerJson changed = template.getChangedStickerJson();
                    switch (changed.getStatus()) {
                        case 1:
                            stickerView.removeStickerById(changed.getId());
                            break;

                        case 2: {
                            // This lookup has the same rule as the image stickers: stickerJson
                            // must be sorted in this comparator's order, and an unknown id throws
                            // into the outer catch.
                            StickerJson sticker = stickerJson.get(Collections.binarySearch(stickerJson, new StickerJson(template.getChangedStickerJson().getId()), new OrderComparator(10)));
                            // A re-edited sticker is rebuilt only if it is still on the canvas,
                            // and it is placed with rotation.
                            if (sticker.getReEdited()) {
                                Sticker currentSticker = this.stickerView.selectStickerById(sticker.getId());
                                if (currentSticker != null && sticker.getStickerImage() != null && sticker.getStickerImage().length() > 0) {
                                    float stickerWidth = sticker.getWidth();
                                    float stickerHeight = sticker.getHeight();
                                    float xPos = sticker.getXPos();
                                    float yPos = sticker.getYPos();
                                    double angle = sticker.getAngle();
                                    if (sticker.getStickerImage().startsWith("file://")) {
                                        this.cachedStickerBitmap1 = Bitmap.createBitmap(BitmapFactory.decodeFile(sticker.getStickerImage().replace("file://", "")));
                                        if (this.cachedStickerBitmap1 != null) {
                                            Drawable drawable = new BitmapDrawable(getResources(), this.cachedStickerBitmap1);

                                            this.stickerView.removeStickerById(sticker.getId());

                                            StickerDrawable stickerDrawable = new StickerDrawable(drawable, stickerWidth, stickerHeight);
                                            stickerDrawable.setImagePath(sticker.getStickerImage());
                                            stickerDrawable.setOpacity(sticker.getOpacity());
                                            stickerDrawable.setColorChangeEnabled(sticker.getStickerColorChange());
                                            stickerDrawable.setFillColorChangeEnabled(sticker.getStickerFillColorChange());
                                            stickerDrawable.setStickerVisible(sticker.getStickerVisible());
                                            // The sticker color is applied only when color change
                                            // is enabled for this sticker. A leading '#' is
                                            // ensured before parsing.
                                            if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {
                                                ActivityUtils.ensureHashPrefix(sticker.getColor());
                                                stickerDrawable.setStickerColor(Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getColor())));
                                            }
                                            // The fill color only needs getStickerFillColorChange
                                            // to be non-null, not true. It is then applied
                                            // whenever a fill color string is present.
                                            if (sticker.getStickerFillColorChange() != null && sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {
                                                stickerDrawable.setFillColor(Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getStickerFillColor())));
                                            }
                                            this.stickerView.addStickerWithRotation(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, false, null, sticker);
                                        }
                                    } else if (sticker.getStickerImage().startsWith("http://") || sticker.getStickerImage().startsWith("https://")) {
                                        StickerLoadCallback2 callback3 = new StickerLoadCallback2(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 3);
                                        imageLoader.loadImage(sticker.getStickerImage(), callback3, new ErrorCallback(22), LoadPriority.IMMEDIATE);
                                    } else if (template.getIsOffline() != 0) {
                                        Drawable drawable = Drawable.createFromStream(activity.getAssets().open(sticker.getStickerImage()), null);
                                        StickerDrawable stickerDrawable = new StickerDrawable(drawable, stickerWidth, stickerHeight);

                                        this.stickerView.removeStickerById(sticker.getId());

                                        stickerDrawable.setImagePath(sticker.getStickerImage());
                                        stickerDrawable.setOpacity(sticker.getOpacity());
                                        stickerDrawable.setColorChangeEnabled(sticker.getStickerColorChange());
                                        stickerDrawable.setFillColorChangeEnabled(sticker.getStickerFillColorChange());
                                        stickerDrawable.setStickerVisible(sticker.getStickerVisible());
                                        if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {
                                            ActivityUtils.ensureHashPrefix(sticker.getColor());
                                            stickerDrawable.setStickerColor(Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getColor())));
                                        }
                                        if (sticker.getStickerFillColorChange() != null && sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {
                                            stickerDrawable.setFillColor(Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getStickerFillColor())));
                                        }
                                        this.stickerView.addStickerWithRotation(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, true, null, sticker);
                                    } else {
                                        StickerLoadCallback2 callback4 = new StickerLoadCallback2(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 4);
                                        imageLoader.loadImage(ApiEndpoints.resourceUrl + sticker.getStickerImage(), callback4, new ErrorCallback(23), LoadPriority.IMMEDIATE);
                                    }
                                }
                            } else {
                                // A sticker that is not re-edited is removed first and re-placed
                                // by position. With no image, it stays removed.
                                this.stickerView.removeStickerById(sticker.getId());
                                if (sticker.getStickerImage() != null && sticker.getStickerImage().length() > 0) {
                                    float stickerWidth = sticker.getWidth();
                                    float stickerHeight = sticker.getHeight();
                                    float xPos = sticker.getXPos();
                                    float yPos = sticker.getYPos();
                                    double angle = sticker.getAngle();
                                    if (sticker.getStickerImage().startsWith("file://")) {
                                        this.cachedStickerBitmap2 = Bitmap.createBitmap(BitmapFactory.decodeFile(sticker.getStickerImage().replace("file://", "")));
                                        if (this.cachedStickerBitmap2 != null) {
                                            Drawable drawable = new BitmapDrawable(getResources(), this.cachedStickerBitmap2);
                                            StickerDrawable stickerDrawable = new StickerDrawable(drawable, stickerWidth, stickerHeight);
                                            this.stickerView.removeStickerById(sticker.getId());
                                            stickerDrawable.setImagePath(sticker.getStickerImage());
                                            stickerDrawable.setOpacity(sticker.getOpacity());
                                            stickerDrawable.setColorChangeEnabled(sticker.getStickerColorChange());
                                            stickerDrawable.setFillColorChangeEnabled(sticker.getStickerFillColorChange());
                                            stickerDrawable.setStickerVisible(sticker.getStickerVisible());
                                            if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {
                                                ActivityUtils.ensureHashPrefix(sticker.getColor());
                                                stickerDrawable.setStickerColor(Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getColor())));
                                            }
                                            if (sticker.getStickerFillColorChange() != null && sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {
                                                stickerDrawable.setFillColor(Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getStickerFillColor())));
                                            }
                                            this.stickerView.addStickerWithPosition(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, false, null, sticker);
                                        }
                                    } else if (sticker.getStickerImage().startsWith("http://") || sticker.getStickerImage().startsWith("https://")) {
                                        StickerLoadCallback2 callback1 = new StickerLoadCallback2(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 1);
                                        imageLoader.loadImage(sticker.getStickerImage(), callback1, new ErrorCallback(20), LoadPriority.IMMEDIATE);
                                    } else if (template.getIsOffline() != 0) {
                                        Drawable drawable = Drawable.createFromStream(activity.getAssets().open(sticker.getStickerImage()), null);
                                        StickerDrawable stickerDrawable = new StickerDrawable(drawable, stickerWidth, stickerHeight);
                                        stickerDrawable.setImagePath(sticker.getStickerImage());
                                        stickerDrawable.setOpacity(sticker.getOpacity());
                                        stickerDrawable.setColorChangeEnabled(sticker.getStickerColorChange());
                                        stickerDrawable.setFillColorChangeEnabled(sticker.getStickerFillColorChange());
                                        stickerDrawable.setStickerVisible(sticker.getStickerVisible());
                                        if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {
                                            ActivityUtils.ensureHashPrefix(sticker.getColor());
                                            stickerDrawable.setStickerColor(Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getColor())));
                                        }
                                        if (sticker.getStickerFillColorChange() != null && sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {
                                            stickerDrawable.setFillColor(Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getStickerFillColor())));
                                        }
                                        this.stickerView.removeStickerById(sticker.getId());
                                        this.stickerView.addStickerWithPosition(stickerDrawable, sticker.getId(), xPos, yPos, width, height, defaultScale, angle, true, null, sticker);
                                    } else {
                                        StickerLoadCallback2 callback2 = new StickerLoadCallback2(this, sticker, stickerWidth, stickerHeight, xPos, yPos, width, height, angle, 2);
                                        imageLoader.loadImage(ApiEndpoints.resourceUrl + sticker.getStickerImage(), callback2, new ErrorCallback(21), LoadPriority.IMMEDIATE);
                                    }
                                }
                            }
                            // Styles are synced immediately, even when the image itself is still
                            // loading through a callback.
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
                                    this.cachedStickerBitmap3 = Bitmap.createBitmap(BitmapFactory.decodeFile(changed.getStickerImage().replace("file://", "")));
                                    if (this.cachedStickerBitmap3 != null) {
                                        Drawable drawable = new BitmapDrawable(getResources(), this.cachedStickerBitmap3);

                                        StickerDrawable stickerDrawable = new StickerDrawable(drawable, stickerWidth, stickerHeight);
                                        stickerDrawable.setImagePath(changed.getStickerImage());
                                        stickerDrawable.setOpacity(changed.getOpacity());
                                        stickerDrawable.setColorChangeEnabled(changed.getStickerColorChange());
                                        stickerDrawable.setFillColorChangeEnabled(changed.getStickerFillColorChange());
                                        stickerDrawable.setStickerVisible(changed.getStickerVisible());
                                        if (changed.getStickerColorChange() && changed.getColor() != null && !changed.getColor().isEmpty()) {
                                            ActivityUtils.ensureHashPrefix(changed.getColor());
                                            stickerDrawable.setStickerColor(Color.parseColor(ActivityUtils.ensureHashPrefix(changed.getColor())));
                                        }
                                        // For added stickers, the fill color goes through
                                        // normalizeHexColor and is applied without looking at the
                                        // fill-color-change flag.
                                        if (changed.getStickerFillColor() != null && !changed.getStickerFillColor().isEmpty()) {
                                            Log.e("NEWEditorFragment", "UNDO Sticker Mask Color Change 9 : " + ActivityUtils.normalizeHexColor(changed.getStickerFillColor()));
                                            stickerDrawable.setFillColor(Color.parseColor(ActivityUtils.normalizeHexColor(changed.getStickerFillColor())));
                                        }
                                        this.stickerView.addStickerWithRotation(stickerDrawable, changed.getId(), xPos, yPos, width, height, defaultScale, angle, false, null, changed);
                                    }
                                } else if (changed.getStickerImage().startsWith("http://") || changed.getStickerImage().startsWith("https://")) {
                                    StickerLoadCallback2 callback5 = new StickerLoadCallback2(this, stickerWidth, stickerHeight, changed, xPos, yPos, width, height, angle, 5);
                                    imageLoader.loadImage(changed.getStickerImage(), callback5, new ErrorCallback(24), LoadPriority.IMMEDIATE);
                                } else if (template.getIsOffline() != 0) {
                                    Drawable drawable = Drawable.createFromStream(activity.getAssets().open(changed.getStickerImage()), null);
                                    StickerDrawable stickerDrawable = new StickerDrawable(drawable, stickerWidth, stickerHeight);
                                    stickerDrawable.setImagePath(changed.getStickerImage());
                                    stickerDrawable.setOpacity(changed.getOpacity());
                                    stickerDrawable.setColorChangeEnabled(changed.getStickerColorChange());
                                    stickerDrawable.setFillColorChangeEnabled(changed.getStickerFillColorChange());
                                    stickerDrawable.setStickerVisible(changed.getStickerVisible());
                                    if (changed.getStickerColorChange() && changed.getColor() != null && !changed.getColor().isEmpty()) {
                                        ActivityUtils.ensureHashPrefix(changed.getColor());
                                        stickerDrawable.setStickerColor(Color.parseColor(ActivityUtils.ensureHashPrefix(changed.getColor())));
                                    }
                                    if (changed.getStickerFillColor() != null && !changed.getStickerFillColor().isEmpty()) {
                                        Log.e("NEWEditorFragment", "UNDO Sticker Mask Color Change 12 : " + ActivityUtils.normalizeHexColor(changed.getStickerFillColor()));
                                        stickerDrawable.setFillColor(Color.parseColor(ActivityUtils.normalizeHexColor(changed.getStickerFillColor())));
                                    }
                                    this.stickerView.addStickerWithRotation(stickerDrawable, changed.getId(), xPos, yPos, width, height, defaultScale, angle, true, null, changed);
                                } else {
                                    StickerLoadCallback2 callback6 = new StickerLoadCallback2(this, stickerWidth, stickerHeight, changed, xPos, yPos, width, height, angle, 6);
                                    imageLoader.loadImage(ApiEndpoints.resourceUrl + changed.getStickerImage(), callback6, new ErrorCallback(25), LoadPriority.IMMEDIATE);
                                }
                                syncStickerStyles(null, changed, true);
                            }
                            break;

                        case 4: {
                            StickerJson sticker = stickerJson.get(Collections.binarySearch(stickerJson, new StickerJson(template.getChangedStickerJson().getId()), new OrderComparator(9)));
                            this.imageStickerView.setCurrentSticker(sticker.getId());
                            applyImageStickerChange(sticker.getStickerImage(), this.imageStickerView);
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
                            textStickerView.removeStickerById(changedText.getId());
                            break;

                        case 2: {
                            // textJson must be sorted in this comparator's order for the id to be
                            // found; otherwise get throws and the error snackbar is shown.
                            TextJson text = textJson.get(Collections.binarySearch(textJson, new TextJson(template.getChangedTextJson().getId()), new OrderComparator(11)));
                            // The old text is always removed before one of the two placements
                            // below adds it back.
                            textStickerView.removeStickerById(text.getId());
                            // A re-edited text is restored from its saved 3x3 matrix values, which
                            // hold position, scale and rotation together. Matrix.setValues needs
                            // at least nine values.
                            if (text.getReEdited()) {
                                TextDrawable drawable = createTextSticker(text);
                                Matrix matrix = new Matrix();
                                matrix.setValues(text.getValues());
                                drawable.setMatrix(matrix);
                                textStickerView.addSticker(drawable, text.getId());

                                float[] values = new float[9];
                                matrix.getValues(values);
                                matrix.toString();
                                matrix.isIdentity();
                            } else {
                                text.toString();

                                TextDrawable drawable = createTextSticker(text);

                                float xPos = text.getXPos();
                                float yPos = text.getYPos();
                                double angle = text.getAngle();
                                StickerView view = textStickerView;
                                int textId = text.getId();
                                // The canvas size is stored on the view first, so the placement
                                // uses this template's dimensions whether it runs now or is
                                // posted.
                                view.canvasWidth = width;
                                view.canvasHeight = height;
                                // Wait for layout before placing the text sticker
                                if (view.isLaidOut()) {
                                    view.addTextSticker(drawable, textId, xPos, yPos, width, height, angle);
                                } else {
                                    // The posted task carries every argument by value, so it
                                    // places the text with the numbers read here even if fields
                                    // change before it runs.
                                    view.post(new AddTextStickerTask(view, drawable, textId, xPos, yPos, width, height, angle));
                                }
                            }
                            syncStickerStyles(text, null, true);
                            break;
                        }

                        case 3: {
                            TextDrawable drawable = createTextSticker(changedText);
                            Matrix matrix = new Matrix();
                            // An added text is positioned purely from its saved matrix values,
                            // which need at least nine entries.
                            matrix.setValues(changedText.getValues());
                            drawable.setMatrix(matrix);
                            textStickerView.addSticker(drawable, changedText.getId());
                            matrix.toString();
                            syncStickerStyles(changedText, null, true);
                            break;
                        }
                    }
                }
                if (template.getChangedLayerJson() != null && template.getChangedLayerJson().getLayerPositionList() != null && template.getChangedLayerJson().getLayerPositionList().size() != 0) {
                    // Swaps are replayed on a copy so template.getStickerJson() keeps its own
                    // order. ArrayList.clone is shallow, so the entries themselves are shared.
                    ArrayList stickerOrder = (ArrayList) template.getStickerJson().clone();

                    // Swaps are applied one after another in list order. Each one moves items that
                    // later swaps refer to by position, so the order must not change.
                    for (int i = 0; i < template.getChangedLayerJson().getLayerPositionList().size(); ++i) {
                        int fromPosition = template.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition();
                        int toPosition = template.getChangedLayerJson().getLayerPositionList().get(i).getToPosition();
                        if (stickerOrder.size() >= fromPosition && stickerOrder.size() >= toPosition) {
                            Collections.swap(stickerOrder, fromPosition, toPosition);
                        }
                        // The view swap takes the positions as (to, from) and runs whether or not
                        // the guard above passed.
                        this.stickerView.swapStickers(template.getChangedLayerJson().getLayerPositionList().get(i).getToPosition(),
                                template.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition());
                    }
                    // refreshStickerList runs here after layer changes and again below on every
                    // non-null call.
                    refreshStickerList();
                }
            } catch (Throwable exception) {
                exception.printStackTrace();
                showSnackbar(com.sollalix.business.flyers.R.string.err_process_img);
            }
            // originalTemplate is replaced by a clone of this template. If cloning throws, it
            // becomes null rather than keeping the previous snapshot.
            TemplateJson tempModel;
            try {
                tempModel = template.clone();
            } catch (Throwable ex) {
                ex.toString();
                tempModel = null;
            }
            originalTemplate = tempModel;
            refreshStickerList();
            // This is set only after the page has been applied, whether or not a step above
            // failed.
            needsRefresh2 = true;
            addTemplateSticker();
        }
    }
}
