/*
 * Holds one image sticker's state for Gson: position, size, angle, opacity, round flag, status,
 * field type, edit flags, a nine-float values array and a Drawable. Every field is marked with
 * @Expose and its JSON name. setAllValues copies another sticker's fields into this one while
 * sharing its values array and drawable, whereas clone gives the copy its own values array.
 * toString lists every field except the drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ImageStickerJson implements Serializable, Cloneable {

    /**
     * Angle, field type, opacity, the two edit flags and values have defaults. Id, size, position,
     * image, round flag and status start null, so unboxing them through their getters can throw a
     * NullPointerException.
     */
    @Expose
    @SerializedName("angle")
    private Double angle = 0.0;
    /**
     * Held by reference, so setAllValues and clone both share the same Drawable between copies.
     */
    @Expose
    @SerializedName("drawable")
    private Drawable drawable;
    @Expose
    @SerializedName("field_type")
    private Integer fieldType = -1;
    @Expose
    @SerializedName("height")
    private Float height;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("image_sticker_image")
    private String imageStickerImage;
    @Expose
    @SerializedName("is_round")
    private Integer isRound;
    /**
     * A primitive, so it defaults to false and is never null, unlike isReEdited.
     */
    @Expose
    @SerializedName("isModified")
    private boolean isModified = false;
    @Expose
    @SerializedName("isReEdited")
    private Boolean isReEdited = Boolean.FALSE;
    @Expose
    @SerializedName("opacity")
    private Integer opacity = 100;
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * Starts as nine zeros. setValues stores the caller's array itself, so later edits to that
     * array show up here, and clone needs it to be non-null.
     */
    @Expose
    @SerializedName("values")
    private float[] values = new float[9];
    @Expose
    @SerializedName("width")
    private Float width;
    @Expose
    @SerializedName("xPos")
    private Float xPos;
    @Expose
    @SerializedName("yPos")
    private Float yPos;

    public ImageStickerJson() {
    }

    /**
     * Sets only the id; every other field keeps its default.
     */
    public ImageStickerJson(Integer id) {
        this.id = id;
    }

    /**
     * A shallow copy of every field from the argument, which must be non-null. Afterwards both
     * objects share one values array and one Drawable, unlike after clone.
     */
    public void setAllValues(ImageStickerJson imageStickerJson) {

        setId(imageStickerJson.getId());
        setXPos(imageStickerJson.getXPos());
        setYPos(imageStickerJson.getYPos());
        setImageStickerImage(imageStickerJson.getImageStickerImage());
        setAngle(imageStickerJson.getAngle());
        setIsRound(imageStickerJson.getIsRound());
        setHeight(imageStickerJson.getHeight());
        setWidth(imageStickerJson.getWidth());
        setOpacity(imageStickerJson.getOpacity());
        setFieldType(imageStickerJson.getFieldType());
        setReEdited(imageStickerJson.getReEdited());
        setStatus(imageStickerJson.getStatus());
        setModified(imageStickerJson.isModified());
        setDrawable(imageStickerJson.getDrawable());
        // The array reference is shared, not copied.
        setValues(imageStickerJson.getValues());
    }

    public void setModified(boolean modified) {
        isModified = modified;
    }

    public boolean isModified() {
        return isModified;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Float getXPos() {
        return xPos;
    }

    public void setXPos(Float xPos) {
        this.xPos = xPos;
    }

    public Float getYPos() {
        return yPos;
    }

    public void setYPos(Float yPos) {
        this.yPos = yPos;
    }

    public Integer getOpacity() {
        return opacity;
    }

    public void setOpacity(Integer opacity) {
        this.opacity = opacity;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImageStickerImage() {
        return imageStickerImage;
    }

    public void setImageStickerImage(String imageStickerImage) {
        this.imageStickerImage = imageStickerImage;
    }

    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public Integer getIsRound() {
        return isRound;
    }

    public void setIsRound(Integer isRound) {
        this.isRound = isRound;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public Float getWidth() {
        return width;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public Integer getFieldType() {
        return fieldType;
    }

    public void setFieldType(Integer fieldType) {
        this.fieldType = fieldType;
    }

    public Boolean getReEdited() {
        return isReEdited;
    }

    public void setReEdited(Boolean reEdited) {
        isReEdited = reEdited;
    }

    /**
     * The drawable is left out of the string.
     */
    @Override
    public String toString() {
        return "ImageStickerJson{" +
                "id=" + id +
                ", xPos=" + xPos +
                ", yPos=" + yPos +
                ", imageStickerImage='" + imageStickerImage + '\'' +
                ", angle=" + angle +
                ", isRound=" + isRound +
                ", height=" + height +
                ", width=" + width +
                ", opacity=" + opacity +
                ", fieldType=" + fieldType +
                ", isReEdited=" + isReEdited +
                ", status=" + status +
                ", isModified=" + isModified +
                ", values=" + Arrays.toString(values) +
                '}';
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public float[] getValues() {
        return values;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    @Override
    public ImageStickerJson clone() throws CloneNotSupportedException {
        // Object.clone already copies every field and does not throw here, because the class is
        // Cloneable. The assignments below repeat that copy, and only values gets a new array.
        ImageStickerJson clone = (ImageStickerJson) super.clone();
        clone.id = this.id;
        clone.xPos = this.xPos;
        clone.yPos = this.yPos;
        clone.imageStickerImage = this.imageStickerImage;
        clone.angle = this.angle;
        clone.isRound = this.isRound;
        clone.height = this.height;
        clone.width = this.width;
        clone.opacity = this.opacity;
        clone.fieldType = this.fieldType;
        clone.isReEdited = this.isReEdited;
        clone.status = this.status;
        clone.isModified = this.isModified;
        // A fresh array, so changing the copy's values leaves the original's unchanged.
        clone.values = this.values.clone();
        clone.drawable = this.drawable;
        return clone;
    }
}
