/*
 * getInstance creates the single ConsentManager on its first call and returns that one afterwards.
 * buildRequestParameters builds request parameters that mark the user as not under the age of
 * consent.
 */
package unnamed;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Process-wide holder of the UMP consent information, created on first use.
 */
public final class ConsentManager {
    public static ConsentManager instance;
    public final ConsentInformation consentInformation;

    private ConsentManager(Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            // The context of the first call is the only one used; contexts passed later are
            // ignored.
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public static ConsentRequestParameters buildRequestParameters(Context context) {
        return new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
    }
}
