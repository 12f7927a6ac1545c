/*
 * Mutable holder for a view's enabled and selected flags and its width and height, which default
 * to false and 0.
 */
package unnamed;

public final class ViewState {
    public boolean enabled;
    public boolean selected;
    public int width;
    public int height;
}
