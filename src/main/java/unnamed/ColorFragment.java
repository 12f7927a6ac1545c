/*
 * Builds the swatch row once, when the view is created: it parses the bundled JSON array, adds one
 * fixed-size View per entry and routes each tap through editorCallback. Until the creator sets
 * editorCallback, taps do nothing.
 */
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
 * The background colour tab: a row of the colours of assets/colors.json; a tap gives the design
 * that plain background colour.
 */
public class ColorFragment extends BaseFragment {
    public EditorCallback editorCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background_color, container, false);
        LinearLayout list = view.findViewById(R.id.layColorList);
        // This is 44 dp in pixels, truncated. At density 2.0 that gives 88 px, with an 11 px
        // margin on every side from size / 8.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        try (InputStreamReader reader = new InputStreamReader(requireContext().getAssets().open("colors.json"))) {
            for (JsonElement item : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("colors")) {
                final int color = Color.parseColor(AppUtils2.ensureHashPrefix(item.getAsJsonObject().get("rgb").getAsString()));
                View swatch = new View(requireContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 8, size / 8, size / 8, size / 8);
                swatch.setLayoutParams(params);
                swatch.setBackgroundColor(color);
                swatch.setOnClickListener(v -> {
                    // The cast requires editorCallback to be an EditorFragment; any other
                    // implementation throws ClassCastException on tap.
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).applyBackgroundColor(color);
                    }
                });
                list.addView(swatch);
            }
        } catch (Throwable th) {
            // Any failure ends the loop. Swatches added before the bad entry stay, and later
            // entries are missing.
            th.printStackTrace();
        }
        return view;
    }
}
