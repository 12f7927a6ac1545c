/*
 * Builds the app's request URLs once, when the class is first initialised. Each public static
 * field takes the value of a private method of the same purpose, and most of those methods append
 * a service method name to ApiConstants.serviceBaseUrl. resourceUrl and fontUrl come instead from
 * the server URL stored in PrefsManager. The last group of fields holds fixed request settings,
 * such as a 60000 ms timeout and a page size of 10. Callers read the fields directly, and only the
 * non-final ones can be given new values afterwards.
 */
package unnamed;

/**
 * Centralized API endpoint URL definitions, built by appending method names to
 * {@link ApiConstants#serviceBaseUrl}.
 */
public abstract class ApiEndpoints {
    /**
     * Static fields initialise in textual order on first use of this class. resourceUrl and
     * fontUrl read PrefsManager at that moment, so its server URL must already be set. Later
     * changes are not seen unless these fields are reassigned.
     */
    public static boolean sessionActive = false;
    public static String resourceUrl = resourceUrl();
    public static String fontUrl = fontUrl();
    // ── Guest Login ──────────────────────────────────────────
    public static final String guestLoginUrl = guestLoginUrl();
    // ── Catalog Image and Font Endpoints ─────────────────────
    public static final String imagesByCatalogUrl = imagesByCatalogUrl();
    public static final String imagesByCatalogV2Url = imagesByCatalogV2Url();
    public static final String fontsByCatalogUrl = fontsByCatalogUrl();
    // ── Content Endpoints ────────────────────────────────────
    public static final String contentByCatalogUrl = contentByCatalogUrl();
    // ── Search Endpoints ─────────────────────────────────────
    public static final String searchCardsUrl = searchCardsUrl();
    public static final String userCatalogSearchUrl = userCatalogSearchUrl();
    public static final String searchTagsUrl = searchTagsUrl();
    /**
     * Built from the same method name as searchTagsUrl, so both fields hold an identical URL.
     */
    public static final String searchTagsAltUrl = searchTagsAltUrl();
    public static final String catalogSearchUrl = catalogSearchUrl();
    // ── Catalog Listing Endpoints ────────────────────────────
    public static final String catalogBySubCategoryUrl = catalogBySubCategoryUrl();
    public static final String catalogBySubCategoryWebpUrl = catalogBySubCategoryWebpUrl();
    public static final String catalogsByTypeWebpUrl = catalogsByTypeWebpUrl();
    // ── Sample Data Endpoints ────────────────────────────────
    public static final String allSamplesWebpUrl = allSamplesWebpUrl();
    public static final String featuredSampleDataWebpUrl = featuredSampleDataWebpUrl();
    public static final String sampleDataSinceSyncWebpUrl = sampleDataSinceSyncWebpUrl();
    public static final String searchSampleDataUrl = searchSampleDataUrl();
    public static final String jsonDataUrl = jsonDataUrl();
    /**
     * Unlike the other endpoints, this copies ApiConstants.authBaseUrl unchanged, with nothing
     * appended.
     */
    public static final String authBaseUrl = authBaseUrl();
    // ── Corrupted Font Endpoint ──────────────────────────────
    public static final String corruptedFontListUrl = corruptedFontListUrl();
    /**
     * Boxed Integer; ImageListFragment unboxes it with intValue() as its DefaultRetryPolicy
     * timeout in milliseconds, so 60000 means one minute.
     */
    public static final Integer cacheTimeoutMs = cacheTimeoutMs();
    public static final boolean enableCache = enableCache();
    public static final int defaultPage = defaultPage();
    public static final int retryCount = retryCount();
    /**
     * Number of items asked for per page; ImageListFragment sends it as the item count of each
     * sample request.
     */
    public static final int pageSize = pageSize();
    /**
     * Calls defaultPage() rather than reading the defaultPage field, so its value of 1 does not
     * depend on the order in which the fields are declared.
     */
    public static final Integer defaultStartPage = defaultStartPage();

    private static String resourceUrl() {
        // getServerUrl() must not return null, since isEmpty() is called on it. The URL is joined
        // with no separator, so it must end with a slash: a stored value S/ gives S/resource/, and
        // an empty value gives an empty string rather than a bare resource/.
        return PrefsManager.getInstance().getServerUrl().isEmpty() ?
                "" : PrefsManager.getInstance().getServerUrl() + "resource/";
    }

    private static String fontUrl() {
        // Same rule as resourceUrl with the test inverted: a non-empty server URL gets fonts/
        // appended, and an empty one yields an empty string.
        return !PrefsManager.getInstance().getServerUrl().isEmpty() ?
                PrefsManager.getInstance().getServerUrl() + "fonts/" : "";
    }

    /**
     * Every endpoint is fixed at class load from ApiConstants.serviceBaseUrl plus a service method
     * name.
     */
    private static String guestLoginUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "doLoginForGuest";
    }

    private static String imagesByCatalogUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getImagesByCatalogId";
    }

    private static String imagesByCatalogV2Url() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getImagesByCatalogIdV2";
    }

    private static String fontsByCatalogUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getAllFontsByCatalogId";
    }

    private static String contentByCatalogUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getContentByCatalogId";
    }

    private static String searchCardsUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "searchCardsBySubCategoryId";
    }

    private static String userCatalogSearchUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "searchCatalogByUser";
    }

    private static String searchTagsUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getSearchTagBySubCategoryId";
    }

    private static String searchTagsAltUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getSearchTagBySubCategoryId";
    }

    private static String catalogSearchUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "searchCatalogBySubCategoryId";
    }

    private static String catalogBySubCategoryUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getCatalogBySubCategoryId";
    }

    private static String catalogBySubCategoryWebpUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getCatalogBySubCategoryIdWithWebp";
    }

    private static String catalogsByTypeWebpUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getCatalogsByTypeInWebp";
    }

    private static String allSamplesWebpUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getAllSamplesWithWebp";
    }

    private static String featuredSampleDataWebpUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getFeaturedJsonSampleData_webp";
    }

    private static String sampleDataSinceSyncWebpUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getJsonSampleDataWithLastSyncTime_webp";
    }

    private static String searchSampleDataUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getJsonSampleDataFilterBySearchTag";
    }

    private static String jsonDataUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getJsonData";
    }

    private static String authBaseUrl() {
        return ApiConstants.authBaseUrl;
    }

    private static String corruptedFontListUrl() {
        final String serviceBase = ApiConstants.serviceBaseUrl;
        return serviceBase + "getCorruptedFontList";
    }

    private static Integer cacheTimeoutMs() {
        return Integer.valueOf(60000);
    }

    private static boolean enableCache() {
        return true;
    }

    private static int defaultPage() {
        return 1;
    }

    private static int retryCount() {
        return 15;
    }

    private static int pageSize() {
        return 10;
    }

    private static Integer defaultStartPage() {
        return defaultPage();
    }
}
