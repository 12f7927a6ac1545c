package unnamed;

import android.content.Intent;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Opens the shape-crop editor for the tapped shape and the list's image; the editor's result comes
 * back to the list activity under request code 1001.
 */
public final class ShapeListListener implements ShapeSelectionListener {
    public final ObCShapeListActivity activity;

    public ShapeListListener(ObCShapeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShapeClick(int position, PageResponse.ImageItem shape) {
        if (!AppUtils2.isActivityValid(activity) || shape.getOriginalImg() == null || shape.getOriginalImg().isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, ObCShapeMainActivity.class);
        intent.putExtra("img_path", activity.filePath);
        intent.putExtra("shape_url", shape.getOriginalImg());
        activity.startActivityForResult(intent, 1001);
    }
}
