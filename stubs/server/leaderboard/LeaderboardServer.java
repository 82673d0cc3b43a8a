/*
 * Stand-in for the game's leaderboard server, which cannot be had here. It answers
 * GET /games/?leaderboard_id=ID with the rows of leaderboard.tsv for that ID (id, name and score,
 * tab-separated) as an HTML table, and 404 for an ID it does not hold.
 *
 * Start: java stubs/server/leaderboard/LeaderboardServer.java PORT [DATA_FILE]
 */
package leaderboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class LeaderboardServer {

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/leaderboard/leaderboard.tsv");
        HttpServer server = start(Integer.parseInt(args[0]), data);
        System.out.println("Leaderboard stand-in on http://localhost:" + server.getAddress().getPort() + "/games/");
    }

    /**
     * Listens on localhost; port 0 takes a free port.
     */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/games/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        String id = null;
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("leaderboard_id=")) {
                id = pair.substring("leaderboard_id=".length());
            }
        }
        StringBuilder rows = new StringBuilder();
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        for (String line : lines) {
            String[] fields = line.split("\t");
            if (fields.length == 3 && fields[0].equals(id)) {
                rows.append("<tr><td>").append(fields[1]).append("</td><td>").append(fields[2]).append("</td></tr>\n");
            }
        }
        int status = rows.length() == 0 ? 404 : 200;
        String body = status == 404 ? "No leaderboard " + id + "\n"
                : "<table>\n<tr><th>Name</th><th>Score</th></tr>\n" + rows + "</table>\n";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 404 ? "text/plain" : "text/html");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
