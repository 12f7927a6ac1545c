package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Starts the app's usage reporting. The app has no analytics library: its events go to Firebase
 * Crashlytics as breadcrumbs and keys, sent with any crash report.
 */
public final class AnalyticsInitializer {
    public static Context context;

    public static void initialize(Context context) {
        AnalyticsInitializer.context = context.getApplicationContext();
    }

    /** Records the app start with the installed version. */
    public static void start() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        try {
            crashlytics.setCustomKey("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            crashlytics.recordException(e);
        }
        crashlytics.log("app start");
    }
}
