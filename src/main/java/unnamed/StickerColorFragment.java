/*
 * Shows a picker of background colors: a list loaded from the colors.json asset, plus an optional
 * brand color read from the stored brand JSON. onCreate reads the color argument, and onCreateView
 * looks up the views. onViewCreated wires the clicks, fills colorValues, builds the adapter over
 * that same list and scrolls to the current choice. The current choice is the shared static
 * ColorSelection.color, read by onViewCreated, refreshSelection, scrollToSelectedColor and
 * applyCardColor. Brand and picker clicks go to the listener cast to EditorFragment, and
 * onDestroyView drops view references and the adapter so a recreated view starts over.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that lets the user pick a background color from a color list or the brand color.
 */
public class StickerColorFragment extends BaseFragment implements View.OnClickListener {

    public Activity activity;
    public RecyclerView colorList;
    public ImageView pickerButton;
    public ImageView cancelButton;
    public EditorCallback listener;
    public ColorAdapter adapter;
    public LinearLayout brandColorLayout;
    public CardView brandColorCard;
    public CardView selectedColorCard;
    /**
     * Integer color parsed from brandThemeColor; it stays 0 when the stored brand has no theme
     * color.
     */
    public int brandColor;
    public Gson gson;
    /**
     * Starts empty; onCreate replaces it with the color argument, which is null if the arguments
     * lack that key.
     */
    public String initialColor;
    public String brandThemeColor;
    /**
     * Owned list handed by reference to ColorAdapter, so clearing or filling it here changes what
     * the adapter shows.
     */
    public final ArrayList<Integer> colorValues;

    public StickerColorFragment() {
        this.initialColor = "";
        this.brandThemeColor = "";
        this.colorValues = new ArrayList<>();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Copies baseActivity for later color, asset and layout-manager calls; onDestroy and
        // onDetach clear it again.
        this.activity = this.baseActivity;
    }

    @Override
    public final void onClick(View sender) {
        int id = sender.getId();
        // Cancel is bound only outside portrait, and it pops only when the back stack holds at
        // least one entry.
        if (id == R.id.btnCancel) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
        } else if (id == R.id.btnBrandColor) {
            // Looks up the adapter position for -1 before updating the card, then sends the parsed
            // brandColor to the listener's applyImageFilter.
            if (this.adapter != null) {
                applyCardColor(this.adapter.getColorPosition(-1));
            }
            if (this.listener != null) {
                ((EditorFragment) this.listener).applyImageFilter(this.brandColor);
            }
        } else if (id == R.id.btnColorPicker && this.listener != null) {
            ((EditorFragment) this.listener).showColorPicker(2);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.gson = new Gson();
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.initialColor = bundle.getString("color");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.background_color_fragment, container, false);
        this.colorList = (RecyclerView) root.findViewById(R.id.listAllFont);
        this.pickerButton = (ImageView) root.findViewById(R.id.btnColorPicker);
        this.brandColorCard = (CardView) root.findViewById(R.id.btnBrandColor);
        this.selectedColorCard = (CardView) root.findViewById(R.id.layColor);
        this.brandColorLayout = (LinearLayout) root.findViewById(R.id.btnbrandColorLay);
        // Cancel is only looked up outside portrait, so in portrait cancelButton stays null and no
        // click is bound to it.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            this.cancelButton = (ImageView) root.findViewById(R.id.btnCancel);
        }
        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.brandThemeColor != null) {
            this.brandThemeColor = null;
        }
        if (this.initialColor != null) {
            this.initialColor = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The view tree is gone but the fragment instance can outlive it, so the adapter and click
        // listeners are detached and the references dropped; onViewCreated builds them again.
        if (this.colorList != null) {
            this.colorList.setAdapter(null);
            this.colorList.removeAllViews();
            this.colorList = null;
        }
        if (this.pickerButton != null) {
            this.pickerButton.setOnClickListener(null);
            this.pickerButton = null;
        }
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(null);
            this.cancelButton = null;
        }
        if (this.adapter != null) {
            this.adapter = null;
        }
        if (this.brandColorLayout != null) {
            this.brandColorLayout.removeAllViews();
            this.brandColorLayout = null;
        }
        if (this.brandColorCard != null) {
            this.brandColorCard.setOnClickListener(null);
            this.brandColorCard.removeAllViews();
            this.brandColorCard = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.brandThemeColor != null) {
            this.brandThemeColor = null;
        }
        if (this.initialColor != null) {
            this.initialColor = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new Gson();
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT &&
                this.cancelButton != null) {
            this.cancelButton.setOnClickListener(this);
        }
        if (this.pickerButton != null && this.brandColorCard != null) {
            this.pickerButton.setOnClickListener(this);
            this.brandColorCard.setOnClickListener(this);
        }
        ArrayList<Integer> colors = this.colorValues;
        // Cleared first so a recreated view does not append the asset colors a second time.
        colors.clear();
        // One try covers both brand parsing and asset loading, so a malformed brand color makes
        // parseColor throw and skips colors.json too, leaving the list empty.
        try {
            String brandJson = PrefsManager.getInstance().getBrandJson();
            BrandInfo brand = this.gson.fromJson(brandJson, BrandInfo.class);
            if (brand != null) {
                // The brand section shows only for a non-empty theme color; in that case
                // brandColor is parsed from it and the brand card is painted with it.
                if (brand.getBrandThemeColor() != null && brand.getBrandThemeColor().length() > 0) {
                    this.brandColorLayout.setVisibility(View.VISIBLE);
                    this.brandThemeColor = brand.getBrandThemeColor();
                    this.brandColor = Color.parseColor(this.brandThemeColor);
                    this.brandColorCard.setCardBackgroundColor(this.brandColor);
                    applyCardColor(-1);
                } else if (this.brandColorLayout != null) {
                    this.brandColorLayout.setVisibility(View.GONE);
                }
            } else if (this.brandColorLayout != null) {
                this.brandColorLayout.setVisibility(View.GONE);
            }
            String colorsJson = AssetUtils.loadAssetText(this.activity, "colors.json");
            // Expects an object whose colors array holds objects with an rgb string. Each entry
            // parses to an int, and one bad entry stops the loop while keeping the earlier ones.
            JSONArray colorArray = new JSONObject(colorsJson).getJSONArray("colors");
            if (colorArray != null) {
                for (int i = 0; i < colorArray.length(); i++) {
                    colors.add(Color.parseColor(colorArray.getJSONObject(i).getString("rgb")));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The adapter gets the same transparent and dark colors that applyCardColor uses for the
        // selected card.
        ColorAdapter adapter = new ColorAdapter(
                colors,
                new CallbackRouter(this, 23),
                ContextColors.getColor(this.activity, android.R.color.transparent),
                ContextColors.getColor(this.activity, R.color.color_dark));
        this.adapter = adapter;
        // ColorSelection.color is shared static state and is normalized before it is
        // parsed.
        if (ColorSelection.color != null && !ColorSelection.color.isEmpty()) {
            int startPos = adapter.getColorPosition(Color.parseColor(AppUtils2.normalizeHexColor(ColorSelection.color)));
            applyCardColor(startPos);
        } else {
            applyCardColor(0);
        }
        // Portrait shows the colors as a horizontal strip, landscape as a vertical column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        this.colorList.setLayoutManager(layoutManager);
        this.colorList.setAdapter(adapter);
        // Runs last because scrollToSelectedColor does nothing unless colorValues, adapter and
        // colorList are all non-null.
        scrollToSelectedColor();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshSelection();
        }
    }

    /**
     * With a shared selection it defers to scrollToSelectedColor. Without one it uses the
     * adapter's position for -2, returns to the top and redraws all rows. Exceptions are printed,
     * not thrown.
     */
    public final void refreshSelection() {
        try {
            if (this.adapter != null && this.colorList != null) {
                if (ColorSelection.color != null && !ColorSelection.color.isEmpty()) {
                    scrollToSelectedColor();
                } else {
                    int startPos = this.adapter.getColorPosition(-2);
                    applyCardColor(startPos);
                    this.colorList.scrollToPosition(0);
                }
                this.adapter.notifyDataSetChanged();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The card turns color_dark only when the shared selection string equals brandThemeColor
     * exactly. Otherwise it is transparent, including when no selection is set, and nothing
     * changes if the card view is gone.
     */
    public final void applyCardColor(int position) {
        if (ColorSelection.color != null && !ColorSelection.color.isEmpty() &&
                ColorSelection.color.equals(this.brandThemeColor)) {
            if (this.selectedColorCard != null) {
                this.selectedColorCard.setCardBackgroundColor(ContextColors.getColor(this.activity, R.color.color_dark));
            }
        } else if (this.selectedColorCard != null) {
            this.selectedColorCard.setCardBackgroundColor(ContextColors.getColor(this.activity, android.R.color.transparent));
        }
    }

    /**
     * Finds the first index whose color equals the parsed, normalized selection and scrolls there.
     * If none matches, it falls back to the adapter's position for -2 and scrolls to the top. A
     * selection that parseColor rejects throws out of this method; refreshSelection catches that.
     */
    public final void scrollToSelectedColor() {
        ArrayList<Integer> colors = this.colorValues;
        if (colors != null && this.adapter != null && this.colorList != null) {
            if (ColorSelection.color != null && !ColorSelection.color.isEmpty()) {
                if (ColorSelection.color.isEmpty()) {
                    this.colorList.scrollToPosition(0);
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                boolean found = false;
                int i = 0;
                // For colors [red, green] and a selection that parses to green, the loop stops
                // with i = 1 and found = true.
                while (true) {
                    if (i >= colors.size()) {
                        break;
                    } else if (colors.get(i) != null && Color.parseColor(AppUtils2.normalizeHexColor(ColorSelection.color)) == colors.get(i)) {
                        found = true;
                        break;
                    } else {
                        i++;
                    }
                }
                if (found) {
                    ColorAdapter adapter = this.adapter;
                    int position = adapter.getColorPosition(Color.parseColor(AppUtils2.normalizeHexColor(ColorSelection.color)));
                    this.colorList.scrollToPosition(i);
                    applyCardColor(position);
                    adapter.notifyDataSetChanged();
                    return;
                }
                ColorAdapter adapter = this.adapter;
                int position = adapter.getColorPosition(-2);
                this.colorList.scrollToPosition(0);
                applyCardColor(position);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
