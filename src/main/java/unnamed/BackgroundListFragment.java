/*
 * Shows one catalog's background images in a paged grid and lets the user crop one as the result
 * of the host activity. fetchPage sends a token-authenticated page request, or calls
 * requestCatalog when no session token is stored. The items list is shared by reference with the
 * adapter, and onPageLoaded and the remove helpers strip placeholder rows from it. A tap on an
 * unlocked item goes to the main fragment, and a tap on a locked item opens a purchase dialog on
 * the parent fragment. cropImage starts UCrop, and onActivityResult passes the cropped file back
 * through setResult and finish. onCreate reads the arguments, onViewCreated builds the grid and
 * loads page 1, onResume re-evaluates free access, and the destroy and detach callbacks drop
 * references.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.sollalix.business.flyers.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

/**
 * Implements CategoryListener and LoadMoreListener so the adapter can report taps through
 * onItemClick and paging through onLoadMore; several of these listener methods are left empty.
 */
public class BackgroundListFragment extends BaseFragment implements CategoryListener, LoadMoreListener {
    public BackgroundAdapter adapter;
    public RecyclerView listView;
    public LinearLayout bottomBar;
    public TextView progressIndicator;
    /**
     * Catalog whose images are requested; read from the "catalog_id" argument and sent with every
     * page request.
     */
    public int catalogId;
    public DatabaseUtils tracker;
    public Activity activity;
    public MultiTaskHandler sessionHelper;
    /**
     * 1 means portrait: onActivityResult sends the cropped image to BackgroundActivityPortrait
     * only when this is 1, and to the landscape activity for any other value.
     */
    public int orientation = 1;
    public EditorCallback presenter;
    public ImageView bottomTopImage;
    /**
     * Backing list of the grid; onViewCreated gives this same instance to the adapter, so every
     * add or remove here must be followed by a matching adapter notify call. It can hold null rows
     * and a loading row besides real images.
     */
    public final ArrayList items = new ArrayList<>();
    public RelativeLayout errorView;
    public RelativeLayout emptyView;
    public ProgressBar errorProgressBar;
    /**
     * Unlocked catalog ids copied from the main fragment in onViewCreated; onResume treats
     * catalogId as free when it appears here.
     */
    public ArrayList freeCatalogIds;
    public boolean isFree = false;
    /**
     * Crop aspect ratio taken from the arguments; if either value is 0, cropImage skips cropping.
     */
    public float sampleWidth;
    public float sampleHeight;
    /**
     * Adapter position of the last accepted tap, stored as text; it is also the key isPurchased
     * looks up.
     */
    public String selectedId = "";
    public Handler handler;
    /**
     * Set on the first accepted tap so that quick repeat taps are ignored; pendingRunnable is
     * posted 500 ms after it is set.
     */
    public boolean clickLocked;
    public StickerTask pendingRunnable;
    public PageResponse.ImageItem selectedItem;
    /**
     * Holds the tapped item's compressed image URL, and then the cropped file URI once UCrop
     * returns.
     */
    public String imagePath = "";

    /**
     * Looks up str among the unlocked ids stored in PrefsManager, and returns false for a null or
     * empty id array. Matching is whole-string equality, so with stored {"3","8"} the input "8"
     * returns true and "80" returns false.
     */
    public static boolean isPurchased(String str) {
        String[] ids = PrefsManager.getInstance().getUnlockedIds();
        if (ids != null && ids.length > 0) {
            ArrayList<String> arr = new ArrayList<>();
            Collections.addAll(arr, ids);
            if (arr.size() > 0) return arr.contains(str);
        }
        return false;
    }

    /**
     * Called with the page just loaded. It first strips the trailing null row and the loading row.
     * Then, if refreshList is set and both the list view and the adapter still exist, it clears
     * the adapter's currentPage flag and posts StickerTask mode 2 to the list's message queue.
     */
    public static void onPageLoaded(BackgroundListFragment fragment, int page, boolean refreshList) {
        fragment.removeProgressItem();
        fragment.removeLoadingItem();
        if (page == 1 && (fragment.items == null || fragment.items.size() == 0)) {
            ArrayList<PageResponse.ImageItem> fetched = new ArrayList<>();
            if (fetched.size() > 0) {
                fragment.items.addAll(fetched);
                fragment.adapter.notifyItemInserted(fragment.adapter.items.size());
            } else {
                fragment.updateEmptyState();
            }
        }
        if (refreshList && fragment.listView != null && fragment.adapter != null) {
            fragment.adapter.currentPage = false;
            fragment.listView.post(new StickerTask(fragment, 2));
        }
    }

    /**
     * Called from both onDestroy and onDetach, and every step is null-guarded, so the second call
     * is harmless. The handler is cleared only together with pendingRunnable, after that runnable
     * is removed so a queued post of it does not run later. Clearing items also empties the
     * adapter's list, because both share one instance.
     */
    public final void releaseResources() {
        if (this.handler != null && this.pendingRunnable != null) {
            this.handler.removeCallbacks(this.pendingRunnable);
            this.handler = null;
            this.pendingRunnable = null;
        }
        if (this.activity != null) this.activity = null;
        if (this.tracker != null) this.tracker = null;
        if (this.sessionHelper != null) this.sessionHelper = null;
        if (this.presenter != null) this.presenter = null;
        if (this.items != null) this.items.clear();
    }

    /**
     * Used by fetchPage when no session token is stored. It posts an uncached request with an
     * empty JSON body to the guest login endpoint and passes page and showProgress on to the
     * success listener. If the activity is gone or the fragment is detached, the request is
     * dropped without being queued.
     */
    public final void requestCatalog(final int page, final Boolean showProgress) {
        String url = ApiEndpoints.guestLoginUrl;
        Log.i("BackgroundFragment_NEW", "API_TO_CALL: " + url + "\nRequest:" + "{}");
        ApiRequest response = new ApiRequest(url, "{}", GuestLoginResponse.class, null, new StickersWithoutTokenListener(this, page, showProgress), new StickersWithoutTokenErrorListener(this));
        if (!AppUtils2.isContextAlive(this.activity) || !isAdded()) return;
        response.setShouldCache(false);
        // Allows one retry. Volley adds the timeout multiplied by 1.0 to the current timeout, so
        // the retry waits twice as long as the first attempt.
        response.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs.intValue(), 1, 1.0f));
        TypedHolder2.getInstance(this.activity).addRequest(response);
    }

    /**
     * Requests one page of 40 images for catalogId with a bearer token header; StickersListener
     * and StickersErrorListener receive the outcome. A null or empty token sends the call to
     * requestCatalog instead.
     */
    public final void fetchPage(Integer page, Boolean showProgress) {
        removeLoadingItem();
        if (this.progressIndicator != null) this.progressIndicator.setVisibility(View.GONE);
        String url = ApiEndpoints.imagesByCatalogV2Url;
        String token = PrefsManager.getInstance().getSessionToken();
        if (token == null || token.length() == 0) {
            requestCatalog(page, showProgress);
            return;
        }
        CatalogParams imageRequest = new CatalogParams();
        imageRequest.setPage(page);
        imageRequest.setItemCount(40);
        imageRequest.setCatalogId(this.catalogId);
        imageRequest.setIsCacheEnable(PrefsManager.getInstance().isCacheEnabled() ? 1 : 0);
        String requestJson = new Gson().toJson(imageRequest, CatalogParams.class);
        Log.i("BackgroundFragment_NEW", "API_TO_CALL: " + url + "\tRequest: \n" + requestJson);
        // The indicator shows when requested or for page 1 of an empty list. reloadFirstPage
        // passes false but still gets the indicator, because it clears items first.
        if (showProgress || (page == 1 && this.items.size() == 0)) {
            this.progressIndicator.setVisibility(View.VISIBLE);
        }
        if (this.adapter != null) this.adapter.recyclerViewState = false;
        HashMap authHeaders = new HashMap();
        authHeaders.put("Authorization", "Bearer ".concat(token));
        ApiRequest pageRequest = new ApiRequest(url, requestJson, ImagePageResponse.class, authHeaders, new StickersListener(this, page), new StickersErrorListener(this, page, showProgress));
        // The request object is already built at this point, but it is queued only while the
        // activity is alive and the fragment is attached.
        if (!AppUtils2.isContextAlive(this.activity) || !isAdded()) return;
        pageRequest.addParam("api_name", url);
        pageRequest.addParam("request_json", requestJson);
        pageRequest.setShouldCache(true);
        // With caching off, the stored entry for this request's key is soft-expired (fullExpire
        // false), so Volley refreshes it from the network.
        if (PrefsManager.getInstance().isCacheEnabled()) {
            pageRequest.useCache();
        } else {
            TypedHolder2.getInstance(this.activity.getApplicationContext()).getRequestQueue().getCache().invalidate(pageRequest.getCacheKey(), false);
        }
        pageRequest.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.cacheTimeoutMs.intValue(), 1, 1.0f));
        TypedHolder2.getInstance(this.activity).addRequest(pageRequest);
    }

    /**
     * First resets the selected item's free flag from isPurchased(selectedId) and redraws the
     * grid. It then opens UCrop on imagePath and writes a timestamped PNG into the app's files
     * directory. http and https paths go through ensureHttpPrefix, and any other path is resolved
     * by AssetUtils2.resolveUrl. The result is capped at 1024 by 1024 with the ratio
     * sampleWidth:sampleHeight, and onActivityResult handles the outcome.
     */
    public final void cropImage() {
        if (selectedItem != null && adapter != null) {
            selectedItem.setIsFree(BackgroundListFragment.isPurchased(selectedId) ? 1 : 0);
            adapter.notifyDataSetChanged();
        }
        // A zero width or height gives no usable aspect ratio, so cropping stops here; the flag
        // update above still takes effect.
        if (sampleWidth == 0.0f || sampleHeight == 0.0f) return;
        try {
            final Uri sourceUri;
            if (imagePath.startsWith("https://") || imagePath.startsWith("http://")) {
                sourceUri = Uri.parse(AppUtils2.ensureHttpPrefix(imagePath));
            } else {
                String path = AssetUtils2.resolveUrl(imagePath);
                sourceUri = Uri.parse(path);
            }
            File file = new File(activity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png");
            Uri uri = Uri.fromFile(file);
            if (sourceUri == null || uri == null) return;
            UCrop crop = UCrop.of(sourceUri, uri);
            crop = applyCropOptions(crop.withMaxResultSize(1024, 1024));
            crop.withAspectRatio(sampleWidth, sampleHeight);
            crop.start(activity);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Sets lossless PNG output at quality 100, visible bottom controls, free-style cropping, and
     * app colours for the toolbar, status bar and active widgets, then applies these through
     * withOptions.
     */
    public final UCrop applyCropOptions(UCrop u) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setStatusBarColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setActiveWidgetColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextColors.getColor(activity, R.color.color_app_font_secondary));
        return u.withOptions(options);
    }

    /**
     * The loading row is a PageResponse.ImageItem with imgId -11. It is looked for last, then second to
     * last.
     */
    public final void removeLoadingItem() {
        final ArrayList items = this.items;
        // Rows are cast to PageResponse.ImageItem. Any exception, including a failed cast, is
        // caught below and only printed.
        try {
            if (items.size() > 0 && items.get(items.size() - 1) != null && ((PageResponse.ImageItem) items.get(items.size() - 1)).getImgId() != null && ((PageResponse.ImageItem) items.get(items.size() - 1)).getImgId() == BackgroundAdapter.LOADING_ID) {
                items.remove(items.size() - 1);
                // After the removal, size equals the removed index. With 10 items and the loading
                // row at 9, size becomes 9 and position 9 is notified.
                this.adapter.notifyItemRemoved(items.size());
                return;
            }
            if (items.size() > 1 && items.get(items.size() - 2) != null && ((PageResponse.ImageItem) items.get(items.size() - 2)).getImgId() != null && ((PageResponse.ImageItem) items.get(items.size() - 2)).getImgId() == BackgroundAdapter.LOADING_ID) {
                items.remove(items.size() - 2);
                // Here the loading row was second to last. With 10 items it sits at 8; after
                // removal size is 9, so size - 1 = 8 is notified and the row after it is kept.
                this.adapter.notifyItemRemoved(items.size() - 1);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Hides the progress text and drops one trailing null row, notifying the adapter of its old
     * position.
     */
    public final void removeProgressItem() {
        if (this.progressIndicator != null) this.progressIndicator.setVisibility(View.GONE);
        final ArrayList items = this.items;
        // A null from items.get(items.size() - 1) marks the tail row for removal.
        if (items.size() > 0 && items.get(items.size() - 1) == null) {
            try {
                items.remove(items.size() - 1);
                this.adapter.notifyItemRemoved(items.size());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Clears the shared list, redraws the empty grid and fetches page 1. It runs at the end of
     * onViewCreated, so every recreated view starts again from the first page.
     */
    public final void reloadFirstPage() {
        this.items.clear();
        if (this.adapter != null) this.adapter.notifyDataSetChanged();
        this.fetchPage(1, false);
    }

    /**
     * With no items it shows errorView and hides the other two views; with items it hides all
     * three. Nothing changes unless all three views are still bound, and after onDestroyView they
     * are not.
     */
    public final void updateEmptyState() {
        if (this.items == null || this.items.size() == 0) {
            if (this.errorView != null && this.errorProgressBar != null && this.emptyView != null) {
                this.errorView.setVisibility(View.VISIBLE);
                this.errorProgressBar.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.GONE);
            }
        } else if (this.errorView != null && this.errorProgressBar != null && this.emptyView != null) {
            this.errorView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            this.errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows msg anchored above bottomBar only while the fragment is attached, visible to the user
     * and still has its list view; otherwise the message is dropped.
     */
    public final void showSnackbar(final String msg) {
        if (!AppUtils2.isContextAlive(this.activity) || !this.isAdded() || !this.getUserVisibleHint() || this.listView == null) return;
        AppUtils2.showSnackbarWithAnchor(this.activity, this.listView, this.bottomBar, msg);
    }

    // 69 and 96 are UCrop's crop request code and error result code
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only UCrop's request code is handled. On success the cropped file URI becomes imagePath
        // and is returned with result code -1 (RESULT_OK) and the extras img_path and oriation.
        // The Intent names the portrait or the landscape background activity according to
        // orientation, and the host activity then finishes.
        if (requestCode == 69) {
            if (resultCode == Activity.RESULT_OK) {
                final Uri output = UCrop.getOutput(intent);
                Objects.toString(output);
                if (output != null) {
                    try {
                        // An empty URI string or a dead activity ends handling here, and no result
                        // is set.
                        if (output.toString().length() <= 0 || !AppUtils2.isContextAlive(this.activity)) {
                            return;
                        }
                        this.imagePath = output.toString();
                        if (this.imagePath != null && !this.imagePath.trim().isEmpty()) {
                            if (this.orientation == 1) {
                                final Intent intent2 = new Intent(this.activity, BackgroundActivityPortrait.class);
                                intent2.putExtra("img_path", this.imagePath);
                                intent2.putExtra("oriation", this.orientation);
                                this.activity.setResult(-1, intent2);
                                this.activity.finish();
                                return;
                            }
                            final Intent intent3 = new Intent(this.activity, BackgroundActivityLandscape.class);
                            intent3.putExtra("img_path", this.imagePath);
                            intent3.putExtra("oriation", this.orientation);
                            this.activity.setResult(-1, intent3);
                            this.activity.finish();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                return;
            }
            // On UCrop's error result, a connection error snackbar is shown, but only when the
            // error has a message and the list view still exists.
            if (resultCode == 96) {
                try {
                    final Throwable error = UCrop.getError(intent);
                    if (error != null && error.getMessage() != null) {
                        if (this.listView != null) {
                            AppUtils2.showSnackbarWithAnchor(this.activity, this.listView, this.bottomBar, this.getString(R.string.err_no_unable_to_connect));
                        }
                        error.getMessage();
                    }
                } catch (Throwable t2) {
                    t2.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps BaseFragment's baseActivity, not the context argument, as the activity that every
     * later call uses.
     */
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.activity = super.baseActivity;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // sessionHelper and tracker are built from the activity set in onAttach. onResume counts
        // freeCatalogIds only while sessionHelper is non-null.
        this.sessionHelper = new MultiTaskHandler(this.activity);
        this.tracker = new DatabaseUtils(this.activity);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so arguments without "oriation" set
            // orientation to 0, which onActivityResult treats as landscape. With no arguments at
            // all, the field keeps 1.
            this.catalogId = arguments.getInt("catalog_id");
            this.orientation = arguments.getInt("oriation");
            this.isFree = arguments.getBoolean("is_free");
            this.sampleWidth = arguments.getFloat("sample_width");
            this.sampleHeight = arguments.getFloat("sample_height");
        }
        // The handler uses the looper of the creating thread. pendingRunnable is StickerTask mode
        // 3; onItemClick posts it 500 ms after a tap, and releaseResources removes it.
        this.handler = new Handler();
        this.pendingRunnable = new StickerTask(this, 3);
    }

    /**
     * Inflates the layout and binds the view fields; the error label gets the err_error_list
     * format filled in with the app name.
     */
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.background_list_new, viewGroup, false);
        this.listView = inflate.findViewById(R.id.listAllBg);
        this.bottomTopImage = inflate.findViewById(R.id.imgBottomTop);
        this.progressIndicator = inflate.findViewById(R.id.txtProgressIndicator);
        this.errorView = inflate.findViewById(R.id.errorView);
        this.emptyView = inflate.findViewById(R.id.emptyView);
        this.errorProgressBar = inflate.findViewById(R.id.errorProgressBar);
        final TextView textView = inflate.findViewById(R.id.labelError);
        textView.setText(String.format(this.getString(R.string.err_error_list), this.getString(com.karumi.dexter.R.string.app_name)));
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.releaseResources();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference and detaches the adapter and its load-more listener, so the
        // destroyed view hierarchy is not kept. The items list survives, and onViewCreated builds
        // a new adapter around it.
        if (this.listView != null) {
            this.listView.setAdapter(null);
            this.listView.removeAllViews();
            this.listView = null;
        }
        if (this.adapter != null) {
            this.adapter.myLoadMoreListener = null;
            this.adapter = null;
        }
        if (this.emptyView != null) {
            this.emptyView.removeAllViews();
            this.emptyView = null;
        }
        if (this.errorView != null) {
            this.errorView.setOnClickListener(null);
            this.errorView.removeAllViews();
            this.errorView = null;
        }
        if (this.errorProgressBar != null) {
            this.errorProgressBar = null;
        }
        if (this.progressIndicator != null) {
            this.progressIndicator = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.releaseResources();
    }

    @Override
    public final void onItemChecked(final int n, final Boolean b) {
    }

    @Override
    public final void onItemClick(final int n) {
    }

    /**
     * Handles a tap on a grid item and decides between the unlocked path and the purchase dialog.
     */
    @Override
    public final void onItemClick(final int position, final Object item) {
        // The item is stored before the lock check, so even a repeat tap that is ignored replaces
        // selectedItem.
        this.selectedItem = (PageResponse.ImageItem) item;
        if (this.selectedItem != null && !this.clickLocked) {
            this.clickLocked = true;
            if (this.handler != null && this.pendingRunnable != null) {
                this.handler.postDelayed(this.pendingRunnable, 500L);
            }
            this.imagePath = this.selectedItem.getCompressedImg();
            this.selectedId = String.valueOf(position);
            // Free catalogs or an unlocked position go to the main fragment, found by its
            // class-name tag. A user with the global purchase gets cropCurrentFragment directly;
            // anyone else first sees an interstitial ad, with that fragment as the callback. If
            // the main fragment is not found, nothing happens.
            if (this.isFree || isPurchased(this.selectedId)) {
                if (AppUtils2.isContextAlive(this.getActivity()) && this.isAdded()) {
                    final Fragment fragment = this.getActivity().getSupportFragmentManager().findFragmentByTag(BackgroundMainFragment.class.getName());
                    if (fragment != null && fragment instanceof BackgroundMainFragment) {
                        final BackgroundMainFragment adRequest2Fragment = (BackgroundMainFragment) fragment;
                        if (PrefsManager.getInstance().isPurchased()) {
                            adRequest2Fragment.cropCurrentFragment();
                            return;
                        }
                        if (!AppUtils2.isContextAlive(adRequest2Fragment.activity) || !adRequest2Fragment.isAdded()) {
                            return;
                        }
                        AdManager.getInstance().showInterstitialAd(adRequest2Fragment.activity, adRequest2Fragment, AdPlacement.INSIDE_EDITOR, false);
                    }
                    return;
                }
                return;
            }
            // The parent fragment must be an BackgroundMainFragment or null. This cast sits outside the try.
            final BackgroundMainFragment adRequest2Fragment2 = (BackgroundMainFragment) this.getParentFragment();
            // Otherwise a purchase dialog is built on the parent fragment, unless its rewardDialog
            // is already showing; a tap while it is showing opens no second dialog.
            if (adRequest2Fragment2 != null) {
                try {
                    if (adRequest2Fragment2.rewardDialog == null || !adRequest2Fragment2.rewardDialog.isShowing()) {
                        if (!AppUtils2.isContextAlive(adRequest2Fragment2.context)) {
                            return;
                        }
                        final View inflate = LayoutInflater.from(adRequest2Fragment2.context).inflate(R.layout.dialog_purchase, null);
                        final RelativeLayout btnWatchVideo = inflate.findViewById(R.id.btnWatchVideo);
                        final LinearLayout btnPurchase = inflate.findViewById(R.id.btnPurchase);
                        final ImageView imageView = inflate.findViewById(R.id.btnClose);
                        final ProgressBar progressBar = inflate.findViewById(R.id.bannerProgressBar);
                        // The retry progress bar is stored on the parent fragment instead of being
                        // kept in a local variable.
                        adRequest2Fragment2.progressBar = inflate.findViewById(R.id.progressRewardRetry);
                        final ImageView imageView2 = inflate.findViewById(R.id.imgWallpaper);
                        final TextView textView = inflate.findViewById(R.id.txtItemLabel);
                        ((TextView) inflate.findViewById(R.id.txtTerms)).setText(adRequest2Fragment2.getString(R.string.terms_n_cond_bg));
                        textView.setText("To Get This Background");
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adRequest2Fragment2.context);
                        alertDialogBuilder.setView(inflate);
                        adRequest2Fragment2.rewardDialog = alertDialogBuilder.create();
                        adRequest2Fragment2.rewardDialog.show();
                        if (adRequest2Fragment2.rewardDialog.getWindow() != null) {
                            // ColorDrawable(0) is fully transparent, so only the inflated layout's
                            // own background is visible.
                            adRequest2Fragment2.rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        }
                        // Taps outside the dialog do not close it. The close, purchase and
                        // watch-video buttons get listeners built on the parent fragment.
                        adRequest2Fragment2.rewardDialog.setCanceledOnTouchOutside(false);
                        imageView.setOnClickListener(new PurchaseClickListener(adRequest2Fragment2, 0));
                        btnPurchase.setOnClickListener(new PurchaseClickListener(adRequest2Fragment2, 1));
                        btnWatchVideo.setOnClickListener(new MultiClickListener(1, adRequest2Fragment2, imageView));
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onItemClick(final int n, final String s) {
    }

    @Override
    public final void onItemClick(final View view, final int n) {
    }

    /**
     * StickerTask mode 0 is always posted to the list. If showProgress is set, the page is fetched
     * with false, so the indicator shows only for an empty page 1; otherwise StickerTask mode 1 is
     * posted and nothing is fetched.
     */
    @Override
    public final void onLoadMore(int page, Boolean showProgress) {
        if (this.listView != null) {
            listView.post(new StickerTask(this, 0));
        }
        if (showProgress) {
            this.fetchPage(page, false);
        } else if (this.listView != null) {
            this.listView.post(new StickerTask(this, 1));
        }
    }

    /**
     * Recomputes free access. The catalog is free when the argument flag is set, the user has the
     * global purchase, or catalogId is in freeCatalogIds, which counts only while sessionHelper
     * exists. Example: isFree false, no purchase, freeCatalogIds [5, 7] and catalogId 7 give free
     * true. When isFree is already true the condition cannot turn false, so a free fragment never
     * becomes locked again here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        final int id = this.catalogId;
        final boolean isFree = this.isFree;
        boolean free = true;
        if (!isFree && !PrefsManager.getInstance().isPurchased() && (this.sessionHelper == null || this.freeCatalogIds == null || this.freeCatalogIds.isEmpty() || !this.freeCatalogIds.contains(id))) {
            free = false;
        }
        // On a change, the new value is written back into the arguments, so a recreated fragment
        // starts with it, and is pushed to the adapter with a full redraw.
        if (free != this.isFree) {
            this.isFree = free;
            final Bundle arguments = this.getArguments();
            if (arguments != null) {
                arguments.putBoolean("is_free", this.isFree);
            }
            if (this.adapter != null) {
                this.adapter.isFree = this.isFree;
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.errorView.setOnClickListener(new ViewClickListener(this, 0));
        if (this.bottomTopImage != null) {
            this.bottomTopImage.setOnClickListener(new ViewClickListener(this, 1));
        }
        if (this.errorView != null) {
            this.errorView.setOnClickListener(new ViewClickListener(this, 2));
        }
        // The grid is built only while the list view exists and the fragment is attached.
        // Otherwise adapter stays null, but page 1 is still requested below.
        if (this.listView != null && AppUtils2.isContextAlive(this.activity) && this.isAdded()) {
            final boolean isTablet = this.getResources().getBoolean(R.bool.isTablet);
            GridLayoutManager gridLayoutManager;
            // Columns: 5 on tablets, 3 in portrait (configuration orientation 1), and 5 in
            // landscape.
            if (isTablet) {
                gridLayoutManager = AppUtils2.getGridLayoutManager(this.activity, 5);
            } else if (this.getResources().getConfiguration().orientation == 1) {
                gridLayoutManager = AppUtils2.getGridLayoutManager(this.activity, 3);
            } else {
                gridLayoutManager = AppUtils2.getGridLayoutManager(this.activity, 5);
            }
            if (gridLayoutManager != null) {
                this.listView.setLayoutManager(gridLayoutManager);
            }
            final Activity activity = this.activity;
            final RecyclerView listView = this.listView;
            final ImageLoader imageLoader2 = new ImageLoader(activity.getApplicationContext());
            final BackgroundAdapter adapter2 = new BackgroundAdapter(0);
            adapter2.items = new ArrayList();
            adapter2.itemWidth = 0.0f;
            adapter2.itemHeight = 0.0f;
            adapter2.currentPage = true;
            adapter2.recyclerViewState = false;
            adapter2.pageCount = 1;
            adapter2.searchQuery = "";
            adapter2.imageLoader = imageLoader2;
            adapter2.items.clear();
            // Replaces the new empty list with the fragment's own list, so from here on both hold
            // the same instance.
            adapter2.items = this.items;
            if (listView != null) {
                final GridLayoutManager gridLayoutManager2 = (GridLayoutManager) listView.getLayoutManager();
                if (gridLayoutManager2 != null) {
                    // The span lookup and the pagination listener get this adapter and layout
                    // manager; the adapter's myLoadMoreListener is set to this fragment below.
                    gridLayoutManager2.setSpanSizeLookup(new SpanSizeProvider(adapter2, gridLayoutManager2, 0));
                    listView.addOnScrollListener(new PaginationScrollListener(adapter2, gridLayoutManager2, 0));
                }
            }
            if (AppUtils2.isContextAlive(activity)) {
                final float displayWidth = AssetUtils.getDisplayWidth(activity);
                final float displayHeight = AssetUtils.getDensity(activity);
                // computeItemSize is given the same column count as the layout above (5 or 3). A
                // zero display width leaves the size at 0.
                if (isTablet) {
                    if (displayWidth > 0.0f) {
                        adapter2.itemHeight = BundleFactory.computeItemSize(48.0f, displayHeight, displayWidth, 5.0f);
                    }
                } else if (activity.getResources().getConfiguration().orientation == 1) {
                    if (displayWidth > 0.0f) {
                        adapter2.itemHeight = BundleFactory.computeItemSize(32.0f, displayHeight, displayWidth, 3.0f);
                    }
                } else if (displayWidth > 0.0f) {
                    adapter2.itemHeight = BundleFactory.computeItemSize(48.0f, displayHeight, displayWidth, 5.0f);
                }
                // The width copies the height, so every cell is square.
                adapter2.itemWidth = adapter2.itemHeight;
            }
            this.adapter = adapter2;
            this.adapter.isFree = this.isFree;
            this.adapter.myLoadMoreListener = this;
            this.listView.setAdapter(this.adapter);
            this.adapter.progressIndicator = new TypedHolder2(this, 6);
            this.adapter.itemListener = this;
        }
        // Page 1 is loaded here even when the grid could not be built above.
        this.reloadFirstPage();
        ArrayList<Integer> catgIds;
        // freeCatalogIds comes from the main fragment's purchasedCatalogIds when that fragment is
        // found and its list is not empty; otherwise it is a new empty list, which onResume then
        // reads.
        if (AppUtils2.isContextAlive(this.getActivity()) && this.isAdded()) {
            final Fragment fragment = this.getActivity().getSupportFragmentManager().findFragmentByTag(BackgroundMainFragment.class.getName());
            if (fragment != null && fragment instanceof BackgroundMainFragment) {
                catgIds = ((BackgroundMainFragment) fragment).purchasedCatalogIds;
                if (catgIds == null || catgIds.size() <= 0) {
                    catgIds = new ArrayList<>();
                }
            } else {
                catgIds = new ArrayList<>();
            }
        } else {
            catgIds = new ArrayList<>();
        }
        this.freeCatalogIds = catgIds;
        if (this.listView != null) {
            this.listView.addOnScrollListener(new PremiumScrollListener(this, 0));
        }
    }

    @Override
    public final void setUserVisibleHint(final boolean b) {
        super.setUserVisibleHint(b);
    }
}
