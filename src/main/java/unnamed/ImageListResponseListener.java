/*
 * Handles a Volley success response for the shape list fragment. It hides the fragment's views and
 * progress text, then continues only while the fragment is attached and its activity is usable. It
 * appends the returned images whose ids are not already in items and reports the inserted range to
 * the adapter. It ends by choosing a view state from whether items holds anything.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;

public final class ImageListResponseListener implements Response.Listener {
    public final ShapeListFragment fragment;

    public ImageListResponseListener(ShapeListFragment shapeListFragment) {
        this.fragment = shapeListFragment;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        // The cast throws ClassCastException if the request delivers any type other than
        // ImagesResponse.
        ImagesResponse imagesResponse = (ImagesResponse) obj;
        ShapeListFragment shapeListFragment = this.fragment;
        // Views are hidden before the lifecycle check, so a response for a detached fragment still
        // leaves them hidden.
        shapeListFragment.hideAllViews();
        if (shapeListFragment.progressText != null) {
            shapeListFragment.progressText.setVisibility(View.GONE);
        }
        if (!AppUtils2.isContextUsable(shapeListFragment.activity) || !shapeListFragment.isAdded()) {
            return;
        }
        if (imagesResponse != null && imagesResponse.getData() != null) {
            if (imagesResponse.getData().getImageList() != null && imagesResponse.getData().getImageList().size() != 0) {
                Log.println(4, "gC", "Response abcd :" + imagesResponse.getData().getImageList().size());
                ArrayList<ImageListResponse.ImageItem> arrayList = imagesResponse.getData().getImageList();
                ArrayList<ImageListResponse.ImageItem> arrayList2 = new ArrayList<>();
                // When items is empty, every returned item is taken without comparing ids.
                if (shapeListFragment.items.size() == 0) {
                    arrayList2.addAll(arrayList);
                } else if (arrayList != null && arrayList.size() != 0) {
                    // Keep only items whose id is not already in the list.
                    for (ImageListResponse.ImageItem imageItem : arrayList) {
                        // Ids are compared with equals, so a returned item with a null id never
                        // matches and is always added. Duplicates within one response are kept:
                        // with existing ids [1, 2] and a response of [2, 3, 3], both 3s are added.
                        Integer imgId = imageItem.getImgId();
                        boolean found = false;
                        // The scan continues after a match; found can only turn from false to
                        // true.
                        for (ImageListResponse.ImageItem next : shapeListFragment.items) {
                            if (next != null && next.getImgId() != null && next.getImgId().equals(imgId)) {
                                found = true;
                            }
                        }
                        if (!found) {
                            arrayList2.add(imageItem);
                        }
                    }
                }
                ArrayList arrayList4 = new ArrayList(arrayList2);
                if (arrayList4.size() > 0) {
                    Log.println(4, "gC", "First Page Load : " + arrayList4.size());
                    if (shapeListFragment.items != null && shapeListFragment.adapter != null) {
                        shapeListFragment.items.addAll(arrayList4);
                        PatternAdapter patternAdapter = shapeListFragment.adapter;
                        // The start index is the adapter list size after the add minus the count
                        // added; for example, 14 entries after adding 4 reports an insertion at
                        // position 10 with count 4.
                        patternAdapter.notifyItemRangeInserted(patternAdapter.patterns.size() - arrayList4.size(), arrayList4.size());
                    }
                } else {
                    Log.println(4, "gC", "Offline Page Load. ");
                }
            } else {
                Log.println(4, "gC", "onResponse: Response Getting ob_cs_empty_img List");
            }
        } else {
            Log.println(4, "gC", "onResponse: Response Getting Null");
        }
        // Reached after every outcome past the lifecycle check, including null or empty responses,
        // so the state depends on all accumulated items. A non-empty list goes to showErrorState;
        // an empty or null list goes to showEmptyView.
        ArrayList<ImageListResponse.ImageItem> arrayList5 = shapeListFragment.items;
        if (arrayList5 != null) {
            if (arrayList5.size() > 0) {
                ShapeListFragment.showErrorState(shapeListFragment);
                return;
            } else {
                AppLog.e("gC", "ob_cs_empty_img list");
                ShapeListFragment.showEmptyView(shapeListFragment);
                return;
            }
        }
        ShapeListFragment.showEmptyView(shapeListFragment);
    }
}
