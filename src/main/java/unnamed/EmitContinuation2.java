/*
 * Continuation for MergeCollector.emit: it stores the resumed result, sets the top bit of label,
 * and calls emit again with itself so the suspended call picks up where it left off.
 */
package unnamed;

public final class EmitContinuation2 extends ContinuationBase {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final MergeCollector this$0;

    public EmitContinuation2(MergeCollector mergeCollector, Continuation2 continuation) {
        super(continuation);
        this.this$0 = mergeCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
