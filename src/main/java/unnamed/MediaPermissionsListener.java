/*
 * Routes Dexter multi-permission results back to one of five host screens, chosen by kind, with
 * target cast to that screen's class. When a rationale is due, every kind continues the request
 * without showing an explanation of its own, and kind 1 also tells its editor the permission is
 * missing. When results arrive, each kind runs its granted action and, if any permission is
 * permanently denied and the host is still alive, offers a settings dialog. A target of the wrong
 * class for its kind fails with ClassCastException when its branch casts it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Build;
import android.util.Log;

import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.sollalix.business.flyers.ui.activity.EditActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.List;

public final class MediaPermissionsListener implements MultiplePermissionsListener {

    /**
     * 0 BrandProfileActivity, 1 EditActivity, 2 MyArtFragment, 3 EditorFragment, 4
     * ObCShapeMainActivity.
     */
    public final int kind;
    /**
     * Host screen instance; its runtime class must match kind.
     */
    public final Object target;

    public MediaPermissionsListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public final void onPermissionRationaleShouldBeShown(List list, PermissionToken permissionToken) {
        switch (this.kind) {
            case 0:
                permissionToken.continuePermissionRequest();
                return;
            case 1:
                // Kind 1 reports not-granted already at the rationale step, so its editor can get
                // onPermissionNotGranted twice: here and again in onPermissionsChecked if the
                // permission is still denied.
                permissionToken.continuePermissionRequest();
                ((EditActivity) this.target).onPermissionNotGranted();
                return;
            case 2:
                permissionToken.continuePermissionRequest();
                return;
            case 3:
                permissionToken.continuePermissionRequest();
                return;
            case 4:
                permissionToken.continuePermissionRequest();
                return;
            default:
                permissionToken.continuePermissionRequest();
                return;
        }
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        Object obj = this.target;
        // Kinds outside 0 to 4 match no case and do nothing here.
        switch (this.kind) {
            case 0:
                // Granting and permanent denial are checked separately, so a report with a
                // permanent denial skips the picker and only offers the settings dialog.
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    ((BrandProfileActivity) obj).openImagePicker();
                }
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    final BrandProfileActivity brandActivity = (BrandProfileActivity) obj;
                    // getClass() here acts only as a null check on the cast target.
                    brandActivity.getClass();
                    if (AppUtils2.isContextAlive(brandActivity)) {
                        // Kinds 0 to 2 use the same dialog text; only the listener wired to its
                        // buttons differs per host.
                        DialogBuilder dialogBuilder = DialogFactory.create("Need Permissions", "This app needs permission to use this feature. You can grant them in app settings.", "GOTO SETTINGS", "Cancel");
                        dialogBuilder.listener = new BrandProfileImageHandler(brandActivity);
                        DialogBuilder.show(dialogBuilder, brandActivity);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Unlike the other kinds, this editor is told explicitly when not every permission
                // was granted.
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    ((EditActivity) obj).onPermissionsGranted();
                } else {
                    ((EditActivity) obj).onPermissionNotGranted();
                }
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    final EditActivity editActivity = (EditActivity) obj;
                    editActivity.getClass();
                    if (AppUtils2.isContextAlive(editActivity)) {
                        DialogBuilder dialogBuilder = DialogFactory.create("Need Permissions", "This app needs permission to use this feature. You can grant them in app settings.", "GOTO SETTINGS", "Cancel");
                        dialogBuilder.listener = new TypedHolder(editActivity, 10);
                        DialogBuilder.show(dialogBuilder, editActivity);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                boolean areAllPermissionsGranted = multiplePermissionsReport.areAllPermissionsGranted();
                final MyArtFragment myArtFragment = (MyArtFragment) obj;
                if (areAllPermissionsGranted) {
                    myArtFragment.onPermissionsGranted();
                }
                // Fragment hosts are checked through their activity field rather than the fragment
                // itself.
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied() && AppUtils2.isContextAlive(myArtFragment.activity)) {
                    DialogBuilder dialogBuilder = DialogFactory.create("Need Permissions", "This app needs permission to use this feature. You can grant them in app settings.", "GOTO SETTINGS", "Cancel");
                    dialogBuilder.listener = new TypedHolder2(myArtFragment, 28);
                    DialogBuilder.show(dialogBuilder, myArtFragment.activity);
                    return;
                }
                return;
            case 3:
                // From API 33 only the camera permission decides.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    final EditorFragment editorFragment = (EditorFragment) obj;
                    // A dead activity skips both the camera options and the settings dialog.
                    if (AppUtils2.isContextAlive(editorFragment.activity)) {
                        // Only CAMERA is read back from the system, and 0 is PERMISSION_GRANTED,
                        // so the camera options open even if the report holds other denials.
                        if (ContextColors.checkSelfPermission(editorFragment.activity, "android.permission.CAMERA") == 0) {
                            editorFragment.showCameraOptions();
                            return;
                        } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            EditorFragment.showPermissionSettingsDialog(editorFragment);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                } else if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    ((EditorFragment) obj).applyTemplateChanges();
                }
                // Below API 33, applyTemplateChanges runs only when everything was granted, and a
                // permanent denial opens the shared settings dialog with no liveness check here.
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    EditorFragment.showPermissionSettingsDialog((EditorFragment) obj);
                    return;
                }
                return;
            case 4:
                // Priority 4 is Log.INFO.
                Log.println(4, "com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity", "onPermissionsChecked: ");
                boolean allGranted = multiplePermissionsReport.areAllPermissionsGranted();
                ObCShapeMainActivity obCShapeMainActivity = (ObCShapeMainActivity) obj;
                if (allGranted) {
                    // Resumes the action stored in pendingAction before the permission request
                    // started.
                    obCShapeMainActivity.continueWithPermission(obCShapeMainActivity.pendingAction);
                }
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    obCShapeMainActivity.getClass();
                    // The dialog is built before the validity check and is simply dropped if the
                    // activity is no longer valid.
                    ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Need Permissions", "This app needs permission to use this feature. You can grant them in app settings.", "GOTO SETTINGS", "Cancel");
                    confirmDialog.listener = new ShapePermissionDialogListener(obCShapeMainActivity);
                    if (AppUtils2.isActivityValid(obCShapeMainActivity)) {
                        Dialog dialog = confirmDialog.buildDialog(obCShapeMainActivity);
                        // buildDialog can return null, and that case is logged instead of shown.
                        if (dialog != null) {
                            dialog.show();
                            return;
                        } else {
                            AppLog.e("BaseDialogFragment", "show: dialog getting null.");
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
