/*
 * An abstract base implementing TaskInterface that adds no members of its own.
 */
package unnamed;

public abstract class AbstractCallbackHandler implements TaskInterface {
}
