/*
 * Walks an ordered list of TLS connection specs across successive connection attempts. Before each
 * handshake, configureSocket picks the next spec the socket supports, moves nextSpecIndex past it,
 * notes whether any later spec would also fit, and applies the choice. After a failure,
 * shouldRetry marks later attempts as fallback and uses that note and the exception type to decide
 * whether another attempt is worthwhile. One selector must therefore be reused across all
 * attempts, in the order configureSocket, then shouldRetry.
 */
package network.connection;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

public final class ConnectionSpecSelector {
    public final List<ConnectionSpec> connectionSpecs;
    public int   nextSpecIndex = 0;
    public boolean isFallback;
    public boolean          fallbackProtocolUsed;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    public ConnectionSpec configureSocket(SSLSocket sslSocket) throws IOException {
        ConnectionSpec tlsConfiguration = null;
        // Example: with specs [A, B, C], nextSpecIndex 0 and A incompatible, B is chosen and
        // nextSpecIndex becomes 2, so a later call starts at C.
        for (int i = nextSpecIndex, size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec connectionSpec = connectionSpecs.get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                tlsConfiguration = connectionSpec;
                nextSpecIndex = i + 1;
                break;
            }
        }

        // Reached when no spec from nextSpecIndex onward fits; the message reports the fallback
        // flag, all specs and the socket's enabled protocols.
        if (tlsConfiguration == null) {
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + isFallback
                            + ", modes=" + connectionSpecs
                            + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }

        // Checks only the specs after the one just chosen, so in the example it is true only if C
        // is compatible.
        fallbackProtocolUsed = hasCompatibleSpec(sslSocket);

        // isFallback is passed on so the platform layer can configure a retry differently from a
        // first attempt.
        SslPlatform.instance.apply(tlsConfiguration, sslSocket, isFallback);

        return tlsConfiguration;
    }

    // Marks the next attempt as a fallback and tells whether the failure is worth retrying with another spec.
    public boolean shouldRetry(IOException e) {
        // Set before any check, so every later configureSocket call reports and applies fallback,
        // even when this method returns false.
        isFallback = true;
        // No compatible spec remains after the current one, so a retry could not try anything new.
        if (!fallbackProtocolUsed) {
            return false;
        }
        if (e instanceof ProtocolException) {
            return false;
        }
        if (e instanceof InterruptedIOException) {
            return false;
        }
        // A handshake failure caused by a certificate problem is not retried, because switching
        // the TLS spec leaves the certificate unchanged.
        if (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) {
            return false;
        }
        if (e instanceof SSLPeerUnverifiedException) {
            return false;
        }

        // Only handshake and SSL protocol errors are retried; any other IOException returns false.
        return (e instanceof SSLHandshakeException || e instanceof SSLProtocolException);
    }

    /**
     * Scans from nextSpecIndex, which after configureSocket already points past the chosen spec.
     */
    public final boolean hasCompatibleSpec(SSLSocket socket) {
        for (int i = nextSpecIndex; i < connectionSpecs.size(); i++) {
            if (connectionSpecs.get(i).isCompatible(socket)) {
                return true;
            }
        }
        return false;
    }
}
