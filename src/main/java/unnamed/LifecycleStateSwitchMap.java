package unnamed;

/**
 * Ordinal lookup table used by switches over {@link LifecycleState}.
 */
public abstract class LifecycleStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$LifecycleState;

    static {
        // Unmapped ordinals stay 0. Each try skips a constant that is absent at runtime, so class
        // initialization does not fail.
        int[] is = new int[LifecycleState.values().length];
        try {
            is[LifecycleState.CREATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[LifecycleState.STARTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[LifecycleState.RESUMED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[LifecycleState.DESTROYED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[LifecycleState.INITIALIZED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LifecycleState = is;
    }
}
