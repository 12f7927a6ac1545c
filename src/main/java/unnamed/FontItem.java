/*
 * Holds one font record mapped to and from JSON with Gson, where each @SerializedName key ties a
 * field to its JSON name. The ids are boxed Integers, so they stay null when a key is absent from
 * the input. The Typeface carries no annotations and is set in code after the font is loaded.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * POJO class to store Fonts
 */
public class FontItem implements Serializable {

    @SerializedName("font_id")
    @Expose
    private Integer fontId;
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;



    @SerializedName("ios_font_name")
    @Expose
    private String iosFontName;
    @SerializedName("temp_id")
    @Expose
    private Integer tempId;
    @SerializedName("font_name")
    @Expose
    private String fontName;
    @SerializedName("font_file")
    @Expose
    private String fontFile;
    @SerializedName("font_url")
    @Expose
    private String fontUrl;
    /**
     * android.graphics.Typeface does not implement Serializable, so this field must be null
     * whenever the item goes through Java serialization, or writing it fails.
     */
    private Typeface typeface;

    public Integer getCatalogId() {
        return catalogId;
    }



    public String getFontFile() {
        return fontFile;
    }

    public Integer getFontId() {
        return fontId;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public String getIosFontName() {
        return iosFontName;
    }

    public Integer getTempId() {
        return tempId;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }



    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public void setFontId(Integer fontId) {
        this.fontId = fontId;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    public void setIosFontName(String iosFontName) {
        this.iosFontName = iosFontName;
    }

    public void setTempId(Integer tempId) {
        this.tempId = tempId;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public String toString() {
        // Debug text listing every field, including the Typeface reference.
        return "ObFont{fontId=" + this.fontId + ", catalogId=" + this.catalogId +  ", fontName='" + this.fontName + '\'' + ", fontFile='" + this.fontFile + '\'' + ", fontUrl='" + this.fontUrl + "', iosFontName='" + this.iosFontName + "', typeface=" + this.typeface + ", tempId=" + this.tempId + '}';
    }
}
