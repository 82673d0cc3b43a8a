package com.galvirio.apps.games;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import leaderboard.LeaderboardServer;

import org.junit.Test;

import java.nio.file.Paths;

public class LeaderboardHelperTest {

    @Test
    public void getTableReadsEachLeaderboardFromTheStandIn() throws Exception {
        HttpServer server = LeaderboardServer.start(0, Paths.get("stubs/server/leaderboard/leaderboard.tsv"));
        try {
            System.setProperty("leaderboardURL", "http://localhost:" + server.getAddress().getPort() + "/games/");
            LeaderboardHelper helper = new LeaderboardHelper();

            String bird = helper.getTable("bird");
            assertTrue(bird.startsWith("<table>"));
            assertTrue(bird.contains("<td>Ada</td><td>1200</td>"));
            assertFalse(bird.contains("Dan"));
            assertTrue(helper.getTable("chicken").contains("<td>Dan</td><td>310</td>"));
            assertEquals("", helper.getTable("owl"));
        } finally {
            server.stop(0);
            System.clearProperty("leaderboardURL");
        }
    }
}
