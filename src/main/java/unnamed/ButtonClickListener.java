/*
 * Callback interface that receives the dialog and an int when a dialog button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

public interface ButtonClickListener {
    void onButtonClicked(DialogInterface dialogInterface, int i);
}
