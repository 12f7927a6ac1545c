/*
 * Holds one cache-settings record that Gson reads from or writes to JSON. Each field has a
 * @SerializedName giving its snake_case JSON key and an @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation still maps it. Getters and setters only read and assign
 * fields, with no checks.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if the list assigned to advertiseIdList is
 * itself serializable.
 */
public class AppCacheSettings implements Serializable
{
    @SerializedName("advertise_id_list")
    @Expose
    private List<Integer> advertiseIdList = null;
    @SerializedName("app_id")
    @Expose
    private Integer appId;
    @SerializedName("is_cache_enable")
    @Expose
    private Integer isCacheEnable;
    @SerializedName("last_sync_time")
    @Expose
    private String lastSyncTime;
    @SerializedName("package_name")
    @Expose
    private String packageName;
    @SerializedName("platform")
    @Expose
    private Integer platform;
    @SerializedName("search_category")
    @Expose
    private String searchCategory;

    public List<Integer> getAdvertiseIdList()
    {
        return advertiseIdList;
    }

    public Integer getAppId()
    {
        return appId;
    }

    public Integer getIsCacheEnable()
    {
        return isCacheEnable;
    }

    public String getLastSyncTime()
    {
        return lastSyncTime;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public Integer getPlatform()
    {
        return platform;
    }

    public String getSearchCategory()
    {
        return searchCategory;
    }

    public void setAdvertiseIdList(List<Integer> advertiseIdList)
    {
        this.advertiseIdList = advertiseIdList;
    }

    public void setAppId(Integer appId)
    {
        this.appId = appId;
    }

    public void setIsCacheEnable(Integer isCacheEnable)
    {
        this.isCacheEnable = isCacheEnable;
    }

    public void setLastSyncTime(String lastSyncTime)
    {
        this.lastSyncTime = lastSyncTime;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public void setPlatform(Integer platform)
    {
        this.platform = platform;
    }

    public void setSearchCategory(String searchCategory)
    {
        this.searchCategory = searchCategory;
    }
}
