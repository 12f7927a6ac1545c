/*
 * Handle for a registration that reports whether it is still active and can undo itself.
 */
package unnamed;

public interface Registration {
    boolean isActive();

    void unregister();
}
