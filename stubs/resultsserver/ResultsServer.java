package resultsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's results server, which can't be had here: a small local HTTP server
 * (the JDK's com.sun.net.httpserver) on the loopback address that answers every GET with one
 * results document file (JSON in the app.race.RaceResultList format), or 404 while the file is missing.
 * The app reads its address from the "resultsurl" setting (default R.string.results_url,
 * http://localhost:8080/race_results.json).
 *
 * Run:   java -cp CLASSES resultsserver.ResultsServer [port] [file]   (defaults 8080, race_results.json)
 * Tests: new ResultsServer(0, file).start(), getPort() for the port taken, stop() at the end.
 */
public final class ResultsServer {
    private final HttpServer server;
    private final Path file;

    public ResultsServer(int port, Path file) throws IOException {
        this.file = file;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", exchange -> {
            try {
                byte[] body = Files.isRegularFile(this.file) ? Files.readAllBytes(this.file) : null;
                if (body == null || !"GET".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(body == null ? 404 : 405, -1);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } finally {
                exchange.close();
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The port listened on (the one chosen by the system when 0 was given). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "race_results.json");
        ResultsServer resultsServer = new ResultsServer(port, file);
        resultsServer.start();
        System.out.println("Serving " + file.toAbsolutePath() + " at http://localhost:" + resultsServer.getPort() + "/");
    }
}
