/*
 * Turns pinch, fling and tap gestures from Android's gesture detectors into calls on one shared
 * ZoomLayout. A pinch zooms around the focus captured when it begins, then a ZoomAnimator starts
 * when it ends. A fling starts a FlingRunnable only while the zoom is within its limits. Releasing
 * a double tap zooms in steps or toggles between min and max. Touch-down stops any running fling
 * or zoom animation. The layout's flingRunnable and zoomAnimator fields are the state these
 * callbacks create and cancel, and zoomNotifier and panNotifier hear when gestures start and end.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.sollalix.business.flyers.ui.view.zoomview.ZoomLayout;


public final class ZoomGestureListener implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    public final ZoomLayout zoomLayout;

    public ZoomGestureListener(ZoomLayout zoomLayout) {
        this.zoomLayout = zoomLayout;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float newZoom;

        // Zoom scales multiplicatively; for example, a current zoom of 1.5 with a scale factor of
        // 1.1 gives 1.65. A NaN or infinite factor returns false before anything is applied, and
        // then the detector keeps measuring from its previous span.
        newZoom = zoomLayout.getCurrentZoom() * scaleGestureDetector.getScaleFactor();

        float scaleFactor = scaleGestureDetector.getScaleFactor();
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }

        // Zooms around the focus stored by onScaleBegin, then reports the new zoom to listeners.
        zoomLayout.applyZoom(newZoom, zoomLayout.focusY, zoomLayout.focusX);
        zoomLayout.zoomNotifier.onZoomChanged(newZoom);

        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        ZoomLayout zoomLayout = this.zoomLayout;
        ZoomAlphaController notifier = zoomLayout.zoomNotifier;
        zoomLayout.getCurrentZoom();
        notifier.prepareZoomListeners();
        // The focus is captured once at the start, so the whole pinch scales around where it began
        // even if the fingers drift.
        zoomLayout.setFocus(scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        return true;
    }


    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        ZoomLayout zoomLayout = this.zoomLayout;
        // The new animator is stored on the layout so that a later onDown can cancel it.
        ZoomAnimator zoomAnimator = new ZoomAnimator(zoomLayout);
        zoomLayout.zoomAnimator = zoomAnimator;
        zoomAnimator.start();

        float currentZoom = zoomLayout.getCurrentZoom();

        zoomLayout.zoomNotifier.onTouchZoomEnd(currentZoom);
    }

    @Override
    public final boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY) {
        ZoomLayout zoomLayout = this.zoomLayout;
        float currentZoom = zoomLayout.getCurrentZoom();

        // Clamps the zoom into [minZoomLimit, maxZoomLimit]. A fling starts only when the current
        // zoom is within 0.001 of that clamped value; otherwise false is returned and nothing
        // moves.
        float max = Math.max(zoomLayout.minZoomLimit, Math.min(currentZoom, zoomLayout.maxZoomLimit));
        if (AssetUtils.approxEquals(max, currentZoom, 0.001f)) {
            ZoomLayout zoomLayout2 = this.zoomLayout;
            Context context = zoomLayout2.getContext();

            FlingRunnable flinger = new FlingRunnable(zoomLayout2, context);
            zoomLayout2.flingRunnable = flinger;
            int velX = (int) velocityX;
            int velY = (int) velocityY;
            int startX = Math.round(zoomLayout2.drawRect.left);
            RectF rectF = zoomLayout2.drawRect;
            int startY = Math.round(rectF.top);
            int minX = startX;
            int maxX = startX;
            int minY = startY;
            int maxY = startY;
            // Each bound defaults to the current position, so an axis gets no travel range unless
            // its content is smaller than the view. In that case it may move from the view's edge
            // to the size difference; for example, a 1000-wide view holding 600-wide content, with
            // the view's left at 0, gives 0 to 400.
            if (rectF.width() < zoomLayout2.viewRect.width()) {
                minX = Math.round(zoomLayout2.viewRect.left);
                maxX = Math.round(zoomLayout2.viewRect.width() - rectF.width());
            }
            if (rectF.height() < zoomLayout2.viewRect.height()) {
                minY = Math.round(zoomLayout2.viewRect.top);
                maxY = Math.round(zoomLayout2.viewRect.height() - rectF.height());
            }

            flinger.lastX = startX;
            flinger.lastY = startY;
            // When the start already equals the max bound on both axes, the fling is marked
            // finished without scrolling and no pan gesture begins. The runnable is still posted
            // below.
            if (startX == maxX && startY == maxY) {
                flinger.finished = true;
            } else {
                flinger.scroller.fling(startX, startY, velX, velY, minX, maxX, minY, maxY);
                zoomLayout2.panNotifier.beginGesture();
            }

            ZoomLayout zoomLayout4 = this.zoomLayout;
            FlingRunnable runnable = zoomLayout4.flingRunnable;
            zoomLayout4.postOnAnimation(runnable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        // Returns false here; the zoom reacts in onDoubleTapEvent, which sees the second tap's up
        // action.
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        // React when the second tap is released
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            ZoomLayout zoomLayout = this.zoomLayout;

            // Each non-null tap listener triggers its own zoom change from the same touch point.
            // An ArrayIndexOutOfBoundsException thrown while handling one is ignored, so the rest
            // still run.
            if (zoomLayout.tapListeners != null) {
                int size = zoomLayout.tapListeners.size();
                for (int i = 0; i < size; i++) {
                    TapListener listener = zoomLayout.tapListeners.get(i);
                    if (listener != null) {
                        TouchPoint touchPoint = new TouchPoint(zoomLayout, event);
                        try {
                            if (listener.steppedZoom) {
                                // Zoom in two steps (30% of the range, then max) before returning to min
                                float touchEventX = touchPoint.x;
                                float touchEventY = touchPoint.y;
                                float currentZoom = zoomLayout.getCurrentZoom();
                                float minZoom = zoomLayout.getMinZoom();
                                // Below stepZoom, the zoom goes to stepZoom at the tap. From
                                // stepZoom up to just below max, it goes to max at the tap. At max
                                // or above, it returns to min with no focus point.
                                float stepZoom = BundleFactory.interpolate(zoomLayout.getMaxZoom(), zoomLayout.getMinZoom(), 0.3f, minZoom);
                                if (currentZoom < stepZoom) {
                                    zoomLayout.zoomToPoint(stepZoom, touchEventX, touchEventY);
                                } else if (currentZoom >= stepZoom && currentZoom < zoomLayout.getMaxZoom()) {
                                    zoomLayout.zoomToPoint(zoomLayout.getMaxZoom(), touchEventX, touchEventY);
                                } else {
                                    zoomLayout.zoomTo(zoomLayout.getMinZoom());
                                }
                            } else {
                                float touchEventX = touchPoint.x;
                                float touchEventY = touchPoint.y;
                                // Plain mode toggles: any zoom above min resets to min, and
                                // otherwise the view zooms to max at the tap point.
                                if (zoomLayout.getCurrentZoom() > zoomLayout.getMinZoom()) {
                                    zoomLayout.zoomTo(zoomLayout.getMinZoom());
                                } else {
                                    zoomLayout.zoomToPoint(zoomLayout.getMaxZoom(), touchEventX, touchEventY);
                                }
                            }
                        } catch (ArrayIndexOutOfBoundsException ignored) {
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        int debugFlag = ZoomLayout.debugFlag;
        Log.i("ZoomLayout", "SCALE :: onDown:**********  false");
        ZoomLayout zoomLayout = this.zoomLayout;

        zoomLayout.getCurrentZoom();

        // A new touch stops parent views from intercepting the pan or pinch that follows.
        zoomLayout.requestDisallowInterceptTouchEvent(true);
        FlingRunnable flinger = zoomLayout.flingRunnable;
        if (flinger != null) {
            // endGesture is sent only if the fling had actually begun a pan gesture, which keeps
            // beginGesture and endGesture balanced. A fling created already finished never called
            // beginGesture.
            flinger.scroller.forceFinished(true);
            if (!flinger.finished) {
                flinger.zoomLayout.panNotifier.endGesture();
            }
            flinger.finished = true;
            zoomLayout.flingRunnable = null;
        }

        // Clearing both running effects from the layout lets the new gesture start from the
        // current position.
        ZoomAnimator anim = zoomLayout.zoomAnimator;
        if (anim != null) {
            anim.cancelled = true;
            anim.stop();
            zoomLayout.zoomAnimator = null;
        }
        return false;
    }


    @Override
    public final void onLongPress(MotionEvent event) {
        ZoomLayout zoomLayout = this.zoomLayout;
        if (!zoomLayout.scaleDetector.isInProgress()) {
            zoomLayout.getClass();
        }
    }

    @Override
    public final boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
        // Scrolling only logs a single-finger move outside a pinch, and always consumes the event.
        if (event2.getPointerCount() == 1 && !zoomLayout.scaleDetector.isInProgress()) {
            int debugFlag = ZoomLayout.debugFlag;
            Log.i("ZoomLayout", "onScroll: ********** IF ");
        }
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        int debugFlag = ZoomLayout.debugFlag;
        zoomLayout.getClass();
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

}
