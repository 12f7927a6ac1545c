/*
 * Adds a marker image item with id -11 to the end of a crop-shape fragment's list, then tells the
 * fragment's adapter about the new row.
 */
package unnamed;

import java.util.ArrayList;

// Appends an item with id -11 unless the list already ends with one (or with null).
public final class AppendLoadingItemTask implements Runnable {
    public final CropShapeListFragment owner;

    @Override
    public final void run() {
        CropShapeListFragment fragment = owner;
        try {
            ArrayList shapes = fragment.shapes;
            // A null list is left alone, but an empty one still gets the marker as its only item.
            if (shapes != null) {
                if (shapes.size() != 0) {
                    if (fragment.shapes.get(fragment.shapes.size() - 1) == null) {
                        return;
                    }
                    if (((PageResponse.ImageItem) fragment.shapes.get(fragment.shapes.size() - 1))
                            .getImgId().intValue() == -11) {
                        return;
                    }
                }
                fragment.shapes.add(new PageResponse.ImageItem(-11));
                if (fragment.adapter != null) {
                    // The inserted index is size - 1 after the add; for example, a list of 4
                    // becomes 5 and index 4 is reported.
                    fragment.adapter.notifyItemInserted(fragment.shapes.size() - 1);
                }
            }
        } catch (Throwable e) {
            // Any failure, such as a ClassCastException from a last element that is not an
            // ImageItem, is printed and swallowed.
            e.printStackTrace();
        }
    }

    public AppendLoadingItemTask(final CropShapeListFragment owner1) {
        owner = owner1;
    }
}
