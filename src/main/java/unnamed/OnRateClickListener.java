package unnamed;

/**
 * Told when the user rated at or above the dialog's threshold: the store should be opened.
 */
public interface OnRateClickListener {
    void onRateClick(DialogHost dialog);
}
