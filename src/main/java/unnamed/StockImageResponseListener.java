/*
 * Handles one page of stock images. It first clears the loading and state views, then, if the
 * fragment is still attached, merges new images into the fragment's shapes list and notifies the
 * adapter of the inserted range. It then restores the selected position by matching the original
 * image string and records whether a further page exists. Pages without results go to onPageLoaded
 * instead. The fragment and its adapter share the state this touches: shapes, items,
 * selectedPosition, nextPage and hasMore.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;

public final class StockImageResponseListener implements Response.Listener<ImagePageResponse> {
    public final Integer page;
    public final CropShapeListFragment fragment;

    public StockImageResponseListener(CropShapeListFragment fragment, Integer page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public final void onResponse(ImagePageResponse adsResponse) {
        CropShapeListFragment fragment = this.fragment;
        // All three indicators are cleared before any check, so they hide even when the fragment
        // is detached or the response is null.
        fragment.removePageIndicator();
        fragment.hideLoadingIndicator();
        fragment.hideStateViews();
        // An unusable activity or a detached fragment skips all list work, but the empty-state
        // check at the end still runs.
        if (AppUtils2.isContextUsable(fragment.activity) && fragment.isAdded()) {
            if (adsResponse != null && adsResponse.getData() != null) {
                Integer pageNumber = this.page;
                // Null or empty results leave the list untouched and pass the page number and
                // next-page flag to onPageLoaded; the paging fields further down are still
                // updated.
                if (adsResponse.getData().getResult() == null || adsResponse.getData().getResult().size() <= 0) {
                    CropShapeListFragment.onPageLoaded(fragment, pageNumber, Boolean.TRUE.equals(adsResponse.getData().getIsNextPage()));
                } else {
                    ShapeAdapter shapeAdapter = fragment.adapter;
                    if (shapeAdapter != null) {
                        shapeAdapter.isLoading = Boolean.FALSE;
                    }
                    // Priority 4 is Log.INFO.
                    Log.println(4, "oB", "Stock Image List Size:" + adsResponse.getData().getResult().size());
                    ArrayList<PageResponse.ImageItem> results = adsResponse.getData().getResult();
                    ArrayList arrayList2 = new ArrayList();
                    // With an empty list nothing can repeat, so the whole page is taken as is.
                    if (fragment.shapes.size() == 0) {
                        arrayList2.addAll(results);
                    } else if (results != null && results.size() != 0) {
                        // Keep only images whose id is not already in the list
                        for (PageResponse.ImageItem imageItem2 : results) {
                            // Each new item is checked against every listed one, so 20 new items
                            // against 100 listed make 2000 comparisons. Only ids already in shapes
                            // are filtered, so two items sharing an id within one page both pass.
                            int imageId = imageItem2.getImgId().intValue();
                            ArrayList<PageResponse.ImageItem> arrayList3 = fragment.shapes;
                            int alreadyListed = 0;
                            for (PageResponse.ImageItem imageItem3 : arrayList3) {
                                if (imageItem3 != null && imageItem3.getImgId() != null && imageItem3.getImgId().intValue() == imageId) {
                                    alreadyListed = 1;
                                }
                            }
                            if (alreadyListed == 0) {
                                arrayList2.add(imageItem2);
                            }
                        }
                    }
                    ArrayList arrayList4 = new ArrayList(arrayList2);
                    // On page 1, if nothing new remains after filtering, the page goes to
                    // onPageLoaded as an offline load. Later pages append even an empty filtered
                    // list, which notifies an insert of zero items.
                    if (pageNumber.intValue() == 1) {
                        if (arrayList4.size() > 0) {
                            Log.println(4, "oB", "First Page Load : " + arrayList4.size());
                            ArrayList<PageResponse.ImageItem> arrayList5 = fragment.shapes;
                            // If either shapes or the adapter is null, the new items are not added
                            // at all.
                            if (arrayList5 != null && shapeAdapter != null) {
                                // The start is read before addAll so the notified range covers
                                // exactly the new items; 10 existing plus 5 new notifies positions
                                // 10 to 14.
                                int start = arrayList5.size();
                                arrayList5.addAll(arrayList4);
                                shapeAdapter.notifyItemRangeInserted(start, arrayList4.size());
                            }
                        } else {
                            Log.println(4, "oB", "Offline Page Load. ");
                            CropShapeListFragment.onPageLoaded(fragment, pageNumber, Boolean.TRUE.equals(adsResponse.getData().getIsNextPage()));
                        }
                    } else {
                        ArrayList<PageResponse.ImageItem> arrayList6 = fragment.shapes;
                        if (arrayList6 != null && shapeAdapter != null) {
                            int start = arrayList6.size();
                            arrayList6.addAll(arrayList4);
                            shapeAdapter.notifyItemRangeInserted(start, arrayList4.size());
                        }
                    }
                    shapeAdapter = fragment.adapter;
                    if (shapeAdapter != null) {
                        String selectedImage = fragment.selectedImage;
                        // Restore the position of the previously selected image
                        if (shapeAdapter.selectedPosition < 0) {
                            // Any negative value becomes -1, which stays if no match is found.
                            shapeAdapter.selectedPosition = -1;
                            if (selectedImage != null && !selectedImage.isEmpty()) {
                                ArrayList arrayList7 = shapeAdapter.items;
                                if (arrayList7 != null && arrayList7.size() > 0) {
                                    ArrayList<PageResponse.ImageItem> arrayList8 = shapeAdapter.items;
                                    int position = 0;
                                    while (true) {
                                        // Linear scan in which the first item whose original image
                                        // string equals selectedImage wins; a match at index 3
                                        // sets selectedPosition to 3.
                                        if (position >= arrayList8.size()) {
                                            break;
                                        }
                                        PageResponse.ImageItem imageItem4 = arrayList8.get(position);
                                        if (imageItem4 != null && imageItem4.getOriginalImg() != null && !imageItem4.getOriginalImg().isEmpty() && imageItem4.getOriginalImg().equals(selectedImage)) {
                                            shapeAdapter.selectedPosition = position;
                                            break;
                                        }
                                        position++;
                                    }
                                }
                            }
                        }
                    }
                }
                if (fragment.adapter != null) {
                    // When another page exists, nextPage becomes this page plus one, so page 2
                    // sets it to 3. Otherwise only hasMore is cleared and nextPage keeps its old
                    // value.
                    if (Boolean.TRUE.equals(adsResponse.getData().getIsNextPage())) {
                        Log.println(4, "oB", "Has more data");
                        fragment.adapter.nextPage = pageNumber.intValue() + 1;
                        fragment.adapter.hasMore = Boolean.TRUE;
                    } else {
                        fragment.adapter.hasMore = Boolean.FALSE;
                    }
                }
            }
            else {
                DebugLog.e("oB", "Response Getting Null. ");
            }
        }
        else {
            DebugLog.e("oB", "Activity Getting Null. ");
        }

        // Runs on every path, including a detached fragment and a null response.
        ArrayList<PageResponse.ImageItem> arrayList9 = fragment.shapes;
        if (arrayList9 != null) {
            if (arrayList9.size() > 0) {
                // A non-empty list leaves the choice of visible state views to updateEmptyState.
                fragment.updateEmptyState();
            }
            else {
                DebugLog.e("oB", "ob_cs_empty_img list");
                ArrayList<PageResponse.ImageItem> arrayList10 = fragment.shapes;
                if (arrayList10 == null || arrayList10.size() == 0) {
                    View view = fragment.emptyLayout;
                    // The empty view is shown and the error view hidden only when both views
                    // exist.
                    if (!(view == null || fragment.errorLayout == null)) {
                        view.setVisibility(View.VISIBLE);
                        fragment.errorLayout.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                fragment.hideStateViews();
            }
        }
    }
}
