package unnamed;

/**
 * An EventTarget that also exposes a StateRegistry for saved state.
 */
public interface SavedStateOwner extends androidx.lifecycle.LifecycleOwner {

	androidx.savedstate.SavedStateRegistry getSavedStateRegistry();
}
