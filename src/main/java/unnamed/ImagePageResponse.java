/*
 * Adds to BaseResponse one PageResponse read by Gson from the JSON key data; it stays null when
 * that key is absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImagePageResponse extends BaseResponse implements Serializable {
    @Expose
    @SerializedName("data")
    private PageResponse data;

    public PageResponse getData() {
        return data;
    }

    public void setData(PageResponse data) {
        this.data = data;
    }
}
