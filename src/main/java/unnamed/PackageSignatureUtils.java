/*
 * Thin static wrappers over Android package-signing APIs for signers, signing history, the long
 * version code and certificate checks. SigningInfo, getLongVersionCode and hasSigningCertificate
 * exist only from API 28, so callers must check the SDK level first.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

public abstract class PackageSignatureUtils {
    public static Signature[] getApkSigners(SigningInfo info) {
        return info.getApkContentsSigners();
    }

    public static long getVersionCode(PackageInfo info) {
        return info.getLongVersionCode();
    }

    public static Signature[] getSigningHistory(SigningInfo info) {
        return info.getSigningCertificateHistory();
    }

    public static boolean hasMultipleSigners(SigningInfo info) {
        return info.hasMultipleSigners();
    }

    /**
     * type is a PackageManager certificate type constant, such as CERT_INPUT_SHA256 when
     * certificate is a digest.
     */
    public static boolean hasSigningCertificate(
        PackageManager packageManager, String packageName, byte[] certificate, int type) {
        return packageManager.hasSigningCertificate(packageName, certificate, type);
    }
}
