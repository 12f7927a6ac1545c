/*
 * The content is built in code on each show. show picks the starting colour, builds the grid,
 * preview and hex row, applies the colour, then any pending swatch index, and only then displays.
 * applyColor is the single place that updates selectedColor, the preview and the hex text, so grid
 * taps, Apply and show stay in step. OK reports selectedColor with its hex string. Cancel and Back
 * both end in the cancel listener, which reports onDismissed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Colour picker: a grid of preset swatches and a hex field. OK hands the colour to listener;
 * Cancel or Back tells listener it was dismissed.
 */
public final class ColorPickerDialog extends Dialog {
    /**
     * 1: one solid colour is picked.
     */
    public static int selectionMode = 1;
    public MessageListener listener;
    /**
     * The colour shown when the dialog opens; selectedColor is used while this is 0.
     */
    public int initialColor;
    public int selectedColor = Color.WHITE;
    public final ArrayList<Integer> selectedColors = new ArrayList<>(Arrays.asList(
            0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFE3C89A, 0xFF795548, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B,
            0xFFC0CA33, 0xFF4CAF50, 0xFF1DE9B6, 0xFF4FC3F7, 0xFF2196F3, 0xFF1A237E, 0xFF8E24AA, 0xFFE91E63));
    /**
     * Swatch to select once the grid is shown; -1 for none.
     */
    public int pendingIndex = -1;
    public boolean pendingRefresh = false;
    private View preview;
    private EditText hexField;

    public ColorPickerDialog(Activity activity) {
        super(activity);
    }

    public static ColorPickerDialog newInstance(Activity activity) {
        // Gives null for a missing, finishing or destroyed activity, so callers must check before
        // setting fields and calling show.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() ? new ColorPickerDialog(activity) : null;
    }

    @Override
    public void show() {
        // An initialColor of 0 leaves selectedColor as it was: white, or the colour from this
        // dialog's last use.
        if (initialColor != 0) {
            selectedColor = initialColor;
        }
        // Rebuilding on each show replaces preview and hexField with fresh views, which applyColor
        // then fills.
        setContentView(buildContent());
        applyColor(selectedColor);
        // This runs after applyColor, so a pending swatch overrides the starting colour.
        if (pendingIndex != -1) {
            applyIndex(pendingIndex);
        }
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onDismissed();
            }
        });
        super.show();
    }

    public void applyIndex(int index) {
        // An index outside the list is ignored and stays pending.
        if (index >= 0 && index < selectedColors.size()) {
            pendingIndex = -1;
            applyColor(selectedColors.get(index));
        }
    }

    private void applyColor(int color) {
        selectedColor = color;
        if (preview != null) {
            preview.setBackgroundColor(color);
        }
        if (hexField != null) {
            // Masking drops the alpha byte, so the field always shows six hex digits; 0x80FF0000
            // shows as "#FF0000".
            hexField.setText(String.format("#%06X", 0xFFFFFF & color));
        }
    }

    private View buildContent() {
        float density = getContext().getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        int size = (int) (36 * density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        title.setText("Choose Color");
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        root.addView(title);
        GridLayout grid = new GridLayout(getContext());
        // With the 16 presets and 8 columns, the grid has two rows.
        grid.setColumnCount(8);
        for (int i = 0; i < selectedColors.size(); i++) {
            View swatch = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(selectedColors.get(i));
            shape.setStroke(1, Color.GRAY);
            swatch.setBackground(shape);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            // These margins are raw pixels, while the swatch size is scaled by density.
            params.setMargins(4, 4, 4, 4);
            final int index = i;
            swatch.setOnClickListener(v -> applyIndex(index));
            grid.addView(swatch, params);
        }
        root.addView(grid);
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        preview = new View(getContext());
        row.addView(preview, new LinearLayout.LayoutParams(size, size));
        hexField = new EditText(getContext());
        hexField.setSingleLine(true);
        hexField.setTextColor(Color.BLACK);
        row.addView(hexField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button apply = new Button(getContext());
        apply.setText("Apply");
        apply.setOnClickListener(v -> {
            try {
                String hex = hexField.getText().toString().trim();
                // A missing "#" is added first, so "ff0000" works. Text Color.parseColor rejects
                // throws IllegalArgumentException, shown as a field error with selectedColor
                // unchanged. An applied "#80FF0000" keeps its alpha in selectedColor but is
                // redisplayed as "#FF0000".
                applyColor(Color.parseColor(hex.startsWith("#") ? hex : "#" + hex));
            } catch (IllegalArgumentException e) {
                hexField.setError("Invalid color");
            }
        });
        row.addView(apply);
        root.addView(row);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(getContext());
        cancel.setText("Cancel");
        // cancel() fires the listener set in show, which reports onDismissed.
        cancel.setOnClickListener(v -> cancel());
        Button ok = new Button(getContext());
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            if (listener != null) {
                // Reports selectedColor as last applied; hex text typed but not applied is not
                // read.
                listener.onMessage(selectedColor, String.format("#%06X", 0xFFFFFF & selectedColor));
            }
            // dismiss() does not fire the cancel listener, so OK reports only onMessage.
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        return root;
    }
}
