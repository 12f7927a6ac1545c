/*
 * Resizes the selected sticker with two hold-to-repeat buttons, reusing the stroke-size layout
 * with its slider hidden. A press records the direction and starts InvalidationTask kind 25, which
 * carries out the steps. Release, cancel and onPause all go through refresh, which clears the
 * direction and removes the queued repeat.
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
 * The size page of the sticker tab: holding the right button enlarges the selected sticker, the
 * left one shrinks it, a step each repeatDelay (InvalidationTask kind 25 repeats it).
 */
public final class StickerSizeFragment extends BaseFragment {
    public EditorCallback editorCallback;
    public final int forwardDirection = 1;
    /**
     * -1 means no button is held, 0 the left (shrink) button and forwardDirection (1) the right
     * (enlarge) one.
     */
    public int pressDirection = -1;
    public Handler repeatHandler;
    public InvalidationTask repeatRunnable;
    public long repeatDelay = 100L;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stroke_size_fragment, container, false);
        // Size has no absolute value shown on this page, so only the two buttons and Cancel stay
        // visible.
        view.findViewById(R.id.sbControl).setVisibility(View.GONE);
        view.findViewById(R.id.btnControlLeft).setOnTouchListener((v, e) -> hold(e, 0));
        view.findViewById(R.id.btnControlRight).setOnTouchListener((v, e) -> hold(e, forwardDirection));
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            if (getActivity() != null) getActivity().getSupportFragmentManager().popBackStack();
        });
        return view;
    }

    /**
     * Always returns true to keep the whole gesture, so the matching UP or CANCEL reaches this
     * listener and stops the repeat.
     */
    private boolean hold(MotionEvent event, int direction) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressDirection = direction;
            // Run at once so the first step happens on press, not after the first repeatDelay.
            new InvalidationTask(this, 25).run();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            refresh();
        }
        return true;
    }

    /**
     * Both callbacks and onPause end a hold through this method; the queued repeat is removed only
     * when repeatHandler and repeatRunnable are both set.
     */
    public final void refresh() {
        pressDirection = -1;
        if (repeatHandler != null && repeatRunnable != null) repeatHandler.removeCallbacks(repeatRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        refresh();
    }
}
