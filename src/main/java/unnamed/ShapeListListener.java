package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * Keeps the shape list activity this listener was created for.
 */
public final class ShapeListListener implements ShapeSelectionListener {
    public final ObCShapeListActivity activity;

    public ShapeListListener(ObCShapeListActivity activity) {
        this.activity = activity;
    }
}
