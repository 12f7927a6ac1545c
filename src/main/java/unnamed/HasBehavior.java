/*
 * Interface for types that supply a CoordinatorLayout Behavior.
 */
package unnamed;

public interface HasBehavior {
    androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior getBehavior();
}
