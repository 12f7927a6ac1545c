/*
 * Static Context helpers: one registers a broadcast receiver, picking the overload from the flag
 * bits and the permission string, and the other starts a foreground service.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ReceiverCompat {
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, String str, Handler handler, int i) {
        // Bit 4 with a null permission uses a permission from ContextColors and passes no flags;
        // otherwise only bit 1 is forwarded, e.g. i = 5 with a permission forwards 1.
        boolean notExported = (i & 4) != 0;
        if (notExported && str == null) {
            return context.registerReceiver(receiver, filter, ContextColors.obtainAndCheckReceiverPermission(context), handler);
        }
        int flags = i & 1;
        return context.registerReceiver(receiver, filter, str, handler, flags);
    }

    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
