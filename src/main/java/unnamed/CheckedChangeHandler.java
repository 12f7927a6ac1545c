/*
 * Shows the settings fragment's alarm permission dialog when a compound button is switched on;
 * switching it off does nothing.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment owner;

    public CheckedChangeHandler(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            SettingsFragment.showAlarmPermissionDialog(this.owner);
        }
    }
}
