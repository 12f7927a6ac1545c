package unnamed;

import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Volley success listener that merges newly returned catalog items into the request's catalog
 * list.
 */
public final class AdsResponseListener implements Response.Listener {
    public final BackgroundMainFragment request;

    public AdsResponseListener(BackgroundMainFragment request) {
        this.request = request;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        CatalogResponse backgroundResponse = (CatalogResponse) response;
        BackgroundMainFragment adRequest = this.request;
        View view = adRequest.progressIndicator;
        // The loading view is hidden before the liveness check, so it is hidden even when the
        // activity is gone.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // Nothing else runs if the activity is not alive or isAdded() is false.
        if (AppUtils2.isContextAlive(adRequest.activity)) {
            if (adRequest.isAdded()) {
                ArrayList arrayList = new ArrayList();
                // Only items whose featured flag is 0 are kept. A null response, a null list or an
                // empty list leaves nothing to merge.
                if (backgroundResponse.getData() != null && backgroundResponse.getData().getResult() != null && backgroundResponse.getData().getResult().size() != 0) {
                    backgroundResponse.getData().getResult().size();
                    arrayList.clear();
                    ArrayList responseList = backgroundResponse.getData().getResult();
                    Iterator<Catalog> it = responseList.iterator();
                    while (it.hasNext()) {
                        Catalog next = it.next();
                        if (next.getIsFeatured().intValue() == 0) {
                            arrayList.add(next);
                        }
                    }
                }
                if (arrayList.size() > 0) {
                    ArrayList arrayList2 = new ArrayList();
                    ArrayList arrayList3 = new ArrayList();
                    arrayList2.addAll(adRequest.catalogs);
                    adRequest.catalogs.size();
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        Catalog catalogItem = (Catalog) it2.next();
                        int iIntValue = catalogItem.getCatalogId().intValue();
                        // An item counts as present only if a non-null, non-offline entry has the
                        // same catalog id. Offline entries with that id do not block it.
                        Iterator<Catalog> it3 = arrayList2.iterator();
                        boolean z2 = false;
                        while (it3.hasNext()) {
                            Catalog next2 = it3.next();
                            if (next2 != null && next2.getIsOffline() != 1 && next2.getCatalogId().intValue() == iIntValue) {
                                z2 = true;
                            }
                        }
                        catalogItem.getCatalogId();
                        // New items are appended to catalogList and also recorded, so the refresh
                        // below runs only when something was added.
                        if (!z2) {
                            adRequest.catalogs.add(catalogItem);
                            arrayList3.add(catalogItem);
                            arrayList2.add(catalogItem);
                        }
                    }
                    if (arrayList3.size() > 0) {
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
