/*
 * Finds child views by id, using the wrapped finder once it reports ready and otherwise calling
 * onFindViewById on the stored androidx.fragment.app.g.
 */
package unnamed;

import android.view.View;

public final class FragmentViewFinder extends ChildViewProvider {
    public final androidx.fragment.app.g fragment;
    public final ChildViewProvider finder;

    public FragmentViewFinder(androidx.fragment.app.g fragment, ChildViewProvider finder) {
        super();
        this.fragment = fragment;
        this.finder = finder;
    }

    @Override
    public final View getChildView(int id) {
        return this.finder.isReady() ? this.finder.getChildView(id) : this.fragment.onFindViewById(id);
    }

    @Override
    public final boolean isReady() {
        // True when either source can answer. isReady can therefore be true while getChildView
        // still routes to onFindViewById.
        boolean ready = this.finder.isReady() || this.fragment.onHasView() ? true : false;
        return ready;
    }
}
