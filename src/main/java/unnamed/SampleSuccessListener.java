/*
 * Handles a successful page of templates for SampleImageListFragment once the fragment is still
 * attached. It appends each template whose json id is not yet in fragment.items, notifies the
 * inserted range, then records the paging state on the adapter and passes the page and hasMore to
 * handleLoadFinished. Templates are added to items while scanning, so a json id repeated inside
 * one page is also dropped. A missing or empty list leaves items as they were and still settles
 * the load.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * One page of a logo catalog's templates (SampleImageListFragment): appends the templates not listed
 * yet, keeps the page to ask for next and whether there is one, and lets the list settle (error view
 * when it stays empty).
 */
public final class SampleSuccessListener implements Response.Listener<ApiResponse> {
    public final SampleImageListFragment fragment;
    public final Integer page;

    public SampleSuccessListener(SampleImageListFragment fragment, Integer page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse response) {
        SampleImageListFragment fragment = this.fragment;
        if (!AppUtils2.isContextAlive(fragment.activity) || !fragment.isAdded()) {
            return;
        }
        boolean hasMore = false;
        if (response != null && response.getData() != null) {
            hasMore = Boolean.TRUE.equals(response.getData().getIsNextPage());
            ArrayList<ShapeItem> templates = response.getData().getTemplateList();
            if (templates != null && !templates.isEmpty()) {
                fragment.hideProgress();
                fragment.removeProgressItem();
                int start = fragment.items.size();
                for (ShapeItem template : templates) {
                    boolean listed = false;
                    for (ShapeItem shown : fragment.items) {
                        // A template with a null json id never matches and is always appended.
                        if (shown != null && template.getJsonId() != null && template.getJsonId().equals(shown.getJsonId())) {
                            listed = true;
                            break;
                        }
                    }
                    if (!listed) {
                        fragment.items.add(template);
                    }
                }
                // Set whenever the page carried templates, even if every one of them was already
                // listed.
                fragment.hasData = true;
                if (fragment.adapter != null) {
                    // The count is how much items grew since start: only the appended templates,
                    // or zero when all were already listed.
                    fragment.adapter.notifyItemRangeInserted(start, fragment.items.size() - start);
                }
                if (fragment.errorView != null) {
                    fragment.errorView.setVisibility(View.GONE);
                }
            }
        }
        if (fragment.adapter != null) {
            fragment.adapter.hasMore = hasMore;
            fragment.adapter.pageCount = this.page + 1;
            fragment.adapter.bannerAdded = false;
        }
        SampleImageListFragment.handleLoadFinished(fragment, this.page, hasMore);
    }
}
