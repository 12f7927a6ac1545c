/*
 * Stores saved locals, a resume label and the result for DebugLog.process; invokeSuspend records
 * the result, sets the label's top bit and re-enters process.
 */
package unnamed;

public final class ResumableContinuation extends ContinuationBase {
   Object L$0;
   Object L$1;
   Object L$2;
   boolean Z$0;
   int label;
   Object result;

   public ResumableContinuation(Continuation2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= -2147483648;
      return DebugLog.process(null, null, false, this);
   }
}
