package unnamed;

/**
 * Runs shortly after the eraser resumes: a save that finished while the screen was paused is
 * handed back now.
 */
public final class DelayedRunnable implements Runnable {
    public final EraserFragment fragment;
    public final int kind;

    public DelayedRunnable(EraserFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        EraserFragment.deliverResult(fragment, fragment.resultName);
    }
}
