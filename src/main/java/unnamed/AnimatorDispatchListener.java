/*
 * Routes an Animator's lifecycle callbacks to one of three behaviors chosen by the type code fixed
 * at construction. Type 0 tracks running animators: start adds the animator to the owning
 * Transition2's mCurrentAnimators, and end removes it from that list and from the ArrayMap. Type 1
 * forwards start, end and cancel to an AnimationCallback. Any other type, on end, sets the
 * AnimatedValues progress to 1 and applies the values to the owner View.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorDispatchListener extends AnimatorListenerAdapter {

    public final Object owner;
    public final Object target;
    public final int type;

	/**
	 * Always builds the type-0 form; the second constructor accepts any type code.
	 */
	public AnimatorDispatchListener(Transition2 transition, ArrayMap arraymap) {
        super();
        this.type = 0;
		this.owner = transition;
		this.target = arraymap;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		switch (type) {
		case 0:
			((ArrayMap)target).remove(animator);
			((Transition2) owner).mCurrentAnimators.remove(animator);
            break;
		case 1: 
            ((AnimationCallback) target).onAnimationEnd();
			break;
		default:
			AnimatedValues values = (AnimatedValues) target;
            values.progress.setProgress(1.0f);
            TransitionUtils.applyValues((View) owner, values);
            break; 
		}

	}

	public AnimatorDispatchListener(Object target, View view, int type) {
        super();
        this.type = type;
		this.target = target;
		owner = view;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
        switch (type) {
        case 1:
            ((AnimationCallback) target).onAnimationCancel();
            break;

        default:
            super.onAnimationCancel(animator);
            break;
        }

    }

	@Override
	public void onAnimationStart(Animator animator) {
        switch (type) {
        case 0:
            ((Transition2) owner).mCurrentAnimators.add(animator);
            break;
        case 1: 
            ((AnimationCallback) target).onAnimationStart();
            break;
        default:
            super.onAnimationStart(animator);
        }

    }
}
