package unnamed;

import android.view.View;

/**
 * Taps on a list's items: by position, with the item, with its id and image path, with the view,
 * and checked changes.
 */
public interface CategoryListener {
    void onItemClick(int position);

    void onItemClick(int position, Object item);

    void onItemClick(int id, String path);

    void onItemClick(View view, int position);

    void onItemChecked(int position, Boolean checked);
}
