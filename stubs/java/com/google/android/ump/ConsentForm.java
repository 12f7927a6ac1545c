/* Stand-in for Google's User Messaging Platform (UMP, not served here): only the members the app calls.
   No consent is required on this machine: the consent info updates at once and no form is ever shown. */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
