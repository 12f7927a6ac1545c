/*
 * Wraps an Android Bundle so it can travel through a Parcel. writeToParcel writes the bundle, and
 * the Parcel constructor reads it back and attaches the given class loader to it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable implements Parcelable {
    public static final Creator<BundleParcelable> CREATOR = new ParcelableCreator(2);
    public final Bundle bundle;

    public BundleParcelable(Parcel parcel, ClassLoader classLoader) {
        this.bundle = parcel.readBundle();
        // The loader is set only when both the loader and the read bundle are non-null, because
        // readBundle can yield null.
        if (!(classLoader == null || this.bundle == null)) {
            this.bundle.setClassLoader(classLoader);
        }
    }

    public BundleParcelable(Bundle bundle2) {
        this.bundle = bundle2;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeBundle(this.bundle);
    }
}
