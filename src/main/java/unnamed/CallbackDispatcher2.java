package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.ShareImgActivity;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.FormError;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

/**
 * One class serving many callback interfaces. mode picks the behaviour where a method has several,
 * and the type target must have. A mismatch fails at the cast.
 */
public final class CallbackDispatcher2 implements SizeListener, ValueListener, LayoutBridge, ButtonClickCallback, ResultListener, DataSource, ErrorListener, AsyncResultListener, ModelLoaderFactory, AdsItemClickListener, ColorSelectListener, ClosingCallback, ProgressIndicator, OnCompleteListener, LayoutAccessor, MenuCallback, WebMessageListenerBoundaryInterface, ActivityCallback {
    public final int mode;
    public Object target;

    public CallbackDispatcher2(Transformer produceNewData) {
        // This constructor fixes mode 16 and keeps the transformer as target. transform() calls
        // it.
        this.mode = 16;
        DebugLog.checkNotNullParameter(produceNewData, "produceNewData");
        this.target = produceNewData;
    }

    public CallbackDispatcher2(Sentinel sentinel) {
        // Only the sentinel's target is kept, not the sentinel itself.
        this.mode = 13;
        this.target = sentinel.target;
    }

    public CallbackDispatcher2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(int position) {
        switch (this.mode) {
            case 3:
                // Reads the activity's static field A without using the value.
                int pageState = ObCShapeListActivity.FIRST_PAGE;
                Log.println(4, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "onPageAppendClick : ".concat(String.valueOf(position)));
                View view = ((ObCShapeListActivity) this.target).recyclerView;
                // The event is dropped if the activity's view is not yet set.
                if (view != null) {
                    view.post(new DispatchRunnable(position, 11, this));
                    return;
                }
                return;
            default:
                ((StickerListFragment) this.target).recyclerView.post(new DispatchRunnable(position, 16, this));
                return;
        }
    }

    @Override
    public final void onButtonClicked(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 9:
                // -2 is the negative button and only closes the dialog. -1 is the positive button.
                // Any other button is ignored.
                if (which == -2) {
                    if (dialogInterface != null) {
                        dialogInterface.cancel();
                        return;
                    }
                    return;
                } else if (which == -1) {
                    if (dialogInterface != null) {
                        dialogInterface.cancel();
                    }
                    BackgroundPickFragment backgroundPickFragment = (BackgroundPickFragment) this.target;
                    backgroundPickFragment.getClass();
                    try {
                        if (AppUtils2.isContextAlive(backgroundPickFragment.activity)) {
                            // Opens this app's own details page in system settings, so the user
                            // can change permissions there. The result comes back under request
                            // code 1502.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", backgroundPickFragment.activity.getPackageName(), null));
                            backgroundPickFragment.startActivityForResult(intent, 1502);
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        th.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            default:
                ImagePickerFragmentLegacy imagePickerFragmentLegacy = (ImagePickerFragmentLegacy) this.target;
                // Here which is the chosen list item: 0 for camera, 1 for gallery. Nothing happens
                // if the activity is gone.
                if (which == 0) {
                    if (AppUtils2.isContextAlive(imagePickerFragmentLegacy.activity)) {
                        // Devices without a camera get an error message instead of a picker.
                        if (!imagePickerFragmentLegacy.activity.getPackageManager().hasSystemFeature("android.hardware.camera")) {
                            imagePickerFragmentLegacy.showErrorMessage("Your device doesn't support camera");
                            return;
                        }
                        ImagePicker imagePicker = new ImagePicker(imagePickerFragmentLegacy.activity, 0);
                        imagePickerFragmentLegacy.cameraPicker = imagePicker;
                        imagePicker.imageLoader = imagePickerFragmentLegacy.imageLoader;
                        imagePicker.multiple = false;
                        imagePicker.single = false;
                        // The path returned by create() is kept so the captured photo can be found
                        // when the camera returns.
                        imagePickerFragmentLegacy.imagePath = imagePicker.create();
                        return;
                    }
                    return;
                } else if (which != 1) {
                    return;
                } else {
                    if (AppUtils2.isContextAlive(imagePickerFragmentLegacy.activity)) {
                        ImagePicker imagePicker2 = new ImagePicker(imagePickerFragmentLegacy.activity, 1);
                        imagePickerFragmentLegacy.galleryPicker = imagePicker2;
                        imagePicker2.imageLoader = imagePickerFragmentLegacy.imageLoader;
                        imagePicker2.multiple = false;
                        imagePicker2.single = false;
                        imagePicker2.start();
                        return;
                    }
                    return;
                }
        }
    }

    @Override
    public final void setSearchButtonVisible(boolean visible) {
        switch (this.mode) {
            case 3:
                ObCShapeListActivity obCShapeListActivity = (ObCShapeListActivity) this.target;
                View view = obCShapeListActivity.bottomTopButton;
                if (view != null) {
                    // Visibility changes only when it differs from the current state. A null view
                    // is skipped. 0 is VISIBLE and 8 is GONE.
                    if (visible) {
                        if (view.getVisibility() != 0) {
                            obCShapeListActivity.bottomTopButton.setVisibility(0);
                            return;
                        }
                        return;
                    } else if (view.getVisibility() != 8) {
                        obCShapeListActivity.bottomTopButton.setVisibility(8);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                StickerListFragment stickerListFragment = (StickerListFragment) this.target;
                if (visible) {
                    View view2 = stickerListFragment.bottomBar;
                    if (view2 != null && view2.getVisibility() != 0) {
                        stickerListFragment.bottomBar.setVisibility(0);
                        return;
                    }
                    return;
                }
                View view3 = stickerListFragment.bottomBar;
                if (view3 != null && view3.getVisibility() != 8) {
                    stickerListFragment.bottomBar.setVisibility(8);
                    return;
                }
                return;
        }
    }

    /**
     * Leaves target null, so only methods that ignore target work with this instance.
     */
    public CallbackDispatcher2(int mode) {
        this.mode = mode;
    }

    @Override
    public final void setValue(float value) {
        ((float[]) this.target)[0] = value;
        String tag = ShareImgActivity.TAG;
    }

    @Override
    public final int getItemStart(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The item start includes its left margin, so it sits margin pixels left of the decorated
        // edge.
        return ((RecyclerView.LayoutManager) this.target).getDecoratedLeft(view) - layoutParams.leftMargin;
    }

    @Override
    public final void dispatch() {
        ((androidx.fragment.app.z) this.target).a();
    }

    @Override
    public final void onResultReceived(Object obj) {
        androidx.activity.result.ActivityResult resultData = (androidx.activity.result.ActivityResult) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        proxyBillingActivityV2.getClass();
        Intent intent = resultData.getData();
        // The billing response code is read from the returned intent and forwarded to the waiting
        // receiver, if any, with the intent's extras.
        int responseCode = zzb.zze(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.d;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = resultData.getResultCode();
        // Logs when the result is not OK (-1) or billing reports a nonzero code. The activity
        // finishes either way.
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public final DataFlow getData() {
        return ((DataSource) this.target).getData();
    }

    @Override
    public final String[] getSupportedFeatures() {
        // Advertising array-buffer support lets onPostMessage receive type 1 payloads.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public final Object transform(DataCorruptionError error) {
        return ((Transformer) this.target).invoke(error);
    }

    @Override
    public final int getPaddingStart() {
        return ((RecyclerView.LayoutManager) this.target).getPaddingLeft();
    }

    @Override
    public final Object fetch(ContextOperation operation, Continuation2 continuation) {
        OperationWrapper wrapper = new OperationWrapper(operation, null);
        // The operation is wrapped before it is handed to the underlying source.
        return ((DataSource) this.target).fetch(wrapper, continuation);
    }

    @Override
    public final void onColorSelected(int color) {
        BackgroundColorFragment backgroundColorFragment = (BackgroundColorFragment) this.target;
        CardView cardView = backgroundColorFragment.colorCard;
        if (cardView != null) {
            // Resets the colour card's background before the chosen colour goes to the editor
            // callback.
            cardView.setCardBackgroundColor(ContextColors.getColor(backgroundColorFragment.activity, 17170445));
        }
        BackgroundUpdateCallback backgroundUpdateCallback = backgroundColorFragment.callback;
        if (backgroundUpdateCallback != null) {
            ((EditorFragment) backgroundUpdateCallback).applyBackgroundColor(color);
        }
    }

    @Override
    public final void onConsentComplete(FormError formError) {
        // An error is only logged. The ads check below still runs.
        if (formError != null) {
            DebugLog.logMessage("aA", " ** consentGatheringComplete: Getting Error  --> ");
            DebugLog.logMessage("aA", formError.getErrorCode() + ": " + formError.getMessage());
        }
        ConsentManager instance = ConsentManager.getInstance(((AdManager) this.target).context);
        instance.getClass();
        DebugLog.logMessage("GoogleMobileAdsConsentM", " ** canRequestAds:  --> ");
        if (instance.consentInformation.canRequestAds()) {
            DebugLog.logMessage("aA", " ** consentGatheringComplete:  canRequestAds TRUE--> ");
        } else {
            DebugLog.logMessage("aA", " ** consentGatheringComplete: canRequestAds FALSE --> ");
        }
    }

    @Override
    public final int getAvailableWidth() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        // Example: width 1080 with right padding 24 gives 1056, the end of the content area.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    @Override
    public final void onComplete(Task task) {
        Exception exception = task.getException();
        TaskContinuation continuation = (TaskContinuation) this.target;
        // Bridges a Task into a continuation. An exception resumes with a failure, cancellation
        // cancels, and anything else resumes with the result. The exception is checked first.
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.cancel(null);
            } else {
                continuation.resumeWith(TaskResult.constructor_impl(task.getResult()));
            }
        } else {
            continuation.resumeWith(TaskResult.constructor_impl(BitmapUtils.toErrorValue(exception)));
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        // Never consumes a menu item.
        return false;
    }

    @Override
    public final void onMenuModeChange(MenuModel menu) {
        MenuHolder batch = (MenuHolder) this.target;
        // While the overflow menu shows, the panel is reported closed. Otherwise it is reported
        // opened only if preparing it succeeds.
        if (batch.toolbar.menu.isOverflowMenuShowing()) {
            batch.callback.onPanelClosed(108, menu);
        } else if (batch.callback.onPreparePanel(0, null, menu)) {
            batch.callback.onMenuOpened(108, menu);
        }
    }

    @Override
    public final void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean mainFrame, InvocationHandler invocationHandler2) {
        WebMessageTemplate message;
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) AppUtils.castToBoundary(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] webMessagePorts = webMessageBoundaryInterface.getPorts();
        WebPort[] webPortArr = new WebPort[webMessagePorts.length];
        int i = 0;
        // Each raw port handler is wrapped so the listener receives typed ports in the same order.
        while (i < webMessagePorts.length) {
            InvocationHandler invocationHandler3 = webMessagePorts[i];
            WebPort port = new WebPort();
            port.boundary = (WebMessagePortBoundaryInterface) AppUtils.castToBoundary(WebMessagePortBoundaryInterface.class, invocationHandler3);
            webPortArr[i] = port;
            i++;
        }
        // With payload support, type 0 is a string and type 1 an array buffer. Any other type
        // leaves message null, so the listener is not called. Without payload support, the legacy
        // data string is used.
        if (FeatureFlags.messagePayload.isSupported()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) AppUtils.castToBoundary(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = webMessagePayloadBoundaryInterface.getType();
            if (type == 0) {
                message = new WebMessageTemplate(webMessagePayloadBoundaryInterface.getAsString(), webPortArr);
            } else if (type != 1) {
                message = null;
            } else {
                message = new WebMessageTemplate(webMessagePayloadBoundaryInterface.getAsArrayBuffer(), webPortArr);
            }
        } else {
            message = new WebMessageTemplate(webMessageBoundaryInterface.getData(), webPortArr);
        }
        if (message != null) {
            JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) AppUtils.castToBoundary(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            // getOrCreatePeer reuses one reply peer per reply proxy, so repeated messages share
            // it.
            ReplyPeer replyPeer = (ReplyPeer) jsReplyProxyBoundaryInterface.getOrCreatePeer(new PeerCreator(jsReplyProxyBoundaryInterface, 1));
            ((MessageListener) this.target).onPostMessage(webView, message, uri, mainFrame, replyPeer);
        }
    }

    @Override
    public final void onResult(Object obj) {
        Boolean granted = (Boolean) obj;
        BitmapUtils.handleResult();
        DownloadTask downloadTask = (DownloadTask) this.target;
        // The permission result value is not read. The task reloads only when its activity is
        // ready.
        if (AppUtils2.isContextReady(downloadTask.activity)) {
            downloadTask.reload(false);
        }
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory loaderFactory) {
        // The resource loader is built on top of a Uri-to-InputStream loader from the factory.
        ModelLoader fetchResult = loaderFactory.build(Uri.class, InputStream.class);
        return new ResourceLoader((Resources) this.target, fetchResult);
    }

    @Override
    public final void teardown() {
        // The Resources belong to the application and stay open.
    }

    @Override
    public final void onAppClick(AdsAdvertise appItem) {
        switch (this.mode) {
            case 1:
                AppsFragment appsFragment = (AppsFragment) this.target;
                // Needs an ad id and a URL longer than one character. If no app can open the link,
                // a long toast is shown.
                if (appItem.getAdsId() != null && appItem.getUrl() != null && appItem.getUrl().length() > 1) {
                    try {
                        AppUtils2.openLink(appsFragment.activity, appItem.getUrl());
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(appsFragment.activity, R.string.err_no_app_found, 1).show();
                    }
                    // The ad event is recorded even when opening the link failed, because it
                    // follows the catch.
                    AdsConfig.getInstance().recordAdEvent(appItem.getAdsId(), 7, true);
                    return;
                }
                return;
            default:
                // Same rules as mode 1, for the games fragment.
                AdsGamesFragment adsGamesFragment = (AdsGamesFragment) this.target;
                if (appItem.getAdsId() != null && appItem.getUrl() != null && appItem.getUrl().length() > 1) {
                    try {
                        AppUtils2.openLink(adsGamesFragment.activity, appItem.getUrl());
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(adsGamesFragment.activity, R.string.err_no_app_found, 1).show();
                    }
                    AdsConfig.getInstance().recordAdEvent(appItem.getAdsId(), 7, true);
                    return;
                }
                return;
        }
    }

    @Override
    public final View getChild(int index) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(index);
    }

    @Override
    public final int getItemEnd(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The item end includes its right margin.
        return ((RecyclerView.LayoutManager) this.target).getDecoratedRight(view) + layoutParams.rightMargin;
    }
}
