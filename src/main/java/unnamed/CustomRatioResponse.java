package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The preset sizes of the assets custom_ratio.json / custom_ratio_logo.json. */
public class CustomRatioResponse {
    @SerializedName("custom_ratio")
    private ArrayList<CustomRatio> customRatio;

    public ArrayList<CustomRatio> getCustomRatio() {
        return customRatio;
    }
}
