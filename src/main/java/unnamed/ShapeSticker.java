/*
 * Base state of a placed shape sticker: a transform matrix, scratch arrays, and an id, url, color
 * and type. The geometry helpers cast this to DrawableItem, work in the drawable's own pixel space
 * and map points through matrix into view space; rotation is read back from matrix values. clone
 * gives the copy a new identity Matrix, while the float arrays and RectF stay shared with the
 * original.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

public abstract class ShapeSticker {
    public final boolean supportsLock = true;
    /**
     * A scratch buffer overwritten by each getRotationDegrees call.
     */
    public final float[] matrixValues = new float[9];
    public final float[] unrotatedWrapperCorner = new float[8];
    public final float[] unrotatedPoint = new float[2];
    public final float[] boundPoints = new float[8];
    public final float[] mappedBounds = new float[8];
    public final RectF trappedRect = new RectF();
    public Matrix matrix = new Matrix();
    public int id = -1;
    public String url = "";
    public boolean isStickerColorChange = false;
    public int color = -9714276;
    public int stickerType = -1;

    /**
     * Index 0 is MSCALE_X (cos θ) and index 1 is MSKEW_X (−sin θ) for a pure rotation, so −atan2
     * gives θ. For example, a 90° rotation gives values −1 and 0, and atan2(−1, 0) is −90°, which
     * negates to 90.
     */
    public final float getRotationDegrees(Matrix matrix) {
        matrix.getValues(this.matrixValues);
        double y = this.matrixValues[1];
        matrix.getValues(this.matrixValues);
        return (float) Math.toDegrees(-Math.atan2(y, this.matrixValues[0]));
    }

    public final void setMatrix(Matrix m) {
        this.matrix.set(m);
    }

    /**
     * Maps the drawable's center (half its intrinsic width and height) through matrix; for
     * example, a 200x100 drawable translated by (10,20) gives (110,70). Both arrays need at least
     * two slots and are overwritten, and the call only works when this is a DrawableItem.
     */
    public final void computeCenter(PointF outPoint, float[] viewPoint, float[] unrotatedRenderPoint) {
        DrawableItem drawableItem = (DrawableItem) this;
        outPoint.set(drawableItem.drawable.getIntrinsicWidth() * 1.0f / 2.0f, drawableItem.drawable.getIntrinsicHeight() * 1.0f / 2.0f);
        unrotatedRenderPoint[0] = outPoint.x;
        unrotatedRenderPoint[1] = outPoint.y;
        this.matrix.mapPoints(viewPoint, unrotatedRenderPoint);
        outPoint.set(viewPoint[0], viewPoint[1]);
    }

    /**
     * Writes the corners as x,y pairs in the order top-left, top-right, bottom-left, bottom-right,
     * so array needs eight slots; for example, 200x100 gives 0,0,200,0,0,100,200,100.
     */
    public final void fillBounds(float[] array) {
        array[0] = 0.0f;
        array[1] = 0.0f;
        Drawable drawable = ((DrawableItem) this).drawable;
        array[2] = (float) drawable.getIntrinsicWidth();
        array[3] = 0.0f;
        array[4] = 0.0f;
        array[5] = (float) drawable.getIntrinsicHeight();
        array[6] = (float) drawable.getIntrinsicWidth();
        array[7] = (float) drawable.getIntrinsicHeight();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ObCShapeSticker{matrixValues=");
        sb.append(Arrays.toString(this.matrixValues));
        sb.append(", unrotatedWrapperCorner=");
        sb.append(Arrays.toString(this.unrotatedWrapperCorner));
        sb.append(", unrotatedPoint=");
        sb.append(Arrays.toString(this.unrotatedPoint));
        sb.append(", boundPoints=");
        sb.append(Arrays.toString(this.boundPoints));
        sb.append(", mappedBounds=");
        sb.append(Arrays.toString(this.mappedBounds));
        sb.append(", trappedRect=");
        sb.append(this.trappedRect);
        sb.append(", matrix=");
        sb.append(this.matrix);
        // The flip flags and the lock flag are written as fixed false values, not read from
        // fields.
        sb.append(", isFlippedHorizontally=");
        sb.append(false);
        sb.append(", isFlippedVertically=");
        sb.append(false);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", url='");
        sb.append(this.url);
        sb.append('\'');
        sb.append(", isStickerColorChange=");
        sb.append(this.isStickerColorChange);
        sb.append(", color=");
        sb.append(this.color);
        sb.append(", stickerType=");
        return TextUtils2.appendToString(sb, this.stickerType, ", isLock=false}");
    }

    @Override
    public final Object clone() {
        ShapeSticker shapeSticker = null;
        try {
            shapeSticker = (ShapeSticker) super.clone();
            shapeSticker.matrix = new Matrix();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // If the runtime class does not implement Cloneable, super.clone throws and null is
        // returned.
        return shapeSticker;
    }
}
