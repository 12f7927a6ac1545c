/*
 * Shows the splash screen, which either stops the app on a rooted device or starts the app's setup
 * while a countdown fills the progress bar. onCreate checks root status first; on a rooted device
 * it shows a closing dialog and returns before any other work starts. Otherwise it starts InitTask
 * on a background thread, shows the version tag and starts a SplashCountdownTimer whose bar size
 * depends on the "is_login" preference. onPause and onResume toggle canNavigate, and onResume
 * posts NavigateRunnable once countdownFinished is set.
 */
package com.sollalix.business.flyers.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.MainActivity.activity;
import com.sollalix.business.flyers.R;
import com.google.firebase.crashlytics.internal.common.CommonUtils;

import unnamed.AppUtils2;
import unnamed.DialogBuilder;
import unnamed.DiskCacheConfig;
import unnamed.PrefsManager;
import unnamed.BaseActivity;
import unnamed.CacheManager;
import unnamed.DialogFactory;
import unnamed.InitTask;
import unnamed.SplashCountdownTimer;
import unnamed.NavigateRunnable;

public class SplashActivity extends BaseActivity implements View.OnClickListener
{
    public static final int MODE_DEFAULT = 0;
    /** The countdown has ended; navigation waits for the screen to be resumed. */
    public boolean countdownFinished = false;
    /**
     * Starts true, is cleared by onPause and is set again by onResume only when the device is not
     * rooted.
     */
    public boolean canNavigate = true;
    /**
     * Set only in onCreate, and only while the activity is still valid. While true it skips all
     * setup and blocks navigation in onResume.
     */
    public boolean isRooted = false;

    @Override
    public void onClick(View view)
    {

    }

    @Override
    public final void onCreate(Bundle instance)
    {
        activity.Init(this);
        super.onCreate(instance);
        setContentView(R.layout.activity_splash);

        TextView loadingCounter = findViewById(R.id.loadingCounter);
        ProgressBar loadingBar = findViewById(R.id.horizontal_progress);
        TextView appVersion = findViewById(R.id.appVersion);

        // If the activity is not valid, no root check runs, isRooted stays false and normal setup
        // continues.
        if (AppUtils2.isActivityValid(this))
            isRooted = CommonUtils.isRooted();
        if (isRooted)
        {
            // Both the normal path and the failure path return, so on a rooted device neither the
            // init thread nor the countdown timer is ever started. A failure to build or show the
            // dialog is only printed.
            try
            {
                DialogBuilder alertDialogFragment =
                        DialogFactory.create(getString(R.string.closing_title),
                                getString(R.string.closing_msg),
                                getString(R.string.root_dialog_exit_app), "");
                alertDialogFragment.listener = new CacheManager(8);
                DialogBuilder.show(alertDialogFragment, this);
                return;
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
                return;
            }
        }
        // Runs in parallel with the countdown started below, so setup work and the progress bar
        // advance independently.
        new Thread(new InitTask(this, 0x0E)).start();
        appVersion.setText(DiskCacheConfig.getInstance().getVersionTag());
        boolean login = PrefsManager.getInstance().preferences.getBoolean("is_login", false);
        // Logged-in users get a 4-step bar (SplashCountdownTimer mode 0). Everyone else gets 9 steps
        // (mode 1).
        if (login)
        {
            loadingBar.setMax(4);
            new SplashCountdownTimer(this, loadingBar, loadingCounter, 0).start();
            return;
        }
        loadingBar.setMax(9);
        new SplashCountdownTimer(this, loadingBar, loadingCounter, 1).start();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Reset so that a stale rooted state does not outlive the activity.
        isRooted = false;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        canNavigate = false;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // On a rooted device, canNavigate is left unchanged and no pending navigation is posted.
        if (!isRooted)
        {
            canNavigate = true;
            if (countdownFinished)
                new Handler().post(new NavigateRunnable(this, 1));
        }
    }

}
