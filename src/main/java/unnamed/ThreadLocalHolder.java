/*
 * A single static ThreadLocal slot; each thread sees its own value.
 */
package unnamed;

public abstract class ThreadLocalHolder {

	public static final ThreadLocal current = new ThreadLocal<>();
}
