/*
 * Gson-mapped record of one shape design, pairing each JSON key with a field through
 * @SerializedName. Most fields are boxed, so keys missing from the JSON read as null. The two
 * original image sizes are primitives and read as 0.0 when absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShapeItem implements Serializable {
    /**
     * Json ID of the shape
     */
    @Expose
    @SerializedName("json_id")
    private Integer jsonId;
    @Expose
    @SerializedName("sample_image")
    private String sampleImage;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * There is no no-argument constructor, so Gson may create instances without running
     * initializers. isOffline can then be null rather than 0 after parsing.
     */
    @Expose
    @SerializedName("isOffline")
    private Integer isOffline = 0;
    @Expose
    @SerializedName("is_featured")
    private Integer isFeatured;
    /**
     * Width of the shape
     */
    @SerializedName("width")
    @Expose
    private Float width;
    /**
     * Height of the shape
     */
    @SerializedName("height")
    @Expose
    private Float height;
    /**
     * search_text is read as a Double, so a non-numeric value under that key makes Gson fail to
     * parse.
     */
    @SerializedName("search_text")
    @Expose
    private Double searchText;
    /**
     * Whether particular shape is free or not.
     */
    @Expose
    @SerializedName("is_free")
    private Integer isFree;
    /**
     * Whether the shape is portrait or landscape
     */
    @SerializedName("is_portrait")
    @Expose
    private Integer isPortrait;
    /**
     * This field and the two original image sizes have getters only, so only Gson ever sets them.
     */
    @SerializedName("search_category")
    @Expose
    private String searchCategory;
    /**
     * Size of the design's full image, shown as "WxH" on bundle items.
     */
    @SerializedName("original_img_width")
    @Expose
    private float originalImgWidth;
    @SerializedName("original_img_height")
    @Expose
    private float originalImgHeight;

    /**
     * The only constructor; it sets jsonId alone and leaves every other field at its initial
     * value.
     */
    public ShapeItem(int jsonId) {
        this.jsonId = jsonId;
    }

    /**
     * The boxed getters can return null, and unboxing that result into a primitive throws a
     * NullPointerException.
     */
    public Float getHeight() {
        return height;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public Integer getIsOffline() {
        return isOffline;
    }

    public Integer getIsPortrait() {
        return isPortrait;
    }

    public Integer getJsonId() {
        return jsonId;
    }

    public String getSampleImage() {
        return sampleImage;
    }

    public Double getSearchText() {
        return searchText;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Float getWidth() {
        return width;
    }

    public void setHeight(Float f) {
        this.height = f;
    }

    public void setIsFeatured(Integer num) {
        this.isFeatured = num;
    }

    public void setIsFree(Integer num) {
        this.isFree = num;
    }

    public void setIsOffline(Integer num) {
        this.isOffline = num;
    }

    public void setIsPortrait(Integer num) {
        this.isPortrait = num;
    }

    public void setJsonId(Integer num) {
        this.jsonId = num;
    }

    public void setSampleImage(String str) {
        this.sampleImage = str;
    }

    public void setSearchText(Double num) {
        this.searchText = num;
    }

    public void setUpdatedAt(String str) {
        this.updatedAt = str;
    }

    public void setWidth(Float f) {
        this.width = f;
    }

    public String getSearchCategory() {
        return this.searchCategory;
    }

    public float getOriginalImgWidth() {
        return this.originalImgWidth;
    }

    public float getOriginalImgHeight() {
        return this.originalImgHeight;
    }
}
