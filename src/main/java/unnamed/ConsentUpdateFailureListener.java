/*
 * Reports a failed UMP consent-info update to the wrapped ConsentListener by logging it and
 * passing the FormError to onConsentGatheringComplete, so a failure also ends the
 * consent-gathering flow.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentListener handler;

    public ConsentUpdateFailureListener(ConsentListener handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        DebugLog.logInfo("GoogleMobileAdsConsentM", " ** onConsentInfoUpdateFailure:  --> ");
        this.handler.onConsentGatheringComplete(formError);
    }
}
