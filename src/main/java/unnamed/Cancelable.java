/*
 * Anything that can be stopped through a single no-argument cancel call.
 */
package unnamed;

public interface Cancelable {
    void cancel();
}
