/*
 * Handles Handler messages for a MessageDispatcher by their what code. Code 1 passes the
 * HandlerImageTarget in obj to dispatchMessage, and code 2 removes it from the dispatcher's
 * requestTracker.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageCallbackHandler implements Handler.Callback {
    public final MessageDispatcher owner;

    public MessageCallbackHandler(MessageDispatcher owner) {
        this.owner = owner;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        int i = msg.what;
        MessageDispatcher messageDispatcher = this.owner;
        if (i == 1) {
            messageDispatcher.dispatchMessage((HandlerImageTarget) msg.obj);
            return true;
        } else if (i != 2) {
            // Unknown codes return false, as does code 2 after its removal, so the Handler then
            // runs its own handleMessage; only code 1 claims the message.
            return false;
        } else {
            HandlerImageTarget handlerImageTarget = (HandlerImageTarget) msg.obj;
            messageDispatcher.requestTracker.removeTarget(handlerImageTarget);
            return false;
        }
    }
}
