/*
 * Shows color swatches plus a static options row in a shape-crop color list, keeping at most one
 * item highlighted. items mixes Integer colors with null markers, and getItemViewType maps these
 * to chip and options holders. onBindViewHolder draws the highlight from selectedPosition and
 * wires click listeners that report back through ColorPickerClickListener. Selection changes come
 * from outside: setSelectedColor maps a color to a position, and refreshSelection repaints the old
 * visible highlighted cell as unselected.
 */
package unnamed;

import com.sollalix.business.flyers.R;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ShapeCropColorAdapter extends RecyclerView.Adapter {

    /**
     * View type for Integer color items; null items get type 1 and the static options row.
     */
    public static final int TYPE_COLOR = 0;
    /**
     * Adapter position of the highlighted item, or -1 for none. refreshSelection reads this value,
     * so it clears the old cell only if it is called before the value changes.
     */
    public int selectedPosition = 0;
    public final ArrayList items;
    public final Context context;
    public final StickerCropFragment prefs;
    public final ColorPickerHost listener;
    /**
     * Set on attach, and until then refreshSelection does nothing.
     */
    public RecyclerView recyclerView;

    public ShapeCropColorAdapter(Activity activity, ArrayList arrayList, ColorPickerHost colorPickerHost) {
        this.context = activity;
        this.items = arrayList;
        this.listener = colorPickerHost;
        this.prefs = ImageCropManager.getInstance().options;
    }

    public static void refreshSelection(ShapeCropColorAdapter colorAdapter) {
        int i = colorAdapter.selectedPosition;
        if (i < 0 || colorAdapter.recyclerView == null) {
            return;
        }
        // An off-screen position gives no holder, so nothing is repainted and the next bind draws
        // the correct state.
        RecyclerView.ViewHolder findViewHolderForAdapterPosition = colorAdapter.recyclerView.findViewHolderForAdapterPosition(i);
        if (findViewHolderForAdapterPosition instanceof StaticOptionsViewHolder) {
            StaticOptionsViewHolder staticViewHolder = (StaticOptionsViewHolder) findViewHolderForAdapterPosition;
            staticViewHolder.optionLayout.setBackgroundResource(R.drawable.ob_cs_select_bkg_pattern_border_white_2_radius);
            staticViewHolder.optionBorderLayout.setBackgroundResource(R.drawable.ob_cs_bkg_pattern_border_disselected);
            return;
        }
        if (findViewHolderForAdapterPosition instanceof ColorChipViewHolder) {
            ColorChipViewHolder colorViewHolder = (ColorChipViewHolder) findViewHolderForAdapterPosition;
            colorViewHolder.defaultBorderLayout.setBackgroundResource(R.drawable.ob_cs_bkg_pattern_border_disselected);
            colorViewHolder.colorLayout.setBackgroundResource(R.drawable.ob_cs_select_bkg_pattern_border_white_2_radius);
            colorViewHolder.selectedImage.setVisibility(View.GONE);
        }
    }

    public final void setSelectedColor(Integer num) {
        if (num == null) {
            this.selectedPosition = -1;
        } else if (num.intValue() == 9999) {
            this.selectedPosition = 0;
        } else {
            this.selectedPosition = this.items.indexOf(num);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Null entries mark the options row; any other entry must be an Integer or the cast in
        // onBindViewHolder fails.
        return this.items.get(i) == null ? 1 : 0;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof ColorChipViewHolder) {
            final ColorChipViewHolder colorViewHolder = (ColorChipViewHolder) viewHolder;
            final int intValue = ((Integer) this.items.get(i)).intValue();
            colorViewHolder.colorPickerView.setCardBackgroundColor(intValue);
            // The selected chip gets the highlighted border and a visible check image, and the
            // others get the default border with the image hidden.
            if (this.selectedPosition == i) {
                colorViewHolder.colorLayout.setBackgroundResource(R.drawable.ob_cs_select_bkg_pattern_border);
                colorViewHolder.defaultBorderLayout.setBackgroundResource(R.drawable.ob_cs_bkg_pattern_border_disselected);
                colorViewHolder.selectedImage.setVisibility(View.VISIBLE);
            } else {
                colorViewHolder.colorLayout.setBackgroundResource(R.drawable.ob_cs_select_bkg_pattern_border_white_2_radius);
                colorViewHolder.selectedImage.setVisibility(View.GONE);
                colorViewHolder.defaultBorderLayout.setBackgroundResource(R.drawable.ob_cs_bkg_pattern_border_default);
            }
            // Swatch clicks carry their own position with mode 2.
            colorViewHolder.itemView.setOnClickListener(new ColorPickerClickListener(this, i, 2));
            return;
        }
        // Any holder that is not a color chip is treated as the options row.
        final StaticOptionsViewHolder staticViewHolder = (StaticOptionsViewHolder) viewHolder;
        // Pro badges are shown only for users who have not purchased.
        if (!ImageCropManager.getInstance().isPurchased) {
            if (ImageCropManager.getInstance().showProBadge) {
                staticViewHolder.proBadge.setVisibility(View.VISIBLE);
                staticViewHolder.proIcon.setVisibility(View.VISIBLE);
            } else {
                staticViewHolder.proBadge.setVisibility(View.GONE);
                staticViewHolder.proIcon.setVisibility(View.GONE);
            }
        } else if (ImageCropManager.getInstance().isPurchased) {
            staticViewHolder.proBadge.setVisibility(View.GONE);
            staticViewHolder.proIcon.setVisibility(View.GONE);
        } else {
            staticViewHolder.proBadge.setVisibility(View.VISIBLE);
            staticViewHolder.proIcon.setVisibility(View.VISIBLE);
        }
        // The options row uses the same highlight rule as the chips, keyed on its own position.
        if (this.selectedPosition == i) {
            staticViewHolder.optionLayout.setBackgroundResource(R.drawable.ob_cs_select_bkg_pattern_border);
            staticViewHolder.optionBorderLayout.setBackgroundResource(R.drawable.ob_cs_bkg_pattern_border_disselected);
        } else {
            staticViewHolder.optionLayout.setBackgroundResource(R.drawable.ob_cs_select_bkg_pattern_border_white_2_radius);
            staticViewHolder.optionBorderLayout.setBackgroundResource(R.drawable.ob_cs_bkg_pattern_border_default);
        }
        // Picker and palette buttons use modes 0 and 1. The row itself uses ColorPickerClickListener mode
        // 3, and swatches use mode 2.
        staticViewHolder.pickerButton.setOnClickListener(new ColorPickerClickListener(this, 0));
        staticViewHolder.optionView.setOnClickListener(new ColorPickerClickListener(this, i, 3));
        staticViewHolder.paletteButton.setOnClickListener(new ColorPickerClickListener(this, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any type other than TYPE_COLOR, including 1, inflates the options layout; inflating with
        // no parent drops the layout root's XML layout params.
        if (i == TYPE_COLOR) {
            return new ColorChipViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ob_cs_bg_color_list, (ViewGroup) null));
        }
        ImageCropManager.getInstance().getClass();
        return new StaticOptionsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ob_cs_bg_static_options, (ViewGroup) null));
    }
}
