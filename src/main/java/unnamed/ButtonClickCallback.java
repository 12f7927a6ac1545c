/*
 * Callback receiving the dialog and an int position when a dialog button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

public interface ButtonClickCallback {
    void onButtonClicked(DialogInterface di, int pos);
}
