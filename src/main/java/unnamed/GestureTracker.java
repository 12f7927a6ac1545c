/*
 * Starts a BaseHandler with no value, zero progress, an empty listener list and finished set to
 * false, then attaches a TouchDispatcher2 bound to itself and the loader.
 */
package unnamed;

import java.util.ArrayList;

public final class GestureTracker extends BaseHandler {
    public GestureTracker(ImageLoader2 loader) {
        super();
        this.value = null;
        this.progress = 0;
        this.listeners = new ArrayList();
        this.finished = false;
        this.dispatcher = new TouchDispatcher2(this, loader);
    }
}
