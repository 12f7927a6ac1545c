package unnamed;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/** Installs a flexible update once it has downloaded. */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final InAppUpdateConfig config;

    public InstallStateListener(InAppUpdateConfig config) {
        this.config = config;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED && this.config.appUpdateManager != null) {
            this.config.appUpdateManager.completeUpdate();
        }
    }
}
