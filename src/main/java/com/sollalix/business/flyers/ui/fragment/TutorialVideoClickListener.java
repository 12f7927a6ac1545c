/*
 * Handles clicks on both buttons of TutorialVideoFragment with one class. The int chosen at
 * construction selects the action: 0 opens more apps through AdsConfig, and any other value
 * finishes the host activity.
 */
package com.sollalix.business.flyers.ui.fragment;

import android.view.View;

import unnamed.AppUtils2;
import unnamed.AdsConfig;

public final /* synthetic */ class TutorialVideoClickListener implements View.OnClickListener {
    public final /* synthetic */ int action;
    public final /* synthetic */ TutorialVideoFragment fragment;

    public /* synthetic */ TutorialVideoClickListener(TutorialVideoFragment tutorialVideoFragment, int i) {
        this.action = i;
        this.fragment = tutorialVideoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each branch acts only while the host is alive and the fragment is added, so clicks
        // during teardown do nothing.
        switch (action) {
            case 0:
                TutorialVideoFragment tutorialVideoFragment = this.fragment;
                if (AppUtils2.isContextAlive(tutorialVideoFragment.baseActivity) && tutorialVideoFragment.isAdded()) {
                    AdsConfig.getInstance().showMoreApps(tutorialVideoFragment.baseActivity);
                    return;
                }
                return;
            // Back button (action 1): finishes the host activity itself rather than removing the
            // fragment.
            default:
                TutorialVideoFragment tutorialVideoFragment2 = this.fragment;
                if (AppUtils2.isContextAlive(tutorialVideoFragment2.baseActivity) && tutorialVideoFragment2.isAdded()) {
                    tutorialVideoFragment2.baseActivity.finish();
                    return;
                }
                return;
        }
    }
}
