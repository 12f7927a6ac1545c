/*
 * Records in a shared AtomicBoolean whether the IME insets type is in the mask of insets the
 * window controller can currently control, so other code can read that flag without locking.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean imeVisible;

    public ImeVisibilityListener(AtomicBoolean atomicBoolean) {
        this.imeVisible = atomicBoolean;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
        this.imeVisible.set((typeMask & WindowInsets.Type.ime()) != 0);
    }
}
