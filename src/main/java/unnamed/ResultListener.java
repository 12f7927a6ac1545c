package unnamed;

/**
 * Adds no members to kotlin.Function (BaseTransformer) and serves only as a type.
 */
public interface ResultListener extends kotlin.Function<Object> {
}
