/*
 * Abstract pair for subclasses to implement: one returns a view for an index, one returns a
 * boolean flag.
 */
package unnamed;

import android.view.View;

public abstract class ChildViewProvider {
    public abstract View getChildView(int index);

    public abstract boolean isReady();
}
