/*
 * Dispatches a row tap to the listener held by one of several adapters. The kind picks which
 * adapter class the stored adapter is cast to and which stored object is the holder. A kind that
 * does not match the adapter's class throws ClassCastException at tap time.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Taps on the rows of several adapters; kind picks the adapter. Kinds 1, 3 and 7 get (holder,
 * item), kinds 2 and 9 get (item, holder). The row's position is read at tap time.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object adapter;
    public final int kind;
    /**
     * These hold a holder and an item, in the order the kind fixes. Kind 9 uses only first, as a
     * FontCatalog.
     */
    public final Object first;
    public final Object second;

    public ClickHandler(Object adapter, int kind, Object first, Object second) {
        this.adapter = adapter;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        CategoryListener listener;
        // Kinds not listed here, such as 4, 5, 6 and 8, fall through and ignore the tap.
        switch (this.kind) {
            case 1:
                listener = ((BundleListAdapter) this.adapter).itemListener;
                if (listener != null) {
                    // The position is read when the tap happens, so it is still right after the
                    // adapter's rows shift. It can be NO_POSITION during a removal, and that value
                    // is passed on unchecked.
                    listener.onItemClick(((RecyclerView.ViewHolder) this.first).getBindingAdapterPosition(), this.second);
                }
                return;
            case 2:
                listener = ((AspectRatioAdapter) this.adapter).itemClickListener;
                if (listener != null) {
                    listener.onItemClick(((RecyclerView.ViewHolder) this.second).getBindingAdapterPosition(), this.first);
                }
                return;
            case 3:
                listener = ((AspectRatioAdapter) this.adapter).itemClickListener;
                if (listener != null) {
                    listener.onItemClick(((RecyclerView.ViewHolder) this.first).getBindingAdapterPosition(), this.second);
                }
                return;
            case 7:
                listener = ((MultiTypeAdapter) this.adapter).listener;
                if (listener != null) {
                    listener.onItemClick(((RecyclerView.ViewHolder) this.first).getBindingAdapterPosition(), this.second);
                }
                return;
            case 9:
                // Kind 9 skips the position and hands the font catalog to the adapter's
                // fontBinding. A null binding makes the tap a no-op.
                FontBinding fontBinding = ((FontFamilyCardAdapter) this.adapter).fontBinding;
                if (fontBinding != null) {
                    fontBinding.onFontFamilyClick((FontCatalog) this.first);
                }
                return;
        }
    }
}
