/*
 * Builds a query string from key/value pairs and fetches a leaderboard page over HTTP. Callers add
 * variables, then call getTable with an ID; the query persists across getTable calls until
 * clearVariables empties it.
 */
package com.galvirio.apps.games;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class LeaderboardHelper {

    // The system property leaderboardURL points the helper at another server, such as the
    // stand-in in stubs/.
    private final String baseURL = System.getProperty("leaderboardURL", "https://leaderboard.example:1337/games/");
    private String getVariables = "";

    public LeaderboardHelper() {
    }

    /**
     * The first pair starts the query with '?' and later ones join with '&', so adding (a,1) then
     * (b,2) gives "?a=1&b=2".
     */
    public void addVariable(String key, String value) {
        if (this.getVariables.length() == 0) {
            this.getVariables += "?";
        } else {
            this.getVariables += "&";
        }
        this.getVariables += key;
        this.getVariables += "=";
        this.getVariables += value;
    }

    public void clearVariables() {
        this.getVariables = "";
    }

    public String getTable(String leaderboardID) {
        // leaderboard_id always comes last, after '?' when no variables were added or '&'
        // otherwise; getTable("7") with no variables requests baseURL + "?leaderboard_id=7".
        String newURL = baseURL + this.getVariables + (this.getVariables.length() == 0 ? "?" : "&") + "leaderboard_id=" + leaderboardID;
        String html = "";

        InputStream is = null;
        try {
            URL url = new URL(newURL);
            is = url.openStream ();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            // Lines are joined without separators, so line breaks in the response are dropped.
            while ((line = br.readLine()) != null) {
                html = html.concat(line);
            }
        } catch (Exception e) {
            // On failure the text read so far, possibly empty, is returned rather than an
            // exception.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
        }
        return (html);
    }
}
