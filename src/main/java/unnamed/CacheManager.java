package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button handlers chosen by kind. Kind 8: the closing dialog on a rooted device ends the app.
 * Kind 7: a low rating on the share screen's rating dialog opens its feedback form, when enabled.
 */
public final class CacheManager implements ButtonClickCallback {

    public final int kind;

    public CacheManager(int kind) {
        this.kind = kind;
    }

    @Override
    public void onButtonClicked(DialogInterface dialog, int which) {
        if (kind == 8) {
            dialog.dismiss();
            System.exit(0);
        } else if (kind == 7) {
            DialogHost host = (DialogHost) dialog;
            if (Boolean.TRUE.equals(host.builder.feedbackFormEnabled)) {
                host.showFeedbackForm();
            } else {
                host.dismiss();
            }
        }
    }
}
