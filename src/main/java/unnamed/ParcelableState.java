/*
 * Parcelable snapshot holding name lists, an array of androidx.fragment.app.b, a primary
 * navigation index and who string, and pending and saved entry lists. Instances are created
 * through the shared CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableState implements Parcelable {
    public ArrayList addedNames;
    public ArrayList activeNames;
    public androidx.fragment.app.b[] backStackStates;
    public int primaryNavIndex;
    public String primaryNavWho;
    public ArrayList removedNames;
    public ArrayList pendingStates;
    public ArrayList savedEntries;

    public static final Creator<ParcelableState> CREATOR = new ParcelableCreator(9);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: a reader must take the fields in this order. Name lists
        // go through writeStringList, so they must hold strings, while the typed array and lists
        // need Parcelable elements.
        dest.writeStringList(this.addedNames);
        dest.writeStringList(this.activeNames);
        dest.writeTypedArray(this.backStackStates, flags);
        dest.writeInt(this.primaryNavIndex);
        dest.writeString(this.primaryNavWho);
        dest.writeStringList(this.removedNames);
        dest.writeTypedList(this.pendingStates);
        dest.writeTypedList(this.savedEntries);
    }
}
