/*
 * Runs HttpClient and HttpClientManager against a JDK HttpServer on the loopback address, started
 * before each test and stopped after it. The /echo handler answers with the method, the query and
 * the body joined by spaces, so each assertion shows exactly what request the client sent.
 */
package app.event.bus.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and base is built from the port it chose.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // echoes the request's method, query and body
        server.createContext("/echo", exchange -> {
            byte[] in = exchange.getRequestBody().readAllBytes();
            // A request with no query gives null here, so a POST answers "POST null ..." and a GET
            // with no body ends in a space.
            byte[] out = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                    + new String(in, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postsAndGetsThroughTheClientManager() {
        HttpClient client = new HttpClient();
        HttpResponse posted = client.post(base + "/echo", "{\"level\":3}");
        assertEquals(200, posted.getStatusCode());
        assertEquals("POST null {\"level\":3}", new String(posted.getBody(), StandardCharsets.UTF_8));
        HttpResponse got = HttpClientManager.getInstance().request(base + "/echo?id=7");
        assertEquals("GET id=7 ", new String(got.getBody(), StandardCharsets.UTF_8));
    }

    @Test
    public void failuresKeepTheErrorStatus() {
        // No context matches /missing, so the server answers 404 and the client returns that
        // status.
        assertEquals(404, new HttpClient().get(base + "/missing").getStatusCode());
        // Once the server is stopped the connection fails, and the client reports status 500
        // instead of throwing.
        server.stop(0);
        HttpResponse down = new HttpClient().get(base + "/echo");
        assertEquals(500, down.getStatusCode());
    }
}
