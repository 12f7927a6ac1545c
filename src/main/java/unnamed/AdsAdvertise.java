/*
 * Holds one advertisement record as Gson reads it from JSON. Each field is bound to a snake_case
 * key by @SerializedName and marked @Expose, so it is also kept when Gson is set to skip fields
 * without that annotation. The class is a plain bean with a getter and setter per field and no
 * logic. It is Serializable, so a whole record can be passed or stored as one object. Image links
 * come in three sizes each for the feature graphic and the app logo, plus a GIF, and toString
 * renders every field for logging.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdsAdvertise implements Serializable {
    /**
     * Numeric fields use Integer, not int, so a key missing from the JSON leaves them null rather
     * than 0; callers unboxing them into an int must check for null first.
     */
    @Expose
    @SerializedName("ads_id")
    private Integer adsId;
    @Expose
    @SerializedName("app_description")
    private String appDescription;
    @Expose
    @SerializedName("app_logo_compressed_img")
    private String appLogoCompressedImg;
    @Expose
    @SerializedName("app_logo_original_img")
    private String appLogoOriginalImg;
    @Expose
    @SerializedName("app_logo_thumbnail_img")
    private String appLogoThumbnailImg;
    @Expose
    @SerializedName("category_id")
    private Integer categoryId;
    @Expose
    @SerializedName("content_type")
    private Integer contentType;
    /**
     * Colour and text values for the call-to-action are kept as raw strings exactly as received;
     * nothing in this class parses or checks them.
     */
    @Expose
    @SerializedName("cta_bg_color")
    private String ctaBgColor;
    /**
     * Stored as an Integer code, not a boolean, and this class gives its values no meaning, so
     * callers compare against the codes the sender uses.
     */
    @Expose
    @SerializedName("cta_is_visible")
    private Integer ctaIsVisible;
    @Expose
    @SerializedName("cta_text")
    private String ctaText;
    @Expose
    @SerializedName("cta_text_color")
    private String ctaTextColor;
    /**
     * Its setter is setFgGifImg, not setFeatureGraphicGif, while the getter is
     * getFeatureGraphicGif; search for both names when renaming this field.
     */
    @Expose
    @SerializedName("feature_graphic_gif")
    private String featureGraphicGif;
    @Expose
    @SerializedName("fg_compressed_img")
    private String fgCompressedImg;
    @Expose
    @SerializedName("fg_original_img")
    private String fgOriginalImg;
    @Expose
    @SerializedName("fg_thumbnail_img")
    private String fgThumbnailImg;
    @Expose
    @SerializedName("is_featured")
    private Integer isFeatured;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("platform")
    private Integer platform;
    /**
     * A primitive float, unlike the other numbers: an absent rating key leaves 0.0f, so a zero
     * rating cannot be told apart from a missing one.
     */
    @Expose
    @SerializedName("rating")
    private float rating;
    @Expose
    @SerializedName("sub_category_id")
    private Integer subCategoryId;
    /**
     * Kept as the raw string from the JSON; no date parsing happens in this class.
     */
    @Expose
    @SerializedName("update_time")
    private String updateTime;
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * These two are the only fields with an initial value. Gson builds the object through its
     * no-argument constructor, so when is_banner_cache or is_logo_cache is absent the getter
     * returns 0, not null. An explicit JSON null still overwrites the value with null.
     */
    @Expose
    @SerializedName("is_banner_cache")
    private Integer isBannerCache = 0;
    @Expose
    @SerializedName("is_logo_cache")
    private Integer isLogoCache = 0;

    public Integer getAdsId() {
        return adsId;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppLogoCompressedImg() {
        return appLogoCompressedImg;
    }

    public String getAppLogoOriginalImg() {
        return appLogoOriginalImg;
    }

    public String getAppLogoThumbnailImg() {
        return appLogoThumbnailImg;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getContentType() {
        return contentType;
    }

    public String getCtaBgColor() {
        return ctaBgColor;
    }

    public Integer getCtaIsVisible() {
        return ctaIsVisible;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getCtaTextColor() {
        return ctaTextColor;
    }

    public String getFeatureGraphicGif() {
        return featureGraphicGif;
    }

    public String getFgCompressedImg() {
        return fgCompressedImg;
    }

    public String getFgOriginalImg() {
        return fgOriginalImg;
    }

    public String getFgThumbnailImg() {
        return fgThumbnailImg;
    }

    /**
     * Can still return null despite the default of 0, after setIsBannerCache(null) or an explicit
     * JSON null.
     */
    public Integer getIsBannerCache() {
        return isBannerCache;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsLogoCache() {
        return isLogoCache;
    }

    public String getName() {
        return name;
    }

    public Integer getPlatform() {
        return platform;
    }

    /**
     * Never null, since the field is primitive; returns 0.0f when the value was never set.
     */
    public float getRating() {
        return rating;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setAdsId(Integer adsId) {
        this.adsId = adsId;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public void setAppLogoCompressedImg(String appLogoCompressedImg) {
        this.appLogoCompressedImg = appLogoCompressedImg;
    }

    public void setAppLogoOriginalImg(String appLogoOriginalImg) {
        this.appLogoOriginalImg = appLogoOriginalImg;
    }

    public void setAppLogoThumbnailImg(String appLogoThumbnailImg) {
        this.appLogoThumbnailImg = appLogoThumbnailImg;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setCtaBgColor(String ctaBgColor) {
        this.ctaBgColor = ctaBgColor;
    }

    public void setCtaIsVisible(Integer ctaIsVisible) {
        this.ctaIsVisible = ctaIsVisible;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setCtaTextColor(String ctaTextColor) {
        this.ctaTextColor = ctaTextColor;
    }

    public void setFgCompressedImg(String fgCompressedImg) {
        this.fgCompressedImg = fgCompressedImg;
    }

    /**
     * Writes featureGraphicGif; the setter name follows the fg prefix of the other feature graphic
     * fields rather than the field name.
     */
    public void setFgGifImg(String fgGifImg) {
        this.featureGraphicGif = fgGifImg;
    }

    public void setFgOriginalImg(String fgOriginalImg) {
        this.fgOriginalImg = fgOriginalImg;
    }

    public void setFgThumbnailImg(String fgThumbnailImg) {
        this.fgThumbnailImg = fgThumbnailImg;
    }

    public void setIsBannerCache(Integer isBannerCache) {
        this.isBannerCache = isBannerCache;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsLogoCache(Integer isLogoCache) {
        this.isLogoCache = isLogoCache;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lists all 24 fields, in an order different from their declaration, under the label
     * ObAdsAdvertise rather than the class name, so logs must be searched for that label. String
     * values are wrapped in single quotes and numbers are not. A null field prints as the word
     * null, for example name='null' for a null name, because string concatenation turns null into
     * "null".
     */
    @Override
    public String toString() {
        return "ObAdsAdvertise{" +
                "adsId=" + adsId +
                ", name='" + name + '\'' +
                ", categoryId=" + categoryId +
                ", subCategoryId=" + subCategoryId +
                ", rating=" + rating +
                ", isFeatured=" + isFeatured +
                ", ctaBgColor='" + ctaBgColor + '\'' +
                ", ctaText='" + ctaText + '\'' +
                ", ctaTextColor='" + ctaTextColor + '\'' +
                ", ctaIsVisible=" + ctaIsVisible +
                ", contentType=" + contentType +
                ", featureGraphicGif='" + featureGraphicGif + '\'' +
                ", fgThumbnailImg='" + fgThumbnailImg + '\'' +
                ", fgCompressedImg='" + fgCompressedImg + '\'' +
                ", fgOriginalImg='" + fgOriginalImg + '\'' +
                ", appLogoThumbnailImg='" + appLogoThumbnailImg + '\'' +
                ", appLogoCompressedImg='" + appLogoCompressedImg + '\'' +
                ", appLogoOriginalImg='" + appLogoOriginalImg + '\'' +
                ", url='" + url + '\'' +
                ", platform=" + platform +
                ", appDescription='" + appDescription + '\'' +
                ", isBannerCache=" + isBannerCache +
                ", isLogoCache=" + isLogoCache +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
