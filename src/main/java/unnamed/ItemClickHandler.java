package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

/** A tapped quote category (kind 17): its wishes replace the category list on the screen. */
public final class ItemClickHandler {
    public final QuoteListFragment fragment;
    public final int kind;

    public ItemClickHandler(QuoteListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public void onItemClick(int position) {
        View root = fragment.getView();
        QuoteCategory category = fragment.quoteByCatList.get(position);
        if (root == null || category.getQuoteList() == null) return;
        fragment.quoteList.clear();
        fragment.quoteList.addAll(category.getQuoteList());
        RecyclerView list = root.findViewById(R.id.listQuote);
        list.setAdapter(new QuoteAdapter(fragment));
        list.setVisibility(View.VISIBLE);
        root.findViewById(R.id.listQuoteBtCat).setVisibility(View.GONE);
    }
}
