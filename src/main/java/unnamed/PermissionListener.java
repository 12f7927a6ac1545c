/*
 * Dexter multi-permission listener for BackgroundPickFragment. When the check finishes, it opens
 * the gallery for pickMode 0 or the camera for pickMode 1. It shows the settings dialog when a
 * permission is permanently denied. Any other pickMode opens nothing.
 */
package unnamed;

import android.os.Build;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class PermissionListener implements MultiplePermissionsListener {

    public final int type;
    public final BackgroundPickFragment owner;

    public PermissionListener(BackgroundPickFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List list, PermissionToken token) {
        // Continues the request without showing any rationale.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        switch (type) {
            case 0:
                // For type 0 on Android 13 and later, only the CAMERA grant is checked, even when
                // the gallery is opened. The settings dialog is offered only if CAMERA is not
                // granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (AppUtils2.isContextAlive(owner.activity)) {
                        // 0 is PackageManager.PERMISSION_GRANTED.
                        if (ContextColors.checkSelfPermission(owner.activity, "android.permission.CAMERA") == 0) {
                            int mode = owner.pickMode;
                            if (mode != 0) {
                                if (mode == 1) {
                                    owner.openCamera();
                                }
                            } else {
                                owner.openGallery();
                            }
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            BackgroundPickFragment.showSettingsDialog(this.owner);
                        }
                    }
                } else {
                    // On older releases and for other types, every requested permission must be
                    // granted before anything opens.
                    if (report.areAllPermissionsGranted()) {
                        int mode = owner.pickMode;
                        if (mode != 0) {
                            if (mode == 1) {
                                owner.openCamera();
                            }
                        } else {
                            owner.openGallery();
                        }
                    }

                    if (report.isAnyPermissionPermanentlyDenied()) {
                        BackgroundPickFragment.showSettingsDialog(this.owner);
                    }
                }
                return;
            default:
                if (report.areAllPermissionsGranted()) {
                    int mode = owner.pickMode;
                    if (mode != 0) {
                        if (mode == 1) {
                            owner.openCamera();
                        }
                    } else {
                        owner.openGallery();
                    }
                }

                if (report.isAnyPermissionPermanentlyDenied()) {
                    BackgroundPickFragment.showSettingsDialog(this.owner);
                }
                return;
        }
    }
}
