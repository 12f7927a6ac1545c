package unnamed;

import android.content.DialogInterface;

/** Dialog button handlers chosen by kind. Kind 8: the closing dialog on a rooted device ends the app. */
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
        }
    }
}
