package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * One item on a StickerView: a drawable placed by its matrix. Colors use -2 for "none set".
 * anchorX and anchorY hold the horizontal and vertical flip state.
 */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();
    public int id;
    public int stickerType;
    public int fillColor = -2;
    public int colorFilter = -2;
    public boolean colorChange;
    public boolean fillColorChange;
    public boolean visible = true;
    public boolean locked;
    public boolean anchorX;
    public boolean anchorY;
    public String image;
    public int shapeType;
    public final float[] localPoints = new float[8];
    public final float[] transformedPoints = new float[8];
    public final float[] rotatedPoints = new float[8];
    public final float[] touchPoint = new float[2];
    public final RectF bounds = new RectF();
    private final float[] matrixValues = new float[9];

    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void release();

    public abstract Sticker setAlpha(int opacity);

    public abstract Sticker setDrawable(Drawable drawable);

    public abstract Sticker setDrawableWithSize(Drawable drawable, float maxWidth, float maxHeight);

    public String getText() {
        return null;
    }

    /** Opacity 0..100 of the sticker. */
    public Sticker setOpacity(int opacity) {
        return setAlpha(opacity);
    }

    public final void applyMatrix(Matrix m) {
        matrix.set(m);
    }

    public final void setMatrix(Matrix m) {
        matrix.set(m);
    }

    /** Corners in sticker space: top-left, top-right, bottom-left, bottom-right. */
    public final void getCorners(float[] out) {
        float w = getWidth(), h = getHeight();
        out[0] = 0; out[1] = 0;
        out[2] = w; out[3] = 0;
        out[4] = 0; out[5] = h;
        out[6] = w; out[7] = h;
    }

    /** The centre mapped through the matrix, as {x, y}. */
    public final float[] getCenterPoints() {
        float[] p = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(p);
        return p;
    }

    public final PointF getMappedCenter() {
        float[] p = getCenterPoints();
        return new PointF(p[0], p[1]);
    }

    /** The centre in the sticker's own coordinates (callers map it through the matrix). */
    public final void getCenter(PointF out) {
        out.set(getWidth() / 2f, getHeight() / 2f);
    }

    public final float getMatrixScale(Matrix m) {
        m.getValues(matrixValues);
        return (float) Math.sqrt(Math.pow(matrixValues[Matrix.MSCALE_X], 2) + Math.pow(matrixValues[Matrix.MSKEW_Y], 2));
    }

    /** Rotation of m in degrees, -180..180. */
    public final float getRotation(Matrix m) {
        m.getValues(matrixValues);
        return (float) Math.toDegrees(-Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]));
    }

    public final float getScaledWidth() {
        return getMatrixScale(matrix) * getWidth();
    }

    public final float getScaledHeight() {
        return getMatrixScale(matrix) * getHeight();
    }
}
