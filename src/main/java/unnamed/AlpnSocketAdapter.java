/*
 * Sets the ALPN protocol list on an SSLSocket and reads back the protocol the handshake chose.
 * configureSocket runs the extra setup in SslSocketCompat only when android.net.ssl.SSLSockets
 * accepts the socket, then writes the names from ProtocolNames.of into the socket's SSLParameters;
 * getSelectedProtocol is for after the handshake.
 */
package unnamed;

import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AlpnSocketAdapter
extends SocketAdapterBase {
    public AlpnSocketAdapter(PrefsManager prefsManager, PrefsManager prefsManager2, PrefsManager prefsManager3, PrefsManager prefsManager4) {
        super(prefsManager, prefsManager2, prefsManager3, prefsManager4);
    }

    @Override
    public final void configureSocket(SSLSocket socket, String host, List list) {
        try {
            try {
                if (SSLSockets.isSupportedSocket(socket)) {
                    SslSocketCompat.configureSupported(socket);
                }
                SSLParameters sslParameters = socket.getSSLParameters();
                sslParameters.setApplicationProtocols((String[]) ProtocolNames.of(list).toArray(new String[0]));
                // The edited parameters take effect only once they are written back with
                // setSSLParameters.
                socket.setSSLParameters(sslParameters);
                return;
            } catch (IllegalArgumentException illegalArgumentException) {
                throw new IOException("Android internal error", illegalArgumentException);
            }
        } catch (Throwable throwable) {
            // Both the wrapped IOException and any other throwable leave unchanged through
            // sneakyThrow, because configureSocket declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        String applicationProtocol = socket.getApplicationProtocol();
        // An empty protocol string is reported as null, the same as when no protocol was
        // negotiated.
        if (applicationProtocol != null && !applicationProtocol.isEmpty()) {
            return applicationProtocol;
        }
        return null;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
