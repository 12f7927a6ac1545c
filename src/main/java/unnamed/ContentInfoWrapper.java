package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Read access to received content held as a platform ContentInfo.
 */
public interface ContentInfoWrapper {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getContentInfo();
}
