/*
 * Marker interface: a Kotlin function type whose result type is Object.
 */
package unnamed;

public interface Aggregate extends kotlin.Function<Object> {}
