/*
 * Unhandled-key listener whose callback executes throw null, so every call throws a
 * NullPointerException and never returns a result.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class NullKeyEventListener implements View.OnUnhandledKeyEventListener {
    @Override // android.view.View.OnUnhandledKeyEventListener
    public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        throw null;
    }
}
