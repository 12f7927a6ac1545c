/*
 * Feeds a ViewPager the five home tabs: getItem builds each tab's fragment when the pager asks for
 * it, and TITLES gives both the tab names and the page count. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and setPrimaryItem
 * records that page in currentFragment.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The home screen's five tabs: Bundle, Template, Create, MyDesign, Settings. currentFragment is the
 * page shown now; the home hands card clicks to it.
 */
public final class DashboardPagerAdapter extends FragmentPagerAdapter {
    public static final String[] TITLES = new String[]{"Bundle", "Template", "Create", "MyDesign", "Settings"};
    public Fragment currentFragment;

    public DashboardPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SampleBundleImgListFragment();
            case 1:
                return new TemplateListFragment();
            case 2:
                return new CreateTabFragment();
            case 3:
                return new MyDesignImageListFragment();
            // Any position past 3, which in practice is only 4, gives the settings tab.
            default:
                return new SettingsFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (this.currentFragment != object) {
            this.currentFragment = (Fragment) object;
        }
        // The base adapter still runs on every call, resuming the new page and pausing the old
        // one.
        super.setPrimaryItem(container, position, object);
    }
}
