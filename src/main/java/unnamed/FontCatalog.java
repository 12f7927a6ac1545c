/*
 * Gson model of a font family: the Catalog fields plus the family's fonts, read from font_list,
 * and a corrupted flag kept out of JSON. setAllValues copies another family into this object in
 * place.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A font family of the font picker: a catalog with its fonts.
 */
public class FontCatalog extends Catalog {

    /**
     * Null until set or read; the font list treats null as a family with no fonts.
     */
    @SerializedName("font_list")
    @Expose
    private ArrayList<FontItem> fontList = null;

    /**
     * Not read from JSON: set while the local font data is being repaired.
     */
    private boolean corruptedCatalog = false;

    public ArrayList<FontItem> getFontList() {
        return fontList;
    }

    public void setFontList(ArrayList<FontItem> fontList) {
        this.fontList = fontList;
    }

    public boolean isCorruptedCatalog() {
        return corruptedCatalog;
    }

    public void setCorruptedCatalog(boolean corruptedCatalog) {
        this.corruptedCatalog = corruptedCatalog;
    }

    /**
     * Copies field by field, so holders of this object see the new values; the font list reference
     * is shared with other, not copied, so a change to that list shows in both families.
     */
    public void setAllValues(FontCatalog other) {
        setCatalogId(other.getCatalogId());
        setCompressedImg(other.getCompressedImg());
        setIsFeatured(other.getIsFeatured());
        setIsFree(other.getIsFree());
        setName(other.getName());
        setOriginalImg(other.getOriginalImg());
        setThumbnailImg(other.getThumbnailImg());
        setUpdatedAt(other.getUpdatedAt());
        setIsOffline(other.getIsOffline());
        setFeaturedCards(other.getFeaturedCards());
        this.fontList = other.fontList;
        setWebpThumbnailImg(other.getWebpThumbnailImg());
        this.corruptedCatalog = other.corruptedCatalog;
    }
}
