/*
 * Behaviour-free holder of public fields: two flags, two strings, billing subscription-update
 * parameters, a token and an untyped list.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzai;

import java.util.ArrayList;

public final class PageLoadState {
    public boolean enabled;
    public String name;
    public String url;
    public com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams callback;
    public zzai token;
    public ArrayList items;
    public boolean visible;
}
