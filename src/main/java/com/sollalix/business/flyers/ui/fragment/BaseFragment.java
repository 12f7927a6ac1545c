/*
 * Gives the app's fragments a typed reference to their host activity plus a spinner dialog that is
 * built once and then reused. onAttach stores the host and onDetach clears both the host and the
 * dialog reference, so the progress and toolbar helpers expect to run while the fragment is
 * attached. The show methods build the dialog on the first call and after that only re-show it if
 * it is hidden. onDestroy dismisses it so it does not outlive the fragment, and the toolbar
 * helpers reach the host's views through a BaseFragmentActivity cast.
 */
package com.sollalix.business.flyers.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BaseFragmentActivity;

import unnamed.AppUtils2;
import unnamed.BaseActivity;
import unnamed.FragmentCreator;

/**
 * Base of the app's fragments. It keeps the host activity and one progress dialog shared by all
 * show and hide calls; the toolbar calls work in a BaseFragmentActivity host.
 */
public class BaseFragment extends Fragment implements FragmentCreator {

    /**
     * Set in onAttach and cleared in onDetach; public so the listener classes in this package can
     * read it to open screens or finish the host.
     */
    public BaseActivity baseActivity;
    /**
     * Null until the first show call, then reused by later calls; cleared again in onDetach.
     */
    private ProgressDialog progress;

    @Override
    public BaseFragment createFragment(Bundle bundle) {
        return null;
    }

    /**
     * Dismisses without checking isShowing; a null dialog, never shown or already detached, makes
     * this a no-op.
     */
    public void hideProgressBar() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Reads baseActivity directly, so it only works between onAttach and onDetach, in a
     * BaseFragmentActivity.
     */
    public void hideToolbar() {
        BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) baseActivity;
        View toolbar = baseFragmentActivity.toolbar;
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        // Checks through the cast reference but hides through baseActivity; both point at the same
        // host object.
        if (baseFragmentActivity.getSupportActionBar() != null) {
            baseActivity.getSupportActionBar().hide();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every host of the app's fragments is a BaseActivity.
        baseActivity = (BaseActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs before onDetach clears the dialog reference, so a spinner that is still showing
        // gets dismissed here.
        hideProgressBar();
    }

    @Override
    public void onDetach() {
        baseActivity = null;
        // Because the reference is cleared, the next show call after a new attach builds a fresh
        // dialog bound to the new host.
        progress = null;
        super.onDetach();
    }

    /**
     * Takes a string resource id; if the host has no title view, the title is left as it was.
     */
    public void setToolbarTitle(int i) {
        TextView textView = ((BaseFragmentActivity) baseActivity).titleView;
        if (textView != null) {
            textView.setText(i);
        }
    }

    public void setToolbarTitle(String str) {
        TextView textView = ((BaseFragmentActivity) baseActivity).titleView;
        if (textView != null) {
            textView.setText(str);
        }
    }

    /**
     * Does nothing unless AppUtils2.isContextAlive accepts the host. The first call builds a
     * non-cancelable spinner with the please_wait text, so it stays until hideProgressBar runs;
     * later calls only show it again.
     */
    public void showProgressBarWithoutHide() {
        if (AppUtils2.isContextAlive(baseActivity)) {
            if (progress == null) {
                progress = new ProgressDialog(baseActivity);
                progress.setMessage(getString(R.string.please_wait));
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.setCancelable(false);
                progress.show();
            } else if (!progress.isShowing()) {
                progress.show();
            }
        }
    }

    /**
     * The message is used only when the dialog is first built: after a call without a message,
     * calling this with "Loading" re-shows the old please_wait text.
     */
    public void showProgressBarWithoutHide(String str) {
        if (AppUtils2.isContextAlive(baseActivity)) {
            if (progress == null) {
                progress = new ProgressDialog(baseActivity);
                progress.setMessage(str);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.setCancelable(false);
                progress.show();
            } else if (!progress.isShowing()) {
                progress.show();
            }
        }
    }
}
