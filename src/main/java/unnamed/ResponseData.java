package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * data of the font answers: font families (each a catalog with its fonts) or a plain font list.
 */
public class ResponseData implements Serializable {
    @SerializedName("font_family")
    @Expose
    private ArrayList<FontCatalog> fontFamily;
    @SerializedName("font_list")
    @Expose
    private ArrayList<FontItem> fontList;
    @SerializedName("is_next_page")
    @Expose
    private Boolean isNextPage;

    public ArrayList<FontCatalog> getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(ArrayList<FontCatalog> fontFamily) {
        this.fontFamily = fontFamily;
    }

    public ArrayList<FontItem> getFontList() {
        return fontList;
    }

    public Boolean getIsNextPage() {
        return isNextPage;
    }
}
