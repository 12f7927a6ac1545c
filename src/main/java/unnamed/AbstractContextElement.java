/*
 * A context element that stands for itself and is looked up by a key fixed at construction. fold
 * hands the initial value and this element to the operation once, while lookup, key removal and
 * combination go to AppLog helpers with this element as the receiver.
 */
package unnamed;

/**
 * Base for a context element that is identified by a fixed key.
 */
public abstract class AbstractContextElement implements ContextElement {
    public final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public final Object fold(Object initial, ContextOperation operation) {
        DebugLog.checkNotNull(operation, "operation");
        return operation.invoke(initial, this);
    }

    @Override
    public ContextElement get(ContextKey key) {
        return AppLog.getElement(this, key);
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        return AppLog.minusElementKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return AppLog.plusContext(coroutineContext, this);
    }
}
