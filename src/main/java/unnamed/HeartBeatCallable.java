/*
 * Wraps one of two static DefaultHeartBeatController tasks as a Callable, chosen by type, so that
 * either task can be submitted to an executor.
 */
package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class HeartBeatCallable implements Callable {
    public final int type;
    public final DefaultHeartBeatController controller;

    public HeartBeatCallable(DefaultHeartBeatController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        // type selects which controller task runs
        switch(this.type) {
            // Only 0 selects DefaultHeartBeatController.a. Every other value, negative ones
            // included, runs DefaultHeartBeatController.d.
            case 0:
                return DefaultHeartBeatController.a(this.controller);
            default:
                return DefaultHeartBeatController.d(this.controller);
        }
    }
}
