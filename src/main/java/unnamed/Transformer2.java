/*
 * Base for one-argument transforms, and its toString shows the class name and identity hash.
 */
package unnamed;

public abstract class Transformer2 {
	public abstract Object transform(Object obj);

	@Override
	public final String toString() {
		return getClass().getSimpleName() + "@" + kotlinx.coroutines.DebugStringsKt.getHexAddress(this);
	}
}
