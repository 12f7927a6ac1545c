/*
 * Shows sample quotes read from the bundled quote.json asset, either as a flat list or grouped by
 * category. onCreateView binds the two RecyclerViews. onViewCreated needs them bound: it parses
 * the asset with Gson, fills the matching list and attaches its adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;

public class QuoteListFragment extends BaseFragment {

    private RecyclerView listQuoteBtCat;
    private RecyclerView listQuote;

    public static final String EXTRA_SELECTED_QUOTE = "selected_quote";

    /**
     * Filled before the adapter built from this fragment is attached.
     */
    ArrayList<String> quoteList = new ArrayList<>();
    ArrayList<QuoteCategory> quoteByCatList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Sample Wishes");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template_list, container, false);
        listQuoteBtCat = view.findViewById(R.id.listQuoteBtCat);
        listQuote = view.findViewById(R.id.listQuote);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listQuoteBtCat.setLayoutManager(new LinearLayoutManager(getActivity()));
        listQuote.setLayoutManager(new LinearLayoutManager(getActivity()));
        String jsonFileString = AssetUtils.loadAssetText(getActivity(), "quote.json");
        Gson gson = new Gson();
        QuoteResponse quoteResponse = gson.fromJson(jsonFileString, QuoteResponse.class);

        // A null response or missing lists leave both views without adapters and at their layout
        // visibility.
        if (quoteResponse != null && quoteResponse.getQuoteList() != null) {
            listQuoteBtCat.setVisibility(View.GONE);
            listQuote.setVisibility(View.VISIBLE);
            // Clearing before adding keeps a recreated view from repeating quotes.
            quoteList.clear();
            quoteList.addAll(quoteResponse.getQuoteList());

            QuoteAdapter adapter = new QuoteAdapter(this);
            listQuote.setAdapter(adapter);
        }

        // This check comes after the flat list, so when the asset has both lists the category view
        // wins and the flat one is hidden.
        if (quoteResponse != null && quoteResponse.getQuoteByCatList() != null) {
            listQuoteBtCat.setVisibility(View.VISIBLE);
            listQuote.setVisibility(View.GONE);
            quoteByCatList.clear();
            quoteByCatList.addAll(quoteResponse.getQuoteByCatList());
            CategoryAdapter adapter = new CategoryAdapter(this);

            listQuoteBtCat.setAdapter(adapter);
            // The click handler is set after setAdapter, on the adapter instance that is already
            // attached.
            adapter.onItemClickListener = new ItemClickHandler(this, 17);
        }
    }
}
