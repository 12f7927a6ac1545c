package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The catalogs the user has unlocked (by reward or purchase), as kept in the app's preferences.
 */
public final class CatalogRepository {
    public final Activity activity;

    public CatalogRepository(Activity activity) {
        this.activity = activity;
    }

    public static ArrayList<Integer> getPurchasedCatalogIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (String id : PrefsManager.getInstance().getUnlockedIds()) {
            try {
                ids.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ids;
    }
}
