package unnamed;

import android.view.WindowInsets;

public class WindowInsetsApi21Impl extends WindowInsetsBaseImpl {
    public Insets stableInsets;

    public WindowInsetsApi21Impl(WindowInsetsCompat compat, WindowInsets windowInsets) {
        super(compat, windowInsets);
        // null marks stable insets as not yet read from the platform.
        this.stableInsets = null;
    }

    @Override
    public WindowInsetsCompat consumeStableInsets() {
        // Returns a new compat object around the platform's consumed copy and leaves this
        // wrapper's own insets untouched.
        return WindowInsetsCompat.h(null, this.platformInsets.consumeStableInsets());
    }

    @Override
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return WindowInsetsCompat.h(null, this.platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public final Insets getStableInsets() {
        // Stable insets are built from the four platform getters on first call and cached.
        // setStableInsets replaces the cache, so later calls return the set value instead of the
        // platform one.
        if(this.stableInsets == null) {
            this.stableInsets = Insets.b(this.platformInsets.getStableInsetLeft(), this.platformInsets.getStableInsetTop(), this.platformInsets.getStableInsetRight(), this.platformInsets.getStableInsetBottom());
        }

        return this.stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(Insets insets) {
        this.stableInsets = insets;
    }
}
