package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of getImagesByCatalogId: data holds the catalog's image_list.
 */
public class ImagesResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private ImageListResponse data;

    public ImageListResponse getData() {
        return data;
    }
}
