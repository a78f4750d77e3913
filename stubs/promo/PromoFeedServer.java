/* Stand-in for the promo feed server: a small local HTTP server that answers every feed request with
 * stubs/promo/feed.json and every image request with the placeholder of that name from stubs/promo/images. */
package promo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class PromoFeedServer {
    private final HttpServer server;

    private PromoFeedServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port and routes the JVM's plain HTTP through it. */
    public static PromoFeedServer startAsProxy(Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = path.startsWith("/images/")
                    ? folder.resolve("images").resolve(Paths.get(path).getFileName().toString())
                    : folder.resolve("feed.json");
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".png") ? "image/png" : "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // https.proxyHost is left unset, so HTTPS requests bypass this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return new PromoFeedServer(server);
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
