/*
 * Gson model for a page of catalogs: the result list, whether another page follows, and the total
 * count. The fields are read through getters only.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of catalogs (sticker, background, logo and bundle catalogs, catalog search).
 */
public class CatalogResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Page data;

    public Page getData() {
        return data;
    }

    /**
     * Static, so a Page holds no reference to its CatalogResponse and serializes alone.
     */
    public static class Page implements Serializable {
        @SerializedName("result")
        @Expose
        private ArrayList<Catalog> result;
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;
        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        public ArrayList<Catalog> getResult() {
            return result;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }
    }
}
