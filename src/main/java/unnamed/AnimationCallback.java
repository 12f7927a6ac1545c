/*
 * A listener whose two constructors pick which owner it serves: a MenuSession whose view it shows
 * and hides, or an AnimatorGroup whose start and end callbacks it merges into one. The fields are
 * shared by both modes. In mode 0, count holds a View visibility constant. In mode 1, it counts
 * finished animators, and cancelled records that the group's start has already been forwarded.
 */
package unnamed;

import android.view.View;

/**
 * Mode 0 shows a view when the animation starts and applies the target visibility when it
 * ends, unless cancelled. Mode 1 forwards start and end to an animator group's listener,
 * reporting the end once every animator of the group has finished.
 */
public final class AnimationCallback extends ViewAnimationListenerAdapter {
    public final Object target;
    public int count;
    public boolean cancelled;
    public final int mode;

    public AnimationCallback(MenuSession transition, int visibility) {
        this.mode = 0;
        this.target = transition;
        // In mode 0, count holds the visibility that onAnimationEnd applies, for example View.GONE
        // or View.INVISIBLE.
        this.count = visibility;
        this.cancelled = false;
    }

    public AnimationCallback(AnimatorGroup animator) {
        this.mode = 1;
        this.target = animator;
        this.cancelled = false;
        this.count = 0;
    }

    @Override
    public final void onAnimationStart() {
        switch (mode) {
            case 0:
                ((MenuSession) target).view.setVisibility(View.VISIBLE);
                break;
            default:
                // Only the first start is forwarded after each reset, so a group of three
                // animators yields one listener start, not three.
                if(!cancelled) {
                    cancelled = true;
                    ViewAnimationListener result = ((AnimatorGroup) target).listener;
                    if(result != null) {
                        result.onAnimationStart();
                    }
                }
                break;
        }
    }

    @Override
    public void onAnimationCancel() {
        switch (mode) {
            case 0:
                // Only mode 0 records a cancel. The flag is never cleared here, so once set it
                // stops every later end from applying the visibility.
                cancelled = true;
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (mode) {
            case 0:
                if (!cancelled) {
                    ((MenuSession) target).view.setVisibility(count);
                }
                break;
            default:
                count += 1;
                // With three animators, the third end makes count equal 3 and forwards a single
                // end. Clearing count, cancelled and started lets the group run again and report
                // afresh.
                if (count == ((AnimatorGroup) target).animators.size()) {
                    ViewAnimationListener result = ((AnimatorGroup) target).listener;
                    if(result != null) {
                        result.onAnimationEnd();
                    }
                    count = 0;
                    cancelled = false;
                    ((AnimatorGroup) target).started = false;
                }
                break;
        }
    }
}
