package unnamed;

/**
 * Stand-in for injected protector code (it goes with piemods.Protect): SollaLixApplication's static
 * block reads Globals.debugFlags only so that the class is loaded early. The original can't be had.
 */
public final class Globals {
    public static final DebugFlags debugFlags = new DebugFlags();

    private Globals() {
    }
}
