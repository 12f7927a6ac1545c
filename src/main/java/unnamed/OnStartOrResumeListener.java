/*
 * A one-method callback run with no arguments on start or resume.
 */
package unnamed;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
