/*
 * Robolectric test of BillingManager start-up with no billing service. The manager's init runs
 * against a bare activity, and the purchase callback records the result code it reports. The test
 * checks that the code is BILLING_UNAVAILABLE, that the manager stays disconnected and that the
 * preferences show neither a purchase nor premium.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    @Test
    public void withoutAStoreTheSetUpReportsBillingUnavailableAndTheUserStaysUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // PrefsManager needs its preferences and editor set before BillingManager or the
        // isPurchased and isPremium checks read them.
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.preferences = activity.getSharedPreferences(activity.getPackageName(), 0);
        prefs.editor = prefs.preferences.edit();
        // Holds a starting value the callback must overwrite, so a callback that never fires fails
        // the assert.
        int[] code = {-100};
        // Only onPurchasesUpdated2 records anything; the other callbacks are ignored by this test.
        BillingManager.getInstance().init(new PurchaseCallback() {
            @Override public void onProductDetails(List productDetails, PurchaseAction purchaseAction) { }
            @Override public void onProductDetailsFailed2(String errorMessage, PurchaseAction purchaseAction) { }
            @Override public void onPurchasesLoaded(List purchases, PurchaseAction purchaseAction) { }
            @Override public void onPurchasesUpdated2(int resultCode, String errorMessage, int queryType, PurchaseAction action) {
                code[0] = resultCode;
            }
            @Override public void onBillingRetryFailed(String errorMessage, PurchaseQueryType queryType, PurchaseAction action) { }
            @Override public void onBillingError(String message) { }
        }, activity);
        // Two seconds of main-looper time let the failed billing setup reach the callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, code[0]);
        assertFalse(BillingManager.getInstance().isConnected());
        // After the failed setup, both flags read false from the preferences set above.
        assertFalse(prefs.isPurchased());
        assertFalse(prefs.isPremium());
    }
}
