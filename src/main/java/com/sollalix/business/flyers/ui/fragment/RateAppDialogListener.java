/*
 * Handles the rate button of a dialog opened from SettingsFragment. It opens this app's store
 * page, marks feedback as given in preferences and then closes the dialog.
 */
package com.sollalix.business.flyers.ui.fragment;


import unnamed.BaseActivity;

import unnamed.AppUtils2;
import unnamed.DialogHost;
import unnamed.OnRateClickListener;
import unnamed.PrefsManager;
import unnamed.SettingsFragment;

public final /* synthetic */ class RateAppDialogListener implements OnRateClickListener {
    public final /* synthetic */ SettingsFragment fragment;

    public RateAppDialogListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // unnamed.OnRateClickListener
    public final void onRateClick(DialogHost dialogHost) {
        // Reads the fragment's host at click time and passes its own package name, so the store
        // page shown is this app's.
        BaseActivity baseActivity = this.fragment.baseActivity;
        AppUtils2.openPlayStore(baseActivity, baseActivity.getPackageName());
        PrefsManager prefs = PrefsManager.getInstance();
        // The same flag that FeedbackSubmitListener sets, so rating the app also counts as
        // feedback.
        prefs.editor.putBoolean("is_feedback_given", true);
        prefs.editor.apply();
        dialogHost.dismiss();
    }
}
