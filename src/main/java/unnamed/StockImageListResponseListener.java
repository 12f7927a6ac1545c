/*
 * Volley success callback for one page of stock images in ObCShapeListActivity. It removes the
 * page indicators and error views, drops images whose id is already listed, appends the rest to
 * activity.items, and notifies ShapeGridAdapter. It then sets the adapter's next page count and
 * more-pages flag. Last, it shows either the list state or the empty view according to whether
 * items holds anything.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

import java.util.ArrayList;

public final class StockImageListResponseListener implements Response.Listener {
    public final ObCShapeListActivity activity;
    public final Integer pageNumber;

    public StockImageListResponseListener(ObCShapeListActivity activity, Integer pageNumber) {
        this.activity = activity;
        this.pageNumber = pageNumber;
    }

    @Override
    public final void onResponse(Object response) {
        int unused = ObCShapeListActivity.FIRST_PAGE;
        ObCShapeListActivity activity = this.activity;

        activity.removePageIndicator();
        activity.removeLoadingFooter();
        activity.hideErrorViews();

        // The indicators are already removed above, so an unusable activity returns with them
        // gone.
        if (!AppUtils2.isContextUsable(activity)) {
            return;
        }

        // A null response or missing isNextPage is only logged. The list-or-empty check at the end
        // still runs.
        if (response != null && ((ImagePageResponse) response).getData() != null && ((ImagePageResponse) response).getData().getIsNextPage() != null) {
            ArrayList result = ((ImagePageResponse) response).getData().getResult();
            Integer page = this.pageNumber;

            if (result != null && ((ImagePageResponse) response).getData().getResult().size() > 0) {
                if (activity.adapter != null) {
                    activity.adapter.isLoading = false;
                }

                Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Stock Image List Size:" + ((ImagePageResponse) response).getData().getResult().size());
                ArrayList<PageResponse.ImageItem> resultList = ((ImagePageResponse) response).getData().getResult();
                ArrayList<PageResponse.ImageItem> newItems = new ArrayList();

                // When the list is empty, the whole page is taken without a duplicate check.
                if (activity.items.size() == 0) {
                    newItems.addAll(resultList);
                } else if (resultList != null && resultList.size() != 0) {
                    for(PageResponse.ImageItem newItem : resultList) {
                        int imgId = newItem.getImgId();
                        boolean isDuplicate = false;

                        // Each new item is compared with every existing one by image id. For
                        // example, existing ids 1, 2, 3 and a page with 3, 4 give newItems
                        // containing only 4.
                        for(PageResponse.ImageItem existing : activity.items) {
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
                // On page 1, if every result was a duplicate, finishLoad handles the page instead
                // of inserting.
                if (page == 1) {
                    if (copy.size() > 0) {
                        int unused2 = ObCShapeListActivity.FIRST_PAGE;
                        Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "First Page Load : " + copy.size());
                        if (activity.items != null && activity.adapter != null) {
                            int start = activity.items.size();
                            activity.items.addAll(copy);
                            ShapeGridAdapter adapter = activity.adapter;
                            adapter.notifyItemRangeInserted(start, copy.size());
                        }
                    } else {
                        int unused4 = ObCShapeListActivity.FIRST_PAGE;
                        Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Offline Page Load. ");
                        ObCShapeListActivity.finishLoad(activity, page, ((ImagePageResponse) response).getData().getIsNextPage());
                    }
                } else if (activity.items != null && activity.adapter != null) {
                    int start = activity.items.size();
                    activity.items.addAll(copy);
                    ShapeGridAdapter listAdapter = activity.adapter;
                    listAdapter.notifyItemRangeInserted(start, copy.size());
                }
            } else {
                ObCShapeListActivity.finishLoad(activity, page, ((ImagePageResponse) response).getData().getIsNextPage());
            }

            if (activity.adapter != null) {
                // pageCount becomes the current page plus one, so after page 2 it is 3.
                if (((ImagePageResponse) response).getData().getIsNextPage()) {
                    int unused3 = ObCShapeListActivity.FIRST_PAGE;
                    Log.println(Log.INFO, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Hello Has more data");
                    activity.adapter.pageCount = page;
                    activity.adapter.pageCount += 1;
                    activity.adapter.page = true;
                } else {
                    activity.adapter.page = false;
                }
            }
        } else {
            AppLog.e("com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "Response Getting Null. ");
        }

        // showErrorViews is called when items has entries, and showEmptyView when items is empty
        // or null.
        ArrayList list = activity.items;
        if (list != null) {
            if (list.size() > 0) {
                activity.showErrorViews();
            } else {
                int unused5 = ObCShapeListActivity.FIRST_PAGE;
                AppLog.e("com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "ob_cs_empty_img list");
                ObCShapeListActivity.showEmptyView(activity);
            }
        } else {
            ObCShapeListActivity.showEmptyView(activity);
        }
    }
}
