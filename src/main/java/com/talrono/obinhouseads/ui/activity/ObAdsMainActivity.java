package com.talrono.obinhouseads.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sollalix.business.flyers.R;

import unnamed.AdsConfig;
import unnamed.AdsGamesFragment;
import unnamed.AppsFragment;
import unnamed.BaseActivity;
import unnamed.TextPagerAdapter;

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
        TextPagerAdapter pages = new TextPagerAdapter(null, getSupportFragmentManager());
        pages.addPage(new AppsFragment(), "Apps");
        pages.addPage(new AdsGamesFragment(), "Games");
        ViewPager pager = findViewById(R.id.viewPager);
        pager.setAdapter(pages);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(pager);
    }
}
