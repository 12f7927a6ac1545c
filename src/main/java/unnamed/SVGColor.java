/*
 * Gson-serializable entry for one color in an SVG. It holds an id, the original and replacement
 * colors as Integers, color strings, and the indices of the paths that use the color. Instances
 * can be cloned, and the clone shares the path index list.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SVGColor implements Serializable, Cloneable {

    @SerializedName("color")
    @Expose
    private String color;

    /**
     * A primitive int, so a missing "id" reads as 0. The Integer fields below read as null
     * instead.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("old_color")
    @Expose
    private String oldColor;

    @SerializedName("original_color")
    @Expose
    private Integer originalColor;

    /**
     * Null when the JSON has no "path_index".
     */
    @SerializedName("path_index")
    @Expose
    private List<Integer> pathIndex = null;

    @SerializedName("replace_color")
    @Expose
    private Integer replaceColor;

    @Override
    public SVGColor clone() throws CloneNotSupportedException {
        // super.clone already copies every field. The lines below store the same values again, so
        // pathIndex stays the same List object in both copies and changes to it show through
        // either one.
        SVGColor svgColor = (SVGColor) super.clone();
        svgColor.id = id;
        svgColor.originalColor = originalColor;
        svgColor.replaceColor = replaceColor;
        svgColor.oldColor = oldColor;
        svgColor.color = color;
        svgColor.pathIndex = pathIndex;
        return svgColor;
    }

    public String getColor() {
        return this.color;
    }

    public int getId() {
        return this.id;
    }

    public String getOldColor() {
        return this.oldColor;
    }

    public Integer getOriginalColor() {
        return this.originalColor;
    }

    public List<Integer> getPathIndex() {
        return this.pathIndex;
    }

    public Integer getReplaceColor() {
        return this.replaceColor;
    }

    public void setColor(String str) {
        this.color = str;
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setOldColor(String str) {
        this.oldColor = str;
    }

    public void setOriginalColor(Integer num) {
        this.originalColor = num;
    }

    public void setPathIndex(List<Integer> list) {
        this.pathIndex = list;
    }

    public void setReplaceColor(Integer num) {
        this.replaceColor = num;
    }

    /**
     * Prints null fields as "null", e.g. "SVGColor{id=0, originalColor=null, ...}", and pathIndex
     * through the list's own toString.
     */
    @Override
    public String toString() {
        return "SVGColor{id=" + this.id
                + ", originalColor=" + this.originalColor
                + ", replaceColor=" + this.replaceColor
                + ", color=" + this.color
                + ", oldColor=" + this.oldColor
                + ", pathIndex=" + this.pathIndex
                + "}";
    }
}
