/*
 * Holds a Closeable2 target and calls its onRelease once on release, outside the lock. The busy
 * flag makes setTarget wait while that call runs. After release, setting a different non-null
 * target calls onRelease on it at once.
 */
package unnamed;

public final class TaskHolder {
    public Closeable2 target;
    public boolean released;
    public boolean busy;

    public final void setTarget(Closeable2 value) {
        synchronized (this) {
            while(this.busy) {
                try {
                    this.wait();
                } catch (final InterruptedException ignored) {
                }
            }

            if (this.target != value) {
                this.target = value;
                if (!this.released || value == null) {
                    return;
                }
            } else {
                return;
            }
        }

        value.onRelease();
    }

    public final void release() {
        Closeable2 current;
        synchronized(this) {
            if (this.released) {
                return;
            }

            this.released = true;
            this.busy = true;
            current = this.target;
        }

        if (current != null) {
            try {
                current.onRelease();
            } catch (Throwable throwable) {
                // Clears busy and wakes waiting setTarget callers before rethrowing, so they are
                // not blocked for ever.
                synchronized (this) {
                    this.busy = false;
                    this.notifyAll();
                }
                throw throwable;
            }
        }

        synchronized (this) {
            this.busy = false;
            this.notifyAll();
        }

    }
}
