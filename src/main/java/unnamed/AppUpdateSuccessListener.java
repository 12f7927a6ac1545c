/*
 * Acts on the Play Core update info for the stage chosen by kind, working on the shared
 * InAppUpdateConfig. It may pick the update type, register an InstallStateListener for a flexible
 * update, start the update flow with REQUEST_CODE, or complete a downloaded update. Nothing runs
 * when the config has no AppUpdateManager or canUpdate rejects its context.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * The store's answer about an update. Kind 1: first check, starts an immediate update when allowed
 * and of high priority, else a flexible one. Kind 2: resumes an immediate update left running.
 * Kind 3: installs a flexible update that finished downloading.
 */
public final class AppUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final InAppUpdateConfig config;
    public final int kind;

    public AppUpdateSuccessListener(InAppUpdateConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        InAppUpdateConfig config = this.config;
        if (config.appUpdateManager == null || !InAppUpdateConfig.canUpdate(config.context)) {
            return;
        }
        try {
            switch (this.kind) {
                case 1:
                    if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) {
                        return;
                    }
                    // Play update priorities run from 0 to 5, so only 4 and 5 force the immediate
                    // flow. A priority-3 update with both types allowed takes the flexible path.
                    if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) && info.updatePriority() >= 4) {
                        config.appUpdateType = AppUpdateType.IMMEDIATE;
                    } else if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        config.appUpdateType = AppUpdateType.FLEXIBLE;
                        // Only the flexible path registers a listener, because that update
                        // downloads while the app keeps running.
                        config.installStateListener = new InstallStateListener(config);
                        config.appUpdateManager.registerListener(config.installStateListener);
                    } else {
                        return;
                    }
                    Log.e("ObInAppUpdateConfgMngr", "startUpdateFlow: appUpdateType " + config.appUpdateType);
                    // The cast requires config.context to be an Activity. The flow's result comes
                    // back to that activity under REQUEST_CODE.
                    config.appUpdateManager.startUpdateFlowForResult(info, config.appUpdateType, (Activity) config.context, InAppUpdateConfig.REQUEST_CODE);
                    break;
                case 2:
                    // An immediate update already in progress is reopened so the user cannot go
                    // back to a half-updated app.
                    if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        config.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, (Activity) config.context, InAppUpdateConfig.REQUEST_CODE);
                    }
                    break;
                default:
                    // completeUpdate restarts the app into the new version, so it is called only
                    // once the download has finished.
                    if (info.installStatus() == InstallStatus.DOWNLOADED) {
                        config.appUpdateManager.completeUpdate();
                    }
                    break;
            }
        }
        catch (IntentSender.SendIntentException exception) {
            // A failure to send the flow's intent is only printed; nothing retries it.
            exception.printStackTrace();
        }
    }
}
