/*
 * Abstract ContextWrapper with a static check on a context's resources; the constructor passes a
 * null base, so delegated calls need a base attached first.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class CompatContextWrapper extends ContextWrapper {
    public static final Object placeholder = null;
    public static void ensureCompatResources(Context context) {
        if (!(context.getResources() instanceof CompatResources)) {
            context.getResources();
            int i = ResourceIds2.id;
        }
    }

    protected CompatContextWrapper() {
        // Call the superclass constructor
        super(null);
    }
}
