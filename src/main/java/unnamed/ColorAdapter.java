package unnamed;

import com.sollalix.business.flyers.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The editor's colour chips (colors.json): a tap selects the chip and hands its colour to the
 * listener. The selected chip's frame takes selectedCardColor, the others defaultCardColor.
 */
public final class ColorAdapter extends RecyclerView.Adapter {
    public final ArrayList<Integer> colors;
    public final ColorSelectListener colorListener;
    public final int defaultCardColor;
    public final int selectedCardColor;
    // -1 when the selected colour is not in colors (none, -2, or a brand/picked colour).
    public int selectedPosition = -1;
    public RecyclerView recyclerView;

    public ColorAdapter(ArrayList<Integer> colors, ColorSelectListener colorListener, int defaultCardColor, int selectedCardColor) {
        this.colors = colors;
        this.colorListener = colorListener;
        this.defaultCardColor = defaultCardColor;
        this.selectedCardColor = selectedCardColor;
    }

    public final void setSelectedColor(int color) {
        this.selectedPosition = this.colors.indexOf(color);
    }

    /**
     * Selects the colour and returns its position in the list, -1 when it is not listed.
     */
    public final int getColorPosition(int color) {
        setSelectedColor(color);
        return this.selectedPosition;
    }

    public final int getPreviewState(int color) {
        return getColorPosition(color);
    }

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorChipViewHolder holder = (ColorChipViewHolder) viewHolder;
        final int color = this.colors.get(i);
        holder.colorPickerView.setCardBackgroundColor(color);
        boolean selected = this.selectedPosition == i;
        holder.defaultBorderLayout.setBackgroundColor(selected ? this.selectedCardColor : this.defaultCardColor);
        holder.selectedImage.setVisibility(selected ? 0 : 8);
        holder.itemView.setOnClickListener(v -> {
            this.selectedPosition = holder.getBindingAdapterPosition();
            notifyDataSetChanged();
            if (this.colorListener != null) {
                this.colorListener.onColorSelected(color);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorChipViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ob_cs_bg_color_list, viewGroup, false));
    }
}
