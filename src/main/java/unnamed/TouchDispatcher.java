package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Dispatches touches to one of several behaviours chosen by kind. The target's type must match
 * kind, because each case casts it without checking.
 */
public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE.
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                PopupHolder popupHolder = (PopupHolder) this.target;
                // A press inside a showing popup schedules dismissRunnable after 250 ms, and
                // lifting the finger cancels it. So the runnable fires only for presses held at
                // least that long. A press outside the popup's bounds schedules nothing.
                if (action == 0) {
                    PopupWindow popupWindow = popupHolder.window;
                    if (popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupHolder.window.getWidth() && y >= 0 && y < popupHolder.window.getHeight()) {
                        popupHolder.handler.postDelayed(popupHolder.dismissRunnable, 250);
                    }
                }
                if (action == 1) {
                    popupHolder.handler.removeCallbacks(popupHolder.dismissRunnable);
                    // Returns false so the up event is not consumed and still reaches the view.
                    return false;
                }
                break;
            case 1:
                int action2 = motionEvent.getAction();
                EditorFragment editorFragment = (EditorFragment) this.target;
                // The done button shows on press only when the canvas has a non-empty sample
                // image, and hides on release. Every action is consumed, even when the check
                // throws.
                if (action2 != 0) {
                    if (action2 == 1) {
                        boolean wasVisible = editorFragment.sampleVisible;
                        editorFragment.doneButton.setVisibility(8);
                    }
                } else {
                    try {
                        if (editorFragment.canvasView != null && editorFragment.canvasView.getSampleImg() != null && editorFragment.canvasView.getSampleImg().length() > 0) {
                            editorFragment.sampleVisible = true;
                            editorFragment.doneButton.setVisibility(0);
                        }
                        return true;
                    } catch (Throwable th) {
                        th.printStackTrace();
                        return true;
                    }
                }
                return true;
            case 2:
                int action3 = motionEvent.getAction();
                DialWheel dialWheel = (DialWheel) this.target;
                // Both down and move recompute the angle, so dragging keeps the wheel following
                // the finger. Any other action ends the drag.
                if (action3 == 0 || action3 == 2) {
                    DialWheel.onDragStart(dialWheel);
                    double touchX = motionEvent.getX();
                    double touchY = motionEvent.getY();
                    double dx = touchX - dialWheel.width / 2.0;
                    double height = dialWheel.height;
                    // The y axis is flipped so positive dy points up, with both offsets measured
                    // from the wheel centre.
                    double dy = height - touchY - height / 2.0;
                    // asin gives -90..90 degrees. The quadrant below widens this to 0..360. A
                    // touch exactly at the centre gives 0/0 = NaN, and the int cast below turns
                    // that into 0.
                    double asin = Math.asin(dy / Math.hypot(dx, dy));
                    double degrees = asin * 180.0 / 3.141592653589793;
                    // quadrant of the touch point around the wheel centre
                    int quadrant;
                    if (dx >= 0.0) {
                        if (dy >= 0.0) {
                            quadrant = 1;
                        } else {
                            quadrant = 4;
                        }
                    } else if (dy >= 0.0) {
                        quadrant = 2;
                    } else {
                        quadrant = 3;
                    }
                    // Example: a touch straight below the centre (dx 0, dy -10) gives asin -90,
                    // quadrant 4, then 270. A touch left of the centre (dx -10, dy 0) gives 0,
                    // quadrant 2, then 180.
                    if (quadrant != 1) {
                        if (quadrant != 2) {
                            if (quadrant != 3) {
                                if (quadrant != 4) {
                                    degrees = 0.0;
                                } else {
                                    degrees += 360.0;
                                }
                            } else {
                                degrees = asin * -1.0 * 180.0 / 3.141592653589793 + 180.0;
                            }
                        } else {
                            degrees = 180.0 - degrees;
                        }
                    }
                    int rawAngle = (int) degrees;
                    // The label counts the other way round: raw 270 shows as 90, and raw 0 would
                    // show 360, which is folded back to 0.
                    int displayAngle = 360 - rawAngle;
                    if (360 == displayAngle) {
                        displayAngle = 0;
                    }
                    dialWheel.angle = displayAngle;
                    TextView textView = dialWheel.angleLabel;
                    if (textView != null) {
                        textView.setText(String.valueOf(displayAngle) + "°");
                    }
                    // Rotates by the change since the previous event. Example: lastAngle 90 and
                    // raw 80 rotate by 10. lastAngle must be updated after this call.
                    DialWheel.rotateBy(dialWheel, dialWheel.lastAngle - rawAngle);
                    dialWheel.lastAngle = rawAngle;
                } else {
                    DialWheel.onDragEnd(dialWheel);
                }
                return true;
            default:
                // Any kind other than 0 to 2 opens the notification settings (the settings screen switch) on every touch action and never
                // consumes the event.
                SettingsFragment.openNotificationSettings((SettingsFragment) this.target);
                break;
        }
        return false;
    }
}
