package unnamed;

import android.content.SharedPreferences;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.ShareImgActivity;

/**
 * Sends the share screen's written feedback by e-mail with the chosen rating (ratings[0], set by
 * the rating listener) and marks feedback as given.
 */
public final class RatingDialogListener implements OnFeedbackSubmitListener {
    public final ShareImgActivity activity;
    public final float[] ratings;

    public RatingDialogListener(ShareImgActivity activity, float[] ratings) {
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
