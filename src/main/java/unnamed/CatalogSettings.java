/*
 * Gson-serializable catalog settings record with three exposed fields mapped to the JSON keys
 * catalog_id, is_cache_enable and sub_category_id. It also implements Serializable, so it can be
 * passed between components as a plain value object.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CatalogSettings implements Serializable {

    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;
    /**
     * Cache enablement is held as an Integer flag rather than a boolean. Like the other fields, it
     * stays null when the key is absent from the JSON.
     */
    @SerializedName("is_cache_enable")
    @Expose
    private Integer isCacheEnable;
    @SerializedName("sub_category_id")
    @Expose
    private String subCategoryId;

    public Integer getCatalogId() {
        return catalogId;
    }

    public Integer getIsCacheEnable() {
        return isCacheEnable;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setIsCacheEnable(Integer isCacheEnable) {
        this.isCacheEnable = isCacheEnable;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

}
