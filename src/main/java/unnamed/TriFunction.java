/*
 * Kotlin function type taking three untyped arguments and returning an untyped result.
 */
package unnamed;

public interface TriFunction extends kotlin.Function<Object> {
    Object invoke(Object obj, Object obj2, Object obj3);
}
