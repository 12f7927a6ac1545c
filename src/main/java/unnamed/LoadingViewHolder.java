package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The "loading more" row at the end of a paged list (view_loading_item). */
public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public LoadingViewHolder(View view) {
        super(view);
    }
}
