package unnamed;

/**
 * Adds no behaviour to BaseWrapper; it is a distinct type around a WrappedModel.
 */
public final class RetainedWrapper extends BaseWrapper {

  public RetainedWrapper(final WrappedModel vm) {
    super(vm);
  }
}
