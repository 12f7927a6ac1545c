package unnamed;

import android.app.Activity;

import java.io.IOException;

/**
 * Reads a JSON file of the app's assets (run it on a background thread) and hands its text, or the
 * failure, to listener on the main thread. kind tells the caller's reads apart.
 */
public final class JsonAssetTask implements Runnable {
    public final Activity activity;
    public final String fileName;
    public final AssetLoadListener listener;
    public final int kind;
    public Object result;

    public JsonAssetTask(Activity activity, String fileName, AssetLoadListener listener, int kind) {
        this.activity = activity;
        this.fileName = fileName;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        String json = AssetUtils.loadAssetText(activity, fileName);
        result = json != null ? json : new IOException("Cannot read asset " + fileName);
        if (AppUtils2.isContextAlive(activity)) {
            activity.runOnUiThread(json != null ? new TaskRunnable(23, this, json) : new TaskRunnable(24, this, result));
        }
    }
}
