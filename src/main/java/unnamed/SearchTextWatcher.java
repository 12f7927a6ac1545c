/*
 * Shows the fragment's clear button while the search box holds text other than whitespace, and
 * hides it otherwise. Only afterTextChanged acts; the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The search box's text: the clear button shows while there is text to clear. */
public final class SearchTextWatcher implements TextWatcher {
    public final SearchTagFragment fragment;
    public final int kind;

    public SearchTextWatcher(SearchTagFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (this.fragment.btnSearchClose != null) {
            // Because the text is trimmed first, input like "   " counts as empty and the button
            // goes GONE, taking no space.
            this.fragment.btnSearchClose.setVisibility(text.toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
