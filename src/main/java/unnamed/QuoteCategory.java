/*
 * Gson model of one category, filled from the keys category_name and quote_list. Either getter
 * returns null when its key is absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One category of quote.json with its wishes. */
public class QuoteCategory {
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("quote_list")
    private List<String> quoteList;

    public String getCategoryName() {
        return categoryName;
    }

    public List<String> getQuoteList() {
        return quoteList;
    }
}
