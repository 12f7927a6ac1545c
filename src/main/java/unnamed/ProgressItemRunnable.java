/*
 * Adds or removes a trailing row in a CropShapeListFragment's shapes list and notifies its
 * adapter. Action 0 appends a null placeholder, and any other value removes the last row. Any
 * exception is printed and swallowed.
 */
package unnamed;

public final class ProgressItemRunnable implements Runnable {

    public final int action;
    public final CropShapeListFragment adapter;

    public ProgressItemRunnable(CropShapeListFragment adapter, int what) {
        this.action = what;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                // append a progress placeholder row
                final CropShapeListFragment fragment = adapter;
                try {
                    // Both the list and the adapter must exist, or nothing happens.
                    // notifyItemInserted receives the new row's index. Example: 5 shapes become 6,
                    // and index 5 is reported.
                    if (fragment.shapes != null && fragment.adapter != null) {
                        fragment.shapes.add(null);
                        fragment.adapter.notifyItemInserted(fragment.shapes.size() - 1);
                    }
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
            }
            break;

            default: {
                // remove the last row (the progress placeholder)
                final CropShapeListFragment fragment = adapter;
                try {
                    if (fragment.shapes != null && fragment.adapter != null) {
                        // The last entry is removed whatever it holds. After removal, the size
                        // equals the removed index. On an empty list, remove(-1) throws, and the
                        // catch absorbs it.
                        fragment.shapes.remove(fragment.shapes.size() - 1);
                        fragment.adapter.notifyItemRemoved(fragment.shapes.size());
                    }
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
            }
            break;
        }
    }
}
