/*
 * Holds gesture-tracking state for one listener: a velocity tracker, up to three pointer ids, a
 * velocity and two pools of capacity four.
 */
package unnamed;

import android.content.Context;
import android.view.VelocityTracker;

public final class GestureTracker2 {
    public VelocityTracker velocityTracker;
    public final CallbackRouter listener;
    /**
     * -1 means no pointer is tracked in that slot; all three start untracked.
     */
    public int activePointerId = -1;
    public int secondPointerId = -1;
    public int thirdPointerId = -1;
    public float velocity;
    public final int[] distanceThreshold = new int[]{Integer.MAX_VALUE, 0};
    public final InstancePool firstPool = new InstancePool(4);
    public final InstancePool secondPool = new InstancePool(4);
    public final Context context;

    public GestureTracker2(Context context, CallbackRouter observer) {
        this.context = context;
        this.listener = observer;
    }
}
