/*
 * Wraps one remote call so it can run as a Callable. call passes the API version, this app's
 * package name, sku, sku type, a null argument and the extra bundle to zzg on the service held by
 * billingState, and returns that result unchanged. A failure of the remote call comes out of call
 * as RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class GetBuyIntentCallable
        implements Callable {
    public final int apiVersion;
    public final String sku;
    public final String skuType;
    public final Bundle extraParams;
    public final BillingState billingState;

    public GetBuyIntentCallable(BillingState billingState, int apiVersion, String sku, String skuType, PageLoadState pageState, Bundle extraParams) {
        this.billingState = billingState;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.skuType = skuType;
        this.extraParams = extraParams;
    }

    @Override
    public final Object call() throws RemoteException {
        BillingState billingState = this.billingState;
        int apiVersion = this.apiVersion;
        String sku = this.sku;
        String skuType = this.skuType;
        Bundle extraParams = this.extraParams;
        return billingState.service.zzg(apiVersion, billingState.context.getPackageName(), sku, skuType, null, extraParams);
    }
}
