/*
 * Gson model of one category: its name and its list of ShapeItem contents, read through getters
 * only.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A template category of getJsonSampleDataFilterBySearchTag (templates_with_categories): its name
 * and its first templates.
 */
public class Category implements Serializable {
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("content_list")
    @Expose
    private ArrayList<ShapeItem> contentList;

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Null when the JSON had no content_list, so callers must check before iterating.
     */
    public ArrayList<ShapeItem> getContentList() {
        return contentList;
    }
}
