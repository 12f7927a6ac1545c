/*
 * Rotates the selected sticker from a 0 to 360 slider and from two hold-to-repeat buttons. A
 * slider change made by the user goes straight to EditorFragment.rotateSticker. A button press
 * stores pressDirection and starts an InvalidationTask. Release, cancel and onPause set
 * pressDirection back to -1 and remove the queued repeat, so no turn continues after the finger
 * lifts or the page is paused.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;

/**
 * The rotation page of the text and sticker tabs: the slider sets the angle (0 to 360), holding a
 * side button turns the selected sticker (text or image) a degree at a time (InvalidationTask
 * kind 20 repeats it).
 */
public final class StickerRotationFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {
    public EditorCallback listener;
    public final int forwardDirection = 1;
    /**
     * -1 means no button is held, 0 the left button and forwardDirection (1) the right one.
     */
    public int pressDirection = -1;
    /**
     * Not assigned in this class; a release cancels the queued repeat only when both this handler
     * and repeatRunnable are set.
     */
    public Handler repeatHandler;
    public InvalidationTask repeatRunnable;
    public long repeatDelay = 100L;
    public SeekBar seekBar;
    public TextView valueText;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stroke_size_fragment, container, false);
        seekBar = view.findViewById(R.id.sbControl);
        valueText = view.findViewById(R.id.txtValue);
        seekBar.setMax(360);
        Bundle args = getArguments();
        // A "rotation" argument takes precedence; without arguments, or without that key, the
        // slider starts from ColorSelection.angle.
        show(args != null ? args.getFloat("rotation", (float) ColorSelection.angle) : (float) ColorSelection.angle);
        seekBar.setOnSeekBarChangeListener(this);
        // hold always returns true, which consumes the whole gesture so the ACTION_UP that stops
        // the repeat reaches this listener.
        view.findViewById(R.id.btnControlLeft).setOnTouchListener((v, e) -> hold(e, 0));
        view.findViewById(R.id.btnControlRight).setOnTouchListener((v, e) -> hold(e, forwardDirection));
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            if (getActivity() != null) getActivity().getSupportFragmentManager().popBackStack();
        });
        return view;
    }

    private boolean hold(MotionEvent event, int direction) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressDirection = direction;
            // The task is run once at once, so the first step happens on press instead of after
            // the first delay.
            new InvalidationTask(this, 20).run();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressDirection = -1;
            if (repeatHandler != null && repeatRunnable != null) repeatHandler.removeCallbacks(repeatRunnable);
        }
        return true;
    }

    private void show(float angle) {
        // The modulo folds a rounded 361 back to 0: 360.4 rounds to 360 and stays 360, while 360.6
        // rounds to 361 and shows 0.
        int value = Math.round(angle) % 361;
        seekBar.setProgress(value);
        valueText.setText(String.valueOf(value));
    }

    public final void refresh() {
        // seekBar is null before onCreateView, so a refresh arriving earlier does nothing.
        if (seekBar != null) show((float) ColorSelection.angle);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // setProgress in show reports fromUser as false, so programmatic updates never rotate the
        // sticker again; listener must be an EditorFragment for the cast below.
        if (fromUser && listener != null) {
            valueText.setText(String.valueOf(progress));
            ((EditorFragment) listener).rotateSticker(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the direction as well as the callback stops a step already running from
        // scheduling another one once the page is paused.
        pressDirection = -1;
        if (repeatHandler != null && repeatRunnable != null) repeatHandler.removeCallbacks(repeatRunnable);
    }
}
