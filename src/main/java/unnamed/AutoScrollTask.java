/*
 * A Runnable posted on the main activity's handler; the mode given at construction fixes what each
 * run does.
 */
package unnamed;

import androidx.viewpager.widget.PagerAdapter;

import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;

/**
 * Mode 0 advances the banner pager and reposts itself every 5000 ms. Any other mode only clears
 * backPressedOnce (the "press back again" window).
 */
public final class AutoScrollTask implements Runnable {
    public final SollaLixMainActivity activity;
    public final int mode;

    public AutoScrollTask(SollaLixMainActivity activity,int mode) {
        this.mode=mode;
        this.activity=activity;
    }


    @Override
    public void run() {
        switch (mode){
            case 0:
                // Auto scroll
                if (activity.dashboardPager != null &&
                        activity.handler != null) {

                    PagerAdapter bannerAdapter = activity.dashboardPager.getAdapter();

                    if (bannerAdapter != null && activity.dashboardPager != null) {
                        // The index wraps to 0 once it reaches the adapter count; otherwise it is
                        // one past the pager's current item. With 3 pages, current item 1 gives 2,
                        // and current item 2 gives 3, so the next run wraps to 0.
                        if (activity.selectedTab >= bannerAdapter.getCount()) {
                            activity.selectedTab = 0;
                        } else {
                            activity.selectedTab = activity.dashboardPager.getCurrentItem() + 1;
                        }
                    }
                    activity.dashboardPager.setCurrentItem(activity.selectedTab);
                    // Reposting this same instance keeps the loop going; it stops on a run where
                    // the pager or handler is null.
                    activity.handler.postDelayed(this, 5000);
                }
                break;
            default:
                activity.backPressedOnce = false;
                break;
        }
    }
}
