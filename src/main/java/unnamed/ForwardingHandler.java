/*
 * ForwardingBase subclass that passes each insets event to EventDispatcher.dispatch for its
 * target. The event code is converted with EventTypes.toType, and the insets are converted to
 * platform insets.
 */
package unnamed;

public final class ForwardingHandler extends ForwardingBase {
    public ForwardingHandler() {
    }

    public ForwardingHandler(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
    }

    @Override // unnamed.ForwardingBase
    public void forwardEvent(int eventType, Insets insets) {
        EventDispatcher.dispatch(this.target, EventTypes.toType(eventType), insets.toPlatformInsets());
    }
}
