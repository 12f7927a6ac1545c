/*
 * Saved state for a paging container that stores a current position and a nested parcelable state
 * on top of its base state. The parcel constructor and writeToParcel must use the same order: base
 * state, the position int, then the nested parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FragmentPagerSavedState extends SavedStateBase {
    public int position;
    public Parcelable savedState;
    public ClassLoader classLoader;

    public static final Parcelable.Creator<FragmentPagerSavedState> CREATOR = new ParcelableCreator(5);

    public FragmentPagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader falls back to this class's own loader, which is also kept in classLoader.
        ClassLoader loader = classLoader;
        if (loader == null) {
            loader = FragmentPagerSavedState.class.getClassLoader();
        }
        this.position = parcel.readInt();
        this.savedState = parcel.readParcelable(loader);
        this.classLoader = loader;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FragmentPager.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" position=");
        return TextUtils2.appendTail(sb, this.position, "}");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.savedState, i);
    }

    /**
     * Wraps a superstate for saving, with position starting at 0 and savedState at null until they
     * are set.
     */
    public FragmentPagerSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
