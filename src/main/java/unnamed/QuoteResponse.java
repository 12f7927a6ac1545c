package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The asset quote.json: a flat list of sample wishes and/or the wishes grouped by category. */
public class QuoteResponse {
    @SerializedName("quote_list")
    private List<String> quoteList;
    @SerializedName("quote_by_cat_list")
    private List<QuoteCategory> quoteByCatList;

    public List<String> getQuoteList() {
        return quoteList;
    }

    public List<QuoteCategory> getQuoteByCatList() {
        return quoteByCatList;
    }
}
