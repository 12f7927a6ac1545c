/*
 * Gson model for one page of image results. It carries a flag for whether another page follows,
 * the total record count, and the list of items. Each item has an id, original, compressed and
 * thumbnail image strings, a search category, and three flags. Every field maps to its JSON key
 * through @SerializedName and is marked @Expose, and both classes are Serializable.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PageResponse implements Serializable {

    /**
     * Boxed types let an absent key stay null instead of defaulting to false or 0. Unboxing them
     * without a null check throws NullPointerException.
     */
    @SerializedName("is_next_page")
    @Expose
    private Boolean isNextPage;

    /**
     * When the JSON has no "result" key, this stays null rather than becoming an empty list.
     */
    @SerializedName("result")
    @Expose
    private ArrayList<ImageItem> result = null;

    @SerializedName("total_record")
    @Expose
    private Integer totalRecord;

    public Boolean getIsNextPage() {
        return isNextPage;
    }

    public ArrayList<ImageItem> getResult() {
        return result;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setIsNextPage(Boolean bool) {
        this.isNextPage = bool;
    }

    public void setResult(ArrayList<ImageItem> arrayList) {
        this.result = arrayList;
    }

    public void setTotalRecord(Integer num) {
        this.totalRecord = num;
    }


    public static class ImageItem implements Serializable {

        @SerializedName("compressed_img")
        @Expose
        private String compressedImg;

        @SerializedName("img_id")
        @Expose
        private Integer imgId;

        /**
         * isFeatured arrives as a string while isFree and isPortrait are integers, so each must be
         * compared by its own type.
         */
        @SerializedName("is_featured")
        @Expose
        private String isFeatured;

        @SerializedName("is_free")
        @Expose
        private Integer isFree;

        @SerializedName("is_portrait")
        @Expose
        private Integer isPortrait;

        @SerializedName("original_img")
        @Expose
        private String originalImg;

        @SerializedName("search_category")
        @Expose
        private String searchCategory;

        @SerializedName("thumbnail_img")
        @Expose
        private String thumbnailImg;


        /**
         * Creates an item with only imgId set and every other field null. Gson does not call this
         * constructor when deserializing, since it takes an argument.
         */
        public ImageItem(int id) {
            imgId = id;
        }

        public String getCompressedImg() {
            return compressedImg;
        }

        public Integer getImgId() {
            return imgId;
        }

        public String getIsFeatured() {
            return isFeatured;
        }

        public Integer getIsFree() {
            return isFree;
        }

        public Integer getIsPortrait() {
            return isPortrait;
        }

        public String getOriginalImg() {
            return originalImg;
        }

        public String getSearchCategory() {
            return searchCategory;
        }

        public String getThumbnailImg() {
            return thumbnailImg;
        }

        public void setCompressedImg(String str) {
            this.compressedImg = str;
        }

        public void setImgId(Integer num) {
            this.imgId = num;
        }

        public void setIsFeatured(String str) {
            this.isFeatured = str;
        }

        public void setIsFree(Integer num) {
            this.isFree = num;
        }

        public void setIsPortrait(Integer num) {
            this.isPortrait = num;
        }

        public void setOriginalImg(String str) {
            this.originalImg = str;
        }

        public void setSearchCategory(String str) {
            this.searchCategory = str;
        }

        public void setThumbnailImg(String str) {
            this.thumbnailImg = str;
        }
    }

}
