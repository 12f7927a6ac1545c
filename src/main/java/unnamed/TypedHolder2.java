/*
 * Wraps one object in content and implements many unrelated callback and reader interfaces, with
 * the int type field choosing which behaviour a call takes. Dedicated constructors fix the type
 * and build the content: a provider client for 20, a ContentInfo.Builder for 13, a buffered stream
 * for 25, a big-endian ByteBuffer for 14, an emoji helper for 17, a GestureDetector for 22 and a
 * main-looper handler for 15. TypedHolder2(Object, int) accepts any pair. Most interface methods
 * cast content to the class they expect, so a call that does not match the content throws
 * ClassCastException. A static instance also holds the shared Volley request queue, which
 * getInstance creates lazily.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.View;
import android.widget.EditText;

import androidx.core.os.HandlerCompat;
import androidx.core.util.Preconditions;
import androidx.core.view.ContentInfoCompat;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;
import com.sollalix.business.flyers.ui.activity.BusinessCardMainActivity;
import com.sollalix.business.flyers.ui.logomaker.BusinessCardMainActivity1;
import com.sollalix.business.flyers.ui.logomaker.NEWBusinessCardMainActivity;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

// The role of an instance is chosen by "type"; "content" holds the object that role works on.
public final class TypedHolder2 implements OnRateClickListener, ButtonClickCallback, ModelLoaderFactory, ProgressIndicator, ImageHeaderReader, CategoryListener, IntentBuilder, AssetUriLoader.AssetFetcherFactory, ProviderQuery, RequestCallback, ValueSource {
    /**
     * Set by getInstance from its first caller only, and read by getRequestQueue to build the
     * Volley queue.
     */
    public static Context appContext;
    /**
     * Lazily created shared instance whose content is the RequestQueue.
     */
    public static TypedHolder2 instance;
    /**
     * Chooses the behaviour of every switching method and never changes after construction.
     */
    public final int type;
    /**
     * The object the current type works on; its class depends on type, and getRequestQueue may
     * fill it lazily.
     */
    public Object content;

    /**
     * Only type 6 reacts: it queues a RouterTask carrying the value, 0 and this on the fragment's
     * listView through post, so the work runs later, not inline.
     */
    @Override
    public void onProgressChanged(int i) {
        if (this.type != 6) {
            return;
        }
        BackgroundListFragment backgroundListFragment = (BackgroundListFragment) this.content;
        backgroundListFragment.listView.post(new RouterTask(i, 0, this));
    }

    /**
     * Button codes follow DialogInterface: -1 positive, -2 negative, -3 neutral. Type 1 handles
     * the cache dialog and type 18 the eraser exit dialog. Any other type treats content as a
     * MyArtFragment that asks for the app settings screen.
     */
    @Override
    public void onButtonClicked(DialogInterface dialogInterface, int i) {
        int type = this.type;
        if (type != 1) {
            if (type == 18) {
                // Type 18 acts only on positive. If the fragment's activity is alive and the
                // fragment is attached, it finishes that activity with RESULT_OK (-1) and an empty
                // img_path extra.
                if (i == -1) {
                    EraserFragment eraserFragment = (EraserFragment) this.content;
                    if (AppUtils2.isContextAlive(eraserFragment.activity) && eraserFragment.isAdded()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("img_path", "");
                        intent.putExtras(bundle);
                        eraserFragment.activity.setResult(-1, intent);
                        eraserFragment.activity.finish();
                        return;
                    }
                }
                return;
            } else if (i == -2) {
                if (dialogInterface != null) {
                    dialogInterface.cancel();
                    return;
                }
                return;
            } else if (i != -1) {
                return;
            } else {
                if (dialogInterface != null) {
                    dialogInterface.cancel();
                }
                // Positive cancels the dialog, then opens this package's system details screen
                // with request code 123, so the result comes back to the fragment. Any failure is
                // only logged.
                MyArtFragment myArtFragment = (MyArtFragment) this.content;
                try {
                    if (AppUtils2.isContextAlive(myArtFragment.activity)) {
                        Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent2.setData(Uri.fromParts("package", myArtFragment.activity.getPackageName(), null));
                        myArtFragment.startActivityForResult(intent2, 123);
                        return;
                    }
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            }
        } else {
            CacheDialogHelper cacheDialogHelper = (CacheDialogHelper) this.content;
            // Neutral only dismisses the dialog.
            if (i == -3) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            } else if (i == -2) {
                // Negative clears the Volley cache, records is_cache_cleared and turns API caching
                // on. Nothing happens if the activity is gone.
                if (AppUtils2.isContextAlive(cacheDialogHelper.activity)) {
                    // The application context is passed, so a first call here does not keep the
                    // activity in the static appContext.
                    getInstance(cacheDialogHelper.activity.getApplicationContext()).getRequestQueue().getCache().clear();
                    PrefsManager prefsManager = PrefsManager.getInstance();
                    prefsManager.editor.putBoolean("is_cache_cleared", true);
                    prefsManager.editor.apply();
                    PrefsManager prefsManager2 = PrefsManager.getInstance();
                    prefsManager2.editor.putBoolean("is_api_caching_enabled", true);
                    prefsManager2.editor.apply();
                    return;
                }
                String tag = CacheDialogHelper.TAG;
            } else if (i == -1) {
                // Positive clears the cache the same way but stores false for
                // is_api_caching_enabled.
                if (AppUtils2.isContextAlive(cacheDialogHelper.activity)) {
                    getInstance(cacheDialogHelper.activity.getApplicationContext()).getRequestQueue().getCache().clear();
                    PrefsManager prefsManager3 = PrefsManager.getInstance();
                    prefsManager3.editor.putBoolean("is_cache_cleared", true);
                    prefsManager3.editor.apply();
                    PrefsManager prefsManager4 = PrefsManager.getInstance();
                    prefsManager4.editor.putBoolean("is_api_caching_enabled", false);
                    prefsManager4.editor.apply();
                    return;
                }
                String tag = CacheDialogHelper.TAG;
            }
        }
    }

    @Override
    public ContentInfoCompat build() {
        // Converts the platform ContentInfo built from the type 13 builder to the compat class.
        // setData, setExtras and setFlags must run before this to take effect.
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) this.content).build());
    }

    /**
     * Visibility 0 is VISIBLE and 8 is GONE, and each view is changed only when it differs. Only
     * type 6 reacts.
     */
    @Override
    public void setSearchButtonVisible(boolean visible) {
        if (this.type == 6) {
            BackgroundListFragment backgroundListFragment = (BackgroundListFragment) this.content;
            if (visible) {
                View view = backgroundListFragment.bottomBar;
                if (view != null && view.getVisibility() != 0) {
                    backgroundListFragment.bottomBar.setVisibility(View.VISIBLE);
                }
            } else {
                View view = backgroundListFragment.bottomBar;
                if (view != null && view.getVisibility() != 8) {
                    backgroundListFragment.bottomBar.setVisibility(View.GONE);
                }
            }
        }
    }

    private final void onCountChanged(int count) {
    }

    private final void onEnabledChanged(int item, Boolean value) {
    }

    private final void onFlagChanged(int item, Boolean value) {
    }

    private final void onIdChanged(int item) {
    }

    private final void onIndexChanged(int index) {
    }

    private final void onItemChanged(CatalogResponse result) {
    }

    private final void onLabelChanged(int item, String value) {
    }

    private final void onNameChanged(int item, String value) {
    }

    private final void onRecordChanged(ApiResponse result) {
    }

    private final void onStateChanged(int state) {
    }

    private final void onTextUpdated(int item, String value) {
    }

    private final void onToggled(int item, Boolean value) {
    }

    private final void onViewAttached(int item, View view) {
    }

    private final void onViewSelected(int item, View view) {
    }

    private final void onViewUpdated(int item, View view) {
    }

    @Override
    public void close() {
        // Releases the client made by the type 20 constructor.
        // acquireUnstableContentProviderClient gives null when no provider matches the URI, hence
        // the null check.
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.content;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] queryArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.content;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, projection, "query = ?", queryArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void reset() {
        ((RecyclableBufferedInputStream) this.content).release();
    }

    @Override
    public Object getValue() throws java.io.IOException {
        // Rewinds to the mark set by the type 25 constructor and returns the same stream, so every
        // caller reads from the start. reset throws IOException if more than the mark limit has
        // been read since.
        RecyclableBufferedInputStream recyclableBufferedInputStream = (RecyclableBufferedInputStream) this.content;
        recyclableBufferedInputStream.reset();
        return recyclableBufferedInputStream;
    }

    @Override
    public int getUInt16() throws EndOfBufferException {
        // Java evaluates the left call first, so the first byte is the high one: bytes 0x12 then
        // 0x34 give 0x1234 = 4660. If only one byte remains, it is consumed before the exception.
        return getUInt8() << 8 | getUInt8();
    }

    @Override
    public short getUInt8() throws EndOfBufferException {
        ByteBuffer byteBuffer = (ByteBuffer) this.content;
        if (byteBuffer.remaining() >= 1) {
            // Masking with 255 keeps the value unsigned, so byte -1 becomes 255.
            return (short) (byteBuffer.get() & 255);
        }
        throw new EndOfBufferException();
    }

    /**
     * Type 23 shows the error only on a SollaLixMainActivity host, and it refreshes visibility
     * even if that throws. Other types show a snackbar only for a non-empty message on a live
     * activity. They then hide loading and progress and show retry.
     */
    @Override
    public void onError(String message) {
        if (this.type == 23) {
            TemplateListFragment templateListFragment = (TemplateListFragment) this.content;
            try {
                Activity activity = templateListFragment.activity;
                if (activity instanceof SollaLixMainActivity) {
                    ((SollaLixMainActivity) activity).onFragmentMessage(message);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            templateListFragment.updateVisibility();
        } else {
            NEWBusinessCardMainActivity cardActivity = (NEWBusinessCardMainActivity) this.content;
            String tag = NEWBusinessCardMainActivity.logTag;
            try {
                // The snackbar needs a live activity, a non-null categoryList and a non-empty
                // message. The views below are still updated when it is skipped.
                if (cardActivity.categoryList != null && AppUtils2.isContextAlive(cardActivity) && message != null && !message.isEmpty()) {
                    AppUtils2.showSnackbarWithAnchor(cardActivity, cardActivity.categoryList, cardActivity.anchorView, message);
                }
                View view = cardActivity.progressIndicator;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                View view2 = cardActivity.errorProgressBar;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                View view3 = cardActivity.errorView;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Type 23 ignores item lists, since onResponse handles that type. All three state
     * views, retry included, are hidden once data arrives.
     */
    @Override
    public void onItemListChanged(CatalogResponse list) {
        if (this.type == 23) {
            return;
        }
        String tag = NEWBusinessCardMainActivity.logTag;
        NEWBusinessCardMainActivity cardActivity = (NEWBusinessCardMainActivity) this.content;
        // The new list is applied before notifyDataSetChanged, so the adapter redraws with the new
        // data.
        cardActivity.updateDesignList(list, false);
        RecyclerView.Adapter adapter = cardActivity.categoryAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        View view3 = cardActivity.progressIndicator;
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
        View view4 = cardActivity.errorProgressBar;
        if (view4 != null) {
            view4.setVisibility(View.GONE);
        }
        View view5 = cardActivity.errorView;
        if (view5 != null) {
            view5.setVisibility(View.GONE);
        }
    }

    /**
     * Only type 23 reacts: it applies the response to the template list, refreshes the adapter,
     * and hides the loading text and the progress bar.
     */
    @Override
    public void onResponse(ApiResponse response) {
        if (this.type != 23) {
            return;
        }
        TemplateListFragment templateListFragment = (TemplateListFragment) this.content;
        templateListFragment.updateTemplates(response, false);
        RecyclerView.Adapter adapter = templateListFragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        View view = templateListFragment.loadingText;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        View view2 = templateListFragment.progressBar;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemChecked(int i, Boolean state) {
        int type = this.type;
    }

    @Override
    public void onItemClick(int id) {
        int type = this.type;
    }

    /**
     * Type 9 handles the bundle screen, type 11 the image list, and any other type a
     * SampleImageListFragment. Every branch uses a fragment flag to drop repeat taps: the flag is
     * set here and not cleared in this method, and the fragment's own task is posted 500 ms later.
     * Only ShapeItem objects go further.
     */
    @Override
    public void onItemClick(int i, Object clickedObject) {
        int type = this.type;
        if (type != 9) {
            if (type != 11) {
                SampleImageListFragment sampleFragment = (SampleImageListFragment) this.content;
                if (!sampleFragment.loading) {
                    sampleFragment.loading = true;
                    if (sampleFragment.handler != null && sampleFragment.pendingTask != null) {
                        sampleFragment.handler.postDelayed(sampleFragment.pendingTask, 500L);
                    }
                    try {
                        if (clickedObject != null && (clickedObject instanceof ShapeItem)) {
                            clickedObject.toString();
                            ShapeItem sampleItem = (ShapeItem) clickedObject;
                            sampleFragment.pendingItem = sampleItem;
                            // An isFree value of 0 marks a pro item, and a non-premium user gets
                            // the paywall sheet tagged logo_category_pro_template with a
                            // ByteDataHandler(11).
                            if (sampleItem.getIsFree().intValue() == 0 && !PrefsManager.getInstance().isPremium()) {
                                FragmentActivity activity = sampleFragment.getActivity();
                                Bundle bundle = new Bundle();
                                bundle.putString("paywall_come_from", "logo_category_pro_template");
                                CallbackRouter.getInstance().showBottomExportSheetDialog(activity, bundle, new ByteDataHandler(11));
                            } else {
                                // The cast assumes the host is a BusinessCardMainActivity1; any
                                // other host throws ClassCastException, which the catch logs.
                                BusinessCardMainActivity1 businessCardMainActivity1 = (BusinessCardMainActivity1) sampleFragment.activity;
                                // Premium users go straight to refreshCatalogFragment, while other
                                // users with a live activity first get a CARD_CLICK interstitial,
                                // with the activity passed in both leading arguments.
                                if (PrefsManager.getInstance().isPremium()) {
                                    businessCardMainActivity1.refreshCatalogFragment();
                                } else if (AppUtils2.isContextAlive(businessCardMainActivity1)) {
                                    AdManager.getInstance().showInterstitialAd(businessCardMainActivity1, businessCardMainActivity1, AdPlacement.CARD_CLICK, true);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ImageListFragment imageListFragment = (ImageListFragment) this.content;
                if (!imageListFragment.loading) {
                    imageListFragment.loading = true;
                    if (imageListFragment.uiHandler != null && imageListFragment.refreshTask != null) {
                        imageListFragment.uiHandler.postDelayed(imageListFragment.refreshTask, 500L);
                    }
                    try {
                        if (clickedObject != null && (clickedObject instanceof ShapeItem)) {
                            clickedObject.toString();
                            ShapeItem shapeItem = (ShapeItem) clickedObject;
                            imageListFragment.selectedItem = shapeItem;
                            // Unlike the other branches, this one also requires a live activity
                            // and an attached fragment before choosing between the paywall and the
                            // editor.
                            if (AppUtils2.isContextAlive(imageListFragment.activity) && imageListFragment.isAdded()) {
                                if (shapeItem.getIsFree().intValue() == 0 && !PrefsManager.getInstance().isPremium()) {
                                    FragmentActivity activity3 = imageListFragment.getActivity();
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("paywall_come_from", "category_pro_template");
                                    CallbackRouter.getInstance().showBottomExportSheetDialog(activity3, bundle2, new ByteDataHandler(10));
                                } else {
                                    // The cast assumes the host is a BusinessCardMainActivity; any
                                    // other host throws, and the catch logs it.
                                    BusinessCardMainActivity businessCardMainActivity = (BusinessCardMainActivity) imageListFragment.activity;
                                    if (PrefsManager.getInstance().isPremium()) {
                                        businessCardMainActivity.openEditor();
                                    } else if (AppUtils2.isContextAlive(businessCardMainActivity)) {
                                        AdManager.getInstance().showInterstitialAd(businessCardMainActivity, businessCardMainActivity, AdPlacement.CARD_CLICK, true);
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            BundleFragment bundleFragment = (BundleFragment) this.content;
            if (!bundleFragment.isClicked) {
                bundleFragment.isClicked = true;
                if (bundleFragment.handler != null && bundleFragment.runnable != null) {
                    bundleFragment.handler.postDelayed(bundleFragment.runnable, 500L);
                }
                try {
                    if (!(clickedObject == null || !(clickedObject instanceof ShapeItem))) {
                        clickedObject.toString();
                        ShapeItem bundleItem = (ShapeItem) clickedObject;
                        bundleFragment.selectedJsonListObj = bundleItem;
                        // Bundle items show no ad: a free item, or any item for a premium user,
                        // opens the editor at once.
                        if (bundleItem.getIsFree().intValue() == 0 && !PrefsManager.getInstance().isPremium()) {
                            FragmentActivity activity4 = bundleFragment.getActivity();
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("paywall_come_from", "bundle_pro_template");
                            CallbackRouter.getInstance().showBottomExportSheetDialog(activity4, bundle3, new ByteDataHandler(0));
                        } else {
                            bundleFragment.gotoEditScreen();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onItemClick(int i, String str) {
        int type = this.type;
    }

    @Override
    public void onItemClick(View view, int i) {
        int type = this.type;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        // Glide factory hook: builds an AssetUriLoader over the held AssetManager with this object
        // as its fetcher factory, so buildFetcher supplies the fetchers.
        return new AssetUriLoader((AssetManager) this.content, this);
    }

    @Override
    public void teardown() {
        // The AssetManager belongs to the application and stays open.
    }

    @Override
    public void onRateClick(DialogHost customAlertDialog) {
        // On a live main activity, opens the store page for this package and stores
        // is_feedback_given. The dialog is dismissed in every case.
        SollaLixMainActivity mainActivity = (SollaLixMainActivity) this.content;
        if (AppUtils2.isContextAlive(mainActivity)) {
            AppUtils2.openPlayStore(mainActivity, mainActivity.getPackageName());
            PrefsManager prefsManager = PrefsManager.getInstance();
            prefsManager.editor.putBoolean("is_feedback_given", true);
            prefsManager.editor.apply();
        }
        customAlertDialog.dismiss();
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. appContext is set before
     * getRequestQueue runs because the queue is built from it, and later calls ignore their
     * context.
     */
    public static synchronized TypedHolder2 getInstance(Context context) {
        if (instance == null) {
            TypedHolder2 volleyController = new TypedHolder2(0, false);
            appContext = context;
            volleyController.content = volleyController.getRequestQueue();
            instance = volleyController;
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is created on first use, and only while content is still null.
        if (this.content == null) {
            this.content = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return (RequestQueue) this.content;
    }

    public void addRequest(Request request) {
        // Adds the request to the shared queue, creating the queue first if needed.
        getRequestQueue().add(request);
    }

    public TypedHolder2(int type, boolean unused) {
        // Leaves content null, which getInstance relies on so that getRequestQueue builds the
        // queue.
        this.type = type;
    }

    public void onSyncResult(BillingResult errorCode, List purchaseRecords) {
        // Response code 0 is the billing OK code. On success with a non-null list, a pending sync
        // is finished, the stored purchases are replaced and listeners are notified with the
        // current purchaseAction. On failure the busy and pending flags clear, the callback gets
        // the code, its message and 0, and purchaseAction falls back to AUTO_SYNC_BY_PLAYSTORE.
        if (errorCode.getResponseCode() == 0 && purchaseRecords != null) {
            // pendingSync is cleared before onSyncCompleted runs, so a later success in the same
            // state skips this block.
            if (((BillingManager) this.content).pendingSync) {
                ((BillingManager) this.content).pendingSync = false;
                ((BillingManager) this.content).syncCompleted = true;
                ((BillingManager) this.content).onSyncCompleted();
            }
            if (((BillingManager) this.content).purchaseList == null) {
                ((BillingManager) this.content).purchaseList = BundleFactory.newList();
            }
            List purchaseList = ((BillingManager) this.content).purchaseList;
            if (purchaseList != null) {
                // clear and addAll run under the list's monitor, so a reader that locks the same
                // list never sees it half filled.
                synchronized (purchaseList) {
                    ((BillingManager) this.content).purchaseList.clear();
                    ((BillingManager) this.content).purchaseList.addAll(purchaseRecords);
                }
            }
            ((BillingManager) this.content).notifyPurchases(((BillingManager) this.content).purchaseAction);
        } else {
            ((BillingManager) this.content).isBusy = false;
            ((BillingManager) this.content).pendingSync = false;
            if (((BillingManager) this.content).callback != null) {
                ((BillingManager) this.content).callback.onPurchasesUpdated2(errorCode.getResponseCode(), BillingManager.getErrorMessage(errorCode.getResponseCode()), 0, ((BillingManager) this.content).purchaseAction);
            }
            ((BillingManager) this.content).purchaseAction = PurchaseAction.AUTO_SYNC_BY_PLAYSTORE;
        }
    }

    /**
     * This setter and the two below fill the type 13 ContentInfo.Builder, and build reads their
     * values.
     */
    @Override
    public void setData(Uri data) {
        ((ContentInfo.Builder) this.content).setLinkUri(data);
    }

    @Override
    public void setExtras(Bundle extras) {
        ((ContentInfo.Builder) this.content).setExtras(extras);
    }

    @Override
    public void setFlags(int flags) {
        ((ContentInfo.Builder) this.content).setFlags(flags);
    }

    public TypedHolder2(Context context, Uri uri) {
        this.type = 20;
        // An unstable client keeps a provider crash from killing this process. The result can be
        // null, which close and query both check.
        this.content = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public TypedHolder2(ClipData data, int index) {
        this.type = 13;
        // Wraps the clip in the platform builder, with the int as its source argument; ContentInfo
        // requires API 31.
        this.content = new ContentInfo.Builder(data, index);
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assets, String fileName) {
        // Opens the asset as a file descriptor rather than as a stream.
        return new FileDescriptorAssetPathFetcher(assets, fileName);
    }

    public TypedHolder2(InputStream inputStream, ArrayPool bytePool) {
        this.type = 25;
        RecyclableBufferedInputStream recyclableBufferedInputStream = new RecyclableBufferedInputStream(inputStream, bytePool);
        this.content = recyclableBufferedInputStream;
        // Marks position 0 with a 5242880-byte read limit, so getValue can rewind to the start
        // until that many bytes have been read.
        recyclableBufferedInputStream.mark(5242880);
    }

    public TypedHolder2(ByteBuffer byteBuffer) {
        this.type = 14;
        this.content = byteBuffer;
        // Big-endian order matches getUInt16, which puts the first byte high. The order is set on
        // the caller's own buffer.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    public TypedHolder2(EditText editText) {
        this.type = 17;
        // The null check runs first, so the emoji helper is never built over a null field.
        Preconditions.checkNotNull(editText, "editText cannot be null");
        this.content = new EmojiEditTextHelper(editText);
    }

    /**
     * Pairs any object with any type, so the caller must match them for the later casts to
     * succeed.
     */
    public TypedHolder2(Object obj, int i) {
        this.type = i;
        this.content = obj;
    }

    public TypedHolder2(Context context, GestureDetector.OnGestureListener gestureListener) {
        this.type = 22;
        // With a null handler the GestureDetector uses the creating thread's looper, so that
        // thread must have one.
        this.content = new GestureDetector(context, gestureListener, null);
    }

    /**
     * Type 15 gets a handler on the main looper. Every other type starts with null content.
     */
    public TypedHolder2(int type) {
        this.type = type;
        if (type != 15) {
            this.content = null;
        } else {
            this.content = HandlerCompat.createAsync(Looper.getMainLooper());
        }
    }

    /**
     * If the selected URL is in fontUrls, the selection resets to catalog 0, no font and no
     * pending id. Otherwise the catalogs are searched. Because break leaves only the inner loop, a
     * match in a later catalog overwrites an earlier one. With no match the state is left as it
     * was. Type 19 runs in FontSelectionFragment's AsyncLoader task.
     */
    public void updateFontSelection() {
        try {
            // An empty or null selected URL, or an empty fontUrls, skips the early reset and goes
            // on to the catalog search.
            if (((FontSelectionFragment) this.content).fontUrls != null && ((FontSelectionFragment) this.content).fontUrls.size() > 0 && ColorSelection.selectedFontUrl != null && !ColorSelection.selectedFontUrl.isEmpty() && ((FontSelectionFragment) this.content).fontUrls.contains(ColorSelection.selectedFontUrl)) {
                SelectedCatalog.categoryPosition = 0;
                SelectedCatalog.itemPosition = -1;
                FontSelectionFragment.pendingFontId = "";
                return;
            }
            if (((FontSelectionFragment) this.content).fontItems != null && ((FontSelectionFragment) this.content).fontAdapter != null && ((FontSelectionFragment) this.content).fontItems.size() > 0) {
                for (int i = 0; i < ((FontSelectionFragment) this.content).fontItems.size(); i++) {
                    if (!(((FontSelectionFragment) this.content).fontItems.get(i) == null || ((FontCatalog) ((FontSelectionFragment) this.content).fontItems.get(i)).getFontList() == null || ((FontCatalog) ((FontSelectionFragment) this.content).fontItems.get(i)).getFontList().size() <= 0)) {
                        for (int i2 = 0; i2 < ((FontCatalog) ((FontSelectionFragment) this.content).fontItems.get(i)).getFontList().size(); i2++) {
                            // Example: a match at catalog 2, font 5 stores 2 and 5 and sets
                            // pendingFontId to the URL. The break ends the scan of catalog 2 only,
                            // so catalog 3 is still searched.
                            if (ColorSelection.selectedFontUrl.equals(((FontCatalog) ((FontSelectionFragment) this.content).fontItems.get(i)).getFontList().get(i2).getFontUrl())) {
                                SelectedCatalog.categoryPosition = i;
                                SelectedCatalog.itemPosition = i2;
                                FontSelectionFragment.pendingFontId = ColorSelection.selectedFontUrl;
                                break;
                            }
                        }
                        continue;
                    }
                }
            }
        } catch (Throwable e) {
            // A failure is logged, and any positions already written stay as they are.
            e.printStackTrace();
        }
    }

    @Override
    public long skip(long byteCount) {
        ByteBuffer byteBuffer = (ByteBuffer) this.content;
        // Skips min(remaining, byteCount): with 10 bytes left, skip(4) advances 4 and returns 4,
        // and skip(100) advances 10 and returns 10. The Buffer cast binds to Buffer.position(int),
        // which exists on every runtime, rather than the covariant ByteBuffer override added in
        // Java 9.
        int min = (int) Math.min(byteBuffer.remaining(), byteCount);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return (long) min;
    }

    @Override
    public int read(byte[] buffer, int len) {
        ByteBuffer byteBuffer = (ByteBuffer) this.content;
        // Copies up to len bytes to the start of buffer: len 8 with 3 bytes left copies 3 and
        // returns 3.
        int min = Math.min(len, byteBuffer.remaining());
        if (min == 0) {
            // -1 means nothing was copied, so len 0 also reads as the end of the data.
            return -1;
        }
        byteBuffer.get(buffer, 0, min);
        return min;
    }
}
