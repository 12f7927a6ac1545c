package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Clicks of a template list page (ImageListFragment, SampleImageListFragment): kind 0 the
 * scroll-to-top button scrolls back to the first card and hides itself, kind 1 the error view loads
 * the first page again. On the bundle tab (SampleBundleImgListFragment): 0 and 1 the scroll-to-top
 * buttons of the bundle list and of the search results, 2 the error view reloads the bundles. On the
 * search screen (SearchTagFragment): 0 the results' scroll-to-top, 1 the results' error view searches
 * again, 2 the tags' error view reloads the tags.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public FragmentClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment instanceof SearchTagFragment) {
            SearchTagFragment search = (SearchTagFragment) this.fragment;
            if (this.kind == 1) {
                search.refreshView();
            } else if (this.kind == 2) {
                search.reloadTags();
            } else {
                if (search.listBgImg != null) {
                    search.listBgImg.scrollToPosition(0);
                }
                view.setVisibility(View.GONE);
            }
        } else if (this.fragment instanceof SampleBundleImgListFragment) {
            SampleBundleImgListFragment bundles = (SampleBundleImgListFragment) this.fragment;
            if (this.kind == 2) {
                bundles.refreshBundle(true);
                return;
            }
            androidx.recyclerview.widget.RecyclerView list = this.kind == 0 ? bundles.listBgImg : bundles.listAllImgBySearchCat;
            if (list != null) {
                list.scrollToPosition(0);
            }
            view.setVisibility(View.GONE);
        } else if (this.fragment instanceof ImageListFragment) {
            ImageListFragment list = (ImageListFragment) this.fragment;
            if (this.kind == 0) {
                if (list.recyclerView != null) {
                    list.recyclerView.scrollToPosition(0);
                }
                view.setVisibility(View.GONE);
            } else {
                list.reloadFirstPage();
            }
        } else {
            SampleImageListFragment list = (SampleImageListFragment) this.fragment;
            if (this.kind == 0) {
                if (list.recyclerView != null) {
                    list.recyclerView.scrollToPosition(0);
                }
                view.setVisibility(View.GONE);
            } else {
                list.reload();
            }
        }
    }
}
