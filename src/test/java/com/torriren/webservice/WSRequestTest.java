/*
 * Checks the query maps that WSRequest builds from Preference settings and from its arguments. The
 * news map lists the switched-on languages, the page, the user and a team id that does not come
 * from any preference. Null arguments go out as empty strings that Retrofit can send. The shared
 * preferences are reset before each test.
 */
package com.torriren.webservice;

import static org.junit.Assert.assertEquals;

import com.torriren.util.Preference;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The query values the server computes its answers from.
 */
@RunWith(RobolectricTestRunner.class)
public class WSRequestTest {

    @Before
    public void freshPreferences() {
        // Drops the shared static instance, so that settings stored through getInstance in one
        // test do not carry into the next.
        Preference.preference = null;
    }

    @Test
    public void newsAsksForTheLanguagesSwitchedOnAndTheUser() {
        Preference.getInstance().setLoginUserId("42");
        Preference.getInstance().setGermanNews(true);
        Preference.getInstance().setEnglishNews(true);
        // With both languages on, "de" comes before "en", joined by a comma, and the page number
        // goes out as its decimal string.
        HashMap<String, String> both = WSRequest.getNewsRequestMap(3);
        assertEquals("de,en", both.get("news_lang"));
        assertEquals("3", both.get("page"));
        assertEquals("42", both.get("user_id"));
        // Nothing in this test sets 2673, yet the map carries it.
        assertEquals("2673", both.get("team_id"));

        Preference.getInstance().setGermanNews(false);
        assertEquals("en", WSRequest.getNewsRequestMap(1).get("news_lang"));
        Preference.getInstance().setEnglishNews(false);
        // With no language switched on the value is an empty string, not null or a missing key.
        assertEquals("", WSRequest.getNewsRequestMap(1).get("news_lang"));
    }

    @Test
    public void missingArgumentsGoOutEmptyForRetrofitTakesNoNull() throws Exception {
        // The null arguments come back as "" under their keys, while given values such as "s1"
        // pass through unchanged.
        HashMap<String, String> user = WSRequest.getUser(null, "s1", "3", null, "dev", "Ada", null);
        assertEquals("", user.get("profile_picture"));
        assertEquals("", user.get("onesignal_id"));
        assertEquals("s1", user.get("fbuid"));
        // Retrofit builds the request only when no query value is null.
        assertEquals("", WSUtils.getClient().getUser(WSUtils.getJsonHeaders(), user).request().url().queryParameter("user_id"));
        // A null league id is also sent as an empty string.
        assertEquals("", WSRequest.getServiceSquadRequestMap(null).get("league_id"));
    }
}
