package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a keyword list (KeywordListAdapter): one keyword, long-pressed to delete a recent one. */
public final class KeywordViewHolder extends RecyclerView.ViewHolder {
    public KeywordViewHolder(View itemView) {
        super(itemView);
    }
}
