/*
 * Gson target for the advert calls: the JSON object under data holds a result array, each entry
 * parsed into AdsAdvertise.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the in-house ads calls (getAllAdvertiseInFeaturedAdsForMobile,
 * getAllAdvertiseByCategoryForMobile): data holds the ad items.
 */
public class AdvertiseResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Result data;

    public Result getData() {
        return data;
    }

    public static class Result implements Serializable {
        @SerializedName("result")
        @Expose
        private ArrayList<AdsAdvertise> result;

        /**
         * Null when the answer has no result array; the shown callers check each level before use.
         */
        public ArrayList<AdsAdvertise> getResult() {
            return result;
        }
    }
}
