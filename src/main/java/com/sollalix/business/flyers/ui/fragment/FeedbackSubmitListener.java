/*
 * Forwards text submitted on SettingsFragment's feedback form by email, together with the first
 * captured rating, and then records in preferences that feedback was given.
 */
package com.sollalix.business.flyers.ui.fragment;


import com.sollalix.business.flyers.R;

import unnamed.AppUtils2;
import unnamed.OnFeedbackSubmitListener;
import unnamed.PrefsManager;
import unnamed.SettingsFragment;

public final /* synthetic */ class FeedbackSubmitListener implements OnFeedbackSubmitListener {
    public final /* synthetic */ SettingsFragment fragment;
    /**
     * Only element 0 is read, at submit time, so a rating stored into this shared array after
     * construction is the one sent.
     */
    public final /* synthetic */ float[] ratings;

    public FeedbackSubmitListener(SettingsFragment settingsFragment, float[] ratings) {
        this.fragment = settingsFragment;
        this.ratings = ratings;
    }

    @Override // unnamed.OnFeedbackSubmitListener
    public final void onFeedbackSubmitted(String str) {
        AppUtils2.sendFeedbackEmail(this.fragment.baseActivity,
                "FeedBack (" + fragment.getString(R.string.app_name) + ")",
                str, this.ratings[0]);
        PrefsManager prefs = PrefsManager.getInstance();
        // RateAppDialogListener writes the same key, so either path marks feedback as given.
        prefs.editor.putBoolean("is_feedback_given", true);
        prefs.editor.apply();
    }
}
