package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of getJsonData: data is the design JSON of the asked json_id.
 */
public class CardResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private BusinessCard data;

    public BusinessCard getData() {
        return data;
    }
}
