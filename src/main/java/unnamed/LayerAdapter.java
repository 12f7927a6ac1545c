package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The layers panel: one row per sticker of the editor's sticker layer, topmost first. A row shows
 * the sticker and toggles its visibility and lock; its handle starts a drag that reorders the
 * layer. clickListener hears row taps, actionListener the toggles.
 */
public final class LayerAdapter extends RecyclerView.Adapter<StickerViewHolder> {
    public final int kind;
    public List items = new ArrayList();
    public EditorFragment listener;
    public StickerOperationListener clickListener;
    public StickerOperationListener actionListener;
    public Context context;

    public LayerAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new StickerViewHolder(this, LayoutInflater.from(context).inflate(R.layout.layer_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        final Sticker sticker = (Sticker) items.get(position);
        Drawable drawable = sticker.getDrawable();
        holder.stickerImage.setImageDrawable(drawable != null && drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable().mutate() : drawable);
        holder.visibleButton.setAlpha(sticker.visible ? 1f : 0.4f);
        holder.lockButton.setImageResource(sticker.locked ? R.drawable.ic_editor_lock : R.drawable.ic_editor_unlock);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null && listener.stickerView != null) {
                listener.stickerView.setCurrentSticker(sticker.id);
            }
            if (clickListener != null) clickListener.onStickerSelected(sticker);
        });
        holder.visibleButton.setOnClickListener(v -> {
            sticker.visible = !sticker.visible;
            if (listener != null && listener.stickerView != null) {
                listener.stickerView.setStickerVisibility(sticker);
            }
            notifyItemChanged(holder.getBindingAdapterPosition());
            if (actionListener != null) actionListener.onStickerDragEnded(sticker);
        });
        holder.lockButton.setOnClickListener(v -> {
            sticker.locked = !sticker.locked;
            notifyItemChanged(holder.getBindingAdapterPosition());
            if (actionListener != null) actionListener.onStickerDragEnded(sticker);
        });
        holder.layerThumb.setOnTouchListener(new RecyclerTouchListener(this, holder, 0));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
