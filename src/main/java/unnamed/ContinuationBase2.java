/*
 * Abstract subclass of BitmapUtils that adds no members of its own.
 */
package unnamed;

public abstract class ContinuationBase2 extends BitmapUtils {
}
