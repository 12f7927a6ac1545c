/*
 * Thin wrappers over platform calls: one registers a back callback at a fixed priority, and the
 * other reads a Messenger extra through the class-typed lookup.
 */
package unnamed;

import android.content.Intent;
import android.os.Messenger;
import android.window.OnBackInvokedDispatcher;

public abstract class BackNavigationUtil {
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, android.window.OnBackInvokedCallback callback) {
        // Callbacks registered at a higher priority are invoked before those at a lower one.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static Object getClientCallbackMessenger(Intent extras) {
        // Returns null when the intent has no such extra.
        return extras.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }
}
