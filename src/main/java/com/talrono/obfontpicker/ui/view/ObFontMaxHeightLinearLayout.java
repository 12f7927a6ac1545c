package com.talrono.obfontpicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sollalix.business.flyers.ui.view.MaxHeightLinearLayout;

/**
 * The font picker's row: never taller than the width it is given.
 */
public class ObFontMaxHeightLinearLayout extends MaxHeightLinearLayout {
    public ObFontMaxHeightLinearLayout(Context context) {
        super(context);
    }

    public ObFontMaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
