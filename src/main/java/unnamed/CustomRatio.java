/*
 * Holds one preset width and height pair that Gson fills from the keys "width" and "height";
 * either stays null when its key is absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One preset size of the assets custom_ratio.json / custom_ratio_logo.json. */
public class CustomRatio implements Serializable {
    @SerializedName("width")
    private Float width;
    @SerializedName("height")
    private Float height;

    public Float getWidth() {
        return width;
    }

    public Float getHeight() {
        return height;
    }
}
