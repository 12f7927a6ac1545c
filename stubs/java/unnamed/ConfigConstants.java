package unnamed;

/**
 * Stand-in for injected protector code (it goes with piemods.Protect): SollaLixApplication's static
 * block reads ConfigConstants.initValue only so that the class is loaded early. The original can't be had.
 */
public final class ConfigConstants {
    public static int initValue;

    private ConfigConstants() {
    }
}
