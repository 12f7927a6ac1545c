package com.sollalix.business.flyers.ui.view.zoomview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.FlingRunnable;
import unnamed.TapListener;
import unnamed.ZoomAlphaController;
import unnamed.ZoomAnimator;
import unnamed.ZoomDragListener;
import unnamed.ZoomGestureListener;
import unnamed.ZoomListener;

/**
 * Zooms and pans its content. Pinch, fling and double tap come in through ZoomGestureListener,
 * the zoom buttons through setScale. drawRect is where the content is drawn, viewRect the layout's
 * own bounds. A pinch may overshoot the zoom limits; the ZoomAnimator started at its end brings
 * the zoom back inside them.
 */
public class ZoomLayout extends FrameLayout {
    /** Tap-gesture hook: the host learns which gesture ("Single Tap", "fullscreen") hit the layout. */
    public interface OnTouchLayout {
        void onTouchLayout(String gesture);
    }

    public static int debugFlag;
    private static final float OVERSHOOT = 0.5f;
    public final RectF viewRect = new RectF(), drawRect = new RectF();
    public float minScale = 1f, maxScale = 4f, minZoomLimit = minScale, maxZoomLimit = maxScale;
    public float focusX, focusY;
    public List<ZoomListener> zoomListeners;
    public List<ZoomDragListener> dragListeners;
    public List<TapListener> tapListeners = new ArrayList<>();
    public final ZoomAlphaController zoomNotifier = new ZoomAlphaController(this);
    /** Pans share the zoom counter, so the end-of-zoom refresh waits for a running fling. */
    public final ZoomAlphaController panNotifier = zoomNotifier;
    public FlingRunnable flingRunnable;
    public ZoomAnimator zoomAnimator;
    public final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final Matrix matrix = new Matrix(), inverse = new Matrix();
    private OnTouchLayout onTouchLayout;
    private float zoom = 1f, lastX, lastY;
    private int zoomAnimationDuration = 250;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ZoomGestureListener listener = new ZoomGestureListener(this);
        scaleDetector = new ScaleGestureDetector(context, listener);
        gestureDetector = new GestureDetector(context, listener);
        gestureDetector.setOnDoubleTapListener(listener);
        tapListeners.add(new TapListener());
        setWillNotDraw(false);
    }

    public float getCurrentZoom() {
        return zoom;
    }

    /** The zoom rounded to the 0.001 the zoom buttons step in, so their limit checks meet exactly. */
    public float getBtnCurrentZoom() {
        return Math.round(zoom * 1000f) / 1000f;
    }

    public float getMinZoom() {
        return minScale;
    }

    public float getMaxZoom() {
        return maxScale;
    }

    public int getZoomAnimationDuration() {
        return zoomAnimationDuration;
    }

    public void setZoomAnimationDuration(int duration) {
        zoomAnimationDuration = duration;
    }

    public void setSetOnTouchLayout(OnTouchLayout listener) {
        onTouchLayout = listener;
    }

    public void handleGesture(String gesture) {
        if (onTouchLayout != null) {
            onTouchLayout.onTouchLayout(gesture);
        }
    }

    public void setFocus(float x, float y) {
        focusX = x;
        focusY = y;
    }

    /** Zooms to the given value around the layout's centre, animated over the zoom animation duration. */
    public void setScale(float scale) {
        zoomTo(scale);
    }

    public void zoomTo(float target) {
        zoomToPoint(target, viewRect.centerX(), viewRect.centerY());
    }

    public void zoomToPoint(float target, float x, float y) {
        if (zoomAnimator != null) {
            zoomAnimator.stop();
        }
        setFocus(x, y);
        zoomAnimator = new ZoomAnimator(this);
        zoomAnimator.targetZoom = Math.max(minScale, Math.min(target, maxScale));
        zoomAnimator.start();
    }

    /** Sets the zoom, keeping the point (focusX, focusY) of the layout over the same content point. */
    public void applyZoom(float newZoom, float focusY, float focusX) {
        newZoom = Math.max(minZoomLimit * OVERSHOOT, Math.min(newZoom, maxZoomLimit / OVERSHOOT));
        float ratio = newZoom / zoom;
        zoom = newZoom;
        placeContent(focusX - (focusX - drawRect.left) * ratio, focusY - (focusY - drawRect.top) * ratio);
    }

    public void moveBy(float dx, float dy) {
        placeContent(drawRect.left + dx, drawRect.top + dy);
    }

    /** Content smaller than the layout stays inside it, larger content keeps covering it. */
    private void placeContent(float left, float top) {
        float width = viewRect.width() * zoom, height = viewRect.height() * zoom;
        float spareX = viewRect.width() - width, spareY = viewRect.height() - height;
        left = Math.max(Math.min(0, spareX), Math.min(left, Math.max(0, spareX)));
        top = Math.max(Math.min(0, spareY), Math.min(top, Math.max(0, spareY)));
        drawRect.set(left, top, left + width, top + height);
        matrix.setScale(zoom, zoom);
        matrix.postTranslate(left, top);
        matrix.invert(inverse);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewRect.set(0, 0, w, h);
        placeContent(drawRect.left, drawRect.top);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !scaleDetector.isInProgress() && dragListeners != null) {
            for (ZoomDragListener listener : dragListeners) {
                listener.onDrag(this, event.getX() - lastX, event.getY() - lastY);
            }
        }
        lastX = event.getX();
        lastY = event.getY();
        MotionEvent contentEvent = MotionEvent.obtain(event);
        contentEvent.transform(inverse);
        super.dispatchTouchEvent(contentEvent);
        contentEvent.recycle();
        return true;
    }
}
