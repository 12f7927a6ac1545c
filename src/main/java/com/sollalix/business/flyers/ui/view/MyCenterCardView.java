package com.sollalix.business.flyers.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/** The catalog card: keeps the sample's aspect ratio (the adapter sets aspectRatio directly). */
public class MyCenterCardView extends MyCardView {

    public MyCenterCardView(Context context) {
        super(context);
    }

    public MyCenterCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
