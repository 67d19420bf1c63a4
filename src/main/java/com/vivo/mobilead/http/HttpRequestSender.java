/*
 * Sends one HTTP request described by a Request2 over HttpURLConnection and returns the result the
 * request parses from the response, with a loop that repeats the whole send on failure. execute
 * first refuses to start when the ad context reports no network, or when the request is cancelled
 * and not in flight. For request type 2 it then builds a URL-encoded body from the parameters,
 * opens the connection with ten-second timeouts and writes that body. A 200 response is parsed by
 * the request itself, delivered to it when non-null and returned; any other status or a caught
 * exception ends in a RequestException with code 40216 after streams and connection are released.
 * executeWithRetry calls execute repeatedly and throws a fresh 40216 exception once every attempt
 * has failed.
 */
package com.vivo.mobilead.http;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkTypeHelper;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 外部调用cancel后不会继续往下走
 */
public class HttpRequestSender extends BaseRequest {

    /**
     * The request this sender runs: it supplies the URL, the type, the parameters, the charset
     * name for the body and the parsing, and it receives the delivered result. It is set by the
     * constructor and never replaced.
     */
    private Request2 request;

    public HttpRequestSender(Request2 request) {
        this.request = request;
    }

    /**
     * Runs the request up to retryCount times and returns the first result that succeeds.
     *
     * @param retryCount number of attempts
     * @return the parsed result
     * @throws RequestException when every attempt failed
     */
    public Object executeWithRetry(int retryCount) throws RequestException {
        // Each attempt is a full call to execute, so the network and cancellation checks run again
        // every time. A retryCount of 0 or less skips the loop and throws at once; with 3, a
        // success on the second attempt returns without a third try.
        for (int i = 0; i < retryCount; i++) {
            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 63) + i);
            try {
                return execute();
            } catch (RequestException e) {
                // The failure is swallowed so the next attempt can run, and the exception thrown
                // after the loop is built from a fixed code and message rather than from this one.
                LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 17));
            }
        }
        throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 183));
    }

    /**
     * Sends the request once and returns the parsed result.
     *
     * @return the parsed result
     * @throws RequestException when there is no network, the request was cancelled or it failed
     */
    public Object execute() throws RequestException {
        // The network check runs only when the ad manager has a context; without one the request
        // goes straight on to the connection.
        if (AdManager.getInstance().getContext() != null) {
            if (NetworkTypeHelper.isNoNetwork(AdManager.getInstance().getContext())) {
                throw new RequestException(40216, XorStringDecoder.decodeXor(new byte[]{}, 250));
            }
        }
        String url = request.getUrl();
        // A cancelled request is rejected only while it is not marked as requesting; a cancelled
        // request that is still marked as requesting carries on.
        if (request.isCancelled() && !request.isRequesting()) {
            throw new RequestException(402127, XorStringDecoder.decodeXor(new byte[]{}, 179));
        }
        LogUtil.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 161), XorStringDecoder.decodeXor(new byte[]{}, 246) + url + XorStringDecoder.decodeXor(new byte[]{}, 82));
        int method = request.getRequestType();
        Uri.Builder builder = new Uri.Builder();
        // Only type 2 collects parameters into the builder, and a null map is treated as empty;
        // for any other type no query is built and data ends up as the empty string.
        if (method == 2) {
            Map<String, String> params = request.getParams();
            if (params == null) {
                params = new HashMap<>();
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // getEncodedQuery yields the parameters URL-encoded and joined with '&', for example
        // entries a=1 and b=x y give a=1&b=x%20y in the map's iteration order; it is null when
        // nothing was appended.
        String data = builder.build().getEncodedQuery();
        if (data == null) {
            // a POST without parameters sends an empty body
            data = "";
        }
        LogUtil.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 185) + url);
        BufferedOutputStream bos = null;
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            try {
                connection = openConnection2(url);
                // Both connecting and each read give up after 10000 ms, which surfaces as an
                // IOException in the handler below.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (method == 2) {
                    connection.setDoOutput(true);
                    // Fixed-length streaming must be set before the output stream is opened; the
                    // connection then expects exactly this many bytes and fails if a different
                    // count is written.
                    connection.setFixedLengthStreamingMode(data.getBytes().length);
                    connection.setRequestMethod(XorStringDecoder.decodeXor(new byte[]{}, 166));
                    outputStream = connection.getOutputStream();
                    bos = new BufferedOutputStream(outputStream);
                    // The body is encoded with the charset name that the request returns from
                    // getMethod.
                    bos.write(data.getBytes(request.getMethod()));
                    bos.flush();
                    bos.close();
                    // streams closed here are not closed again on the error paths
                    bos = null;
                    outputStream.close();
                    outputStream = null;
                } else if (method == 1) {
                    connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 1));
                }
                // Reading the header fields makes the connection send the request and wait for the
                // response, so the body must already be fully written by this point.
                Map<String, String> headers = HttpUtils.flattenHeaders(connection.getHeaderFields());
                LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 129), XorStringDecoder.decodeXor(new byte[]{}, 59) + connection.getResponseCode());
                // Only status 200 counts as success; anything else, including other 2xx codes,
                // skips parsing and reaches the 40216 failure after the try.
                if (connection.getResponseCode() == 200) {
                    inputStream = connection.getInputStream();
                    // Parsing is left to the request, which reads both the body stream and the
                    // headers; a null result is still returned, but it is not delivered.
                    Object content = request.parse(new HttpResponse(inputStream, headers));
                    if (content != null) {
                        request.deliverResult(content);
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 199), XorStringDecoder.decodeXor(new byte[]{}, 64) + e);
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    // This is the only successful exit, so it releases the stream and the
                    // connection itself, because the code after the try is never reached from
                    // here.
                    return content;
                }
                LogUtil.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 224) + "false");
            } catch (RequestException e) {
                // Any RequestException raised inside, such as from parsing, skips the local
                // cleanup and is rethrown so that the outer handler releases resources and passes
                // it on unchanged.
                throw e;
            } catch (EOFException e) {
                // EOFException is a subclass of IOException, so it has to be caught first to get
                // its own log entry; its cleanup is the same.
                LogUtil.logWarningWithThrowable(XorStringDecoder.decodeXor(new byte[]{}, 55), XorStringDecoder.decodeXor(new byte[]{}, 147), e);
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception ex) {
                        LogUtil.logWarning(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 42) + ex);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ex) {
                        LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 131), XorStringDecoder.decodeXor(new byte[]{}, 106) + ex);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                        LogUtil.logWarning(StringDecoder.decode(new byte[]{}, 55), XorStringDecoder.decodeXor(new byte[]{}, 144) + ex);
                    }
                }
            } catch (IOException e) {
                LogUtil.logWarningWithThrowable(XorStringDecoder.decodeXor(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 255), e);
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception ex) {
                        LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 201) + ex);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ex) {
                        LogUtil.logWarning(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 132) + ex);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                        LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 75), XorStringDecoder.decodeXor(new byte[]{}, 210) + ex);
                    }
                }
            } catch (Exception e) {
                // Any other exception, runtime ones included, is logged and cleaned up the same
                // way, and then also ends in the 40216 failure after the try instead of
                // propagating.
                LogUtil.logWarningWithThrowable(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 222), e);
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception ex) {
                        LogUtil.logWarning(StringDecoder.decode(new byte[]{}, 2), XorStringDecoder.decodeXor(new byte[]{}, 149) + ex);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ex) {
                        LogUtil.logWarning(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 46) + ex);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                        LogUtil.logWarning(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 125) + ex);
                    }
                }
            }
        } catch (Throwable t) {
            // Reached for the rethrown RequestException and for Errors; it closes whatever streams
            // are still open, disconnects and rethrows t, which Java's precise rethrow lets keep
            // the declared RequestException type.
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ex) {
                    LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 111), XorStringDecoder.decodeXor(new byte[]{}, 177) + ex);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ex) {
                    LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 153), XorStringDecoder.decodeXor(new byte[]{}, 254) + ex);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    LogUtil.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 165), XorStringDecoder.decodeXor(new byte[]{}, 121) + ex);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw t;
        }

        // Reached after a non-200 status or after a caught failure; the streams are already closed
        // by then, so only the connection is released before failure is reported.
        if (connection != null) {
            connection.disconnect();
        }
        throw new RequestException(40216, XorStringDecoder.decodeXor(new byte[]{}, 208));
    }

    /**
     * Only creates the connection object, without connecting yet. A malformed URL throws an
     * IOException, and a scheme that does not give an HttpURLConnection fails the cast; both end
     * in the 40216 failure.
     */
    private HttpURLConnection openConnection2(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        return connection;
    }
}
