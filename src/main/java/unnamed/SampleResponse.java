package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of searchCardsBySubCategoryId: the found templates as designs, so one can be opened in
 * the editor as it is.
 */
public class SampleResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Page data;

    public Page getData() {
        return data;
    }

    public static class Page implements Serializable {
        @SerializedName("template_list")
        @Expose
        private ArrayList<BusinessCard> templateList;
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;
        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        public ArrayList<BusinessCard> getTemplateList() {
            return templateList;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }
    }
}
