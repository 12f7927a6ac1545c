package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Loads the typeface of every font in the font tab's list into the fragment's cache ahead of the
 * rows, so binding a row finds it there. Null entries (the list's separators) are skipped; an
 * interrupt stops the pass.
 */
public final class FontListTask implements Callable<Boolean> {
    public final FontSelectionFragment fragment;
    public final int kind;
    public final ArrayList fontItems;
    public final boolean reload;

    public FontListTask(FontSelectionFragment fragment, int kind, ArrayList fontItems, boolean reload) {
        this.fragment = fragment;
        this.kind = kind;
        this.fontItems = new ArrayList(fontItems);
        this.reload = reload;
    }

    @Override
    public Boolean call() {
        for (Object entry : fontItems) {
            if (!(entry instanceof FontCatalog) || ((FontCatalog) entry).getFontList() == null) continue;
            for (Object font : ((FontCatalog) entry).getFontList()) {
                if (Thread.currentThread().isInterrupted()) return false;
                String path = ((FontItem) font).getFontUrl();
                if (path != null && (reload || fragment.typefaceCache == null || !fragment.typefaceCache.containsKey(path))) {
                    fragment.loadTypeface(path);
                }
            }
        }
        return true;
    }
}
