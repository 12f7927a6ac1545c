package com.sollalix.business.flyers.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * A card that keeps the aspect ratio of the design it shows: it takes the largest size of that
 * ratio that fits the space its parent offers (the full width when the height is free).
 */
public class MyCardView extends CardView {

    /** Width / height; 0 until a ratio is set, then the card measures like a plain CardView. */
    public double aspectRatio;
    public float ratioWidth;
    public float ratioHeight;

    public MyCardView(Context context) {
        super(context);
    }

    public MyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the ratio and the design size it comes from; lays out again when the ratio changed. */
    public void setAspectRatio(float ratio, float width, float height) {
        ratioWidth = width;
        ratioHeight = height;
        if (ratio > 0 && aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public void setDimensions(float ratio, float width, float height) {
        setAspectRatio(ratio, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        boolean freeHeight = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED || height == 0;
        if (freeHeight || width / (double) height < aspectRatio) {
            height = (int) Math.round(width / aspectRatio);
        } else {
            width = (int) Math.round(height * aspectRatio);
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
