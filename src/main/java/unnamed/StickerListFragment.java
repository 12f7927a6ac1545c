/*
 * Fragment that shows a paged grid of sticker images for one catalog and can hand the picked image
 * path back to its host activity as a result. onCreate reads the catalog id, orientation, free
 * flag and sticker type from the arguments. onViewCreated builds the grid, the adapter and the
 * scroll listeners, then reloadList clears the items and requests page 1. fetchStickers queues an
 * authenticated request with a JSON body, or sends a guest-login request instead when no session
 * token is stored. Item clicks either open the parent StickerFragment's purchase dialog for locked
 * items or go to that fragment's ad calls, and each accepted click also schedules pendingRunnable
 * 500 ms later.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.sticker.new_ui.StickerActivityLandscape;
import com.sollalix.business.flyers.ui.fragment.sticker.new_ui.StickerActivityPortrait;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class StickerListFragment extends BaseFragment implements CategoryListener, LoadMoreListener {
    /**
     * Host activity captured in onAttach; clearState sets it to null, so later calls guard with
     * AppUtils2.isContextAlive.
     */
    public Activity hostActivity;
    public RecyclerView recyclerView;
    public BackgroundAdapter adapter;
    /**
     * Path and id of the last clicked item, set in onItemClick; returnSelectedSticker sends
     * imgPath back only when it is not blank.
     */
    public String imgPath = "", itemId = "";
    public RelativeLayout emptyView, errorView;
    public TextView progressIndicator;
    public ProgressBar errorProgressBar;

    /**
     * The adapter holds this same list by reference (see onViewCreated), so edits here change what
     * the grid shows once the adapter is notified.
     */
    public final ArrayList<PageResponse.ImageItem> items = new ArrayList<>();
    /**
     * A value of 1 makes returnSelectedSticker target the portrait activity; any other value
     * targets the landscape one.
     */
    public int orientation = 1;
    /**
     * True when the whole catalog is usable without purchase; onResume can switch it on and writes
     * it back into the arguments.
     */
    public boolean isFree = false;
    /**
     * logoStickerType stays -1 only when there are no arguments, because getInt returns 0 for a
     * missing key. catalogId keys the page requests and the owned-id check.
     */
    public int logoStickerType = -1, catalogId;
    public CatalogRepository fileStore;
    public ImageView bottomTopImage;
    public LinearLayout bottomBar;
    public DatabaseUtils prefs;
    /**
     * Catalog ids taken from the StickerFragment found by tag, or a new empty list; onResume
     * treats the catalog as free when catalogId is in it.
     */
    public ArrayList<Integer> ownedIds;
    /**
     * While true, onItemClick ignores further taps.
     */
    public boolean itemClickBusy;
    /**
     * Runs pendingRunnable 500 ms after an accepted click; clearState removes the pending callback
     * before it drops both fields.
     */
    public Handler handler;
    public StickerTask pendingRunnable;

    // Called after a page has been handled; shows the empty state when the first page left the list empty.
    public static void handleLoadResult(StickerListFragment fragment, int page, boolean isLastPage) {
        // Removes any trailing null entry and the loading item first, so the emptiness check below
        // sees only real items.
        fragment.removeProgressFooter();
        fragment.removeLoadingItem();
        if (page == 1) {
            final ArrayList<PageResponse.ImageItem> items = fragment.items;
            if (items == null || items.size() == 0) {
                final ArrayList<PageResponse.ImageItem> restored = new ArrayList<>();
                if (restored.size() > 0) {
                    items.addAll(restored);
                    final BackgroundAdapter adapter = fragment.adapter;
                    adapter.notifyItemInserted(adapter.items.size());
                } else {
                    fragment.updateEmptyState();
                }
            }
        }
        // On the last page, sets adapter.currentPage to FALSE and posts StickerTask code 2 to the
        // list, so it runs later on the UI thread rather than inside this call.
        if (isLastPage) {
            final View list = fragment.recyclerView;
            // onDestroyView sets both the list and the adapter to null, so a result that arrives
            // after the view is gone skips this step.
            if (list != null) {
                final BackgroundAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    adapter.currentPage = Boolean.FALSE;
                    list.post(new StickerTask(fragment, 2));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity comes from BaseFragment; the helpers built in onCreate take this reference.
        hostActivity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers take hostActivity, which relies on onAttach having already run; the
        // fragment lifecycle calls onAttach before onCreate.
        fileStore = new CatalogRepository(hostActivity);
        prefs = new DatabaseUtils(hostActivity);
        final Bundle args = getArguments();
        // Missing keys read as 0 or false, so a caller that omits them gets catalog id 0 and
        // orientation 0, which takes the landscape path.
        if (args != null) {
            catalogId = args.getInt("catalog_id");
            orientation = args.getInt("oriation");
            isFree = args.getBoolean("is_free");
            logoStickerType = args.getInt("logo_sticker_type");
        }
        // new Handler() binds to the looper of the calling thread, which is the main thread for
        // onCreate.
        this.handler = new Handler();
        this.pendingRunnable = new StickerTask(this, 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sticker_list_new, container, false);
        recyclerView = view.findViewById(R.id.listAllBg);
        bottomTopImage = view.findViewById(R.id.imgBottomTop);
        progressIndicator = view.findViewById(R.id.txtProgressIndicator);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        final TextView labelError = view.findViewById(R.id.labelError);
        // Fills the err_error_list format string with the app name string.
        labelError.setText(String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name)));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view holds only one click listener, so the code-2 listener set below replaces this one
        // whenever errorView is non-null.
        errorView.setOnClickListener(new ViewClickListener(this, 0));
        if (bottomTopImage != null) {
            bottomTopImage.setOnClickListener(new ViewClickListener(this, 1));
        }
        if (errorView != null) {
            errorView.setOnClickListener(new ViewClickListener(this, 2));
        }
        // The grid is set up only while the host activity is alive and the fragment is added;
        // otherwise the list gets no adapter and the adapter field stays null.
        if (recyclerView != null && AppUtils2.isContextAlive(hostActivity) && isAdded()) {
            final boolean isTabletMode = getResources().getBoolean(R.bool.isTablet);
            GridLayoutManager layoutManager = null;
            // Tablets always get 5 columns; phones get 3 columns in portrait and 5 in landscape.
            if (isTabletMode) {
                layoutManager = AppUtils2.getGridLayoutManager(hostActivity, 5);
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutManager = AppUtils2.getGridLayoutManager(hostActivity, 3);
                } else {
                    layoutManager = AppUtils2.getGridLayoutManager(hostActivity, 5);
                }
            }
            if (layoutManager != null) {
                recyclerView.setLayoutManager(layoutManager);
            }
            final Activity act = hostActivity;
            final RecyclerView recycler = recyclerView;
            final ImageLoader imageLoader = new ImageLoader(act.getApplicationContext());
            final ArrayList<PageResponse.ImageItem> dataItems = items;
            final boolean hasMore = true;
            // The temporary list and its clear only reset state, because bgAdapter.items is
            // replaced a few lines below by the fragment's own items, after which the adapter and
            // the fragment share one list.
            final BackgroundAdapter bgAdapter = new BackgroundAdapter(1);
            bgAdapter.items = new ArrayList<PageResponse.ImageItem>();
            bgAdapter.itemWidth = 0f;
            bgAdapter.itemHeight = 0f;
            // currentPage starts from hasMore (true); handleLoadResult sets it to FALSE on the
            // last page.
            bgAdapter.currentPage = hasMore;
            bgAdapter.recyclerViewState = false;
            bgAdapter.pageCount = 1;
            bgAdapter.searchQuery = "";
            bgAdapter.imageLoader = imageLoader;
            bgAdapter.items.clear();
            bgAdapter.items = dataItems;
            bgAdapter.items.size();
            if (recycler != null) {
                final GridLayoutManager gridManager = (GridLayoutManager) recycler.getLayoutManager();
                if (gridManager != null) {
                    // The span lookup and the pagination listener both need the grid manager set
                    // above; if no layout manager was set, neither of them is attached.
                    gridManager.setSpanSizeLookup(new SpanSizeProvider(bgAdapter, gridManager, 3));
                    recycler.addOnScrollListener(new PaginationScrollListener(bgAdapter, gridManager, 11));
                }
            }
            // Item size follows the same column choice as the layout manager: 5 columns with 48 as
            // the first argument, or 3 columns with 32 in phone portrait. When the screen width is
            // 0 or less, both sizes stay 0.
            if (AppUtils2.isContextAlive(act)) {
                final float scrWidth = AssetUtils.getScreenWidth(act),
                        scrHeight = AssetUtils.getDensity(act);
                float itemSize = 0f;
                if (isTabletMode) {
                    if (scrWidth > 0f) {
                        itemSize = BundleFactory.computeItemSize(48f, scrHeight, scrWidth, 5f);
                        bgAdapter.itemHeight = itemSize;
                        bgAdapter.itemWidth = itemSize;
                    }
                } else {
                    if (act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (scrWidth > 0f) {
                            itemSize = BundleFactory.computeItemSize(32f, scrHeight, scrWidth, 3f);
                            bgAdapter.itemHeight = itemSize;
                            bgAdapter.itemWidth = itemSize;
                        }
                    } else {
                        if (scrWidth > 0f) {
                            itemSize = BundleFactory.computeItemSize(48f, scrHeight, scrWidth, 5f);
                            bgAdapter.itemHeight = itemSize;
                            bgAdapter.itemWidth = itemSize;
                        }
                    }
                }
            }
            // From here the fragment's adapter field is set; removeLoadingItem, fetchStickers and
            // onResume use it.
            adapter = bgAdapter;
            bgAdapter.isFree = isFree;
            bgAdapter.itemListener = this;
            recyclerView.setAdapter(bgAdapter);
            adapter.progressIndicator = new CallbackDispatcher2(this, 21);
            // Registers the fragment for the adapter's load-more callback, which onLoadMore below
            // handles.
            adapter.myLoadMoreListener = this;
        }
        // Runs even when grid setup was skipped, so reloadList may clear items and request page 1
        // while adapter is still null.
        reloadList();
        // Owned ids come from the StickerFragment registered under its class name, and a null or
        // empty list from it becomes a fresh empty list. Every branch assigns a non-null list.
        if (AppUtils2.isContextAlive(getActivity()) && isAdded()) {
            final FragmentManager fm = getActivity().getSupportFragmentManager();
            final Fragment f = fm.findFragmentByTag(StickerFragment.class.getName());
            if (f != null && f instanceof StickerFragment) {
                final StickerFragment watchFragment = (StickerFragment) f;
                ownedIds = watchFragment.purchasedIds == null || watchFragment.purchasedIds.size() <= 0 ? new ArrayList<Integer>() : watchFragment.purchasedIds;
            } else {
                ownedIds = new ArrayList<>();
            }
        } else {
            ownedIds = new ArrayList<>();
        }
        if (recyclerView != null) {
            // Added after the pagination listener, so both listeners receive scroll events.
            recyclerView.addOnScrollListener(new PremiumScrollListener(this, 3));
        }
    }

    public void onResume() {
        super.onResume();
        // Decides whether the item is free in this order: the free argument or a premium account,
        // then catalogId found in ownedIds. The owned check also needs fileStore, so after
        // clearState only the first test applies. Example: isFree false, not premium, ownedIds [7,
        // 12] and catalogId 12 gives true.
        boolean isItemFree = false;
        final int mStickerType = catalogId;
        if (isFree || PrefsManager.getInstance().isPremium()) {
            isItemFree = true;
        } else if (fileStore != null) {
            if (ownedIds != null && ownedIds.size() > 0) {
                if (ownedIds.contains(mStickerType)) {
                    isItemFree = true;
                }
            }
        }
        // Acts only when the result differs. Because isItemFree is true whenever isFree is, this
        // branch can only turn the flag on: it updates the field, the arguments so a recreated
        // fragment keeps the value, and the adapter with a full refresh.
        if (isItemFree != isFree) {
            isFree = isItemFree;
            final Bundle args = getArguments();
            if (args != null) {
                args.putBoolean("is_free", isFree);
            }
            if (adapter != null) {
                adapter.isFree = isFree;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns true when the id appears in PrefsManager's unlocked ids; a null or empty array gives
     * false. Matching is exact string equality, so "12" matches only "12".
     */
    public static boolean containsFreeId(final String id) {
        final String[] freeIds = PrefsManager.getInstance().getUnlockedIds();
        if (freeIds != null) {
            if (freeIds.length > 0) {
                final ArrayList<String> tmpList = new ArrayList<>();
                Collections.addAll(tmpList, freeIds);
                if (tmpList.size() > 0) {
                    if (tmpList.contains(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void onDestroy() {
        super.onDestroy();
        // clearState runs from both onDestroy and onDetach; each step checks for null first, so a
        // second run finds the fields already null and only clears the empty list again.
        clearState();
    }

    public void onDetach() {
        super.onDetach();
        clearState();
    }

    /**
     * Releases the handler task and the helper objects and empties the shared item list; view
     * fields are released separately in onDestroyView.
     */
    public final void clearState() {
        if (handler != null) {
            if (pendingRunnable != null) {
                // The pending click task is removed before the handler is dropped. If
                // pendingRunnable is already null, the handler field is left set.
                handler.removeCallbacks(pendingRunnable);
                handler = null;
                pendingRunnable = null;
            }
        }
        if (hostActivity != null) {
            hostActivity = null;
        }
        if (fileStore != null) {
            fileStore = null;
        }
        if (prefs != null) {
            prefs = null;
        }
        // Clearing items also empties the adapter's list, since the two share it.
        if (items != null) {
            items.clear();
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so every view field is set to null here and later
        // code checks each one for null before use.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.removeAllViews();
            recyclerView = null;
        }
        if (adapter != null) {
            // Clearing itemListener drops the adapter's reference back to this fragment.
            adapter.itemListener = null;
            adapter = null;
        }
        if (emptyView != null) {
            emptyView.removeAllViews();
            emptyView = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (progressIndicator != null) {
            progressIndicator = null;
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Sends imgPath and orientation back as the activity result and finishes the host. Nothing
     * happens when the host is gone or the path is null or blank. The intent names the portrait
     * activity when orientation is 1 and the landscape one otherwise, with is_galley_sticker_click
     * false.
     */
    public final void returnSelectedSticker() {
        if (AppUtils2.isContextAlive(hostActivity)) {
            if (imgPath != null && !imgPath.trim().isEmpty()) {
                if (orientation == 1) {
                    final Intent intent = new Intent(hostActivity, StickerActivityPortrait.class);
                    intent.putExtra("img_path", imgPath);
                    intent.putExtra("oriation", orientation);
                    intent.putExtra("is_galley_sticker_click", false);
                    hostActivity.setResult(Activity.RESULT_OK, intent);
                    hostActivity.finish();
                } else {
                    final Intent intent = new Intent(hostActivity, StickerActivityLandscape.class);
                    intent.putExtra("img_path", imgPath);
                    intent.putExtra("oriation", orientation);
                    intent.putExtra("is_galley_sticker_click", false);
                    hostActivity.setResult(Activity.RESULT_OK, intent);
                    hostActivity.finish();
                }
            }
        }
    }

    @Override
    public void onItemChecked(int position, Boolean checked) {
    }

    @Override
    public void onItemClick(int id, String path) {
        // Only a click that arrives while itemClickBusy is false is handled, and the handler task
        // is then scheduled 500 ms later.
        if (!itemClickBusy) {
            itemClickBusy = true;
            if (handler != null && pendingRunnable != null) {
                handler.postDelayed(pendingRunnable, 500);
            }
            // The path and id are stored before the access check, so both branches below leave
            // them set.
            imgPath = path;
            final String tmpId = String.valueOf(id);
            itemId = tmpId;
            // A sticker counts as locked when the catalog is not free and its id, as a string, is
            // not in the unlocked list; for example, id 57 is checked as "57".
            if (!isFree && !containsFreeId(tmpId)) {
                // The parent must be a StickerFragment or null; this cast sits outside the try.
                final StickerFragment parentFrag = (StickerFragment) getParentFragment();
                if (parentFrag != null) {
                    try {
                        // A purchase dialog that is already showing is left as it is, so repeated
                        // taps do not stack dialogs.
                        if (parentFrag.purchaseDialog == null || !parentFrag.purchaseDialog.isShowing()) {
                            if (AppUtils2.isContextAlive(parentFrag.context)) {
                                final View view1 = LayoutInflater.from(parentFrag.context).inflate(R.layout.dialog_purchase, null);
                                final RelativeLayout btnWatchVideo = view1.findViewById(R.id.btnWatchVideo);
                                final LinearLayout btnPurchase = view1.findViewById(R.id.btnPurchase);
                                final ImageView btnClose = view1.findViewById(R.id.btnClose);
                                final ProgressBar bannerProgressBar = view1.findViewById(R.id.bannerProgressBar);
                                parentFrag.retryProgress = view1.findViewById(R.id.progressRewardRetry);
                                final ImageView imgWallpaper = view1.findViewById(R.id.imgWallpaper);
                                final TextView labelItem = view1.findViewById(R.id.txtItemLabel);
                                final TextView txtTerms = view1.findViewById(R.id.txtTerms);
                                String termsText = "";
                                // parentFrag.type picks the terms text and the label: 3 for text
                                // art, 1 for graphics, 2 for shape. Any other value leaves the
                                // terms empty and the label as inflated.
                                switch (parentFrag.type) {
                                    case 3: {
                                        termsText = parentFrag.getString(R.string.terms_n_cond_textart);
                                        labelItem.setText("To Get This Text Art");
                                        break;
                                    }
                                    case 1: {
                                        termsText = parentFrag.getString(R.string.terms_n_cond_graphics);
                                        labelItem.setText("To Get This Graphic");
                                        break;
                                    }
                                    case 2: {
                                        termsText = parentFrag.getString(R.string.terms_n_cond_shape);
                                        labelItem.setText("To Get This Shape");
                                        break;
                                    }
                                }
                                txtTerms.setText(termsText);
                                final AlertDialog.Builder builder = new AlertDialog.Builder(parentFrag.context);
                                builder.setView(view1);
                                parentFrag.purchaseDialog = builder.create();
                                // show() runs before getWindow is used for the transparent
                                // background; touches outside the dialog do not cancel it.
                                parentFrag.purchaseDialog.show();
                                if (parentFrag.purchaseDialog.getWindow() != null) {
                                    parentFrag.purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                parentFrag.purchaseDialog.setCanceledOnTouchOutside(false);
                                btnClose.setOnClickListener(new PurchaseClickListener(parentFrag, 0));
                                btnPurchase.setOnClickListener(new PurchaseClickListener(parentFrag, 1));
                                btnWatchVideo.setOnClickListener(new MultiClickListener(12, parentFrag, btnClose));
                            }
                        }
                    } catch (Throwable t) {
                        // Any failure while building the dialog is printed and swallowed, and
                        // itemClickBusy stays set.
                        t.printStackTrace();
                    }
                }
            } else if (AppUtils2.isContextAlive(getActivity()) && isAdded()) {
                final FragmentManager fm = getActivity().getSupportFragmentManager();
                final Fragment f = fm.findFragmentByTag(StickerFragment.class.getName());
                if (f != null && f instanceof StickerFragment) {
                    final StickerFragment frag = (StickerFragment) f;
                    if (PrefsManager.getInstance().isPremium() && frag.isAdded()) {
                        frag.showRewardAd();
                    } else {
                        AdManager.getInstance().showInterstitialAd(frag.activity, frag, AdPlacement.INSIDE_EDITOR, false);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemClick(int position, Object item) {
    }

    @Override
    public void onLoadMore(int page, Boolean isMoreDataAvailable) {
        // Posts StickerTask code 0 first, then either fetches the requested page or, when no more
        // data is available, posts code 1. Both posts run later on the UI thread, after this call
        // returns.
        if (recyclerView != null) {
            recyclerView.post(new StickerTask(this, 0));
        }
        if (isMoreDataAvailable) {
            fetchStickers(page, false);
        } else if (recyclerView != null) {
            recyclerView.post(new StickerTask(this, 1));
        }
    }

    public final void fetchStickers(final Integer page, final Boolean showProgress) {
        // Clears any leftover loading item and hides the progress text before a new request is
        // built.
        removeLoadingItem();
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
        }
        final String apiName = ApiEndpoints.imagesByCatalogV2Url;
        final String auth = PrefsManager.getInstance().getSessionToken();
        // Without a session token, the page request goes to fetchStickersWithoutToken instead,
        // with the same page and progress flag.
        if (auth != null && auth.length() != 0) {
            final CatalogParams req = new CatalogParams();
            req.setPage(page);
            // Each request asks for 40 items of the given page for catalogId, and sends cache use
            // as 1 or 0.
            req.setItemCount(40);
            req.setCatalogId(catalogId);
            req.setIsCacheEnable(PrefsManager.getInstance().isCacheEnabled() ? 1 : 0);
            final Gson gson = new Gson();
            final String reqJson = gson.toJson(req, CatalogParams.class);
            Log.i("StickerFragment", "API_TO_CALL: " + apiName + "\tRequest: \n" + reqJson);
            // The progress text shows when asked for, or for page 1 while the list is empty, as in
            // reloadList's call right after clearing.
            if (showProgress || (page.intValue() == 1 && items.size() == 0)) {
                if (progressIndicator != null) {
                    progressIndicator.setVisibility(View.VISIBLE);
                }
            }
            if (adapter != null) {
                adapter.recyclerViewState = false;
            }
            final HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + auth);
            // The success listener receives the page number, and the error listener receives the
            // page and the progress flag.
            final ApiRequest<ImagePageResponse> request = new ApiRequest<>(apiName, reqJson, ImagePageResponse.class, headers, new StickersListener(this, page), new StickersErrorListener(this, page, showProgress));
            // The request is queued only while the host is alive and the fragment is added;
            // otherwise it is built and dropped.
            if (AppUtils2.isContextAlive(hostActivity) && isAdded()) {
                request.addParam("api_name", apiName);
                request.addParam("request_json", reqJson);
                request.setShouldCache(true);
                // With caching on, useCache is called. With caching off, the Volley cache entry
                // for this request's key is invalidated without a full expiry (false), which marks
                // it as needing a refresh.
                if (PrefsManager.getInstance().isCacheEnabled()) {
                    request.useCache();
                } else {
                    TypedHolder2.getInstance(hostActivity.getApplicationContext()).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
                }
                // Volley retry policy: the timeout comes from ApiEndpoints.cacheTimeoutMs, with 1
                // retry and a backoff multiplier of 1.
                request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs, 1, 1f));
                TypedHolder2.getInstance(hostActivity).addRequest(request);
            }
        } else {
            fetchStickersWithoutToken(page, showProgress);
        }
    }

    // Removes the item with id -11 from the end (or next to the end) of the list.
    public final void removeLoadingItem() {
        final ArrayList<PageResponse.ImageItem> items = this.items;
        try {
            // Checks the last slot first, then the slot before it, since a null entry can sit
            // after the loading item. For the list [a, b, loading, null], the second branch
            // removes index 2 and notifies position 2.
            if (items.size() > 0 && items.get(items.size() - 1) != null
                    && items.get(items.size() - 1).getImgId() != null
                    && items.get(items.size() - 1).getImgId().intValue() == BackgroundAdapter.LOADING_ID) {
                items.remove(items.size() - 1);
                // After the removal, the list's size equals the index that was just removed.
                adapter.notifyItemRemoved(items.size());
            } else if (items.size() > 1 && items.get(items.size() - 2) != null
                    && items.get(items.size() - 2).getImgId() != null
                    && items.get(items.size() - 2).getImgId().intValue() == BackgroundAdapter.LOADING_ID) {
                items.remove(items.size() - 2);
                adapter.notifyItemRemoved(items.size() - 1);
            }
        } catch (Throwable t) {
            // Errors, such as a null adapter after onDestroyView, are printed, and the list keeps
            // the removal already made.
            t.printStackTrace();
        }
    }

    public final void showFloatingHint(String message) {
        // Shown only when the host is alive, the fragment is added and it is marked visible to the
        // user; the snackbar is anchored with bottomBar as passed.
        if (AppUtils2.isContextAlive(hostActivity) && isAdded() && getUserVisibleHint()) {
            if (recyclerView != null) {
                AppUtils2.showSnackbarWithAnchor(hostActivity, recyclerView, bottomBar, message);
            }
        }
    }

    public final void fetchStickersWithoutToken(final int page, final Boolean show) {
        // Sends an empty JSON object to the guest-login endpoint with no headers and no caching;
        // the listener receives the page and the progress flag.
        final String apiName = ApiEndpoints.guestLoginUrl;
        final String post = "{}";
        Log.i("StickerFragment", "API_TO_CALL: " + apiName + "\n" + "Request:" + post);
        final ApiRequest<GuestLoginResponse> request = new ApiRequest<>(apiName, post, GuestLoginResponse.class, null, new StickersWithoutTokenListener(this, page, show), new StickersWithoutTokenErrorListener(this));
        if (AppUtils2.isContextAlive(hostActivity) && isAdded()) {
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs, 1, 1f));
            TypedHolder2.getInstance(hostActivity).addRequest(request);
        }
    }

    public final void reloadList() {
        // Clears the shared list and refreshes the adapter before asking for page 1; the now-empty
        // list makes fetchStickers show the progress text even though showProgress is false.
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        fetchStickers(1, false);
    }

    public final void updateEmptyState() {
        // Views change only when all three exist: an empty list shows errorView and hides the
        // other two, while a non-empty list hides all three.
        if (items == null || items.size() == 0) {
            if (errorView != null) {
                if (errorProgressBar != null) {
                    if (emptyView != null) {
                        errorView.setVisibility(View.VISIBLE);
                        errorProgressBar.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (errorView != null) {
                if (errorProgressBar != null) {
                    if (emptyView != null) {
                        errorView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        errorProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public final void removeProgressFooter() {
        // The progress text is hidden even when the list is empty.
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
        }
        if (items.size() > 0) {
            // The last entry is dropped when (PageResponse.ImageItem) items.get(items.size() - 1) returns null; removal
            // errors are logged.
            final PageResponse.ImageItem item = items.get(items.size() - 1);
            if (item == null) {
                try {
                    items.remove(items.size() - 1);
                    // notifyItemRemoved gets the new size, which is the index of the removed
                    // entry; a null adapter throws here and is caught after the list has already
                    // shrunk.
                    adapter.notifyItemRemoved(items.size());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
}
