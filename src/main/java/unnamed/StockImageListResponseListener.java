package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

import java.util.ArrayList;

/**
 * Volley success callback for one page of stock images in ObCShapeListActivity. pageNumber is the
 * page that was requested.
 */
public final class StockImageListResponseListener implements Response.Listener {
    public final ObCShapeListActivity activity;
    public final Integer pageNumber;

    public StockImageListResponseListener(ObCShapeListActivity activity, Integer pageNumber) {
        this.activity = activity;
        this.pageNumber = pageNumber;
    }

    @Override
    public final void onResponse(Object response) {
        int unused = ObCShapeListActivity.A;
        ObCShapeListActivity activity = this.activity;

        // These run before the context check, so they run even when the activity can no longer be
        // used.
        activity.u();
        activity.t();
        activity.s();

        if (!AppUtils2.isContextUsable(activity)) {
            return;
        }

        // A response without data or without is_next_page only logs an error. The empty-list check
        // at the end still runs.
        if (response != null && ((AdsResponse2) response).getData() != null && ((AdsResponse2) response).getData().getIsNextPage() != null) {
            ArrayList result = ((AdsResponse2) response).getData().getResult();
            Integer page = this.pageNumber;

            if (result != null && ((AdsResponse2) response).getData().getResult().size() > 0) {
                if (activity.t != null) {
                    activity.t.isLoading = false;
                }

                Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Stock Image List Size:" + ((AdsResponse2) response).getData().getResult().size());
                ArrayList<PageResponse.ImageItem> resultList = ((AdsResponse2) response).getData().getResult();
                ArrayList<PageResponse.ImageItem> newItems = new ArrayList();

                // When the list is empty the whole page is taken. Otherwise new items are dropped
                // if their id already exists in the list; duplicates within the new page itself
                // are kept.
                if (activity.u.size() == 0) {
                    newItems.addAll(resultList);
                } else if (resultList != null && resultList.size() != 0) {
                    for(PageResponse.ImageItem newItem : resultList) {
                        int imgId = newItem.getImgId();
                        boolean isDuplicate = false;

                        for(PageResponse.ImageItem existing : (ArrayList<PageResponse.ImageItem>) activity.u) {
                            // existing.getImgId() is unboxed against the int, so ids are compared
                            // by value rather than by Integer identity. The scan continues after a
                            // match, so the cost is existing × new items.
                            if (existing != null && existing.getImgId() != null && existing.getImgId() == imgId) {
                                isDuplicate = true;
                            }
                        }

                        if (!isDuplicate) {
                            newItems.add(newItem);
                        }
                    }
                }

                ArrayList copy = new ArrayList(newItems);
                // On page 1, a page whose items are all duplicates is not shown and k is called
                // with the same page.
                if (page == 1) {
                    if (copy.size() > 0) {
                        int unused2 = ObCShapeListActivity.A;
                        Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "First Page Load : " + copy.size());
                        if (activity.u != null && activity.t != null) {
                            activity.u.addAll(copy);
                            GridListState adapter = activity.t;
                            adapter.notifyItemInserted(adapter.items.size());
                        }
                    } else {
                        int unused4 = ObCShapeListActivity.A;
                        Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Offline Page Load. ");
                        ObCShapeListActivity.k(activity, page, ((AdsResponse2) response).getData().getIsNextPage());
                    }
                } else if (activity.u != null && activity.t != null) {
                    activity.u.addAll(copy);
                    GridListState listAdapter = activity.t;
                    listAdapter.notifyItemInserted(listAdapter.items.size());
                }
            } else {
                // A null or empty result calls k whatever the page number.
                ObCShapeListActivity.k(activity, page, ((AdsResponse2) response).getData().getIsNextPage());
            }

            if (activity.t != null) {
                if (((AdsResponse2) response).getData().getIsNextPage()) {
                    int unused3 = ObCShapeListActivity.A;
                    Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Hello Has more data");
                    // nextPage becomes page + 1, for example 2 gives 3. When there are no more
                    // pages it keeps its old value.
                    activity.t.nextPage = page;
                    activity.t.nextPage += 1;
                    activity.t.hasMorePages = true;
                } else {
                    activity.t.hasMorePages = false;
                }
            }
        } else {
            AppLog.e("com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Response Getting Null. ");
        }

        // Runs on every path, including a rejected response. A non-empty list calls x; an empty or
        // null list calls g.
        ArrayList list = activity.u;
        if (list != null) {
            if (list.size() > 0) {
                activity.x();
            } else {
                int unused5 = ObCShapeListActivity.A;
                AppLog.e("com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "ob_cs_empty_img list");
                ObCShapeListActivity.g(activity);
            }
        } else {
            ObCShapeListActivity.g(activity);
        }
    }
}
