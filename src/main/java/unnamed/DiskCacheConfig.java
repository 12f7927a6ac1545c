/*
 * Holds a context, an int mode and a folder string, and derives paths and version text from them.
 * The two-argument constructor sets folderName to the image cache folder, and getCacheDirectory
 * resolves it under the cache or files directory. The shared instance from getInstance has no
 * context, so context must be set on it before any context-reading method is called.
 * getCountryCode reuses folderName as a lazily filled slot for a country code.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.io.File;

public final class DiskCacheConfig {
    public static DiskCacheConfig instance;
    /**
     * Selects the directory branch: 1 uses the context's cache directory, and any other value uses
     * a cache folder under the files directory.
     */
    public final int cacheType;
    public Context context;
    public String folderName;

    public DiskCacheConfig(Context context, int i) {
        this.cacheType = i;
        this.context = context;
        this.folderName = "image_manager_disk_cache";
    }

    public DiskCacheConfig() {
        this.cacheType = 0;
    }

    /**
     * Creates the shared instance on the first call, with cacheType 0, no context and an empty
     * folderName, which getCountryCode treats as not yet filled.
     */
    public static DiskCacheConfig getInstance() {
        if (instance == null) {
            DiskCacheConfig diskCacheConfig = new DiskCacheConfig();
            diskCacheConfig.folderName = "";
            instance = diskCacheConfig;
        }
        return instance;
    }

    public final Integer getVersionCode() {
        try {
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Joins versionName and versionCode with a dot: versionName 2.1 and versionCode 45 give
     * 2.1.45, and a null versionName prints as null.
     */
    public final String getVersionTag() {
        StringBuilder sb = new StringBuilder();
        try {
            String str = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
            return sb.append(str).append(".").append(getVersionCode().toString()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public final File getCacheDirectory() {
        switch (this.cacheType) {
            case 1:
                File cacheDir = this.context.getCacheDir();
                if (cacheDir == null) {
                    return null;
                }
                String str = this.folderName;
                // A null folderName returns the cache directory itself; with the default folder
                // name the result is cacheDir/image_manager_disk_cache.
                return str != null ? new File(cacheDir, str) : cacheDir;
            default:
                // Built from the files directory path plus /cache, so a files path P gives
                // P/cache, with the folder name then placed beneath it.
                File file = new File(this.context.getFilesDir().getAbsolutePath() + "/cache");
                String str2 = this.folderName;
                return str2 != null ? new File(file, str2) : file;
        }
    }

    // Falls back from the network country to the locale country, then to an empty string.
    public final String getCountryCode() {
        // Computes only when folderName is null or empty; any other value is returned as is,
        // including the image cache folder name set by the two-argument constructor.
        String current = this.folderName;
        if (current == null || current.isEmpty()) {
            if (AppUtils2.isContextAlive(this.context)) {
                // The network country is stored at once and kept unless it is null or blank. The
                // locale country is the next choice, and if that is blank too the result is an
                // empty string, which is worked out again on the next call.
                String networkCountryIso = ((TelephonyManager) this.context.getSystemService("phone")).getNetworkCountryIso();
                this.folderName = networkCountryIso;
                if (networkCountryIso == null || networkCountryIso.trim().length() == 0) {
                    String country = this.context.getResources().getConfiguration().locale.getCountry();
                    this.folderName = country;
                    if (country == null || country.trim().length() == 0) {
                        this.folderName = "";
                    }
                }
            } else {
                this.folderName = "";
            }
        }
        return this.folderName;
    }
}
