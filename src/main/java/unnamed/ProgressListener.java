package unnamed;

/**
 * Receives a changing value, e.g. the rating picked in the rating dialog.
 */
public interface ProgressListener {
    void setProgress(float progress);
}
