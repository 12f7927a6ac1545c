/*
 * An Android Service that reports its own callbacks to a registry object as lifecycle events, so
 * it can expose a lifecycle through getLifecycle. onCreate sends ON_CREATE before calling super,
 * and onBind and onStart both send ON_START. onDestroy sends ON_STOP and then ON_DESTROY before
 * calling super, and onStartCommand adds nothing.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class LifecycleService extends Service implements EventTarget {
    /**
     * Built with this service as its owner; getLifecycle returns this object's lifecycleRegistry
     * field, cast to the lifecycle type.
     */
    public final PrefsManager registry = new PrefsManager(this);

    @Override
    public final ComponentLifecycle getLifecycle() {
        return (androidx.lifecycle.a) this.registry.lifecycleRegistry;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is reported as a start, yet no binder is returned, so clients cannot bind to
        // this service.
        Attribute event = Attribute.ON_START;
        PrefsManager prefsManager = this.registry;
        prefsManager.handleEvent(event);
        return null;
    }

    @Override
    public void onCreate() {
        Attribute event = Attribute.ON_CREATE;
        PrefsManager prefsManager = this.registry;
        prefsManager.handleEvent(event);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // ON_STOP goes out before ON_DESTROY, so the event sequence steps down through the stopped
        // state rather than jumping from started to destroyed.
        Attribute attribute = Attribute.ON_STOP;
        PrefsManager prefsManager = this.registry;
        prefsManager.handleEvent(attribute);
        prefsManager.handleEvent(Attribute.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public final void onStart(Intent intent, int i) {
        Attribute event = Attribute.ON_START;
        PrefsManager prefsManager = this.registry;
        prefsManager.handleEvent(event);
        super.onStart(intent, i);
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        return super.onStartCommand(intent, i, i2);
    }
}
