package unnamed;

import java.util.ArrayList;

/**
 * Work the list of a category's templates (BusinessCardMainActivity pages) posts to its RecyclerView or handler. Kinds: 0 rebinds the
 * list once a page has arrived, 1 ends the short block on template taps (loading), 2 adds the loading
 * row (a null entry) before the next page is asked for, 3 removes it when no page follows.
 */
public final class CategoryTemplatesListTask implements Runnable {
    public final ImageListFragment fragment;
    public final int kind;

    public CategoryTemplatesListTask(ImageListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        ImageListFragment fragment = this.fragment;
        AspectRatioAdapter adapter = fragment.adapter;
        ArrayList items = fragment.items;
        try {
            switch (this.kind) {
                case 0:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    fragment.loading = false;
                    break;
                case 2:
                    if (adapter != null && (items.isEmpty() || items.get(items.size() - 1) != null)) {
                        items.add(null);
                        adapter.notifyItemInserted(items.size() - 1);
                    }
                    break;
                default:
                    if (adapter != null && !items.isEmpty() && items.get(items.size() - 1) == null) {
                        items.remove(items.size() - 1);
                        adapter.notifyItemRemoved(items.size());
                    }
                    break;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
