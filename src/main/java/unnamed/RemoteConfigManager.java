package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Holds the app's FirebaseRemoteConfig, set up by the Application with its defaults.
 */
public final class RemoteConfigManager {
    public static RemoteConfigManager instance;
    public FirebaseRemoteConfig remoteConfig;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }
}
