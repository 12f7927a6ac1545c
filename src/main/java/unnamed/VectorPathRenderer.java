/*
 * Draws a tree of vector groups and paths onto a Canvas, scaling from viewport units to a target
 * width and height. drawGroup walks the tree recursively, composing each group's matrix from its
 * parent's. It turns path elements into either a clip or a trimmed, filled and stroked path. The
 * two Paths, the render Matrix, both Paints and the PathMeasure are scratch objects created once
 * and reused for every element. The copy constructor rebuilds the group tree with a new name map
 * and copies sizes, alpha and name.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;

public final class VectorPathRenderer {
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    public final VectorGroup rootGroup;
    public final Path pathData;
    public final Path renderPath;
    public Boolean tintFlag;
    /**
     * Handed to the group copy in the copy constructor, which also stores this renderer under
     * rootName.
     */
    public final KeyedMap namedVectors;
    public final Matrix renderMatrix;
    public float baseWidth;
    public float baseHeight;
    public float viewportWidth;
    public float viewportHeight;
    /**
     * Root opacity on a 0–255 scale; getAlpha and setAlpha convert to and from 0–1.
     */
    public int rootAlpha;
    public String rootName;
    public Paint strokePaint;
    public Paint fillPaint;
    public PathMeasure pathMeasure;

    public VectorPathRenderer() {
        this.renderMatrix = new Matrix();
        this.viewportWidth = 0.0f;
        this.viewportHeight = 0.0f;
        this.baseWidth = 0.0f;
        this.baseHeight = 0.0f;
        this.rootAlpha = 255;
        this.rootName = null;
        this.tintFlag = null;
        this.namedVectors = new KeyedMap();
        this.rootGroup = new VectorGroup();
        this.pathData = new Path();
        this.renderPath = new Path();
    }

    public VectorPathRenderer(VectorPathRenderer copy) {
        this.renderMatrix = new Matrix();
        this.viewportWidth = 0.0f;
        this.viewportHeight = 0.0f;
        this.baseWidth = 0.0f;
        this.baseHeight = 0.0f;
        this.rootAlpha = 255;
        this.rootName = null;
        this.tintFlag = null;
        this.namedVectors = new KeyedMap();
        // The group copy receives the new namedVectors map rather than the source's map.
        this.rootGroup = new VectorGroup(copy.rootGroup, this.namedVectors);
        this.pathData = new Path(copy.pathData);
        this.renderPath = new Path(copy.renderPath);
        this.viewportWidth = copy.viewportWidth;
        this.viewportHeight = copy.viewportHeight;
        this.baseWidth = copy.baseWidth;
        this.baseHeight = copy.baseHeight;
        this.rootAlpha = copy.rootAlpha;
        this.rootName = copy.rootName;
        if (copy.rootName != null) {
            this.namedVectors.put(copy.rootName, this);
        }
        this.tintFlag = copy.tintFlag;
    }

    public final void drawGroup(VectorGroup group, Matrix parentMatrix, Canvas canvas, int w, int h) {
        int i;
        float densityRatio;
        Matrix stackMatrix;
        // A group's matrix is its parent's with the local transform pre-concatenated, so the local
        // transform applies first to the group's own coordinates. Children receive this composed
        // matrix.
        group.matrix.set(parentMatrix);
        Matrix groupMatrix = group.matrix;
        groupMatrix.preConcat(group.localMatrix);
        // save and restore bracket the group, so a clip from a ClipPath child limits its later
        // siblings and their subtrees but not anything drawn after this group.
        canvas.save();
        for (i = 0; i < group.children.size(); i++) {
            VectorNode child = (VectorNode) group.children.get(i);
            if (child instanceof VectorGroup) {
                drawGroup((VectorGroup) child, groupMatrix, canvas, w, h);
            } else if (child instanceof VectorElement) {
                VectorElement pathNode = (VectorElement) child;
                // Scales from viewport units to target size: viewportWidth 24 and w 48 give 2.
                densityRatio = ((float) w) / this.viewportWidth;
                // Each axis scales separately, while stroke width uses the smaller ratio: 48x24
                // over a 24x24 viewport gives 2 and 1, so stackSizeRatio is 1.
                float densityRatioH = ((float) h) / this.viewportHeight;
                float stackSizeRatio = Math.min(densityRatio, densityRatioH);
                stackMatrix = this.renderMatrix;
                stackMatrix.set(groupMatrix);
                stackMatrix.postScale(densityRatio, densityRatioH);
                // Maps the unit vectors (0,1) and (1,0) through the group matrix, without the
                // viewport scale, to measure how the group stretches each axis.
                float[] unitVectors = {0.0f, 1.0f, 1.0f, 0.0f};
                groupMatrix.mapVectors(unitVectors);
                float scaleX = (float) Math.hypot(unitVectors[0], unitVectors[1]);
                float scaleY = (float) Math.hypot(unitVectors[2], unitVectors[3]);
                // This is the determinant of the mapped vectors; divided by the longer length it
                // gives a single scale. A uniform scale of 2 yields 4 / 2 = 2, and a matrix that
                // collapses to a line yields 0.
                float crossScale = (unitVectors[0] * unitVectors[3]) - (unitVectors[1] * unitVectors[2]);
                float a = Math.max(scaleX, scaleY);
                float skewX = 0.0f;
                if (a > 0.0f) {
                    skewX = Math.abs(crossScale) / a;
                }
                // The element is drawn only when that scale is non-zero; a collapsed matrix skips
                // it.
                if (skewX != 0.0f) {
                    Path fullPath = this.pathData;
                    fullPath.reset();
                    PathNode[] nodes = pathNode.nodes;
                    if (nodes != null) {
                        // Rebuilds the element's geometry into the scratch path from its nodes; a
                        // null node array leaves the path empty.
                        PathNode.applyToPath(nodes, fullPath);
                    }
                    Path path = this.renderPath;
                    path.reset();
                    // A clip path uses its own fill rule (0 is winding, anything else even-odd)
                    // and narrows the canvas clip instead of drawing.
                    if (pathNode instanceof ClipPath) {
                        path.setFillType(pathNode.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                        path.addPath(fullPath, stackMatrix);
                        canvas.clipPath(path);
                    } else {
                        FullPath fullPath2 = (FullPath) pathNode;
                        float trimPathStart = fullPath2.trimStart;
                        float trimPathEnd = fullPath2.trimEnd;
                        // Trimming runs only when the range is not the full 0 to 1. With start
                        // 0.2, end 0.9 and offset 0.3, start becomes 0.5 and end wraps to 0.2. The
                        // segments from 0.5 to the end and from 0 to 0.2 of the length are then
                        // joined.
                        if (!(trimPathStart == 0.0f && trimPathEnd == 1.0f)) {
                            trimPathStart = (fullPath2.trimOffset + trimPathStart) % 1.0f;
                            trimPathEnd = (fullPath2.trimOffset + trimPathEnd) % 1.0f;
                            if (this.pathMeasure == null) {
                                this.pathMeasure = new PathMeasure();
                            }
                            // getLength reports the length of the current (first) contour only,
                            // without forcing it closed.
                            this.pathMeasure.setPath(fullPath, false);
                            float pathLength = this.pathMeasure.getLength();
                            trimPathStart *= pathLength;
                            trimPathEnd *= pathLength;
                            fullPath.reset();
                            if (trimPathStart > trimPathEnd) {
                                this.pathMeasure.getSegment(trimPathStart, pathLength, fullPath, true);
                                this.pathMeasure.getSegment(0.0f, trimPathEnd, fullPath, true);
                            } else {
                                this.pathMeasure.getSegment(trimPathStart, trimPathEnd, fullPath, true);
                            }
                            fullPath.rLineTo(0.0f, 0.0f);
                        }
                        path.addPath(fullPath, stackMatrix);
                        ColorOrShader fill = fullPath2.fill;
                        // Fill is skipped when there is neither a shader nor a non-zero color.
                        if (fill.shader != null || fill.color != 0) {
                            if (this.fillPaint == null) {
                                this.fillPaint = new Paint(1);
                                this.fillPaint.setStyle(Paint.Style.FILL);
                            }
                            Paint fillPaint = this.fillPaint;
                            Shader fillShader = (Shader) fill.shader;
                            // A shader follows the element's full matrix and the fill alpha goes
                            // on the paint. A plain color instead has the fill alpha baked into
                            // it, with the paint alpha at 255.
                            if (fillShader != null) {
                                fillShader.setLocalMatrix(stackMatrix);
                                fillPaint.setShader(fillShader);
                                fillPaint.setAlpha(Math.round(fullPath2.fillAlpha * 255.0f));
                            } else {
                                fillPaint.setShader(null);
                                fillPaint.setAlpha(255);
                                // Example: color alpha 128 and fillAlpha 0.5 give alpha 64,
                                // keeping the RGB bits.
                                int fillColor = fill.color;
                                // scale the color's own alpha by the path's fill alpha
                                fillPaint.setColor(fillColor & 0xffffff | (int) (Color.alpha(fillColor) * fullPath2.fillAlpha) << 24);
                            }
                            // The paint is reused, so shader, alpha and color filter are set again
                            // for every path.
                            fillPaint.setColorFilter(null);
                            int i2 = fullPath2.fillType;
                            path.setFillType(i2 == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                            canvas.drawPath(path, fillPaint);
                        }
                        ColorOrShader stroke = fullPath2.stroke;
                        if (stroke.shader != null || stroke.color != 0) {
                            if (this.strokePaint == null) {
                                this.strokePaint = new Paint(1);
                                this.strokePaint.setStyle(Paint.Style.STROKE);
                            }
                            Paint strokePaint = this.strokePaint;
                            // Join and cap are set only when present, so a null keeps whatever the
                            // reused paint last held.
                            Paint.Join lineJoin = fullPath2.strokeLineJoin;
                            if (lineJoin != null) {
                                strokePaint.setStrokeJoin(lineJoin);
                            }
                            Paint.Cap lineCap = fullPath2.strokeLineCap;
                            if (lineCap != null) {
                                strokePaint.setStrokeCap(lineCap);
                            }
                            strokePaint.setStrokeMiter(fullPath2.strokeMiterLimit);
                            Shader strokeShader = (Shader) stroke.shader;
                            if (strokeShader != null) {
                                strokeShader.setLocalMatrix(stackMatrix);
                                strokePaint.setShader(strokeShader);
                                strokePaint.setAlpha(Math.round(fullPath2.strokeAlpha * 255.0f));
                            } else {
                                strokePaint.setShader(null);
                                strokePaint.setAlpha(255);
                                int strokeColor = stroke.color;
                                // scale the color's own alpha by the path's stroke alpha
                                strokePaint.setColor(strokeColor & 0xffffff | (int) (Color.alpha(strokeColor) * fullPath2.strokeAlpha) << 24);
                            }
                            strokePaint.setColorFilter(null);
                            // Stroke width scales by the group scale and the smaller viewport
                            // ratio: width 1 under a uniform group scale of 2, drawn into 48x48
                            // from 24x24, becomes 1 * 2 * 2 = 4.
                            strokePaint.setStrokeWidth(fullPath2.strokeWidth * (skewX * stackSizeRatio));
                            canvas.drawPath(path, strokePaint);
                        }
                    }
                }
            }
        }
        canvas.restore();
    }

    public float getAlpha() {
        return ((float) getRootAlpha()) / 255.0f;
    }

    public int getRootAlpha() {
        return this.rootAlpha;
    }

    public void setAlpha(float alpha) {
        // Truncates toward zero, so 0.5 becomes 127, not 128.
        setRootAlpha((int) (alpha * 255.0f));
    }

    public void setRootAlpha(int alpha) {
        this.rootAlpha = alpha;
    }
}
