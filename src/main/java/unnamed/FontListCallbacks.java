package unnamed;

import java.util.ArrayList;

/**
 * What the font list fragment asks of its controller: show that there is nothing, or take in new
 * font families and filter them by the current search.
 */
public interface FontListCallbacks {
    void showEmptyView();

    void filterFonts(ArrayList fonts);
}
