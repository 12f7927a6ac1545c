/*
 * Hosts the eraser screen: onCreate inflates the layout, wires the undo, redo, save and back
 * controls to onClick, loads a banner for non-premium users and places an EraserFragment that
 * receives the launching intent's extras. The fragment is tagged with its class name. Undo and
 * redo move the newest entry of four parallel lists (point lists, paths, widths, modes) between
 * the fragment's stroke stacks and its redo stacks. They then redraw and refresh the counters. The
 * fragment calls back into updateUndoButton, updateRedoButton and updateCounts through its
 * activity field, and an alpha of 0.5 serves as the disabled state for both history buttons.
 */
package com.sollalix.business.flyers.ui.eraser;

import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;

import java.util.Vector;

import unnamed.AppUtils2;
import unnamed.AdManager;
import unnamed.AdPosition;
import unnamed.DialogBuilder;
import unnamed.PrefsManager;
import unnamed.BaseActivity;
import unnamed.DialogFactory;
import unnamed.DispatchRunnable;
import unnamed.EraserFragment;
import unnamed.TypedHolder2;

public class EraserActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Undo and redo read this field rather than looking the fragment up by tag, so until it is
     * assigned those clicks do nothing; confirmExit uses the tag lookup instead.
     */
    public EraserFragment eraserFragment = null;

    public TextView undoCountView;
    public TextView redoCountView;
    public LinearLayout saveButton;
    public ImageView redoButton;
    public ImageView undoButton;
    public ImageView backButton;
    public FrameLayout bannerAdView;
    public static final int DEFAULT_VALUE = 0;

    /**
     * The confirmation dialog is built from the fragment's strings, with a listener holder
     * wrapping the fragment and code 18. It is shown only when the fragment is found by tag, its
     * activity is valid and it is still added; otherwise nothing appears.
     */
    public final void confirmExit() {
        EraserFragment fragment = (EraserFragment) getSupportFragmentManager().findFragmentByTag(EraserFragment.class.getName());
        if (fragment != null) {
            DialogBuilder alertDialogFragment = DialogFactory.create(fragment.getString(R.string.dialog_confirm), fragment.getString(R.string.stop_editing_dialog), fragment.getString(R.string.yes), fragment.getString(R.string.no));
            alertDialogFragment.listener = new TypedHolder2(fragment, 18);
            if (AppUtils2.isActivityValid(fragment.activity) && fragment.isAdded()) {
                DialogBuilder.show(alertDialogFragment, fragment.activity);
            }
        }
    }


    /**
     * Alpha doubles as the enabled flag: exactly 0.5f makes the button unclickable, and any other
     * value, such as the 1.0f passed after an undo, makes it clickable again. The comparison is
     * exact, so callers must pass the literal 0.5f.
     */
    public final void updateRedoButton(float f) {
        redoButton.setAlpha(f);
        if (f == 0.5f) {
            redoButton.setClickable(false);
        } else {
            redoButton.setClickable(true);
        }
    }


    @Override
    public final void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                confirmExit();
                return;
            case R.id.btnSave:
                // Save work is not run inline: a dispatch runnable with code 19 is posted on a new
                // Handler bound to the current thread's looper, 300 ms later.
                new Handler().postDelayed(new DispatchRunnable(this, 19), (long) 300);
                return;
            case R.id.img_redo: {
                EraserFragment fragment = eraserFragment;
                if (fragment != null) {
                    // Every undo or redo click clears the fragment's thresholdReached flag, even
                    // when there is nothing to move.
                    fragment.thresholdReached = false;
                    int size = fragment.redoPaths.size();
                    if (size != 0) {
                        // Size 1 means this redo empties the redo stack, so the redo button is
                        // dimmed before the move. For example, with 2 strokes and 1 redo,
                        // afterwards there are 3 strokes and 0 redos, and the redo counter is
                        // hidden.
                        if (size == 1 && AppUtils2.isActivityValid(fragment.activity) && fragment.isAdded()) {
                            fragment.activity.updateRedoButton(0.5f);
                        }
                        // size now indexes the last element; all four lists are removed at that
                        // same index so they stay aligned entry for entry.
                        size--;
                        // Move the last redo entry back onto the undo stacks
                        fragment.pointLists.add((Vector) fragment.redoPointLists.remove(size));
                        fragment.strokePaths.add((Path) fragment.redoPaths.remove(size));
                        fragment.strokeWidths.add((Integer) fragment.redoWidths.remove(size));
                        fragment.strokeModes.add((Integer) fragment.redoModes.remove(size));
                        if (AppUtils2.isActivityValid(fragment.activity) && fragment.isAdded()) {
                            fragment.activity.updateUndoButton(1.0f);
                        }
                        // Redraw runs only when something moved; the counters below are refreshed
                        // either way.
                        fragment.redrawAll(false);
                    }
                    if (AppUtils2.isActivityValid(fragment.activity) && fragment.isAdded()) {
                        fragment.activity.updateCounts(fragment.strokePaths.size(), fragment.redoPaths.size());
                    }
                    return;
                }
                return;
            }
            case R.id.img_undo: {
                EraserFragment fragment = eraserFragment;
                if (fragment != null) {
                    fragment.strokePaths.size();
                    // Undo mirrors redo with the stacks swapped: 3 strokes and 0 redos become 2
                    // strokes and 1 redo, and updateCounts(2, 1) shows both counters.
                    fragment.thresholdReached = false;
                    int size = fragment.strokePaths.size();
                    if (size != 0) {
                        // Undoing the only remaining stroke leaves nothing to undo, so the undo
                        // button is dimmed first.
                        if (size == 1 && AppUtils2.isActivityValid(fragment.activity) && fragment.isAdded()) {
                            fragment.activity.updateUndoButton(0.5f);
                        }
                        size--;
                        // Move the last undo entry onto the redo stacks
                        fragment.redoPointLists.add((Vector) fragment.pointLists.remove(size));
                        fragment.redoPaths.add((Path) fragment.strokePaths.remove(size));
                        fragment.redoWidths.add((Integer) fragment.strokeWidths.remove(size));
                        fragment.redoModes.add((Integer) fragment.strokeModes.remove(size));
                        if (AppUtils2.isActivityValid(fragment.activity) && fragment.isAdded()) {
                            fragment.activity.updateRedoButton(1.0f);
                        }
                        fragment.redrawAll(false);
                    }
                    if (AppUtils2.isActivityValid(fragment.activity) && fragment.isAdded()) {
                        fragment.activity.updateCounts(fragment.strokePaths.size(), fragment.redoPaths.size());
                    }
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle extras;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        bannerAdView = findViewById(R.id.bannerAdView);
        undoButton = findViewById(R.id.img_undo);
        redoButton = findViewById(R.id.img_redo);
        undoCountView = findViewById(R.id.undoCount);
        redoCountView = findViewById(R.id.redoCount);
        saveButton = findViewById(R.id.btnSave);
        backButton = findViewById(R.id.btnBack);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The banner loads only for non-premium users, and only when its container exists and the
        // activity is still valid; onResume hides it if premium status is found later.
        if (!PrefsManager.getInstance().isPremium() && bannerAdView != null && AppUtils2.isActivityValid(this)) {
            AdManager.getInstance().loadAdaptiveBannerAd(bannerAdView, this, AdPosition.BOTH);
        }
        (extras = getIntent().getExtras()).getString("img_path");
        Fragment eraserFragment1 = new EraserFragment();
        eraserFragment1.setArguments(extras);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Fade animations apply when the fragment enters and exits; 0 for both pop animations
        // means none.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, DEFAULT_VALUE, DEFAULT_VALUE);
        transaction.replace(R.id.content_main, eraserFragment1, EraserFragment.class.getName());
        // commitAllowingStateLoss does not throw if the activity state was already saved, at the
        // cost of the transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // This menu id goes through the same exit confirmation as the back button, then still
        // falls through to the default handling.
        if (menuItem.getItemId() == 16908332) {
            confirmExit();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Errors while checking premium status are printed and swallowed, so resuming never
            // fails on them.
            if (PrefsManager.getInstance().isPremium() && bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void updateUndoButton(float f) {
        undoButton.setAlpha(f);
        if (f == 0.5f) {
            undoButton.setClickable(false);
        } else {
            undoButton.setClickable(true);
        }
    }

    /**
     * A count of zero or less hides its label, and positive counts are shown through the text_int
     * format. For example, updateCounts(2, 0) shows the formatted undo count 2 and hides the redo
     * label.
     */
    public final void updateCounts(int undoCount, int redoCount) {
        if (undoCount <= 0) {
            undoCountView.setVisibility(View.GONE);
        } else {
            undoCountView.setVisibility(View.VISIBLE);
            undoCountView.setText(String.format(getString(R.string.text_int), Integer.valueOf(undoCount)));
        }
        if (redoCount <= 0) {
            redoCountView.setVisibility(View.GONE);
        } else {
            redoCountView.setVisibility(View.VISIBLE);
            redoCountView.setText(String.format(getString(R.string.text_int), Integer.valueOf(redoCount)));
        }
    }
}
