package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * The app's preferences. The Application opens the SharedPreferences file and its editor into
 * preferences and editor before any screen starts; callers also read and write other keys there.
 */
public class PrefsManager {

    private static PrefsManager instance;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public Gson gson;

    public static synchronized PrefsManager getInstance() {
        if (instance == null) instance = new PrefsManager();
        return instance;
    }

    private void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    private void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    /** Writes the pending edits. */
    public void commit() { editor.apply(); }

    /** A purchase is active: no ads. */
    public boolean isPurchased() { return preferences.getBoolean("is_purchased", false); }

    public void setPurchased(boolean purchased) { putBoolean("is_purchased", purchased); }

    /** The user has the pro plan: locked content opens. */
    public boolean isPremium() { return preferences.getBoolean("is_premium", false); }

    public void setPremium(boolean premium) { putBoolean("is_premium", premium); }

    /** The last purchase as JSON, "" when none. */
    public String getPurchaseJson() { return preferences.getString("purchase_json", ""); }

    public void setPurchaseJson(String json) { putString("purchase_json", json); }

    /** Whether API answers may be served from the cache (set in the settings dialog). */
    public boolean isCacheEnabled() { return preferences.getBoolean("is_api_caching_enabled", true); }

    /** The brand profile as JSON (key "brand_data", written by the brand profile screen). */
    public String getBrandJson() { return preferences.getString("brand_data", ""); }

    /** The guest session token the server gave. */
    public String getSessionToken() { return preferences.getString("session_token", ""); }

    public void setSessionToken(String token) { putString("session_token", token); }

    /** The sample text the font picker shows. */
    public String getSampleText() { return preferences.getString("sample_text", ""); }

    public void setSampleText(String text) { putString("sample_text", text); }

    /** 0 until the editor first opens, then 1 for a fresh install and 2 for an update. */
    public int getFreshInstallState() { return preferences.getInt("is_fresh_app_install", 0); }

    /** The base URL of the resource and font files. */
    public String getServerUrl() { return preferences.getString("server_url", ""); }

    public void saveJson(String json) { putString("saved_json", json); }

    /** Ids of the catalogs unlocked by a reward, comma separated. */
    public String[] getUnlockedIds() {
        String ids = preferences.getString("unlocked_ids", "");
        return ids.isEmpty() ? new String[0] : ids.split(",");
    }

    public void unlockCatalog(String id) {
        LinkedHashSet<String> ids = new LinkedHashSet<>(Arrays.asList(getUnlockedIds()));
        ids.add(id);
        putString("unlocked_ids", String.join(",", ids));
    }
}
