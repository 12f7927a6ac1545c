package unnamed;

/**
 * Told when a row of the editor's font list is dragged; its holder keeps the families whose new
 * order TouchCallback saves when the drag ends.
 */
public final class OnMoveCallback {
    public FontListHolder fontListHolder;
}
