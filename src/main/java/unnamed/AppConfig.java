package unnamed;

/**
 * Server locations from the "server_config" native getters (set by SollaLixApplication.onCreate)
 * and init, which turns them into the service, image, font and resource URLs the app calls.
 */
public final class AppConfig {
    /**
     * The server root, ending with "/".
     */
    public static String baseUrl = "";
    /**
     * Folder of the images under the root.
     */
    public static String bucketName = "";
    public static String tutorialVideoUrl = "";

    /**
     * The API answers under root + "api/public/api/", fonts under root + "fonts/". The root is
     * also stored as the server_url pref, from which ApiEndpoints takes its resource and font URLs.
     */
    public static void init() {
        String service = baseUrl + "api/public/api/";
        ApiConstants.serviceBaseUrl = service;
        ApiConstants.authBaseUrl = service;
        AppConstants.IMAGE_BASE_URL = baseUrl + bucketName + "/";
        AppConstants.FONT_BASE_URL = baseUrl + "fonts/";
        AppConstants.CARD_URL = service + "getJsonData";
        AppConstants.TEMPLATE_URL = service + "doLoginForGuest";
        AppConstants.TUTORIAL_VIDEO_URL = tutorialVideoUrl;
        AppConstants.privacyPolicyLink = baseUrl + "privacy_policy.html";
        AppConstants.termsOfUseLink = baseUrl + "terms_of_use.html";
        AppConstants.apiBaseUrl = service;
        AppConstants.fontCatalogEndpoint = service + "getCatalogBySubCategoryId";
        AppConstants.fontFamilyEndpoint = service + "getAllFontsByCatalogId";
        AppConstants.fontListEndpoint = service + "getCorruptedFontList";
        AppConstants.fontSearchEndpoint = service + "searchCatalogBySubCategoryId";
        AppConstants.fontHideEndpoint = AppConstants.FONT_BASE_URL + "ob_font_hide_json.json";
        AppConstants.fontSettingsEndpoint = service + "doLoginForGuest";
        AppConstants.shapeListEndpoint = service + "getContentByCatalogId";
        AppConstants.patternListEndpoint = service + "getImagesByCatalogId";
        PrefsManager prefs = PrefsManager.getInstance();
        if (prefs.editor != null) {
            prefs.editor.putString("server_url", baseUrl).apply();
        }
    }

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
