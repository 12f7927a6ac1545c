/*
 * A dialog fragment for typing or editing the text of a sticker and handing it to EditorFragment.
 * onCreate reads the initial text and update flag from the arguments and caches the screen
 * density. onCreateView binds the views, and onViewCreated prefills the input when updating and
 * routes clicks to onClick. On OK, if the auto-paragraph box is checked and the text is too wide,
 * onClick rewraps it using exceedsWidth before calling addTextSticker, then dismisses the dialog.
 * show adds the fragment with a commit that tolerates state loss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.List;

public class TextEditDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Argument key for the text to prefill, read in onCreate.
     */
    public static final String ARGUMENT_EDIT_TEXT_VALUE = "ip_text";
    /**
     * Argument key for the update flag; when it is absent, getBoolean yields false.
     */
    public static final String IS_UPDATE = "is_update";
    /**
     * Prefilled into the input only when isUpdate is true; it becomes null if arguments exist but
     * lack the text key, because Bundle.getString returns null then.
     */
    public String initialText = "";
    /**
     * Forwarded unchanged to addTextSticker, and decides whether onViewCreated prefills the input.
     */
    public boolean isUpdate = false;
    public CheckBox autoParagraphCheckBox;
    public TextView autoParagraphText;
    public ImageView clearButton;
    /**
     * Set from the display metrics in onCreate; it stays 0 if the activity wasn't alive, which
     * removes the 12 dp margin in exceedsWidth.
     */
    public float density = 0.0F;
    public ImageView okButton;
    /**
     * Receives the text on OK; it must be an EditorFragment because onClick casts it, and while it
     * is null OK only dismisses.
     */
    public TextDialogListener listener;
    public ImageView closeButton;
    public EditText textInput;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            if (getDialog() != null && getDialog().getWindow() != null) {
                // Window styling needs the dialog's window, which is checked for null just above.
                getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextColors.getColor(this.getActivity(), R.color.black_70_per)));
                // The second setSoftInputMode call replaces the first, so the window ends up with
                // the keyboard hidden on open and resizing for it when shown.
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Throwable throwable) {
            // A failure while styling is only printed, so the window keeps whatever settings were
            // applied before it.
            throwable.printStackTrace();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 523 is handled; its selected_quote extra replaces the input's text,
        // and a null intent leaves the text unchanged.
        if (requestCode == 523) {
            if (data != null) {
                textInput.setText(data.getStringExtra("selected_quote"));
                data.getStringExtra("selected_quote");
            }
        }
    }


    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClear:
                // Clearing only empties the input and keeps the dialog open.
                textInput.setText("");
                break;
            case R.id.btnClose:
                // Dismisses only while the dialog is showing; any error is printed, not thrown.
                try {
                    Dialog setDialog = getDialog();
                    if (setDialog != null) {
                        boolean isDialog = setDialog.isShowing();
                        if (isDialog) {
                            setDialog.dismiss();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtAutoParagraph:
                // Tapping the label flips the checkbox, so the label works as part of that
                // control.
                autoParagraphCheckBox.setChecked(!autoParagraphCheckBox.isChecked());
                break;
            case R.id.btnOk:
                // Empty text or a missing listener skips sending, but control still falls through
                // to the dismissal below.
                if (listener != null && textInput.getText().length() > 0) {
                    String data;
                    if (autoParagraphCheckBox.isChecked()) {
                        // Break lines and overlong words so that each line fits the input's width
                        EditText editText = textInput;
                        data = textInput.getText().toString();
                        StringBuilder finalText = new StringBuilder();
                        StringBuilder currentLine;
                        String piece;

                        // Text whose whole width fits is sent as typed; only wider text is
                        // rewrapped.
                        if (exceedsWidth(editText, data)) {
                            // split drops trailing empty strings, so trailing newlines are lost,
                            // while blank lines in the middle stay as empty entries.
                            List<String> lines = Arrays.asList(data.split("\n"));
                            if (lines != null && lines.size() > 0) {
                                for (int k = 0; k < lines.size(); k++) {
                                    if (lines.get(k) != null && !lines.get(k).isEmpty()) {
                                        if (exceedsWidth(editText, lines.get(k))) {
                                            List<String> words = Arrays.asList((lines.get(k)).split(" "));
                                            if (words != null && words.size() > 0) {
                                                // currentLine holds the visible line being built,
                                                // for width checks only; it starts fresh for each
                                                // source line.
                                                currentLine = new StringBuilder();

                                                word:
                                                for (int j = 0; j < words.size(); j++) {
                                                    if (words.get(j) != null && !words.get(j).isEmpty()) {
                                                        // A single word wider than the box is cut by growing
                                                        // a substring [f, l) one character at a time.
                                                        if (exceedsWidth(editText, words.get(j))) {
                                                            StringBuilder subLine = new StringBuilder();
                                                            String word = words.get(j);
                                                            int f = 0;
                                                            int l = 1;

                                                            while (true) {
                                                                piece = word.substring(f, l);
                                                                // When [f, l) overflows, the part up to l-1 becomes
                                                                // its own line and the next part starts at l-1. For
                                                                // example, if five characters fit, "abcdefgh"
                                                                // overflows at "abcdef", emits "abcde\n" and
                                                                // continues from "f" until "fgh" fits at the end,
                                                                // giving "abcde\nfgh".
                                                                if (exceedsWidth(editText, piece)) {
                                                                    int set = l - 1;
                                                                    piece = word.substring(f, set);
                                                                    if (!exceedsWidth(editText, piece)) {
                                                                        subLine.append(piece + "\n");
                                                                    }
                                                                    f = set;
                                                                } else if (l < word.length()) {
                                                                    ++l;
                                                                } else {
                                                                    // The cut word goes on its own line, after a newline
                                                                    // if output doesn't already end in one, and gets a
                                                                    // trailing newline unless it is the last word of the
                                                                    // last line.
                                                                    piece = subLine.append(piece).toString();
                                                                    if (finalText.length() > 0 && finalText.charAt(finalText.length() - 1) != '\n') {
                                                                        finalText.append("\n");
                                                                    }
                                                                    if (j == words.size() - 1 && k == lines.size() - 1) {
                                                                        finalText.append(piece);
                                                                    } else {
                                                                        finalText.append(piece + "\n");
                                                                    }

                                                                    // Skips the currentLine handling below, so the cut
                                                                    // word adds nothing to currentLine's width.
                                                                    continue word;
                                                                }
                                                            }
                                                        }

                                                        // Words after the first get back the space that
                                                        // split removed.
                                                        if (j == 0) {
                                                            piece = words.get(j);
                                                        } else {
                                                            piece = " " + words.get(j);
                                                        }

                                                        currentLine.append(piece);
                                                        // If the word makes the line overflow, it starts a
                                                        // new line: currentLine restarts from it, keeping
                                                        // its leading space, and finalText gets a newline
                                                        // plus the trimmed word. For example, if "hello
                                                        // world" fits but "hello world again" does not, the
                                                        // output is "hello world\nagain".
                                                        if (exceedsWidth(editText, currentLine.toString())) {
                                                            currentLine.setLength(0);
                                                            currentLine.append(piece);
                                                            // The last word of a source line that is not the
                                                            // final one also restores that line's newline.
                                                            if (j == words.size() - 1 && k != lines.size() - 1) {
                                                                finalText.append("\n" + piece.trim() + "\n");
                                                            } else {
                                                                finalText.append("\n" + piece.trim());
                                                            }
                                                        } else if (j == words.size() - 1 && k != lines.size() - 1) {
                                                            finalText.append(piece + "\n");
                                                        } else {
                                                            finalText.append(piece);
                                                        }
                                                    } else {
                                                        // An empty entry, from leading or repeated spaces,
                                                        // is written as one space and is not added to
                                                        // currentLine.
                                                        finalText.append(" ");
                                                    }
                                                }
                                            }
                                        } else {
                                            // A source line that fits is copied whole, with its
                                            // newline restored except after the final line.
                                            if (k == lines.size() - 1) {
                                                finalText.append(lines.get(k));
                                            } else {
                                                finalText.append(lines.get(k) + "\n");
                                            }
                                        }
                                    } else {
                                        // Empty source lines are written back as a bare newline.
                                        finalText.append(lines.get(k) + "\n");
                                    }
                                }
                            } else {
                                finalText.append("");
                            }

                            // Only the rewrapped path replaces data; narrow text keeps the raw
                            // input read earlier.
                            data = finalText.toString();
                        }
                    } else {
                        data = textInput.getText().toString();
                    }

                    ((EditorFragment) listener).addTextSticker(data, isUpdate);
                }

                // Runs after every OK tap, whether or not text was sent.
                try {
                    Dialog setDialog = getDialog();
                    if (setDialog != null) {
                        boolean isDialog = setDialog.isShowing();
                        if (isDialog) {
                            setDialog.dismiss();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them the text stays empty and isUpdate stays false.
        Bundle getBundle = getArguments();
        if (getBundle != null) {
            initialText = getBundle.getString(ARGUMENT_EDIT_TEXT_VALUE);
            isUpdate = getBundle.getBoolean(IS_UPDATE);
        }
        // Density is read only while the activity is alive; otherwise it stays 0.
        if (AppUtils2.isContextAlive(getActivity())) {
            android.util.DisplayMetrics displayMetrics = new android.util.DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            density = displayMetrics.density;
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onViewCreated and onClick use these fields without null checks, so each id must exist in
        // this layout.
        View view = inflater.inflate(R.layout.text_dialog_edit_text_picker, container, false);
        textInput = view.findViewById(R.id.ipText);
        okButton = view.findViewById(R.id.btnOk);
        clearButton = view.findViewById(R.id.btnClear);
        closeButton = view.findViewById(R.id.btnClose);
        autoParagraphCheckBox = view.findViewById(R.id.isAutoParagraph);
        autoParagraphText = view.findViewById(R.id.txtAutoParagraph);
        return view;
    }

    /**
     * Compares the paint's measured width of text with the view's measured width less 12 dp
     * (density × 12), and a tie counts as exceeding. For example, a 1080 px box at density 3
     * leaves 1044 px, so a 1044 px string exceeds. Returns false when the view or its paint is
     * null; before layout the measured width is 0, so any text, even empty, exceeds.
     */
    public final boolean exceedsWidth(EditText editText, String text) {
        boolean exceeds = false;
        if (editText != null && editText.getPaint() != null) {
            Paint textPaint = editText.getPaint();
            float textWidth = textPaint.measureText(text);
            editText.getMeasuredWidth();

            float availableWidth = (float) editText.getMeasuredWidth() - density * 12.0F;
            if (textWidth >= availableWidth) {
                exceeds = true;
            }
        }
        return exceeds;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On Android 8.0 and 8.1 only, the input is switched to layer type 1, the software layer.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            if (textInput != null) {
                textInput.setLayerType(1, null);
            }
        }

        // When updating, the input is prefilled and the cursor placed after the last character.
        textInput.requestFocus();
        if (isUpdate) {
            textInput.setText(initialText);
            textInput.setSelection(textInput.getText().length());
        }

        // The checkbox itself gets no listener here; the label toggles it through onClick.
        clearButton.setImageResource(R.drawable.obgallerylib_ic_delete);
        okButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        autoParagraphText.setOnClickListener(this);
    }

    @Override
    public final void show(@NonNull FragmentManager supportFragmentManager, @Nullable String tag) {
        try {
            supportFragmentManager.getClass();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(this, tag);
            // commitAllowingStateLoss lets the dialog be added even after the host saved its
            // state; if the transaction still throws, a Throwable with a fixed message, not the
            // caught one, is sent to Crashlytics.
            transaction.commitAllowingStateLoss();
        } catch (
                Throwable e) {
            Throwable exception = new Throwable("Can not perform this action after onSaveInstanceState : Issue Resolve");
            if (FirebaseCrashlytics.getInstance() != null) {
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
        }

    }
}
