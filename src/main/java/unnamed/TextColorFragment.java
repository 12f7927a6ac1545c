/*
 * Colour panel for the editor: it lists palette colours read from the colors.json asset, offers a
 * brand colour taken from the stored brand profile, and routes button taps to the editor through
 * listener. onCreateView binds the views; onViewCreated wires clicks, loads both colour sources,
 * builds the ColorAdapter and scrolls to the current selection; refresh repeats that sync whenever
 * the fragment becomes visible. The selection is read from the static ColorSelection.selectedColor
 * rather than kept here, and both the preview and the scroll position are derived from it together
 * with the adapter's getPreviewState result.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.BaseBundle;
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

public class TextColorFragment extends BaseFragment implements View.OnClickListener {
    public Activity activity;
    public ColorAdapter adapter;
    public ImageView cancelButton;
    public RecyclerView colorList;
    public CardView colorPreview;
    /**
     * Cast to EditorFragment wherever it is used, so any other EditorCallback stored here would
     * throw ClassCastException on a click; cleared in onDestroy and onDetach.
     */
    public EditorCallback listener;
    public ImageView pickerButton;
    public CardView brandColorButton;
    public LinearLayout brandColorLayout;
    /**
     * ARGB value parsed from the brand theme colour in onViewCreated; it stays 0 when the profile
     * has no usable colour.
     */
    public int brandColor;
    /**
     * Palette as boxed ARGB Integers in asset order, refilled on each onViewCreated and handed to
     * the adapter.
     */
    public final ArrayList colors = new ArrayList();
    public final ArrayList extraColors = new ArrayList();

    /**
     * Re-syncs the list and the preview with the current selection. It does nothing before the
     * view and adapter exist or after onDestroyView has cleared them, and any exception is printed
     * instead of thrown.
     */
    public final void refresh() {
        ColorAdapter colorAdapter = this.adapter;
        try {
            if (colorAdapter != null && this.colorList != null) {
                // For -2 the list returns to the start and the preview uses the adapter's state
                // for -2; any other value is searched for in the palette.
                if (ColorSelection.selectedColor != -2) {
                    scrollToSelection();
                } else {
                    updatePreview(colorAdapter.getPreviewState(-2));
                    this.colorList.scrollToPosition(0);
                }
                this.adapter.notifyDataSetChanged();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = this.baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditorCallback editorCallback;
        int id = view.getId();
        if (id != R.id.btnBrandColor) {
            if (id != R.id.btnCancel) {
                // The picker opens through the editor with argument 1; with no listener the tap is
                // ignored.
                if (id == R.id.btnColorPicker && (editorCallback = this.listener) != null) {
                    ((EditorFragment) editorCallback).showColorPicker(1);
                    return;
                }
                return;
            }
            FragmentManager fragmentManager = getFragmentManager();
            // Cancel only pops when there is a back-stack entry, so a fragment added without a
            // back-stack entry stays in place.
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                return;
            }
            return;
        }
        ColorAdapter colorAdapter = this.adapter;
        if (colorAdapter != null) {
            colorAdapter.getPreviewState(-1);
        }
        // Picking the brand colour turns the preview dark right away and passes brandColor to the
        // editor's applyTextSize.
        CardView cardView = this.colorPreview;
        if (cardView != null) {
            cardView.setCardBackgroundColor(ContextColors.getColor(this.activity, R.color.color_dark));
        }
        EditorCallback callback = this.listener;
        if (callback != null) {
            ((EditorFragment) callback).applyTextSize(this.brandColor);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        BaseBundle arguments;
        super.onCreate(bundle);
        if (getArguments() != null && (arguments = getArguments()) != null) {
            arguments.getString("color");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.background_color_fragment, viewGroup, false);
        this.colorList = (RecyclerView) inflate.findViewById(R.id.listAllFont);
        this.pickerButton = (ImageView) inflate.findViewById(R.id.btnColorPicker);
        this.brandColorButton = (CardView) inflate.findViewById(R.id.btnBrandColor);
        this.colorPreview = (CardView) inflate.findViewById(R.id.layColor);
        this.brandColorLayout = (LinearLayout) inflate.findViewById(R.id.btnbrandColorLay);
        // Orientation 1 is portrait; cancelButton is only looked up in other orientations, so it
        // stays null in portrait, and onViewCreated repeats the same test before using it.
        if (getResources().getConfiguration().orientation != 1) {
            this.cancelButton = (ImageView) inflate.findViewById(R.id.btnCancel);
        }
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        if (this.listener != null) {
            this.listener = null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        RecyclerView recyclerView = this.colorList;
        if (recyclerView != null) {
            // Detaching the adapter and nulling these fields makes refresh and scrollToSelection
            // return early until onViewCreated builds a new view and adapter.
            recyclerView.setAdapter(null);
            this.colorList = null;
        }
        ImageView imageView = this.pickerButton;
        if (imageView != null) {
            imageView.setOnClickListener(null);
            this.pickerButton = null;
        }
        ImageView cancelImage = this.cancelButton;
        if (cancelImage != null) {
            cancelImage.setOnClickListener(null);
            this.cancelButton = null;
        }
        if (this.adapter != null) {
            this.adapter = null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        if (this.listener != null) {
            this.listener = null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The profile is read fresh from preferences each time the view is created; a null result
        // hides the brand colour row.
        BrandInfo brandInfo = new Gson().fromJson(PrefsManager.getInstance().getBrandJson(), BrandInfo.class);
        if (getResources().getConfiguration().orientation != 1) {
            this.cancelButton.setOnClickListener(this);
        }
        this.pickerButton.setOnClickListener(this);
        this.brandColorButton.setOnClickListener(this);
        if (brandInfo != null) {
            // A non-blank theme colour shows the brand swatch; Color.parseColor accepts forms such
            // as #RRGGBB or #AARRGGBB and throws IllegalArgumentException for other text.
            if (brandInfo.getBrandThemeColor() != null && !brandInfo.getBrandThemeColor().trim().isEmpty()) {
                if (this.brandColorButton != null && this.brandColorLayout != null) {
                    int color = Color.parseColor(brandInfo.getBrandThemeColor());
                    this.brandColor = color;
                    this.brandColorButton.setCardBackgroundColor(color);
                    this.brandColorLayout.setVisibility(View.VISIBLE);
                }
                CardView cardView = this.colorPreview;
                if (cardView != null) {
                    cardView.setCardBackgroundColor(ContextColors.getColor(this.activity, R.color.color_dark));
                }
            } else {
                // A blank or missing theme colour makes the preview transparent and removes the
                // brand row from the layout.
                CardView cardView = this.colorPreview;
                if (cardView != null) {
                    cardView.setCardBackgroundColor(ContextColors.getColor(this.activity, android.R.color.transparent));
                }
                LinearLayout layout = this.brandColorLayout;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
            }
        } else {
            LinearLayout layout = this.brandColorLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
        ArrayList arrayList = this.colors;
        arrayList.clear();
        try {
            String json = AssetUtils.loadAssetText(this.activity, "colors.json");
            JSONArray jsonArray = new JSONObject(json).getJSONArray("colors");
            if (jsonArray != null) {
                // Each entry's rgb string becomes an int, and a failure anywhere stops the loop
                // but keeps the colours added so far; for example, a bad third entry leaves two
                // colours.
                for (int i = 0; i < jsonArray.length(); i++) {
                    arrayList.add(Integer.valueOf(Color.parseColor(jsonArray.getJSONObject(i).getString("rgb"))));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        CallbackRouter dispatchListener = new CallbackRouter(this, 24);
        int transparentColor = ContextColors.getColor(this.activity, android.R.color.transparent);
        int darkColor = ContextColors.getColor(this.activity, R.color.color_dark);
        // The adapter receives the palette, a CallbackRouter bound to this fragment, and the
        // transparent and dark colour values.
        ColorAdapter colorAdapter = new ColorAdapter(arrayList, dispatchListener, transparentColor, darkColor);
        this.adapter = colorAdapter;
        updatePreview(colorAdapter.getPreviewState(ColorSelection.selectedColor));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        if (this.activity.getResources().getConfiguration().orientation == 1) {
            layoutManager.setOrientation(0);
        } else {
            layoutManager.setOrientation(1);
        }
        this.colorList.setLayoutManager(layoutManager);
        this.colorList.setAdapter(this.adapter);
        scrollToSelection();
    }

    /**
     * Pager visibility hint: each time the fragment becomes visible, the list and preview are
     * re-synced, because the selection may have changed while it was hidden.
     */
    @Override // androidx.fragment.app.Fragment
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refresh();
        }
    }

    /**
     * The preview is dark only when the adapter reported -1 and the selected colour equals
     * brandColor; every other combination, including -1 for another colour, gives transparent. For
     * example, with brandColor 0xFF2196F3 selected and state -1 the preview is dark, while the
     * same state with 0xFFFF0000 selected gives transparent.
     */
    public final void updatePreview(int previewState) {
        if (previewState == -1 && ColorSelection.selectedColor == this.brandColor) {
            CardView cardView = this.colorPreview;
            if (cardView == null) {
                return;
            }
            cardView.setCardBackgroundColor(ContextColors.getColor(this.activity, R.color.color_dark));
            return;
        }
        CardView previewCard = this.colorPreview;
        if (previewCard == null) {
            return;
        }
        previewCard.setCardBackgroundColor(ContextColors.getColor(this.activity, android.R.color.transparent));
    }

    /**
     * Linear search for the first palette index equal to the selected colour. On a match the list
     * scrolls there and the preview follows that colour's state; otherwise it falls back to
     * position 0 with the state for -2. For example, the palette [red, green, blue] with green
     * selected scrolls to index 1, and duplicate colours resolve to the first match.
     */
    public final void scrollToSelection() {
        ColorAdapter colorAdapter;
        RecyclerView recyclerView;
        ArrayList arrayList = this.colors;
        if (arrayList == null || (colorAdapter = this.adapter) == null || (recyclerView = this.colorList) == null) {
            return;
        }
        if (ColorSelection.selectedColor == -2) {
            recyclerView.scrollToPosition(0);
            this.adapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) != null && ColorSelection.selectedColor == ((Integer) arrayList.get(i)).intValue()) {
                int previewState = colorAdapter.getPreviewState(ColorSelection.selectedColor);
                this.colorList.scrollToPosition(i);
                updatePreview(previewState);
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
        int defaultState = colorAdapter.getPreviewState(-2);
        this.colorList.scrollToPosition(0);
        updatePreview(defaultState);
        this.adapter.notifyDataSetChanged();
    }
}
