/*
 * Opens the roster tab from a launched HomeActivity and checks the squad pages against the
 * server's own answers, fetched directly through WSUtils and parsed with Gson. The team view lists
 * a header and then its players for each position, in goalkeeper, defence, midfield, striker
 * order. The player view shows each position as a strip whose player tap opens a detail panel.
 * page() selects a pager tab, waits for its progress bar to hide and renders the activity, so rows
 * read afterwards reflect the loaded squad.
 */
package com.torriren;

import static com.torriren.LaunchedApp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.torriren.activity.HomeActivity;
import com.torriren.dialog.RatingDialog;
import com.torriren.fragment.BaseFragment;
import com.torriren.fragment.RosterPlayerFragment;
import com.torriren.fragment.RosterPointTablePlayerFragment;
import com.torriren.fragment.RosterPointTableTeamFragment;
import com.torriren.fragment.RosterTeamFragment;
import com.torriren.model.RespServiceSquadModel;
import com.torriren.model.RespTeamTournamentModel;
import com.torriren.model.ServiceSquadModel;
import com.torriren.model.TeamTournamentModel;
import com.torriren.util.Preference;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The squads tab (team view, player view, the switch between them) reached from the program's
 * start against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SquadJobsTest {

    /**
     * Position codes in the order the team view groups them; each index matches the header label
     * at the same index in the first test.
     */
    private static final String[] POSITIONS = {"G", "D", "M", "F"};

    @Rule
    public final LaunchedApp device = new LaunchedApp();

    /**
     * Set by openTab() and used by page() to render, so page() must follow openTab().
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        device.settled();
    }

    /**
     * Launches home, clicks the roster tab, and waits until the team view holds its tournament
     * list, which gives the pager its tabs.
     */
    private RosterTeamFragment openTab() {
        home = device.launch();
        home.customTabView.llRoster.performClick();
        LaunchedApp.idle();
        RosterTeamFragment roster = (RosterTeamFragment) home.getcurrentFragment();
        LaunchedApp.waitFor("the tournaments", () -> !roster.teamList.isEmpty());
        return roster;
    }

    /**
     * Calls the tournament list directly and parses the JSON array into the model the screen uses,
     * so tab counts can be compared.
     */
    private static RespTeamTournamentModel serverTournaments() throws Exception {
        return new Gson().fromJson(WSUtils.getResponseJSONArray(WSUtils.getClient().getSearviceTeamTournamentList(
                WSUtils.getJsonHeaders(), WSRequest.getSearviceTeamTournamentRequestMap()).execute()).toString(), RespTeamTournamentModel.class);
    }

    /**
     * The same direct call for one tournament's squad; a tournament without players yields an
     * empty list, as the empty view test checks.
     */
    private static RespServiceSquadModel serverSquad(TeamTournamentModel tournament) throws Exception {
        return new Gson().fromJson(WSUtils.getResponseJSONArray(WSUtils.getClient().getServiceSquadNew(
                WSUtils.getJsonHeaders(), WSRequest.getServiceSquadRequestMap(tournament)).execute()).toString(), RespServiceSquadModel.class);
    }

    /** The page of the given tab, once its squad answer is handled. */
    private <T extends BaseFragment> T page(ViewPager pager, int tab) {
        // Selecting the tab first makes the pager build that page before it is taken from the
        // adapter.
        pager.setCurrentItem(tab);
        LaunchedApp.idle();
        @SuppressWarnings("unchecked")
        T page = (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // A hidden progress bar marks the squad answer as handled, whether it filled rows or
        // showed the empty view.
        LaunchedApp.waitFor("the squad of tab " + tab, () -> page.progressBar.getVisibility() == View.GONE);
        // Renders the activity so the rows that row() reads exist as laid out views.
        LaunchedApp.render(home);
        return page;
    }

    @Test
    public void theTabShowsATabPerTournamentAndItsSquadGroupedByPosition() throws Exception {
        RosterTeamFragment roster = openTab();
        RespTeamTournamentModel tournaments = serverTournaments();
        // One tab per tournament, and the last tab's custom view is an image rather than text.
        assertEquals(tournaments.size(), roster.tlTeam.getTabCount());
        assertTrue(roster.tlTeam.getTabAt(tournaments.size() - 1).getCustomView() instanceof ImageView);

        RosterPointTableTeamFragment page = page(roster.vpPointTable, 0);

        // A header before each position's players, in the order G, D, M, F, whatever the server's order.
        RespServiceSquadModel squad = serverSquad(tournaments.get(0));
        String[] headers = {home.getString(R.string.lbl_goalkeeper), home.getString(R.string.lbl_defence),
                home.getString(R.string.lbl_midfield), home.getString(R.string.lbl_strikers)};
        List<String> expected = new ArrayList<>();
        // Builds the expected texts: the header for each position, then that position's players in
        // server order as shirt number, a space and name; a goalkeeper with shirt 1 named Keeper
        // gives "1 Keeper".
        for (int i = 0; i < POSITIONS.length; i++) {
            expected.add(headers[i]);
            for (ServiceSquadModel player : squad) {
                if (POSITIONS[i].equals(player.getPosition())) {
                    expected.add(player.getShirtNumber() + " " + player.getName());
                }
            }
        }
        List<String> shown = new ArrayList<>();
        // Each row is either a header holding the title view or a player row whose player name
        // view holds the shown text.
        for (int i = 0; i < page.adapter.getItemCount(); i++) {
            View row = row(page.rvTeam, i);
            TextView header = row.findViewById(R.id.tvSquadPositionTableTitle);
            shown.add((header != null ? header : (TextView) row.findViewById(R.id.tvPlayerName)).getText().toString());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void theHeaderIconSwitchesToThePlayerViewWithEachPlayersStatsAndBack() throws Exception {
        // The rated flag is cleared, so switching to the player view brings up the rating dialog,
        // which is dismissed before the checks.
        Preference.getInstance().setAppRate(false);
        RosterTeamFragment roster = openTab();

        roster.ivPlayer.performClick();
        LaunchedApp.idle();
        RosterPlayerFragment players = (RosterPlayerFragment) home.getcurrentFragment();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        ShadowDialog.getLatestDialog().dismiss();
        LaunchedApp.waitFor("the tournaments", () -> !players.teamList.isEmpty());
        RosterPointTablePlayerFragment page = page(players.vpPointTable, 0);

        // Finds the top scorer; on a tie the first in server order is kept, since only a strictly
        // higher score replaces it.
        ServiceSquadModel scorer = null;
        for (ServiceSquadModel player : serverSquad(players.teamList.get(0))) {
            if (scorer == null || player.getScored() > scorer.getScored()) {
                scorer = player;
            }
        }
        // Row 3 of the player view is the strikers group, where the test expects the top scorer.
        assertEquals(home.getString(R.string.lbl_strikers_wo_hash), page.squadModelArrayList.get(3).getTitle());
        View strikers = row(page.rvRosterPlayer, 3);
        RecyclerView strip = strikers.findViewById(R.id.rvPlayer);
        // Moves the clock two seconds so the strip's tap guard lets the click through.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        for (int i = 0; i < strip.getChildCount(); i++) {
            View face = strip.getChildAt(i);
            if (scorer.getName().equals(((TextView) face.findViewById(R.id.tvPlayerName)).getText().toString())) {
                face.performClick();
            }
        }
        LaunchedApp.idle();
        assertEquals(View.VISIBLE, strikers.findViewById(R.id.llPlaterDetail).getVisibility());
        // The detail panel shows goals as the text of the scored count and played as the model's
        // played value.
        assertEquals(String.valueOf(scorer.getScored()), ((TextView) strikers.findViewById(R.id.tvGoals)).getText().toString());
        assertEquals(scorer.getPlayed(), ((TextView) strikers.findViewById(R.id.tvPlayed)).getText().toString());

        // The same header icon in the player view switches back to the team view.
        players.ivPlayer.performClick();
        LaunchedApp.idle();
        assertTrue(home.getcurrentFragment() instanceof RosterTeamFragment);
    }

    @Test
    public void aTournamentWithNoSquadShowsTheEmptyMessageInBothViews() throws Exception {
        RosterTeamFragment roster = openTab();
        // The last tournament must have an empty squad on the server; both views must then show
        // their empty view, the team view with the squad empty message.
        int last = roster.teamList.size() - 1;
        assertEquals(0, serverSquad(roster.teamList.get(last)).size());

        BaseFragment team = page(roster.vpPointTable, last);
        assertEquals(View.VISIBLE, team.llEmptyView.getVisibility());
        assertEquals(home.getString(R.string.empty_message_squard),
                ((TextView) team.llEmptyView.findViewById(R.id.layout_empty_view_tvMessage)).getText().toString());

        roster.ivPlayer.performClick();
        LaunchedApp.idle();
        RosterPlayerFragment players = (RosterPlayerFragment) home.getcurrentFragment();
        LaunchedApp.waitFor("the tournaments", () -> !players.teamList.isEmpty());
        BaseFragment player = page(players.vpPointTable, last);
        assertEquals(View.VISIBLE, player.llEmptyView.getVisibility());
    }

    @Test
    public void openingAPlayerInAnotherPositionClosesTheFirstPlayersDetails() throws Exception {
        // The rated flag is set, so no rating dialog covers the player view.
        Preference.getInstance().setAppRate(true);
        RosterTeamFragment roster = openTab();
        roster.ivPlayer.performClick();
        LaunchedApp.idle();
        RosterPlayerFragment players = (RosterPlayerFragment) home.getcurrentFragment();
        LaunchedApp.waitFor("the tournaments", () -> !players.teamList.isEmpty());
        RosterPointTablePlayerFragment page = page(players.vpPointTable, 0);

        ((RecyclerView) row(page.rvRosterPlayer, 0).findViewById(R.id.rvPlayer)).getChildAt(0).performClick();
        // The goalkeeper row's first player opens, then the striker row's first player; afterwards
        // only row 3's details stay visible, so one open detail at a time holds across positions.
        LaunchedApp.idle();
        ((RecyclerView) row(page.rvRosterPlayer, 3).findViewById(R.id.rvPlayer)).getChildAt(0).performClick();
        LaunchedApp.idle();

        assertEquals(View.VISIBLE, row(page.rvRosterPlayer, 3).findViewById(R.id.llPlaterDetail).getVisibility());
        assertEquals(View.GONE, row(page.rvRosterPlayer, 0).findViewById(R.id.llPlaterDetail).getVisibility());
    }
}
