package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted from ProgressIndicator.onProgressChanged(position): once the pending layout has run, it
 * scrolls the owner's list to position. kind names the owner: 0 the background list (TypedHolder2),
 * 5 the image list and 6 the sample list (TypedHolder), 10 the shape list (CallbackRouter), 11 the
 * shape-crop list and 16 the sticker list (CallbackDispatcher2). Kind 14
 * is the colour picked in BackgroundPickFragment's custom colour dialog: position is the colour, and
 * it is returned like the preset colours.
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
            case 14:
                ((BackgroundPickFragment) ((CallbackRouter) owner).target).returnImageResult(position, "");
                return;
            case 0:
                list = ((BackgroundListFragment) ((TypedHolder2) owner).content).listView;
                break;
            case 5:
                list = ((ImageListFragment) ((TypedHolder) owner).target).recyclerView;
                break;
            case 6:
                list = ((SampleImageListFragment) ((TypedHolder) owner).target).recyclerView;
                break;
            case 11:
                list = ((com.talrono.obshapecrop.ui.activity.ObCShapeListActivity) ((CallbackDispatcher2) owner).target).recyclerView;
                break;
            case 16:
                list = ((StickerListFragment) ((CallbackDispatcher2) owner).target).recyclerView;
                break;
            default:
                list = ((CropShapeListFragment) ((CallbackRouter) owner).target).shapeList;
                break;
        }
        if (list != null) {
            list.scrollToPosition(position);
        }
    }
}
