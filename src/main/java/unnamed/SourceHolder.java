package unnamed;

/**
 * The wrapped operation is final and is set only in the constructor.
 */
public final class SourceHolder extends BaseValue {

    /**
     * The ContextOperation.
     */
    public final ContextOperation contextOperation;

    /**
     * Instantiates a new Source holder.
     * @param contextOperation the ContextOperation
     */
    public SourceHolder(ContextOperation contextOperation) {
        this.contextOperation = contextOperation;
    }


}
