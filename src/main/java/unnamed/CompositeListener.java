/*
 * Merges ItemEventListener and ItemStateListener so one object can implement both.
 */
package unnamed;

public interface CompositeListener extends ItemEventListener, ItemStateListener {
}
