package unnamed;

/**
 * Told when the user submitted the written feedback of a low rating.
 */
public interface OnFeedbackSubmitListener {
    void onFeedbackSubmitted(String feedback);
}
