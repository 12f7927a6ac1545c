/*
 * Wraps one androidx.fragment.app.r value as a FragmentHolder, with no other behaviour.
 */
package unnamed;

public final class FragmentRef implements FragmentHolder {
    public final androidx.fragment.app.r manager;

    public FragmentRef(androidx.fragment.app.r manager) {
        super();
        this.manager = manager;
    }
}
