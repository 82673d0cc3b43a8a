/*
 * Runs LeaderboardHelper against real HTTP servers on localhost. One is a LeaderboardServer
 * serving leaderboard.tsv; the other only records the query strings it receives. The target
 * address goes into the leaderboardURL system property before each helper is built. Each test
 * clears that property in finally and stops its server.
 */
package com.galvirio.apps.games;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import leaderboard.LeaderboardServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeaderboardHelperTest {

    @Test
    public void getTableReadsEachLeaderboardFromTheStandIn() throws Exception {
        // Port 0 lets the server take a free port, which is read back through getAddress().
        HttpServer server = LeaderboardServer.start(0, Paths.get("stubs/server/leaderboard/leaderboard.tsv"));
        try {
            System.setProperty("leaderboardURL", "http://localhost:" + server.getAddress().getPort() + "/games/");
            LeaderboardHelper helper = new LeaderboardHelper();

            String bird = helper.getTable("bird");
            assertTrue(bird.startsWith("<table>"));
            assertTrue(bird.contains("<td>Ada</td><td>1200</td>"));
            // Dan's row is under another ID, so the bird table must leave it out.
            assertFalse(bird.contains("Dan"));
            assertTrue(helper.getTable("chicken").contains("<td>Dan</td><td>310</td>"));
            // The server answers 404 for an ID with no rows, and the helper is expected to return
            // an empty string for it.
            assertEquals("", helper.getTable("owl"));
        } finally {
            server.stop(0);
            System.clearProperty("leaderboardURL");
        }
    }

    @Test
    public void getTableSendsTheAddedVariables() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        List<String> queries = new ArrayList<>();
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            // A length of -1 sends no body, so each recorded request gets an empty 200.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("leaderboardURL", "http://localhost:" + server.getAddress().getPort() + "/games/");
            LeaderboardHelper helper = new LeaderboardHelper();
            helper.addVariable("page", "2");
            helper.addVariable("size", "10");
            helper.getTable("bird");
            helper.clearVariables();
            helper.getTable("chicken");
            // Added variables come first, in the order added, with leaderboard_id last.
            // clearVariables drops them, so the second request carries only the ID.
            assertEquals(Arrays.asList("page=2&size=10&leaderboard_id=bird", "leaderboard_id=chicken"), queries);
        } finally {
            server.stop(0);
            System.clearProperty("leaderboardURL");
        }
    }
}
