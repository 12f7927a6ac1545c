/*
 * Each bind looks at the path at its position: null gives the add cell, a path beginning with http
 * loads as a URL, and anything else loads as a local file. The list is held by reference, so the
 * owner's edits appear after it notifies the adapter. Both the click and the long-press listeners
 * are set again on every bind, because holders are recycled between the add cell and image cells.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollalix.business.flyers.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of images to pick for the editor (My Art, My Design). A null entry is the "add" cell. Taps
 * and, when deletable, long presses go to the router, which asks the fragment to add, return or
 * delete.
 */
public final class ImagePickAdapter extends RecyclerView.Adapter<ImagePickAdapter.Holder> {
    public final ArrayList<String> items;
    public final CallbackRouter listener;
    public final boolean deletable;

    public ImagePickAdapter(ArrayList<String> items, CallbackRouter listener, boolean deletable) {
        this.items = items;
        this.listener = listener;
        this.deletable = deletable;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View addView;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.imgMyArt);
            addView = view.findViewById(R.id.layAddMyArt);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_art, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String path = items.get(position);
        if (path == null) {
            holder.addView.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            // The add cell calls the view-and-position overload, which is how the router tells it
            // from an image tap.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getBindingAdapterPosition()));
            // A recycled image holder may still carry a delete long press, so it is cleared here.
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        holder.addView.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        Object model = path.startsWith("http") ? path : new File(path.replace("file://", ""));
        Glide.with(holder.image).load(model).centerCrop().into(holder.image);
        // The position is read when the tap happens, so it stays current after inserts and
        // removals; for an item already removed it is RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition(), path));
        if (deletable) {
            holder.itemView.setOnLongClickListener(v -> {
                // TRUE asks the router for a delete of this position.
                listener.onItemChecked(holder.getBindingAdapterPosition(), Boolean.TRUE);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
