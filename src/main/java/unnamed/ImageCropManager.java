package unnamed;

/**
 * Settings of the shape-crop library (ObCShape screens), filled in by the Application at start:
 * where crops are kept, the server and its shape and pattern catalogs, and the host app's state.
 */
public final class ImageCropManager {
    private static ImageCropManager instance;
    /**
     * Folder of the cropped images, under the app's files.
     */
    public static String cropDirectory = "";

    public FileStorage fileCache;
    public String baseUrl = "";
    public String apiUrl = "";
    public String shapeListEndpoint = "";
    public String patternListEndpoint = "";
    public int patternCategoryId;
    /**
     * The catalog the shape list opens (the app's shape sub-category, set at start).
     */
    public String catalogId = "";
    public String authToken = "";
    public String initialFilePath = "";
    public String homeAdId = "";
    /**
     * Screen name the host app logs the crop-shape menu events under.
     */
    public String selectedName = "";
    public boolean adsHidden = false;
    public boolean useTransparentLoader = false;
    public boolean debugMode = false;
    public boolean cacheEnabled = true;
    public String contentUrl = "";
    public String guestLoginUrl = "";
    /**
     * The host app's crop page, whose paywall the pro shapes, patterns and colour options open for free users.
     */
    public StickerCropFragment options;
    /**
     * The host app's fragment that opened the shape list; the list closes without one.
     */
    public androidx.fragment.app.Fragment adFragment;
    /**
     * The host app's plan: premium users get every shape, colour and pattern.
     */
    public boolean isPremium = false;
    public boolean isPurchased = false;
    public boolean isTrial = false;
    public boolean isPremiumFeature = false;
    public boolean showProBadge = true;
    /**
     * Folder under Pictures for the saved crops; empty keeps them in cropDirectory.
     */
    public String outputFolder = "";

    public static synchronized ImageCropManager getInstance() {
        if (instance == null) {
            instance = new ImageCropManager();
        }
        return instance;
    }
}
