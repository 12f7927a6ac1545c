/*
 * Holds a rectangle as a left/top origin plus a width and height, and derives the right and bottom
 * edges by adding each size to its origin; one constructor copies all four fields from another
 * instance.
 */
package unnamed;

public final class Bounds {
    public float left, top, width, height;

    public Bounds(Bounds rect) {
        this.left   = rect.left;
        this.top    = rect.top;
        this.width  = rect.width;
        this.height = rect.height;
    }
    public Bounds(float left, float top, float width, float height) {
        this.left   = left;
        this.top    = top;
        this.width  = width;
        this.height = height;
    }
    /**
     * Computed on each call, so it follows later changes to the public fields; for example, left
     * 10 and width 5 give 15.
     */
    public final float getRight() {
        return this.left + this.width;
    }
    public final float getBottom() {
        return this.top + this.height;
    }

    @Override
    public final String toString() {
        return "[" + this.left + " " + this.top + " " + this.width + " " + this.height + "]";
    }
}
