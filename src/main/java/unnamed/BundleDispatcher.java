/*
 * Forwards one Bundle to one of four methods on the owner's callback, chosen by the kind fixed at
 * construction, so the call can be posted to run later as a Runnable.
 */
package unnamed;

import android.os.Bundle;

public final class BundleDispatcher implements Runnable {
    public final int kind;
    public final CustomTabsCallbackAdapter owner;
    public final Bundle extras;

    public BundleDispatcher(CustomTabsCallbackAdapter owner, Bundle extras, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extras = extras;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                this.owner.callback.onUnminimized(this.extras);
                return;
            case 1:
                this.owner.callback.onMessageChannelReady(this.extras);
                return;
            case 2:
                this.owner.callback.onWarmupCompleted(this.extras);
                return;
            // Kinds 0, 1 and 2 have their own cases, and every other value, negative ones
            // included, reaches onMinimized.
            default:
                this.owner.callback.onMinimized(this.extras);

        }
    }
}
