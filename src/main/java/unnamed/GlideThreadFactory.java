/*
 * Creates named Glide worker threads: each task is wrapped in a TaskRunnable together with this
 * factory, the delegate builds the thread, and the thread gets a sequential name.
 */
package unnamed;

import com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GlideThreadFactory implements ThreadFactory {
    public final UncaughtThrowableStrategy exceptionHandler;
    public final boolean daemon;
    public final AtomicInteger threadCounter;
    public final ThreadFactory delegate;
    public final String threadNamePrefix;

    public GlideThreadFactory(ThreadFactory delegate, String threadNamePrefix, boolean daemon) {
        // Always the library's default strategy; no constructor parameter can change it.
        UncaughtThrowableStrategy exceptionHandler = UncaughtThrowableStrategy.DEFAULT;
        this.threadCounter = new AtomicInteger();
        this.delegate = delegate;
        this.threadNamePrefix = threadNamePrefix;
        this.exceptionHandler = exceptionHandler;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // Wrapper kind 12 receives this factory along with the task.
        TaskRunnable wrapped = new TaskRunnable(12, this, r);
        Thread newThread = this.delegate.newThread(wrapped);
        // With prefix "source", names run glide-source-thread-0, -1 and so on; getAndIncrement
        // gives each concurrent call a distinct number.
        newThread.setName("glide-" + this.threadNamePrefix + "-thread-" + this.threadCounter.getAndIncrement());
        return newThread;
    }
}
