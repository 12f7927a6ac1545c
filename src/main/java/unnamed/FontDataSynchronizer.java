/*
 * Reacts to a finished load and to a search request for the font picker. onComplete first
 * refreshes the selected family's font list. It then removes the fonts named in moveFiles from
 * catalog 17122018, dropping that catalog if it ends up empty. Next it merges the selected family
 * into the fetched response, or puts it first, and passes the result to applyFontResponse.
 * onSearchRequested reruns the search from the search box text.
 */
package unnamed;

import java.util.Iterator;

public final class FontDataSynchronizer implements CompletionListener, SearchListener {

    public final FontPickerFragment presenter;

    public FontDataSynchronizer(FontPickerFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        // Nothing happens unless a family is selected and the selected list has at least one
        // entry.
        if (presenter.selectedFontFamily == null || presenter.selectedFontList == null || presenter.selectedFontList.size() <= 0) {
            return;
        }

        presenter.selectedFontFamily.setFontList(presenter.fetchFontList(presenter.selectedFontFamily.getCatalogId()));

        final String accessToken = PrefsManager.getInstance().getSessionToken();

        // The response is fetched with the stored session token; a null response or an empty
        // family list skips both the merge and applyFontResponse.
        final DataResponse f = presenter.fetchFontResponse(accessToken);

        if (f != null && f.getData() != null && f.getData().getFontFamily() != null && f.getData().getFontFamily().size() > 0) {
            try {
                if (presenter.moveFiles != null && presenter.moveFiles.size() > 0) {
                    presenter.moveFiles.size();
                    DebugLog.log();

                    Iterator< FontCatalog > it = f.getData().getFontFamily().iterator();

                    while (it.hasNext()) {
                        FontCatalog rf = it.next();

                        if (rf.getCatalogId() != 17122018) continue;

                        DebugLog.log();

                        if (rf.getFontList() != null && rf.getFontList().size() > 0) {
                            // Each moveFiles URL removes at most one font, the first whose URL
                            // matches; the break also stops the index loop right after a removal.
                            for (String s : presenter.moveFiles) {
                                DebugLog.log();

                                for (int i = 0; i < rf.getFontList().size(); i++) {
                                    rf.getFontList().get(i).getFontUrl();
                                    DebugLog.log();

                                    if (rf.getFontList().get(i).getFontUrl().equals(s)) {
                                        rf.getFontList().remove(i);
                                        DebugLog.log();

                                        break;
                                    }
                                }
                            }
                        }

                        break;
                    }

                    for (int i = 0; i < f.getData().getFontFamily().size(); i++) {
                        if (f.getData().getFontFamily().get(i).getCatalogId() == 17122018) {
                            if (f.getData().getFontFamily().get(i).getFontList() == null ||
                                    f.getData().getFontFamily().get(i).getFontList().size() == 0) {
                                f.getData().getFontFamily().remove(i);
                                DebugLog.log();
                            }

                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                // Errors while pruning are printed and ignored, so the merge below still runs.
                e.printStackTrace();
            }

            boolean found = false;

            Iterator< FontCatalog > it = f.getData().getFontFamily().iterator();

            while (it.hasNext()) {
                FontCatalog rf = it.next();

                if (rf != null && rf.getCatalogId().equals(presenter.selectedFontFamily.getCatalogId())) {
                    // The flag is cleared on the selected family before that family is passed to
                    // setAllValues.
                    presenter.selectedFontFamily.setCorruptedCatalog(false);
                    rf.setAllValues(presenter.selectedFontFamily);
                    found = true;

                    break;
                }
            }

            // Example: if no catalog in the response has the selected id, the selected family is
            // inserted at index 0, ahead of all others.
            if (!found) {
                f.getData().getFontFamily().add(0, presenter.selectedFontFamily);
            }

            presenter.applyFontResponse(f);
        }
    }

    @Override
    public void onSearchRequested() {
        if (presenter.searchTagText != null) {
            // Passes the trimmed text with 1 and true; nothing happens while the search box is
            // null.
            presenter.searchFonts(presenter.searchTagText.getText().toString().trim(), 1, true);
        }
    }
}
