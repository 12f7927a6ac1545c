/*
 * Gson model of a design's background, with both fields exposed under snake_case keys.
 * setAllValues copies both fields from another instance. clone is Object's field copy, which is
 * enough here because both fields are Strings. toString prints both values for logs.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Background of a design: an image path, or a colour string when there is no image. */
public class BackgroundJson implements Serializable, Cloneable {
    @Expose
    @SerializedName("background_image")
    private String backgroundImage;
    @Expose
    @SerializedName("background_color")
    private String backgroundColor;

    public String getBackgroundImage() { return backgroundImage; }
    public void setBackgroundImage(String backgroundImage) { this.backgroundImage = backgroundImage; }
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }

    /**
     * A null argument throws NullPointerException; null fields are copied as null.
     */
    public void setAllValues(BackgroundJson other) {
        setBackgroundImage(other.getBackgroundImage());
        setBackgroundColor(other.getBackgroundColor());
    }

    @Override
    public BackgroundJson clone() throws CloneNotSupportedException {
        return (BackgroundJson) super.clone();
    }

    @Override
    public String toString() {
        return "BackgroundJson{backgroundImage='" + backgroundImage + "', backgroundColor='" + backgroundColor + "'}";
    }
}
