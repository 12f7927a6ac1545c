/*
 * Gson model of one search tag, read from the "id" and "tag_name" keys. The one-argument
 * constructor builds a tag that has only an id.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A search tag of getSearchTagBySubCategoryId. Id -11 marks the list's trailing placeholder.
 */
public class SearchTag implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("tag_name")
    @Expose
    private String tagName;

    public SearchTag(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Stays null for a tag built with the constructor, because nothing in this class assigns it.
     */
    public String getTagName() {
        return tagName;
    }
}
