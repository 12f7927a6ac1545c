/*
 * Limits how tall the layout measures. applyScreenWidth stores the given width as maxHeight and
 * requests a new layout only when the value changed. onMeasure then passes that value to
 * LinearLayout as an AT_MOST height.
 */
package com.sollalix.business.flyers.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A list item that never grows taller than the screen is wide. */
public class MaxHeightLinearLayout extends LinearLayout {

    /**
     * Zero means no cap, because onMeasure applies the cap only while the value is positive.
     */
    public int maxHeight;

    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyScreenWidth(Activity activity, int screenWidth) {
        if (maxHeight != screenWidth) {
            maxHeight = screenWidth;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // AT_MOST replaces the parent's own mode and size. A 1080-wide screen caps the layout
            // at 1080 even under an exact 1400 height, and also lets it grow to 1080 under an
            // exact 500.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
