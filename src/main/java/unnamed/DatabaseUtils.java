package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Looks up rows of the design store; dateFormat writes its created and updated times. */
public final class DatabaseUtils {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public ContentResolver contentResolver;

    public DatabaseUtils() {
    }

    public DatabaseUtils(Context context) {
        contentResolver = context.getContentResolver();
    }

    /** Whether the table of uri has a row with this id. */
    public boolean exists(Uri uri, long id) {
        if (contentResolver == null || uri == null) return false;
        try (Cursor cursor = contentResolver.query(uri, new String[]{"id"}, "id = ?", new String[]{String.valueOf(id)}, null)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }
}
