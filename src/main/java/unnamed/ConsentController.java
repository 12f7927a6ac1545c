package unnamed;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * After a successful consent-info update it loads the consent form and shows it when one is
 * required. The dismissal goes to listener through ConsentDismissListener.
 */
public final class ConsentController implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentManager consentHelper;
    public final Activity activity;
    public final ConsentListener listener;

    public ConsentController(ConsentManager consentHelper, Activity activity, ConsentListener listener) {
        this.consentHelper = consentHelper;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        DebugLog.debug("GoogleMobileAdsConsentM", " ** loadAndShowConsentFormIfRequired:  --> ");
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, new ConsentDismissListener(this));
    }
}
