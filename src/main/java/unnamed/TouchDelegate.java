package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Feeds a view's touches to a gesture listener; the view keeps the whole gesture. */
public final class TouchDelegate implements View.OnTouchListener {
    private final GestureDetector.OnGestureListener listener;
    private GestureDetector detector;

    public TouchDelegate(GestureDetector.OnGestureListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(view.getContext(), listener);
        }
        detector.onTouchEvent(event);
        return true;
    }
}
