/*
 * When a registered callback's process dies, removes its entry from the service's HashMap c, keyed
 * by the cookie given at registration.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

import java.util.HashMap;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService multiInstanceInvalidationService) {
        this.service = multiInstanceInvalidationService;
    }

    @Override
    public final void onCallbackDied(IInterface iInterface, Object obj) {
        ServiceCallback serviceCallback = (ServiceCallback) iInterface;
        HashMap callbacks = this.service.c;
        // The cookie must be a non-null Integer, or the cast or the intValue call throws.
        Integer integer = (Integer) obj;
        integer.intValue();
        callbacks.remove(integer);
    }
}
