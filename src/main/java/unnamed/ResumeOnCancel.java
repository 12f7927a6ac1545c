/*
 * Ignores the throwable it receives and resumes the held continuation with a successful void
 * result, so the waiting code carries on instead of failing.
 */
package unnamed;

public final class ResumeOnCancel extends LambdaBase implements Transformer {
    final PendingContinuation cont;

    public ResumeOnCancel(PendingContinuation $receiver) {
        super(1);
        this.cont = $receiver;
    }

    @Override
    public Object invoke(Object o) {
        invoke((Throwable) o);
        return VoidResult.INSTANCE;
    }

    public final void invoke(Throwable it) {
        this.cont.resumeWith(ResultBox.constructor_impl(VoidResult.INSTANCE));
    }
}
