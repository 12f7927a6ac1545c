package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import java.io.InputStreamReader;

/**
 * The colour page of the sticker tab: the colours of assets/colors.json; a tap fills the selected
 * sticker with that colour. The sticker's current fill is shown in full, the others dimmed.
 */
public final class CardHolder extends BaseFragment {
    public EditorCallback listener;
    public LinearLayout colorList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background_color, container, false);
        colorList = view.findViewById(R.id.layColorList);
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        try (InputStreamReader reader = new InputStreamReader(requireContext().getAssets().open("colors.json"))) {
            for (JsonElement item : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("colors")) {
                final int color = Color.parseColor(AppUtils2.ensureHashPrefix(item.getAsJsonObject().get("rgb").getAsString()));
                View swatch = new View(requireContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 8, size / 8, size / 8, size / 8);
                swatch.setLayoutParams(params);
                swatch.setBackgroundColor(color);
                swatch.setTag(color);
                swatch.setOnClickListener(v -> {
                    if (listener != null) {
                        ((EditorFragment) listener).applyImageOpacity(color);
                        refreshSelection();
                    }
                });
                colorList.addView(swatch);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        refreshSelection();
        return view;
    }

    /** A page coming into view (the sticker tab resumes only its current page) shows the selected sticker's fill: only the current page is refreshed on a new selection. */
    @Override
    public void onResume() {
        super.onResume();
        refreshSelection();
    }

    public final void refreshSelection() {
        if (colorList == null) return;
        for (int i = 0; i < colorList.getChildCount(); i++) {
            View swatch = colorList.getChildAt(i);
            boolean selected = ColorSelection.fillColor != null && !ColorSelection.fillColor.isEmpty()
                    && ((int) swatch.getTag() & 0xFFFFFF) == (Color.parseColor(AppUtils2.normalizeHexColor(ColorSelection.fillColor)) & 0xFFFFFF);
            swatch.setAlpha(selected || ColorSelection.fillColor == null || ColorSelection.fillColor.isEmpty() ? 1f : 0.5f);
        }
    }
}
