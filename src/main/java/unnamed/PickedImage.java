package unnamed;

/**
 * An image chosen in a picker, copied into the app's storage: path, originalPath and filePath all
 * name that copy; size is its length in bytes.
 */
public class PickedImage {
    public String path;
    public String originalPath;
    public String filePath;
    public String thumbnailPath;
    public String fileName;
    public long size;
}
