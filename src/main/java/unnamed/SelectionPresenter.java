package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * What the shape-crop image loader reports back to: the editor and the image path it asked for.
 */
public final class SelectionPresenter {
    public final ObCShapeMainActivity activity;
    public final String path;

    public SelectionPresenter(ObCShapeMainActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
}
