/*
 * Shows a titled list of string options in an alert dialog and forwards the chosen row or the
 * Cancel button to the inherited listener. newInstance packs the options, title and a cancelable
 * flag into the arguments, and onCreateDialog reads them back, so a fragment made any other way
 * shows nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class OptionsDialogFragment extends DialogBuilder {
    public ArrayList<String> stockOptions;
    public String title;
    public boolean cancelable;

    public OptionsDialogFragment() {
        super(0);
        this.cancelable = true;
    }

    public static OptionsDialogFragment newInstance(@NonNull ArrayList<String> stockOptions, @NonNull String title) {
        OptionsDialogFragment fragment = new OptionsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("stockOptions", stockOptions);
        args.putSerializable("title", title);
        // Because this is stored as false, onCreateDialog replaces the constructor's default of
        // true, and dialogs built through newInstance cannot be dismissed by back press or outside
        // touch.
        args.putSerializable("cancelable", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // List rows arrive as their index, from 0 to size minus one. The Cancel button arrives as
        // -2 (DialogInterface.BUTTON_NEGATIVE). Any other value is ignored.
        if (which > -1 && which < this.stockOptions.size()) {
            this.stockOptions.get(which);
            ButtonClickCallback listener = this.listener;
            if (listener != null) {
                listener.onButtonClicked(dialog, which);
            }
        } else if (which == -2) {
            ButtonClickCallback listener = this.listener;
            if (listener != null) {
                listener.onButtonClicked(dialog, which);
            }
        }

    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public final Dialog onCreateDialog(Context context) {
        Bundle args = this.getArguments();
        if (args != null) {
            this.stockOptions = (ArrayList) args.getSerializable("stockOptions");
            this.title = args.getString("title");
            this.cancelable = this.getArguments().getBoolean("cancelable");
            // With no arguments, or with a null or empty option list, no dialog is built and null
            // is returned.
            if (this.stockOptions != null && this.stockOptions.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setTitle(this.title);
                // setItems needs an array, so the options are copied in order. Index i in the
                // array is the which value that onClick later receives for that row.
                CharSequence[] cs = new CharSequence[this.stockOptions.size()];

                for (int i = 0; i < this.stockOptions.size(); ++i) {
                    cs[i] = this.stockOptions.get(i);
                }

                builder.setItems(cs, this);
                builder.setNegativeButton("Cancel", this);
                builder.setCancelable(this.cancelable);
                return builder.create();
            }
        }

        return null;
    }
}
