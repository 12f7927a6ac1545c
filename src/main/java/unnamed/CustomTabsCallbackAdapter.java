/*
 * Receives Custom Tabs callbacks over the binder interface and forwards each one to a
 * CustomTabsCallback. Every method first drops the call when no callback was given. All but
 * extraCallbackWithResult post the forward to a main-looper handler, so the callback runs on the
 * main thread rather than the binder thread, and the binder call returns without waiting.
 * extraCallbackWithResult calls the callback directly, because its returned Bundle has to go back
 * to the caller.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.customtabs.ICustomTabsCallback;

import androidx.browser.customtabs.CustomTabsCallback;

public final class CustomTabsCallbackAdapter extends ICustomTabsCallback.Stub {
    public final CustomTabsCallback callback;
    /**
     * Bound to the main looper when the adapter is built, so posted runnables run on the main
     * thread in the order they were posted.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A null callback is allowed; every method then returns without posting anything.
     */
    public CustomTabsCallbackAdapter(CustomTabsCallback customTabsCallback) {
        this.callback = customTabsCallback;
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void extraCallback(String callbackName, Bundle args) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(() -> this.callback.extraCallback(callbackName, args));
    }

    /**
     * Runs synchronously on the calling thread, because a posted call could not hand its Bundle
     * back to the binder caller.
     */
    @Override // android.support.customtabs.ICustomTabsCallback
    public final Bundle extraCallbackWithResult(String str, Bundle args) {
        CustomTabsCallback customTabsCallback = this.callback;
        if (customTabsCallback == null) {
            return null;
        }
        return customTabsCallback.extraCallbackWithResult(str, args);
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void onActivityLayout(int left, int top, int right, int bottom, int visibility, Bundle extras) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(() -> this.callback.onActivityLayout(left, top, right, bottom, visibility, extras));
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void onActivityResized(int height, int width, Bundle extras) {
        if (this.callback == null) {
            return;
        }
        // DispatchTask gets this adapter together with height, width and extras, and runs later on
        // the main thread.
        this.handler.post(new DispatchTask(this, height, width, extras));
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void onMessageChannelReady(Bundle extras) {
        if (this.callback == null) {
            return;
        }
        // BundleDispatcher serves the four bundle-only events, and its last argument selects the
        // event: 1 here for message-channel-ready, 0 for unminimized, 2 for warmup-completed and 3
        // for minimized.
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
        // DispatchRunnable3 gets the navigation event code, the extras and a selector value of 4.
        this.handler.post(new DispatchRunnable3(this, navigationEvent, extras, 4));
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void onPostMessage(String channelId, Bundle message) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(() -> this.callback.onPostMessage(channelId, message));
    }

    @Override // android.support.customtabs.ICustomTabsCallback
    public final void onRelationshipValidationResult(int relation, Uri origin, boolean result, Bundle extras) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(() -> this.callback.onRelationshipValidationResult(relation, origin, result, extras));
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
