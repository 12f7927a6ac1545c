/*
 * Logs a shape_click event, stores the tapped shape's original image as the fragment's
 * selectedImage, and passes that image to the fragment's host when a host is set.
 */
package unnamed;

/**
 * A shape tapped in the editor's shape row becomes the editor's shape.
 */
public final class ShapeClickListener implements ShapeSelectionListener {
    public final CropShapeListFragment fragment;

    public ShapeClickListener(CropShapeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShapeClick(int position, PageResponse.ImageItem shape) {
        DebugLog.logEvent("shape_click", "cropshape_menu_shape");
        fragment.selectedImage = shape.getOriginalImg();
        if (fragment.host != null) {
            fragment.host.onShapeSelected(shape.getOriginalImg());
        }
    }
}
