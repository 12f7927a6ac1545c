/*
 * Parcelable snapshot of index range, tag ids, item ids, an item list and three flags. It writes
 * the start and end indices first. Then each count is written, followed by its int array only when
 * that count is positive. The three flags follow as ints, and the list is written last. Anything
 * reading this state back must use the same order and skip an array whose count is zero or less.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class SavedState implements Parcelable {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(17);
    public int startIndex;
    public int endIndex;
    public int tagCount;
    public int[] tagIds;
    public int itemCount;
    public int[] itemIds;
    public List items;
    public boolean isLocked;
    public boolean isVisible;
    public boolean isEnabled;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.startIndex);
        parcel.writeInt(this.endIndex);
        parcel.writeInt(this.tagCount);
        // When tagCount is positive, tagIds must be non-null and its length is what gets written.
        // A count of zero writes no array.
        if (this.tagCount > 0) {
            parcel.writeIntArray(this.tagIds);
        }
        parcel.writeInt(this.itemCount);
        if (this.itemCount > 0) {
            parcel.writeIntArray(this.itemIds);
        }
        // Booleans are stored as 1 or 0.
        parcel.writeInt(this.isLocked ? 1 : 0);
        parcel.writeInt(this.isVisible ? 1 : 0);
        parcel.writeInt(this.isEnabled ? 1 : 0);
        parcel.writeList(this.items);
    }
}
