/*
 * Collects subscription-update inputs and checks them in build, which copies the token, external
 * id and sku type into a SubscriptionUpdateParams.
 */
package unnamed;

import android.text.TextUtils;

public final class PurchaseRequest {

    public String purchaseToken;
    public String externalTransactionId;
    public boolean allowMissingOldSku;
    public int skuType;

    public final SubscriptionUpdateParams build() {
        // TextUtils.isEmpty(null) is true, so the second term is always false and this depends
        // only on purchaseToken.
        boolean hasOldSkuPurchaseToken = !TextUtils.isEmpty(purchaseToken) || !TextUtils.isEmpty(null);
        boolean hasExternalTransactionId = !TextUtils.isEmpty(externalTransactionId);
        // Giving both a token and an external transaction id throws.
        if (hasOldSkuPurchaseToken && hasExternalTransactionId) {
            throw new IllegalArgumentException(
                "Please provide Old SKU purchase information(token/id) or original external"
                    + " transaction id, not both.");
        }
        // Giving neither throws unless allowMissingOldSku is true; for example, an empty token, a
        // null id and the flag false throw.
        if (!allowMissingOldSku && !hasOldSkuPurchaseToken && !hasExternalTransactionId) {
            throw new IllegalArgumentException(
                "Old SKU purchase information(token/id) or original external transaction"
                    + " id must be provided.");
        }
        SubscriptionUpdateParams params = new SubscriptionUpdateParams();
        params.purchaseToken = purchaseToken;
        params.skuType = skuType;
        params.externalTransactionId = externalTransactionId;
        return params;
    }
}
