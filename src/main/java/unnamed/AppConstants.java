package unnamed;

/**
 * URLs and flags read across the app. The URLs are set by AppConfig.init from the server_config
 * values.
 */
public final class AppConstants {
    /**
     * Prefix of the relative image paths of online designs (sample, background, sticker, frame).
     */
    public static String IMAGE_BASE_URL = "";
    /**
     * Prefix of the font files a design names that are not bundled.
     */
    public static String FONT_BASE_URL = "";
    public static String CARD_URL = "";
    /**
     * Guest login, sent before the card when no token is stored.
     */
    public static String TEMPLATE_URL = "";
    public static String TUTORIAL_VIDEO_URL = "";
    public static String privacyPolicyLink = "";
    public static String termsOfUseLink = "";
    public static String apiBaseUrl = "";
    public static String fontCatalogEndpoint = "";
    public static String fontListEndpoint = "";
    public static String fontFamilyEndpoint = "";
    public static String fontSearchEndpoint = "";
    public static String fontHideEndpoint = "";
    public static String fontSettingsEndpoint = "";
    public static String shapeListEndpoint = "";
    public static String patternListEndpoint = "";
    /**
     * Volley's initial timeout in ms for the card and guest-login requests.
     */
    public static final int RETRY_COUNT = 60000;
    /**
     * The design orientation flag: 1 when height is at least width.
     */
    public static final int PORTRAIT = 1;
    public static final int defaultOrientation = PORTRAIT;
    public static final int defaultPage = PORTRAIT;
    public static final int contentType = PORTRAIT;
    public static final String DEFAULT_VALUE = "";
}
