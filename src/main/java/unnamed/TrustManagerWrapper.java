/*
 * Cleans a certificate chain for OkHttp by handing it to a method found by reflection on a target
 * object. clean turns the list into an array and invokes the method with that array, the string
 * "RSA" and the host name, and returns the list the method produces. An exception thrown inside
 * that method is rethrown as SSLPeerUnverifiedException with the original as its cause.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class TrustManagerWrapper extends okhttp3.internal.tls.CertificateChainCleaner {
    public final Object target;
    public final Method method;

    public TrustManagerWrapper(Method method, Object target) {
        this.target = target;
        this.method = method;
    }

    @Override
    public final List clean(List chain, String hostname) {
        try {
            X509Certificate[] chainArray = (X509Certificate[]) chain.toArray(
                    new X509Certificate[chain.size()]);
            return (List) this.method.invoke(this.target, chainArray, "RSA", hostname);
        } catch (InvocationTargetException e) {
            SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
            exception.initCause(e);
            // sneakyThrow lets the checked exception leave clean even though clean declares none.
            // The throw keyword is there only to satisfy the compiler.
            throw sneakyThrow(exception);
        } catch (IllegalAccessException e) {
            // An access failure is treated as impossible and raised as an AssertionError.
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality ignores the fields, so any two instances are equal, and the constant hash code
        // keeps hashCode consistent with that.
        return obj instanceof TrustManagerWrapper;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
