package unnamed;

/**
 * Adds no members to BaseTransformer and serves only as a type.
 */
public interface ResultListener extends BaseTransformer {
}
