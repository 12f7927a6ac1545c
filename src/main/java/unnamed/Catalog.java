/*
 * Gson-mapped data model for one catalog entry: each field is bound to a JSON key by
 * SerializedName and read or replaced through plain getters and setters that do no checks. Boxed
 * Integer fields stay null when their key is missing, while isOffline is a primitive that starts
 * at 0. Expose only matters when the Gson instance is built to require it.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data Model - Catalog
 */

public class Catalog implements Serializable {

    /**
     * Boxed, so a missing catalog_id leaves null; callers that unbox it must check first.
     */
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;

    /**
     * Integer flags that stay null when the key is absent; no value range is enforced here.
     */
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;

    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("original_img")
    @Expose
    private String originalImg;

    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;

    /**
     * Kept as the raw JSON string; nothing here parses it as a time.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * The thumbnail in webp, sent by the *WithWebp / *InWebp methods.
     */
    @SerializedName("webp_thumbnail_img")
    @Expose
    private String webpThumbnailImg;

    /**
     * Primitive with initializer 0, so a response without this key leaves 0; unlike the other keys
     * this one is camelCase in the JSON.
     */
    @SerializedName("isOffline")
    @Expose
    private int isOffline = 0;

    /**
     * Stays null when the key is absent, so getFeaturedCards can return null rather than an empty
     * list. Java serialization of a Catalog also needs the ShapeItem entries to be Serializable.
     */
    @SerializedName("featured_cards")
    @Expose
    private ArrayList<ShapeItem> featuredCards = null;

    public Integer getCatalogId() {
        return catalogId;
    }

    public String getWebpThumbnailImg() {
        return webpThumbnailImg;
    }

    public void setWebpThumbnailImg(String webpThumbnailImg) {
        this.webpThumbnailImg = webpThumbnailImg;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it affect this Catalog.
     */
    public ArrayList<ShapeItem> getFeaturedCards() {
        return this.featuredCards;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public int getIsOffline() {
        return isOffline;
    }

    public String getName() {
        return name;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public void setFeaturedCards(ArrayList<ShapeItem> featuredCards) {
        this.featuredCards = featuredCards;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setIsOffline(int isOffline) {
        this.isOffline = isOffline;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
