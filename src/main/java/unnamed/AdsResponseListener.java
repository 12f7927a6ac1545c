/*
 * Volley success callback for a catalog request made by BackgroundMainFragment. It hides the
 * fragment's progress view. Then, only while the activity is alive and the fragment is added, it
 * keeps the catalogs whose featured flag is 0 and appends those whose id is not already listed.
 * Finally it rebuilds the pages through setupPages. The fragment's catalogs list is the shared
 * state this listener changes.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdsResponseListener implements Response.Listener {
    public final BackgroundMainFragment request;

    public AdsResponseListener(BackgroundMainFragment request) {
        this.request = request;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        CatalogResponse backgroundResponse = (CatalogResponse) response;
        BackgroundMainFragment adRequest = this.request;
        // The progress view is hidden before the liveness checks, so it disappears even when the
        // response is then ignored.
        View view = adRequest.progressIndicator;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (AppUtils2.isContextAlive(adRequest.activity)) {
            if (adRequest.isAdded()) {
                ArrayList nonFeatured = new ArrayList();
                // A null data, a null result or an empty result leaves nonFeatured empty.
                if (backgroundResponse.getData() != null && backgroundResponse.getData().getResult() != null && backgroundResponse.getData().getResult().size() != 0) {
                    backgroundResponse.getData().getResult().size();
                    nonFeatured.clear();
                    ArrayList responseList = backgroundResponse.getData().getResult();
                    Iterator<Catalog> it = responseList.iterator();
                    while (it.hasNext()) {
                        Catalog catalog = it.next();
                        // getIsFeatured() is unboxed here, so a null flag throws
                        // NullPointerException.
                        if (catalog.getIsFeatured().intValue() == 0) {
                            nonFeatured.add(catalog);
                        }
                    }
                }
                if (nonFeatured.size() > 0) {
                    ArrayList known = new ArrayList();
                    ArrayList added = new ArrayList();
                    known.addAll(adRequest.catalogs);
                    adRequest.catalogs.size();
                    Iterator it2 = nonFeatured.iterator();
                    while (it2.hasNext()) {
                        Catalog catalogItem = (Catalog) it2.next();
                        int catalogId = catalogItem.getCatalogId().intValue();
                        Iterator<Catalog> it3 = known.iterator();
                        boolean alreadyListed = false;
                        while (it3.hasNext()) {
                            Catalog listed = it3.next();
                            // A catalog counts as already listed only when a non-null, non-offline
                            // entry has the same id. For example, if known holds id 7 marked
                            // offline and the response brings id 7, the new item is still added.
                            if (listed != null && listed.getIsOffline() != 1 && listed.getCatalogId().intValue() == catalogId) {
                                alreadyListed = true;
                            }
                        }
                        catalogItem.getCatalogId();
                        if (!alreadyListed) {
                            adRequest.catalogs.add(catalogItem);
                            added.add(catalogItem);
                            // Adding the new item to known as well means a repeated id later in
                            // the same response counts as already listed.
                            known.add(catalogItem);
                        }
                    }
                    // When every item was already listed, added stays empty and no rebuild happens
                    // on this path.
                    if (added.size() > 0) {
                        adRequest.setupPages();
                    }
                    if (adRequest.catalogs.size() == 0) {
                        adRequest.setupPages();
                    }
                    if (adRequest.catalogs.size() == 0) {
                        adRequest.setupPages();
                    }
                } else if (adRequest.catalogs.size() == 0) {
                    if (adRequest.catalogs.size() == 0) {
                        adRequest.setupPages();
                    }
                } else {
                    adRequest.setupPages();
                }
            }
        }
    }
}
