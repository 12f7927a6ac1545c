/*
 * Tracks menu providers in dispatch order and, for each provider, the lifecycle and observer kept
 * in lifecycleMap. addMenuProvider adds the provider to the list, runs the invalidate callback and
 * replaces its lifecycle entry; addMenuProviderWithState only replaces the entry.
 * removeMenuProvider undoes both, then invalidates.
 */
package unnamed;

import android.view.MenuItem;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MenuHostHelper {
    /**
     * Copy-on-write, so the loop in onMenuItemSelected walks a snapshot even if providers change
     * during dispatch; adds are not de-duplicated.
     */
    public final CopyOnWriteArrayList providers = new CopyOnWriteArrayList();
    public final HashMap lifecycleMap = new HashMap();
    public final Runnable invalidateCallback;

    public MenuHostHelper(Runnable runnable) {
        this.invalidateCallback = runnable;
    }

    public final void addMenuProvider(FragmentHolder fragmentHolder, EventTarget eventTarget) {
        this.providers.add(fragmentHolder);
        this.invalidateCallback.run();
        LifecycleHandle lifecycle = eventTarget.getLifecycle();
        HashMap hashMap = this.lifecycleMap;
        // Dropping any earlier entry first keeps at most one observer per provider.
        LifecycleObserverEntry lifecycleObserverEntry = (LifecycleObserverEntry) hashMap.remove(fragmentHolder);
        if (lifecycleObserverEntry != null) {
            lifecycleObserverEntry.lifecycle.removeObserver(lifecycleObserverEntry.observer);
            lifecycleObserverEntry.observer = null;
        }
        ProviderLifecycleObserver observer = new ProviderLifecycleObserver(this, fragmentHolder);
        hashMap.put(fragmentHolder, new LifecycleObserverEntry(lifecycle, observer));
    }

    public final void addMenuProviderWithState(FragmentHolder fragmentHolder, EventTarget eventTarget, LifecycleState lifecycleState) {
        LifecycleHandle lifecycle = eventTarget.getLifecycle();
        HashMap hashMap = this.lifecycleMap;
        LifecycleObserverEntry lifecycleObserverEntry = (LifecycleObserverEntry) hashMap.remove(fragmentHolder);
        if (lifecycleObserverEntry != null) {
            lifecycleObserverEntry.lifecycle.removeObserver(lifecycleObserverEntry.observer);
            lifecycleObserverEntry.observer = null;
        }
        ProviderStateObserver observer = new ProviderStateObserver(this, lifecycleState, fragmentHolder);
        hashMap.put(fragmentHolder, new LifecycleObserverEntry(lifecycle, observer));
    }

    public final boolean onMenuItemSelected(MenuItem menuItem) {
        for (FragmentHolder fragmentHolder : (CopyOnWriteArrayList<FragmentHolder>) this.providers) {
            // The first provider that handles the item wins and later ones are not asked; each
            // listed provider must be a FragmentRef or the cast throws.
            if (((FragmentRef) fragmentHolder).manager.dispatchItemSelected(menuItem)) {
                return true;
            }
        }
        return false;
    }

    public final void removeMenuProvider(FragmentHolder fragmentHolder) {
        this.providers.remove(fragmentHolder);
        LifecycleObserverEntry lifecycleObserverEntry = (LifecycleObserverEntry) this.lifecycleMap.remove(fragmentHolder);
        if (lifecycleObserverEntry != null) {
            lifecycleObserverEntry.lifecycle.removeObserver(lifecycleObserverEntry.observer);
            lifecycleObserverEntry.observer = null;
        }
        // Runs last, so the callback already sees the provider gone from the list.
        this.invalidateCallback.run();
    }
}
