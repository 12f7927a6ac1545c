package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.MyCardViewNew;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Editor screen that shows a background image with three sticker layers on top: image stickers,
 * stickers and text.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener, ActionListener2, EditorCallback,
        ImageSaveListener, AdCallback {
    public MyCardViewNew cardView;
    public FrameLayout stickerContainer;
    public Activity activity;
    public BusinessCard canvasView;

    public ImageView backgroundImage;
    public StickerView stickerView;
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public ImageView previewImage;
    public String frameImagePath = "";
    public String backgroundImagePath = "";

    public Gson gson;
    public static float defaultScale;

    public boolean galleryFlag = false;
    public boolean editFlag = false;
    public Bitmap backgroundBitmap2;
    public Bitmap cachedBitmap;
    public ImageView lockButton;
    public int currentStickerIndex;
    public TextEditor editorSnapshot;
    public ArrayList changedStickers;
    public Bitmap cachedStickerBitmap4;
    public final DialogActionListener actionListener;
    public ImageLoader2 imageLoader;

    /**
     * Replays one recorded change from a BusinessCard onto the editor views, in a fixed order:
     * background, canvas size, image sticker, sticker, text, then layer order. A null card does
     * nothing. A card may carry several kinds of change at once, and each kind is applied
     * independently.
     */
    public final void applyBusinessCard(BusinessCard businessCard) {
        if (businessCard == null) {
            return;
        }

        try {
            // Change Background Selection
            if (businessCard.getChangedBackgroundJson() != null) {
                if (businessCard.getChangedBackgroundJson().getBackgroundImage() != null && businessCard.getChangedBackgroundJson().getBackgroundImage().length() > 0) {
                    // Values with a scheme are used as-is. Bare paths get RESOURCE_URL prepended
                    // for online cards, and are used unchanged for offline cards.
                    if (businessCard.getChangedBackgroundJson().getBackgroundImage().startsWith("http://") || businessCard.getChangedBackgroundJson().getBackgroundImage().startsWith("https://") || businessCard.getChangedBackgroundJson().getBackgroundImage().startsWith("file://")) {
                        backgroundImagePath = businessCard.getChangedBackgroundJson().getBackgroundImage();
                        loadImageInto(backgroundImage, businessCard.getChangedBackgroundJson().getBackgroundImage());
                    } else {
                        if (businessCard.getIsOffline() == 0) {
                            backgroundImagePath = Constants.RESOURCE_URL + businessCard.getChangedBackgroundJson().getBackgroundImage();
                            loadImageInto(backgroundImage, Constants.RESOURCE_URL + businessCard.getChangedBackgroundJson().getBackgroundImage());
                        } else {
                            backgroundImagePath = businessCard.getChangedBackgroundJson().getBackgroundImage();
                            loadImageInto(backgroundImage, businessCard.getChangedBackgroundJson().getBackgroundImage());
                        }
                    }
                } else {
                    // With no background image, the bitmap is cleared and the stored color is used
                    // instead. An unparseable color throws, and all later steps are skipped.
                    backgroundImage.setImageBitmap(null);
                    backgroundImage.setBackgroundColor(Color.parseColor(businessCard.getChangedBackgroundJson().getBackgroundColor()));
                    backgroundImagePath = "";

                }
                applyHistoryChange(12, businessCard);
            }
            float width = businessCard.getWidth();
            float height = businessCard.getHeight();

            // This check comes after the background step, so a zero-size card still gets its
            // background applied. It also avoids a 0 divisor in the aspect ratio below.
            if (width == 0 || height == 0) {
                showSnackbar(R.string.err_process_img);
                return;
            }

            // All three sticker layers get the card size before any sticker is positioned, because
            // the positions below are given against this width and height.
            imageStickerView.setBaseSize(width, height);
            stickerView.setBaseSize(width, height);
            textStickerView.setBaseSize(width, height);

            // The first argument is the aspect ratio. For example, 1080 x 1920 gives 0.5625 and
            // 1080 x 1080 gives 1.0.
            cardView.setCardSize(width / height, width, height);
            cardView.setRestartActivity(this);

            // Image sticker changes
            if (businessCard.getChangedImageStickerJson() != null) {

                ImageStickerJson imageStickerJson = businessCard.getChangedImageStickerJson();
                // Only entries marked re-edited with a non-null status are applied. Status 1 adds,
                // 2 replaces, 3 removes, and 4 selects and changes the image. Any other value is
                // ignored.
                if (imageStickerJson != null && imageStickerJson.getReEdited() && imageStickerJson.getStatus() != null) {
                    int imageStickerStatus = imageStickerJson.getStatus();

                    // Add Action
                    if (imageStickerStatus == 1) {
                        if (imageStickerJson.getImageStickerImage().startsWith("http://") || imageStickerJson.getImageStickerImage().startsWith("https://")) {
                            // The load is asynchronous, so the history call below runs before the
                            // image has arrived.
                            imageLoader.load(imageStickerJson.getImageStickerImage(),
                                    new ImageLoadCallback(this, imageStickerJson, width, height, 0), new ImageErrorListener(26),
                                    LoadPriority.IMMEDIATE);
                        } else {
                            imageLoader.load(AssetUtils2.resolveUrl(imageStickerJson.getImageStickerImage()),
                                    new ImageLoadCallback(this, imageStickerJson, width, height, 1), new ImageErrorListener(27),
                                    LoadPriority.IMMEDIATE);
                        }
                        applyHistoryChange(0, businessCard);
                    } else if (imageStickerStatus == 2) {
                        // A replace applies only when a sticker with this id already exists.
                        // Otherwise not even the history call is made.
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
                                    cachedBitmap = BitmapUtils.scaleBitmap(bt, expectedwidth, expectedheight);
                                    // The old sticker is removed only after the new bitmap exists,
                                    // so a failed decode leaves the old one in place.
                                    if (cachedBitmap != null) {
                                        BitmapDrawable drawable = new BitmapDrawable(getResources(), cachedBitmap);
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
                                            LoadPriority.IMMEDIATE);

                                } else {
                                    // Load Image from Assets
                                    if (businessCard.getIsOffline() == 0) {
                                        imageLoader.load(Constants.RESOURCE_URL + imageStickerJson.getImageStickerImage(),
                                                new StickerLoadCallback(this, imageStickerJson, expectedwidth, expectedheight, lx, ly, width, height, angle, 7), new ImageErrorListener(29),
                                                LoadPriority.IMMEDIATE);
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
                            // This is recorded whenever the sticker exists, even when the image
                            // path is empty and nothing was reloaded.
                            applyHistoryChange(3, businessCard);
                        }
                    } else if (imageStickerStatus == 3) {
                        imageStickerView.removeStickerById(imageStickerJson.getId());
                        applyHistoryChange(2, businessCard);
                    } else if (imageStickerStatus == 4) {
                        imageStickerView.setCurrentSticker(imageStickerJson.getId());
                        applyImageStickerChange(imageStickerJson.getImageStickerImage(), imageStickerView);

                        applyHistoryChange(1, businessCard);
                    }
                }
            }

            if (businessCard.getChangedStickerJson() != null) {
                StickerData change = businessCard.getChangedStickerJson();
                if (change != null && change.getReEdited() && change.getStatus() != null) {
                    int mCurrentSticker = change.getStatus();
                    if (mCurrentSticker == 1) {
                        if (change.getStickerImage().startsWith("http://") || change.getStickerImage().startsWith("https://")) {
                            imageLoader.load(change.getStickerImage(),
                                    new StickerAddCallback(this, change, width, height, 0), new ErrorCallback2(0),
                                    LoadPriority.IMMEDIATE);
                        } else if (change.getStickerImage().startsWith("file://")) {
                            imageLoader.load(AssetUtils2.resolveUrl(change.getStickerImage()),
                                    new StickerAddCallback(this, change, width, height, 1), new ErrorCallback2(1),
                                    LoadPriority.IMMEDIATE);
                        } else if (businessCard.getIsOffline() == 1) {
                            imageLoader.load(change.getStickerImage(),
                                    new StickerAddCallback(this, change, width, height, 2), new ErrorCallback2(2),
                                    LoadPriority.IMMEDIATE);
                        } else {
                            imageLoader.load(Constants.RESOURCE_URL + change.getStickerImage(),
                                    new StickerAddCallback(this, change, width, height, 3), new ErrorCallback2(3),
                                    LoadPriority.IMMEDIATE);
                        }
                        applyHistoryChange(4, businessCard);
                    } else if (mCurrentSticker == 2) {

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
                                    cachedStickerBitmap4 = Bitmap.createBitmap(bt);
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
                                        // The stroke color is applied only when its flag is set
                                        // and a color is stored. Color.parseColor accepts
                                        // "#RRGGBB" or "#AARRGGBB", and AppUtils2.ensureHashPrefix
                                        // is applied to the stored value before parsing.
                                        if (change.getStickerColorChange() && change.getColor() != null && !change.getColor().isEmpty()) {
                                            String color = AppUtils2.ensureHashPrefix(change.getColor());
                                            sticker.setColor(Color.parseColor(color));
                                        }
                                        //Update Sticker Color When Color Change From History
                                        if (change.getStickerFillColorChange() != null && change.getStickerFillColor() != null && !change.getStickerFillColor().isEmpty()) {
                                            String color = AppUtils2.ensureHashPrefix(change.getStickerFillColor());
                                            sticker.setFillColor(Color.parseColor(color));
                                        }
                                        // The replacement is added under the original id, so later
                                        // history entries still find it.
                                        stickerView.addStickerWithPosition(sticker, change.getId(), lx,
                                                ly, width, height, defaultScale, angle,
                                                false, null, change);

                                    }
                                } else if (change.getStickerImage().startsWith("http://") || change.getStickerImage().startsWith("https://")) {
                                    imageLoader.load(change.getStickerImage(),
                                            new StickerLoadTask(this, change, expectedwidth, expectedheight, lx, ly, width, height, angle, 7), new ErrorCallback2(4),
                                            LoadPriority.IMMEDIATE);
                                } else {
                                    // Load Image from Assets
                                    if (businessCard.getIsOffline() == 0) {
                                        imageLoader.load(Constants.RESOURCE_URL + change.getStickerImage(),
                                                new StickerLoadTask(this, change, expectedwidth, expectedheight, lx, ly, width, height, angle, 0), new ImageErrorListener(4),
                                                LoadPriority.IMMEDIATE);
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
                                // Styles are synced right away, even when the replacement image is
                                // still loading asynchronously.
                                syncStickerStyles(null, change, true);
                            }
                            applyHistoryChange(7, businessCard);
                        }
                    } else if (mCurrentSticker == 3) {
                        stickerView.removeStickerById(change.getId());
                        applyHistoryChange(6, businessCard);
                        // Styles are synced after the removal, so they reflect the sticker being
                        // gone.
                        syncStickerStyles(null, change, true);

                    } else if (mCurrentSticker == 4) {
                        stickerView.setCurrentSticker(change.getId());
                        applyImageStickerChange(change.getStickerImage(), stickerView);
                        syncStickerStyles(null, change, true);

                        applyHistoryChange(5, businessCard);
                    }
                }
            }

            if (businessCard.getChangedTextJson() != null) {
                TextJson textJson = businessCard.getChangedTextJson();
                // Text changes with null or empty text are skipped entirely. That includes status
                // 3, so such an entry removes nothing.
                if (textJson != null && textJson.getText() != null && textJson.getText().length() > 0 && textJson.getReEdited() && textJson.getStatus() != null) {
                    int textStickerStatus = textJson.getStatus();
                    if (textStickerStatus == 1) {
                        TextSticker textSticker = createTextSticker(textJson);
                        Matrix matrix = new Matrix();
                        // Matrix.setValues reads nine floats, and a shorter array throws, which
                        // ends up in the outer catch.
                        matrix.setValues(textJson.getValues());

                        // The transform is set before the sticker is added, so it appears at the
                        // recorded position and rotation.
                        textSticker.applyMatrix(matrix);
                        textStickerView.addSticker(textSticker, textJson.getId());

                        matrix.toString();

                        applyHistoryChange(8, businessCard);
                        syncStickerStyles(textJson, null, true);

                    } else if (textStickerStatus == 2) {
                        // An update is a remove followed by an add under the same id, so the id
                        // stays stable for later history entries.
                        textStickerView.removeStickerById(textJson.getId());
                        TextSticker textSticker = createTextSticker(textJson);
                        Matrix matrix = new Matrix();
                        matrix.setValues(textJson.getValues());
                        textSticker.applyMatrix(matrix);
                        textStickerView.addSticker(textSticker, textJson.getId());
                        matrix.toString();
                        applyHistoryChange(11, businessCard);
                        syncStickerStyles(textJson, null, true);

                    } else if (textStickerStatus == 3) {
                        textStickerView.removeStickerById(textJson.getId());
                        applyHistoryChange(10, businessCard);
                    }
                }
            }

            if (businessCard.getChangedLayerJson() != null && businessCard.getChangedLayerJson().getLayerPositionList() != null
                    && businessCard.getChangedLayerJson().getLayerPositionList().size() != 0) {
                // Swapping works on a copy of the list, so the card's own sticker list keeps its
                // order.
                ArrayList<StickerData> sortstickerJson = (ArrayList<StickerData>) businessCard.getStickerJson().clone();

                // Swaps are applied in list order, and each one acts on the result of the previous
                // one, so order matters. For [A,B,C], (0,1) then (1,2) gives [B,A,C] then [B,C,A].
                // The reverse order gives [C,A,B].
                for (int i = 0; i < businessCard.getChangedLayerJson().getLayerPositionList().size(); i++) {
                    int from = businessCard.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition();
                    int to = businessCard.getChangedLayerJson().getLayerPositionList().get(i).getToPosition();
                    if (sortstickerJson.size() >= from && sortstickerJson.size() >= to) {
                        Collections.swap(sortstickerJson, from, to);
                    }
                    // The view swap runs for every pair, whether or not the size check above let
                    // the list swap happen.
                    stickerView.swapStickers(businessCard.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition(),
                            businessCard.getChangedLayerJson().getLayerPositionList().get(i).getToPosition());

                }
                // The snapshot takes the layer change itself. The history call is made without a
                // card.
                editorSnapshot.setAllValues(businessCard.getChangedLayerJson());
                applyHistoryChange(14, null);
            }

            // This runs only when every step above finished without throwing.
            refreshStickerList();
        } catch (Throwable th) {
            // Catching Throwable also covers errors such as OutOfMemoryError from bitmap decoding.
            // Any failure stops the remaining steps, while steps already applied stay on screen.
            th.printStackTrace();
            showSnackbar(R.string.err_process_img);
        }

    }

    /**
     * Shows a tooltip below the lock button. It is skipped when the activity is no longer alive,
     * and any error is swallowed, so a failed tooltip never breaks the editor.
     */
    public final void showTooltip(String str) {
        try {
            if (AppUtils2.isContextAlive(activity)) {
                TooltipAttributes tooltipAttributes = new TooltipAttributes(lockButton);
                tooltipAttributes.showArrow = true;
                // Touching the tooltip does not dismiss it.
                tooltipAttributes.dismissOnTouch = false;
                tooltipAttributes.textSize = 20;
                tooltipAttributes.gravity = Gravity.BOTTOM;
                tooltipAttributes.backgroundColor = Color.YELLOW;
                tooltipAttributes.tooltipView = new TooltipCallback(this);
                tooltipAttributes.text = str;
                tooltipAttributes.show();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
