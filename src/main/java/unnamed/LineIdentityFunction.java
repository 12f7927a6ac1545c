/*
 * One-argument Kotlin lambda that gives back each line unchanged; the shared INSTANCE serves
 * wherever a Transformer that leaves lines untouched is needed.
 */
package unnamed;

public final class LineIdentityFunction extends kotlin.jvm.internal.Lambda<Object> implements Transformer {

	public static final LineIdentityFunction INSTANCE = new LineIdentityFunction();

	public LineIdentityFunction() {
		super( 1 );
	}

	@Override
	public Object invoke(Object arg) {
		// The untyped entry casts to String, so a non-String argument throws ClassCastException,
		// and a null one fails the not-null check.
		return this.invoke((String) arg);
	}

	public final String invoke(String line) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(line, "line");
		return line;
	}
}
