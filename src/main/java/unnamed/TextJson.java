/*
 * Holds the settings of one text element as a record mapped by Gson: position, font, colors,
 * images, shadow, spacing, style, brand flags and stroke. The @SerializedName keys, not the field
 * names, define the JSON format. Getters and setters pass values straight through. setAllValues
 * copies most settings from another instance into this one, clone builds a copy with its own
 * values array, and toString prints a summary for debugging. Boxed fields stay null until set,
 * except those given defaults here.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class TextJson implements Serializable, Cloneable {
    public static final String TAG = "TextJson";
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("xPos")
    private Float xPos;
    @Expose
    @SerializedName("yPos")
    private Float yPos;
    @Expose
    @SerializedName("color")
    private String color;
    /**
     * Read and written under the JSON key fontPath, so incoming JSON must use that key even though
     * the accessors are named for a font name.
     */
    @Expose
    @SerializedName("fontPath")
    private String fontName;
    /**
     * A primitive, so it is 0 rather than null when the key is absent from the JSON or the value
     * was never set.
     */
    @Expose
    @SerializedName("size")
    private float size;
    @Expose
    @SerializedName("bg_image")
    private String bgImage;
    @Expose
    @SerializedName("texture_image")
    private String textureImage;
    @Expose
    @SerializedName("opacity")
    private Integer opacity;
    /**
     * Starts at 0 rather than null. setAllValues also turns a NaN angle into 0.
     */
    @Expose
    @SerializedName("angle")
    private Double angle = 0d;
    @Expose
    @SerializedName("shadowColor")
    private String shadowColor;
    /**
     * Defaults to 0, while shadowColor and shadowDistance start null.
     */
    @Expose
    @SerializedName("shadowRadius")
    private Double shadowRadius = 0d;
    @Expose
    @SerializedName("shadowDistance")
    private Float shadowDistance;
    @Expose
    @SerializedName("text")
    private String text;
    /**
     * Stored under the JSON key alignment.
     */
    @Expose
    @SerializedName("alignment")
    private Integer textAlign;
    /**
     * Starts at -1 instead of null when nothing sets it.
     */
    @Expose
    @SerializedName("field_type")
    private Integer fieldType = -1;
    @Expose
    @SerializedName("line_spacing")
    private Float line_spacing;
    /**
     * The JSON key is latter_spacing, spelled as the field is; renaming either one breaks reading
     * existing JSON.
     */
    @Expose
    @SerializedName("latter_spacing")
    private Float latter_spacing;
    /**
     * Flags given defaults here and below (isReEdited, isUnderline, textStyle) start as FALSE or
     * 0, not null.
     */
    @Expose
    @SerializedName("isReEdited")
    private Boolean isReEdited = Boolean.FALSE;
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * Allocated with nine zeros. setValues stores the given array as it is, while clone gives the
     * copy an array of its own.
     */
    @Expose
    @SerializedName("values")
    private float[] values = new float[9];
    @Expose
    @SerializedName("isUnderline")
    private Boolean isUnderline = Boolean.FALSE;
    @Expose
    @SerializedName("text_style")
    private Integer textStyle = 0;
    /**
     * The brand flags are Integers, not booleans, and stay null until set. setAllValues leaves
     * them alone, while clone copies them.
     */
    @Expose
    @SerializedName("is_brand_name")
    private Integer isBrandName;
    @Expose
    @SerializedName("is_brand_slogan")
    private Integer isBrandSlogan;
    @Expose
    @SerializedName("is_brand_website")
    private Integer isBrandWebsite;
    @Expose
    @SerializedName("is_brand_email")
    private Integer isBrandEmail;
    @Expose
    @SerializedName("is_brand_phone")
    private Integer isBrandPhone;
    @Expose
    @SerializedName("is_brand_address")
    private Integer isBrandAddress;
    @Expose
    @SerializedName("is_brand_contact_person")
    private Integer isBrandContactPerson;

    /**
     * Stored under the JSON key stroke. The object is shared by reference in both setAllValues and
     * clone.
     */
    @Expose
    @SerializedName("stroke")
    private TextStroke textStroke;

    /**
     * An Integer flag, returned boxed by isShadowEnable and possibly null.
     */
    @Expose
    @SerializedName("isShadowEnable")
    private Integer isShadowEnable;

    /**
     * Gson can use this no-arg constructor, which keeps the field defaults above for keys missing
     * from the JSON.
     */
    public TextJson() {
    }

    /**
     * Sets only id; every other field keeps its default.
     */
    public TextJson(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getTextureImage() {
        return textureImage;
    }

    public void setTextureImage(String textureImage) {
        this.textureImage = textureImage;
    }

    public Integer getOpacity() {
        return opacity;
    }

    public void setOpacity(Integer opacity) {
        this.opacity = opacity;
    }

    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public Double getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(Double shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public Float getShadowDistance() {
        return shadowDistance;
    }

    public void setShadowDistance(Float shadowDistance) {
        this.shadowDistance = shadowDistance;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Integer textAlign) {
        this.textAlign = textAlign;
    }

    public Integer getFieldType() {
        return fieldType;
    }

    public void setFieldType(Integer fieldType) {
        this.fieldType = fieldType;
    }

    public Float getLine_spacing() {
        return line_spacing;
    }

    /**
     * Takes a primitive, so it cannot reset the field to null, and passing a null Float throws
     * NullPointerException on unboxing.
     */
    public void setLine_spacing(float line_spacing) {
        this.line_spacing = line_spacing;
    }

    public Float getLatter_spacing() {
        return latter_spacing;
    }

    /**
     * Takes the same primitive parameter as setLine_spacing.
     */
    public void setLatter_spacing(float latter_spacing) {
        this.latter_spacing = latter_spacing;
    }

    public Boolean getReEdited() {
        return isReEdited;
    }

    public void setReEdited(Boolean reEdited) {
        isReEdited = reEdited;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object.
     */
    public float[] getValues() {
        return values;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    public Boolean getUnderline() {
        return isUnderline;
    }

    public void setUnderline(Boolean underline) {
        isUnderline = underline;
    }

    public Integer getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(Integer textStyle) {
        this.textStyle = textStyle;
    }

    public Integer getIsBrandName() {
        return isBrandName;
    }

    public void setIsBrandName(Integer isBrandName) {
        this.isBrandName = isBrandName;
    }

    public Integer getIsBrandSlogan() {
        return isBrandSlogan;
    }

    public void setIsBrandSlogan(Integer isBrandSlogan) {
        this.isBrandSlogan = isBrandSlogan;
    }

    public Integer getIsBrandWebsite() {
        return isBrandWebsite;
    }

    public void setIsBrandWebsite(Integer isBrandWebsite) {
        this.isBrandWebsite = isBrandWebsite;
    }

    public Integer getIsBrandEmail() {
        return isBrandEmail;
    }

    public void setIsBrandEmail(Integer isBrandEmail) {
        this.isBrandEmail = isBrandEmail;
    }

    public Integer getIsBrandPhone() {
        return isBrandPhone;
    }

    public void setIsBrandPhone(Integer isBrandPhone) {
        this.isBrandPhone = isBrandPhone;
    }

    public Integer getIsBrandAddress() {
        return isBrandAddress;
    }

    public void setIsBrandAddress(Integer isBrandAddress) {
        this.isBrandAddress = isBrandAddress;
    }

    public Integer getIsBrandContactPerson() {
        return isBrandContactPerson;
    }

    public void setIsBrandContactPerson(Integer isBrandContactPerson) {
        this.isBrandContactPerson = isBrandContactPerson;
    }

    /**
     * Overwrites this object's settings with those of textJson. The seven isBrand fields are left
     * untouched, and values and textStroke end up shared with textJson rather than copied.
     */
    public void setAllValues(TextJson textJson) {
        setId(textJson.getId());
        setXPos(textJson.getXPos());
        setYPos(textJson.getYPos());
        setColor(textJson.getColor());
        setFontName(textJson.getFontName());
        setSize(textJson.getSize());
        setBgImage(textJson.getBgImage());
        setTextureImage(textJson.getTextureImage());
        setOpacity(textJson.getOpacity());
        // Unboxing throws NullPointerException if the source angle was set to null. A NaN angle is
        // stored as 0, so NaN becomes 0.0 while 45.0 is kept.
        double targetAngle = textJson.getAngle();
        setAngle(Double.isNaN(targetAngle) ? 0d : targetAngle);
        setShadowColor(textJson.getShadowColor());
        setShadowRadius(textJson.getShadowRadius());
        setShadowDistance(textJson.getShadowDistance());
        setText(textJson.getText());
        setTextAlign(textJson.getTextAlign());
        setFieldType(textJson.getFieldType());
        // These setters take a primitive float. Line and letter spacing are null until set or
        // read, so the fields are assigned directly and a null in the source is copied as null.
        this.line_spacing = textJson.getLine_spacing();
        this.latter_spacing = textJson.getLatter_spacing();
        // Shares the source's array, unlike clone, which copies it.
        setValues(textJson.getValues());
        setReEdited(textJson.getReEdited());
        setStatus(textJson.getStatus());
        setUnderline(textJson.getUnderline());
        setTextStyle(textJson.getTextStyle());
        setTextStroke(textJson.getTextStroke());
        setShadowEnable(textJson.isShadowEnable());
    }

    @Override
    public TextJson clone() throws CloneNotSupportedException {
        // super.clone already makes a field-by-field shallow copy, so the assignments below change
        // nothing except values, which gets its own array. textStroke and the brand flags come
        // only from super.clone.
        TextJson clone = (TextJson) super.clone();
        clone.id = this.id;
        clone.xPos = this.xPos;
        clone.yPos = this.yPos;
        clone.color = this.color;
        clone.fontName = this.fontName;
        clone.size = this.size;
        clone.bgImage = this.bgImage;
        clone.textureImage = this.textureImage;
        clone.opacity = this.opacity;
        clone.angle = this.angle;
        clone.shadowColor = this.shadowColor;
        clone.shadowRadius = this.shadowRadius;
        clone.shadowDistance = this.shadowDistance;
        clone.text = this.text;
        clone.textAlign = this.textAlign;
        clone.fieldType = this.fieldType;
        clone.line_spacing = this.line_spacing;
        clone.latter_spacing = this.latter_spacing;
        clone.isReEdited = this.isReEdited;
        clone.status = this.status;
        // Copying the array keeps edits to the clone's values from reaching this object. It throws
        // NullPointerException if values was set to null.
        clone.values = this.values.clone();
        clone.isUnderline = this.isUnderline;
        clone.textStyle = this.textStyle;
        clone.isShadowEnable = this.isShadowEnable;
        return clone;
    }

    @Override
    public String toString() {
        // Omits TAG and isBrandContactPerson. String fields are wrapped in single quotes, so a
        // null prints as 'null', and values is expanded element by element by Arrays.toString.
        return "TextJson{" +
                "id=" + id +
                ", xPos=" + xPos +
                ", yPos=" + yPos +
                ", color='" + color + '\'' +
                ", fontName='" + fontName + '\'' +
                ", size=" + size +
                ", bgImage='" + bgImage + '\'' +
                ", textureImage='" + textureImage + '\'' +
                ", opacity=" + opacity +
                ", angle=" + angle +
                ", shadowColor='" + shadowColor + '\'' +
                ", shadowRadius=" + shadowRadius +
                ", shadowDistance=" + shadowDistance +
                ", text='" + text + '\'' +
                ", textAlign=" + textAlign +
                ", fieldType=" + fieldType +
                ", line_spacing=" + line_spacing +
                ", latter_spacing=" + latter_spacing +
                ", isReEdited=" + isReEdited +
                ", status=" + status +
                ", values=" + Arrays.toString(values) +
                ", isUnderline=" + isUnderline +
                ", textStyle=" + textStyle +
                ", isBrandName=" + isBrandName +
                ", isBrandSlogan=" + isBrandSlogan +
                ", isBrandWebsite=" + isBrandWebsite +
                ", isBrandEmail=" + isBrandEmail +
                ", isBrandPhone=" + isBrandPhone +
                ", isBrandAddress=" + isBrandAddress +
                ", textStroke=" + textStroke +
                ", isShadowEnable=" + isShadowEnable +
                '}';
    }

    public TextStroke getTextStroke() {
        return textStroke;
    }

    public void setTextStroke(TextStroke textStroke) {
        this.textStroke = textStroke;
    }

    /**
     * Named like a boolean test, but returns the stored Integer, or null if never set.
     */
    public Integer isShadowEnable() {
        return isShadowEnable;
    }

    public void setShadowEnable(Integer shadowEnable) {
        isShadowEnable = shadowEnable;
    }
}
