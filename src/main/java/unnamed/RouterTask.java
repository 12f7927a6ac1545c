package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted from ProgressIndicator.onProgressChanged(position): once the pending layout has run, it
 * scrolls the owner's list to position. kind names the owner: 0 the background list (TypedHolder2),
 * 5 the image list and 6 the sample list (TypedHolder), 10 the shape list (CallbackRouter).
 */
public final class RouterTask implements Runnable {
    public final int position;
    public final int kind;
    public final Object owner;

    public RouterTask(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        RecyclerView list;
        switch (kind) {
            case 0:
                list = ((BackgroundListFragment) ((TypedHolder2) owner).content).listView;
                break;
            case 5:
                list = ((ImageListFragment) ((TypedHolder) owner).target).recyclerView;
                break;
            case 6:
                list = ((SampleImageListFragment) ((TypedHolder) owner).target).recyclerView;
                break;
            default:
                list = ((ShapeListFragment2) ((CallbackRouter) owner).target).shapeList;
                break;
        }
        if (list != null) {
            list.scrollToPosition(position);
        }
    }
}
