/*
 * A contract for turning a Uri into a FetchResult through load.
 */
package unnamed;

import android.net.Uri;

public interface UriLoader {
    FetchResult load(Uri uri);
}
