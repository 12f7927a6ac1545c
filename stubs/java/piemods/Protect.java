package piemods;

/**
 * Stand-in for the protector's runtime loader that SollaLixApplication calls first, from its static block
 * (Protect.initDcc()). The original is injected code that can't be had; here it only lets the start run:
 * there is no code of the protector's to load.
 */
public final class Protect {
    private Protect() {
    }

    public static void initDcc() {
    }
}
