package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The bundle tab's list of featured bundles: the same cards and rows as the search results
 * (PhotoAdapter), paged through loadMoreListener for page nextPage while hasMorePages.
 */
public final class FeaturedBundleAdapter extends PhotoAdapter {
    public LoadMoreListener loadMoreListener;
    public ProgressIndicator progressIndicator;
    public int nextPage = 1;
    public Boolean hasMorePages = false;
    public int itemCount;
    public int lastVisible;

    public FeaturedBundleAdapter(Activity activity, RecyclerView recyclerView, ImageLoader imageLoader, ArrayList items) {
        super(activity, recyclerView, imageLoader, items);
    }

    @Override
    public int scrollMode() {
        return 1;
    }
}
