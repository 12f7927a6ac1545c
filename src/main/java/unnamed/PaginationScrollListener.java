/*
 * Drives page loading for several RecyclerView lists from one scroll listener whose mode picks
 * which adapter class and layout manager to cast to. In most modes, each scroll event adds the
 * first visible position to the visible child count to show or hide a search button past a
 * threshold. It then copies the item count and last visible position into the adapter. When the
 * adapter's in-flight flag is clear and the last visible row is within a few items of the end, it
 * asks the adapter's listener for the next page and sets the flag. Mode 4 instead starts loading
 * through the owning fragment.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.concurrent.Executor;

/**
 * Keeps no paging state itself; every flag and counter it reads or writes lives on the host
 * adapter, so further pages load only after something outside this class clears the in-flight flag
 * set here.
 */
public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Modes 0 to 11 each have their own case; any other value falls to the default case.
     */
    public final int mode;
    /**
     * Cast on every scroll to the adapter class the mode expects, and the constructor checks
     * nothing, so a mismatch fails with ClassCastException at the first scroll rather than at
     * construction.
     */
    public final RecyclerView.Adapter host;
    /**
     * Cast the same way; only mode 4 tolerates null here, and every other mode calls methods on it
     * directly.
     */
    public final RecyclerView.LayoutManager layoutManager;

    public PaginationScrollListener(RecyclerView.Adapter host, RecyclerView.LayoutManager layoutManager, int mode) {
        this.mode = mode;
        this.host = host;
        this.layoutManager = layoutManager;
    }

    /**
     * Ignores dx and dy, so upward scrolls, downward scrolls and the zero-distance calls
     * RecyclerView makes after a layout pass all go through the same checks.
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // mode selects which host type and layout manager this listener was created for
        switch (mode) {
            // Background grid: this case and case 11 use a button threshold of 40 and a lookahead
            // of 10 rows, against 10 or 20 and 3 or 5 elsewhere.
            case 0: {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) this.layoutManager;
                // Example: first visible position 32 with 8 children attached gives 40, which
                // meets the threshold and shows the button; with no children attached the sum is
                // -1 plus 0 and the button is hidden.
                int itemCount = gridLayoutManager.getChildCount() + gridLayoutManager.findFirstVisibleItemPosition();
                BackgroundAdapter backgroundAdapter = (BackgroundAdapter) this.host;
                if (itemCount >= 40) {
                    if (backgroundAdapter.progressIndicator != null) {
                        backgroundAdapter.progressIndicator.setSearchButtonVisible(true);
                    }
                } else if (backgroundAdapter.progressIndicator != null) {
                    backgroundAdapter.progressIndicator.setSearchButtonVisible(false);
                }
                // These two fields are refreshed on each scroll, even while a load is in flight.
                backgroundAdapter.totalItemCount = gridLayoutManager.getItemCount();
                backgroundAdapter.mLastVisible = gridLayoutManager.findLastVisibleItemPosition();
                // Loads when at most 10 items remain beyond the last visible one: 60 items with
                // last visible position 50 gives 60 <= 60, so it fires, while 49 does not. An
                // empty list reports -1 as last visible, so 0 <= 9 passes and a page is requested.
                if (!backgroundAdapter.recyclerViewState && backgroundAdapter.totalItemCount <= backgroundAdapter.mLastVisible + 10) {
                    LoadMoreListener loadMoreListener = backgroundAdapter.myLoadMoreListener;
                    if (loadMoreListener != null) {
                        // The adapter's page fields go to the listener unchanged; this class never
                        // advances them.
                        loadMoreListener.onLoadMore(backgroundAdapter.pageCount, backgroundAdapter.currentPage);
                    }
                    // Set even when no listener is attached, so later requests stay blocked until
                    // the flag is cleared elsewhere.
                    backgroundAdapter.recyclerViewState = true;
                    return;
                }
                return;
            }
            // Featured bundle list: button from a sum of 10, and a lookahead of 3 items.
            case 1: {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.layoutManager;
                int childCount = linearLayoutManager.getChildCount();
                int itemCount2 = linearLayoutManager.findFirstVisibleItemPosition() + childCount;
                FeaturedBundleAdapter bundleAdapter = (FeaturedBundleAdapter) this.host;
                if (itemCount2 >= 10) {
                    if (bundleAdapter.progressIndicator != null) {
                        bundleAdapter.progressIndicator.setSearchButtonVisible(true);
                    }
                } else if (bundleAdapter.progressIndicator != null) {
                    bundleAdapter.progressIndicator.setSearchButtonVisible(false);
                }
                bundleAdapter.itemCount = linearLayoutManager.getItemCount();
                bundleAdapter.lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                // Example: 20 items with last visible position 17 gives 20 <= 20 and requests the
                // next page; at 16 it waits.
                if (!bundleAdapter.isLoading && bundleAdapter.itemCount <= bundleAdapter.lastVisible + 3) {
                    if (bundleAdapter.loadMoreListener != null) {
                        bundleAdapter.loadMoreListener.onLoadMore(bundleAdapter.nextPage, bundleAdapter.hasMorePages);
                    }
                    bundleAdapter.isLoading = true;
                    return;
                }
                return;
            }
            // Aspect ratio list in a LinearLayoutManager; case 3 repeats this logic for the same
            // adapter class in a grid, writing the same adapter fields.
            case 2: {
                LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) this.layoutManager;
                int childCount2 = linearLayoutManager2.getChildCount();
                int itemCount3 = linearLayoutManager2.findFirstVisibleItemPosition() + childCount2;
                AspectRatioAdapter aspectRatioAdapter = (AspectRatioAdapter) this.host;
                if (itemCount3 >= 10) {
                    if (aspectRatioAdapter.selectionListener != null) {
                        aspectRatioAdapter.selectionListener.setSearchButtonVisible(true);
                    }
                } else if (aspectRatioAdapter.selectionListener != null) {
                    aspectRatioAdapter.selectionListener.setSearchButtonVisible(false);
                }
                // The item count is kept in the adapter's scrollOffset field, and the comparison
                // below uses it as the total.
                aspectRatioAdapter.scrollOffset = linearLayoutManager2.getItemCount();
                aspectRatioAdapter.lastVisible = linearLayoutManager2.findLastVisibleItemPosition();
                // bannerAdded plays the in-flight role here: while it is true no further page is
                // requested.
                if (!aspectRatioAdapter.bannerAdded && aspectRatioAdapter.scrollOffset <= aspectRatioAdapter.lastVisible + 3) {
                    LoadMoreListener loadMoreListener2 = aspectRatioAdapter.loadMoreListener;
                    if (loadMoreListener2 != null) {
                        loadMoreListener2.onLoadMore(aspectRatioAdapter.pageCount, aspectRatioAdapter.hasMore);
                    }
                    aspectRatioAdapter.bannerAdded = true;
                    return;
                }
                return;
            }
            // Same as case 2 except for the GridLayoutManager cast; GridLayoutManager extends
            // LinearLayoutManager, so the position queries behave alike.
            case 3: {
                GridLayoutManager gridLayoutManager2 = (GridLayoutManager) this.layoutManager;
                int childCount3 = gridLayoutManager2.getChildCount();
                int itemCount4 = gridLayoutManager2.findFirstVisibleItemPosition() + childCount3;
                AspectRatioAdapter aspectRatioAdapter2 = (AspectRatioAdapter) this.host;
                if (itemCount4 >= 10) {
                    if (aspectRatioAdapter2.selectionListener != null) {
                        aspectRatioAdapter2.selectionListener.setSearchButtonVisible(true);
                    }
                } else if (aspectRatioAdapter2.selectionListener != null) {
                    aspectRatioAdapter2.selectionListener.setSearchButtonVisible(false);
                }
                aspectRatioAdapter2.scrollOffset = gridLayoutManager2.getItemCount();
                aspectRatioAdapter2.lastVisible = gridLayoutManager2.findLastVisibleItemPosition();
                if (!aspectRatioAdapter2.bannerAdded && aspectRatioAdapter2.scrollOffset <= aspectRatioAdapter2.lastVisible + 3) {
                    LoadMoreListener loadMoreListener3 = aspectRatioAdapter2.loadMoreListener;
                    if (loadMoreListener3 != null) {
                        loadMoreListener3.onLoadMore(aspectRatioAdapter2.pageCount, aspectRatioAdapter2.hasMore);
                    }
                    aspectRatioAdapter2.bannerAdded = true;
                    return;
                }
                return;
            }
            // Design list: unlike the other cases it stores no counts on the adapter and drives
            // loading through the adapter's host fragment.
            case 4: {
                LinearLayoutManager linearLayoutManager3 = (LinearLayoutManager) this.layoutManager;
                // Only this case guards against a null layout manager; with null it returns
                // without touching the button or loading.
                if (linearLayoutManager3 != null) {
                    int childCount4 = linearLayoutManager3.getChildCount();
                    int itemCount5 = linearLayoutManager3.getItemCount();
                    int itemCount6 = linearLayoutManager3.findFirstVisibleItemPosition() + childCount4;
                    MyDesignListAdapter designAdapter = (MyDesignListAdapter) this.host;
                    if (itemCount6 >= 10) {
                        if (designAdapter.progressIndicator != null) {
                            designAdapter.progressIndicator.setSearchButtonVisible(true);
                        }
                    } else if (designAdapter.progressIndicator != null) {
                        designAdapter.progressIndicator.setSearchButtonVisible(false);
                    }
                    // Stops while a load is running or once the adapter has marked the end, so no
                    // request is made past the last page.
                    if (designAdapter.loading || designAdapter.endReached) {
                        return;
                    }
                    // Fires when the position just past the visible window is within 5 of the item
                    // count: first visible 12 plus 8 children gives 20, and with 25 items 20 >= 20
                    // passes.
                    if (itemCount6 >= itemCount5 - 5) {
                        // With no host fragment nothing is loaded and the adapter flag stays
                        // clear, so the next scroll tries again.
                        MyDesignImageListFragment myDesignImageListFragment = designAdapter.host;
                        if (myDesignImageListFragment != null) {
                            MyDesignListAdapter fragmentAdapter = myDesignImageListFragment.adapter;
                            // The fragment's current adapter is checked on its own flags,
                            // separately from the host adapter tested above.
                            if (fragmentAdapter != null && !fragmentAdapter.loading && !fragmentAdapter.endReached) {
                                // Posting puts the DispatchRunnable on the RecyclerView's message
                                // queue, so it runs after this scroll callback returns rather than
                                // during it.
                                myDesignImageListFragment.recyclerView.post(new DispatchRunnable(myDesignImageListFragment, 28));
                                // Setting this flag before the task starts keeps a second scroll
                                // event from queueing another load meanwhile.
                                myDesignImageListFragment.adapter.loading = true;
                                Executor executor = myDesignImageListFragment.executor;
                                if (executor != null) {
                                    // The load itself runs on the fragment's executor, off this
                                    // callback.
                                    executor.execute(new LoadTask(myDesignImageListFragment, 1));
                                }
                            }
                            // Set whether or not the fragment started a load, as long as the
                            // fragment exists.
                            designAdapter.loading = true;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // Shape grid: button from a sum of 20, lookahead of 5 items.
            case 5: {
                GridLayoutManager gridLayoutManager3 = (GridLayoutManager) this.layoutManager;
                int childCount5 = gridLayoutManager3.getChildCount();
                int itemCount7 = gridLayoutManager3.findFirstVisibleItemPosition() + childCount5;
                ShapeGridAdapter shapeAdapter = (ShapeGridAdapter) this.host;
                if (itemCount7 >= 20) {
                    if (shapeAdapter.progressIndicator != null) {
                        shapeAdapter.progressIndicator.setSearchButtonVisible(true);
                    }
                } else if (shapeAdapter.progressIndicator != null) {
                    shapeAdapter.progressIndicator.setSearchButtonVisible(false);
                }
                shapeAdapter.itemCount = gridLayoutManager3.getItemCount();
                shapeAdapter.lastVisible = gridLayoutManager3.findLastVisibleItemPosition();
                // Example: 30 items with last visible position 25 gives 30 <= 30, so the next page
                // is requested.
                if (!shapeAdapter.isLoading && shapeAdapter.itemCount <= shapeAdapter.lastVisible + 5) {
                    if (shapeAdapter.loadMoreListener != null) {
                        shapeAdapter.loadMoreListener.onLoadMore(shapeAdapter.pageCount, shapeAdapter.page);
                    }
                    shapeAdapter.isLoading = true;
                    return;
                }
                return;
            }
            // Paged grid: threshold 10, lookahead 5, reporting through the adapter's listener
            // field.
            case 6: {
                GridLayoutManager gridLayoutManager4 = (GridLayoutManager) this.layoutManager;
                int childCount6 = gridLayoutManager4.getChildCount();
                int itemCount8 = gridLayoutManager4.findFirstVisibleItemPosition() + childCount6;
                PagedGridAdapter gridAdapter = (PagedGridAdapter) this.host;
                if (itemCount8 >= 10) {
                    ProgressIndicator pageIndicator = gridAdapter.pageIndicator; if (pageIndicator != null) pageIndicator.setSearchButtonVisible(true);
                } else {
                    ProgressIndicator pageIndicator = gridAdapter.pageIndicator; if (pageIndicator != null) pageIndicator.setSearchButtonVisible(false);
                }
                gridAdapter.itemCount = gridLayoutManager4.getItemCount();
                gridAdapter.lastVisible = gridLayoutManager4.findLastVisibleItemPosition();
                if (!gridAdapter.isLoading && gridAdapter.itemCount <= gridAdapter.lastVisible + 5) {
                    if (gridAdapter.listener != null) {
                        gridAdapter.listener.onLoadMore(gridAdapter.pageCount, gridAdapter.page);
                    }
                    gridAdapter.isLoading = true;
                    return;
                }
                return;
            }
            // Same checks as case 6 for the linear paged adapter.
            case 7: {
                LinearLayoutManager linearLayoutManager4 = (LinearLayoutManager) this.layoutManager;
                int childCount7 = linearLayoutManager4.getChildCount();
                int itemCount9 = linearLayoutManager4.findFirstVisibleItemPosition() + childCount7;
                PagedLinearAdapter linearAdapter = (PagedLinearAdapter) this.host;
                if (itemCount9 >= 10) {
                    ProgressIndicator pageIndicator = linearAdapter.pageIndicator; if (pageIndicator != null) pageIndicator.setSearchButtonVisible(true);
                } else {
                    ProgressIndicator pageIndicator = linearAdapter.pageIndicator; if (pageIndicator != null) pageIndicator.setSearchButtonVisible(false);
                }
                linearAdapter.itemCount = linearLayoutManager4.getItemCount();
                linearAdapter.lastVisible = linearLayoutManager4.findLastVisibleItemPosition();
                if (!linearAdapter.isLoading && linearAdapter.itemCount <= linearAdapter.lastVisible + 5) {
                    if (linearAdapter.listener != null) {
                        linearAdapter.listener.onLoadMore(linearAdapter.pageCount, linearAdapter.page);
                    }
                    linearAdapter.isLoading = true;
                    return;
                }
                return;
            }
            // Keyword list: no search button is toggled and no listener is called; only the counts
            // and the in-flight flag are updated.
            case 8: {
                LinearLayoutManager linearLayoutManager5 = (LinearLayoutManager) this.layoutManager;
                int childCount8 = linearLayoutManager5.getChildCount();
                int itemCount10 = linearLayoutManager5.findFirstVisibleItemPosition() + childCount8;
                KeywordListAdapter keywordAdapter = (KeywordListAdapter) this.host;
                keywordAdapter.itemCount = linearLayoutManager5.getItemCount();
                keywordAdapter.lastVisible = linearLayoutManager5.findLastVisibleItemPosition();
                // With 15 items and last visible position 10, 15 <= 15 sets isLoading, after which
                // this case changes only the two counts.
                if (!keywordAdapter.isLoading && keywordAdapter.itemCount <= keywordAdapter.lastVisible + 5) {
                    keywordAdapter.isLoading = true;
                    return;
                }
                return;
            }
            // Photo list: reports through onLoadMoreSearchBundle and toggles the button on the
            // ratingHelper field.
            case 9: {
                LinearLayoutManager linearLayoutManager6 = (LinearLayoutManager) this.layoutManager;
                int childCount9 = linearLayoutManager6.getChildCount();
                int itemCount11 = linearLayoutManager6.findFirstVisibleItemPosition() + childCount9;
                PhotoAdapter photoAdapter = (PhotoAdapter) this.host;
                if (itemCount11 >= 10) {
                    if (photoAdapter.ratingHelper != null) {
                        photoAdapter.ratingHelper.setSearchButtonVisible(true);
                    }
                } else if (photoAdapter.ratingHelper != null) {
                    photoAdapter.ratingHelper.setSearchButtonVisible(false);
                }
                photoAdapter.totalItemCount = linearLayoutManager6.getItemCount();
                photoAdapter.lastVisibleItem = linearLayoutManager6.findLastVisibleItemPosition();
                // Lookahead of 3: 12 items and last visible position 9 gives 12 <= 12 and requests
                // a page.
                if (!photoAdapter.isLoading && photoAdapter.totalItemCount <= photoAdapter.lastVisibleItem + 3) {
                    if (photoAdapter.loadMoreSearchListener != null) {
                        photoAdapter.loadMoreSearchListener.onLoadMoreSearchBundle(photoAdapter.currentPage, photoAdapter.hasMore);
                    }
                    photoAdapter.isLoading = true;
                    return;
                }
                return;
            }
            // Search results: samplesLoading is the in-flight guard and the lookahead is 3.
            case 10: {
                LinearLayoutManager linearLayoutManager7 = (LinearLayoutManager) this.layoutManager;
                int childCount10 = linearLayoutManager7.getChildCount();
                int itemCount12 = linearLayoutManager7.findFirstVisibleItemPosition() + childCount10;
                SearchResultAdapter resultAdapter = (SearchResultAdapter) this.host;
                if (itemCount12 >= 10) {
                    if (resultAdapter.progressIndicator != null) {
                        resultAdapter.progressIndicator.setSearchButtonVisible(true);
                    }
                } else if (resultAdapter.progressIndicator != null) {
                    resultAdapter.progressIndicator.setSearchButtonVisible(false);
                }
                resultAdapter.itemCount = linearLayoutManager7.getItemCount();
                resultAdapter.lastVisible = linearLayoutManager7.findLastVisibleItemPosition();
                if (!resultAdapter.samplesLoading && resultAdapter.itemCount <= resultAdapter.lastVisible + 3) {
                    if (resultAdapter.loadMoreListener != null) {
                        // currentPage and loadingEnabled are handed over unchanged.
                        resultAdapter.loadMoreListener.onLoadMore(resultAdapter.currentPage, resultAdapter.loadingEnabled);
                    }
                    resultAdapter.samplesLoading = true;
                    return;
                }
                return;
            }
            // Identical to case 0, with the 40 threshold and lookahead of 10 on the background
            // adapter.
            case 11: {
                GridLayoutManager gridLayoutManager5 = (GridLayoutManager) this.layoutManager;
                int childCount11 = gridLayoutManager5.getChildCount();
                int itemCount13 = gridLayoutManager5.findFirstVisibleItemPosition() + childCount11;
                BackgroundAdapter backgroundAdapter2 = (BackgroundAdapter) this.host;
                if (itemCount13 >= 40) {
                    if (backgroundAdapter2.progressIndicator != null) {
                        backgroundAdapter2.progressIndicator.setSearchButtonVisible(true);
                    }
                } else if (backgroundAdapter2.progressIndicator != null) {
                    backgroundAdapter2.progressIndicator.setSearchButtonVisible(false);
                }
                backgroundAdapter2.totalItemCount = gridLayoutManager5.getItemCount();
                backgroundAdapter2.mLastVisible = gridLayoutManager5.findLastVisibleItemPosition();
                if (!backgroundAdapter2.recyclerViewState && backgroundAdapter2.totalItemCount <= backgroundAdapter2.mLastVisible + 10) {
                    LoadMoreListener loadMoreListener4 = backgroundAdapter2.myLoadMoreListener;
                    if (loadMoreListener4 != null) {
                        loadMoreListener4.onLoadMore(backgroundAdapter2.pageCount, backgroundAdapter2.currentPage);
                    }
                    backgroundAdapter2.recyclerViewState = true;
                    return;
                }
                return;
            }
            // Tag list in a FlexboxLayoutManager, which offers the same first and last visible
            // position queries as the linear managers.
            default: {
                FlexboxLayoutManager flexboxLayoutManager = (FlexboxLayoutManager) this.layoutManager;
                int childCount12 = flexboxLayoutManager.getChildCount();
                int itemCount14 = flexboxLayoutManager.findFirstVisibleItemPosition() + childCount12;
                SearchTagAdapter tagAdapter = (SearchTagAdapter) this.host;
                if (itemCount14 >= 10) {
                    if (tagAdapter.progressIndicator != null) {
                        tagAdapter.progressIndicator.setSearchButtonVisible(true);
                    }
                } else if (tagAdapter.progressIndicator != null) {
                    tagAdapter.progressIndicator.setSearchButtonVisible(false);
                }
                tagAdapter.itemCount = flexboxLayoutManager.getItemCount();
                tagAdapter.lastVisible = flexboxLayoutManager.findLastVisibleItemPosition();
                // Lookahead 5: 18 items with last visible 13 gives 18 <= 18, so onLoadMoreTag
                // receives the current page and loadingEnabled, and the loading flag then blocks
                // repeats.
                if (!tagAdapter.loading && tagAdapter.itemCount <= tagAdapter.lastVisible + 5) {
                    if (tagAdapter.loadMoreListener != null) {
                        tagAdapter.loadMoreListener.onLoadMoreTag(tagAdapter.currentPage, tagAdapter.loadingEnabled);
                    }
                    tagAdapter.loading = true;
                    return;
                }
                return;
            }
        }
    }
}
