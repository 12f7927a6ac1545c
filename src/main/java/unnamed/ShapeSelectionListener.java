package unnamed;

/**
 * Told which shape of a shape list was tapped.
 */
public interface ShapeSelectionListener {
    void onShapeClick(int position, PageResponse.ImageItem shape);
}
