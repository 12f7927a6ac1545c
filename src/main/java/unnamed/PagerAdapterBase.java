/*
 * Base for pager adapters. Subclasses supply the page count, page creation and removal, and view
 * matching, while the lifecycle hooks default to no-ops and state saving defaults to null. A data
 * change is sent first to a single directly held observer, then to every observer registered on
 * the shared DataSetObservable.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapterBase {
  public final DataSetObservable observable = new DataSetObservable();
  /**
   * A single slot: setDataSetObserver replaces any previous observer, and passing null detaches
   * it.
   */
  public DataSetObserver observer;

  public void finishUpdate() {
    // Do nothing.
  }

  public CharSequence getPageTitle(int i) {
    return null;
  }

  public void restoreState(Parcelable parcelable, ClassLoader loader) {
  }

  /**
   * A null return means no pager state is saved, and the default restoreState ignores its input to
   * match.
   */
  public Parcelable saveState() {
    return null;
  }

  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    // Do nothing.
  }

  public void startUpdate(ViewGroup viewgroup) {
    // Do nothing.
  }

  /**
   * The observer is read under the same lock that setDataSetObserver writes it under, so another
   * thread's latest assignment is seen. The observable is notified after the lock is released.
   */
  public final void notifyDataSetChanged() {
    synchronized (this) {
      DataSetObserver observer = this.observer;
      if (observer != null) {
        observer.onChanged();
      }
    }
    observable.notifyChanged();
  }
  public final void setDataSetObserver(PagerObserver observer) {
    synchronized (this) {
      this.observer = observer;
    }
  }

  public abstract void destroyItem(ViewGroup container, int position, Object object);

  public abstract int getCount();

  public abstract Object instantiateItem(ViewGroup container, int position);

  public abstract boolean isViewFromObject(View view, Object object);
}
