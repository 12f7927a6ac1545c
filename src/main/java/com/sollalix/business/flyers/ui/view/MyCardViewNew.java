package com.sollalix.business.flyers.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;

/**
 * The design card of the editor and of the advert carousels. The editor registers itself: if the
 * card loses its size after it had one, the editor's activity is recreated to lay the design out
 * again.
 */
public class MyCardViewNew extends MyCardView {

    public Fragment restartHost;

    public MyCardViewNew(Context context) {
        super(context);
    }

    public MyCardViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardSize(float ratio, float width, float height) {
        setAspectRatio(ratio, width, height);
    }

    public void setRestartActivity(Fragment host) {
        restartHost = host;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if ((w == 0 || h == 0) && oldw > 0 && oldh > 0 && restartHost != null && restartHost.isAdded()) {
            Activity activity = restartHost.getActivity();
            if (activity != null && !activity.isFinishing()) activity.recreate();
        }
    }
}
