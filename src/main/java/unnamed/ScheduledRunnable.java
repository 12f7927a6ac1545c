/*
 * Runs work chosen by kind on a target object, and only kind 2 is handled, so any other kind does
 * nothing. For kind 2 the target is a SizeFragment: depending on the fragment's states, it asks
 * the editor to zoom the sticker in or out, then schedules the fragment's repeat task again after
 * repeatDelay milliseconds.
 */
package unnamed;

import android.os.Handler;


// kind selects which task is run on the target
public final class ScheduledRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ScheduledRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 2:
                SizeFragment fragment = (SizeFragment)this.target;
                // Zooms in only when the current state equals the target state, and zooms out only
                // when they differ and the current state is 0. Both need a live activity, an added
                // fragment and a non-null listener, which is cast to EditorFragment.
                if (fragment.currentState == fragment.targetState) {
                    if (AppUtils2.isContextAlive(fragment.baseActivity) && fragment.isAdded() && fragment.listener != null) {
                        ((EditorFragment) fragment.listener).zoomStickerIn();
                    }
                } else if (fragment.currentState == 0 && AppUtils2.isContextAlive(fragment.baseActivity) && fragment.isAdded() && fragment.listener != null) {
                    ((EditorFragment) fragment.listener).zoomStickerOut();
                }

                if (fragment.handler == null) {
                    fragment.handler = new Handler();
                }

                Handler handler = fragment.handler;
                // The handler and task are created once and kept on the fragment, so every later
                // post reuses the same instances.
                if (fragment.repeatTask == null) {
                    fragment.repeatTask = new ScheduledRunnable(fragment, 2);
                }

                handler.postDelayed(fragment.repeatTask, (long)fragment.repeatDelay);
                break;
        }

    }
}
