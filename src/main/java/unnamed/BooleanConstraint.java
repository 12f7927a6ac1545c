/*
 * Passes its boolean to BooleanBase and adds the SampleListener interface.
 */
package unnamed;

public final class BooleanConstraint extends BooleanBase implements SampleListener {
    public BooleanConstraint(boolean value) {
        super(value);
    }
}
