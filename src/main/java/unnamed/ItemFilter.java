/*
 * Pairs a stored value with a test for whether another object matches.
 */
package unnamed;

public interface ItemFilter {

    Object value();

    boolean matches(Object v);
}
