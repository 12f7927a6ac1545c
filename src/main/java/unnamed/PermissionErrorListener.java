package unnamed;

import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Logs a failed permission request (Dexter), or the rating dialog's failure to open the store; the
 * screen carries on without it.
 */
public final class PermissionErrorListener implements PermissionRequestErrorListener {
    public final int source;

    public PermissionErrorListener() {
        this(0);
    }

    /** source tells the log which request failed (0 the home screen's, 5 the editor's storage request). */
    public PermissionErrorListener(int source) {
        this.source = source;
    }

    @Override
    public void onError(DexterError error) {
        Log.e("PermissionErrorListener", "permission request " + this.source + " failed: " + error);
    }

    public void onStoreOpenFailed(Exception error) {
        Log.e("PermissionErrorListener", "store link " + this.source + " failed: " + error);
    }
}
