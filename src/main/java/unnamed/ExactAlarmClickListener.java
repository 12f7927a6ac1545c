/*
 * Handles a click on one of the main activity's alarm-dialog buttons. Action 0 first sends the
 * user to the system screen that grants exact-alarm scheduling for this app. Action 1 and every
 * other value skip that step and only close the activity's alarmDialog field when it is set. Both
 * the action code and the activity are fixed when the listener is built.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;

/**
 * Shared click handler for the buttons of the home's exact-alarm dialog (alarmDialog), with action choosing the behavior.
 * Every path ends by dismissing the dialog if it exists.
 */
public final class ExactAlarmClickListener implements View.OnClickListener {
    public final int action;
    public final SollaLixMainActivity activity;

    public ExactAlarmClickListener(SollaLixMainActivity sollaLixMainActivity, int i) {
        this.action = i;
        this.activity = sollaLixMainActivity;
    }

    @Override
    public final void onClick(View view) {
        SollaLixMainActivity sollaLixMainActivity = this.activity;
        switch (this.action) {
            case 0:
                String tag = SollaLixMainActivity.TAG;
                sollaLixMainActivity.getClass();
                // The settings screen opens only while the activity context is still usable
                // according to AppUtils2, and only on Android 12 (API S) or later, where this
                // settings action exists. Otherwise the click just closes the dialog.
                if (AppUtils2.isContextAlive(sollaLixMainActivity)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                            // The package: URI points the settings screen at this app's own entry
                            // rather than a general list.
                            intent.setData(Uri.parse("package:" + sollaLixMainActivity.getPackageName()));
                            sollaLixMainActivity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }
                AlertDialog progressDialog2 = sollaLixMainActivity.alarmDialog;
                if (progressDialog2 != null) {
                    progressDialog2.dismiss();
                    return;
                }
                return;
            case 1:
                AlertDialog progressDialog22 = sollaLixMainActivity.alarmDialog;
                if (progressDialog22 != null) {
                    progressDialog22.dismiss();
                    return;
                }
                return;
            default:
                AlertDialog progressDialog23 = sollaLixMainActivity.alarmDialog;
                if (progressDialog23 != null) {
                    progressDialog23.dismiss();
                    return;
                }
                return;
        }
    }
}
