/*
 * Holds the saved state of one sticker as a bean that Gson maps to and from JSON, each field bound
 * to a JSON key by @SerializedName and marked by @Expose for Gson setups that handle only exposed
 * fields. The state covers position, size, rotation angle, colours, opacity, visibility and lock
 * flags, a type number and a nine-float array. clone produces a copy whose float array is separate
 * from the original's, while setAllValues overwrites this instance from another one field by field
 * through the setters. toString lists every field on one line.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class StickerData implements Serializable, Cloneable {

    /**
     * Boxed fields with an initializer start at it (angle 0.0, opacity 100, visibility true, the
     * re-edit, colour-change and lock flags false); the rest start null, so their getters can
     * return null.
     */
    @SerializedName("angle")
    @Expose
    private Double angle = 0.0;

    @SerializedName("color")
    @Expose
    private String color;

    @SerializedName("drawable")
    @Expose
    private Drawable drawable;

    @SerializedName("height")
    @Expose
    private Float height;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("is_brand_logo")
    @Expose
    private Integer isBrandLogo;

    @SerializedName("opacity")
    @Expose
    private Integer opacity = 100;

    @SerializedName("isReEdited")
    @Expose
    private Boolean isReEdited = false;

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("sticker_fill_color")
    @Expose
    private String stickerFillColor;

    @SerializedName("isStickerFillColorChange")
    @Expose
    private Boolean isStickerFillColorChange = false;

    @SerializedName("isStickerColorChange")
    @Expose
    private Boolean isStickerColorChange = false;

    @SerializedName("sticker_image")
    @Expose
    private String stickerImage;

    @SerializedName("isStickerVisible")
    @Expose
    private Boolean isStickerVisible = true;

    @SerializedName("isStickerLock")
    @Expose
    private Boolean isStickerLock = false;

    /**
     * Nine floats, all 0 on construction; clone gives the copy its own array, while setValues and
     * setAllValues store the caller's array itself, so later writes through either reference show
     * in both objects.
     */
    @SerializedName("values")
    @Expose
    private float[] values = new float[9];

    @SerializedName("width")
    @Expose
    private Float width;

    @SerializedName("xPos")
    @Expose
    private Float xPos;

    @SerializedName("yPos")
    @Expose
    private Float yPos;

    /**
     * Primitive int, so unlike the boxed fields it can never be null; it starts at 1.
     */
    @SerializedName("sticker_type")
    @Expose
    private int stickerType = 1;

    public StickerData() {
    }

    /**
     * Sets only the id; every other field keeps its initializer value or null.
     */
    public StickerData(Integer id) {
        this.id = id;
    }

    /**
     * super.clone() already copies every field shallowly, isBrandLogo included, so the assignments
     * below repeat that; the one real change is values.clone(), which gives the copy its own
     * array, while drawable stays shared with the original. Because the class implements
     * Cloneable, super.clone() does not throw the declared exception here.
     */
    @Override
    public StickerData clone() throws CloneNotSupportedException {
        StickerData json = (StickerData) super.clone();
        json.id = this.id;
        json.xPos = this.xPos;
        json.yPos = this.yPos;
        json.stickerImage = this.stickerImage;
        json.angle = this.angle;
        json.height = this.height;
        json.width = this.width;
        json.color = this.color;
        json.stickerFillColor = this.stickerFillColor;
        json.isStickerFillColorChange = this.isStickerFillColorChange;
        json.isStickerColorChange = this.isStickerColorChange;
        json.opacity = this.opacity;
        json.isReEdited = this.isReEdited;
        json.status = this.status;
        json.drawable = this.drawable;
        json.isStickerVisible = this.isStickerVisible;
        json.isStickerLock = this.isStickerLock;
        json.stickerType = this.stickerType;
        json.values = this.values.clone();
        return json;
    }

    public Double getAngle() {
        return angle;
    }

    public String getColor() {
        return color;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Float getHeight() {
        return height;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsBrandLogo() {
        return isBrandLogo;
    }

    public Integer getOpacity() {
        return opacity;
    }

    public Boolean getReEdited() {
        return isReEdited;
    }

    public Integer getStatus() {
        return status;
    }

    public Boolean getStickerColorChange() {
        return isStickerColorChange;
    }

    public String getStickerFillColor() {
        return stickerFillColor;
    }

    public Boolean getStickerFillColorChange() {
        return isStickerFillColorChange;
    }

    public String getStickerImage() {
        return stickerImage;
    }

    public Boolean getStickerLock() {
        return isStickerLock;
    }

    public int getStickerType() {
        return this.stickerType;
    }

    public Boolean getStickerVisible() {
        return isStickerVisible;
    }

    /**
     * Returns the live array, not a copy, so writes by the caller change this object's state.
     */
    public float[] getValues() {
        return values;
    }

    public Float getWidth() {
        return width;
    }

    public Float getXPos() {
        return xPos;
    }

    public Float getYPos() {
        return yPos;
    }

    /**
     * Copies another instance into this one through the setters. isBrandLogo is not copied and
     * keeps this instance's value, and values is shared by reference rather than copied. The
     * source angle is unboxed first, so a null angle throws NullPointerException, and a NaN angle
     * is stored as 0.0.
     */
    public void setAllValues(StickerData stickerData) {
        setId(stickerData.getId());
        setXPos(stickerData.getXPos());
        setYPos(stickerData.getYPos());
        setStickerImage(stickerData.getStickerImage());
        double d = stickerData.getAngle();
        if (Double.isNaN(d)) {
            d = 0.0;
        }
        setAngle(d);
        setHeight(stickerData.getHeight());
        setWidth(stickerData.getWidth());
        setColor(stickerData.getColor());
        setStickerFillColor(stickerData.getStickerFillColor());
        setStickerColorChange(stickerData.getStickerColorChange());
        setStickerFillColorChange(stickerData.getStickerFillColorChange());
        setOpacity(stickerData.getOpacity());
        setReEdited(stickerData.getReEdited());
        setStatus(stickerData.getStatus());
        setDrawable(stickerData.getDrawable());
        setStickerVisible(stickerData.getStickerVisible());
        setStickerLock(stickerData.isStickerLock);
        setStickerType(stickerData.getStickerType());
        setValues(stickerData.getValues());
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsBrandLogo(Integer isBrandLogo) {
        this.isBrandLogo = isBrandLogo;
    }

    public void setOpacity(Integer opacity) {
        this.opacity = opacity;
    }

    public void setReEdited(Boolean isReEdited) {
        this.isReEdited = isReEdited;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStickerColorChange(Boolean isStickerChange) {
        this.isStickerColorChange = isStickerChange;
    }

    public void setStickerFillColor(String stickerFillColor) {
        this.stickerFillColor = stickerFillColor;
    }

    public void setStickerFillColorChange(Boolean isStickerFillColorChange) {
        this.isStickerFillColorChange = isStickerFillColorChange;
    }

    public void setStickerImage(String stickerImage) {
        this.stickerImage = stickerImage;
    }

    public void setStickerLock(Boolean stickerLock) {
        this.isStickerLock = stickerLock;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    public void setStickerVisible(Boolean visible) {
        this.isStickerVisible = visible;
    }

    /**
     * Stores the given array itself; a null array is kept as is, and clone() would then throw
     * NullPointerException when it calls values.clone().
     */
    public void setValues(float[] values) {
        this.values = values;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public void setXPos(Float xPos) {
        this.xPos = xPos;
    }

    public void setYPos(Float yPos) {
        this.yPos = yPos;
    }

    /**
     * Builds one line labelled StickerJson with every field, the values array expanded by
     * Arrays.toString and any null field printed as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("StickerJson{id=").append(this.id).append(", xPos=").append(this.xPos).append(", yPos=").append(this.yPos).append(", stickerImage='").append(this.stickerImage).append("', angle=").append(this.angle).append(", height=").append(this.height).append(", width=").append(this.width).append(", color='").append(this.color).append("', stickerFillColor='").append(this.stickerFillColor).append("', isStickerFillColorChange=").append(this.isStickerFillColorChange).append(", isStickerColorChange=").append(this.isStickerColorChange).append(", opacity=").append(this.opacity).append(", isReEdited=").append(this.isReEdited).append(", status=").append(this.status).append(", drawable=").append(this.drawable).append(", isStickerVisible=").append(this.isStickerVisible).append(", isStickerLock=").append(this.isStickerLock).append(", values=").append(Arrays.toString(this.values)).append(", isBrandLogo=").append(this.isBrandLogo).append(", stickerType='");
        return sb.append(this.stickerType).append("'}").toString();
    }
}
