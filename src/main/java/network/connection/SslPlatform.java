package network.connection;

import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;
import okhttp3.internal.Internal;

/**
 * Applies a connection spec's TLS versions and cipher suites to a socket, through OkHttp's own code for it.
 */
public final class SslPlatform {
    public static final SslPlatform instance = new SslPlatform();

    /**
     * Every argument, isFallback included, is passed to OkHttp unchanged.
     */
    public void apply(ConnectionSpec spec, SSLSocket socket, boolean isFallback) {
        Internal.applyConnectionSpec(spec, socket, isFallback);
    }
}
