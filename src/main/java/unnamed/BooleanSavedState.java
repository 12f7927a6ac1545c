/*
 * Carries one boolean through a view's state save and restore. The parcel constructor reads it as
 * a byte right after the superclass state, and writeToParcel writes it in that same position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class BooleanSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<BooleanSavedState> CREATOR = new SavedStateCreator(2);
    public boolean enabled;

    public BooleanSavedState(Parcel parcel) {
        super(parcel);
        // Any nonzero byte reads as true, and writeToParcel writes only 1 or 0.
        this.enabled = parcel.readByte() != 0;
    }

    public BooleanSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeByte(this.enabled ? (byte) 1 : 0);
    }
}
