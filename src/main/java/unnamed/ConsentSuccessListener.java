package unnamed;

import com.google.android.ump.ConsentInformation;

/**
 * On success it passes null to onConsentGatheringComplete. With no callback set, the update is only logged.
 */
public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentListener consentCallback;

    public ConsentSuccessListener(ConsentListener consentCallback) {
        this.consentCallback = consentCallback;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        DebugLog.logDebug("GoogleMobileAdsConsentM", " ** onConsentInfoUpdateSuccess:  --> ");
        if (this.consentCallback != null) {
            this.consentCallback.onConsentGatheringComplete(null);
        }

    }
}
