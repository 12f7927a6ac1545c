/*
 * Adapts one object to six callback interfaces and forwards each callback to the screen or value
 * held in target. Methods that switch on mode cast target to a different class in each branch, so
 * the mode given to the constructor must match the target passed with it. The colour, consent and
 * model-loader methods ignore mode and expect one fixed target type. Progress and visibility
 * callbacks act on a list screen's views, dialog clicks can open the app's system settings page,
 * and app clicks open the item's link and record an ad event.
 */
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

public final class CallbackDispatcher2 implements ButtonClickCallback, ConsentListener, ModelLoaderFactory, AdsItemClickListener, ColorSelectListener, ProgressIndicator {
    /**
     * Values tested by the branches: 3 in the progress and visibility callbacks, 9 in the dialog
     * callback and 1 in the app-click callback. Any other value takes the default branches, which
     * cast target to StickerListFragment or AdsGamesFragment, and it makes dialog clicks do
     * nothing.
     */
    public final int mode;
    /**
     * Non-final and left null by the single-argument constructor; each callback casts it to the
     * type it needs, so a mismatched or null target throws when that callback runs.
     */
    public Object target;

    public CallbackDispatcher2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(int position) {
        switch (this.mode) {
            case 3:
                int pageState = ObCShapeListActivity.FIRST_PAGE;
                Log.println(4, "com.talrono.obshapecrop.ui.activity.ObCShapeListActivity", "onPageAppendClick : ".concat(String.valueOf(position)));
                View view = ((ObCShapeListActivity) this.target).recyclerView;
                // The activity's recyclerView can be null, and then the position is dropped;
                // otherwise post queues a RouterTask carrying the position on the view's message
                // queue, so it runs on the UI thread after this callback returns.
                if (view != null) {
                    view.post(new RouterTask(position, 11, this));
                    return;
                }
                return;
            // Every mode other than 3 targets a StickerListFragment, whose recyclerView is used
            // without a null check and so must already exist.
            default:
                ((StickerListFragment) this.target).recyclerView.post(new RouterTask(position, 16, this));
                return;
        }
    }

    @Override
    public final void onButtonClicked(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            // Only mode 9 has a case here; with any other mode the click is ignored.
            case 9:
                // -2 is DialogInterface.BUTTON_NEGATIVE: the dialog is only cancelled.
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
                        // The launch is skipped when isContextAlive rejects the fragment's
                        // activity, since both the package name and the launch depend on it.
                        if (AppUtils2.isContextAlive(backgroundPickFragment.activity)) {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", backgroundPickFragment.activity.getPackageName(), null));
                            // Request code 1502 lets the fragment's result handler recognise the
                            // return from settings; any Throwable from the launch is only printed.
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
        }
    }

    @Override
    public final void setSearchButtonVisible(boolean visible) {
        switch (this.mode) {
            case 3:
                ObCShapeListActivity obCShapeListActivity = (ObCShapeListActivity) this.target;
                View view = obCShapeListActivity.bottomTopButton;
                if (view != null) {
                    if (visible) {
                        // 0 is View.VISIBLE; the check avoids a redundant setVisibility call when
                        // the button is already shown.
                        if (view.getVisibility() != 0) {
                            obCShapeListActivity.bottomTopButton.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    } else if (view.getVisibility() != 8) {
                        obCShapeListActivity.bottomTopButton.setVisibility(View.GONE);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Every mode other than 3 toggles the StickerListFragment's bottomBar, with a null
                // check and an already-in-state check on each path.
                StickerListFragment stickerListFragment = (StickerListFragment) this.target;
                if (visible) {
                    View view2 = stickerListFragment.bottomBar;
                    if (view2 != null && view2.getVisibility() != 0) {
                        stickerListFragment.bottomBar.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                View view3 = stickerListFragment.bottomBar;
                if (view3 != null && view3.getVisibility() != 8) {
                    stickerListFragment.bottomBar.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }

    /**
     * Leaves target null, so a target must be assigned to the field before any callback that casts
     * it runs.
     */
    public CallbackDispatcher2(int mode) {
        this.mode = mode;
    }

    /**
     * Stores the value in slot 0 of the float array held in target, where any holder of the same
     * array reference reads it; with target new float[1], setValue(0.5f) leaves element 0 at 0.5f.
     */
    public final void setValue(float value) {
        ((float[]) this.target)[0] = value;
        String tag = ShareImgActivity.TAG;
    }

    /**
     * Ignores mode: target must be a BackgroundColorFragment, and its callback, when set, must be
     * an EditorFragment because it is cast to one.
     */
    @Override
    public final void onColorSelected(int color) {
        BackgroundColorFragment backgroundColorFragment = (BackgroundColorFragment) this.target;
        CardView cardView = backgroundColorFragment.colorCard;
        if (cardView != null) {
            // Resets the colour card's background before the chosen colour goes to the editor
            // callback, which makes it the selected text's stroke colour.
            cardView.setCardBackgroundColor(ContextColors.getColor(backgroundColorFragment.activity, 17170445));
        }
        EditorCallback backgroundUpdateCallback = backgroundColorFragment.callback;
        // Without a callback only the card is reset and the chosen colour goes nowhere.
        if (backgroundUpdateCallback != null) {
            ((EditorFragment) backgroundUpdateCallback).setStickerColor(color);
        }
    }

    @Override
    public final void onConsentGatheringComplete(FormError formError) {
        // Ignores mode; target must be an AdManager, whose context locates the ConsentManager. A
        // non-null FormError is only logged, and the canRequestAds check runs either way.
        if (formError != null) {
            DebugLog.logMessage("aA", " ** consentGatheringComplete: Getting Error  --> ");
            DebugLog.logMessage("aA", formError.getErrorCode() + ": " + formError.getMessage());
        }
        ConsentManager instance = ConsentManager.getInstance(((AdManager) this.target).context);
        instance.getClass();
        DebugLog.logMessage("GoogleMobileAdsConsentM", " ** canRequestAds:  --> ");
        // The outcome is only logged; no ad request is started here.
        if (instance.consentInformation.canRequestAds()) {
            DebugLog.logMessage("aA", " ** consentGatheringComplete:  canRequestAds TRUE--> ");
        } else {
            DebugLog.logMessage("aA", " ** consentGatheringComplete: canRequestAds FALSE --> ");
        }
    }

    /**
     * Glide calls this to create a loader: it takes the registered Uri-to-InputStream loader from
     * the multi-factory and wraps it in a ResourceLoader bound to the Resources in target, which
     * turns a resource id into a resource Uri and delegates the fetch to that loader.
     */
    @Override
    public final ModelLoader build(MultiModelLoaderFactory loaderFactory) {
        ModelLoader fetchResult = loaderFactory.build(Uri.class, InputStream.class);
        return new ResourceLoader((Resources) this.target, fetchResult);
    }

    @Override
    public final void teardown() {
        // The Resources belong to the application and stay open.
    }

    /**
     * Mode 1 targets an AppsFragment and every other mode an AdsGamesFragment, with identical
     * handling.
     */
    @Override
    public final void onAppClick(AdsAdvertise appItem) {
        switch (this.mode) {
            case 1:
                AppsFragment appsFragment = (AppsFragment) this.target;
                // Needs an ad id and a URL longer than one character, so a null, empty or
                // one-character URL such as "x" is ignored and nothing is recorded.
                if (appItem.getAdsId() != null && appItem.getUrl() != null && appItem.getUrl().length() > 1) {
                    try {
                        AppUtils2.openLink(appsFragment.activity, appItem.getUrl());
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(appsFragment.activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                    // Runs after the try, so the event is recorded even when the link could not be
                    // opened.
                    AdsConfig.getInstance().recordAdEvent(appItem.getAdsId(), 7, true);
                    return;
                }
                return;
            default:
                AdsGamesFragment adsGamesFragment = (AdsGamesFragment) this.target;
                if (appItem.getAdsId() != null && appItem.getUrl() != null && appItem.getUrl().length() > 1) {
                    try {
                        AppUtils2.openLink(adsGamesFragment.activity, appItem.getUrl());
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(adsGamesFragment.activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                    AdsConfig.getInstance().recordAdEvent(appItem.getAdsId(), 7, true);
                    return;
                }
                return;
        }
    }

}
