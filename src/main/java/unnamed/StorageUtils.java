/*
 * Holds the external storage root path, read once when the class is initialised, and a logging
 * tag.
 */
package unnamed;

import android.os.Environment;

public abstract class StorageUtils {
    public static final String EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory().toString();
    public static final String TAG = "ObCShapeFileUtils";

}
