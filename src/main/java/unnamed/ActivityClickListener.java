/*
 * Handles a click for a font-picker activity: action 0 finishes the activity with its exit
 * transition, and any other value calls FontManager.openFontSignUp with the activity.
 */
package unnamed;

import android.view.View;

import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Fixed per listener instance, so one class can serve several buttons; only 0 is treated
     * specially.
     */
    public final int action;
    public final ObFontBaseFragmentActivity activity;

    public ActivityClickListener(ObFontBaseFragmentActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.activity.finishAfterTransition();
                return;
            default:
                FontManager.getInstance().getClass();
                FontManager.openFontSignUp(this.activity);
                return;
        }
    }
}
