/*
 * Shows a non-cancelable alert dialog whose title, message and button labels come from the
 * fragment arguments that newInstance stores under fixed keys. buildDialog copies those arguments
 * into fields and adds a button only for a non-empty label. It registers this fragment as the
 * click handler for every button, and onClick forwards each press to listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

public class ConfirmDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Set by the host before a button is pressed; while it is null, clicks are only logged.
     */
    public ButtonClickListener listener;
    public String title = "";
    public String message = "";
    public String positiveText = "";
    public String negativeText = "";
    public String neutralText = "";

    public static ConfirmDialog newInstance(String title, String message, String positiveText, String negativeText) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("MSG", message);
        bundle.putString("OK", positiveText);
        bundle.putString("CANCEL", negativeText);
        // newInstance always stores an empty neutral label, so dialogs created through it have no
        // neutral button.
        bundle.putString("NEUTRAL", "");
        confirmDialog.setArguments(bundle);
        return confirmDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Priority 4 is Log.INFO; i is the DialogInterface button constant of the pressed button
        // and is passed on unchanged.
        Log.println(4, "ConfirmDialog", "Confirm Clicked " + i);
        ButtonClickListener confirmDialogListener = this.listener;
        if (confirmDialogListener != null) {
            confirmDialogListener.onButtonClicked(dialogInterface, i);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        return buildDialog(getActivity());
    }

    public final Dialog buildDialog(Context context) {
        Dialog create = null;
        Bundle arguments = getArguments();
        // Without arguments the method logs and returns null, and onCreateDialog hands that null
        // to the fragment framework.
        if (arguments != null) {
            this.title = arguments.getString("TITLE");
            this.message = arguments.getString("MSG");
            this.positiveText = arguments.getString("OK");
            this.negativeText = arguments.getString("CANCEL");
            this.neutralText = arguments.getString("NEUTRAL");
            ImageCropManager.getInstance();
            AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            builder.setTitle(this.title);
            builder.setMessage(this.message);
            // Back-press cancel and outside taps are both turned off, so the dialog closes only
            // through one of its buttons.
            builder.setCancelable(false);
            // Each label must be non-null because length() is called on it; an empty label, such
            // as "" for cancel, leaves that button out.
            if (this.positiveText.length() != 0) {
                builder.setPositiveButton(this.positiveText, this);
            }
            if (this.negativeText.length() != 0) {
                builder.setNegativeButton(this.negativeText, this);
            }
            if (this.neutralText.length() != 0) {
                builder.setNeutralButton(this.neutralText, this);
            }
            create = builder.create();
            create.setCanceledOnTouchOutside(false);
        } else {
            AppLog.e("ConfirmDialog", "show: bundle getting null.");
        }
        return create;
    }
}
