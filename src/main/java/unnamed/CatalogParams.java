/*
 * Request parameters for a catalog query that Gson writes under snake_case keys, with every field
 * marked @Expose so it is kept when Gson excludes unannotated fields. The boxed Integer and String
 * fields stay null until set, and Gson leaves out null fields by default, so unset ones never
 * reach the request. The primitive int fields are always written, as 0 if never set. Implementing
 * Serializable lets an instance travel in a Bundle or Intent extra.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CatalogParams implements Serializable {
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;
    @SerializedName("is_free")
    @Expose
    private Integer isFree;
    /**
     * Primitive, so it is always serialized, as 0 when never set; the same holds for itemCount and
     * page.
     */
    @SerializedName("is_template")
    @Expose
    private int isTemplate;
    @SerializedName("item_count")
    @Expose
    private int itemCount;
    @SerializedName("last_sync_time")
    @Expose
    private String lastSyncTime;
    @SerializedName("page")
    @Expose
    private int page;
    @SerializedName("platform")
    @Expose
    private Integer platform;
    @SerializedName("search_category")
    @Expose
    private String searchCategory;
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    /**
     * 1 or 0 from the is_api_caching_enabled pref, so the server knows the app caches the answer.
     */
    @SerializedName("is_cache_enable")
    @Expose
    private Integer isCacheEnable;
    /**
     * jsonId, appId and categoryId have setters but no getters here; Gson reads and writes them by
     * reflection, so they still serialize.
     */
    @SerializedName("json_id")
    @Expose
    private Integer jsonId;
    @SerializedName("app_id")
    @Expose
    private Integer appId;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;

    public Integer getCatalogId() { return this.catalogId; }
    public String getCountryCode() { return this.countryCode; }
    public Integer getIsFeatured() { return this.isFeatured; }
    public Integer getIsFree() { return this.isFree; }
    public int getIsTemplate() { return this.isTemplate; }
    public int getItemCount() { return this.itemCount; }
    public String getLastSyncTime() { return this.lastSyncTime; }
    public int getPage() { return this.page; }
    public Integer getPlatform() { return this.platform; }
    public String getSearchCategory() { return this.searchCategory; }
    public Integer getSubCategoryId() { return this.subCategoryId; }
    public void setCatalogId(Integer num) { this.catalogId = num; }
    public void setCountryCode(String str) { this.countryCode = str; }
    public void setIsFeatured(Integer num) { this.isFeatured = num; }
    public void setIsFree(Integer num) { this.isFree = num; }
    public void setIsTemplate(int i) { this.isTemplate = i; }
    public void setItemCount(int i) { this.itemCount = i; }
    public void setLastSyncTime(String str) { this.lastSyncTime = str; }
    public void setPage(int i) { this.page = i; }
    public void setPlatform(Integer num) { this.platform = num; }
    public void setSearchCategory(String str) { this.searchCategory = str; }
    public void setSubCategoryId(Integer num) { this.subCategoryId = num; }
    /**
     * Integer.valueOf throws NumberFormatException on null or non-numeric text, while the Integer
     * overload above accepts null and leaves the key out.
     */
    public void setSubCategoryId(String str) { this.subCategoryId = Integer.valueOf(str); }
    public void setCatalogId(String str) { this.catalogId = Integer.valueOf(str); }
    /**
     * The int argument is autoboxed, so once this is called the field is never null and is always
     * sent; setJsonId behaves the same.
     */
    public void setIsCacheEnable(int i) { this.isCacheEnable = i; }
    public void setJsonId(int i) { this.jsonId = i; }
    public void setAppId(Integer num) { this.appId = num; }
    public void setCategoryId(Integer num) { this.categoryId = num; }

}
