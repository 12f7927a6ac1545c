/*
 * Long-press handler for a recent keyword: it asks the adapter's KeywordListener to delete that
 * keyword.
 */
package unnamed;

import android.view.View;

public final class RecentKeywordLongClickListener implements View.OnLongClickListener {
    public final KeywordListAdapter owner;
    public final KeywordViewHolder holder;
    public final String keyword;

    public RecentKeywordLongClickListener(KeywordListAdapter owner, KeywordViewHolder holder, String keyword) {
        this.owner = owner;
        this.holder = holder;
        this.keyword = keyword;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        KeywordListAdapter keywordAdapter = this.owner;
        KeywordListener keywordListener = keywordAdapter.keywordListener;
        // Nothing happens without a listener, when the holder has no adapter position (-1,
        // NO_POSITION), or for an empty keyword. Every path returns false, so the long press is
        // not consumed.
        if (keywordListener != null && this.holder.getBindingAdapterPosition() != -1) {
            String str = this.keyword;
            if (!str.isEmpty()) {
                keywordListener.onDeleteRecentKeyword(str);
                return false;
            }
            return false;
        }
        return false;
    }
}
