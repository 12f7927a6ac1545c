/*
 * Bridges the platform's content-receive callback to a host handler. The incoming ContentInfo is
 * wrapped, passed to the host, and the host's answer is turned back into a ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.OnReceiveContentListener;
import android.view.View;

import java.util.Objects;

public final class ContentReceiverListener implements OnReceiveContentListener {
    public final ContentReceiverHost host;

    public ContentReceiverListener(ContentReceiverHost host) {
        this.host = host;
    }

    @Override // android.view.OnReceiveContentListener
    public final ContentInfo onReceiveContent(View view, ContentInfo contentInfo) {
        ReceivedContent receivedContent = new ReceivedContent(new TypedHolder(contentInfo));
        // The host field is typed ContentReceiverHost but is cast to ContentReceiveHandler here,
        // so a host that is not also a handler throws ClassCastException.
        ReceivedContent handleReceive = ((ContentReceiveHandler) this.host).onReceiveContent(view, receivedContent);
        if (handleReceive == null) {
            return null;
        }
        // Getting the same wrapper back means nothing changed, so the original ContentInfo is
        // returned as is; a null answer above means all content was consumed.
        if (handleReceive == receivedContent) {
            return contentInfo;
        }
        ContentInfo unwrapped = handleReceive.compat.toContentInfo();
        Objects.requireNonNull(unwrapped);
        return unwrapped;
    }
}
