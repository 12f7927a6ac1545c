/*
 * Reacts to a dialog button: every button first dismisses the dialog, and only the positive one,
 * while the activity is still valid, opens the system settings page for this app, started for a
 * result under the activity's request code.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * "Need Permissions" dialog of the shape-crop editor: the positive button opens the app's settings page.
 */
public final class ShapePermissionDialogListener implements ButtonClickListener {
    public final ObCShapeMainActivity activity;

    public ShapePermissionDialogListener(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClicked(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (i == DialogInterface.BUTTON_POSITIVE && AppUtils2.isActivityValid(activity)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI points the settings screen at this app's own entry.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, ObCShapeMainActivity.requestCode);
        }
    }
}
