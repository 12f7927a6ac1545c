/*
 * Handles a successful deleted-font response: each listed font with a file name has that file
 * removed from two places, its catalog folder under fontBaseUrl and the shared fontDirectory.
 * Afterwards it records the current UTC time in the font preferences, even when the list was null
 * or empty.
 */
package unnamed;

import com.android.volley.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The fonts the server removed since the last sync: their downloaded files are deleted, and the
 * time of this sync is kept as "ob_deleted_font_sync_time" for the next request.
 */
public final class DeletedFontSyncListener implements Response.Listener<DataResponse> {
    public final FontManager fontManager;

    public DeletedFontSyncListener(FontManager fontManager) {
        this.fontManager = fontManager;
    }

    @Override
    public void onResponse(DataResponse response) {
        if (response != null && response.getData() != null && response.getData().getFontList() != null) {
            for (FontItem font : response.getData().getFontList()) {
                // Skips entries without a file name, which would otherwise make each File name the
                // folder itself.
                if (font == null || font.getFontFile() == null || font.getFontFile().isEmpty()) {
                    continue;
                }
                new File(FontManager.fontBaseUrl + "/" + font.getCatalogId(), font.getFontFile()).delete();
                new File(FontManager.fontDirectory, font.getFontFile()).delete();
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // UTC keeps the stored stamp independent of the device's time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        PrefsStore prefs = PrefsStore.getFontInstance();
        if (prefs.editor != null) {
            prefs.editor.putString("ob_deleted_font_sync_time", format.format(new Date())).apply();
        }
    }
}
