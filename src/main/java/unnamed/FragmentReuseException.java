/*
 * Strict-mode violation for a fragment that is being reused. It carries the fragment's earlier ID.
 * The message is built before the Kotlin null checks, which then reject a null fragment or ID.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentReuseException extends androidx.fragment.app.strictmode.Violation {

    private final String previousFragmentId;

    public FragmentReuseException(Fragment fragment, String previousFragmentId) {
        super(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previousFragmentId, "previousFragmentId");
        this.previousFragmentId = previousFragmentId;
    }

    public final String getPreviousFragmentId() {
        return this.previousFragmentId;
    }
}
