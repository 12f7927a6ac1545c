package unnamed;

public interface Transformer extends BaseTransformer {
    /**
     * A single-argument function over untyped values; the caller casts the result.
     */
    Object invoke(Object value);
}
