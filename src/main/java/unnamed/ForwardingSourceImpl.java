/*
 * Adds nothing to DimensionState; its constructor only hands the resolver up.
 */
package unnamed;

public final class ForwardingSourceImpl extends DimensionState {

    public ForwardingSourceImpl(DimensionResolver resolver) {
        super(resolver);
    }
}
