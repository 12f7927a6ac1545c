package unnamed;

/**
 * A function of three arguments. Arguments and result are untyped, so callers must cast.
 */
public interface TriFunction extends BaseTransformer {
    Object invoke(Object obj, Object obj2, Object obj3);
}
