/*
 * Lets one of two static Uploader calls run as a datatransport SynchronizationGuard critical
 * section, using the stored Uploader and TransportContext. Action 0 calls d and any other value
 * calls a; execute returns whatever that call returns.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection
implements SynchronizationGuard.CriticalSection {
    public final int action;
    public final Uploader uploader;
    public final TransportContext transportContext;

    public UploadCriticalSection(Uploader uploader, TransportContext transportContext, int n) {
        this.action = n;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override
    public final Object execute() {
        switch (this.action) {
            default: {
                return Uploader.a(this.uploader, this.transportContext);
            }
            case 0: 
        }
        return Uploader.d(this.uploader, this.transportContext);
    }
}
