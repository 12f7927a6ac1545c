package unnamed;

import java.util.List;

/**
 * Results of BillingManager's queries and purchase flows, each with the action that asked for it.
 */
public interface PurchaseCallback {
    void onProductDetails(List productDetails, PurchaseAction purchaseAction);

    void onProductDetailsFailed2(String errorMessage, PurchaseAction purchaseAction);

    void onPurchasesLoaded(List purchases, PurchaseAction purchaseAction);

    // purchaseQueryType 0: connection or purchase flow, 1: purchase query.
    void onPurchasesUpdated2(int resultCode, String errorMessage, int purchaseQueryType, PurchaseAction purchaseAction);

    void onBillingRetryFailed(String errorMessage, PurchaseQueryType purchaseQueryType, PurchaseAction purchaseAction);

    void onBillingError(String message);
}
