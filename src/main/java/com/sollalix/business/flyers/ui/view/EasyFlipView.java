package com.sollalix.business.flyers.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.FlipSide;

/**
 * Holds the front (first child) and an optional back (second child) of a card and shows the
 * side of its flip state; flipDuration is the length of a flip in ms.
 */
public class EasyFlipView extends FrameLayout {

    public FlipSide flipState = FlipSide.FRONT_SIDE;
    public int flipDuration = 400;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurentFlipState(FlipSide state) {
        flipState = state;
    }

    public void setFlipDuration(int duration) {
        flipDuration = duration;
    }

    /** Shows the side of the current state and hides the other. */
    public void applyFlipState() {
        View front = getChildCount() > 0 ? getChildAt(0) : null;
        View back = getChildCount() > 1 ? getChildAt(1) : null;
        boolean showFront = flipState == FlipSide.FRONT_SIDE;
        if (front != null) front.setVisibility(showFront ? VISIBLE : GONE);
        if (back != null) back.setVisibility(showFront ? GONE : VISIBLE);
    }
}
