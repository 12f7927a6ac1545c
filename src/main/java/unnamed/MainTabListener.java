/*
 * Updates the main activity's header and tab styling as tabs change. Selecting a tab turns its
 * label black and, for positions 0 to 3, sets the tab bar view from the activity's hideTabBar flag
 * and shows the header variant for that position. Position 4 collapses the app bar and hides the
 * header, the extra layout, the action button and the tab bar. Unselecting a tab turns its label
 * gray and restores its plain icon. All state lives in the activity's view fields, which are read
 * again on each event.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.core.view.ViewCompat;

public final class MainTabListener implements TabLayout.OnTabSelectedListener {
    /**
     * Source of every view this listener toggles; any of them may be null, so each branch checks
     * before touching them.
     */
    public final SollaLixMainActivity activity;

    public MainTabListener(SollaLixMainActivity activity) {
        this.activity = activity;
    }

    // Hides the tab bar view while the activity's hide flag is set, shows it otherwise.
    public final void syncTabBarVisibility() {
        // Does nothing while tabBarView is null.
        SollaLixMainActivity activity = this.activity;
        View v = activity.tabBarView;
        if (v != null) {
            if (activity.hideTabBar) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab leaves all views as they are.
        String str = SollaLixMainActivity.TAG;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String str = SollaLixMainActivity.TAG;
        tab.getPosition();
        View customView = tab.getCustomView();
        // Tabs without a custom view get no color or icon change at all.
        if (customView == null) {
            return;
        }
        // Each custom view must contain a TextView with id tab, or setTextColor throws
        // NullPointerException.
        TextView textView = customView.findViewById(R.id.tab);
        SollaLixMainActivity activity = this.activity;
        textView.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.color_Black));
        int position = tab.getPosition();
        if (position == 0) {
            syncTabBarVisibility();
            AppBarLayout appBarLayout = activity.appBarLayout;
            // All six views must be non-null or nothing changes, including the icon. Position 0
            // shows bundleHeader and hides templateHeader.
            if (appBarLayout != null && activity.headerLayout != null && activity.bundleHeader != null && activity.templateHeader != null && activity.extraLayout != null && activity.actionButton != null) {
                ViewCompat.setElevation(appBarLayout, 0.0f);
                activity.headerLayout.setVisibility(View.VISIBLE);
                activity.bundleHeader.setVisibility(View.VISIBLE);
                activity.templateHeader.setVisibility(View.GONE);
                activity.extraLayout.setVisibility(View.GONE);
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.actionButton.setClickable(true);
                // The drawable goes in the top slot (left, top, right, bottom order), so the icon
                // sits above the label.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bundle_color, 0, 0);
                return;
            }
            return;
        }
        if (position == 1) {
            syncTabBarVisibility();
            AppBarLayout appBarLayout = activity.appBarLayout;
            // Mirrors position 0 with the two headers swapped: templateHeader is shown and
            // bundleHeader hidden.
            if (appBarLayout != null && activity.headerLayout != null && activity.bundleHeader != null && activity.templateHeader != null && activity.extraLayout != null && activity.actionButton != null) {
                ViewCompat.setElevation(appBarLayout, 0.0f);
                activity.headerLayout.setVisibility(View.VISIBLE);
                activity.templateHeader.setVisibility(View.VISIBLE);
                activity.bundleHeader.setVisibility(View.GONE);
                activity.extraLayout.setVisibility(View.GONE);
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.actionButton.setClickable(true);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_template_color, 0, 0);
            }
        } else if (position == 2) {
            syncTabBarVisibility();
            AppBarLayout appBarLayout = activity.appBarLayout;
            // Positions 2 and 3 hide the whole headerLayout and set the app bar elevation to 1
            // pixel instead of 0. They check only four views, so bundleHeader and templateHeader
            // keep their previous visibility.
            if (appBarLayout != null && activity.headerLayout != null && activity.extraLayout != null && activity.actionButton != null) {
                ViewCompat.setElevation(appBarLayout, 1.0f);
                activity.headerLayout.setVisibility(View.GONE);
                activity.extraLayout.setVisibility(View.GONE);
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.actionButton.setClickable(true);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_create_color, 0, 0);
            }
        } else if (position == 3) {
            syncTabBarVisibility();
            AppBarLayout appBarLayout = activity.appBarLayout;
            if (appBarLayout != null && activity.headerLayout != null && activity.extraLayout != null && activity.actionButton != null) {
                ViewCompat.setElevation(appBarLayout, 1.0f);
                activity.headerLayout.setVisibility(View.GONE);
                activity.extraLayout.setVisibility(View.GONE);
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.actionButton.setClickable(true);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_mydesign_color, 0, 0);
            }
        } else if (position == 4) {
            // Position 4 skips syncTabBarVisibility and hides tabBarView whatever hideTabBar
            // holds. It also makes the action button unclickable as well as hiding it.
            AppBarLayout appBarLayout = activity.appBarLayout;
            if (appBarLayout != null && activity.headerLayout != null && activity.extraLayout != null && activity.actionButton != null) {
                // Collapses the app bar before the header content is hidden.
                appBarLayout.setExpanded(false);
                ViewCompat.setElevation(activity.appBarLayout, 1.0f);
                activity.headerLayout.setVisibility(View.GONE);
                activity.extraLayout.setVisibility(View.GONE);
                activity.actionButton.setVisibility(View.GONE);
                activity.actionButton.setClickable(false);
                View view = activity.tabBarView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_setting_color, 0, 0);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        String str = SollaLixMainActivity.TAG;
        // A null tab is ignored.
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView == null) {
                return;
            }
            TextView textView = customView.findViewById(R.id.tab);
            // Every unselected tab with a custom view turns gray; positions outside 0 to 4 keep
            // their current icon.
            textView.setTextColor(this.activity.getApplicationContext().getResources().getColor(R.color.gray));
            int position = tab.getPosition();
            if (position == 0) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bundle, 0, 0);
                return;
            }
            if (position == 1) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_template, 0, 0);
            } else if (position == 2) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_create_new, 0, 0);
            } else if (position == 3) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_mydesign, 0, 0);
            } else if (position == 4) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_settings, 0, 0);
            }
        }
    }
}
