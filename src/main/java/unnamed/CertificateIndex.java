/*
 * Implements OkHttp's TrustRootIndex over a fixed set of certificates. The constructor groups them
 * by subject name. A lookup takes a certificate's issuer name, fetches the certificates with that
 * subject, and returns the first whose public key verifies the certificate's signature. Equality
 * and hash depend only on that map.
 */
package unnamed;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * {@link IssuerLookup} that indexes certificates by subject and returns the one
 * whose public key verifies a given certificate.
 */
public final class CertificateIndex implements okhttp3.internal.tls.TrustRootIndex {

    /**
     * Insertion-ordered map and sets keep the order the certificates were passed in, and that
     * order decides which matching issuer is tried first.
     */
    public final LinkedHashMap<X500Principal, Set<X509Certificate>> certificatesBySubject =
            new LinkedHashMap<X500Principal, Set<X509Certificate>>();

    public CertificateIndex(X509Certificate... certificates) {
        for (X509Certificate certificate : certificates) {
            X500Principal principal = certificate.getSubjectX500Principal();
            Set<X509Certificate> certificateSet = certificatesBySubject.get(principal);
            if (certificateSet == null) {
                // Each set starts at capacity 1; adding an equal certificate twice keeps one copy.
                certificateSet = new LinkedHashSet<X509Certificate>(1);
                certificatesBySubject.put(principal, certificateSet);
            }

            certificateSet.add(certificate);
        }
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
        X500Principal principal = certificate.getIssuerX500Principal();
        Set<X509Certificate> certificateSet = certificatesBySubject.get(principal);
        // With no certificate under that subject name, there is no issuer to try.
        if (certificateSet == null) {
            return null;
        }

        for (X509Certificate issuer : certificateSet) {
            PublicKey publicKey = issuer.getPublicKey();
            try {
                // verify throws if this key did not sign the certificate, so any exception moves
                // on to the next candidate; null is returned after all of them fail.
                certificate.verify(publicKey);
                return issuer;
            } catch (Exception ignored) {
                // Try next
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CertificateIndex)) return false;
        CertificateIndex that = (CertificateIndex) o;
        return that.certificatesBySubject.equals(this.certificatesBySubject);
    }

    @Override
    public final int hashCode() {
        return certificatesBySubject.hashCode();
    }
}
