/*
 * Stroke (outline) editor panel whose behaviour depends on orientation. In portrait, onCreateView
 * finds a ViewPager and a TabLayout, and onViewCreated fills the pager with Off, Style, Color,
 * Size and Opacity pages, each given strokeTarget. In landscape it finds five buttons, and each
 * click adds a new property fragment to the activity's R.id.layoutTextFragment container through
 * showFragment. refreshChildFragments runs whenever the fragment becomes visible. It picks the tab
 * from ColorSelection.preferSecondTab and asks every loaded property fragment, found by its
 * class-name tag or as the adapter's current page, to redraw its values.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.NonSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Main fragment for adjusting text stroke (outline) properties.
 * Hosts sub-fragments for stroke style, size, color and opacity.
 */
public class StrokeFragment extends BaseFragment implements View.OnClickListener {
    public static final int PAGE_FIRST = 0;

    public final int initialMode = 1;
    public int currentTab = 0;

    /**
     * Each child stroke fragment gets this reference when it is created, so it must be set before
     * onViewCreated or before a button click. Click handling casts it to EditorFragment, which throws
     * ClassCastException if it is not one.
     */
    public EditorCallback strokeTarget;
    public ImageView cancelButton;
    /**
     * The five buttons are looked up only when orientation is not portrait, so they stay null in
     * portrait.
     */
    public LinearLayoutCompat strokeOffButton;
    public LinearLayoutCompat strokeStyleButton;
    public LinearLayoutCompat strokeSizeButton;
    public LinearLayoutCompat strokeColorButton;
    public LinearLayoutCompat strokeOpacityButton;
    /**
     * tabLayout and viewPager are looked up only in portrait (orientation 1), so they stay null in
     * landscape.
     */
    public TabLayout tabLayout;
    public NonSwipeableViewPager viewPager;
    /**
     * Created in onAttach and replaced in portrait by onViewCreated. refreshChildFragments reads
     * currentFragment from whichever instance is set last.
     */
    public TextPagerAdapter pagerAdapter;

    public StrokeFragment() {
    }

    // ---------------------------------------------------------------
    // Tab selection helper
    // ---------------------------------------------------------------

    /**
     * Programmatically select a tab by position.
     */
    public final void selectTab(int tabIndex) {
        // Does nothing when there is no tab layout (landscape) or the index has no tab.
        if (tabLayout == null || tabLayout.getTabAt(tabIndex) == null) return;

        // Index 1 moves to the second tab only from the first tab, and any other index that has a
        // tab selects the first tab. Example: selectTab(1) while on tab 3 leaves tab 3 selected,
        // and selectTab(4) selects tab 0.
        if (tabIndex == 1) {
            if (tabLayout.getSelectedTabPosition() == 0) {
                tabLayout.getTabAt(1).select();
            }
        } else {
            tabLayout.getTabAt(0).select();
        }
    }

    // ---------------------------------------------------------------
    // Refresh current view
    // ---------------------------------------------------------------

    /**
     * Refresh the active properties tab. Checks which child fragments are
     * currently loaded and calls their refresh/update methods.
     */
    public final void refreshChildFragments() {
        try {
            // Returns early when the activity is gone, because the support fragment manager used
            // below comes from it.
            if (!AppUtils2.isContextAlive(getActivity())) {
                return;
            }

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Read once here, before selectTab can change the page, and used for all four property
            // checks.
            Fragment adapterCurrent = (pagerAdapter != null) ? pagerAdapter.currentFragment : null;

            // The preferred tab is applied again on every refresh. When the first tab is chosen,
            // popNestedFragments also trims the back stack, which only happens in landscape.
            if (ColorSelection.preferSecondTab) {
                selectTab(1);
            } else {
                selectTab(0);
                popNestedFragments();
            }

            // Stroke color fragment
            BackgroundColorFragment colorFrag = (BackgroundColorFragment) fragmentManager
                    .findFragmentByTag(BackgroundColorFragment.class.getName());
            // showFragment tags each fragment with its class name, so these lookups find the
            // copies added in landscape. The adapter checks after each lookup cover the portrait
            // page.
            if (colorFrag != null) {
                try {
                    colorFrag.scrollToSelectedColor();
                } catch (Throwable t) {
                    try { t.printStackTrace(); } catch (Throwable t2) { t2.printStackTrace(); }
                }
            } else {
                // With no color fragment showing, the back stack is trimmed again, which again
                // only happens in landscape.
                popNestedFragments();
            }
            if (pagerAdapter != null && adapterCurrent != null && adapterCurrent instanceof BackgroundColorFragment) {
                try {
                    ((BackgroundColorFragment) adapterCurrent).scrollToSelectedColor();
                } catch (Throwable t) {
                    try { t.printStackTrace(); } catch (Throwable t2) { t2.printStackTrace(); }
                }
            }

            // Stroke opacity fragment
            Fragment opacityFrag = fragmentManager.findFragmentByTag(StrokeOpacityFragment.class.getName());
            if (opacityFrag != null) {
                ((StrokeOpacityFragment) opacityFrag).refresh();
            }
            if (pagerAdapter != null && adapterCurrent != null && adapterCurrent instanceof StrokeOpacityFragment) {
                ((StrokeOpacityFragment) adapterCurrent).refresh();
            }

            // Stroke size fragment
            Fragment sizeFrag = fragmentManager.findFragmentByTag(StrokeSizeFragment.class.getName());
            // Each property type has its own redraw method: scrollToSelectedColor, refresh,
            // updateValueDisplay or refreshView.
            if (sizeFrag != null) {
                ((StrokeSizeFragment) sizeFrag).updateValueDisplay();
            }
            if (pagerAdapter != null && adapterCurrent != null && adapterCurrent instanceof StrokeSizeFragment) {
                ((StrokeSizeFragment) adapterCurrent).updateValueDisplay();
            }

            // Stroke style fragment
            Fragment styleFrag = fragmentManager.findFragmentByTag(StrokeStyleFragment.class.getName());
            if (styleFrag != null) {
                ((StrokeStyleFragment) styleFrag).refreshView();
            }
            if (pagerAdapter != null && adapterCurrent != null && adapterCurrent instanceof StrokeStyleFragment) {
                ((StrokeStyleFragment) adapterCurrent).refreshView();
            }
        } catch (Throwable t) {
            // Any failure in the refresh is printed and swallowed, so setUserVisibleHint never
            // sees an exception from it.
            t.printStackTrace();
        }
    }

    // ---------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The adapter is built on the child fragment manager, so its pages belong to this fragment
        // and not to the activity's manager.
        pagerAdapter = new TextPagerAdapter(this, getChildFragmentManager());
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel: {
                // Portrait (orientation 1): instead of popping, hide the second container of the
                // text editor, found by its class-name tag in the activity's manager.
                if (isAdded() && getResources().getConfiguration().orientation == 1) {
                    if (!AppUtils2.isContextAlive(getActivity())) {
                        return;
                    }
                    Fragment textFragment = getActivity().getSupportFragmentManager()
                            .findFragmentByTag(TextEditFragment.class.getName());
                    if (textFragment != null && textFragment instanceof TextEditFragment) {
                        TextEditFragment textEditFrag = (TextEditFragment) textFragment;
                        try {
                            if (textEditFrag.secondFragmentContainer != null &&
                                    AppUtils2.isContextAlive(textEditFrag.baseActivity)) {
                                textEditFrag.secondFragmentContainer.setVisibility(View.GONE);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    return;
                }
                // Landscape: close the top property fragment by popping the parent back stack
                // once. With an empty stack nothing is popped.
                try {
                    FragmentManager fm = getFragmentManager();
                    int backStackCount = (fm != null) ? fm.getBackStackEntryCount() : 0;
                    if (fm != null && backStackCount > 0) {
                        fm.popBackStack();
                    } else {
                        backStackCount = getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return;
            }

            case R.id.btnStrokeColor: {
                // Each press builds a new fragment and adds it on top. Earlier ones stay on the
                // back stack until they are popped, so repeated presses stack copies.
                BackgroundColorFragment colorFragment = new BackgroundColorFragment();
                colorFragment.callback = StrokeFragment.this.strokeTarget;
                colorFragment.setArguments(null);
                StrokeFragment.this.showFragment(colorFragment);
                // Opening any stroke property also switches the stroke on.
                if (StrokeFragment.this.strokeTarget != null) {
                    ((EditorFragment) StrokeFragment.this.strokeTarget).setStrokeEnabled(true);
                }
                return;
            }

            case R.id.btnStrokeOff: {
                // Off only disables the stroke and opens no fragment.
                if (StrokeFragment.this.strokeTarget != null) {
                    ((EditorFragment) StrokeFragment.this.strokeTarget).setStrokeEnabled(false);
                }
                return;
            }

            case R.id.btnStrokeOpacity: {
                StrokeOpacityFragment opacityFragment = new StrokeOpacityFragment();
                opacityFragment.listener = StrokeFragment.this.strokeTarget;
                opacityFragment.setArguments(null);
                StrokeFragment.this.showFragment(opacityFragment);
                if (StrokeFragment.this.strokeTarget != null) {
                    ((EditorFragment) StrokeFragment.this.strokeTarget).setStrokeEnabled(true);
                }
                return;
            }

            case R.id.btnStrokeSize: {
                StrokeSizeFragment sizeFragment = new StrokeSizeFragment();
                sizeFragment.listener = StrokeFragment.this.strokeTarget;
                sizeFragment.setArguments(null);
                StrokeFragment.this.showFragment(sizeFragment);
                if (StrokeFragment.this.strokeTarget != null) {
                    ((EditorFragment) StrokeFragment.this.strokeTarget).setStrokeEnabled(true);
                }
                return;
            }

            case R.id.btnStrokeStyle: {
                StrokeStyleFragment styleFragment = new StrokeStyleFragment();
                styleFragment.listener = StrokeFragment.this.strokeTarget;
                styleFragment.setArguments(null);
                StrokeFragment.this.showFragment(styleFragment);
                if (StrokeFragment.this.strokeTarget != null) {
                    ((EditorFragment) StrokeFragment.this.strokeTarget).setStrokeEnabled(true);
                }
                break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views looked up depend on orientation: portrait uses the pager and tabs, landscape
        // uses the five property buttons.
        View root = inflater.inflate(R.layout.stroke_main_fragment, container, false);

        if (getResources().getConfiguration().orientation == 1) {
            viewPager = root.findViewById(R.id.viewpager);
            cancelButton = root.findViewById(R.id.btnCancel);
            tabLayout = root.findViewById(R.id.tabLayout);
            TextView loadingView = root.findViewById(R.id.loadingIndicator);
        } else {
            cancelButton = root.findViewById(R.id.btnCancel);
            strokeOffButton = root.findViewById(R.id.btnStrokeOff);
            strokeStyleButton = root.findViewById(R.id.btnStrokeStyle);
            strokeSizeButton = root.findViewById(R.id.btnStrokeSize);
            strokeColorButton = root.findViewById(R.id.btnStrokeColor);
            strokeOpacityButton = root.findViewById(R.id.btnStrokeOpacity);
        }

        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cancel is looked up in both orientations, so it gets its listener before the orientation
        // split.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }

        if (getResources().getConfiguration().orientation == 1) {
            // Replaces the adapter from onAttach, so each new view starts with an empty page list
            // before the five pages are added.
            pagerAdapter = new TextPagerAdapter(this, getChildFragmentManager());
            try {
                if (tabLayout != null && viewPager != null) {
                    // Page order sets the tab positions: Off 0, Style 1, Color 2, Size 3, Opacity
                    // 4. selectTab(1) therefore means the Style tab.
                    StrokeOffFragment offFragment = new StrokeOffFragment();
                    offFragment.listener = strokeTarget;
                    pagerAdapter.addPage(offFragment, "Off");

                    StrokeStyleFragment styleFragment = new StrokeStyleFragment();
                    styleFragment.listener = strokeTarget;
                    pagerAdapter.addPage(styleFragment, "Style");

                    BackgroundColorFragment colorFragment = new BackgroundColorFragment();
                    colorFragment.callback = strokeTarget;
                    pagerAdapter.addPage(colorFragment, "Color");

                    StrokeSizeFragment sizeFragment = new StrokeSizeFragment();
                    sizeFragment.listener = strokeTarget;
                    pagerAdapter.addPage(sizeFragment, "Size");

                    StrokeOpacityFragment opacityFragment = new StrokeOpacityFragment();
                    opacityFragment.listener = strokeTarget;
                    pagerAdapter.addPage(opacityFragment, "Opacity");

                    // Runs after the pages are added and before the adapter is attached, so
                    // fragments the child manager already holds get the same target as the new
                    // pages.
                    assignTargetToChildPages();

                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);

                    // The same preference rule as refreshChildFragments picks the first tab shown.
                    if (ColorSelection.preferSecondTab) {
                        selectTab(1);
                    } else {
                        selectTab(0);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                // The page coming on screen shows the stroke values, which another page may have changed.
                @Override
                public void onPageSelected(int position) {
                    // Uses the fragment the child manager actually holds for this page's class,
                    // not the instance from getItem, and skips it until its view exists.
                    Fragment page = findChildPage(pagerAdapter.getItem(position).getClass());
                    if (page == null || page.getView() == null) {
                        return;
                    }
                    if (page instanceof BackgroundColorFragment) {
                        ((BackgroundColorFragment) page).scrollToSelectedColor();
                    } else if (page instanceof StrokeOpacityFragment) {
                        ((StrokeOpacityFragment) page).refresh();
                    } else if (page instanceof StrokeSizeFragment) {
                        ((StrokeSizeFragment) page).updateValueDisplay();
                    } else if (page instanceof StrokeStyleFragment) {
                        ((StrokeStyleFragment) page).refreshView();
                    }
                }
            });

            if (tabLayout != null) {
                // Linking the tabs to the pager makes a tab tap turn the page.
                tabLayout.setupWithViewPager(viewPager);
            }
        } else {
            // Landscape only: these buttons exist only in this branch, and onClick routes each one
            // to its property fragment.
            strokeOffButton.setOnClickListener(this);
            strokeStyleButton.setOnClickListener(this);
            strokeSizeButton.setOnClickListener(this);
            strokeColorButton.setOnClickListener(this);
            strokeOpacityButton.setOnClickListener(this);
        }
    }

    /**
     * Matches the exact class, so a subclass of the page type is not found. Returns the first
     * match in the child manager's list, or null.
     */
    private Fragment findChildPage(Class<?> pageClass) {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.getClass() == pageClass) {
                return f;
            }
        }
        return null;
    }

    /**
     * Each stroke page type gets strokeTarget through its own field. The color page uses callback
     * and the rest use listener.
     */
    private void assignTargetToChildPages() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof StrokeOffFragment) {
                ((StrokeOffFragment) f).listener = strokeTarget;
            } else if (f instanceof StrokeStyleFragment) {
                ((StrokeStyleFragment) f).listener = strokeTarget;
            } else if (f instanceof BackgroundColorFragment) {
                ((BackgroundColorFragment) f).callback = strokeTarget;
            } else if (f instanceof StrokeSizeFragment) {
                ((StrokeSizeFragment) f).listener = strokeTarget;
            } else if (f instanceof StrokeOpacityFragment) {
                ((StrokeOpacityFragment) f).listener = strokeTarget;
            }
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            refreshChildFragments();
        }
    }

    /**
     * Adds the given stroke property fragment to the text fragment container
     * and puts it on the back stack.
     * @param fragment the fragment to show
     */
    public final void showFragment(BaseFragment fragment) {
        // Nothing is added once the activity is gone.
        if (!AppUtils2.isContextAlive(getActivity())) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // The class name is used both as the back-stack entry name and as the tag, and
        // refreshChildFragments finds these fragments by that tag.
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.add(R.id.layoutTextFragment, fragment, fragment.getClass().getName());
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, but the change is lost if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * In landscape, pops the parent back stack once it holds more than two
     * entries; no-op in portrait.
     */
    public final void popNestedFragments() {
        // Orientation 2 is landscape. Example: with three entries on the parent stack, one pop
        // leaves two, and with two or fewer entries nothing is popped.
        if (getResources().getConfiguration().orientation == 2) {
            try {
                FragmentManager fm = getFragmentManager();
                int entryCount = (fm != null) ? fm.getBackStackEntryCount() : 0;
                if (fm != null && entryCount > 2) {
                    fm.getBackStackEntryCount();
                    fm.popBackStack();
                } else {
                    entryCount = getChildFragmentManager().getBackStackEntryCount();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
