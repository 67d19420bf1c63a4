/*
 * Stand-in for the game's own server (sign-in to the game system, cash, invites, pvp, questionnaires, CD keys,
 * notices ...), which is not rebuilt here. A tiny HTTP server on 127.0.0.1 that answers every path the client
 * posts to with JSON made from the request: {"code":0,"msg":PATH,"data":BODY}, where PATH is the request's path
 * without its leading '/' and BODY the request's body as it came. It keeps the requests it was sent.
 * Point the app at it with the system property game.server_url (see README).
 */
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer {
    /** The requests so far, each as {path, body}. */
    public final List<String[]> requests = new ArrayList<>();
    private final HttpServer server;

    private GameServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static GameServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        GameServer gameServer = new GameServer(http);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            synchronized (gameServer.requests) {
                gameServer.requests.add(new String[] {path, body});
            }
            byte[] answer;
            try {
                answer = new JSONObject().put("code", 0).put("msg", path).put("data", body).toString()
                        .getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        http.start();
        return gameServer;
    }

    /** The address to give the app as game.server_url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
