/*
 * Click listener that closes the tutorial video activity it holds with finishAfterTransition, so
 * any exit transition the activity has plays before it finishes.
 */
package unnamed;

import android.view.View;

import com.sollalix.business.flyers.ui.activity.TutorialVideoActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final TutorialVideoActivity activity;

    public FinishClickListener(TutorialVideoActivity tutorialVideoActivity) {
        this.activity = tutorialVideoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishAfterTransition();
    }
}
