/*
 * Handles a successful page of templates for ImageListFragment once the fragment is still
 * attached. It merges the page into fragment.items, skipping templates whose json id is already
 * listed, then records the paging state on the adapter and passes the page and hasMore to
 * handleLoadResult. An empty or missing template list leaves items unchanged but still updates the
 * adapter and settles the load. hasMore is false whenever data is missing.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * One page of a category's templates (ImageListFragment): appends the templates not listed yet, keeps
 * the page to ask for next and whether there is one, and lets the list settle (error view when it
 * stays empty).
 */
public final class SampleResponseListener implements Response.Listener<ApiResponse> {
    public final ImageListFragment fragment;
    public final Integer page;

    public SampleResponseListener(ImageListFragment fragment, Integer page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse response) {
        ImageListFragment fragment = this.fragment;
        if (!AppUtils2.isContextAlive(fragment.activity) || !fragment.isAdded()) {
            return;
        }
        boolean hasMore = false;
        if (response != null && response.getData() != null) {
            hasMore = Boolean.TRUE.equals(response.getData().getIsNextPage());
            ArrayList<ShapeItem> templates = response.getData().getTemplateList();
            if (templates != null && !templates.isEmpty()) {
                // Called before start is read, so any change it makes to items is already counted
                // in start.
                fragment.removeLoadingFooter();
                ArrayList<ShapeItem> fresh = new ArrayList<>();
                for (ShapeItem template : templates) {
                    boolean listed = false;
                    for (Object item : fragment.items) {
                        // A template with a null json id never matches, so it is always appended.
                        // Each listed item is cast to ShapeItem, so items must hold only ShapeItem
                        // or null.
                        if (item != null && template.getJsonId() != null && template.getJsonId().equals(((ShapeItem) item).getJsonId())) {
                            listed = true;
                            break;
                        }
                    }
                    if (!listed) {
                        fresh.add(template);
                    }
                }
                int start = fragment.items.size();
                fragment.items.addAll(fresh);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyItemRangeInserted(start, fresh.size());
                }
                if (fragment.errorView != null) {
                    fragment.errorView.setVisibility(View.GONE);
                }
            }
        }
        if (fragment.adapter != null) {
            fragment.adapter.hasMore = hasMore;
            // pageCount becomes the page after this one, even when the page added nothing; for
            // example, page 3 leaves 4 for the next request.
            fragment.adapter.pageCount = this.page + 1;
            fragment.adapter.bannerAdded = false;
        }
        ImageListFragment.handleLoadResult(fragment, this.page, hasMore);
    }
}
