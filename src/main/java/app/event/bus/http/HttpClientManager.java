/*
 * Sends GET and POST requests through one shared OkHttpClient whose connect, read and write
 * timeouts come from HttpConfig, in seconds. Both GET methods build the URL with optional query
 * parameters. These methods and the POST method hand their built request to execute, which turns
 * the reply or the I/O failure into an HttpResponse with the elapsed time.
 */
package app.event.bus.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// Runs HttpClient's requests with OkHttp; a request that fails keeps HttpResponse's 500 and gives the error as reason
public class HttpClientManager
{
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from
     * building two clients.
     */
    private static HttpClientManager instance;
    private final OkHttpClient client;

    private HttpClientManager()
    {
        HttpConfig config = new HttpConfig();
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized HttpClientManager getInstance()
    {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    public HttpResponse request(String url)
    {
        return getWithParams(url, null);
    }

    public HttpResponse postForText(String url, RequestBody body)
    {
        return execute(new Request.Builder().url(url).post(body).build());
    }

    public HttpResponse getWithParams(String url, Map<String, String> params)
    {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL instead of yielding a
        // response. Added parameters are encoded and appended after any query the url already has,
        // so ?a=1 plus {b: 2} gives ?a=1&b=2.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return execute(new Request.Builder().url(builder.build()).get().build());
    }

    private HttpResponse execute(Request request)
    {
        HttpResponse rsp = new HttpResponse();
        long start = System.currentTimeMillis();
        // Try-with-resources closes the response, so the body must be read in full inside the
        // block.
        try (Response response = client.newCall(request).execute()) {
            rsp.setStatusCode(response.code());
            rsp.setReason(response.message());
            rsp.setContentType(response.header("Content-Type", ""));
            rsp.setBody(response.body() != null ? response.body().bytes() : new byte[0]);
        } catch (IOException e) {
            rsp.setReason(e.toString());
        }
        // Set for both outcomes, so a failure also records how long it took.
        rsp.durationMs = System.currentTimeMillis() - start;
        return rsp;
    }
}
