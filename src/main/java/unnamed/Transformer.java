/*
 * Single-method function from one Object to another, usable as a Kotlin function type.
 */
package unnamed;

public interface Transformer extends kotlin.Function<Object> {
    Object invoke(Object value);
}
