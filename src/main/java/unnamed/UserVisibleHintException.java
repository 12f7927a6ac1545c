/*
 * Fragment strict-mode Violation raised for an attempt to set a fragment's user-visible hint. Its
 * message names the requested value and the fragment, and isVisibleToUser returns that value.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class UserVisibleHintException extends androidx.fragment.app.strictmode.Violation {

    private final boolean isVisibleToUser;

    public UserVisibleHintException(Fragment fragment, boolean isVisibleToUser) {
        super(fragment, "Attempting to set user visible hint to " + isVisibleToUser + " for fragment " + fragment);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.isVisibleToUser = isVisibleToUser;
    }

    public final boolean isVisibleToUser() {
        return isVisibleToUser;
    }
}
