package unnamed;

import com.google.android.ump.FormError;

/**
 * Told when consent gathering ends. formError is null when it ended without an error.
 */
public interface ConsentListener {
    void onConsentGatheringComplete(FormError formError);
}
