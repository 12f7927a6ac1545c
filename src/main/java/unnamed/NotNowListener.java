package unnamed;

import android.view.View;

import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;

/**
 * "Later" on the home screen's feedback form (kind 9): the rating given so far is logged and
 * is_feedback_given keeps the given value (false), so the home asks again at a later visit.
 */
public final class NotNowListener implements View.OnClickListener {
    public final SollaLixMainActivity activity;
    public final int kind;
    public final float[] rating;
    public final boolean feedbackGiven;

    public NotNowListener(SollaLixMainActivity activity, int kind, float[] rating, boolean feedbackGiven) {
        this.activity = activity;
        this.kind = kind;
        this.rating = rating;
        this.feedbackGiven = feedbackGiven;
    }

    @Override
    public void onClick(View view) {
        DebugLog.log(SollaLixMainActivity.TAG, "feedback put off, rating " + this.rating[0]);
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.editor.putBoolean("is_feedback_given", this.feedbackGiven);
        prefs.editor.apply();
    }
}
