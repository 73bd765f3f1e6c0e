/*
 * Drives the matches tab from a launched HomeActivity: the horizontal day bar, the day's rows as
 * MatchesAdapter binds them, the match dialog and its six pages, the league table and the cup
 * tree. Every test reaches the tab through openMatches, which waits for the first rows and moves
 * the clock past the rows' tap guard. Rows are found by predicate rather than by fixed index,
 * since which matches are live depends on when the run happens. Some tests set model fields or
 * MatchesFragment.nowCalendar directly to force a case, and one points the ws.server property at a
 * local HTTP server that never answers.
 */
package com.torriren;

import static com.torriren.LaunchedApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.torriren.activity.HomeActivity;
import com.torriren.adapter.CupTreeViewAdapterNew;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.chatsocket.SocketChatFragment;
import com.torriren.customview.calendar.adapter.DaysAdapter;
import com.torriren.fragment.CupTreeViewFragmentNew;
import com.torriren.fragment.DialogSquardFragment;
import com.torriren.fragment.DialogWebViewLoadFragment;
import com.torriren.fragment.MatchesDetailDialog;
import com.torriren.fragment.MatchesFragment;
import com.torriren.fragment.SquardFragment;
import com.torriren.model.CupTreeViewModel;
import com.torriren.model.LiveMatcheModel;
import com.torriren.model.ServiceTableModel;
import com.torriren.util.Constants;
import com.torriren.util.DateUtils;
import com.torriren.util.Preference;
import com.torriren.webservice.WSConstants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * The matches tab, the match dialog, the league table and the cup tree, reached from the app's
 * start as a user reaches them, against the backend stand-in (whose matches count from today).
 */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

    /**
     * A new device per test, so preferences written by one test, such as push flags, do not reach
     * the next.
     */
    @Rule
    public final LaunchedApp device = new LaunchedApp();

    @Before
    public void setUp() {
        device.settled();
    }

    /**
     * The tab click swaps the current fragment and idle commits it; the rows come from the
     * network, so the method waits until the list is non-empty.
     */
    private static MatchesFragment openMatches(HomeActivity home) {
        home.customTabView.llMatches.performClick();
        LaunchedApp.idle();
        MatchesFragment matches = (MatchesFragment) home.getcurrentFragment();
        LaunchedApp.waitFor("the matches", () -> !matches.matchesModelArrayList.isEmpty());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the rows' one-second tap guard
        return matches;
    }

    /**
     * Formats as dd.MM.yyyy so that calendars compare by date alone, ignoring the time of day.
     */
    private static String day(Calendar date) {
        return DateFormat.format("dd.MM.yyyy", date).toString();
    }

    /**
     * Offsets from the current date; a negative count goes back in time.
     */
    private static Calendar today(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        return date;
    }

    private static void tapDay(MatchesFragment matches, int position) {
        // Cells are found through the layout manager, so only a laid-out position works; an
        // off-screen one gives null.
        RecyclerView bar = matches.getView().findViewById(R.id.calendarView);
        bar.getLayoutManager().findViewByPosition(position).performClick();
        LaunchedApp.idle();
    }

    /**
     * Rows without a match id, such as the league header row the tests read at index 0, are
     * skipped. A missing case throws instead of returning -1, so the test fails at the search
     * rather than at a wrong index.
     */
    private static int rowOf(MatchesFragment matches, Predicate<LiveMatcheModel> which) {
        for (int i = 0; i < matches.matchesModelArrayList.size(); i++) {
            if (matches.matchesModelArrayList.get(i).getMatchid() != null && which.test(matches.matchesModelArrayList.get(i))) {
                return i;
            }
        }
        throw new AssertionError("no such row");
    }

    // The stand-in's live matches began up to 25 minutes before it started; a long run sees them later on.
    private static boolean live(LiveMatcheModel row) {
        // Any status other than those two counts as live, including half time and both halves.
        return !"Not started".equals(row.getMatchstatus()) && !"Ended".equals(row.getMatchstatus());
    }

    /** The row as MatchesAdapter shows it. */
    private static View bound(MatchesFragment matches, int position) {
        // A fresh holder is bound outside the list, so the result does not depend on which rows
        // are laid out, and model fields changed by a test show without notifying the adapter.
        RecyclerView.ViewHolder holder = matches.matchesAdapter.createViewHolder(matches.rvMatches, matches.matchesAdapter.getItemViewType(position));
        matches.matchesAdapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static MatchesDetailDialog openRow(HomeActivity home, MatchesFragment matches, int position) {
        matches.onItemClick(position); // what a tap on the row's llMain reports
        LaunchedApp.idle();
        return LaunchedApp.matchDialog(home);
    }

    /** The match dialog of the stand-in's cup match (league 8400), opened from its row. */
    private static MatchesDetailDialog openCupMatch(HomeActivity home) {
        MatchesFragment matches = openMatches(home);
        return openRow(home, matches, rowOf(matches, row -> "8400".equals(row.getLeagueid())));
    }

    private static <T extends Fragment> T page(MatchesDetailDialog dialog, int position) {
        // Selecting the page lets the pager create it, and idle lets its view be built. The cast
        // is unchecked, so a wrong type parameter fails with ClassCastException at the caller's
        // assignment.
        dialog.vpPointTable.setCurrentItem(position);
        LaunchedApp.idle();
        @SuppressWarnings("unchecked") T page = (T) dialog.adapter.getItem(position);
        return page;
    }

    @Test
    public void theTabOpensOnTodayInItsRangeAndTheDayListsItsMatchesWithLiveScores() {
        HomeActivity home = device.launch();
        MatchesFragment matches = openMatches(home);
        // Index 0 is the header; every other row on the first load has 2673_ as its home or away
        // unique team id.
        for (LiveMatcheModel row : matches.matchesModelArrayList.subList(1, matches.matchesModelArrayList.size())) {
            assertTrue("2673_".equals(row.getUniqueTeamHome()) || "2673_".equals(row.getUniqueTeamAway()));
        }
        DaysAdapter days = (DaysAdapter) ((RecyclerView) matches.getView().findViewById(R.id.calendarView)).getAdapter();
        // The shift is the number of padding cells at each end of the bar, so real dates run from
        // today minus seven months at position shift to today plus seven months at shift cells
        // before the end.
        int shift = matches.horizontalCalendar.getShiftCells(), opened = matches.horizontalCalendar.getSelectedDatePosition();
        Calendar from = today(0), to = today(0);
        from.add(Calendar.MONTH, -7);
        to.add(Calendar.MONTH, 7);
        assertEquals(day(from), day(days.getItem(shift)));
        assertEquals(day(to), day(days.getItem(days.getItemCount() - 1 - shift)));
        assertEquals(day(today(0)), day(days.getItem(opened))); // today has the live matches

        tapDay(matches, opened); // the picked day again: that day's matches instead of the team's

        List<LiveMatcheModel> rows = matches.matchesModelArrayList;
        int live = rowOf(matches, MatchJobsTest::live);
        // The day's list is grouped under a header that carries the league title of its matches.
        assertEquals(rows.get(live).getLeague(), rows.get(0).getTournamentTitle());
        for (LiveMatcheModel row : rows.subList(1, rows.size())) {
            // Each matchdate is epoch seconds, and every match row falls on today.
            assertEquals(day(today(0)), DateUtils.formatTimeStamp("dd.MM.yyyy", Long.parseLong(row.getMatchdate())));
        }
        View shown = bound(matches, live);
        assertEquals(rows.get(live).getScorehome() + ":" + rows.get(live).getScoreaway(), text(shown, R.id.tvPointTeam1) + ":" + text(shown, R.id.tvPointTeam2));
        String status = rows.get(live).getMatchstatus(); // a half shows its minute, half time itself
        // The status is optionally preceded by a two-digit minute and an apostrophe, so "57' 2nd
        // half" passes, and a bare status passes at half time.
        assertTrue(text(shown, R.id.tvMatchResult), text(shown, R.id.tvMatchResult).matches("(\\d\\d' )?" + status));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ivLive).getVisibility());

        LiveMatcheModel before = rows.get(live);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After 10 s of device time the live call runs again and puts a new row object at that
        // index; comparing by identity detects the swap even when the score is unchanged.
        LaunchedApp.waitFor("the live call's row", () -> matches.matchesModelArrayList.get(live) != before);
        // The match id stays the same, so the replacement updates the row in place rather than
        // reordering the list.
        assertEquals(before.getMatchid(), matches.matchesModelArrayList.get(live).getMatchid());
    }

    @Test
    public void aRowOpensItsDialogWithTrackerLineupChatAndTable() {
        HomeActivity home = device.launch();
        MatchesFragment matches = openMatches(home);
        LiveMatcheModel match = matches.matchesModelArrayList.get(rowOf(matches, MatchJobsTest::live));

        MatchesDetailDialog dialog = openRow(home, matches, rowOf(matches, MatchJobsTest::live));

        assertEquals(match.getHometeam() + " vs " + match.getAwayteam(), dialog.tvTitle.getText().toString());
        // Pages by index: 0 tracker, 1 lineup, 2 push settings, 3 chat, 4 table, 5 cup tree.
        assertEquals(6, dialog.adapter.getCount());
        DialogWebViewLoadFragment tracker = page(dialog, 0), lineup = page(dialog, 1);
        // The tracker's URL ends in a fragment carrying the match id, and the lineup's URL ends in
        // a query carrying it.
        assertTrue(shadowOf(tracker.webView).getLastLoadedUrl().endsWith("#matchId=" + match.getMatchid()));
        assertTrue(shadowOf(lineup.webView).getLastLoadedUrl().endsWith("lineup.php?betradar=" + match.getMatchid()));
        SocketChatFragment chat = page(dialog, 3);
        chat.getView().findViewById(R.id.ivSend).performClick(); // logged out: the login, inside the page
        LaunchedApp.idle();
        assertTrue(chat.getChildFragmentManager().findFragmentById(R.id.layout_socket) instanceof ChatLoginFragment);
        DialogSquardFragment table = page(dialog, 4);
        LaunchedApp.waitFor("the table", () -> !table.serviceTableModelArrayList.isEmpty());
        // The dialog's table is the league of the opened match, not a fixed one.
        assertEquals(match.getLeagueid(), table.serviceTableModelArrayList.get(0).getLeagueid());
        assertTrue(table.serviceTableModelArrayList.stream().anyMatch(t -> "2673".equals(t.getBetradarUid())));
    }

    @Test
    public void aPushSwitchOfTheDialogShowsTheRowsBellOnClose() {
        HomeActivity home = device.launch();
        MatchesFragment matches = openMatches(home);
        RecyclerView.LayoutManager rows = matches.rvMatches.getLayoutManager();
        // The push flag key is the match id, an underscore and the goals type; the value is the
        // string "0" or "1".
        String goals = matches.matchesModelArrayList.get(1).getMatchid() + "_" + Preference.PREFERENCE_TYPE_GOALS;
        // Position 1 is the first match row after the header; its bell is hidden while no flag is
        // set.
        assertEquals(View.INVISIBLE, rows.findViewByPosition(1).findViewById(R.id.ivNotificationBell).getVisibility());
        MatchesDetailDialog dialog = openRow(home, matches, 1);
        Fragment settings = page(dialog, 2);
        // Opening the settings page saves the switches as "0"; waiting for that first ensures the
        // later "1" comes from the tap.
        LaunchedApp.waitFor("the saved switches", () -> "0".equals(Preference.getInstance().getData(goals, "")));

        settings.getView().findViewById(R.id.swGoals).performClick();
        LaunchedApp.waitFor("the goals flag", () -> "1".equals(Preference.getInstance().getData(goals, "")));
        dialog.ivClose.performClick();
        LaunchedApp.idle();

        // Closing the dialog makes the row show its bell, now that the goals flag is 1.
        assertEquals(View.VISIBLE, rows.findViewByPosition(1).findViewById(R.id.ivNotificationBell).getVisibility());
    }

    @Test
    public void theTableIconShowsTheTableOfTheTeamsLeague() {
        HomeActivity home = device.launch();
        MatchesFragment matches = openMatches(home);

        matches.ivSquard.performClick();
        LaunchedApp.idle();

        // The table icon replaces the tab's content with SquardFragment as the current fragment.
        SquardFragment table = (SquardFragment) home.getcurrentFragment();
        LaunchedApp.waitFor("the table", () -> !table.serviceTableModelArrayList.isEmpty());
        List<ServiceTableModel> rows = table.serviceTableModelArrayList;
        // Row 0 is the header and carries the league name of the team rows.
        assertEquals(rows.get(1).getLeaguename(), rows.get(0).getTournamentTitle());
        for (ServiceTableModel row : rows) {
            assertEquals(WSConstants.BUNDESLIGA_LEAGUE_ID, row.getLeagueid());
        }
        assertEquals(11, rows.size()); // the header and ten teams
        // teamPosition is the index the fragment scrolled to.
        assertEquals("2673", rows.get(table.teamPosition).getBetradarUid()); // scrolled to the club's own row
    }

    @Test
    public void aCupMatchShowsTheCupTreeByRoundWithArrows() {
        HomeActivity home = device.launch();
        MatchesDetailDialog dialog = openCupMatch(home);

        CupTreeViewFragmentNew cup = page(dialog, 5);
        LaunchedApp.waitFor("the cup tree", () -> cup.viewPagerAdapter != null);
        // Drawing the window lays out the tab layout and the first page's list, so their tabs and
        // child rows exist when they are read below.
        LaunchedApp.render(home);

        List<String> rounds = new ArrayList<>();
        for (int i = 0; i < cup.lineUpTableLayout.getTabCount(); i++) {
            rounds.add(cup.lineUpTableLayout.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("1. Runde", "Achtelfinale", "Viertelfinale"), rounds);
        RecyclerView first = cup.viewPagerAdapter.getItem(0).getView().findViewById(R.id.rvCuptreeview);
        // The first round has four ties, shown two per row, which gives two items.
        assertEquals(2, first.getAdapter().getItemCount()); // four ties, two a row
        View row = first.getChildAt(0);
        assertEquals("FC Torriren", text(row, R.id.tvHomePlayerName));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ivBack1).getVisibility());
        row.findViewById(R.id.ivForward).performClick();
        // The first round has no back arrow, and the forward arrow moves the pager to round index
        // 1.
        assertEquals(1, cup.viewPager.getCurrentItem());
    }

    @Test
    public void withoutAMatchThatDayTheBarOpensOnTheNextMatchDayGroupedByLeagueInTimeOrder() {
        HomeActivity home = device.launch();
        // The listener sets nowCalendar when the fragment attaches, which comes before its view
        // and day bar are built; false limits it to fragments of the activity's own manager, not
        // child fragments.
        Calendar now = today(1); // no match the day after today; the next ones on day 3
        home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
                if (fragment instanceof MatchesFragment) {
                    ((MatchesFragment) fragment).nowCalendar = now;
                }
            }
        }, false);
        MatchesFragment matches = openMatches(home);
        int opened = matches.horizontalCalendar.getSelectedDatePosition();
        DaysAdapter days = (DaysAdapter) ((RecyclerView) matches.getView().findViewById(R.id.calendarView)).getAdapter();
        assertEquals(day(today(3)), day(days.getItem(opened)));

        tapDay(matches, opened);

        List<LiveMatcheModel> rows = matches.matchesModelArrayList;
        // A header and two matches of the same league, in kick-off order.
        assertEquals(3, rows.size());
        assertEquals(rows.get(1).getLeague(), rows.get(0).getTournamentTitle());
        assertEquals(rows.get(1).getLeague(), rows.get(2).getLeague());
        assertTrue(Long.parseLong(rows.get(1).getMatchdate()) < Long.parseLong(rows.get(2).getMatchdate()));

        // The day before the opened one has no matches, so the list is cleared and the empty view
        // shows.
        tapDay(matches, opened - 1);

        assertTrue(matches.matchesModelArrayList.isEmpty());
        assertEquals(View.VISIBLE, matches.llEmptyView.getVisibility());
    }

    @Test
    public void statusTextsGiveTheKickOffOrTheFinalScoreDay() {
        HomeActivity home = device.launch();
        MatchesFragment matches = openMatches(home);
        int upcoming = rowOf(matches, row -> "Not started".equals(row.getMatchstatus())), ended = rowOf(matches, row -> "Ended".equals(row.getMatchstatus()));
        long kickOff = Long.parseLong(matches.matchesModelArrayList.get(upcoming).getMatchdate());
        long played = Long.parseLong(matches.matchesModelArrayList.get(ended).getMatchdate());

        // An upcoming row shows its kick-off date and time, while an ended row shows only the
        // date, and without the live marker.
        assertEquals("Not started - " + DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", kickOff),
                text(bound(matches, upcoming), R.id.tvMatchResult));
        View result = bound(matches, ended);
        assertEquals("Final Score - " + DateUtils.formatTimeStamp("dd.MM.yyyy", played), text(result, R.id.tvMatchResult));
        assertEquals(View.INVISIBLE, result.findViewById(R.id.ivLive).getVisibility());
    }

    @Test
    public void aGoalOfTheAwaySideJustNowInTheSecondHalfNamesItAndTheMatchMinute() {
        HomeActivity home = device.launch();
        MatchesFragment matches = openMatches(home);
        int live = rowOf(matches, MatchJobsTest::live);
        LiveMatcheModel row = matches.matchesModelArrayList.get(live);
        long now = System.currentTimeMillis() / 1000;
        row.setMatchstatus("2nd half");
        // The second half began 12 minutes ago, so the match minute is 45 + 12 = 57, matching the
        // goal's scoremin.
        row.setLastperioddate(String.valueOf(now - 12 * 60));
        row.setLastgoaltime(String.valueOf(now));
        // Team "2" is the away side, so the away team's name follows the scorer.
        row.setLastgoalteam("2");
        row.setScoremin("57");
        row.setScoredby("Ivo Lind");
        assertEquals("Goal: 57 - Ivo Lind / " + row.getAwayteam() + " - 2nd half / 57", text(bound(matches, live), R.id.tvMatchResult));
    }

    @Test
    public void theCupTreeComesBackAfterARotation() {
        HomeActivity home = device.launch();
        MatchesDetailDialog dialog = openCupMatch(home);
        CupTreeViewFragmentNew cup = page(dialog, 5);
        LaunchedApp.waitFor("the cup tree", () -> cup.viewPagerAdapter != null);

        // Rebuilding the activity restores the dialog and its cup-tree page; the test passes as
        // long as nothing throws during the restore.
        home.recreate();
        LaunchedApp.idle();
    }

    @Test
    public void aCupRowShowsAFifthSetAndARecycledRowKeepsNothingOfTheRowBefore() {
        HomeActivity home = device.launch();
        Gson gson = new Gson();
        // Each result is a list of home and away pairs, starting with the set totals: here 2-0,
        // then two sets.
        String twoSets = "[['2','0'],['1','0'],['1','0']]";
        List<CupTreeViewModel> even = new ArrayList<>(), odd = new ArrayList<>();
        for (String tie : new String[]{"{home:'FC Torriren',guest:'Eldmark SV',winner:'1',result:" + twoSets + "}",
                "{home:'Ostmoor Rovers',guest:'Nebelstedt FC',winner:'1',result:" + twoSets + "}",
                "{home:'Kaltbrueck 1912',guest:'Grauwald Athletic',winner:'1',result:" + twoSets + "}"}) {
            even.add(gson.fromJson(tie, CupTreeViewModel.class));
        }
        odd.add(gson.fromJson("{home:'Hollfeld',guest:'Brakel',winner:'2',result:" + twoSets + "}", CupTreeViewModel.class));
        odd.add(gson.fromJson("{home:'Wendheim',guest:'Sottrup',winner:'1',result:[['3','2'],['1','0'],['0','1'],['1','0'],['0','1'],['5','4']]}", CupTreeViewModel.class));
        Constants.TempPlayerName = "FC Torriren"; // the name picked in an earlier cup tree
        CupTreeViewAdapterNew adapter = new CupTreeViewAdapterNew(even, odd, 1, 3, null);
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        View row = holder.itemView;

        // Position 0 shows the tie whose home name matches TempPlayerName, marked green, and it
        // has no fifth set to show.
        adapter.bindViewHolder(holder, 0);
        assertEquals(Color.GREEN, ((ColorDrawable) row.findViewById(R.id.tvHomePlayerName).getBackground()).getColor());
        assertEquals(View.GONE, row.findViewById(R.id.tvHomeP51).getVisibility());

        // The same holder is rebound, so the green of the previous row must be cleared; this row's
        // fifth set is 5-4.
        adapter.bindViewHolder(holder, 1); // five sets after the set total
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvHomeP51).getVisibility());
        assertEquals("5", text(row, R.id.tvHomeP51));
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) row.findViewById(R.id.tvHomePlayerName).getBackground()).getColor());

        // Position 2 has a tie in the even list but none at that index in the odd list.
        adapter.bindViewHolder(holder, 2); // no second tie in this row
        assertEquals("", text(row, R.id.tvHomePlayerName1));
        assertEquals(View.GONE, row.findViewById(R.id.tvHomeST1).getVisibility());
    }

    @Test
    public void theCupTreeLeftBeforeItsRequestFailsKeepsTheAppRunning() throws Exception {
        HomeActivity home = device.launch();
        MatchesDetailDialog dialog = openCupMatch(home);
        CountDownLatch left = new CountDownLatch(1);
        AtomicInteger hungUp = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back from the server's address below.
        HttpServer hanging = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request is held until the latch opens, or for at most 15 s, and the exchange is
        // then closed with no reply, so the client sees an I/O failure; the counter records each
        // hang-up.
        hanging.createContext("/", exchange -> {
            try {
                left.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close(); // no answer: the request fails
            hungUp.incrementAndGet();
        });
        // A cached pool lets several requests hang at once instead of queueing one behind another.
        hanging.setExecutor(Executors.newCachedThreadPool());
        hanging.start();
        String server = System.getProperty("ws.server");
        // Requests made from here on go to the hanging server.
        System.setProperty("ws.server", "http://127.0.0.1:" + hanging.getAddress().getPort() + "/");
        try {
            page(dialog, 5);
            dialog.dismiss();
            LaunchedApp.idle();
            // Opening the page starts the cup-tree request and dismissing the dialog removes the
            // page; only then does the latch release the failure, so it lands on a page that is
            // already gone.
            left.countDown();
            long hungUpAt = System.currentTimeMillis();
            // The extra two seconds let the failure callbacks run on the main looper; if any of
            // them crashed, the test would fail.
            LaunchedApp.waitFor("the failures' callbacks", () -> hungUp.get() > 0 && System.currentTimeMillis() > hungUpAt + 2000);
        } finally {
            // Restoring the property and stopping the server in finally keeps later tests on the
            // usual backend even when this one fails.
            System.setProperty("ws.server", server);
            hanging.stop(0);
        }
    }
}
