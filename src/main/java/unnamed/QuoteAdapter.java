/*
 * RecyclerView adapter that reads the fragment's quote list on every call, so the count and the
 * rows follow that list as it stands. Each row is a plain TextView built in code. A click on a row
 * returns its quote as the activity's result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The wishes of QuoteListFragment.quoteList, one row each; a tap hands the wish back to the opener
 * under EXTRA_SELECTED_QUOTE and closes the screen.
 */
public final class QuoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final QuoteListFragment fragment;

    public QuoteAdapter(QuoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return fragment.quoteList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 16dp converted to pixels: at density 2.0 the padding is 32px on every side.
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(16);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final String quote = fragment.quoteList.get(position);
        ((TextView) holder.itemView).setText(quote);
        holder.itemView.setOnClickListener(v -> {
            Activity activity = fragment.getActivity();
            // Checked at click time, because the row can be tapped after the fragment has lost its
            // activity.
            if (AppUtils2.isActivityValid(activity)) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra(QuoteListFragment.EXTRA_SELECTED_QUOTE, quote));
                activity.finish();
            }
        });
    }
}
