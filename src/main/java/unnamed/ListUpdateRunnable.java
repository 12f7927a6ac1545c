/*
 * Runnable that performs one edit on a SearchTagFragment's lists, picked by the action code, then
 * tells the matching adapter which index changed. Codes 0 and 1 add or remove a trailing null row
 * in sampleJsonList, 2 and 3 do the same in tagList, 4 clears isClicked, and 5 or any other code
 * appends a -11 placeholder to sampleJsonList or tagList respectively. Any throwable in a list
 * branch is printed and swallowed, so a failed edit gives the caller no signal.
 */
package unnamed;

public final class ListUpdateRunnable implements Runnable {
    public final int action;
    public final SearchTagFragment fragment;

    public ListUpdateRunnable(SearchTagFragment searchTagFragment, int i) {
        this.action = i;
        this.fragment = searchTagFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        SearchTagFragment searchTagFragment = this.fragment;
        switch (i) {
            case 0:
                try {
                    searchTagFragment.sampleJsonList.add(null);
                    // The index is taken after the add, so a list of 4 entries reports the new row
                    // at index 4.
                    searchTagFragment.bgImageAdapterNEW.notifyItemInserted(searchTagFragment.sampleJsonList.size() - 1);
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            case 1:
                try {
                    searchTagFragment.sampleJsonList.remove(searchTagFragment.sampleJsonList.size() - 1);
                    // Size is read after the removal and so equals the removed index: 5 entries
                    // become 4 and index 4 is reported. On an empty list remove(-1) throws and the
                    // catch swallows it.
                    searchTagFragment.bgImageAdapterNEW.notifyItemRemoved(searchTagFragment.sampleJsonList.size());
                    return;
                } catch (Throwable th2) {
                    th2.printStackTrace();
                    return;
                }
            case 2:
                try {
                    searchTagFragment.tagList.add(null);
                    searchTagFragment.tagAdapter.notifyItemInserted(searchTagFragment.tagList.size() - 1);
                    return;
                } catch (Throwable th3) {
                    th3.printStackTrace();
                    return;
                }
            case 3:
                try {
                    searchTagFragment.tagList.remove(searchTagFragment.tagList.size() - 1);
                    searchTagFragment.tagAdapter.notifyItemRemoved(searchTagFragment.tagList.size());
                    return;
                } catch (Throwable th4) {
                    th4.printStackTrace();
                    return;
                }
            case 4:
                searchTagFragment.isClicked = false;
                return;
            case 5:
                // Appends the -11 placeholder item unless it is already the last entry
                try {
                    // A trailing null row blocks the placeholder, since the non-null test fails; a
                    // last entry whose id is null throws on intValue and is caught.
                    if (searchTagFragment.sampleJsonList.size() == 0 || (searchTagFragment.sampleJsonList.get(searchTagFragment.sampleJsonList.size() - 1) != null && searchTagFragment.sampleJsonList.get(searchTagFragment.sampleJsonList.size() - 1).getJsonId().intValue() != -11)) {
                        searchTagFragment.sampleJsonList.add(new BusinessCard(-11));
                        searchTagFragment.bgImageAdapterNEW.notifyItemInserted(searchTagFragment.sampleJsonList.size() - 1);
                        return;
                    }
                    return;
                } catch (Throwable th5) {
                    th5.printStackTrace();
                    return;
                }
            // Reached for any action other than 0 to 5.
            default:
                // Appends the -11 placeholder tag unless it is already the last entry
                try {
                    if (searchTagFragment.tagList.size() == 0 || (searchTagFragment.tagList.get(searchTagFragment.tagList.size() - 1) != null && searchTagFragment.tagList.get(searchTagFragment.tagList.size() - 1).getId().intValue() != -11)) {
                        searchTagFragment.tagList.add(new SearchTag(-11));
                        searchTagFragment.tagAdapter.notifyItemInserted(searchTagFragment.tagList.size() - 1);
                        return;
                    }
                    return;
                } catch (Throwable th6) {
                    th6.printStackTrace();
                    return;
                }
        }
    }
}
