/*
 * Launches HomeActivity with the server's next match held in BIBApplication, then drives the
 * drawer's push switches, the settings news filter, the match detail dialog's push page, the video
 * list and the home screen widget. Stored flags are read back with pref() and polled with waitFor,
 * since the work that writes them may finish after the click returns. Some tests also call the
 * server directly through WSUtils to learn what a screen should show, such as the first match or
 * the stored subscriptions, and compare it with what the app stored or displayed.
 */
package com.torriren;

import static com.torriren.LaunchedApp.pref;
import static com.torriren.LaunchedApp.serverNextMatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.google.gson.Gson;
import com.torriren.activity.HomeActivity;
import com.torriren.activity.YouTubeVideoPlayerActivity;
import com.torriren.dialog.NewsFilterDialog;
import com.torriren.fragment.DialogSettingFragment;
import com.torriren.fragment.DrawerFragment;
import com.torriren.fragment.MatchesDetailDialog;
import com.torriren.fragment.NewsFragment;
import com.torriren.fragment.SettingFragment;
import com.torriren.fragment.VideosFragment;
import com.torriren.model.LiveMatcheModel;
import com.torriren.model.NextMatchModel;
import com.torriren.util.Constants;
import com.torriren.util.Preference;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.torriren.widget.NextMatchWidget;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The side menu, the news filter, the match push page, the video player and the widget, reached
 * as the app reaches them, against the backend stand-in. Each test is its own device (a new
 * OneSignal id), since the server lives for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {

    /**
     * The Robolectric application, used to reach the widget manager and to read the activity
     * started by a widget tap.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final LaunchedApp device = new LaunchedApp();

    @Before
    public void setUp() {
        device.settled();
    }

    /**
     * Holds the server's next match in the application before launch, so screens that read it at
     * start find it.
     */
    private HomeActivity startHome() throws Exception {
        BIBApplication.getInstance().setNextLiveMatcheModel(serverNextMatch());
        return device.launch();
    }

    /**
     * Opens the side drawer, waits, and returns the drawer fragment whose switches and entries the
     * tests press.
     */
    private DrawerFragment openDrawer(HomeActivity home) {
        home.openDrawer();
        LaunchedApp.idle();
        return home.drawerFragment;
    }

    @Test
    public void theNewsSwitchSubscribesAndStoresTheFlag() throws Exception {
        DrawerFragment drawer = openDrawer(startHome());
        // On a fresh launch the news switch is off; one click turns it on, and the stored flag
        // must become "1".
        assertFalse(drawer.swNewsPush.isChecked());

        drawer.swNewsPush.performClick();

        LaunchedApp.waitFor("the news flag", () -> "1".equals(pref(Preference.PREFERENCE_NEWS_SUBSCRIBE)));
    }

    @Test
    public void allOffUnsubscribesAndClearsTheMatchBells() throws Exception {
        // Both flags are stored as "1" before launch, so the all switch starts checked and match
        // pushes are on.
        Preference.getInstance().setData(Preference.PREFERENCE_NEWS_SUBSCRIBE, "1");
        Preference.getInstance().setData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, "1");
        HomeActivity home = startHome();
        // With match pushes on, HomeActivity subscribes the team's matches at start.
        LaunchedApp.waitFor("the team's matches", () -> Preference.getInstance().getArrayList(Preference.PREFERENCE_SUBSCRIPTION_MATCHES_LIST) != null);
        // Takes the part before the first underscore of one stored entry and appends "_" and the
        // goals type, giving the same key form the match push page test reads.
        String bell = Preference.getInstance().getArrayList(Preference.PREFERENCE_SUBSCRIPTION_MATCHES_LIST).iterator().next().split("_")[0]
                + "_" + Preference.PREFERENCE_TYPE_GOALS;
        LaunchedApp.waitFor("the match bell", () -> "1".equals(pref(bell)));
        DrawerFragment drawer = openDrawer(home);
        assertTrue(drawer.swAllPush.isChecked());

        // Turning the all switch off must set the matches flag, the news flag and the bell key all
        // to "0".
        drawer.swAllPush.performClick();

        LaunchedApp.waitFor("all flags off", () -> "0".equals(pref(Preference.PREFERENCE_MATCHES_SUBSCRIBE))
                && "0".equals(pref(Preference.PREFERENCE_NEWS_SUBSCRIBE)) && "0".equals(pref(bell)));
    }

    @Test
    public void theSettingsEntryOpensSettingsWhoseFilterDialogFiltersTheNews() throws Exception {
        HomeActivity home = startHome();
        // News is found by its tag rather than as the current screen, so its list can still be
        // checked while settings covers it.
        NewsFragment news = (NewsFragment) home.getSupportFragmentManager().findFragmentByTag(NewsFragment.class.getSimpleName());
        LaunchedApp.waitFor("the news", () -> news.newsList != null && !news.newsList.isEmpty());

        openDrawer(home).llSettings.performClick();
        LaunchedApp.idle();
        // Choosing a drawer entry also closes the drawer.
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        SettingFragment settings = (SettingFragment) home.getcurrentFragment();

        settings.llFilterNews.performClick();
        LaunchedApp.idle();
        NewsFilterDialog dialog = (NewsFilterDialog) home.getSupportFragmentManager().findFragmentByTag(NewsFilterDialog.class.getSimpleName());
        // Picking tvTwitter must store the filter, update the settings label, set NewsFragment's
        // static filter and reload the news.
        dialog.tvTwitter.performClick();
        LaunchedApp.idle();

        assertEquals(Constants.FILTER_TWITTER, Preference.getInstance().getFilterNews());
        assertEquals(home.getString(R.string.lbl_use_twitter), settings.tvFilterNews.getText().toString());
        assertEquals(Constants.FILTER_TWITTER, NewsFragment.filterNews);
        // Every article left must carry feed uid "1", the feed this filter is expected to keep.
        for (com.torriren.model.NewsModel article : news.newsList) {
            assertEquals("1", article.getFeedUid());
        }
    }

    @Test
    public void theMatchPushPageSavesASwitchForTheBell() throws Exception {
        HomeActivity home = startHome();
        // Reads the first match straight from the server's all-matches answer and parses it into
        // the model the dialog takes as its bundle argument.
        JSONArray matches = WSUtils.getResponseJSONArray(WSUtils.getClient()
                .getServiceMatchesAll(WSUtils.getJsonHeaders(), WSRequest.getMatchesAllRequestMap(0)).execute());
        LiveMatcheModel match = new Gson().fromJson(matches.getJSONObject(0).toString(), LiveMatcheModel.class);
        String goals = match.getMatchid() + "_" + Preference.PREFERENCE_TYPE_GOALS; // the key MatchesAdapter's bell reads
        MatchesDetailDialog dialog = new MatchesDetailDialog();
        Bundle args = new Bundle();
        args.putParcelable("BUNDLE_MATCHES_MODEL", match);
        dialog.setArguments(args);
        dialog.show(home.getSupportFragmentManager(), MatchesDetailDialog.class.getSimpleName());
        LaunchedApp.idle();
        // The cast below expects position 2 of the dialog's pager to be the push settings page.
        dialog.vpPointTable.setCurrentItem(2);
        DialogSettingFragment page = (DialogSettingFragment) dialog.adapter.getItem(2);
        // The page first stores the goals flag as "0"; waiting for that makes sure the later "1"
        // comes from the click.
        LaunchedApp.waitFor("the saved subscription", () -> "0".equals(pref(goals)));

        // The click must set the goals key to "1", and the server's subscription details must then
        // list this match id with typeGoals 1, while the red cards key stays "0".
        page.getView().findViewById(R.id.swGoals).performClick();

        LaunchedApp.waitFor("the goals flag", () -> "1".equals(pref(goals)));
        String details = WSUtils.getResponseJSON(WSUtils.getClient().getMatchSubscriptionDetails(WSUtils.getJsonHeaders(),
                WSRequest.getMatchSubscriptionDetailsRequestMap()).execute()).toString();
        assertTrue(details, details.contains("\"matchid\":" + match.getMatchid()) && details.contains("\"typeGoals\":1"));
        assertEquals("0", pref(match.getMatchid() + "_" + Preference.PREFERENCE_TYPE_REDCARDS));
    }

    @Test
    public void aVideoPlaysOnItsEmbedPage() throws Exception {
        HomeActivity home = startHome();
        // Switches home to the videos tab.
        home.setVideoSelected();
        LaunchedApp.idle();
        VideosFragment videos = (VideosFragment) home.getcurrentFragment();
        LaunchedApp.waitFor("the videos", () -> videos.videoList != null && !videos.videoList.isEmpty());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the list's one-second tap guard

        // Calling onItemClick with position 0 skips the row view and starts the player for the
        // first video.
        videos.onItemClick(0);

        Intent play = shadowOf(home).getNextStartedActivity();
        // The player is built from the recorded intent; its web view must load the embed address
        // for the video id with autoplay=1.
        YouTubeVideoPlayerActivity player = Robolectric.buildActivity(YouTubeVideoPlayerActivity.class, play).setup().get();
        assertEquals("https://www.youtube.com/embed/" + videos.videoList.get(0).getVideoid() + "?autoplay=1",
                shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theWidgetShowsTheHeldNextMatchAndItsTapOpensIt() throws Exception {
        // With a match held in the application, the new widget shows "home - away" at once, and
        // its tap sends HomeActivity an intent carrying the same match and a notificationType that
        // names the bundle key.
        NextMatchModel next = serverNextMatch();
        BIBApplication.getInstance().setNextLiveMatcheModel(next);
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // The shadow creates a widget of this provider with the given layout and returns its id,
        // whose view is read next.
        int id = shadowOf(widgets).createWidget(NextMatchWidget.class, R.layout.widget_next_match);
        View view = shadowOf(widgets).getViewFor(id);
        assertEquals(next.getHometeam() + " - " + next.getAwayteam(), ((TextView) view.findViewById(R.id.tvTeams)).getText().toString());

        view.findViewById(R.id.llWidget).performClick();

        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("BUNDLE_NEXT_MATCHES_MODEL", tap.getStringExtra("notificationType"));
        assertEquals(next.getUid(), ((NextMatchModel) tap.getParcelableExtra("BUNDLE_NEXT_MATCHES_MODEL")).getUid());
    }

    @Test
    public void withoutAHeldMatchTheWidgetAsksTheServer() throws Exception {
        // With no held match the widget's text is polled until it shows the server's next match,
        // and the application must then hold that match, so the widget both fetched and stored it.
        BIBApplication.getInstance().setNextLiveMatcheModel(null);
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget(NextMatchWidget.class, R.layout.widget_next_match);
        NextMatchModel next = serverNextMatch();
        TextView teams = shadowOf(widgets).getViewFor(id).findViewById(R.id.tvTeams);

        LaunchedApp.waitFor("the server's match", () -> (next.getHometeam() + " - " + next.getAwayteam()).equals(teams.getText().toString()));
        assertEquals(next.getUid(), BIBApplication.getInstance().getNextLiveMatcheModel().getUid());
    }
}
