// Stand-in for the app's config web server, which can't be had here: a JDK HttpServer on
// localhost:8765 (the address in strings.xml) that serves the files in stubs/server/files.
// It is on the test class path only; tests and the start run it in-process.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConfigServer {
    public static final int PORT = 8765;
    private static final Path FILES = Paths.get("stubs/server/files").toAbsolutePath();

    /** Paths asked for since the server started, in order. */
    public static final List<String> requests = new CopyOnWriteArrayList<String>();

    private static HttpServer server;

    private ConfigServer() {}

    public static synchronized void start() throws IOException {
        if (server != null) return;
        requests.clear();
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            Path file = FILES.resolve(path.substring(1)).normalize();
            if (!file.startsWith(FILES) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html; charset=utf-8" : "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }
}
