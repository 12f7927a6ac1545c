/*
 * Each frame changes a SwipeRefreshLayout according to mode. Mode 0 grows animation progress from
 * 0 to 1, mode 1 shrinks it back, mode 2 moves the spinner and trims its ring, and other modes
 * pass the time to e.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimation extends Animation {

	public final SwipeRefreshLayout refreshLayout;
	public final int mode;

	public SwipeRefreshAnimation(final SwipeRefreshLayout refreshLayout, final int initialState) {
		this.mode = initialState;
		this.refreshLayout = refreshLayout;
	}

	@Override
	public final void applyTransformation(final float interpolatedTime, final Transformation t) {
		switch (mode) {
			case 0:
				refreshLayout.setAnimationProgress(interpolatedTime);
				return;
			case 1:
				refreshLayout.setAnimationProgress(1.0F - interpolatedTime);
				return;
			case 2:
				// The value passed is the interpolated position minus A's current top, so each
				// frame moves by the distance still left.
				final SwipeRefreshLayout layout = refreshLayout;

				// Move the spinner from its start offset towards the end target
				layout.setTargetOffsetTopAndBottom(layout.C + ((int) ((layout.E - Math.abs(layout.D) - layout.C) * interpolatedTime))
						- layout.A.getTop());

				final ProgressDrawable progress = layout.G;
				final float strokeStart = 1.0F - interpolatedTime;
				final ProgressRing ring = progress.ring;

				// strokeStart falls from 1 to 0 over time; invalidateSelf runs every frame
				// regardless.
				if (strokeStart != ring.strokeStart) {
					ring.strokeStart = strokeStart;
				}

				progress.invalidateSelf();

				return;
			default:
				refreshLayout.e(interpolatedTime);
		}
	}
}
