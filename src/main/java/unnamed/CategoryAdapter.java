/*
 * A RecyclerView adapter over the fragment's quoteByCatList. It builds each row in code as a bold,
 * padded TextView showing the category name. A tap forwards the row's current position to
 * onItemClickListener.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The categories of QuoteListFragment.quoteByCatList; a tap goes to onItemClickListener. */
public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final QuoteListFragment fragment;
    public ItemClickHandler onItemClickListener;

    public CategoryAdapter(QuoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // Reads the fragment's list on every call, so any change to that list must be followed by
        // a notify call on this adapter.
        return fragment.quoteByCatList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 16 dp in pixels. For example, at density 2.0 this gives 32 px on each side.
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(16);
        row.setTypeface(null, android.graphics.Typeface.BOLD);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the text.
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(fragment.quoteByCatList.get(position).getCategoryName());
        // The position is read at tap time, not when the row is bound, so it is still right after
        // rows above it move.
        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION means the row is being removed or its data is not yet laid out, so that
            // tap is dropped.
            if (onItemClickListener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }
}
