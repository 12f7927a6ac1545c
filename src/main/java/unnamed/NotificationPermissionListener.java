/*
 * Stores the outcome of the home screen's notification permission request and, when it was
 * granted, chains to the alarm permission step. Dexter calls onPermissionsChecked once the system
 * prompt is answered. The result goes through the shared PrefsManager editor, and the dialog is
 * shown through the host.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;

import java.util.List;

/**
 * Answer to the home screen's notification permission request: the granted state is stored as
 * "open_notification" (what the settings toggle shows) and, once granted, the exact-alarm
 * permission dialog follows.
 */
public final class NotificationPermissionListener implements MultiplePermissionsListener {
    public final SollaLixMainActivity host;
    public final Activity activity;

    public NotificationPermissionListener(SollaLixMainActivity host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // This is true only when every requested permission was granted, so a single denial stores
        // false.
        boolean granted = report.areAllPermissionsGranted();
        PrefsManager prefs = PrefsManager.getInstance();
        ((SharedPreferences.Editor) prefs.editor).putBoolean("open_notification", granted);
        ((SharedPreferences.Editor) prefs.editor).apply();
        // The answer can arrive after the screen has gone away, so the dialog is shown only when
        // AppUtils2.isActivityValid accepts the activity.
        if (granted && AppUtils2.isActivityValid(this.activity)) {
            this.host.showAlarmPermissionDialog();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing without showing an explanation lets the system prompt appear straight away.
        token.continuePermissionRequest();
    }
}
