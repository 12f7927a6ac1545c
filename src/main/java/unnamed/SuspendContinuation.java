/*
 * Resumes SignatureCollector.collectSignatures after a suspension. It stores the result, sets the
 * sign bit of label and calls back into that method with this continuation as its state.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {

      final SignatureCollector collector;

      Object result;
      int label;
      Object savedObject0;
      Object savedObject1;

      public SuspendContinuation(final SignatureCollector collector, final Continuation2 completion) {
        super(completion);
        this.collector = collector;
      }

      @Override
      public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return this.collector.collectSignatures(this);
      }
    }
