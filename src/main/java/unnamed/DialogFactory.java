package unnamed;

import android.os.Bundle;

/** Makes the app's alert dialogs; an empty label leaves its button out. */
public final class DialogFactory {

    public static DialogBuilder create(String title, String message, String positive, String negative) {
        DialogBuilder dialog = new DialogBuilder();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("MSG", message);
        args.putString("OK", positive);
        args.putString("CANCEL", negative);
        args.putString("NEUTRAL", "");
        dialog.setArguments(args);
        return dialog;
    }

    /** A message with one button. */
    public static DialogBuilder create(String title, String message, String positive) {
        return create(title, message, positive, "");
    }
}
