/*
 * Turns press-and-hold on two buttons into a repeating step. Pressing stores the button's state in
 * currentState and runs a ScheduledRunnable. Releasing or cancelling sets currentState back to -1
 * and, when both handler and repeatTask are set, removes the pending task. refresh does the same
 * reset and runs on pause, so no step keeps going after the page leaves the screen.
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
 * The size page of the text tab: holding the right button enlarges the selected text, the left
 * one shrinks it, a step each repeatDelay (ScheduledRunnable kind 2 repeats it).
 */
public final class SizeFragment extends BaseFragment {
    public EditorCallback listener;
    public final int targetState = 1;
    /**
     * -1 means no button is held, 0 the left button and targetState (1) the right one.
     */
    public int currentState = -1;
    public Handler handler;
    public ScheduledRunnable repeatTask;
    public int repeatDelay = 100;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stroke_size_fragment, container, false);
        // The seek bar of the shared layout is hidden, so only the two buttons change the size.
        view.findViewById(R.id.sbControl).setVisibility(View.GONE);
        view.findViewById(R.id.btnControlLeft).setOnTouchListener((v, e) -> hold(e, 0));
        view.findViewById(R.id.btnControlRight).setOnTouchListener((v, e) -> hold(e, targetState));
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            if (getActivity() != null) getActivity().getSupportFragmentManager().popBackStack();
        });
        return view;
    }

    private boolean hold(MotionEvent event, int state) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            currentState = state;
            new ScheduledRunnable(this, 2).run();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            currentState = -1;
            if (handler != null && repeatTask != null) handler.removeCallbacks(repeatTask);
        }
        // Returning true consumes every event, so the button also gets the later UP or CANCEL that
        // stops the repeat.
        return true;
    }

    public final void refresh() {
        currentState = -1;
        if (handler != null && repeatTask != null) handler.removeCallbacks(repeatTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        refresh();
    }
}
