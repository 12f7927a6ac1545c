/*
 * One listener object that serves several callback interfaces, with the int mode fixed at
 * construction steering some callbacks. onLoaded is the only callback whose effect varies by mode:
 * it stores the label into one of several singletons. onFailure, onPause, onStartOrResume and
 * onProgress(DownloadProgress) end in BitmapUtils.logEvent whatever the mode. Most of the
 * remaining methods have empty bodies or return null.
 */
package unnamed;

import android.app.Activity;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;


import java.security.MessageDigest;
import java.util.Objects;

public final class MultiTaskHandler implements PermissionRequestErrorListener, AssetLoadListener, DownloadListener, DigestUpdater, OnStartOrResumeListener, OnPauseListener {

    public static MultiTaskHandler instance;
    public final int mode;

    public MultiTaskHandler(int mode) {
        this.mode = mode;
    }

    /**
     * Fixes mode 29, which matches no case label, so every switch takes its default branch. Also
     * gives the activity's content resolver to a new DatabaseUtils.
     */
    public MultiTaskHandler(Activity activity) {
        mode = 29;
        activity.getContentResolver();
        new DatabaseUtils().contentResolver = activity.getContentResolver();
    }

    private void onIdle() {
    }


    @Override
    public void onFailure(Exception exception) {
        // Both branches make the same logEvent call, so mode does not change the outcome here.
        switch (mode) {
            default:
                BitmapUtils.logEvent();
                break;
            case 12:
                BitmapUtils.logEvent();
                break;
        }
    }

    @Override
    public void updateDigest(byte[] bArr, Object obj, MessageDigest messageDigest) {
    }

    @Override
    public void onError(DexterError dexterError) {
        int mode = this.mode;
    }

    @Override
    public void onLoaded(String label) {
        // Mode 6 sets SessionState's selectedLabel, 7 sets currentLabel, and 12 passes the label
        // to the PrefsStore font instance. Any other mode, including 29, sets FontManager's
        // lastSyncFilter.
        switch (mode) {
            case 6:
                SessionState.getInstance().selectedLabel = label;
                break;
            case 7:
                SessionState.getInstance().currentLabel = label;
                break;
            case 12:
                PrefsStore.getFontInstance().updateLabel(label);
                break;
            default:
                FontManager.getInstance().lastSyncFilter = label;
                break;
        }
    }

    private final void onDeniedError(DexterError dexterError) {
    }

    private final void onRationaleError(DexterError dexterError) {
    }

    private final void onUnknownError(DexterError dexterError) {
    }


    public void onStage(int stage) {
    }


    @Override
    public void onProgress(DownloadProgress downloadProgress) {
        Objects.toString(downloadProgress);
        BitmapUtils.logEvent();
    }

    public void onProgress(int i, long current, long total) {
    }

    private void onTypedEvent(int i, Object obj) {
    }

    public LruCache getItem(int i) {
        return null;
    }

    @Override
    public void onPause() {
        // Modes 15, 18 and all others reach the same logEvent call.
        switch (mode) {
            default:
                BitmapUtils.logEvent();
                break;
            case 15:
                BitmapUtils.logEvent();
                break;
            case 18:
                BitmapUtils.logEvent();
                break;
        }
    }

    @Override
    public void onStartOrResume() {
        // Modes 16, 19 and all others reach the same logEvent call.
        switch (mode) {
            default:
                BitmapUtils.logEvent();
                break;
            case 16:
                BitmapUtils.logEvent();
                break;
            case 19:
                BitmapUtils.logEvent();
                break;
        }
    }

    public void onItem(LruCache item) {
    }
}
