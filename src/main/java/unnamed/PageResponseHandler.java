/*
 * Handles one page of a Volley tag-search reply for SearchTagFragment. It clears the loading,
 * placeholder and error views, then appends newly seen tags and notifies the adapter of the
 * inserted range. It also records whether another page may be loaded and which page that is. The
 * page number given at construction decides whether an empty result counts as a failure.
 */
package unnamed;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Objects;

public final class PageResponseHandler implements Response.Listener {
    public final SearchTagFragment fragment;
    public final Integer page;

    public PageResponseHandler(SearchTagFragment fragment, Integer page) {
        super();
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public final void onResponse(Object object) {
        // Assumes the request was typed for SearchTagResponse, and any other type throws
        // ClassCastException.
        SearchTagResponse response = (SearchTagResponse)object;
        Objects.toString(response.getData());
        SearchTagFragment fragment = this.fragment;
        // These three view resets run before any check, even when the fragment is detached.
        fragment.hideTagLoading();
        fragment.removeTrailingTagPlaceholder();
        SearchTagFragment.hideTagErrorView(fragment);
        // Every condition must hold or nothing further changes. This also keeps the isNextPage
        // unboxing below from meeting null.
        if(AppUtils2.isContextAlive(fragment.activity) && (fragment.isAdded()) && response.getData() != null && response.getData().getIsNextPage() != null && response.getCode() != null && fragment.tagAdapter != null) {
            Integer page = this.page;
            if(response.getData().getTagList() != null && response.getData().getTagList().size() > 0) {
                fragment.tagAdapter.loading = false;
                response.getData().getTagList().size();
                // Only tags that filterNewTags keeps are added, copied into a new list.
                ArrayList list = new ArrayList(SearchTagFragment.filterNewTags(fragment, response.getData().getTagList()));
                // On page 1 an empty filtered list is passed to handleTagLoadFailure, while on
                // later pages it simply inserts zero items.
                if(page.intValue() == 1) {
                    if(list.size() > 0) {
                        list.size();
                        // The start is the adapter's count before adding. For example, 20 existing
                        // items and 5 new tags give notifyItemRangeInserted(20, 5).
                        int start = fragment.tagAdapter.items.size();
                        fragment.tagList.addAll(list);
                        fragment.tagAdapter.notifyItemRangeInserted(start, list.size());
                    }
                    else {
                        SearchTagFragment.handleTagLoadFailure(fragment, page, response.getData().getIsNextPage());
                    }
                }
                else {
                    int start = fragment.tagAdapter.items.size();
                    fragment.tagList.addAll(list);
                    fragment.tagAdapter.notifyItemRangeInserted(start, list.size());
                }
            }
            else {
                SearchTagFragment.handleTagLoadFailure(fragment, page, response.getData().getIsNextPage());
            }

            if(fragment.tagAdapter != null) {
                response.getData().getIsNextPage();
                fragment.tagAdapter.items.size();
                fragment.tagList.size();
                // When more pages exist, the next page to request is one past this one, so page 2
                // gives currentPage 3.
                if(response.getData().getIsNextPage()) {
                    fragment.tagAdapter.currentPage = page.intValue() + 1;
                    fragment.tagAdapter.loadingEnabled = true;
                }
                else {
                    fragment.tagAdapter.loadingEnabled = false;
                }
            }
        }
    }
}
