/*
 * Names a Kotlin Function returning Object as a font callback, with no members.
 */
package unnamed;

public interface FontCallback extends kotlin.Function<Object> {}
