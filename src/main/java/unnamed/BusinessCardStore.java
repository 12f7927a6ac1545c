/*
 * Keeps business cards as JSON text in rows of a content provider, reached through the
 * ContentResolver taken from the Context at construction. insertJson adds a row stamped with
 * creation and update times. updateJson rewrites one row's JSON by id and refreshes only its
 * update time. loadRecentPage reads rows ten at a time, most recently updated first, and turns
 * each back into a BusinessCard through one lazily built Gson. The id it puts on each card is the
 * value updateJson later matches against the id column.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public final class BusinessCardStore {
    public final ContentResolver contentResolver;
    public Gson gson;

    /**
     * Builds the Gson instance at once so every later call reuses the same one.
     */
    public BusinessCardStore(Context context) {
        contentResolver = context.getContentResolver();
        getGson();
    }

    /**
     * Returns the new row's id, taken from the last path segment of the URI the provider hands
     * back. Returns "-1" when the resolver or URI is missing or the insert throws. A null returned
     * URI also ends in "-1", because calling getLastPathSegment on it throws inside the try.
     */
    public final String insertJson(String dataString) {
        Uri contentUri = BusinessCardContentProvider.CONTENT_URI;
        String lastPathSegment;
        ContentResolver contentResolver = this.contentResolver;
        if (contentResolver != null && contentUri != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("json_data", dataString);
                SimpleDateFormat simpleDateFormat = DatabaseUtils.dateFormat;
                // Both timestamps are set on insert, so a new card sorts by updated_time beside
                // edited ones.
                values.put("created_time", DatabaseUtils.dateFormat.format(new Date()));
                values.put("updated_time", DatabaseUtils.dateFormat.format(new Date()));
                Uri uri = contentResolver.insert(contentUri, values);
                Objects.toString(uri);
                uri.getLastPathSegment();
                lastPathSegment = uri.getLastPathSegment();
            } catch (Throwable th) {
                th.printStackTrace();
                return "-1";
            }
        } else {
            lastPathSegment = "-1";
        }
        return lastPathSegment;
    }

    /**
     * Creates the Gson on first use. serializeSpecialFloatingPointValues lets NaN and infinite
     * float or double fields be written out instead of making Gson throw.
     */
    public final Gson getGson() {
        Gson gson = this.gson;
        if (gson == null) {
            gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
            this.gson = gson;
        }
        return gson;
    }

    /**
     * start is a row offset, not a page number: start 20 returns rows 21 to 30 in updated_time
     * descending order. Returns an empty list when the resolver or URI is missing, the cursor is
     * null or there are no rows.
     */
    public final ArrayList loadRecentPage(int start) {
        ArrayList<BusinessCard> arrayList = new ArrayList<>();
        Uri contentUri = BusinessCardContentProvider.CONTENT_URI;
        ContentResolver contentResolver = this.contentResolver;
        if (contentResolver != null && contentUri != null) {
            // The LIMIT and OFFSET clause is appended to the sort order string, because query
            // takes no separate limit argument.
            Cursor query = contentResolver.query(contentUri, null, null, null, "updated_time DESC LIMIT 10 OFFSET " + start);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        do {
                            // Rows whose JSON parses to null are skipped. The id column is stored
                            // on the card so a later updateJson can rewrite this same row.
                            BusinessCard businessCard = getGson().fromJson(query.getString(query.getColumnIndexOrThrow("json_data")), BusinessCard.class);
                            if (businessCard != null) {
                                businessCard.setReEdit_Id(query.getInt(query.getColumnIndexOrThrow("id")));
                                ArrayList<BusinessCard> arrayList1 = new ArrayList<>();
                                BusinessCard businessCard1 = getGson().fromJson(query.getString(query.getColumnIndexOrThrow("json_data")), BusinessCard.class);
                                if (businessCard1 != null) {
                                    arrayList1.add(businessCard1);
                                }
                                arrayList.add(businessCard);
                            }
                        } while (query.moveToNext());
                    }
                } catch (Throwable th) {
                    // Any failure while reading ends the loop; the cards already parsed are still
                    // returned.
                    th.printStackTrace();
                } finally {
                    // Closes the cursor whether or not reading failed.
                    query.close();
                }
            }
        }
        return arrayList;
    }

    /**
     * item is the row id held in the id column. created_time is left unchanged. The call returns
     * quietly when the URI or resolver is missing, and observers of CONTENT_URI are notified only
     * after a real update.
     */
    public final void updateJson(int item, String data) {
        Uri contentUri = BusinessCardContentProvider.CONTENT_URI;
        if (contentUri == null) {
            return;
        }
        ContentResolver contentResolver = this.contentResolver;
        if (contentResolver == null) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("json_data", data);
        SimpleDateFormat simpleDateFormat = DatabaseUtils.dateFormat;
        contentValues.put("updated_time", DatabaseUtils.dateFormat.format(new Date()));
        contentResolver.update(contentUri, contentValues, "id =?", new String[]{String.valueOf(item)});
        contentResolver.notifyChange(contentUri, null);
    }
}
