/*
 * Once the activity's context becomes available, calls ComponentActivity's static method a with
 * the stored activity; the Context argument is not used.
 */
package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;

public final class ContextAvailableListener implements OnContextAvailableListener {
    public final ComponentActivity activity;

    public ContextAvailableListener(ComponentActivity composeActivity) {
        this.activity = composeActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        ComponentActivity.a(this.activity);
    }
}
