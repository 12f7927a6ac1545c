/*
 * Handles clicks on both buttons of PrivacyPolicyFragment with one class. The int passed at
 * construction picks the action: 0 opens the more-apps screen through AdsConfig, and any other
 * value finishes the host activity.
 */
package com.sollalix.business.flyers.ui.fragment;

import android.view.View;

import unnamed.AppUtils2;
import unnamed.AdsConfig;

public final /* synthetic */ class PrivacyPolicyClickListener implements View.OnClickListener {
    public final /* synthetic */ int action;
    public final /* synthetic */ PrivacyPolicyFragment fragment;

    public /* synthetic */ PrivacyPolicyClickListener(PrivacyPolicyFragment privacyPolicyFragment, int i) {
        this.action = i;
        this.fragment = privacyPolicyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches first check that the host is alive and the fragment is still added, so a
        // click that arrives during teardown is ignored.
        switch (action) {
            case 0:
                PrivacyPolicyFragment privacyPolicyFragment = this.fragment;
                if (AppUtils2.isContextAlive(privacyPolicyFragment.baseActivity) && privacyPolicyFragment.isAdded()) {
                    AdsConfig.getInstance().showMoreApps(privacyPolicyFragment.baseActivity);
                    return;
                }
                return;
            // Any value other than 0, here 1 for the back button, closes the whole host activity
            // rather than popping only this fragment.
            default:
                PrivacyPolicyFragment privacyPolicyFragment2 = this.fragment;
                if (AppUtils2.isContextAlive(privacyPolicyFragment2.baseActivity) && privacyPolicyFragment2.isAdded()) {
                    privacyPolicyFragment2.baseActivity.finish();
                    return;
                }
                return;
        }
    }
}
