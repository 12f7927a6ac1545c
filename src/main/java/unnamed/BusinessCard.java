/*
 * A serializable design model whose exposed fields Gson maps by name. The frame and background are
 * single objects, and image stickers, stickers and texts are lists. The five changed* references
 * carry no @Expose. clone gives a copy that owns its frame, its background and its three lists,
 * while strings and the changed* references stay shared with the source.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One design (card, flyer or logo) as the server sends it and as drafts store it. The changed*
 * parts are not stored: an undo or redo entry sets exactly one of them to say what changed.
 * clone copies the lists and their entries, so editing a clone never changes this design.
 */
public class BusinessCard implements Serializable, Cloneable {
    @Expose
    @SerializedName("json_id")
    private Integer jsonId;
    @Expose
    @SerializedName("sample_image")
    private String sampleImg;
    /**
     * These are primitive floats, so a design with no width or height reads as 0, not null.
     */
    @Expose
    @SerializedName("width")
    private float width;
    @Expose
    @SerializedName("height")
    private float height;
    /**
     * Any instance made through the no-arg constructor starts with these defaults: online (0),
     * free (1), not featured (0). Gson keeps them when a key is missing.
     */
    @Expose
    @SerializedName("is_offline")
    private Integer isOffline = 0;
    @Expose
    @SerializedName("is_free")
    private Integer isFree = 1;
    @Expose
    @SerializedName("is_featured")
    private Integer isFeatured = 0;
    @Expose
    @SerializedName("frame_json")
    private FrameJson frameJson;
    @Expose
    @SerializedName("background_json")
    private BackgroundJson backgroundJson;
    /**
     * The lists start empty rather than null. A setter or a JSON null can still leave them null,
     * which is why clone checks each one.
     */
    @Expose
    @SerializedName("image_sticker_json")
    private ArrayList<ImageStickerJson> imageStickerJson = new ArrayList<>();
    @Expose
    @SerializedName("sticker_json")
    private ArrayList<StickerData> stickerJson = new ArrayList<>();
    @Expose
    @SerializedName("text_json")
    private ArrayList<TextJson> textJson = new ArrayList<>();
    @Expose
    @SerializedName("reEdit_Id")
    private Integer reEditId;
    @Expose
    @SerializedName("showLastEditDialog")
    private boolean showLastEditDialog;
    @Expose
    @SerializedName("previewOriginal")
    private boolean previewOriginal;
    private ImageStickerJson changedImageStickerJson;
    private StickerData changedStickerJson;
    private TextJson changedTextJson;
    private BackgroundJson changedBackgroundJson;
    private TextEditor changedLayerJson;

    /**
     * Leaves every field at its declared default: the three flags set and the three lists empty.
     */
    public BusinessCard() {
    }

    /** A design known only by its json id, e.g. a placeholder row in a list. */
    public BusinessCard(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public Integer getJsonId() { return jsonId; }
    public void setJsonId(Integer jsonId) { this.jsonId = jsonId; }
    public String getSampleImg() { return sampleImg; }
    public void setSampleImg(String sampleImg) { this.sampleImg = sampleImg; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
    public float getHeight() { return height; }
    public void setHeight(float height) { this.height = height; }
    public Integer getIsOffline() { return isOffline; }
    public void setIsOffline(Integer isOffline) { this.isOffline = isOffline; }
    public Integer getIsFree() { return isFree; }
    public void setIsFree(Integer isFree) { this.isFree = isFree; }
    public Integer getIsFeatured() { return isFeatured; }
    public void setIsFeatured(Integer isFeatured) { this.isFeatured = isFeatured; }
    public FrameJson getFrameJson() { return frameJson; }
    public void setFrameJson(FrameJson frameJson) { this.frameJson = frameJson; }
    public BackgroundJson getBackgroundJson() { return backgroundJson; }
    public void setBackgroundJson(BackgroundJson backgroundJson) { this.backgroundJson = backgroundJson; }
    public ArrayList<ImageStickerJson> getImageStickerJson() { return imageStickerJson; }
    public void setImageStickerJson(ArrayList<ImageStickerJson> imageStickerJson) { this.imageStickerJson = imageStickerJson; }
    public ArrayList<StickerData> getStickerJson() { return stickerJson; }
    public void setStickerJson(ArrayList<StickerData> stickerJson) { this.stickerJson = stickerJson; }
    public ArrayList<TextJson> getTextJson() { return textJson; }
    public void setTextJson(ArrayList<TextJson> textJson) { this.textJson = textJson; }
    public Integer getReEdit_Id() { return reEditId; }
    public void setReEdit_Id(Integer reEditId) { this.reEditId = reEditId; }
    public boolean getShowLastEditDialog() { return showLastEditDialog; }
    public void setShowLastEditDialog(boolean show) { this.showLastEditDialog = show; }
    public boolean getPreviewOriginal() { return previewOriginal; }
    public void setPreviewOriginall(boolean previewOriginal) { this.previewOriginal = previewOriginal; }
    public ImageStickerJson getChangedImageStickerJson() { return changedImageStickerJson; }
    public void setChangedImageStickerJson(ImageStickerJson json) { this.changedImageStickerJson = json; }
    public StickerData getChangedStickerJson() { return changedStickerJson; }
    public void setChangedStickerJson(StickerData json) { this.changedStickerJson = json; }
    public TextJson getChangedTextJson() { return changedTextJson; }
    public void setChangedTextJson(TextJson json) { this.changedTextJson = json; }
    public BackgroundJson getChangedBackgroundJson() { return changedBackgroundJson; }
    public void setChangedBackgroundJson(BackgroundJson json) { this.changedBackgroundJson = json; }
    public TextEditor getChangedLayerJson() { return changedLayerJson; }
    public void setChangedLayerJson(TextEditor json) { this.changedLayerJson = json; }

    @Override
    public BusinessCard clone() throws CloneNotSupportedException {
        // super.clone copies every field by reference first. The steps below then replace only the
        // parts that must not be shared.
        BusinessCard card = (BusinessCard) super.clone();
        // Each single object is cloned only when present, so a null frame or background stays null
        // in the copy.
        if (frameJson != null) card.frameJson = frameJson.clone();
        if (backgroundJson != null) card.backgroundJson = backgroundJson.clone();
        if (imageStickerJson != null) {
            card.imageStickerJson = new ArrayList<>();
            // Builds a fresh list and keeps nulls in their positions. For example, [a, null, b]
            // becomes [a.clone(), null, b.clone()], so editing an entry of the copy leaves this
            // card's entry as it was.
            for (ImageStickerJson j : imageStickerJson) card.imageStickerJson.add(j == null ? null : j.clone());
        }
        if (stickerJson != null) {
            card.stickerJson = new ArrayList<>();
            for (StickerData j : stickerJson) card.stickerJson.add(j == null ? null : j.clone());
        }
        if (textJson != null) {
            card.textJson = new ArrayList<>();
            for (TextJson j : textJson) card.textJson.add(j == null ? null : j.clone());
        }
        // The changed* references, the strings and the boxed flags are still shared with the
        // source through super.clone.
        return card;
    }

    @Override
    public String toString() {
        // Only identity, size, offline flag, frame, background, the three lists and reEditId are
        // shown. The free, featured, preview and changed* fields are left out.
        return "BusinessCard{jsonId=" + jsonId + ", sampleImg='" + sampleImg + "', width=" + width + ", height=" + height
                + ", isOffline=" + isOffline + ", frameJson=" + frameJson + ", backgroundJson=" + backgroundJson
                + ", imageStickerJson=" + imageStickerJson + ", stickerJson=" + stickerJson + ", textJson=" + textJson
                + ", reEditId=" + reEditId + "}";
    }
}
