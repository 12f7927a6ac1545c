package unnamed;

import android.view.View;

/**
 * The purchase sheet's "Retry" on a failed billing query: asks again for what failed, the product
 * details or the owned purchases, with the same action.
 */
public final class PurchaseRetryListener implements View.OnClickListener {
    public final PurchaseBottomSheet sheet;
    public final PurchaseQueryType queryType;
    public final PurchaseAction purchaseAction;

    public PurchaseRetryListener(PurchaseBottomSheet sheet, PurchaseQueryType queryType, PurchaseAction purchaseAction) {
        this.sheet = sheet;
        this.queryType = queryType;
        this.purchaseAction = purchaseAction;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils2.isContextAlive(sheet.activity) || !sheet.isAdded()) {
            return;
        }
        BillingManager billingManager = BillingManager.getInstance();
        billingManager.activity = sheet.activity;
        billingManager.callback = sheet;
        if (queryType == PurchaseQueryType.QUERY_PURCHASE) {
            billingManager.queryPurchases(true, purchaseAction);
        } else {
            billingManager.queryProductDetails(true, purchaseAction);
        }
    }
}
