/*
 * ArrayAdapter for an AutoCompleteTextView that keeps its own filtered list instead of the
 * superclass's. Its Filter fills filteredWords with the words that start with the typed text,
 * ignoring case. getCount, getItem and getView read only that list, and each row's click writes
 * its word into anchorView and passes it to listener.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The search box's suggestions (words of en_words.json): the words that start with the typed text,
 * shown under the box; a tap puts the word in the box and searches it (listener).
 */
public final class SuggestionAdapter extends ArrayAdapter<String> {
    public final int layoutId;
    public final int textViewId;
    /**
     * The full word list, scanned on every filter pass; the shown rows come only from
     * filteredWords.
     */
    public ArrayList<String> words;
    /**
     * Starts empty, so no suggestions show until the first filter result is published.
     */
    public ArrayList<String> filteredWords = new ArrayList<>();
    public String query = "";
    /**
     * -1 means no row has been tapped since the last filter result.
     */
    public int selectedPosition = -1;
    public LayoutInflater inflater;
    /**
     * Both are set from outside and may stay null; a tap then skips the missing step.
     */
    public AutoCompleteTextView anchorView;
    public SuggestionClickListener listener;

    public SuggestionAdapter(Activity activity, int layoutId, int textViewId, ArrayList<String> words) {
        super(activity, layoutId, textViewId, words);
        this.layoutId = layoutId;
        this.textViewId = textViewId;
        this.words = words;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return this.filteredWords.size();
    }

    @Override
    public String getItem(int position) {
        return this.filteredWords.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so the text and click listener must be set on every bind.
        View view = convertView != null ? convertView : this.inflater.inflate(this.layoutId, parent, false);
        String word = getItem(position);
        ((TextView) view.findViewById(this.textViewId)).setText(word);
        // A new listener per bind captures this position and word, replacing the one a recycled
        // row held before.
        view.setOnClickListener(v -> {
            this.selectedPosition = position;
            if (this.anchorView != null) {
                this.anchorView.setText(word);
                // Moves the caret to the end of the inserted word.
                this.anchorView.setSelection(word.length());
            }
            if (this.listener != null) {
                this.listener.onSuggestionClick(word);
            }
        });
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Trimmed and lowercased with Locale.ROOT so matching does not depend on the
                // device language; "  Cof" becomes "cof" and matches "Coffee".
                String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                ArrayList<String> found = new ArrayList<>();
                // A blank query yields no suggestions rather than the whole list.
                if (!typed.isEmpty()) {
                    // Filter runs performFiltering on a worker thread, so this loop reads words
                    // off the main thread.
                    for (String word : words) {
                        if (word != null && word.toLowerCase(Locale.ROOT).startsWith(typed)) {
                            found.add(word);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                query = constraint == null ? "" : constraint.toString();
                // publishResults runs on the main thread, where the shown list is swapped whole
                // and the previous tap is reset.
                filteredWords = results.values != null ? (ArrayList<String>) results.values : new ArrayList<>();
                selectedPosition = -1;
                // Any result calls notifyDataSetChanged; an empty one calls
                // notifyDataSetInvalidated instead.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The chosen item is already the word, so the box receives it unchanged.
                return (String) resultValue;
            }
        };
    }
}
