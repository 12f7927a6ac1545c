/*
 * Maps the single JSON key frame_image to a string and lets Gson read and write it; the class can
 * be serialized and cloned.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Frame image drawn over a design. */
public class FrameJson implements Serializable, Cloneable {
    @Expose
    @SerializedName("frame_image")
    private String frameImage;

    public String getFrameImage() { return frameImage; }
    public void setFrameImage(String frameImage) { this.frameImage = frameImage; }

    @Override
    public FrameJson clone() throws CloneNotSupportedException {
        // Object.clone copies the field reference, and since a String never changes, the copy
        // needs nothing deeper.
        return (FrameJson) super.clone();
    }

    @Override
    public String toString() {
        return "FrameJson{frameImage='" + frameImage + "'}";
    }
}
