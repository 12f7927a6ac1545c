/*
 * Drives a FontListFragment's font list: it fills and filters the lists, switches between the
 * empty view and the list, reacts to a picked font and refreshes after a result. filterFonts
 * merges new fonts into allFonts, sorts them and rebuilds filteredFonts from searchQuery. It then
 * notifies the adapter and swaps visibility. onFontSelected either applies the font directly or,
 * when the FontManager flags call for it, goes through an interstitial ad on the hosting activity.
 */
package unnamed;

import android.view.View;

import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class FontListController implements FontListCallbacks, ActivityCallback {

    public final FontListFragment fragment;

    public FontListController(FontListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showEmptyView() {
        DebugLog.log();
        final FontListFragment self = fragment;
        if (self.emptyView != null && self.fontListView != null) {
            self.emptyView.setVisibility(View.VISIBLE);
            self.fontListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void filterFonts(final ArrayList m) {
        if (!m.isEmpty()) {
            fragment.allFonts.addAll(m);
        }

        if (fragment.allFonts == null || fragment.allFonts.isEmpty()) {
            return;
        } else {
            // Sorting runs on the full list before filtering, so results keep this order within
            // each group below.
            Collections.sort(fragment.allFonts, new StickerComparator(13));
        }

        if (fragment.filteredFonts == null) {
            return;
        } else {
            // filteredFonts is rebuilt from scratch on every call; if it is null, the method stops
            // before the adapter is notified.
            fragment.filteredFonts.clear();
        }

        final ArrayList<FontCatalog> filterResultList = new ArrayList<>();

        // An empty query shows every font (below), and the list again in place of the empty view.
        if (fragment.searchQuery == null) {
            fragment.searchQuery = "";
        }

        final String query = fragment.searchQuery.toLowerCase();

        String[] queries = null;

        // Words are split only when a space is present. Repeated spaces yield empty words, which
        // the match loop skips.
        if (fragment.searchQuery.contains(" ")) {
            queries = query.split(" ");
        }

        boolean matched;

        if (fragment.searchQuery.length() == 0) {
            fragment.filteredFonts.addAll(fragment.allFonts);
        } else {
            for (FontCatalog f : fragment.allFonts) {
                if (f != null) {
                    if (queries != null && queries.length > 0) {
                        matched = false;

                        // A font matches when its name contains any of the query words
                        for (final String item : queries) {
                            if (!item.isEmpty() && f.getName().toLowerCase().contains(item.trim())) {
                                matched = true;

                                break;
                            }
                        }

                        if (matched) {
                            filterResultList.add(f);
                        }
                    } else if (f.getName() != null && !f.getName().isEmpty() && query != null && !query.isEmpty()) {
                        if (f.getName().toLowerCase().contains(query)) {
                            filterResultList.add(f);
                        }
                    }
                }
            }

            // Fonts containing the whole query are listed first
            if (queries != null) {
                if (filterResultList.size() > 0) {
                    // Example: with the query "bold serif", fonts Bold Sans, Bold Serif Pro and
                    // Serif Light all match by word. Only Bold Serif Pro contains the whole query,
                    // so it moves first and the other two follow in sorted order.
                    for (int i = 0; i < filterResultList.size(); i++) {
                        if (filterResultList.get(i) != null) {
                            if (filterResultList.get(i).getName().toLowerCase().contains(query)) {
                                fragment.filteredFonts.add(filterResultList.get(i));
                                filterResultList.remove(i);
                                // Stepping back after the removal keeps the next result, which
                                // slid into this index, from being skipped.
                                i--;
                            }
                        }
                    }
                }
            }

            if (filterResultList.size() > 0) {
                fragment.filteredFonts.addAll(filterResultList);
            }
        }

        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }

        if (!fragment.filteredFonts.isEmpty()) {
            final FontListFragment self = fragment;
            // Both views must be bound for the toggle; otherwise their visibility is left as it
            // was.
            if (self.emptyView != null && self.fontListView != null) {
                self.emptyView.setVisibility(View.GONE);
                self.fontListView.setVisibility(View.VISIBLE);
            }
        } else {
            final FontListFragment self = fragment;
            if (self.emptyView != null && self.fontListView != null) {
                self.emptyView.setVisibility(View.VISIBLE);
                self.fontListView.setVisibility(View.GONE);
            }
        }
    }

    public void onFontSelected(Object value) {
        // Loading state is updated first, even when the selection turns out to be null.
        FontListFragment.updateLoadingState(fragment);

        fragment.selectedFont = (FontItem) value;

        if (fragment.selectedFont == null) {
            DebugLog.log();
            return;
        }

        // The ad path needs isEnabled off and isFontEnabled on, a live activity and an attached
        // fragment; any other case applies the font at once.
        if (!FontManager.getInstance().isEnabled && FontManager.getInstance().isFontEnabled
                && AppUtils2.isContextAlive(fragment.activity) && fragment.isAdded()) {
            DebugLog.log();
            ObFontMainActivity activity = (ObFontMainActivity) fragment.activity;
            DebugLog.log();
            activity.c = 1;
            if (!FontManager.getInstance().isEnabled && FontManager.getInstance().isFontEnabled) {
                if (AppUtils2.isContextAlive(activity)) {
                    AdManager.getInstance().showInterstitialAd(activity, activity, AdPlacement.INSIDE_EDITOR, false);
                }
            } else {
                activity.k();
            }
        } else {
            DebugLog.log();
            fragment.applySelectedFont(fragment.selectedFont);
        }
    }

    @Override
    public void onResult(Object value) {
        DebugLog.log();

        // value must be a Boolean; any other type throws ClassCastException before the refresh.
        Boolean b = (Boolean) value;

        // The adapter and font list are refreshed only while the fragment's context is still
        // alive.
        if (AppUtils2.isContextAlive(fragment.context)) {
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.updateFontList();
        }
    }
}
