/*
 * Makes one billing service call when invoked. It sends the fixed value 12, the app's package name
 * and the given extras, together with a callback that pairs a weak reference to the activity with
 * the result receiver. It returns null, so callers learn only of completion or a RemoteException.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable {
    public final BillingState client;
    public final Bundle extras;
    public final Activity activity;
    public final ResultReceiver receiver;

    public ServiceCallable(BillingState client,
                           Bundle extras,
                           Activity activity,
                           BillingResultReceiver receiver) {
        this.client = client;
        this.extras = extras;
        this.activity = activity;
        this.receiver = receiver;
    }

    @Override
    public final Object call() throws RemoteException {
        BillingState client = this.client;
        Bundle extras = this.extras;
        Activity activity = this.activity;
        ResultReceiver receiver = this.receiver;

        // The WeakReference lets the activity be garbage-collected if it goes away before the
        // service answers.
        client.service.zzt(
                12,
                client.context.getPackageName(),
                extras,
                new WeakActivityCallback(
                        new WeakReference<>(activity),
                        receiver
                )
        );
        return null;
    }
}
