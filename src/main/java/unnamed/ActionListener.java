package unnamed;

import android.content.DialogInterface;

/**
 * The settings screen's dialog hooks, by kind: 5 is told when the rating dialog closes (it is logged),
 * 6 goes with the purchase sheet opened from the settings title.
 */
public final class ActionListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public ActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DebugLog.log("SettingsFragment", "dialog closed, kind " + this.kind);
    }
}
