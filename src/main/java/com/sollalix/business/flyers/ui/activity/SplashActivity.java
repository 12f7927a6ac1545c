package com.sollalix.business.flyers.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.MainActivity.activity;
import com.sollalix.business.flyers.R;
import com.google.firebase.crashlytics.internal.common.CommonUtils;

import unnamed.ActivityUtils;
import unnamed.AlertDialogFragment;
import unnamed.AppContextManager;
import unnamed.AppPrefs;
import unnamed.BaseActivity;
import unnamed.CacheManager;
import unnamed.CountdownThread;
import unnamed.DialogFactory;
import unnamed.InitTask;
import unnamed.NavigateRunnable;

/**
 * Splash screen. On a rooted device it stops at a closing dialog. Otherwise it starts background
 * init and a progress countdown whose length depends on the login state.
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener
{
    public static final int MODE_DEFAULT = 0;
    public boolean pendingNavigation = false;
    public boolean resumed = true;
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

        // The root check runs only while the activity is alive, and isRooted stays false
        // otherwise, so a dead activity takes the normal startup path.
        if (ActivityUtils.isActivityAlive(this))
            isRooted = CommonUtils.isRooted();
        if (isRooted)
        {
            try
            {
                AlertDialogFragment alertDialogFragment =
                        DialogFactory.createAlertDialog(getString(R.string.closing_title),
                                getString(R.string.closing_msg),
                                getString(R.string.root_dialog_exit_app), "");
                alertDialogFragment.listener = new CacheManager(8);
                AlertDialogFragment.showDialog(alertDialogFragment, this);
                // Returning here means neither InitTask nor the countdown starts on a rooted
                // device.
                return;
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
                // If the dialog cannot be shown, startup still stops here instead of continuing.
                return;
            }
        }
        new Thread(new InitTask(this, 0x0E)).start();
        appVersion.setText(AppContextManager.getInstance().getVersionName());
        boolean login = ((SharedPreferences) AppPrefs.getInstance().preferences).getBoolean("is_login", false);
        // Logged-in users get a 4-step bar (CountdownThread mode 0). Everyone else gets 9 steps
        // (mode 1).
        if (login)
        {
            loadingBar.setMax(4);
            new CountdownThread(this, loadingBar, loadingCounter, 0).start();
            return;
        }
        loadingBar.setMax(9);
        new CountdownThread(this, loadingBar, loadingCounter, 1).start();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        isRooted = false;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        resumed = false;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // On a rooted device, resumed is left unchanged and no pending navigation is posted.
        if (!isRooted)
        {
            resumed = true;
            // Navigation that was deferred while paused is posted instead of run inline, so it
            // runs after onResume returns.
            if (pendingNavigation)
                new Handler().post(new NavigateRunnable(this, 1));
        }
    }

}
