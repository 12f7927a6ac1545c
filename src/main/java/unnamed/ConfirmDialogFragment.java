/*
 * Builds a Material alert dialog from a title, a message and up to three button labels kept in the
 * fragment's argument bundle, and forwards button presses to an optional listener. newInstance
 * packs the strings under fixed keys. onCreateDialog passes the activity to buildDialog, which
 * reads those keys back into the public fields and adds a button only for each non-empty label.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.sollalix.business.flyers.R;

public class ConfirmDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public String title = "";
    public String message = "";
    public String positiveLabel = "";
    public String negativeLabel = "";
    public String neutralLabel = "";

    public ButtonClickListener listener;

    /**
     * Stores the strings under the same keys buildDialog reads. The neutral label is always stored
     * empty, so a dialog made through this factory never shows a neutral button.
     */
    public static ConfirmDialogFragment newInstance(String title, String message, String save, String noSave) {
        ConfirmDialogFragment confirmFragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putCharSequence("MSG", message);
        args.putString("OK", save);
        args.putString("CANCEL", noSave);
        args.putString("NEUTRAL", "");
        confirmFragment.setArguments(args);
        return confirmFragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return buildDialog(getActivity());
    }

    public final Dialog buildDialog(Context context) {
        Bundle bundle = getArguments();

        // Without an argument bundle no dialog is built: the call is only traced and null is
        // returned.
        if (bundle != null) {
            title = bundle.getString("TITLE");
            message = bundle.getString("MSG");
            positiveLabel = bundle.getString("OK");
            negativeLabel = bundle.getString("CANCEL");
            neutralLabel = bundle.getString("NEUTRAL");

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.ObFontThemeOverlay_App_MaterialAlertDialog);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            // A zero-length label leaves that button out. For example, an empty noSave label gives
            // a dialog with only the positive button.
            if (positiveLabel.length() != 0) {
                builder.setPositiveButton(positiveLabel, this);
            }
            if (negativeLabel.length() != 0) {
                builder.setNegativeButton(negativeLabel, this);
            }
            if (neutralLabel.length() != 0) {
                builder.setNeutralButton(neutralLabel, this);
            }

            builder.create();
            builder.setCancelable(false);

            return builder.create();
        }
        DebugLog.trace();
        return null;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DebugLog.trace();
        if (listener != null) {
            listener.onButtonClicked(dialogInterface, which);
        }
    }
}
