package unnamed;

/**
 * Pixel size of the image file at path; -1 while a side is not read yet.
 */
public final class ImageSize {
    public String path;
    public int width;
    public int height;
}
