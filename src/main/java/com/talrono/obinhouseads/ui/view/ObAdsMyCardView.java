package com.talrono.obinhouseads.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

/**
 * The card that frames the advert carousel. Its adverts are store feature graphics (1024 x 500),
 * so initView gives it their aspect ratio once its width is known.
 */
public class ObAdsMyCardView extends CardView {
    public static final float FEATURE_GRAPHIC_RATIO = 500f / 1024f;

    public ObAdsMyCardView(Context context) {
        super(context);
    }

    public ObAdsMyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        post(() -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null && getWidth() > 0) {
                params.height = Math.round(getWidth() * FEATURE_GRAPHIC_RATIO);
                setLayoutParams(params);
            }
        });
    }
}
