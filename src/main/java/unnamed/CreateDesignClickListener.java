package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * "Create" of the Create tab's custom size dialog: reads the typed width and height and, when both
 * are whole numbers above zero, closes the dialog and opens a blank design of that size. An empty
 * or zero field is marked with an error instead.
 */
public final class CreateDesignClickListener implements View.OnClickListener {
    public final CreateTabFragment fragment;
    public final EditText heightText;
    public final EditText widthText;
    public final Dialog dialog;

    public CreateDesignClickListener(CreateTabFragment fragment, EditText heightText, EditText widthText, Dialog dialog) {
        this.fragment = fragment;
        this.heightText = heightText;
        this.widthText = widthText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int width = parse(this.widthText);
        int height = parse(this.heightText);
        if (width > 0 && height > 0) {
            this.dialog.dismiss();
            this.fragment.openEditorForSize(width, height);
        }
    }

    private static int parse(EditText field) {
        int value = 0;
        try {
            value = Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException ignored) {
        }
        if (value <= 0) {
            field.setError("Enter a size above 0");
        }
        return value;
    }
}
