package unnamed;

import android.content.SharedPreferences;

/**
 * The preference files of the in-house ads and of the font picker. The Application opens each
 * file into preferences and editor before they are used.
 */
public final class PrefsStore {

    private static final PrefsStore ADS = new PrefsStore();
    private static final PrefsStore FONT = new PrefsStore();

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public static PrefsStore getAdsInstance() { return ADS; }

    public static PrefsStore getFontInstance() { return FONT; }

    /** The font picker's file. */
    public static PrefsStore getInstance() { return FONT; }

    private void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    /** The font list (families and their fonts) as JSON. */
    public String getFontJson() { return preferences.getString("font_json", ""); }

    public String getFontsJson() { return getFontJson(); }

    public String getFontData() { return getFontJson(); }

    public void saveFontData(String json) { putString("font_json", json); }

    public void setFontListJson(String json) { saveFontData(json); }

    /** The last font API answer. */
    public String getCachedJson() { return preferences.getString("font_cached_json", ""); }

    public void setCachedJson(String json) { putString("font_cached_json", json); }

    public void saveCachedJson(String json) { setCachedJson(json); }

    /** The font families fetched at start (ob_font_json.json): the font list the picker shows. */
    public void updateLabel(String label) { saveFontData(label); }

    /** Set when the user added a font, so the lists reload. */
    public void setFontsChanged(boolean changed) {
        editor.putBoolean("is_fonts_changed", changed);
        editor.apply();
    }
}
