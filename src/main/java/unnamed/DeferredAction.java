/*
 * Runnable whose kind is fixed at construction: kind 0 clears the target's visible flag, and any
 * other kind calls the target's execute method.
 */
package unnamed;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final ActionTarget target;

    public DeferredAction(ActionTarget target, int id) {
        this.kind = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.setVisibleFlag(false);
                break;
            default:
                target.execute();
                break;
        }
    }
}
