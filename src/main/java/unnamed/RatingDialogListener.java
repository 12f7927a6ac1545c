package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import com.sollalix.business.flyers.R;

/**
 * Sends the share or home screen's written feedback by e-mail with the chosen rating (ratings[0], set by
 * the rating listener) and marks feedback as given.
 */
public final class RatingDialogListener implements OnFeedbackSubmitListener {
    public final Activity activity;
    public final float[] ratings;

    public RatingDialogListener(Activity activity, float[] ratings) {
        this.activity = activity;
        this.ratings = ratings;
    }

    @Override
    public void onFeedbackSubmitted(String feedback) {
        AppUtils2.sendFeedbackEmail(this.activity, "FeedBack (" + this.activity.getString(R.string.app_name) + ")", feedback, this.ratings[0]);
        PrefsManager prefs = PrefsManager.getInstance();
        ((SharedPreferences.Editor) prefs.editor).putBoolean("is_feedback_given", true);
        ((SharedPreferences.Editor) prefs.editor).apply();
    }
}
