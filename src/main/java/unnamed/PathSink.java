/*
 * Receives path commands: move, line, quadratic and cubic curves, and elliptical arcs, each ending
 * at (px, py), plus close.
 */
package unnamed;

public interface PathSink {
    void arcTo(float rx, float ry, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float px, float py);


    void moveTo(float px, float py);


    void cubicTo(float dx, float dy, float ex, float ey, float px, float py);


    void close();

    void lineTo(float px, float py);


    void quadTo(float dx, float dy, float px, float py);
}
