/*
 * Supplies a ViewPager with fragments and tab titles taken from one of two host activity types,
 * chosen by the constructor that ran. Type 0 reads the first activity's fragmentList and
 * categoryList, and type 1 reads the second's catalogFragments and catalogList. The page count
 * comes from the title list, so the fragment list must hold at least that many entries. While
 * pages are alive, instantiateItem and destroyItem keep fragmentCache mapping positions to
 * fragments, and setPrimaryItem records the page in front.
 */
package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sollalix.business.flyers.ui.activity.BusinessCardMainActivity;
import com.sollalix.business.flyers.ui.logomaker.BusinessCardMainActivity1;

public final class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The last fragment given to setPrimaryItem; it is null until the pager first shows a page.
     */
    public Fragment currentFragment;
    /**
     * Set to 0 or 1 by the constructor; every switch treats any value other than 0 as 1.
     */
    public final int type;
    public final BaseActivity host;
    /**
     * Holds only pages that are currently instantiated, because destroyItem removes them, so a
     * lookup for a destroyed page returns null.
     */
    public final SparseArray fragmentCache = new SparseArray();

    public CategoryPagerAdapter(BusinessCardMainActivity activity, FragmentManager fm) {
        super(fm);
        this.type = 0;
        this.host = activity;
    }

    public CategoryPagerAdapter(BusinessCardMainActivity1 activity, FragmentManager fm) {
        super(fm);
        this.type = 1;
        this.host = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        // The cast of host is correct only because type always matches the constructor that stored
        // it.
        switch (this.type) {
            case 0:
                return (Fragment) ((BusinessCardMainActivity) this.host).fragmentList.get(position);
            default:
                return (Fragment) ((BusinessCardMainActivity1) this.host).catalogFragments.get(position);
        }
    }

    @Override
    public final int getCount() {
        switch (this.type) {
            case 0:
                return ((BusinessCardMainActivity) this.host).categoryList.size();
            default:
                return ((BusinessCardMainActivity1) this.host).catalogList.size();
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (this.type) {
            case 0:
                return ((Category) ((BusinessCardMainActivity) this.host).categoryList.get(position)).getCategoryName();
            default:
                return ((Catalog) ((BusinessCardMainActivity1) this.host).catalogList.get(position)).getName();
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        switch (this.type) {
            case 0:
                // The base class may hand back a fragment it already holds instead of calling
                // getItem, so caching its return value keeps the map pointing at the attached
                // fragment.
                Fragment f = (Fragment) super.instantiateItem(container, position);
                this.fragmentCache.put(position, f);
                return f;
            default:
                Fragment created = (Fragment) super.instantiateItem(container, position);
                this.fragmentCache.put(position, created);
                return created;
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
        switch (this.type) {
            case 0:
                this.fragmentCache.remove(position);
                super.destroyItem(container, position, obj);
                return;
            default:
                this.fragmentCache.remove(position);
                super.destroyItem(container, position, obj);
                return;
        }
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        switch (this.type) {
            case 0:
                if (this.currentFragment != object) {
                    this.currentFragment = (Fragment) object;
                }
                super.setPrimaryItem(container, position, object);
                return;
            default:
                if (this.currentFragment != object) {
                    this.currentFragment = (Fragment) object;
                }
                super.setPrimaryItem(container, position, object);
                return;
        }
    }
}
