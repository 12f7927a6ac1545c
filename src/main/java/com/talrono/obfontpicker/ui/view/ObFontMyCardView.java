package com.talrono.obfontpicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sollalix.business.flyers.ui.view.MyCardView;

/**
 * The font picker's card: keeps the aspect ratio of the font sample it shows.
 */
public class ObFontMyCardView extends MyCardView {
    public ObFontMyCardView(Context context) {
        super(context);
    }

    public ObFontMyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
