package unnamed;

import com.android.billingclient.api.Purchase;
import com.sollalix.business.flyers.ui.logomaker.NEWBusinessCardMainActivity;

import java.util.List;

/**
 * The logo maker's answer to queried purchases, run on the UI thread: a completed purchase of one of
 * its plans (active or retired ids) is saved, a pending one is acknowledged, none clears the state.
 */
public final class PurchaseResultTask implements Runnable {
    public final NEWBusinessCardMainActivity activity;
    public final List purchases;
    public final PurchaseAction action;
    /** The caller's code (3: the logo maker's purchase check) and whether it came from a new purchase. */
    public final int source;
    public final boolean fromPurchaseFlow;

    public PurchaseResultTask(NEWBusinessCardMainActivity activity, List purchases, PurchaseAction action, int source, boolean fromPurchaseFlow) {
        this.activity = activity;
        this.purchases = purchases;
        this.action = action;
        this.source = source;
        this.fromPurchaseFlow = fromPurchaseFlow;
    }

    @Override
    public void run() {
        boolean purchased = false;
        Purchase pending = null;
        if (purchases != null) {
            for (Object item : purchases) {
                Purchase purchase = (Purchase) item;
                if (purchase == null) continue;
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    purchased = true;
                    for (String productId : purchase.getProducts()) {
                        if (isPlan(productId)) NEWBusinessCardMainActivity.saveActivePurchase(purchase);
                    }
                    break;
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    pending = purchase;
                }
            }
        }
        if (pending != null) BillingManager.getInstance().acknowledgePurchase(pending);
        if (!purchased) NEWBusinessCardMainActivity.clearActivePurchase();
    }

    private boolean isPlan(String id) {
        return id != null && !id.isEmpty() && (id.equals(activity.adFreePurchaseId) || id.equals(activity.weeklyPurchaseId)
                || id.equals(activity.monthlyPurchaseId) || id.equals(activity.sixMonthPurchaseId) || id.equals(activity.twelveMonthPurchaseId)
                || activity.isWeeklyInactiveId(id) || activity.isMonthlyInactiveId(id) || activity.isSixMonthInactiveId(id) || activity.isTwelveMonthInactiveId(id));
    }
}
