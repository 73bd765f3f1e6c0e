package com.torriren.webservice;

/**
 * Shared web constants and two process-wide values. The image URLs are prefixes: team logos are
 * PREFIX + team id + "_.png", tournament logos PREFIX + league id + "_.png", player photos
 * PREFIX + player uid + "p.png".
 */
public class WSConstants {

    /**
     * True while the login screen was opened from the chat, so a successful login goes on to the
     * chat instead of back.
     */
    public static boolean isFromChat = false;

    /**
     * League of the team's table. Empty until the tournament list answers; the squad screen falls
     * back to a fixed id.
     */
    public static String BUNDESLIGA_LEAGUE_ID = "";

    public static final String WS_BASE_TEAM_IMAGE_URL = "https://www.sportsapp.example/images/teams/";
    public static final String WS_BASE_TEAM_TOURNAMENT_IMAGE_URL = "https://www.sportsapp.example/images/tournaments/";
    public static final String WS_BASE_PLAYER_IMAGE_URL = "https://www.sportsapp.example/images/players/";
    /**
     * The logo of the app's own team (id 2673).
     */
    public static final String WS_BVB_TEAM_IMAGE_URL = WS_BASE_TEAM_IMAGE_URL + "2673_.png";

    public static final String BVB_MAIL_BODY = "Hello team,\n\n\n\n"
            + "-- \nSent from the Torriren Android app, version 1.8 (76)";
    /**
     * Appended straight after the feed URL of a feed request mail.
     */
    public static final String FEED_MAIL_BODY = "\n\nPlease add this feed to the app.\n\n"
            + "-- \nSent from the Torriren Android app, version 1.8 (76)";

    public WSConstants() {
    }
}
