/*
 * Serves the guide's slide fragments from a list that addFragment fills; getItem and getCount both
 * read that same list, so the pager shows slides in the order they were added.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sollalix.business.flyers.ui.activity.UserGuideActivity;

import java.util.ArrayList;

/** The user guide's slides, in the order they are added. */
public final class GuidePagerAdapter extends FragmentStatePagerAdapter {
    public final UserGuideActivity activity;
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public GuidePagerAdapter(UserGuideActivity activity, FragmentManager fragmentManager) {
        // Only the page on screen is resumed; pages off screen stay at most started.
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    public static void addFragment(GuidePagerAdapter adapter, Fragment fragment) {
        adapter.fragments.add(fragment);
        // Tells the pager the count changed; without this call the new slide would not appear.
        adapter.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
