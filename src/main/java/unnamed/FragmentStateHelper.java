package unnamed;

import androidx.fragment.app.Fragment;

/** Once the stroke panel of the text tab is on screen, its pages show the selected text's stroke. */
public final class FragmentStateHelper implements Runnable {
    private final TextEditFragment fragment;

    public FragmentStateHelper(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) return;
        Fragment stroke = fragment.getChildFragmentManager().findFragmentByTag(StrokeFragment.class.getName());
        if (stroke instanceof StrokeFragment) {
            ((StrokeFragment) stroke).refreshChildFragments();
        }
    }
}
