package com.talrono.obinhouseads.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sollalix.business.flyers.R;

import unnamed.AdsConfig;
import unnamed.AdsGamesFragment;
import unnamed.AppsFragment;
import unnamed.BaseActivity;

/**
 * The in-house ads' "more apps" screen that AdsConfig.showMoreApps opens, under the publisher's
 * name: the Apps page (AppsFragment) and the Games page (AdsGamesFragment), both filled from the
 * server's adverts.
 */
public class ObAdsMainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_ads_activity_main);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        // The publisher's name, when the app gave one.
        if (!AdsConfig.getInstance().adsName.isEmpty()) {
            ((TextView) findViewById(R.id.txtAdsTitle)).setText(AdsConfig.getInstance().adsName);
        }
        final Fragment[] pages = {new AppsFragment(), new AdsGamesFragment()};
        final String[] titles = {"Apps", "Games"};
        ViewPager pager = findViewById(R.id.viewPager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(pager);
    }
}
