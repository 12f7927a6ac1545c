/*
 * Combines ValueSource and Producer into one type and declares nothing of its own.
 */
package unnamed;

public interface ObjectInvoker extends ValueSource, Producer {
}
