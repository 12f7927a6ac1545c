/*
 * Supplies saved state in one of two modes set by the constructor. The activity mode returns an
 * empty Bundle. The registry mode returns the names held in an insertion-ordered set under
 * "classes_to_restore".
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class SavedStateRestarter implements SavedStateProvider {
    public final int kind;
    public final Object state;

    public SavedStateRestarter(BaseActivity activity) {
        this.kind = 0;
        this.state = activity;
    }

    public SavedStateRestarter(SavedStateRegistry registry) {
        this.kind = 1;
        DebugLog.checkNotNull(registry, "registry");
        this.state = new LinkedHashSet();
        // Registering here makes the registry call saveState whenever it saves. The set starts
        // empty.
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        switch (kind) {
            case 0: {
                Bundle outState = new Bundle();
                // Only makes sure the delegate exists; nothing is written to the bundle.
                ((BaseActivity) this.state).getDelegate().getClass();
                return outState;
            }
            default: {
                Bundle bundle = new Bundle();
                // The set is copied into a new list in insertion order, so later changes to the
                // set do not alter a bundle already returned.
                bundle.putStringArrayList("classes_to_restore", new ArrayList<>((LinkedHashSet) this.state));
                return bundle;
            }
        }
    }
}
