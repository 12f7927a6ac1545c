package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Holds a {@link ColorStateList} together with the configuration and the hash of the theme
 * it belongs to.
 */
public final class ColorStateSnapshot {
    /**
     * Only the theme's hash is kept, not the theme itself. A null theme is recorded as 0.
     */
    public ColorStateSnapshot(
            ColorStateList colorStateList,
            Configuration configuration,
            Resources.Theme theme) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }

    public final ColorStateList colorStateList;
    public final Configuration configuration;

    public final int themeHash;
}
