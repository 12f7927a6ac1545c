/*
 * Connects a view's platform content-receiving API to the ReceivedContent wrapper. Content is
 * unwrapped to a ContentInfo on the way in and wrapped again only when the view returns a
 * different object.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ContentReceiverUtils {
    public static ReceivedContent performReceiveContent(View view, ReceivedContent payload) {
        ContentInfo existingContentInfo = ((ContentInfo) payload.impl.getWrapped());
        // Throws NullPointerException if the payload wraps nothing, before the view is called.
        Objects.requireNonNull(existingContentInfo);
        ContentInfo contentInfo = view.performReceiveContent(existingContentInfo);
        // A null return means the view consumed everything. The same instance means nothing was
        // consumed, so the caller's wrapper is returned unchanged.
        if (contentInfo == null) {
            return null;
        } else if (contentInfo == existingContentInfo) {
            return payload;
        } else {
            return new ReceivedContent(new TypedHolder(contentInfo));
        }
    }

    public static void setReceiveContentListener(View view,
                                          String[] mimeTypes, ContentReceiverHost contentReceiver) {
        // A null receiver removes the listener for the given MIME types instead of installing an
        // adapter.
        if(contentReceiver == null) {
            view.setOnReceiveContentListener(mimeTypes, null);
        } else {
            view.setOnReceiveContentListener(mimeTypes, new ContentReceiverListener(contentReceiver));
        }
    }

    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }
}
