package unnamed;

/**
 * Roots of the server calls, filled by AppConfig.init from the server_config values: every
 * ApiEndpoints URL is serviceBaseUrl plus a method name.
 */
public final class ApiConstants {
    public static String serviceBaseUrl = "";
    public static String authBaseUrl = "";
}
