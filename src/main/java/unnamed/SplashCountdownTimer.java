/*
 * Counts down the splash screen, filling a progress bar once per second. At the end it flags the
 * activity and posts navigation if the activity may navigate. Mode 1 runs ten seconds; any other
 * mode runs five.
 */
package unnamed;

import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollalix.business.flyers.ui.activity.SplashActivity;

public final class SplashCountdownTimer extends CountDownTimer {

	public final int mode;
	public final SplashActivity activity;
	public final ProgressBar progressBar;
	public final TextView messageView;

	public SplashCountdownTimer(final SplashActivity activity, final ProgressBar progressBar, final TextView messageView,
			final int initialState) {
		super(initialState == 1? 10000L : 5000L, 1000L);

		this.mode = initialState;
		this.activity = activity;
		this.progressBar = progressBar;
		this.messageView = messageView;
	}

	@Override
	public final void onFinish() {
			// The default branch also stores is_login as true and navigates with NavigateRunnable
			// mode 0; mode 0 navigates with mode 1.
			switch (mode) {
				default:
					messageView.setText("Let's Go...");
					activity.countdownFinished = true;

					final PrefsManager pref = PrefsManager.getInstance();
					pref.editor.putBoolean("is_login", true);
					pref.editor.apply();

					if (activity.countdownFinished && activity.canNavigate) {
						new Handler().post(new NavigateRunnable(activity, 0));
					}
					return;
				case 0:
					messageView.setText("Let's Go...");
					activity.countdownFinished = true;

					if (activity.canNavigate) {
						new Handler().post(new NavigateRunnable(activity, 1));
					}
			}
	}

	@Override
	public final void onTick(final long millisUntilFinished) {
		switch (mode){
			default:
				activity.countdownFinished = false;
				// The int cast applies before the division, which truncates: with 7300 ms left, 10
				// − 7 gives progress 3.
				progressBar.setProgress(10 - ((int) millisUntilFinished / 1000));
				return;
			case 0:
				activity.countdownFinished = false;
				progressBar.setProgress(5 - ((int) millisUntilFinished / 1000));
		}
	}
}
