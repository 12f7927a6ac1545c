package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The app's alert dialog: title, message and up to three buttons from its arguments (made by
 * DialogFactory). Each button click goes to the listener with the DialogInterface button constant.
 */
public class DialogBuilder extends DialogFragment implements DialogInterface.OnClickListener {

    public ButtonClickCallback listener;
    /** The dialog theme; 0 takes the activity's alert dialog theme. */
    public final int theme;

    public DialogBuilder() {
        this(0);
    }

    public DialogBuilder(int theme) {
        this.theme = theme;
    }

    /** Shows the dialog while the activity is alive and its state not yet saved. */
    public static void show(DialogBuilder dialog, Context context) {
        if (dialog == null || !(context instanceof FragmentActivity)) return;
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fm = activity.getSupportFragmentManager();
        if (!activity.isFinishing() && !activity.isDestroyed() && !fm.isStateSaved()) {
            dialog.show(fm, dialog.getClass().getName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return onCreateDialog(requireActivity());
    }

    public Dialog onCreateDialog(Context context) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        String title = args.getString("TITLE", "");
        if (!title.isEmpty()) builder.setTitle(title);
        builder.setMessage(args.getString("MSG", ""));
        String ok = args.getString("OK", "");
        String cancel = args.getString("CANCEL", "");
        String neutral = args.getString("NEUTRAL", "");
        if (!ok.isEmpty()) builder.setPositiveButton(ok, this);
        if (!cancel.isEmpty()) builder.setNegativeButton(cancel, this);
        if (!neutral.isEmpty()) builder.setNeutralButton(neutral, this);
        // Only a button closes it.
        setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) listener.onButtonClicked(dialog, which);
    }
}
