/*
 * Returns true only for IME_ACTION_SEARCH, marking that action as handled; any other action
 * returns false so the text view's default handling applies.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** The search box's keyboard "search" key: hides the keyboard and suggestions and searches the typed text. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final SearchTagFragment fragment;
    public final int kind;

    public EditorActionListener(SearchTagFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // The input method service may be missing, so the keyboard is hidden only when it is
        // returned.
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        SearchTagFragment.dismissSearchDropDown(this.fragment);
        // Leading and trailing spaces are dropped, so an entry of only spaces searches the empty
        // string.
        this.fragment.applySearchCategory(view.getText().toString().trim());
        return true;
    }
}
