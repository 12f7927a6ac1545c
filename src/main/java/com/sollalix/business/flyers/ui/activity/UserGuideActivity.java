/*
 * Presents the guide or onboarding slides in a ViewPager with a page indicator. onCreate reads the
 * "userguide" extra, saves is_first_time as false and fills a GuidePagerAdapter. It adds four
 * slides when opened as the user guide and five, ending with OnboardingStep6Fragment, otherwise.
 * The Skip button closes the guide in guide mode and otherwise jumps to the last slide. onDestroy
 * detaches the adapter and drops every reference.
 */
package com.sollalix.business.flyers.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.sollalix.business.flyers.R;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

import unnamed.PrefsManager;
import unnamed.GuidePageChangeListener;
import unnamed.GuidePagerAdapter;
import unnamed.IndicatorAnimation;
import unnamed.OnboardingStep6Fragment;
import unnamed.SlideFourFragment;
import unnamed.SlideOneFragment;
import unnamed.SlideThreeFragment;
import unnamed.SlideTwoFragment;

public class UserGuideActivity extends BaseFragmentActivity implements View.OnClickListener
{

    public static final int MODE_DEFAULT = 0;
    public ViewPager viewPager;
    public GuidePagerAdapter pagerAdapter;
    public PageIndicatorView pageIndicator;
    /**
     * Cleared in onCreate and onDestroy. The slides go into the adapter through
     * GuidePagerAdapter.addFragment, not into this list.
     */
    public ArrayList fragments = new ArrayList<>();
    public Button skipButton;

    public boolean openedFromUserGuide = false;

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btnSkip)
        {
            // In onboarding mode there are five pages, indexed 0 to 4. ViewPager clamps the
            // requested item 5 to 4, so Skip lands on OnboardingStep6Fragment.
            if (openedFromUserGuide)
                finish();
            else
                viewPager.setCurrentItem(5);
        }
    }

    @Override
    public final void onCreate(Bundle instance)
    {
        super.onCreate(instance);
        setContentView(R.layout.activity_how_to_use);
        Intent i = getIntent();
        // Defaults to false, so an intent without the extra opens the five-slide onboarding flow.
        openedFromUserGuide = i.getBooleanExtra("userguide", false);

        skipButton = (Button) findViewById(R.id.btnSkip);
        viewPager = (ViewPager) findViewById(R.id.vp);
        pageIndicator = (PageIndicatorView) findViewById(R.id.circleAdvIndicator);

        PrefsManager appPrefs = PrefsManager.getInstance();
        // Saved before the pager is built, so the first-time flag is cleared even if the slide
        // setup below throws.
        appPrefs.editor.putBoolean("is_first_time", false);
        appPrefs.editor.apply();
        skipButton.setOnClickListener(this);

        pagerAdapter = new GuidePagerAdapter(this, getSupportFragmentManager());
        try
        {
            // If either view is missing, no slides are added and the pager stays empty.
            if (viewPager != null && pageIndicator != null)
            {
                viewPager.removeAllViews();
                fragments.clear();

                // Clears any earlier adapter before the new one is attached.
                viewPager.setAdapter(null);
                viewPager.setAdapter(pagerAdapter);
                //init slides
                if (openedFromUserGuide)
                {
                    GuidePagerAdapter.addFragment(pagerAdapter, new SlideTwoFragment());
                    GuidePagerAdapter.addFragment(pagerAdapter, new SlideOneFragment());
                    GuidePagerAdapter.addFragment(pagerAdapter, new SlideThreeFragment());
                    GuidePagerAdapter.addFragment(pagerAdapter, new SlideFourFragment());
                }
                else
                {
                    GuidePagerAdapter.addFragment(pagerAdapter, new SlideTwoFragment());
                    GuidePagerAdapter.addFragment(pagerAdapter, new SlideOneFragment());
                    GuidePagerAdapter.addFragment(pagerAdapter, new SlideThreeFragment());
                    GuidePagerAdapter.addFragment(pagerAdapter, new SlideFourFragment());
                    GuidePagerAdapter.addFragment(pagerAdapter, new OnboardingStep6Fragment());
                }
                // The adapter is set again after the slides are added, so the pager and the
                // indicator use the final page count.
                viewPager.setAdapter(pagerAdapter);
                pageIndicator.setViewPager(viewPager);
                pageIndicator.setAnimationType(IndicatorAnimation.SCALE);
                viewPager.addOnPageChangeListener(new GuidePageChangeListener(this, 3));
                // On failure the catch only prints the error, which can leave the pager only
                // partly filled.
                return;
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (viewPager != null)
        {
            // Detaching the adapter lets the pager release the slide fragments before the
            // reference is dropped.
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (pagerAdapter != null)
            pagerAdapter = null;

        if (pageIndicator != null)
            pageIndicator = null;

        if (skipButton != null)
        {
            // The listener is removed so the button no longer refers to the finished activity.
            skipButton.setOnClickListener(null);
            skipButton = null;
        }

        if (fragments != null)
        {
            fragments.clear();
            fragments = null;
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }
}
