/*
 * On each back event, walks the dispatcher's callback list from its end toward the start and
 * stores the first enabled callback it meets in the dispatcher's field c, or null if none is
 * enabled.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

import java.util.ListIterator;

public final class BackEventHandler extends LambdaBase implements Transformer {
    final OnBackPressedDispatcher dispatcher;

    public BackEventHandler(OnBackPressedDispatcher dispatcher) {
        super(1);
        this.dispatcher = dispatcher;
    }

    public final void invoke(BackEvent backEvent) {
        Logger2.checkNotNullParameter(backEvent, "backEvent");
        OnBackPressedDispatcher dispatcher = this.dispatcher;
        DequeList callbacks = dispatcher.b;
        ListIterator iterator = callbacks.listIterator(callbacks.size());

        // Take the last enabled callback, or null if none is enabled
        Object callback;
        // Example: with callbacks [A enabled, B disabled], B is skipped and c becomes A; with an
        // empty list, c becomes null.
        do {
            if (!iterator.hasPrevious()) {
                callback = null;
                break;
            }
            callback = iterator.previous();
        } while (!((OnBackPressedCallback) callback).isEnabled);

        dispatcher.c = (OnBackPressedCallback) callback;
    }

    /**
     * Generic entry point: casts the argument to BackEvent, which throws ClassCastException for
     * any other type, and returns Unit.INSTANCE because the call has no result.
     */
    @Override
    public Object invoke(Object p1) {
        this.invoke((BackEvent) p1);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
