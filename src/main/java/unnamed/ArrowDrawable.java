/*
 * Draws a filled, anti-aliased triangle in one colour. The path is rebuilt from the bounds
 * whenever they change and painted by draw. Alpha and colour filter go to the same paint. The
 * gravity given at construction picks which edge holds the base and where the apex sits.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * A tooltip's arrow: a triangle in the tooltip's colour pointing at the anchor, from a tooltip on
 * the anchor's gravity side (below the anchor it points up, left of it it points right).
 */
public final class ArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int gravity;

    public ArrowDrawable(int color, int gravity) {
        paint.setColor(color);
        this.gravity = gravity;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // onBoundsChange can run many times, and without the reset each new triangle would be
        // added to the old ones.
        path.reset();
        switch (gravity) {
            // The apex is at the right middle, so it points right. Bounds (0, 0, 20, 10) give the
            // points (0,0), (20,5) and (0,10).
            case Gravity.LEFT:
                path.moveTo(bounds.left, bounds.top);
                path.lineTo(bounds.right, bounds.centerY());
                path.lineTo(bounds.left, bounds.bottom);
                break;
            case Gravity.RIGHT:
                path.moveTo(bounds.right, bounds.top);
                path.lineTo(bounds.left, bounds.centerY());
                path.lineTo(bounds.right, bounds.bottom);
                break;
            // The apex is at the bottom centre, pointing down.
            case Gravity.TOP:
                path.moveTo(bounds.left, bounds.top);
                path.lineTo(bounds.centerX(), bounds.bottom);
                path.lineTo(bounds.right, bounds.top);
                break;
            // Any other gravity, BOTTOM included, gets an upward triangle with its apex at the top
            // centre.
            default:
                path.moveTo(bounds.left, bounds.bottom);
                path.lineTo(bounds.centerX(), bounds.top);
                path.lineTo(bounds.right, bounds.bottom);
                break;
        }
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The area outside the triangle stays transparent, so the drawable can't report itself as
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
