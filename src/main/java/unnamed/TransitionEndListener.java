/*
 * Transition listener that, when a transition ends, removes it from the list kept in viewGroupMap
 * for the host's scene root and then unregisters itself, so it acts once per transition.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class TransitionEndListener extends qX {
    public final TransitionStarter host;
    public final K4 viewGroupMap;

    public TransitionEndListener(TransitionStarter caller, K4 viewGroupMap) {
        this.host = caller;
        this.viewGroupMap = viewGroupMap;
    }

    @Override
    public final void onTransitionEnd(@NonNull Transition2 transition) {
        final ViewGroup whichHost = this.host.mSceneRoot;
        ArrayList arrayList = (ArrayList) this.viewGroupMap.getOrDefault(whichHost, null);
        arrayList.remove(transition);
        transition.removeListener(this);
    }
}
