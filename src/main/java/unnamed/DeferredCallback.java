/*
 * Runnable that carries an integer code and a serializable value and, when run, hands both to the
 * owning bridge's receiver through deliver, on whichever thread runs it.
 */
package unnamed;

import java.io.Serializable;

public final class DeferredCallback implements Runnable {
    public final int code;
    public final Object data;
    public final PeerConnectionBridge owner;

    public DeferredCallback(PeerConnectionBridge bridge, int i, Serializable serializable) {
        this.owner = bridge;
        this.code = i;
        this.data = serializable;
    }

    @Override
    public final void run() {
        this.owner.receiver.deliver(this.code, this.data);
    }
}
