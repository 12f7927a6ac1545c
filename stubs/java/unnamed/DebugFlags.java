package unnamed;

/**
 * Stand-in for injected protector code (it goes with piemods.Protect): the type of Globals.debugFlags,
 * which SollaLixApplication's static block reads only to load it early. The original can't be had.
 */
public final class DebugFlags {
}
