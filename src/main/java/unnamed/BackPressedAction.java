/*
 * No-argument function whose invoke calls the stored callback's b method, then returns
 * UnitValue.INSTANCE.
 */
package unnamed;

public final class BackPressedAction extends LambdaBase implements NoArgFunction {
    final androidx.activity.b callback;

    public BackPressedAction(androidx.activity.b callback) {
        super(0);
        this.callback = callback;
    }

    public final void invokeCallback() {
        this.callback.b();
    }

    @Override
    public Object invoke() {
        invokeCallback();
        return UnitValue.INSTANCE;
    }
}
