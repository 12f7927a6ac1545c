package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Paths of the app's image files: the file:// form, plain paths, extensions and the save folders. */
public final class AssetUtils2 {

    private static final String FILE_SCHEME = "file://";

    /** The public pictures folder, under which the saved designs get the app's folder. */
    public static final String baseDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();

    /** The plain path of a file:// URL (other strings unchanged). */
    public static String normalizePath(String path) {
        return path != null && path.startsWith(FILE_SCHEME) ? path.substring(FILE_SCHEME.length()) : path;
    }

    /** The file:// URL of a local path (URLs unchanged). */
    public static String toFileUri(String path) {
        if (path == null || path.isEmpty() || path.contains("://")) return path;
        return FILE_SCHEME + path;
    }

    public static String resolveUrl(String path) { return toFileUri(path); }

    public static String resolvePath(String path) { return toFileUri(path); }

    public static String toUriString(String path) { return toFileUri(path); }

    public static String toAssetUrl(String path) { return toFileUri(path); }

    public static String toUri(String path) { return toFileUri(path); }

    /** The text after the last dot of the file name, as written; "" when there is none. */
    public static String getExtension(String path) {
        if (path == null) return "";
        String name = new File(normalizePath(path)).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileExtension(String path) { return getExtension(path); }

    public static void deleteFile(String path) {
        if (path == null || path.isEmpty()) return;
        File file = new File(normalizePath(path));
        if (file.exists() && !file.delete()) Log.e("AssetUtils2", "deleteFile failed: " + file);
    }

    /** The app's own folder of this name in its files directory, created when missing. */
    public static String getStorageDirectory(Activity activity, String folder) {
        File dir = new File(activity.getFilesDir(), folder);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Writes the bitmap as name.png/.jpg/.webp into the app folder; its path, or "" on failure. */
    public static String saveBitmapToCache(Activity activity, Bitmap bitmap, String folder, String name,
                                           Bitmap.CompressFormat format) {
        if (bitmap == null || activity == null) return "";
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File file = new File(getStorageDirectory(activity, folder), name + ext);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("AssetUtils2", "saveBitmapToCache: " + e.getMessage());
            return "";
        }
    }
}
