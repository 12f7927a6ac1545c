/*
 * Gson model for a response whose "image_list" array becomes ImageItem objects with image URLs and
 * an id. The @Expose marks matter when Gson is built to skip fields without them.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageListResponse implements Serializable {

    /**
     * Stays null when the JSON has no "image_list" and no setter has run, so callers of
     * getImageList must handle null.
     */
    @SerializedName("image_list")
    @Expose
    private ArrayList<ImageItem> imageList = null;

    public ArrayList<ImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<ImageItem> imageList) {
        this.imageList = imageList;
    }


    /**
     * Each item's fields are filled only by Gson. The getters return null for any key that is
     * missing.
     */
    public class ImageItem {

        public final String getCompressedImg() {
            return this.compressedImg;
        }

        public final Integer getImgId() {
            return this.imgId;
        }

        public final String getOriginalImg() {
            return this.originalImg;
        }

        @SerializedName("compressed_img")
        @Expose
        private String compressedImg;

        @SerializedName("img_id")
        @Expose
        private Integer imgId;

        @SerializedName("original_img")
        @Expose
        private String originalImg;

        /**
         * Read from JSON but has no getter, so other code cannot read it.
         */
        @SerializedName("thumbnail_img")
        @Expose
        private String thumbnailImg;

    }
}
