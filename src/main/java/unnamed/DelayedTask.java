package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * The purchase sheet's jobs for the main thread, by kind: 0 moves the premium strip half a width on
 * (back to the first card at its end) and runs again, its auto-scroll started 1 s after the sheet
 * opens; 1 resumes that auto-scroll once the user let go of the strip; 2 shows the plans once the product
 * details arrived; 6 applies the loaded purchases: the first completed one is kept and shown,
 * otherwise the user owns nothing.
 */
public final class DelayedTask implements Runnable {
    public static final long SCROLL_INTERVAL_MS = 3000L;
    public final PurchaseBottomSheet sheet;
    public final int kind;
    public final List purchases;
    public final PurchaseAction purchaseAction;
    public final boolean showDialog;

    public DelayedTask(PurchaseBottomSheet sheet, int kind) {
        this(sheet, null, null, kind, false);
    }

    public DelayedTask(PurchaseBottomSheet sheet, List purchases, PurchaseAction purchaseAction, int kind, boolean showDialog) {
        this.sheet = sheet;
        this.purchases = purchases;
        this.purchaseAction = purchaseAction;
        this.kind = kind;
        this.showDialog = showDialog;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (sheet.premiumList != null && sheet.handler1 != null) {
                    if (sheet.premiumList.canScrollHorizontally(1)) {
                        sheet.premiumList.smoothScrollBy(sheet.premiumList.getWidth() / 2, 0);
                    } else {
                        sheet.premiumList.smoothScrollToPosition(0);
                    }
                    sheet.handler1.postDelayed(this, SCROLL_INTERVAL_MS);
                }
                break;
            case 1:
                if (sheet.handler1 != null && sheet.runnable1 != null) {
                    sheet.handler1.removeCallbacks(sheet.runnable1);
                    sheet.handler1.postDelayed(sheet.runnable1, SCROLL_INTERVAL_MS);
                }
                break;
            case 2:
                if (AppUtils2.isContextAlive(sheet.activity) && sheet.isAdded()) {
                    sheet.displayPurchaseUi("onProductDetailsResponse() \n> ");
                }
                break;
            case 6: {
                if (!sheet.isAdded()) {
                    break;
                }
                if (purchases != null) {
                    for (Object item : purchases) {
                        Purchase purchase = (Purchase) item;
                        if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // The one-time product hides every purchase option; a subscription
                            // shows its plan.
                            sheet.handlePurchaseState(purchase, purchase.getProducts().contains(sheet.adFreePurchaseId), purchaseAction);
                            return;
                        }
                    }
                }
                sheet.setNotPurchased(showDialog, purchaseAction, "onQueryPurchasesResponse() \n");
                break;
            }
            default:
                break;
        }
    }
}
