/*
 * Dispatches Firebase component creation by a stored kind: create hands the container and the
 * target to one of four static factory methods. Kinds 0 to 2 treat the target as a Qualified key
 * for the heart-beat, messaging and remote-config factories, and every other kind treats it as a
 * CrashlyticsRegistrar.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class ComponentFactoryDispatcher implements ComponentFactory {
    /**
     * Picks the factory in create; any value other than 0, 1 or 2, negative ones included, falls
     * to the Crashlytics branch.
     */
    public final int kind;
    public final java.lang.Object target;

    public ComponentFactoryDispatcher(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final java.lang.Object create(ComponentContainer componentContainer) {
        switch (kind) {
            case 0:
                return DefaultHeartBeatController.c((Qualified) target, componentContainer);
            case 1:
                return FirebaseMessagingRegistrar.a((Qualified) target, componentContainer);
            case 2:
                return RemoteConfigRegistrar.a((Qualified) target, componentContainer);
            default:
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) target, componentContainer);
        }
    }
}
