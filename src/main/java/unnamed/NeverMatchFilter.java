package unnamed;

/**
 * A dummy pseudo-class that never matches.
 *
 */
public final class NeverMatchFilter implements PseudoClass {

    public final String label;

    /**
     * @param label The label of the pseudo-class. Used for pretty-printing.
     */
    public NeverMatchFilter(String label) {
        this.label = label;
    }

    @Override
    public final boolean matches(AppLog log, BaseFormItem item) {
        // Always false, whatever the log and item, including null ones.
        return false;
    }

    @Override
    public final String toString() {
        return label;
    }
}
