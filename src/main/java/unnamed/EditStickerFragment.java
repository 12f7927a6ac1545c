/*
 * Wires four arrow buttons so that pressing one records its direction in pressedAction and runs an
 * InvalidationTask of kind 24. Lifting, cancelling or leaving the page clears the direction and
 * removes any pending repeat. A cancel button pops this page off the back stack.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;

/**
 * The move page of the text and sticker tabs: holding an arrow nudges the selected sticker a
 * pixel at a time in that direction (InvalidationTask kind 24 repeats it; 0 is down).
 */
public final class EditStickerFragment extends BaseFragment {
    public EditorCallback editorCallback;
    public final int upAction = 1;
    public final int leftAction = 2;
    public final int rightAction = 3;
    /**
     * -1 while no arrow is held.
     */
    public int pressedAction = -1;
    public Handler repeatHandler;
    public InvalidationTask repeatRunnable;
    public long repeatDelay = 100L;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sticker_move_fragment, container, false);
        view.findViewById(R.id.btnMoveUp).setOnTouchListener((v, e) -> hold(e, upAction));
        view.findViewById(R.id.btnMoveDown).setOnTouchListener((v, e) -> hold(e, 0));
        view.findViewById(R.id.btnMoveLeft).setOnTouchListener((v, e) -> hold(e, leftAction));
        view.findViewById(R.id.btnMoveRight).setOnTouchListener((v, e) -> hold(e, rightAction));
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            if (getActivity() != null) getActivity().getSupportFragmentManager().popBackStack();
        });
        return view;
    }

    private boolean hold(MotionEvent event, int action) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedAction = action;
            // Runs right on the press rather than being posted.
            new InvalidationTask(this, 24).run();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            stop();
        }
        // Consuming every event, the down event included, is what lets the matching up or cancel
        // event reach this listener.
        return true;
    }

    private void stop() {
        pressedAction = -1;
        // A pending repeat can be removed only once both the handler and the task have been set.
        if (repeatHandler != null && repeatRunnable != null) repeatHandler.removeCallbacks(repeatRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends a hold that is cut short by leaving the page, so the sticker does not keep moving.
        stop();
    }
}
