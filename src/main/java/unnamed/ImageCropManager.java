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
    public int shapeSubCategoryId;
    public int patternCategoryId;
    /**
     * The catalog the shape list opens.
     */
    public String catalogId = "";
    public String authToken = "";
    public String initialFilePath = "";
    public String homeAdId = "";
    public boolean adsHidden = false;
    public boolean useTransparentLoader = false;
    public boolean debugMode = false;
    public boolean cacheEnabled = true;

    public static synchronized ImageCropManager getInstance() {
        if (instance == null) {
            instance = new ImageCropManager();
        }
        return instance;
    }
}
