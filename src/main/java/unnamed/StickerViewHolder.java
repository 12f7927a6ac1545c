/*
 * RecyclerView holder for one layer row. It keeps the owning LayerAdapter and looks up the sticker
 * image, layer thumbnail, lock button and visibility button once, so binding code can reuse them.
 * A missing ID leaves that field null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

public final class StickerViewHolder extends RecyclerView.ViewHolder {

    public final ImageView stickerImage;
    public final ImageView visibleButton;
    public final ImageView lockButton;
    public final LayerAdapter adapter;
    public final ImageView layerThumb;


    public StickerViewHolder(LayerAdapter layerAdapter, View view) {
        super(view);
        this.adapter = layerAdapter;
        this.stickerImage = (ImageView) view.findViewById(R.id.stickerView);
        this.layerThumb = view.findViewById(R.id.btnLayerThumb);
        this.lockButton = view.findViewById(R.id.btnStickerLock);
        this.visibleButton = view.findViewById(R.id.btnStickerVisible);
    }
}
