package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Settings of the app-rating dialog: texts, colours (colour resource ids), the rating from which
 * the store is proposed, and its listeners. build() makes the dialog.
 */
public final class RatingDialogBuilder {
    public final Context context;
    public Drawable icon;
    public float threshold = 4.0f;
    public String title = "";
    public String positiveText = "";
    public String negativeText = "";
    public String feedbackTitle = "";
    public String feedbackHint = "";
    public String submitText = "";
    public String cancelText = "";
    public String playStoreUrl = "";
    public int titleTextColor;
    public int positiveTextColor;
    public int negativeTextColor;
    public int feedbackTextColor;
    public int ratingBarColor;
    public int ratingBarBackgroundColor;
    public Boolean feedbackFormEnabled = Boolean.FALSE;
    public OnRateClickListener rateListener;
    public ProgressListener ratingListener;
    public OnFeedbackSubmitListener feedbackListener;
    public DialogInterface.OnDismissListener dialogListener;
    /** Told (dialog, whole stars) of a rating below the threshold, in place of the dialog's own feedback form step. */
    public ButtonClickCallback thresholdFailedListener;
    /** Told when the store can't be opened for a good rating. */
    public PermissionErrorListener onErrorListener;
    /** Told when the feedback form is put off with its cancel ("later") button. */
    public View.OnClickListener onFormLaterButtonClickListener;

    public RatingDialogBuilder(Context context) {
        this.context = context;
    }

    public final DialogHost build() {
        return new DialogHost(this);
    }
}
