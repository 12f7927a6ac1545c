/*
 * Gson model that adds one exposed "data" field, holding a ResponseData, to whatever BaseResponse
 * already carries.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private ResponseData data;

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }
}
