/*
 * Holds one JSON API reply as bean fields that Gson fills by matching each @SerializedName key. At
 * the top level are a status code, a message and a cause, plus a nested ResponseData with the
 * page's templates and paging values. Every field is a boxed or reference type, so a key missing
 * from the JSON leaves null, and callers must check before unboxing. When Gson is built to honour
 * @Expose, these annotated fields are the ones it reads and writes.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiResponse implements Serializable {
    @Expose
    @SerializedName(value="cause")
    private String cause;
    /**
     * Boxed Integer rather than int, so an absent code stays null instead of reading as 0.
     */
    @Expose
    @SerializedName(value="code")
    private Integer code;
    @Expose
    @SerializedName(value="data")
    private ResponseData data;
    @Expose
    @SerializedName(value="message")
    private String message;

    public ApiResponse() {
        super();
    }

    public String getCause() {
        return this.cause;
    }

    public Integer getCode() {
        return this.code;
    }

    public ResponseData getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Non-static inner class, so an instance made with new needs an enclosing ApiResponse and
     * keeps a reference to it.
     */
    public class ResponseData implements Serializable {
        /**
         * Stays null when the reply omits is_next_page, and unboxing it directly would then throw
         * NullPointerException.
         */
        @Expose
        @SerializedName(value="is_next_page")
        private Boolean isNextPage;
        @Expose
        @SerializedName(value="template_list")
        private ArrayList<ShapeItem> templateList;
        @Expose
        @SerializedName(value="templates_with_categories")
        private ArrayList<Category> templatesWithCategories;
        @Expose
        @SerializedName(value="total_record")
        private Integer totalRecord;

        /**
         * Both lists start as null, not empty. A reply that carries only one of template_list or
         * templates_with_categories therefore leaves the other one null.
         */
        public ResponseData() {
            super();
            this.templatesWithCategories = null;
            this.templateList = null;
        }

        public Boolean getIsNextPage() {
            return this.isNextPage;
        }

        public ArrayList<ShapeItem> getTemplateList() {
            return this.templateList;
        }

        public ArrayList<Category> getTemplatesWithCategories() {
            return this.templatesWithCategories;
        }

        public Integer getTotalRecord() {
            return this.totalRecord;
        }

        public void setIsNextPage(Boolean isNextPage) {
            this.isNextPage = isNextPage;
        }

        public void setTemplateList(ArrayList<ShapeItem> templateList) {
            this.templateList = templateList;
        }

        public void setTemplatesWithCategories(ArrayList<Category> templatesWithCategories) {
            this.templatesWithCategories = templatesWithCategories;
        }

        public void setTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
        }
    }

}
