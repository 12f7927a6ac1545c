package unnamed;

import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

// kind selects which task is run on the target
public final class ScheduledRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * target must have the type its kind expects, or the cast in run throws ClassCastException.
     */
    public ScheduledRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                ((Scheduler) this.target).handle(0);
                break;
            case 1:
                ViewPager pager = (ViewPager)this.target;
                // 0 is the idle scroll state, and it is set before q() runs.
                pager.setScrollState(0);
                pager.q();
                break;
            case 2:
                SizeFragment fragment = (SizeFragment)this.target;
                if (fragment.currentState == fragment.targetState) {
                    if (AppUtils2.isContextAlive(fragment.baseActivity) && fragment.isAdded() && fragment.listener != null) {
                        ((EditorFragment) fragment.listener).zoomStickerIn();
                    }
                } else if (fragment.currentState == 0 && AppUtils2.isContextAlive(fragment.baseActivity) && fragment.isAdded() && fragment.listener != null) {
                    ((EditorFragment) fragment.listener).zoomStickerOut();
                }

                // Reposts itself through fragment.repeatTask after repeatDelay, so this kind keeps
                // running until that task is removed from the handler.
                if (fragment.handler == null) {
                    fragment.handler = new Handler();
                }

                Handler handler = fragment.handler;
                if (fragment.repeatTask == null) {
                    fragment.repeatTask = new ScheduledRunnable(fragment, 2);
                }

                handler.postDelayed(fragment.repeatTask, (long)fragment.repeatDelay);
                break;
            // Every kind other than 0 to 2 lands here. The state is reset before the error is
            // reported and handled.
            default:
                ResponseHolder holder = (ResponseHolder) this.target;

                holder.state.code = 0;
                holder.state.payload = null;

                ErrorCode invalidResponse = ErrorCodes.defaultError;

                holder.state.reportError(ErrorFactory.create(24, 6, invalidResponse));
                holder.handleError(invalidResponse);
        }

    }
}
