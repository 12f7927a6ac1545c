package unnamed;

import java.util.Comparator;

/**
 * Orders the entries of a design (image stickers, stickers, texts) or font families by id, so a list sorted with it
 * can be searched by id. The kind number of the callers does not change the order.
 */
public final class StickerComparator implements Comparator<Object> {
    public StickerComparator(int kind) {
    }

    private static int idOf(Object o) {
        Integer id = null;
        if (o instanceof ImageStickerJson) id = ((ImageStickerJson) o).getId();
        else if (o instanceof StickerData) id = ((StickerData) o).getId();
        else if (o instanceof TextJson) id = ((TextJson) o).getId();
        else if (o instanceof FontCatalog) id = ((FontCatalog) o).getCatalogId();
        return id == null ? 0 : id;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(idOf(a), idOf(b));
    }
}
