/*
 * Small file helpers: directory creation, existence checks, quiet closing, and a channel-based
 * copy of one file to another path. It also gives the absolute path of the app's private files
 * directory from the held Context. copyFile relies on closeQuietly to release both streams whether
 * or not the transfer succeeded.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileStorage {

    public final Context context;

    public FileStorage(Context context) {
        this.context = context;
    }

    /**
     * Missing parent directories are created too; an existing path, even a plain file, only logs a
     * warning.
     */
    public static void createDirectory(String path) {
        File dirs = new File(path);

        if (!dirs.exists()) {
            dirs.mkdirs();
        } else {
            Log.w("Storage", "Directory '" + path + "' already exists");
        }
    }

    public static boolean pathExists(String path) {
        return new File(path).exists();
    }

    /**
     * Same check as pathExists, so a directory also counts as existing.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns false without touching the destination when the source is missing or is a directory;
     * an existing destination is truncated and overwritten.
     */
    public static boolean copyFile(String srcDir, String destDir) {
        boolean isFileCopied = false;
        File src = new File(srcDir);

        if (!src.isFile()) {
            return false;
        }

        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(new File(destDir));
            inChannel = inStream.getChannel();
            outChannel = outStream.getChannel();
            inChannel.transferTo(0L, inChannel.size(), outChannel);
            isFileCopied = true;
        } catch (Exception e) {
            Log.e("Storage", "Failed copy", e);
        } finally {
            closeQuietly(inStream);
            closeQuietly(outStream);
        }
        return isFileCopied;
    }

    public final String getFilesDirPath() {
        return context.getFilesDir().getAbsolutePath();
    }
}
