/*
 * Measures and pages exactly like ViewPager; both constructors only pass their arguments on, for
 * code and layout XML.
 */
package com.talrono.obinhouseads.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the in-house advert carousel.
 */
public class ObAdsMyViewPager extends ViewPager {
    public ObAdsMyViewPager(Context context) {
        super(context);
    }

    public ObAdsMyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
