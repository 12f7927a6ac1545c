package unnamed;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.sollalix.business.flyers.ui.SollaLixApplication;
import com.sollalix.business.flyers.ui.activity.SplashActivity;

/**
 * Start-up work run on a background thread, by kind: 14 (splash) creates the app's storage folder
 * for the designs and their assets, 6 starts the mobile ads SDK for the ad manager.
 */
public final class InitTask implements Runnable {

    public final int kind;
    public final SplashActivity splash;
    public final AdManager adManager;
    public final Context context;

    public InitTask(SplashActivity splash, int kind) {
        this.kind = kind;
        this.splash = splash;
        this.adManager = null;
        this.context = splash;
    }

    public InitTask(int kind, AdManager adManager, Context context) {
        this.kind = kind;
        this.splash = null;
        this.adManager = adManager;
        this.context = context;
    }

    @Override
    public void run() {
        if (kind == 6) {
            DebugLog.d("aA", "initMobileSDK: initialize --> ");
            MobileAds.initialize(context);
        } else {
            DebugLog.d("SplashActivity", "storage folder " + AssetUtils2.getStorageDirectory(splash, SollaLixApplication.appNameNoSpaces));
        }
    }
}
