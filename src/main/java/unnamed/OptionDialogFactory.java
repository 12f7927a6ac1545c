/*
 * Builds an options dialog in two steps. The factory turns each option into a label and stores the
 * labels and title in the fragment arguments. OptionsDialog reads them back when the dialog is
 * created and registers itself as the item click listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * A dialog that lists options; the listener receives the tapped option's index as the button.
 */
public final class OptionDialogFactory {
    public static DialogBuilder createOptionsDialog(ArrayList options, String title) {
        OptionsDialog dialog = new OptionsDialog();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        ArrayList<String> labels = new ArrayList<>();
        // String.valueOf uses each object's toString and turns a null option into the text "null".
        for (Object option : options) {
            labels.add(String.valueOf(option));
        }
        args.putStringArrayList("OPTIONS", labels);
        dialog.setArguments(args);
        return dialog;
    }

    public static class OptionsDialog extends DialogBuilder {
        @Override
        public Dialog onCreateDialog(Context context) {
            // Missing arguments give an empty title and no items instead of failing.
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            ArrayList<String> labels = args.getStringArrayList("OPTIONS");
            AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
            builder.setTitle(args.getString("TITLE", ""));
            // An empty array is used when no list was stored, so an empty list is shown.
            builder.setItems(labels == null ? new String[0] : labels.toArray(new String[0]), this);
            return builder.create();
        }
    }
}
