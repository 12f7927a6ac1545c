package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

/**
 * The home screen's in-app update: checks the store for a newer version and runs the update flow,
 * immediate (appUpdateType 1) or flexible (0); -1 while none runs. The home resumes the flows in
 * onResume, finishes when an immediate update is refused, and unregisters the listener on destroy.
 */
public final class InAppUpdateConfig {
    public static final int REQUEST_CODE = 1701;
    public static InAppUpdateConfig instance;
    public int appUpdateType = -1;
    public AppUpdateManager appUpdateManager;
    public InstallStateListener installStateListener;
    public GoAheadListener goAheadListener;
    public Context context;

    public static InAppUpdateConfig getInstance() {
        if (instance == null) {
            instance = new InAppUpdateConfig();
        }
        return instance;
    }

    public static boolean canUpdate(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }

    public final void checkForUpdate() {
        if (!canUpdate(this.context)) {
            return;
        }
        try {
            this.appUpdateManager = AppUpdateManagerFactory.create(this.context);
            this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener(this, 1));
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
