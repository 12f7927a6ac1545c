package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

/**
 * First row of the shape-crop colour list: the "none" option and the two colour picker buttons,
 * with the pro badge of the pickers.
 */
public final class StaticOptionsViewHolder extends RecyclerView.ViewHolder {
    public final View optionBorderLayout;
    public final View optionLayout;
    public final View optionView;
    public final View pickerButton;
    public final View paletteButton;
    public final View proBadge;
    public final View proIcon;

    public StaticOptionsViewHolder(View view) {
        super(view);
        this.optionBorderLayout = view.findViewById(R.id.layStaticOptionBorder);
        this.optionLayout = view.findViewById(R.id.layStaticOption);
        this.optionView = view.findViewById(R.id.btnNoneColor);
        this.pickerButton = view.findViewById(R.id.cardCanvasColorPicker);
        this.paletteButton = view.findViewById(R.id.cardColorPicker);
        this.proBadge = view.findViewById(R.id.proLabel);
        this.proIcon = view.findViewById(R.id.imgProIcon);
    }
}
