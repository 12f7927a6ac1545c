/*
 * Builds a rating dialog in code from a RatingDialogBuilder's texts, colours and listeners, with a
 * star panel and a hidden feedback panel in one vertical root, of which only one shows at a time.
 * A star tap goes through onRated, which stores the rating, reports it through deliverResult, and
 * then takes the store path, calls the threshold-failed listener, switches to the feedback panel,
 * or dismisses. The positive button reports the stored rating again before closing. The feedback
 * submit button passes the trimmed text to the feedback listener. Dismissal reaches the builder's
 * dialog listener when one is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The rating dialog built by RatingDialogBuilder. A rating at or above the threshold goes to the
 * rate listener (the store); a lower one goes to the threshold-failed listener, or else opens the
 * feedback form when it is enabled. result holds the rating picked last.
 */
public final class DialogHost extends Dialog {
    public final RatingDialogBuilder builder;
    /**
     * Starts at 0 and is set only by onRated, so pressing the positive button before any star is
     * picked delivers 0.
     */
    public float result;
    /**
     * Both panels sit in the same root; showFeedbackForm hides this one and shows the feedback
     * panel.
     */
    public final LinearLayout ratingPanel;
    public final LinearLayout feedbackPanel;

    public DialogHost(RatingDialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        // 16 dp in pixels, e.g. density 2.0 gives 32 px; the icon below is a square four times
        // that, 128 px there.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        this.ratingPanel = new LinearLayout(context);
        this.ratingPanel.setOrientation(LinearLayout.VERTICAL);
        this.ratingPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        if (builder.icon != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(builder.icon);
            this.ratingPanel.addView(icon, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        }
        this.ratingPanel.addView(text(builder.title, builder.titleTextColor));
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        // Tinting is skipped when the bar's drawable is not a layer list; in the platform's star
        // layer list, index 2 is the filled stars and index 0 the empty ones.
        if (ratingBar.getProgressDrawable() instanceof LayerDrawable) {
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(color(builder.ratingBarColor), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(0).setColorFilter(color(builder.ratingBarBackgroundColor), PorterDuff.Mode.SRC_ATOP);
        }
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // Only user taps count, so a rating set from code never reaches onRated; with step
            // size 1 every rating is a whole number.
            if (fromUser) {
                onRated(rating);
            }
        });
        this.ratingPanel.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout ratingButtons = row();
        // The negative button only closes the dialog and reports nothing.
        ratingButtons.addView(button(builder.negativeText, builder.negativeTextColor, v -> dismiss()));
        ratingButtons.addView(button(builder.positiveText, builder.positiveTextColor, v -> {
            deliverResult(this.result);
            dismiss();
        }));
        this.ratingPanel.addView(ratingButtons);

        this.feedbackPanel = new LinearLayout(context);
        this.feedbackPanel.setOrientation(LinearLayout.VERTICAL);
        this.feedbackPanel.setVisibility(View.GONE);
        this.feedbackPanel.addView(text(builder.feedbackTitle, builder.feedbackTextColor));
        EditText feedback = new EditText(context);
        feedback.setHint(builder.feedbackHint);
        feedback.setMinLines(3);
        this.feedbackPanel.addView(feedback);
        LinearLayout feedbackButtons = row();
        feedbackButtons.addView(button(builder.cancelText, builder.negativeTextColor, v -> {
            if (builder.onFormLaterButtonClickListener != null) {
                builder.onFormLaterButtonClickListener.onClick(v);
            }
            dismiss();
        }));
        feedbackButtons.addView(button(builder.submitText, builder.positiveTextColor, v -> {
            String written = feedback.getText().toString().trim();
            // Blank or whitespace-only text keeps the form open and shows the hint as the field's
            // error.
            if (written.isEmpty()) {
                feedback.setError(builder.feedbackHint);
                return;
            }
            if (builder.feedbackListener != null) {
                builder.feedbackListener.onFeedbackSubmitted(written);
            }
            dismiss();
        }));
        this.feedbackPanel.addView(feedbackButtons);

        root.addView(this.ratingPanel);
        root.addView(this.feedbackPanel);
        setContentView(root);
        // Without a dialog listener, no dismiss listener is set at all.
        if (builder.dialogListener != null) {
            setOnDismissListener(builder.dialogListener);
        }
    }

    /** Passes the rating to the builder's rating listener. */
    public final void deliverResult(float rating) {
        if (this.builder.ratingListener != null) {
            this.builder.ratingListener.setProgress(rating);
        }
    }

    public final void onRated(float rating) {
        this.result = rating;
        deliverResult(rating);
        // Example with threshold 4: a rating of 4 or 5 takes this branch, and 3 goes on to the
        // threshold-failed check. With a rate listener the dialog stays open and closing it is
        // left to that listener; otherwise the store URL is opened and the dialog closes whether
        // or not that worked.
        if (rating >= this.builder.threshold) {
            if (this.builder.rateListener != null) {
                this.builder.rateListener.onRateClick(this);
            } else {
                try {
                    // FLAG_ACTIVITY_NEW_TASK lets the view intent start from a context that need
                    // not be an activity.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.builder.playStoreUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    if (this.builder.onErrorListener != null) {
                        this.builder.onErrorListener.onStoreOpenFailed(e);
                    } else {
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        } else if (this.builder.thresholdFailedListener != null) {
            // Math.round turns the whole-number float into the int the listener takes, e.g. 2.0
            // gives 2.
            this.builder.thresholdFailedListener.onButtonClicked(this, Math.round(rating));
        } else if (Boolean.TRUE.equals(this.builder.feedbackFormEnabled)) {
            showFeedbackForm();
        } else {
            dismiss();
        }
    }

    /** Swaps the stars for the feedback form. */
    public final void showFeedbackForm() {
        this.ratingPanel.setVisibility(View.GONE);
        this.feedbackPanel.setVisibility(View.VISIBLE);
    }

    private int color(int colorRes) {
        // Resource id 0 means no colour was given, so a fixed fallback colour is used instead of a
        // lookup.
        return colorRes == 0 ? 0xFF212121 : ContextCompat.getColor(getContext(), colorRes);
    }

    private TextView text(String value, int colorRes) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(color(colorRes));
        view.setTextSize(16f);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private Button button(String label, int colorRes, View.OnClickListener listener) {
        Button view = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        view.setText(label);
        view.setTextColor(color(colorRes));
        view.setOnClickListener(listener);
        return view;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Buttons in each row gather at the end side.
        row.setGravity(Gravity.END);
        return row;
    }
}
