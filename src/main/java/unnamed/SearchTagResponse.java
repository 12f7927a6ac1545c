/*
 * Gson model of a tag-list reply. The top-level cause, code and message sit beside a data object
 * whose ResponseData holds one page of tags, the total count and whether another page follows.
 * Gson fills the fields by their serialized names, and the setters let other code change the
 * top-level values after parsing.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model. Every field starts as null, so a missing JSON key stays null; callers check getData
 * before use.
 */
public class SearchTagResponse implements Serializable {

    @SerializedName("cause")
    @Expose
    private String cause = null;
    @SerializedName("code")
    @Expose
    private Integer code = null;
    @SerializedName("data")
    @Expose
    private ResponseData data = null;
    @SerializedName("message")
    @Expose
    private String message = null;

    public String getCause() {
        return this.cause;
    }

    public void setCause(String str) {
        this.cause = str;
    }

    public Integer getCode() {
        return this.code;
    }

    public void setCode(Integer num) {
        this.code = num;
    }

    public ResponseData getData() {
        return this.data;
    }

    public void setData(ResponseData responseData) {
        this.data = responseData;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public class ResponseData implements Serializable {
        /**
         * This is a boxed Boolean, so getIsNextPage returns null when the key is absent, and
         * unboxing that result directly would throw.
         */
        @SerializedName("is_next_page")
        private Boolean isNextPage;

        @SerializedName("tag_list")
        private ArrayList<SearchTag> tagList;

        /**
         * Unlike the other fields this is a primitive int, so a missing total_record reads as 0
         * rather than null.
         */
        @SerializedName("total_record")
        private int totalRecord;

        public ArrayList<SearchTag> getTagList() {
            return this.tagList;
        }

        public int getTotalRecord() {
            return this.totalRecord;
        }

        public Boolean getIsNextPage() {
            return this.isNextPage;
        }
    }
}
