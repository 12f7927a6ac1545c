/*
 * Switches the status and navigation bars between light and dark styling, and shows or hides
 * system bars, through a WindowInsetsController. When a window has been assigned, it also sets the
 * matching legacy decor-view flags. Focus and keyboard handling on the host's target runs before
 * each show or hide.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class SystemBarController extends ColorState {
    /**
     * Not set by the constructor and not final; while it is null, only the insets controller is
     * updated.
     */
    public Window window;
    public final WindowInsetsController insetsController;
    public final CallbackRouter host;

    public SystemBarController(WindowInsetsController windowInsetsController, CallbackRouter callbackRouter) {
        this.insetsController = windowInsetsController;
        this.host = callbackRouter;
    }

    @Override
    public final boolean isLightStatusBar() {
        WindowInsetsHelper.checkController(this.insetsController);
        // Bit 8 is WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, so the answer reflects the
        // controller's appearance, not the decor-view flags.
        return (this.insetsController.getSystemBarsAppearance() & 8) != 0;
    }

    @Override
    public final void setLightStatusBar(boolean z) {
        Window window2 = this.window;
        if (z) {
            if (window2 != null) {
                View decorView = window2.getDecorView();
                // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, and the -8193 below is its
                // complement, which clears only that bit; for example, flags 8208 become 16.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            }
            WindowInsetsHelper.setLightStatusBars(this.insetsController);
            return;
        }
        if (window2 != null) {
            View decorView2 = window2.getDecorView();
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -8193);
        }
        WindowInsetsHelper.clearLightStatusBars(this.insetsController);
    }

    @Override
    public final void setLightNavigationBar(boolean z) {
        if (z) {
            Window window2 = this.window;
            if (window2 != null) {
                View decorView = window2.getDecorView();
                // 16 is View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, and -17 clears just that bit.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            }
            WindowInsetsHelper.setLightNavigationBars(this.insetsController);
            return;
        }
        Window window3 = this.window;
        if (window3 != null) {
            View decorView2 = window3.getDecorView();
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -17);
        }
        WindowInsetsHelper.clearLightNavigationBars(this.insetsController);
    }

    @Override
    public final void show() {
        ((ProfileInstallerAdapter) this.host.target).clearViewFocus();
        this.insetsController.show(0);
    }

    @Override
    public final void hide() {
        ((ProfileInstallerAdapter) this.host.target).hideKeyboard();
        this.insetsController.hide(0);
    }
}
