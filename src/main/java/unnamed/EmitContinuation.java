/*
 * Suspended state for FlowEmitter.emit. invokeSuspend stores the resumed value in result, sets the
 * sign bit of label, and calls emit again with a null value and itself as the continuation.
 */
package unnamed;

public final class EmitContinuation extends ContinuationBase {
    Object L$0;
    int label;
    Object result;
    final FlowEmitter this$0;

    public EmitContinuation(FlowEmitter emitter, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit((Object)null, this);
    }
}
