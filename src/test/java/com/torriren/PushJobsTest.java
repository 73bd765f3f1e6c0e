/*
 * Drives the app's push handling end to end under Robolectric. push() sends an FCM-style data
 * broadcast, picks the extender's start out of the started services, runs the extender until it
 * stops itself and returns the one notification that was not posted before. tap() fires a
 * notification's content intent and captures the activity start carrying "notificationType", which
 * the tests hand to a fresh HomeActivity to see which fragment or dialog opens. Preference values
 * such as the match subscription or the first-time flag are set before the push or launch, because
 * the code under test reads them at that moment.
 */
package com.torriren;

import static com.torriren.LaunchedApp.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.torriren.activity.HomeActivity;
import com.torriren.fcm.FireBaseMessagingPushService;
import com.torriren.fragment.DrawerFragment;
import com.torriren.fragment.MatchesFragment;
import com.torriren.fragment.NewsFragment;
import com.torriren.service.NotificationExtenderBareBonesExample;
import com.torriren.util.Preference;
import com.torriren.util.notification.ReminderReceiver;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Pushes: OneSignal's receiver hands a data message to the app's extender, a tap comes back
 * through OneSignal's opened handler (or the app's own PendingIntent) to HomeActivity, the first
 * start subscribes and arms the daily reminder, and Firebase hands over a new token.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * The rule owns the application under test; every helper here reaches it through device.app or
     * the static LaunchedApp helpers.
     */
    @Rule
    public final LaunchedApp device = new LaunchedApp();

    @Before
    public void setUp() {
        device.settled();
    }

    private NotificationManager notifications() {
        return (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Sends a data message the way FCM delivers a OneSignal push ("custom": its id and additional
     * data), then runs the extender service that OneSignal's receiver asks for until it is done.
     */
    private Notification push(String title, JSONObject data) throws Exception {
        // A snapshot of what is already posted, so the loop at the end returns only what this push
        // adds, or null when it adds nothing.
        List<Notification> before = shadowOf(notifications()).getAllNotifications();
        // A fresh random id on each call gives the two otherwise identical pushes of
        // aSecondLiveMatchPushSharesItsOwnUrl different message ids.
        JSONObject custom = new JSONObject().put("i", UUID.randomUUID().toString()).put("a", data);
        // The broadcast is limited to the app's package. The alert is the title plus "!", so the
        // title "Top story" gives the message "Top story!" that the news test reads back.
        device.app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(device.app.getPackageName())
                .putExtra("custom", custom.toString()).putExtra("title", title).putExtra("alert", title + "!").putExtra("pri", "10"));
        // Idling lets the receiver run and queue its service start before the loop below polls for
        // it.
        LaunchedApp.idle();
        Intent work;
        // Each call consumes one started service, and starts of other services are skipped. If the
        // extender was never started, the poll yields null and work.getComponent() throws, so the
        // test fails here instead of waiting.
        do {
            work = shadowOf(device.app).getNextStartedService();
        } while (!NotificationExtenderBareBonesExample.class.getName().equals(work.getComponent() == null ? null : work.getComponent().getClassName()));
        // The extender is built with the receiver's own intent, so it sees the push's extras, and
        // gets one start command with flags 0 and start id 1.
        ServiceController<NotificationExtenderBareBonesExample> extender = Robolectric.buildService(NotificationExtenderBareBonesExample.class, work).create().startCommand(0, 1);
        // The extender stops itself once its work is done, so after this wait its notification, if
        // any, is already posted for the comparison below.
        LaunchedApp.waitFor("the extender", () -> shadowOf(extender.get()).isStoppedBySelf());
        for (Notification shown : shadowOf(notifications()).getAllNotifications()) {
            if (!before.contains(shown)) {
                return shown;
            }
        }
        // Null means the extender showed nothing new, which
        // withMatchPushesOffALiveMatchPushIsNotShown expects.
        return null;
    }

    /**
     * Taps the notification and gives the HomeActivity start that carries its type (OneSignal
     * also starts the launcher activity, from another thread).
     */
    private static Intent tap(Notification shown) throws Exception {
        // Sends the PendingIntent as a tap would; the resulting start can come from another
        // thread, so it is awaited rather than read at once.
        shown.contentIntent.send();
        // A one-element array lets the lambda hand back its find, since a lambda may only capture
        // effectively final locals.
        Intent[] open = new Intent[1];
        LaunchedApp.waitFor("the tap's start", () -> {
            // Each poll takes one started activity off the queue, and starts without the type
            // extra, such as the launcher start, are discarded.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.hasExtra("notificationType")) {
                open[0] = new Intent(started); // as the system hands it over, not the PendingIntent's own
            }
            return open[0] != null;
        });
        return open[0];
    }

    /**
     * Builds the additional data of a live-match push. The type selects the handling, and the
     * image URL is built on the server address held in the system property named by
     * WSUtils.SERVER_PROPERTY, so the team image is fetched from the test server.
     */
    private static JSONObject live(String type) throws Exception {
        return new JSONObject().put("type", type).put("hometeam", "Torriren").put("awayteam", "Valdor").put("hometeam_point", "2")
                .put("awayteam_point", "1").put("bottom_message_content", "Goal in the 63rd minute")
                .put("playerimage1", System.getProperty(WSUtils.SERVER_PROPERTY) + "img/team-1.png")
                .put("share_push_notification_url", "https://share.example/match/1");
    }

    @Test
    public void aLiveMatchPushShowsTeamsScoresImageAndShare() throws Exception {
        // Match pushes must be subscribed, since with "0" the same kind of push shows nothing, as
        // the next test checks.
        Preference.getInstance().setData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, "1");
        Notification shown = push("Live", live("11"));

        // Turns the notification's RemoteViews into a real view tree, so its texts can be read and
        // its share button clicked.
        View view = shown.contentView.apply(device.app, new FrameLayout(device.app));
        // The texts are joined as home team, home points, " : ", away points, away team and bottom
        // message, i.e. the fields of live() in that order.
        assertEquals("Torriren 2 : 1 Valdor Goal in the 63rd minute", ((TextView) view.findViewById(R.id.tvTeamName1)).getText() + " "
                + ((TextView) view.findViewById(R.id.tvPointTeam1)).getText() + " : " + ((TextView) view.findViewById(R.id.tvPointTeam2)).getText()
                + " " + ((TextView) view.findViewById(R.id.tvTeamName2)).getText() + " " + ((TextView) view.findViewById(R.id.tvDateTime)).getText());
        // A drawable is present only if the image from playerimage1 was loaded into the team view.
        assertNotNull(((ImageView) view.findViewById(R.id.ivTeam1)).getDrawable());
        view.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(device.app).getNextStartedActivity();
        // The share button starts a chooser; the intent it wraps carries the push's share URL as
        // its text.
        assertEquals("https://share.example/match/1", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withMatchPushesOffALiveMatchPushIsNotShown() throws Exception {
        // With match pushes off, even a live-type push (type "4" here) posts nothing, so push()
        // returns null.
        Preference.getInstance().setData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, "0");
        assertNull(push("Live", live("4")));
    }

    @Test
    public void aNewsPushShowsTheNormalLayoutAndItsTapOpensTheNewsWithItsType() throws Exception {
        // Type "51" carries a UID; the title becomes both the title view and, with "!", the
        // message view.
        Notification shown = push("Top story", new JSONObject().put("type", "51").put("UID", "1001"));
        View view = shown.contentView.apply(device.app, new FrameLayout(device.app));
        assertEquals("Top story: Top story!", ((TextView) view.findViewById(R.id.tvTitle)).getText() + ": "
                + ((TextView) view.findViewById(R.id.tvMessage)).getText());

        // OneSignal hands the tap to the opened handler that BIBApplication registers.
        Intent open = tap(shown);
        // The type reaches HomeActivity as a string extra of the start.
        assertEquals("51", open.getStringExtra("notificationType"));
        // setup() runs create, start and resume with the tapped intent, as if the system had
        // delivered it.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, open).setup();
        try {
            HomeActivity home = controller.get();
            // The fragment switch can finish later, so the test waits until NewsFragment is
            // current and holds the push's type.
            LaunchedApp.waitFor("the pushed news", () -> home.getcurrentFragment() instanceof NewsFragment
                    && "51".equals(((NewsFragment) home.getcurrentFragment()).notificationType));
        } finally {
            // The activity is taken down whether the wait passed or failed.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void matchAndScorePushesOpenTheMatchDialogOthersTheNews() throws Exception {
        // Subscribed, so the live push is shown at all and can be tapped.
        Preference.getInstance().setData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, "1");
        Intent liveTap = tap(push("Live", live("11"))); // the app's own notification and PendingIntent
        Intent resultTap = tap(push("Result", new JSONObject().put("type", "50"))); // OneSignal's, through the handler
        // Type "9" is neither a live match nor a result and should land on the news screen.
        Intent otherTap = tap(push("Transfer", new JSONObject().put("type", "9")));

        // Both the live tap and the result tap must open the matches screen with its match dialog.
        for (Intent tap : new Intent[]{liveTap, resultTap}) {
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, tap).setup();
            try {
                HomeActivity home = controller.get();
                LaunchedApp.waitFor("the match dialog of " + tap.getStringExtra("notificationType"),
                        () -> home.getcurrentFragment() instanceof MatchesFragment && LaunchedApp.matchDialog(home) != null);
                // The expected pager page depends on the tap: 1 for resultTap, 0 for liveTap.
                assertEquals(tap == resultTap ? 1 : 0, LaunchedApp.matchDialog(home).vpPointTable.getCurrentItem()); // a result opens on the line-up
                // Dismissed so the row tap below opens a new dialog whose page can be read on its
                // own.
                LaunchedApp.matchDialog(home).dismiss();
                MatchesFragment matches = (MatchesFragment) home.getcurrentFragment();
                // The row click needs loaded rows, so it waits until the adapter has at least one.
                LaunchedApp.waitFor("the matches", () -> matches.matchesAdapter.getItemCount() > 0);
                ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the rows' one-second tap guard
                matches.onItemClick(0); // a row tapped later
                LaunchedApp.idle();
                // A dialog opened from a row starts on page 0, whichever push first opened the
                // screen.
                assertEquals(0, LaunchedApp.matchDialog(home).vpPointTable.getCurrentItem());
            } finally {
                controller.pause().stop().destroy();
            }
        }
        // The remaining tap, of type "9", is checked on its own activity.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, otherTap).setup();
        try {
            HomeActivity home = controller.get();
            // Besides the news screen being current, no fragment may be registered under
            // MatchesFragment's simple-name tag, so the matches screen was not opened behind the
            // news.
            LaunchedApp.waitFor("the news", () -> home.getcurrentFragment() instanceof NewsFragment
                    && home.getSupportFragmentManager().findFragmentByTag(MatchesFragment.class.getSimpleName()) == null);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theFirstStartSubscribesNewsAndTheTeamsMatchesWhichTheDrawerTurnsOff() throws Exception {
        // With the first-time flag set, launch() takes the first-start path that subscribes.
        Preference.getInstance().setFirstTime(true);
        HomeActivity home = device.launch();

        // Both subscriptions at "1" together with the cleared first-time flag show that the
        // first-start work has finished.
        LaunchedApp.waitFor("both subscriptions", () -> "1".equals(pref(Preference.PREFERENCE_NEWS_SUBSCRIBE))
                && "1".equals(pref(Preference.PREFERENCE_MATCHES_SUBSCRIBE)) && !Preference.getInstance().isFirstTime());
        // Asks the server directly, through the app's own client and request map, which match
        // subscriptions it recorded.
        JSONArray subscribed = WSUtils.getResponseJSON(WSUtils.getClient().getMatchSubscriptionDetails(WSUtils.getJsonHeaders(),
                WSRequest.getMatchSubscriptionDetailsRequestMap()).execute()).getJSONArray("result");
        // The server's list must be as long as the list the app stored locally.
        assertEquals(Preference.getInstance().getArrayList(Preference.PREFERENCE_SUBSCRIPTION_MATCHES_LIST).size(), subscribed.length());
        assertEquals(1, subscribed.getJSONObject(0).getInt("typeNews"));

        // Opening the drawer and idling lets it read the preferences into its switches.
        home.openDrawer();
        LaunchedApp.idle();
        DrawerFragment drawer = home.drawerFragment;
        // With news and match pushes both subscribed, the all-pushes switch is shown on.
        assertTrue(drawer.swAllPush.isChecked());
        // Turning match pushes off must store "0" and also uncheck the all-pushes switch.
        drawer.swMatchesPush.performClick();
        LaunchedApp.waitFor("match pushes off", () -> "0".equals(pref(Preference.PREFERENCE_MATCHES_SUBSCRIBE)) && !drawer.swAllPush.isChecked());
    }

    @Test
    public void theFirstStartArmsADailyReminderThatPostsItsNotification() throws Exception {
        Preference.getInstance().setFirstTime(true);
        device.launch();

        AlarmManager alarms = (AlarmManager) device.app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm reminder = null;
        // Scans every scheduled alarm and keeps the last one whose PendingIntent targets
        // ReminderReceiver; alarms without an operation are skipped.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && new ComponentName(device.app, ReminderReceiver.class).equals(shadowOf(alarm.operation).getSavedIntent().getComponent())) {
                reminder = alarm;
            }
        }
        assertNotNull(reminder);
        // The reminder repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, reminder.getIntervalMs());
        // The trigger time is read in the default time zone, where it falls in the 18 o'clock
        // hour.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(reminder.getTriggerAtMs());
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));

        // Firing delivers the saved broadcast to ReminderReceiver, and idling lets it post its
        // notification.
        shadowOf(alarms).fireAlarm(reminder);
        LaunchedApp.idle();
        // Takes the first posted notification, which is expected to be the reminder, as no other
        // notification is posted in this test.
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(device.app.getString(R.string.lbl_reminder_message), shown.extras.getString(Notification.EXTRA_TEXT));
        // The reminder's tap opens HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aNewFirebaseTokenIsKeptForTheChatPushes() throws Exception {
        // Firebase hands a new token to the app's messaging service, bound as the system binds it.
        ServiceController<FireBaseMessagingPushService> service = Robolectric.buildService(FireBaseMessagingPushService.class).create();
        // The service's component is bound to this instance's binder, so the processor below
        // reaches this created service instead of a new one.
        shadowOf(device.app).setComponentNameAndServiceForBindService(new ComponentName(device.app, FireBaseMessagingPushService.class),
                service.get().onBind(new Intent("com.google.firebase.MESSAGING_EVENT")));
        // Processes a new-token intent the way Firebase would deliver it, and the token reaches
        // the bound service.
        new FcmBroadcastProcessor(device.app).process(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2673"));

        // The token may be stored asynchronously, so the test waits until the preference holds
        // exactly the sent value.
        LaunchedApp.waitFor("the token", () -> "token-2673".equals(Preference.FCMPreference.getFcmToken()));
    }

    @Test
    public void aSecondLiveMatchPushSharesItsOwnUrl() throws Exception {
        Preference.getInstance().setData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, "1");
        // The first push is shown and ignored; it only has to come before the second one.
        push("Live", live("11"));
        // The same live data with only the share URL changed, so a reused URL from the first push
        // would fail the check.
        Notification shown = push("Live", live("11").put("share_push_notification_url", "https://share.example/match/2"));
        View view = shown.contentView.apply(device.app, new FrameLayout(device.app));
        view.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(device.app).getNextStartedActivity();
        // The chooser opened from the second notification must carry the second URL, not the
        // first.
        assertEquals("https://share.example/match/2", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
