/*
 * Drives the home screen's next-match bubble, the home-screen widget and the radio through
 * Robolectric, with each test starting from a fresh device made by the LaunchedApp rule. Each test
 * seeds BIBApplication's held next match, either straight from the backend or as an upcoming copy.
 * It then moves the main looper's clock on so that the app's periodic refreshes and the
 * NextMatchServiceLatest poll run, and reads the views that result. Widget tests reach the refresh
 * through the JobScheduler job for UpdateWidgetService and count the pending jobs to check that it
 * schedules exactly one successor. Radio tests script ShadowMediaPlayer for the stream URL before
 * tapping play, so preparation time or failure is fixed in advance.
 */
package com.torriren;

import static com.torriren.LaunchedApp.serverNextMatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.torriren.activity.HomeActivity;
import com.torriren.fragment.MatchesDetailDialog;
import com.torriren.fragment.SettingFragment;
import com.torriren.model.NextMatchModel;
import com.torriren.radioplayer.RadioManager;
import com.torriren.service.NextMatchServiceLatest;
import com.torriren.service.MyWorker;
import com.torriren.service.UpdateWidgetService;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.torriren.widget.NextMatchWidget;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The next-match bubble, the home-screen widget and the radio, from the program's start against
 * the backend stand-in. The stand-in's next match of the team is live; a match held from an
 * earlier poll, before its kick-off, gives the countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownRadioWidgetTest {

    /**
     * The same application the rule holds, used through its shadow to read the services and
     * activities that were started and to reach system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The rule's before() runs ahead of setUp, so the providers, fresh statics and bound radio
     * service exist before settled() writes preferences.
     */
    @Rule
    public final LaunchedApp device = new LaunchedApp();

    @Before
    public void setUp() {
        // The rule clears the cached Preference instance, so this must run per test after the
        // rule; without it, launch would show first-run screens over the bubble.
        device.settled();
    }

    /** The server's next match as an earlier poll held it: not started, kick-off seconds ahead. */
    private static void holdUpcoming(long secondsAhead) throws Exception {
        // Only status and date are rewritten, so names and ids stay the server's and the service's
        // later poll replaces this same match. The date is epoch seconds as a string: with now at
        // 1,000,000 s and secondsAhead 3600 it becomes "1003600".
        NextMatchModel held = serverNextMatch();
        held.setMatchlivestatus("Not started");
        held.setDate(String.valueOf(System.currentTimeMillis() / 1000 + secondsAhead));
        BIBApplication.getInstance().setNextLiveMatcheModel(held);
    }

    /**
     * Advances the looper's fake clock and runs every message due in that span, so 10-second
     * timers fire at once; answers from network threads still need waitFor.
     */
    private static void runFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Gives the resource id the drawable was created from, so icons compare directly with
     * R.drawable constants.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The dialog is looked up by its fragment tag, so the tap is followed by waiting, up to 15 s,
     * until that tag resolves.
     */
    private static MatchesDetailDialog openMatchFromBubble(HomeActivity home) {
        home.llMatch.performClick();
        return matchDialog(home);
    }

    private static MatchesDetailDialog matchDialog(HomeActivity home) {
        LaunchedApp.waitFor("the match dialog", () -> LaunchedApp.matchDialog(home) != null);
        return LaunchedApp.matchDialog(home);
    }

    /**
     * The channel URL comes from a backend call on another thread, and the radio service binding
     * completes on its own, so both must be present before the URL is scripted into the player.
     */
    private static String awaitStream() {
        LaunchedApp.waitFor("the radio channel", () -> BIBApplication.getInstance().streamURL != null && RadioManager.getService() != null);
        return BIBApplication.getInstance().streamURL;
    }

    @Test
    public void theBubbleCountsDownTurnsLiveWithTheServicesPollAndItsTapOpensTheMatch() throws Exception {
        holdUpcoming(((24 + 1) * 60 + 2) * 60 - 1); // 1 day, 1 hour, 1 minute, 59 seconds
        HomeActivity home = device.launch();
        assertEquals(View.VISIBLE, home.llCountDown.getVisibility());
        assertEquals("01 01 01", home.tv_days.getText() + " " + home.tv_hour.getText() + " " + home.tv_minute.getText());
        // Time passes between holding the match and reading the views, so only a seconds range is
        // checked; the days, hours and minutes fields stay at 01 as long as the launch takes under
        // 59 seconds.
        int seconds = Integer.parseInt(home.tv_second.getText().toString());
        assertTrue("seconds " + seconds, seconds > 0 && seconds <= 59);

        // HomeActivity starts the service; its poll (every 10 s) holds the server's live match,
        // and the bubble's own 10-s refresh shows it.
        Intent started;
        // Robolectric only records startService intents, so this pops them until the poll
        // service's intent turns up and then builds that service from the same intent.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(NextMatchServiceLatest.class.getName()));
        Robolectric.buildService(NextMatchServiceLatest.class, started).create();
        runFor(10);
        LaunchedApp.waitFor("the service's poll", () -> !"Not started".equals(BIBApplication.getInstance().getNextLiveMatcheModel().getMatchlivestatus()));
        // The poll only replaces the held model; the bubble picks it up on its own refresh, and
        // without these further 10 seconds it would still show the countdown.
        runFor(10);
        NextMatchModel live = BIBApplication.getInstance().getNextLiveMatcheModel();
        assertEquals(View.GONE, home.llCountDown.getVisibility());
        assertEquals(View.VISIBLE, home.llLive.getVisibility());
        // The three bubble views are joined in the same home:away status shape as the model's
        // fields, so one comparison checks all three.
        assertEquals(live.getScorehome() + ":" + live.getScoreaway() + " " + live.getMatchlivestatus(),
                home.tvPointTeam1.getText() + ":" + home.tvPointTeam2.getText() + " " + home.tvMatchResult.getText());

        MatchesDetailDialog dialog = openMatchFromBubble(home);
        assertEquals(live.getName() + " vs " + live.getOtherTeamName(), dialog.tvTitle.getText().toString());
    }

    /**
     * Keeps only jobs whose service is UpdateWidgetService, so jobs scheduled for any other
     * service do not affect the counts.
     */
    private static List<JobInfo> widgetJobs(JobScheduler jobs) {
        return jobs.getAllPendingJobs().stream()
                .filter(job -> job.getService().getClassName().equals(UpdateWidgetService.class.getName())).collect(Collectors.toList());
    }

    @Test
    public void thePlacedWidgetsJobRefreshesItWithTheHeldMatchAndReArmsAndItsTapOpensTheMatch() throws Exception {
        holdUpcoming(3600);
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget(NextMatchWidget.class, R.layout.widget_next_match); // enables the provider
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertEquals(1, widgetJobs(jobs).size());
        // Unique work is named after MyWorker's simple name; a single entry means placing the
        // widget enqueued it once.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(MyWorker.class.getSimpleName()).get().size());
        // No activity is launched in this test, so the poll service is created directly, without
        // an intent.
        Robolectric.buildService(NextMatchServiceLatest.class).create();
        runFor(10);
        LaunchedApp.waitFor("the service's poll", () -> !"Not started".equals(BIBApplication.getInstance().getNextLiveMatcheModel().getMatchlivestatus()));

        jobs.cancel(widgetJobs(jobs).get(0).getId()); // the system drops the one-off job as it runs it
        // Without the cancel above, the old job would still be counted afterwards, and the re-arm
        // check would pass even if the run scheduled nothing.
        Robolectric.buildService(UpdateWidgetService.class).create().get().onStartJob(null);

        NextMatchModel live = BIBApplication.getInstance().getNextLiveMatcheModel();
        // The widget's format differs from the bubble's: there are spaces around the colon and two
        // spaces before the status.
        String score = live.getScorehome() + " : " + live.getScoreaway() + "  " + live.getMatchlivestatus();
        LaunchedApp.waitFor("the refreshed widget", () -> score.equals(
                ((TextView) shadowOf(widgets).getViewFor(id).findViewById(R.id.tvDateTime)).getText().toString()));
        // Back to exactly one job: the run scheduled its own successor.
        assertEquals(1, widgetJobs(jobs).size());

        shadowOf(widgets).getViewFor(id).findViewById(R.id.llWidget).performClick();
        // The widget tap is recorded as the next started activity; building HomeActivity from that
        // intent checks that the intent alone opens the match.
        ActivityController<HomeActivity> opened = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(live.getName() + " vs " + live.getOtherTeamName(), matchDialog(opened.get()).tvTitle.getText().toString());
        // This second activity is not the rule's controller, so the test tears it down itself.
        opened.pause().stop().destroy();
    }

    @Test
    public void theSettingsSwitchHidesAndShowsTheBubbleAndGatesTheWidgetJob() throws Exception {
        // A held match is needed before launch, or the bubble would have nothing to show or hide.
        BIBApplication.getInstance().setNextLiveMatcheModel(serverNextMatch());
        HomeActivity home = device.launch();
        home.openDrawer();
        LaunchedApp.idle();
        home.drawerFragment.llSettings.performClick();
        LaunchedApp.idle();
        SettingFragment settings = (SettingFragment) home.getcurrentFragment();
        // On a fresh device the switch starts on.
        assertTrue(settings.swShowCountDown.isChecked());

        settings.swShowCountDown.performClick();
        runFor(10); // past the bubble's refresh
        assertEquals(View.GONE, home.fab.getVisibility());
        Robolectric.buildService(UpdateWidgetService.class).create().get().onStartJob(null);
        // No widget is placed in this test, so an empty result means the job, run with the switch
        // off, scheduled no successor.
        assertTrue(widgetJobs(app.getSystemService(JobScheduler.class)).isEmpty());

        settings.swShowCountDown.performClick();
        // Turning the switch back on shows the bubble at once, without waiting for the refresh.
        assertEquals(View.VISIBLE, home.fab.getVisibility());
    }

    @Test
    public void theRadioButtonsOfTheBubbleAndTheMatchDialogPlayAndPauseTheServersChannel() throws Exception {
        BIBApplication.getInstance().setNextLiveMatcheModel(serverNextMatch());
        HomeActivity home = device.launch();
        String stream = awaitStream();
        // The expected URL comes from a separate call to the same radio-channel endpoint, taken
        // from its "url" field.
        assertEquals(WSUtils.getResponseJSON(WSUtils.getClient().getRadioChannel(WSUtils.getJsonHeaders(),
                WSRequest.getRadioChannelRequest()).execute()).getString("url"), stream);
        // The device's player takes a second to open the stream.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(600000, 1000));

        home.llRadio.performClick();
        // While the player prepares, the button hides and the spinner shows; waitFor's clock steps
        // carry it through the scripted one-second preparation.
        LaunchedApp.waitFor("loading", () -> home.llRadio.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.progress_bar_countdown.getVisibility());
        LaunchedApp.waitFor("playing", () -> home.llRadio.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.progress_bar_countdown.getVisibility());
        assertEquals(R.drawable.ic_radio_pause_green, icon(home.ivRadio));

        MatchesDetailDialog dialog = openMatchFromBubble(home);
        runFor(2);
        // The dialog's icon is read only after two more seconds of device time, and it shows the
        // playing state set from the bubble.
        assertEquals(R.drawable.ic_radio_pause_green, icon(dialog.ivRadio));
        dialog.ivRadio.performClick();
        assertFalse(RadioManager.getService().isPlaying());
        assertEquals(R.drawable.ic_radio_play_green, icon(dialog.ivRadio));
        // Pausing in the dialog changes the bubble's icon too, so both follow the shared player.
        assertEquals(R.drawable.ic_radio_play_green, icon(home.ivRadio));
    }

    @Test
    public void aStreamThePlayerCannotOpenGivesTheNoStreamMessageAndTheButtonBack() throws Exception {
        BIBApplication.getInstance().setNextLiveMatcheModel(serverNextMatch());
        HomeActivity home = device.launch();
        // The shadow player throws this IOException when the stream is set as its data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(awaitStream()), new IOException("unreachable"));

        home.llRadio.performClick();

        LaunchedApp.waitFor("the message", () -> home.getString(R.string.no_stream).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the play button is back and the spinner is hidden, so the user can try
        // again.
        assertEquals(View.VISIBLE, home.llRadio.getVisibility());
        assertEquals(View.GONE, home.progress_bar_countdown.getVisibility());
    }
}
