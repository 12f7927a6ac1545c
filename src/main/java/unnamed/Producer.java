/*
 * Function type with a single no-argument invoke that returns an Object.
 */
package unnamed;

public interface Producer extends kotlin.Function<Object> {
    Object invoke();
}
