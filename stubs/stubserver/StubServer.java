// Stand-in for the news backend and the Melsalix configuration host, which can't be had here:
// serves the articles of stubs/data/feed.json at /home (the first ?count=N of them) and every
// other file below stubs/data (the images, melsalix/<application>.json) by its path.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StubServer {
    private static final Path DATA = Paths.get("stubs", "data").toAbsolutePath();

    private StubServer() {}

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", StubServer::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        Path file = DATA.resolve(path.substring(1)).normalize();
        byte[] body;
        int status = 200;
        if (path.equals("/home")) {
            JsonArray articles = JsonParser.parseString(Files.readString(DATA.resolve("feed.json"))).getAsJsonArray();
            int count = query != null && query.startsWith("count=")
                    ? Integer.parseInt(query.substring(6)) : articles.size();
            JsonArray page = new JsonArray();
            for (int i = 0; i < Math.min(count, articles.size()); i++) {
                page.add(articles.get(i));
            }
            body = page.toString().getBytes(StandardCharsets.UTF_8);
        } else if (file.startsWith(DATA) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        } else {
            status = 404;
            body = ("no " + path).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
