/*
 * Forwards the dismissal of a UMP consent form to the owning ConsentController's listener, passing
 * the FormError, which is null when no error occurred. Before that, it logs whether the consent
 * information now allows ad requests.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentController owner;

    public ConsentDismissListener(ConsentController owner) {
        this.owner = owner;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        DebugLog.debug("GoogleMobileAdsConsentM", " ** onConsentFormDismissed:  --> ");
        ConsentController manager = this.owner;
        DebugLog.debug("GoogleMobileAdsConsentM", "onConsentFormDismissed:  --> " + manager.consentHelper.consentInformation.canRequestAds());
        manager.listener.onConsentGatheringComplete(formError);
    }
}
