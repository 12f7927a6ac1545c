/*
 * Forwards the hover-slop and menu-shortcut queries straight to ViewConfiguration, which provides
 * both from API level 28.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class ViewConfigurationCompat {
    public static int getHoverSlop(ViewConfiguration configuration) {
        return configuration.getScaledHoverSlop();
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}
