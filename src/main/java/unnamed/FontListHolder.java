package unnamed;

import java.util.ArrayList;

/**
 * The font families as a reorder of the editor's font list sees them: the list in its new order,
 * the order last saved, and the cached font answer (with its data) the new order is written into.
 */
public final class FontListHolder {
    public ArrayList<FontCatalog> fontFamilyList;
    public ArrayList<FontCatalog> savedFontFamilyList;
    public ResponseData fontFamilyData;
    public DataResponse fontResponse;
}
