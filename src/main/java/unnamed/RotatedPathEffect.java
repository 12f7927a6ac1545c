package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * Stretches a pattern {@link Path} between two points, rotated to follow the segment.
 */
public final class RotatedPathEffect extends PathSegmentEffect {
    // The pattern moved, scaled and rotated so that it starts at the origin and ends at (1, 0).
    public final Path transformedPath = new Path();
    // Reused for normalizing the pattern and for placing it on a segment.
    public final Matrix matrix = new Matrix();

    public RotatedPathEffect(final Path shape) {
        PathMeasure shapeMeasure = new PathMeasure(shape, false);
        final float[] vec = new float[2];
        final float patternEndX, patternEndY;
        shapeMeasure.getPosTan(shapeMeasure.getLength(), vec, null);
        patternEndX = vec[0];
        patternEndY = vec[1];

        final float patternStartX, patternStartY;
        shapeMeasure.getPosTan(0, vec, null);
        patternStartX = vec[0];
        patternStartY = vec[1];

        // A closed pattern would give a zero length and a division by zero in the scale below.
        if (patternStartX == patternEndX && patternStartY == patternEndY) {
            throw new IllegalArgumentException("pattern must not end at the starting point");
        }

        // Translate, then scale, then rotate. For example, a pattern from (2,0) to (2,4) moves to
        // (0,0)-(0,4), scales by 1/4 to end at (0,1), and rotates by -90 degrees to end at (1,0).
        matrix.setTranslate(-patternStartX, -patternStartY);

        final float dx = patternEndX - patternStartX;
        final float dy = patternEndY - patternStartY;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        matrix.postScale(1 / length, 1 / length);

        double angle = Math.atan2(dy, dx);
        matrix.postRotate((float) Math.toDegrees(-angle));

        shape.transform(matrix, transformedPath);
    }

    @Override
    public Path getPath(float startX, float startY, float endX, float endY) {
        final float dx = endX - startX;
        final float dy = endY - startY;
        final float length = (float) Math.sqrt(dx * dx + dy * dy);
        double angle = Math.atan2(dy, dx);

        // Scale the unit pattern to the segment length, rotate it to the segment angle
        // and move it to the segment start.
        final Matrix matrix = this.matrix;
        // The unit end (1,0) maps to the segment end. For (10,10)-(10,30): scale 20 gives (20,0),
        // rotating 90 degrees gives (0,20), and translating gives (10,30). A zero-length segment
        // collapses the pattern to a point. The shared matrix means calls on one instance must not
        // overlap.
        matrix.setScale(length, length);
        matrix.postRotate((float) Math.toDegrees(angle));
        matrix.postTranslate(startX, startY);

        // A new Path each call, so returned paths are not changed by later calls.
        final Path stampedPath = new Path();
        transformedPath.transform(matrix, stampedPath);
        return stampedPath;
    }
}
