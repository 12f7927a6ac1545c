/*
 * Unlike the library, this stub reads no XML attributes and animates no transitions: the dot jumps
 * at once to the selected page, only SCALE changes how it is drawn, and sizes and colours are
 * fixed.
 */
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import unnamed.IndicatorAnimation;

/**
 * Stand-in for the page indicator view of the library com.romandanylyk:pageindicatorview (not served
 * here). Only what the app calls: bind to a ViewPager and pick the animation type. It draws one dot per
 * page of the pager's adapter, the selected page's dot in the selected colour (larger with SCALE), and
 * follows page changes and adapter changes.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };
    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private IndicatorAnimation animationType = IndicatorAnimation.NONE;
    private int count;
    private int selection;
    private final float radius;
    private final float padding;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        padding = 8 * density;
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            selection = pager.getCurrentItem();
        }
        updateCount();
    }

    public void setAnimationType(IndicatorAnimation type) {
        animationType = type == null ? IndicatorAnimation.NONE : type;
        invalidate();
    }

    private void updateCount() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterDataSetObserver(observer);
            }
            observedAdapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
        }
        count = adapter != null ? adapter.getCount() : 0;
        if (selection >= count) {
            selection = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * (2 * radius + padding) + getPaddingLeft() + getPaddingRight());
        int height = (int) (4 * radius + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager != null && viewPager.getAdapter() != observedAdapter) {
            updateCount();
        }
        float step = 2 * radius + padding;
        float startX = (getWidth() - count * step) / 2f + step / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            boolean selected = i == selection;
            paint.setColor(selected ? 0xFF1565C0 : 0x66000000);
            float r = selected && animationType == IndicatorAnimation.SCALE ? radius * 1.5f : radius;
            canvas.drawCircle(startX + i * step, cy, r, paint);
        }
    }

    /**
     * The library uses the scroll offset here to move the indicator along with the swipe when
     * interactive animation is on; this stub ignores it.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selection = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
