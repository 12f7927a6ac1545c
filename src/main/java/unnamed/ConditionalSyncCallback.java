/*
 * On a true flag, refreshes the target while holding the monitor of the ViewRefresher, so the
 * refresh cannot overlap other code synchronized on that object; false is ignored.
 */
package unnamed;

public final class ConditionalSyncCallback implements NetworkListener {
    public final RefreshTarget target;
    public final ViewRefresher lock;
    public ConditionalSyncCallback(ViewRefresher lock, RefreshTarget target) {
        this.lock = lock;
        this.target = target;
    }

    @Override
    public final void onFlagChanged(boolean flag) {
        if (flag) {
            synchronized (lock) {
                target.refresh();
            }
        }
    }
}
