package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sollalix.business.flyers.ui.activity.UserGuideActivity;

/**
 * Hides the guide's Skip button past the last information slide (lastInfoSlide): the first-run
 * step after it has its own buttons. Skip shows again when the user pages back.
 */
public final class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final UserGuideActivity activity;
    public final int lastInfoSlide;

    public GuidePageChangeListener(UserGuideActivity activity, int lastInfoSlide) {
        this.activity = activity;
        this.lastInfoSlide = lastInfoSlide;
    }

    @Override
    public void onPageSelected(int position) {
        if (this.activity.skipButton != null) {
            this.activity.skipButton.setVisibility(position > this.lastInfoSlide ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
