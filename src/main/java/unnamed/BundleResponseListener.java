/*
 * Volley success listener for bundle templates. It stops the fragment's refresh indicator and
 * ignores the response once the activity is gone or the fragment is detached. Otherwise it appends
 * the results, with native ad slots added, to the bundle list and refreshes the empty and error
 * views.
 */
package unnamed;

import com.android.volley.Response;

import java.util.ArrayList;

public final class BundleResponseListener implements Response.Listener<BundleTemplatesResponse> {

    /** Owning fragment. */
    public final BundleFragment fragment;

    public BundleResponseListener(BundleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BundleTemplatesResponse response) {
        BundleFragment bf = fragment;
        BundleFragment.stopRefreshing(bf);
        if (!AppUtils2.isContextAlive(bf.activity) || !bf.isAdded()) return;
        if (response.getData().getResult() != null &&
                response.getData().getResult() != null &&
                response.getData().getResult().size() > 0) {
            ArrayList<ShapeItem> loadedData = new ArrayList<>(
                    BundleFragment.addNativeAdSlots(bf, response.getData().getResult()));
            // The old size is the insert position, so the notified range covers just the appended
            // rows: 10 existing plus 5 new gives positions 10 to 14.
            int insertStart = bf.bundleList.size();
            bf.bundleList.addAll(loadedData);
            if (bf.bundleAdapter != null) bf.bundleAdapter.notifyItemRangeInserted(insertStart, loadedData.size());
        }
        // updateEmptyView runs in both branches; updateErrorView runs only when the list has items.
        if (bf.bundleList.size() > 0) {
            BundleFragment.updateErrorView(bf);
            BundleFragment.updateEmptyView(bf);
        } else if (bf.bundleList.size() == 0) {
            BundleFragment.updateEmptyView(bf);
        }
    }
}
