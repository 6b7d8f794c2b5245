// Stand-in for the app's remote update service (the mock API that SplashActivity asks): a small local
// HTTP server on 127.0.0.1 that answers every GET with the JSON it was given.
package com.welroren.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {

    private final HttpServer server;
    private final byte[] body;

    /** Starts a server on a free port of 127.0.0.1 that answers every GET with json. */
    public UpdateServer(String json) {
        body = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /** Returns a running server that answers every GET with json. */
    public static UpdateServer start(String json) {
        return new UpdateServer(json);
    }

    /** "http://127.0.0.1:<port>/" */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            if ("GET".equalsIgnoreCase(method)) {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                if (body.length > 0) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            } else {
                exchange.getResponseHeaders().set("Allow", "GET");
                exchange.sendResponseHeaders(405, -1);
            }
        } finally {
            exchange.close();
        }
    }

    /** Manual run: java com.welroren.stubs.UpdateServer '{"isUpdate":0,"isWap":0,"wapUrl":""}' */
    public static void main(String[] args) {
        String json = args.length > 0 ? args[0] : "{\"isUpdate\":0,\"isWap\":0,\"wapUrl\":\"\"}";
        UpdateServer server = start(json);
        System.out.println(server.url());
    }
}
