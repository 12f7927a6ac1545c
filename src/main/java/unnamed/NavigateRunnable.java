package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;
import com.sollalix.business.flyers.ui.activity.SplashActivity;
import com.sollalix.business.flyers.ui.activity.UserGuideActivity;

/**
 * Leaves the splash: on the first run (the user guide not yet seen, "is_first_time") to the user
 * guide, otherwise to the home screen. Mode 0 comes from a first login, mode 1 from a returning
 * user or a resume after the countdown ended.
 */
public final class NavigateRunnable implements Runnable {

    public final SplashActivity activity;
    public final int mode;

    public NavigateRunnable(SplashActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        SharedPreferences prefs = PrefsManager.getInstance().preferences;
        boolean firstRun = prefs.getBoolean("is_first_time", true);
        DebugLog.d("SplashActivity", "navigate mode " + mode + (firstRun ? " -> user guide" : " -> home"));
        Intent intent = new Intent(activity, firstRun ? UserGuideActivity.class : SollaLixMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
