/*
 * Callback that receives the query string of a clicked suggestion. Because it has a single method,
 * a lambda can implement it.
 */
package unnamed;

@FunctionalInterface
public interface SuggestionClickListener {
    void onSuggestionClick(String query);
}
