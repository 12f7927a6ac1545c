/*
 * Registers a content provider under the "media" authority that keeps each inserted row's values
 * in a static map and keeps each row's bytes in a cache file, so that code writing through
 * MediaStore has somewhere to write during a test. install() has to run first in each test: it
 * mounts a primary emulated volume, empties the rows and registers the provider. insert numbers
 * rows from the map's size, update merges values into a known row, and openFile opens the cache
 * file named after the row's id. Queries, types and deletes return nothing and change nothing.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

/** Stands in for the system's media provider, which Robolectric lacks: keeps each inserted row and its written bytes. */
public final class MediaStandIn extends ContentProvider {
    /**
     * Keyed by row URI in insertion order and shared by every instance, so tests can read what was
     * inserted; install empties it for each test.
     */
    static final Map<Uri, ContentValues> rows = new LinkedHashMap<>();

    /** A device's shared storage for a test: its primary volume, mounted, and this provider behind MediaStore. */
    static void install() {
        // Adds a mounted primary volume on external storage, so code that looks for shared storage
        // before writing finds one.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("emulated", Environment.getExternalStorageDirectory(), "Internal storage",
                        UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        // Emptied before registration so that row ids start again at 1 in each test.
        rows.clear();
        Robolectric.setupContentProvider(MediaStandIn.class, "media");
    }

    /**
     * Maps a row URI to its bytes by the id parsed from it; for example, a row ending in /3 maps
     * to media_3 in the app's cache dir, and tests can read that file to see what was written.
     */
    static File bytes(Uri row) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "media_" + ContentUris.parseId(row));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The id is the row count plus one, so the first insert gets 1 and the second gets 2;
        // delete removes nothing, so within one test ids don't repeat.
        Uri row = ContentUris.withAppendedId(uri, rows.size() + 1);
        // Stores a copy, so later changes the caller makes to its own values don't reach the
        // stored row.
        rows.put(row, new ContentValues(values));
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] args) {
        // Only an exact row URI returned by insert matches, and the where clause and args are
        // ignored; any other URI gives 0 and changes nothing.
        if (!rows.containsKey(uri)) return 0;
        rows.get(uri).putAll(values);
        return 1;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        // The mode string is turned into open flags, so a write mode can create the row's file the
        // first time it is opened.
        return ParcelFileDescriptor.open(bytes(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String where, String[] args) {
        return 0;
    }
}
