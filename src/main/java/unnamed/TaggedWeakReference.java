/*
 * Weak reference to an OkHttp Transmitter that also keeps a strong reference to an arbitrary tag
 * object.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class TaggedWeakReference extends WeakReference<okhttp3.internal.connection.Transmitter> {
    public final Object tag;

    public TaggedWeakReference(okhttp3.internal.connection.Transmitter owner, Object obj) {
        super(owner);
        this.tag = obj;
    }
}
