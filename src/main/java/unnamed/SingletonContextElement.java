/*
 * Context element that is its own key, so lookup, removal and combination all go by this single
 * instance. fold calls the operation exactly once, with the initial value and this element. get,
 * minusKey and plus hand their work to AppLog helpers, and plus passes the incoming context first
 * and this element second.
 */
package unnamed;

/**
 * Context element that serves as its own key.
 */
public final class SingletonContextElement implements ContextElement, ContextKey {
    public static final SingletonContextElement INSTANCE = new SingletonContextElement();

    @Override
    public final Object fold(Object initial, ContextOperation operation) {
        DebugLog.checkNotNullParameter(operation, "operation");
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return AppLog.getElementOrNull(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return this;
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        return AppLog.removeKeyFrom(this, key);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        return AppLog.addContext(context, this);
    }
}
