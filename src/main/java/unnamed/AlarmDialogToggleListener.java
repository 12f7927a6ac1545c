/*
 * Persists a toggle's checked state as the boolean preference "is_alarm_permission_dialog_show"
 * through the shared PrefsManager editor, committing each change with apply().
 */
package unnamed;

import android.widget.CompoundButton;

public final class AlarmDialogToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public AlarmDialogToggleListener(int mode) { this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Every mode value, 0 or any other, writes the same preference; mode only picks which
        // branch runs.
        switch (mode) {

            case 0: {
                PrefsManager prefs = PrefsManager.getInstance();
                prefs.editor.putBoolean("is_alarm_permission_dialog_show", isChecked);
                prefs.editor.apply();
                return;
            }
            default: {
                PrefsManager prefs = PrefsManager.getInstance();
                prefs.editor.putBoolean("is_alarm_permission_dialog_show", isChecked);
                prefs.editor.apply();
                return;
            }
        }
    }
}
