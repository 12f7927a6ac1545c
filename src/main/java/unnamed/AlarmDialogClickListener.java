package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

/**
 * The settings screen's exact-alarm dialog buttons: 0 "not now" and 1 close dismiss it, 2 "allow"
 * opens the system page that grants exact alarms to this app, then dismisses it.
 */
public final class AlarmDialogClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int action;

    public AlarmDialogClickListener(SettingsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        SettingsFragment fragment = this.fragment;
        if (this.action == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && AppUtils2.isContextAlive(fragment.baseActivity)) {
            try {
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                intent.setData(Uri.parse("package:" + fragment.baseActivity.getPackageName()));
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
    }
}
