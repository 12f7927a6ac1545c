/*
 * Builds a table from each androidx Lifecycle.State ordinal to a case number from 1 to 5, for
 * switches over lifecycle states. The array is sized to the states present at runtime, and states
 * not listed stay 0. Each NoSuchFieldError is caught, so a missing constant leaves only its own
 * slot empty.
 */
package unnamed;

/**
 * Ordinal lookup table used by switches over {@link LifecycleState}.
 */
public abstract class LifecycleStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$LifecycleState;

    static {
        int[] is = new int[androidx.lifecycle.Lifecycle.State.values().length];
        try {
            is[androidx.lifecycle.Lifecycle.State.CREATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[androidx.lifecycle.Lifecycle.State.STARTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[androidx.lifecycle.Lifecycle.State.RESUMED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[androidx.lifecycle.Lifecycle.State.DESTROYED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[androidx.lifecycle.Lifecycle.State.INITIALIZED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LifecycleState = is;
    }
}
