/*
 * Abstract action-bar contract. Subclasses must supply display options, the themed context, title
 * and home-button setters, shortcut handling and menu control. The optional features (icon,
 * embedded tabs, split bar, action modes, key shortcuts, configuration changes) default to off or
 * do nothing here, so a subclass overrides only what it supports.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;

public abstract class ActionBarBase {
    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();

    public abstract void setDisplayHomeAsUp(boolean z);

    public abstract void setHomeButtonEnabled(boolean z);

    public abstract void setShowHideAnimationEnabled(boolean z);

    public abstract void setSubtitle(CharSequence charSequence);

    public abstract void setTabsEnabled(boolean z);

    public abstract boolean performShortcut(int i, KeyEvent keyEvent);

    public abstract void hideOverflowMenu();

    public abstract boolean isTitleTruncated();

    public abstract void dismissPopupMenus();

    public abstract void invalidateOptionsMenu();

    public abstract void collapseActionView();

    public boolean onKeyShortcut(KeyEvent keyEvent) {
        return false;
    }

    public void onConfigurationChanged() {
    }

    public boolean hasIcon() {
        return false;
    }

    public boolean hasEmbeddedTabs() {
        return false;
    }

    public boolean isSplitActionBar() {
        return false;
    }

    /**
     * Returning null means no action mode was started; a caller gets a mode only from a subclass
     * that overrides this.
     */
    public androidx.appcompat.view.ActionMode startActionMode(androidx.appcompat.view.ActionMode.Callback fontListRunnable) {
        return null;
    }
}
