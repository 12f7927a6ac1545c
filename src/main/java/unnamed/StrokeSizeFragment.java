/*
 * Lets the user set the stroke width of the text sticker selected in the editor. onCreateView
 * finds the views and syncs the bar from the static ColorSelection.strokeWidth, then onViewCreated
 * attaches the listeners. After that, every progress change, whether from dragging, an arrow step
 * or a held arrow, is written back through the listener to the sticker and to strokeWidth. Holding
 * an arrow steps once and posts an InvalidationTask on a lazily created Handler, and releasing
 * removes it. onDestroyView detaches the listeners and drops the view references.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.FragmentManager;

import com.sollalix.business.flyers.R;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

/**
 * Stroke-width control for the selected text sticker. Portrait uses a horizontal seek bar. Any
 * other orientation uses a vertical bar plus a cancel button. Only the bar for the current
 * orientation is ever assigned. Bar progress and ColorSelection.strokeWidth differ by a factor of
 * 6.5.
 */
public class StrokeSizeFragment extends BaseFragment
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Copied from baseActivity in onAttach and cleared in onDestroy and in onDetach.
     */
    public Activity activity;

    public TextView valueText;
    public ImageView leftButton;
    public ImageView rightButton;
    public AppCompatSeekBar seekBar;

    public ImageView cancelButton;

    /**
     * Shares the view id sbControl with seekBar; the orientation at view creation decides which of
     * the two is assigned.
     */
    public VerticalSeekBar verticalSeekBar;

    /**
     * Always cast to EditorFragment before use, and nothing in this class assigns it. While it is
     * null, bar changes only update the label, and arrow releases only cancel the repeat.
     */
    public EditorCallback listener;

    public Handler handler;
    /**
     * Created on the first press with kind 26 and then reused, so removeCallbacks in onTouch
     * cancels the same instance that was posted.
     */
    public InvalidationTask repeatRunnable;
    /**
     * Delay in milliseconds between a press and the repeat post.
     */
    public final int repeatDelay = 200;
    /**
     * Holds -1 until the first press; ACTION_DOWN sets it to 0 for the left arrow and to
     * directionRight for the right arrow.
     */
    public int direction = -1;
    public final int directionRight = 1;

    public StrokeSizeFragment() {
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = this.baseActivity;
    }

    /**
     * onViewCreated registers this click listener only on the cancel button. The arrow cases step
     * the bar by one and then hide the sticker handles.
     */
    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.btnCancel:
                EditorCallback callback = this.listener;
                if (callback != null) {
                    callback.getClass();
                }

                // Any Throwable from the fragment manager is printed and swallowed, so a cancel
                // tap does not crash the page.
                try {
                    FragmentManager manager = this.getFragmentManager();
                    // Pops this page only when the back stack has an entry to pop.
                    if (manager != null && manager.getBackStackEntryCount() > 0) {
                        manager.popBackStack();
                    } else {
                        this.getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnControlLeft:
                // Orientation 1 is portrait. isAdded is checked first because getResources throws
                // on a detached fragment; a detached fragment goes to the vertical-bar branch
                // instead.
                if (this.isAdded() && this.getResources().getConfiguration().orientation == 1) {
                    // Does nothing at 0. setProgress triggers onProgressChanged, which writes the
                    // new width to the sticker, and onStopTrackingTouch then hides the handles as
                    // it does after a drag.
                    if (this.seekBar != null && this.seekBar.getProgress() != 0) {
                        this.seekBar.setProgress(this.seekBar.getProgress() - 1);
                        this.onStopTrackingTouch(this.seekBar);
                    }
                } else if (this.verticalSeekBar != null && this.verticalSeekBar.getProgress() != 0) {
                    this.verticalSeekBar.setProgress(this.verticalSeekBar.getProgress() - 1);
                    this.onStopTrackingTouch(this.verticalSeekBar);
                }
                break;
            case R.id.btnControlRight:
                if (this.isAdded() && this.getResources().getConfiguration().orientation == 1) {
                    // Stops at getMax, mirroring the left arrow.
                    if (this.seekBar != null && this.seekBar.getProgress() != this.seekBar.getMax()) {
                        this.seekBar.setProgress(this.seekBar.getProgress() + 1);
                        this.onStopTrackingTouch(this.seekBar);
                    }
                } else if (this.verticalSeekBar != null && this.verticalSeekBar.getProgress() != this.verticalSeekBar.getMax()) {
                    this.verticalSeekBar.setProgress(this.verticalSeekBar.getProgress() + 1);
                    this.onStopTrackingTouch(this.verticalSeekBar);
                }
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view.
        View frag = inflater.inflate(R.layout.stroke_size_fragment, container, false);
        this.valueText = frag.findViewById(R.id.txtValue);
        this.leftButton = frag.findViewById(R.id.btnControlLeft);
        this.rightButton = frag.findViewById(R.id.btnControlRight);
        // Both orientations look up the id sbControl. findViewById's generic result is cast to the
        // field's type, so the inflated bar must be of that type or a ClassCastException follows.
        if (this.isAdded() && this.getResources().getConfiguration().orientation == 1) {
            this.seekBar = frag.findViewById(R.id.sbControl);
        } else {
            this.verticalSeekBar = frag.findViewById(R.id.sbControl);
            this.cancelButton = frag.findViewById(R.id.btnCancel);
        }

        // This runs before onViewCreated attaches the change listener, so syncing the bar to
        // strokeWidth here does not rewrite the sticker.
        updateValueDisplay();
        return frag;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.activity != null) {
            this.activity = null;
        }

    }


    /**
     * Clears each listener before dropping its view, so a view that outlives this fragment stops
     * calling back into it. Later callbacks find null fields and skip their work.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        SeekBar bar;
        if (this.seekBar != null) {
            bar = this.seekBar;
            bar.setOnSeekBarChangeListener(null);
            this.seekBar = null;
        }

        if (this.verticalSeekBar != null) {
            bar = this.verticalSeekBar;
            bar.setOnSeekBarChangeListener(null);
            this.verticalSeekBar = null;
        }

        ImageView button;
        if (this.leftButton != null) {
            button = this.leftButton;
            button.setOnClickListener(null);
            this.leftButton = null;
        }

        if (this.rightButton != null) {
            button = this.rightButton;
            button.setOnClickListener(null);
            this.rightButton = null;
        }

        if (this.cancelButton != null) {
            button = this.cancelButton;
            button.setOnClickListener(null);
            this.cancelButton = null;
        }

    }


    @Override
    public final void onDetach() {
        super.onDetach();
        if (this.activity != null) {
            this.activity = null;
        }

    }

    /**
     * Reads seekBar.getProgress() instead of the progress argument, which holds the same value.
     * fromUser is ignored, so programmatic steps from the arrows also rewrite the sticker.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows the raw progress, not the derived width.
        if (this.valueText != null && seekBar != null) {
            this.valueText.setText(String.valueOf(seekBar.getProgress()));
        }

        if (this.listener != null && seekBar != null) {
            int num = seekBar.getProgress();
            EditorFragment ls = (EditorFragment) this.listener;
            Sticker sticker = ls.textStickerView.getCurrentSticker();
            // Only a selected TextSticker is changed; no selection or another sticker type leaves
            // everything untouched. If stroke is off, it is switched on first.
            if (sticker != null && sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                if (!textSticker.strokeEnabled) {
                    ls.setStrokeEnabled(true);
                }

                // the seek bar counts 6.5 steps per unit of stroke width
                float fNum = (float) num / 6.5F;
                // Example: progress 13 gives 2.0. Because the value is static, it outlives this
                // view and is what updateValueDisplay reads back.
                ColorSelection.strokeWidth = fNum;
                textSticker.strokeWidth = fNum;
                // The layout is rebuilt before the view is marked transformed and redrawn, so the
                // redraw uses the new width.
                textSticker.buildLayout();
                ls.textStickerView.transformed = true;
                ls.textStickerView.invalidate();
            }

        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Runs after a drag ends and after each arrow step or release, and asks the editor to hide the
     * sticker handles.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.listener != null) {
            ((EditorFragment) this.listener).hideStickerHandles();
        }

    }


    /**
     * Returns true for every event, so the buttons' own press and click handling never runs;
     * setPressed keeps the pressed look by hand.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (view.getId()) {
                    case R.id.btnControlLeft:
                        // Steps once immediately on press, before the delayed repeat is scheduled.
                        this.direction = 0;
                        this.stepLeft();
                        break;
                    case R.id.btnControlRight:
                        this.direction = this.directionRight;
                        this.stepRight();
                }

                view.setPressed(true);
                if (this.handler == null) {
                    this.handler = new Handler();
                }

                Handler repeatHandler = this.handler;
                if (this.repeatRunnable == null) {
                    this.repeatRunnable = new InvalidationTask(this, 26);
                }

                repeatHandler.postDelayed(this.repeatRunnable, (long) this.repeatDelay);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, a bar that is not at its limit ends by hiding the handles, while a
                // bar already at its limit clears the sticker selection. Example: releasing the
                // left arrow at progress 0 calls clearStickerSelection.
                if (AppUtils2.isContextAlive(this.baseActivity) && this.isAdded()) {
                    switch (view.getId()) {
                        case R.id.btnControlLeft:
                            if (AppUtils2.isContextAlive(this.baseActivity) && this.isAdded()) {
                                if (this.isAdded() && this.getResources().getConfiguration().orientation == 1) {
                                    if (this.seekBar != null && this.seekBar.getProgress() != 0) {
                                        this.onStopTrackingTouch(this.seekBar);
                                    } else if (this.listener != null) {
                                        ((EditorFragment) this.listener).clearStickerSelection();
                                    }
                                } else if (this.verticalSeekBar != null && this.verticalSeekBar.getProgress() != 0) {
                                    this.onStopTrackingTouch(this.verticalSeekBar);
                                } else if (this.listener != null) {
                                    ((EditorFragment) this.listener).clearStickerSelection();
                                }
                            }
                            break;
                        case R.id.btnControlRight:
                            if (AppUtils2.isContextAlive(this.baseActivity) && this.isAdded()) {
                                if (this.getResources().getConfiguration().orientation == 1) {
                                    if (this.seekBar != null && this.seekBar.getProgress() != this.seekBar.getMax()) {
                                        this.onStopTrackingTouch(this.seekBar);
                                    } else if (this.listener != null) {
                                        ((EditorFragment) this.listener).clearStickerSelection();
                                    }
                                } else if (this.verticalSeekBar != null && this.verticalSeekBar.getProgress() != this.verticalSeekBar.getMax()) {
                                    this.onStopTrackingTouch(this.verticalSeekBar);
                                } else if (this.listener != null) {
                                    ((EditorFragment) this.listener).clearStickerSelection();
                                }
                            }
                    }
                }

                // Runs on every release or cancel, even when the fragment is no longer added, so
                // the pending repeat post is always dropped.
                if (this.handler != null && this.repeatRunnable != null) {
                    this.handler.removeCallbacks(this.repeatRunnable);
                }

                view.setPressed(false);
        }

        return true;
    }

    /**
     * Listeners are attached only here, after onCreateView has synced the bar. The cancel button
     * and the vertical bar are wired together, and only when both were found.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.leftButton != null && this.rightButton != null) {
            this.leftButton.setOnTouchListener(this);
            this.rightButton.setOnTouchListener(this);
        }

        if (this.isAdded() && this.getResources().getConfiguration().orientation == 1) {
            if (this.seekBar != null) {
                this.seekBar.setOnSeekBarChangeListener(this);
            }
        } else if (this.cancelButton != null && this.verticalSeekBar != null) {
            this.cancelButton.setOnClickListener(this);
            this.verticalSeekBar.setOnSeekBarChangeListener(this);
        }

    }

    /**
     * strokeWidth is static and may have changed while this page was hidden, so the bar is
     * resynced whenever the page becomes visible.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateValueDisplay();
        }
    }

    /**
     * Moves the bar one step down and leaves the handles alone, since onTouch hides them on
     * release. Nothing happens at 0.
     */
    public final void stepLeft() {
        if (this.isAdded() && this.getResources().getConfiguration().orientation == 1) {
            if (this.seekBar != null && this.seekBar.getProgress() != 0) {
                this.seekBar.setProgress(this.seekBar.getProgress() - 1);
            }
        } else if (this.verticalSeekBar != null && this.verticalSeekBar.getProgress() != 0) {
            this.verticalSeekBar.setProgress(this.verticalSeekBar.getProgress() - 1);
        }
    }

    /**
     * Same as stepLeft but upward, stopping at getMax.
     */
    public final void stepRight() {
        if (this.isAdded() && this.getResources().getConfiguration().orientation == 1) {
            if (this.seekBar != null && this.seekBar.getProgress() != this.seekBar.getMax()) {
                this.seekBar.setProgress(this.seekBar.getProgress() + 1);
            }
        } else if (this.verticalSeekBar != null && this.verticalSeekBar.getProgress() != this.verticalSeekBar.getMax()) {
            this.verticalSeekBar.setProgress(this.verticalSeekBar.getProgress() + 1);
        }
    }

    /**
     * Example: a strokeWidth of 2.0 shows 13 (the default 7.69 shows 50). A stored 1.0769 (from progress 7) rounds back to 7,
     * so the round trip keeps the bar position. Errors are printed and swallowed.
     */
    public final void updateValueDisplay() {
        try {
            if (this.isAdded() && this.getResources().getConfiguration().orientation == 1) {
                if (this.seekBar != null) {
                    // The listener is off while syncing, so the sticker's width is not rewritten.
                    this.seekBar.setOnSeekBarChangeListener(null);
                    this.seekBar.setProgress(Math.round(ColorSelection.strokeWidth * 6.5F));
                    this.seekBar.setOnSeekBarChangeListener(this);
                }
            } else if (this.verticalSeekBar != null) {
                this.verticalSeekBar.setOnSeekBarChangeListener(null);
                this.verticalSeekBar.setProgress(Math.round(ColorSelection.strokeWidth * 6.5F));
                this.verticalSeekBar.setOnSeekBarChangeListener(this);
            }

            if (this.valueText != null) {
                // The change listener was off during setProgress, so onProgressChanged did not
                // refresh the label; it is set here from the same rounded value.
                this.valueText.setText(String.valueOf(Math.round(ColorSelection.strokeWidth * 6.5F)));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
