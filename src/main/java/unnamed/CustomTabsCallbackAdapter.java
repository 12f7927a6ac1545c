package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.customtabs.ICustomTabsCallback;

import com.google.android.gms.internal.ads.zzbcu;

/**
 * Binder calls arrive off the main thread. Void callbacks are reposted to the main looper, and the
 * returning one runs on the caller's thread.
 */
public final class CustomTabsCallbackAdapter extends ICustomTabsCallback.Stub {
    public final CustomTabsCallbackTarget callback;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CustomTabsCallbackAdapter(zzbcu zzbcuVar) {
        this.callback = zzbcuVar;
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void extraCallback(String callbackName, Bundle args) {
        // With no target, the event is dropped without being queued.
        if (this.callback == null) {
            return;
        }
        // The trailing int picks which target method the shared runnable calls: 0 here and 1 for
        // onPostMessage.
        this.handler.post(new ExtraCallbackRunnable(this, callbackName, args, 0));
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final Bundle extraCallbackWithResult(String str, Bundle args) {
        // Runs synchronously, because the Bundle must be returned to the binder caller. With no
        // target it returns null.
        CustomTabsCallbackTarget customTabsCallbackTarget = this.callback;
        if (customTabsCallbackTarget == null) {
            return null;
        }
        return customTabsCallbackTarget.extraCallbackWithResult(str, args);
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void onActivityLayout(int left, int top, int right, int bottom, int visibility, Bundle extras) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(new ActivityLayoutRunnable(this, left, top, right, bottom, visibility, extras));
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void onActivityResized(int height, int width, Bundle extras) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(new DispatchTask(this, height, width, extras));
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void onMessageChannelReady(Bundle extras) {
        if (this.callback == null) {
            return;
        }
        // BundleDispatcher codes are 0 unminimized, 1 message channel ready, 2 warmup completed
        // and 3 minimized.
        this.handler.post(new BundleDispatcher(this, extras, 1));
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void onMinimized(Bundle extras) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(new BundleDispatcher(this, extras, 3));
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void onNavigationEvent(int navigationEvent, Bundle extras) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(new DispatchRunnable3(this, navigationEvent, extras, 4));
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void onPostMessage(String channelId, Bundle message) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(new ExtraCallbackRunnable(this, channelId, message, 1));
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void onRelationshipValidationResult(int relation, Uri origin, boolean result, Bundle extras) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(new RelationshipRunnable(this, relation, origin, result, extras));
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void onUnminimized(Bundle extras) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(new BundleDispatcher(this, extras, 0));
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void onWarmupCompleted(Bundle extras) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(new BundleDispatcher(this, extras, 2));
    }
}
