/*
 * Handles taps on the color list of the shape-crop screen. Each listener is built for one option
 * code and, for swatch rows, one adapter position. onClick reads premium flags from the
 * ImageCropManager singleton, plus the adapter's listener, prefs and context. From these it either
 * opens a color picker in the host activity, shows the purchase screen, or moves the selection
 * highlight and reports the chosen color. Picker requests cast the adapter's listener to the
 * shape-crop main activity, so that listener must be that activity.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Click handler for the color adapter. Option 0 opens picker 1, 2 selects the swatch at position,
 * 3 the "none" row, and any other option opens picker 2. Free users on a premium feature are sent
 * to the purchase screen instead of a picker.
 */
public final class ColorPickerClickListener implements View.OnClickListener {
    /**
     * Adapter whose selection index, items, listener, prefs and context the branches read and
     * update.
     */
    public final ShapeCropColorAdapter host;
    public final int option;
    /**
     * Adapter row this listener selects; only the option 2 and 3 branches read it.
     */
    public final int position;

    /**
     * For rows with no position of their own, such as the picker buttons, position is stored as
     * -1.
     */
    public ColorPickerClickListener(ShapeCropColorAdapter colorAdapter2, int i) {
        this.option = i;
        this.host = colorAdapter2;
        this.position = -1;
    }

    public ColorPickerClickListener(ShapeCropColorAdapter colorAdapter2, int position, int i) {
        this.option = i;
        this.host = colorAdapter2;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ShapeCropColorAdapter colorAdapter2 = this.host;
        int i = this.option;
        switch (i) {
            case 0: {
                DebugLog.logEvent("canvas_colorpicker", "cropshape_menu_background_color");
                // A free user on a non-premium feature opens picker 1. A free user on a premium
                // feature goes to the purchase screen when prefs is set. A premium user reaches
                // the final else and opens picker 1 directly.
                if (!ImageCropManager.getInstance().isPremium) {
                    if (!ImageCropManager.getInstance().isPremiumFeature) {
                        ColorPickerHost colorPickerHost = colorAdapter2.listener;
                        if (colorPickerHost != null) {
                            // The cast requires the listener to be the shape-crop main activity;
                            // any other ColorPickerHost implementation throws ClassCastException
                            // here.
                            ObCShapeMainActivity obCShapeMainActivity = (ObCShapeMainActivity) colorPickerHost;
                            obCShapeMainActivity.openColorPicker(1);
                            return;
                        }
                        return;
                    } else if (colorAdapter2.prefs != null) {
                        Log.println(4, "mC", "onClick: goto purchase screen");
                        // The purchase screen opens only if isContextUsable accepts the adapter's
                        // context, and that context must be a BaseActivity for the cast to
                        // succeed.
                        if (AppUtils2.isContextUsable(colorAdapter2.context)) {
                            BaseActivity baseActivity = (BaseActivity) colorAdapter2.context;
                            colorAdapter2.prefs.showPurchaseScreen(baseActivity, "cropshape_menu_background_color");
                            return;
                        }
                        return;
                    } else {
                        // Without prefs, the tap is ignored.
                        return;
                    }
                } else if (!ImageCropManager.getInstance().isPremium) {
                    if (colorAdapter2.prefs != null) {
                        Log.println(4, "mC", "onClick: goto purchase screen");
                        if (AppUtils2.isContextUsable(colorAdapter2.context)) {
                            BaseActivity baseActivity = (BaseActivity) colorAdapter2.context;
                            colorAdapter2.prefs.showPurchaseScreen(baseActivity, "cropshape_menu_background_color");
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    ColorPickerHost colorPickerHost2 = colorAdapter2.listener;
                    if (colorPickerHost2 != null) {
                        ObCShapeMainActivity obCShapeMainActivity2 = (ObCShapeMainActivity) colorPickerHost2;
                        obCShapeMainActivity2.openColorPicker(1);
                        return;
                    }
                    return;
                }
            }
            case 2:
            case 3: {
                // Tapping the row that is already selected does nothing, so the listener is not
                // told twice about the same color.
                if (colorAdapter2.selectedPosition == position) {
                    return;
                }
                // This runs before selectedPosition is overwritten, so any use it makes of that
                // field sees the previous row. The new row is then stored and redrawn with
                // notifyItemChanged.
                ShapeCropColorAdapter.refreshSelection(colorAdapter2);
                colorAdapter2.selectedPosition = position;
                colorAdapter2.notifyItemChanged(position);
                if (colorAdapter2.listener != null) {
                    // Option 2 reports the color stored in items at this row; option 3 reports
                    // 9999 in place of a color. For example, tapping the none row sends 9999.
                    colorAdapter2.listener.onBackgroundColorSelected(i == 2 ? (Integer) colorAdapter2.items.get(position) : Integer.valueOf(9999));
                }
                return;
            }
            // Reached for option 1 and for any code other than 0, 2 and 3. The flow matches option
            // 0, but it logs a different event and asks for picker 2.
            default: {
                Log.println(4, "mC", "onClick: cardColorPicker ");
                DebugLog.logEvent("solid_colorpicker", "cropshape_menu_background_color");
                if (!ImageCropManager.getInstance().isPremium) {
                    if (ImageCropManager.getInstance().isPremiumFeature) {
                        // A free user on a premium feature is sent to purchase when prefs is set;
                        // otherwise the tap does nothing.
                        if (colorAdapter2.prefs != null) {
                            Log.println(4, "mC", "onClick: goto purchase screen");
                            BaseActivity baseActivity = (BaseActivity) colorAdapter2.context;
                            colorAdapter2.prefs.showPurchaseScreen(baseActivity, "cropshape_menu_background_color");
                            return;
                        }
                        return;
                    }
                    ColorPickerHost colorPickerHost3 = colorAdapter2.listener;
                    if (colorPickerHost3 != null) {
                        ObCShapeMainActivity obCShapeMainActivity3 = (ObCShapeMainActivity) colorPickerHost3;
                        // The same cast requirement as in option 0 applies.
                        obCShapeMainActivity3.openColorPicker(2);
                        return;
                    }
                    return;
                } else if (!ImageCropManager.getInstance().isPremium) {
                    if (colorAdapter2.prefs != null) {
                        Log.println(4, "mC", "onClick: goto purchase screen");
                        if (AppUtils2.isContextUsable(colorAdapter2.context)) {
                            BaseActivity baseActivity = (BaseActivity) colorAdapter2.context;
                            colorAdapter2.prefs.showPurchaseScreen(baseActivity, "cropshape_menu_background_color");
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    ColorPickerHost colorPickerHost4 = colorAdapter2.listener;
                    if (colorPickerHost4 != null) {
                        ObCShapeMainActivity obCShapeMainActivity4 = (ObCShapeMainActivity) colorPickerHost4;
                        obCShapeMainActivity4.openColorPicker(2);
                        return;
                    }
                    return;
                }
            }
        }
    }
}
