/*
 * Collects flags, extras and a data Uri, and build() produces a ContentInfoCompat from them.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface IntentBuilder {
    void setFlags(int flags);

    void setExtras(Bundle extras);

    void setData(Uri uri);

    androidx.core.view.ContentInfoCompat build();
}
