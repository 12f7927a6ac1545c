package unnamed;

import android.database.Cursor;
import android.net.Uri;

/**
 * A query against a fonts content provider, released with close().
 */
public interface ProviderQuery {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
