package unnamed;

/**
 * Whether the shape-crop images are set up; the Application turns it on after the crop manager.
 */
public final class ImageSettings {
    private static ImageSettings instance;
    public boolean enabled;

    public static ImageSettings getInstance() {
        if (instance == null) {
            instance = new ImageSettings();
        }
        return instance;
    }
}
