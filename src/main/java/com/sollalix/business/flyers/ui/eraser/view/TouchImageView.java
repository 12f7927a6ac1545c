/*
 * Shows an image through one matrix that two-finger gestures change: a ScaleGestureDetector
 * pinches it between 1x and 5x around the gesture focus, and onTouchEvent pans it by how far the
 * mean point of the fingers down moves. getCurrentZoom and getTransForm read the matrix's scale
 * and translation back, so callers can map view coordinates to bitmap pixels. A single finger
 * never moves the image.
 */
package com.sollalix.business.flyers.ui.eraser.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image the eraser works on. Two fingers pinch to zoom (1x to 5x) and drag to pan; the eraser maps
 * touches to bitmap pixels through getCurrentZoom and getTransForm.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 5f;
    private final Matrix imageMatrix = new Matrix();
    /**
     * Scratch buffer shared by both readers, refilled from the matrix on every call.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final PointF lastFocus = new PointF();
    private boolean panning = false;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(imageMatrix);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = getCurrentZoom();
                // Clamps the step so the zoom stays within 1x to 5x: at 4x a factor of 1.5 becomes
                // min(1.5, 5/4) = 1.25, landing on 5x; at 1.2x a factor of 0.5 becomes max(1/1.2,
                // 0.5) ≈ 0.83, landing on 1x.
                float factor = Math.max(MIN_ZOOM / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        imageMatrix.getValues(values);
        // The X scale is the zoom because this class only scales uniformly and translates.
        return values[Matrix.MSCALE_X];
    }

    public PointF getTransForm() {
        imageMatrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int count = event.getPointerCount();
        float fx = 0f, fy = 0f;
        // On POINTER_UP the lifting finger is still in the event, so it is left out of the mean:
        // with three fingers and one lifting, the mean is over the other two and the divisor is 2.
        boolean pointerUp = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
        int skipIndex = pointerUp ? event.getActionIndex() : -1;
        for (int i = 0; i < count; i++) {
            if (i == skipIndex) continue;
            fx += event.getX(i);
            fy += event.getY(i);
        }
        // The divisor is at least 1, since POINTER_UP only comes while two or more fingers are
        // down.
        int divisor = pointerUp ? count - 1 : count;
        fx /= divisor;
        fy /= divisor;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                panning = true;
                lastFocus.set(fx, fy);
                break;
            case MotionEvent.ACTION_MOVE:
                if (panning && count > 1) {
                    // Pans by how far the mean point moved since the last event.
                    imageMatrix.postTranslate(fx - lastFocus.x, fy - lastFocus.y);
                    setImageMatrix(imageMatrix);
                    lastFocus.set(fx, fy);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The focus jumps when a finger lifts: restart from the fingers left.
                lastFocus.set(fx, fy);
                break;
            // Panning stops only when the last finger lifts or the gesture is cancelled.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                panning = false;
                break;
            default:
                break;
        }
        return true;
    }
}
