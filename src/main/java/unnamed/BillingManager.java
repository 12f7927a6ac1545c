/*
 * A lazily created singleton wraps one BillingClient, posts the replies of its queries to the main
 * thread, updates its caches and then calls callback. Callers bind with init, set the product ids
 * and type strings, build the query lists with queryInAppPurchases and querySubscriptions, then
 * ask for details or purchases. Each request stores a pendingQueryType, which runs at once when
 * the client is connected and after onBillingSetupFinished otherwise. Bought purchases are
 * acknowledged and followed by a fresh purchase query. isBusy and isPurchaseFlowActive block new
 * purchase flows while work is under way.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide Play Billing client: connection with retries, product details, owned purchases,
 * purchase flows and acknowledgement. Results go to callback, the screen that called init last.
 * Where no store answers (a device without the Play Store) the setup fails, no purchase is ever
 * reported and the user stays unpaid.
 */
public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    public static BillingManager instance;
    // Reconnects after a lost connection double the delay up to this, then the caller is told.
    public static final long MAX_RETRY_DELAY = 16000L;

    /**
     * Set once, to the application context of the first activity passed to init. reconnect needs
     * it to build a client and does nothing while it is null.
     */
    public Context context;
    public Activity activity;
    public PurchaseCallback callback;
    /**
     * Null until reconnect builds a client, and again after endConnection.
     */
    public BillingClient billingState;

    public String pleaseWaitMessage = "";
    public String appName = "";
    public String inAppType = BillingClient.ProductType.INAPP;
    public String subsType = BillingClient.ProductType.SUBS;
    public String bothType = "";
    /**
     * Chooses the types fetchPurchases asks for: equal to inAppType means INAPP only, equal to
     * subsType means SUBS only, anything else means both. bothType and this field both start as
     * "", so isBothType is true until a caller sets them.
     */
    public String queryInventoryType = "";
    public String restoreTryAgainMessage = "";
    public String pendingDialogTitle = "";
    public String pendingDialogMessage = "";
    // Products to query: in-app ones, subscriptions, and the purchases gathered by a query.
    public List inAppCache = new ArrayList<>();
    public List subsCache = new ArrayList<>();
    public List purchaseCache = new ArrayList<>();
    /**
     * Product ids set by the caller; an id left empty is skipped when the query lists are built.
     */
    public String adFreeProductId = "";
    public String weeklyProductId = "";
    public String monthlyProductId = "";
    public String sixMonthlyProductId = "";
    public String twelveMonthlyProductId = "";
    /**
     * Older plan ids are queried along with the current ones, so their details also reach
     * productDetailsMap.
     */
    public final ArrayList inactiveWeeklyIds = new ArrayList<>();
    public final ArrayList inactiveMonthlyIds = new ArrayList<>();
    public final ArrayList inactiveSixMonthIds = new ArrayList<>();
    public final ArrayList inactiveTwelveMonthIds = new ArrayList<>();

    // Product id -> ProductDetails of every product the store returned.
    public final HashMap productDetailsMap = new HashMap<>();
    /**
     * The result of the last successful purchase query. It is null before that and after clear,
     * and is locked while its contents are replaced.
     */
    public List purchaseList;
    public ProgressDialog progressDialog;
    /**
     * Stored by showProgress before it posts ProgressDialogTask, which receives this manager.
     */
    public String message = "";
    /**
     * Backoff for reconnecting after a lost connection: 1000, 2000, 4000, 8000 and 16000 ms give
     * five retries, and the next loss is reported. It resets to 1000 after a successful setup.
     */
    public long retryDelay = 1000L;
    // The query to run once the client is connected.
    public PurchaseQueryType pendingQueryType = PurchaseQueryType.NONE;
    /**
     * The action of the current request, passed to every callback so the screen knows which
     * request a result belongs to.
     */
    public PurchaseAction purchaseAction = PurchaseAction.AUTO_SYNC_BY_PLAYSTORE;
    public boolean isPurchaseFlowActive;
    public boolean showSuccessDialog;
    public boolean dialogShowing;
    /**
     * pendingSync marks the launch sync started by syncPurchases. It is cleared when that purchase
     * query finishes, and syncCompleted turns true only on success.
     */
    public boolean pendingSync;
    public boolean syncCompleted;
    /**
     * True while a details or purchase query is running; it blocks canLaunchPurchase.
     */
    public boolean isBusy;
    // True once the store has answered a product-details query.
    public boolean processStatus;
    /**
     * Main-thread handler used to deliver query replies and to schedule reconnects.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public static boolean canInitialize(Context context) {
        return context != null;
    }

    /**
     * Dialogs and the purchase flow need a live activity, so this check runs before each of them.
     */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Maps a BillingResponseCode to user-facing text. An unknown code is shown with its number,
     * for example "(code 42)".
     */
    public static String getErrorMessage(int code) {
        switch (code) {
            case BillingClient.BillingResponseCode.OK:
                return "Success.";
            case BillingClient.BillingResponseCode.USER_CANCELED:
                return "The purchase was cancelled.";
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                return "The network connection is down. Please try again.";
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                return "Billing is not available on this device or account.";
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                return "This product is not available for purchase.";
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                return "Invalid billing request.";
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                return "You already own this product.";
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                return "You do not own this product.";
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                return "The Play Store service is not connected. Please try again.";
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                return "This feature is not supported by the Play Store on this device.";
            case BillingClient.BillingResponseCode.NETWORK_ERROR:
                return "A network error occurred. Please check your connection.";
            default:
                return "Something went wrong with billing (code " + code + ").";
        }
    }

    /** Binds the results to callback and activity, and connects if not connected yet. */
    public final void init(PurchaseCallback callback, Activity activity) {
        // Replaces the previous callback and activity, so the screen that called earlier receives
        // nothing more.
        this.callback = callback;
        this.activity = activity;
        // The application context is taken so the client is not tied to the activity's lifetime.
        if (this.context == null && activity != null) {
            this.context = activity.getApplicationContext();
        }
        if (!isConnected()) {
            reconnect();
        }
    }

    /** A closed client can't be reused, so it is replaced before connecting. */
    public final void reconnect() {
        if (this.context == null) {
            return;
        }
        if (this.billingState == null || this.billingState.getConnectionState() == BillingClient.ConnectionState.CLOSED) {
            // The client reports to this manager, and pending one-time purchases are allowed so
            // PENDING purchases reach onPurchasesUpdated.
            this.billingState = BillingClient.newBuilder(this.context).setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        }
        // Only a DISCONNECTED client is connected. An attempt already CONNECTING is left to
        // finish, and a CONNECTED client needs nothing.
        if (this.billingState.getConnectionState() == BillingClient.ConnectionState.DISCONNECTED) {
            this.billingState.startConnection(this);
        }
    }

    public final boolean isConnected() {
        return this.billingState != null && this.billingState.isReady();
    }

    public final int getConnectionState() {
        // A missing client counts as DISCONNECTED.
        return this.billingState == null ? BillingClient.ConnectionState.DISCONNECTED : this.billingState.getConnectionState();
    }

    /** "product id: price" of every product the store returned. */
    public final ArrayList getPriceList() {
        ArrayList prices = new ArrayList<>();
        for (Object item : this.productDetailsMap.values()) {
            ProductDetails details = (ProductDetails) item;
            String price = "";
            // One-time products use their single price. A subscription uses the last pricing phase
            // of its first offer, so an offer with a free trial followed by a paid phase shows the
            // paid price.
            if (details.getOneTimePurchaseOfferDetails() != null) {
                price = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
            } else if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                List<ProductDetails.PricingPhase> phases = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
                if (!phases.isEmpty()) {
                    price = phases.get(phases.size() - 1).getFormattedPrice();
                }
            }
            // The map is a HashMap, so the list's order is unspecified.
            prices.add(details.getProductId() + ": " + price);
        }
        return prices;
    }

    public final boolean isBothType() {
        return this.queryInventoryType.equals(this.bothType);
    }

    /** Adds the one-time (ad-free) product to the products to query. */
    public final void queryInAppPurchases() {
        // Clearing first keeps repeated calls from adding the same product twice.
        this.inAppCache.clear();
        addProduct(this.inAppCache, this.adFreeProductId, BillingClient.ProductType.INAPP);
    }

    /** Adds the current and the older (inactive) subscription plans to the products to query. */
    public final void querySubscriptions() {
        this.subsCache.clear();
        for (String id : new String[]{this.weeklyProductId, this.monthlyProductId, this.sixMonthlyProductId, this.twelveMonthlyProductId}) {
            addProduct(this.subsCache, id, BillingClient.ProductType.SUBS);
        }
        for (ArrayList ids : new ArrayList[]{this.inactiveWeeklyIds, this.inactiveMonthlyIds, this.inactiveSixMonthIds, this.inactiveTwelveMonthIds}) {
            for (Object id : ids) {
                addProduct(this.subsCache, (String) id, BillingClient.ProductType.SUBS);
            }
        }
    }

    private static void addProduct(List products, String id, String type) {
        // Null or empty ids add nothing.
        if (id != null && !id.isEmpty()) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
        }
    }

    /** The first sync of a launch: owned purchases first, then the product details. */
    public final void syncPurchases(boolean showProgress, PurchaseQueryType queryType, PurchaseAction action) {
        // Marks this as the launch sync. When the purchase query succeeds, onSyncCompleted also
        // fetches product details if none are cached yet.
        this.pendingSync = true;
        this.syncCompleted = false;
        // A NONE type falls back to a purchase query.
        runQuery(showProgress, queryType == PurchaseQueryType.NONE ? PurchaseQueryType.QUERY_PURCHASE : queryType, action);
    }

    public final void onSyncCompleted() {
        // Cached details are reused, so the store is not asked a second time.
        if (this.productDetailsMap.isEmpty()) {
            runQuery(false, PurchaseQueryType.QUERY_INVENTORY, this.purchaseAction);
        }
    }

    public final void queryProductDetails(boolean showProgress, PurchaseAction action) {
        runQuery(showProgress, PurchaseQueryType.QUERY_INVENTORY, action);
    }

    public final void queryPurchases(boolean showProgress, PurchaseAction action) {
        // The error is reported at once, but the query is still queued below. If the reconnect
        // succeeds, the callback can later receive the result as well.
        if (action == PurchaseAction.RESTORE && !isConnected() && this.callback != null) {
            this.callback.onBillingError(this.restoreTryAgainMessage);
        }
        runQuery(showProgress, PurchaseQueryType.QUERY_PURCHASE, action);
    }

    private void runQuery(boolean showProgress, PurchaseQueryType queryType, PurchaseAction action) {
        // Action and type are stored before connecting, because onBillingSetupFinished reads them
        // later to run the query.
        this.purchaseAction = action;
        this.pendingQueryType = queryType;
        if (showProgress) {
            showProgress(this.pleaseWaitMessage);
        }
        if (isConnected()) {
            runPendingQuery();
        } else {
            reconnect();
        }
    }

    private void runPendingQuery() {
        PurchaseQueryType queryType = this.pendingQueryType;
        // The type is reset before dispatch, so a later setup callback can't run the same query
        // again.
        this.pendingQueryType = PurchaseQueryType.NONE;
        if (queryType == PurchaseQueryType.QUERY_INVENTORY) {
            fetchProductDetails(this.purchaseAction);
        } else if (queryType == PurchaseQueryType.QUERY_PURCHASE) {
            fetchPurchases(this.purchaseAction);
        }
    }

    private void fetchProductDetails(PurchaseAction action) {
        // The in-app and subscription lists are sent as separate queries.
        ArrayList<List> queries = new ArrayList<>();
        if (!this.inAppCache.isEmpty()) queries.add(this.inAppCache);
        if (!this.subsCache.isEmpty()) queries.add(this.subsCache);
        // With no products, failure is reported without contacting the store.
        if (queries.isEmpty()) {
            hideProgress();
            if (this.callback != null) this.callback.onProductDetailsFailed2("No product to query.", action);
            return;
        }
        this.isBusy = true;
        // One-element arrays let the lambdas change the counter and the failure. Replies are
        // posted to the main thread, so the decrements never race. With two lists, the first reply
        // takes left from 2 to 1 and returns, and the second takes it to 0 and finishes.
        int[] left = {queries.size()};
        BillingResult[] failure = {null};
        for (List products : queries) {
            this.billingState.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), (result, detailsList) -> this.handler.post(() -> {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (ProductDetails details : detailsList) {
                        this.productDetailsMap.put(details.getProductId(), details);
                    }
                } else {
                    // One failed query makes the whole fetch fail, although details from a
                    // successful query stay in the map.
                    failure[0] = result;
                }
                if (--left[0] > 0) return;
                this.isBusy = false;
                hideProgress();
                if (failure[0] == null) {
                    this.processStatus = true;
                    // The callback gets a copy, so later changes to the map don't alter its list.
                    if (this.callback != null) this.callback.onProductDetails(new ArrayList<>(this.productDetailsMap.values()), action);
                } else if (this.callback != null) {
                    this.callback.onProductDetailsFailed2(getErrorMessage(failure[0].getResponseCode()) + " " + failure[0].getDebugMessage(), action);
                }
            }));
        }
    }

    private void fetchPurchases(PurchaseAction action) {
        String[] types = this.queryInventoryType.equals(this.inAppType) ? new String[]{BillingClient.ProductType.INAPP}
                : this.queryInventoryType.equals(this.subsType) ? new String[]{BillingClient.ProductType.SUBS}
                : new String[]{BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS};
        this.isBusy = true;
        // Cleared before the queries, so each successful reply adds only its own purchases.
        this.purchaseCache.clear();
        int[] left = {types.length};
        BillingResult[] last = {null};
        for (String type : types) {
            this.billingState.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), (result, purchases) -> this.handler.post(() -> {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    this.purchaseCache.addAll(purchases);
                }
                // Keeps the first result, but any non-OK result replaces it. If INAPP succeeds and
                // SUBS fails, the combined result is the SUBS error.
                if (last[0] == null || result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    last[0] = result;
                }
                if (--left[0] == 0) {
                    // Runs once, after the last type has replied, with a copy of the collected
                    // purchases.
                    onPurchasesQueried(last[0].getResponseCode(), new ArrayList<>(this.purchaseCache), action);
                }
            }));
        }
    }

    /** Code 0 with a list replaces purchaseList and tells the callback; anything else is an error. */
    private void onPurchasesQueried(int code, List purchases, PurchaseAction action) {
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            // The launch sync ends here and may start the details query before the callback hears
            // about the purchases.
            if (this.pendingSync) {
                this.pendingSync = false;
                this.syncCompleted = true;
                onSyncCompleted();
            }
            if (this.purchaseList == null) {
                this.purchaseList = new ArrayList<>();
            }
            // The list is locked while its contents are replaced.
            synchronized (this.purchaseList) {
                this.purchaseList.clear();
                this.purchaseList.addAll(purchases);
            }
            this.purchaseAction = action;
            notifyPurchases(action);
        } else {
            this.isBusy = false;
            this.pendingSync = false;
            hideProgress();
            if (this.callback != null) {
                // The third argument is 1 for a failed purchase query. Failures from the purchase
                // flow, setup and acknowledgement pass 0.
                this.callback.onPurchasesUpdated2(code, getErrorMessage(code), 1, action);
            }
            // Falls back to the default action after a failure.
            this.purchaseAction = PurchaseAction.AUTO_SYNC_BY_PLAYSTORE;
        }
    }

    public final void notifyPurchases(PurchaseAction action) {
        this.isBusy = false;
        hideProgress();
        if (this.callback != null) {
            // The callback gets a copy of purchaseList.
            this.callback.onPurchasesLoaded(new ArrayList<>(this.purchaseList), action);
        }
    }

    public final boolean canLaunchPurchase() {
        return !this.isPurchaseFlowActive && !this.isBusy;
    }

    /**
     * Opens the store's purchase screen for productId. A subscription bought while another one
     * (oldProductId, oldPurchaseToken) is owned replaces it.
     */
    public final void launchPurchaseFlow(Activity activity, String productType, String productId, String oldProductId, String oldPurchaseToken, PurchaseAction action, PlanType planType) {
        this.activity = activity;
        this.purchaseAction = action;
        // Details exist only after queryProductDetails has returned this product.
        ProductDetails details = (ProductDetails) this.productDetailsMap.get(productId);
        if (!isConnected() || details == null || !isActivityValid(activity)) {
            // A client that isn't connected gives SERVICE_DISCONNECTED; missing details or a dead
            // activity give ITEM_UNAVAILABLE.
            int code = isConnected() ? BillingClient.BillingResponseCode.ITEM_UNAVAILABLE : BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
            if (this.callback != null) this.callback.onPurchasesUpdated2(code, getErrorMessage(code), 0, action);
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        // For a base plan, the offer with no offer id is chosen; if every offer has an id, the
        // first one is used.
        if (planType == PlanType.BASE_PLAN && details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
            ProductDetails.SubscriptionOfferDetails offer = details.getSubscriptionOfferDetails().get(0);
            for (ProductDetails.SubscriptionOfferDetails candidate : details.getSubscriptionOfferDetails()) {
                if (candidate.getOfferId() == null) {
                    offer = candidate;
                    break;
                }
            }
            productParams.setOfferToken(offer.getOfferToken());
        }
        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(productParams.build()));
        // A replacement needs both the old product id and its token. WITH_TIME_PRORATION credits
        // the time left on the old subscription to the new one.
        if (productType.equals(BillingClient.ProductType.SUBS) && oldProductId != null && !oldProductId.isEmpty()
                && oldPurchaseToken != null && !oldPurchaseToken.isEmpty()) {
            flowParams.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldPurchaseToken)
                    .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION).build());
        }
        // Set before launching so canLaunchPurchase refuses a second flow. It is cleared here on a
        // launch failure, or in onPurchasesUpdated.
        this.isPurchaseFlowActive = true;
        BillingResult result = this.billingState.launchBillingFlow(activity, flowParams.build());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            this.isPurchaseFlowActive = false;
            if (this.callback != null) this.callback.onPurchasesUpdated2(result.getResponseCode(), getErrorMessage(result.getResponseCode()), 0, action);
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Any answer from the store ends the purchase flow.
        this.isPurchaseFlowActive = false;
        int code = result.getResponseCode();
        // A cancel, an error or an OK reply with no list is passed to the callback and stops here.
        if (code != BillingClient.BillingResponseCode.OK || purchases == null) {
            if (this.callback != null) this.callback.onPurchasesUpdated2(code, getErrorMessage(code), 0, this.purchaseAction);
            return;
        }
        for (Purchase purchase : purchases) {
            // A PENDING purchase only shows the dialog and is not acknowledged here.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                this.showSuccessDialog = true;
                acknowledgePurchase(purchase);
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                showPendingDialog();
            }
        }
        // A fresh purchase query replaces purchaseList and passes the result to the callback with
        // the same action.
        queryPurchases(false, this.purchaseAction);
    }

    /** A bought purchase must be acknowledged within three days, or the store refunds it. */
    public final void acknowledgePurchase(Purchase purchase) {
        // Only a connected client can acknowledge, and only a purchased, not yet acknowledged
        // purchase is sent.
        if (!isConnected() || purchase.isAcknowledged() || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        // Success is silent. A failure is posted to the main thread before it reaches the
        // callback.
        this.billingState.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), result -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK && this.callback != null) {
                this.handler.post(() -> this.callback.onPurchasesUpdated2(result.getResponseCode(), getErrorMessage(result.getResponseCode()), 0, this.purchaseAction));
            }
        });
    }

    private void showPendingDialog() {
        if (isActivityValid(this.activity)) {
            new AlertDialog.Builder(this.activity).setTitle(this.pendingDialogTitle).setMessage(this.pendingDialogMessage)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // A successful setup resets the backoff and runs the queued query.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            this.retryDelay = 1000L;
            runPendingQuery();
            return;
        }
        // A failed setup drops the queued query and clears the sync and busy state, so the next
        // request starts fresh.
        this.pendingQueryType = PurchaseQueryType.NONE;
        this.pendingSync = false;
        this.isBusy = false;
        hideProgress();
        if (this.callback != null) {
            this.callback.onPurchasesUpdated2(result.getResponseCode(), getErrorMessage(result.getResponseCode()) + " " + result.getDebugMessage(), 0, this.purchaseAction);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // The reconnect is scheduled and the delay doubled for the next loss.
        if (this.retryDelay <= MAX_RETRY_DELAY) {
            this.handler.postDelayed(this::reconnect, this.retryDelay);
            this.retryDelay *= 2;
            return;
        }
        // Out of retries: the queued query type goes to the callback, so the caller can tell which
        // request failed.
        PurchaseQueryType queryType = this.pendingQueryType;
        this.pendingQueryType = PurchaseQueryType.NONE;
        this.isBusy = false;
        hideProgress();
        if (this.callback != null) {
            this.callback.onBillingRetryFailed(getErrorMessage(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED), queryType, this.purchaseAction);
        }
    }

    public final void showProgress(String message) {
        this.message = message;
        if (isActivityValid(this.activity)) {
            // showProgress passes ProgressDialogTask kind 0, and hideProgress passes kind 1.
            this.activity.runOnUiThread(new ProgressDialogTask(this, 0));
        }
    }

    public final void hideProgress() {
        // Only a non-null activity is needed, so a dialog can still be dismissed while the
        // activity finishes.
        if (this.activity != null) {
            this.activity.runOnUiThread(new ProgressDialogTask(this, 1));
        }
    }

    /** Unbinds the screen: no result is delivered until the next init. */
    public final void release() {
        hideProgress();
        this.callback = null;
        this.activity = null;
    }

    public final void removeListener() {
        this.callback = null;
    }

    /** Forgets the cached product details and purchases. */
    public final void clear() {
        // Callers must query again before launching a purchase, because launchPurchaseFlow looks
        // up these details.
        this.productDetailsMap.clear();
        this.purchaseList = null;
        this.processStatus = false;
        this.syncCompleted = false;
    }

    public final void endConnection() {
        // Pending reconnects are cancelled first, so none can revive the client after it closes.
        // The null forces reconnect to build a new client.
        this.handler.removeCallbacksAndMessages(null);
        if (this.billingState != null) {
            this.billingState.endConnection();
            this.billingState = null;
        }
    }
}
