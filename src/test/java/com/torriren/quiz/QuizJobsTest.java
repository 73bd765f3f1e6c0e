/*
 * Robolectric tests that drive HomeActivity's quiz screens through the app's own entry points and
 * check the UI against answers recorded on the server. Each test either logs in a freshly created
 * user or stays logged out, then reaches a quiz through a push intent or a drawer entry. The main
 * looper is advanced by fixed amounts so the quiz's delayed steps run in order. Answers are often
 * recorded first through the client's SetQuizAnswer, whose question id is the quiz uid followed by
 * the question number, so screens open on a known state.
 */
package com.torriren.quiz;

import static com.torriren.LaunchedApp.newUser;
import static com.torriren.LaunchedApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.LaunchedApp;
import com.torriren.R;
import com.torriren.activity.HomeActivity;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.model.SummeryQuizModel;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The quiz jobs as the app reaches them (a quiz push, the side menu) against the backend
 * stand-in; NewsJobsTest opens a quiz from its news row. The server lives for the whole run, so
 * each test plays as a new user. Quiz 3002's right answers are 3, 2, 2; quiz 3001's are 1, 2, 2, 3.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {

    @Rule
    public final LaunchedApp device = new LaunchedApp();

    @Before
    public void setUp() {
        device.settled();
    }

    /**
     * Creates a server user with an empty second argument and logs the app in as that user; the id
     * is returned so a test can record answers for the same account.
     */
    private static String logIn(String name) throws Exception {
        String id = newUser(name, "");
        LaunchedApp.logIn(id, name);
        return id;
    }

    /** Runs the quiz's timers and animations for the given time. */
    private static void run(long millis) {
        // idleFor moves the paused looper's clock forward, so every postDelayed callback due
        // within millis runs in order while later ones stay queued; the sleeps below rely on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The drawable of the index-th dot in the answered row. */
    private static int dot(View quiz, int index) {
        // Each child of llAnsweredQuestion holds one question's dot, so the resource the
        // background came from tells a green (right) dot from a red (wrong) one.
        View row = ((ViewGroup) quiz.findViewById(R.id.llAnsweredQuestion)).getChildAt(index);
        return shadowOf(row.findViewById(R.id.ivQuestion).getBackground()).getCreatedFromResId();
    }

    /**
     * Idling after opening the drawer lets the drawer fragment's view exist before findViewById;
     * idling after the click lets its fragment change finish before callers read
     * getcurrentFragment.
     */
    private HomeActivity openFromDrawer(int entry) {
        HomeActivity home = device.launch();
        home.openDrawer();
        LaunchedApp.idle();
        home.drawerFragment.getView().findViewById(entry).performClick();
        LaunchedApp.idle();
        return home;
    }

    /** Opens the app as a tap on a quiz push does (ExampleNotificationOpenedHandler's extras). */
    private ActivityController<HomeActivity> openQuizPush(String quizUid) {
        // setup() takes the activity through create, start and resume with these extras, as a cold
        // start from the push would.
        Intent push = new Intent(device.app, HomeActivity.class).putExtra("notificationType", "512").putExtra("BUNDLE_QUIZ_UID", quizUid);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, push).setup();
        run(1000); // HomeActivity routes the push after a second
        return controller;
    }

    /**
     * Questions load asynchronously, so both waits are needed; count must equal the quiz's
     * question count or the second wait is never met.
     */
    private static ViewFlipper questions(HomeActivity home, int count) {
        LaunchedApp.waitFor("the quiz", () -> home.getcurrentFragment() instanceof QuizFragment);
        ViewFlipper flipper = home.getcurrentFragment().getView().findViewById(R.id.viewFlipper);
        LaunchedApp.waitFor("the questions", () -> flipper.getChildCount() == count);
        return flipper;
    }

    @Test
    public void aQuizPushPlaysTheQuizAndEndsOnTheServersPoints() throws Exception {
        // The user logs in before the push; without it the push opens the login screen, as the
        // next test shows.
        logIn("Ina Quist");
        ActivityController<HomeActivity> controller = openQuizPush("3002");
        try {
            HomeActivity home = controller.get();
            ViewFlipper flipper = questions(home, 3);
            View quiz = home.getcurrentFragment().getView();
            assertEquals("1/3", text(quiz, R.id.tvCounter));

            // Question 1 of quiz 3002 is right with answer 3, so the third option is the right
            // one.
            TextView right = flipper.getCurrentView().findViewById(R.id.tvAns3);
            right.performClick();
            assertEquals(R.drawable.tv_rounded_corner_green, shadowOf(right.getBackground()).getCreatedFromResId());
            assertEquals(R.drawable.circle_shape_green, dot(quiz, 0));
            assertEquals("1 Points", text(quiz, R.id.tvPoint));
            // 4600 ms covers the delay after a right answer until the flipper shows question 2.
            run(4600);

            assertEquals("2/3", text(quiz, R.id.tvCounter));
            // Question 2's right answer is 2, so tvAns1 is wrong and tvAns2 is the one that gets
            // revealed.
            TextView wrong = flipper.getCurrentView().findViewById(R.id.tvAns1);
            TextView correct = flipper.getCurrentView().findViewById(R.id.tvAns2);
            wrong.performClick();
            assertEquals(R.drawable.circle_shape_red, dot(quiz, 1));
            run(2400); // the wrong answer is struck through, then the right one shows
            assertTrue((wrong.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            assertEquals(R.drawable.tv_rounded_corner_green, shadowOf(correct.getBackground()).getCreatedFromResId());
            assertEquals(Color.WHITE, correct.getCurrentTextColor());
            // A wrong answer adds nothing, so the total stays at the point from question 1.
            assertEquals("1 Points", text(quiz, R.id.tvPoint));
            run(2200);

            // Answering 2 on question 3 is right, giving 3 → right, 1 → wrong, 2 → right: two
            // points of three.
            flipper.getCurrentView().findViewById(R.id.tvAns2).performClick();
            run(4100);
            assertTrue(home.getcurrentFragment() instanceof QuizPointFragment);
            // The points screen fills in its text asynchronously; a line break shows that the
            // average line has been added below the points.
            LaunchedApp.waitFor("the average", () -> text(home.getcurrentFragment().getView(), R.id.tvPoint).contains("\n"));
            // 10000 ms runs the points screen's whole playback, after which it hands over to the
            // result screen.
            run(10000);
            assertTrue(home.getcurrentFragment() instanceof ResultFragment);
            View result = home.getcurrentFragment().getView();
            LaunchedApp.waitFor("the server's points", () -> "2 Points!".equals(text(result, R.id.tvPoint)));
        } finally {
            // The controller is built outside the rule, so it is torn down here even when an
            // assertion fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void loggedOutAQuizPushOpensTheLoginOverTheQuiz() throws Exception {
        // No user is logged in, so the quiz fragment is still added but hidden under
        // ChatLoginFragment.
        ActivityController<HomeActivity> controller = openQuizPush("3002");
        try {
            HomeActivity home = controller.get();
            LaunchedApp.idle();
            assertTrue(home.getcurrentFragment() instanceof ChatLoginFragment);
            assertTrue(home.getSupportFragmentManager().findFragmentByTag("QuizFragment").isHidden());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aFinishedOldQuizOpensItsResultWhichSharesSummarisesAndResets() throws Exception {
        String me = logIn("Ola Rest");
        String[] answers = {"1", "3", "2", "1"}; // right, wrong, right, wrong
        for (int i = 0; i < answers.length; i++) {
            // Question ids run 30011 to 30014. Against the right answers 1, 2, 2, 3, this gives
            // two right answers and a score of 2.
            WSUtils.getClient().SetQuizAnswer(me, "3001" + (i + 1), answers[i]).execute();
        }
        HomeActivity home = openFromDrawer(R.id.llAllQuiz);
        RecyclerView old = home.getcurrentFragment().getView().findViewById(R.id.rv_quiz);
        // The old-quiz list holds 3002 and 3001, newest first, so 3001 is at position 1.
        LaunchedApp.waitFor("the old quizzes", () -> old.getChildCount() == 2);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the list's one-second tap guard
        old.findViewHolderForAdapterPosition(1).itemView.performClick(); // 3001, the older one

        LaunchedApp.waitFor("the result", () -> home.getcurrentFragment() instanceof ResultFragment);
        View result = home.getcurrentFragment().getView();
        LaunchedApp.waitFor("the server's points", () -> "2 Points!".equals(text(result, R.id.tvPoint)));
        result.findViewById(R.id.tvShare).performClick();
        // Share starts a chooser; the text sits in the intent wrapped as its EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Hey I just scored 2 points"));

        result.findViewById(R.id.tvResultinDetail).performClick();
        LaunchedApp.idle();
        QuizSummeryFragment summary = (QuizSummeryFragment) home.getcurrentFragment();
        // The summary holds one entry per question, four for quiz 3001, and its total matches the
        // server's two points.
        LaunchedApp.waitFor("the summary", () -> summary.list.size() == 4);
        assertEquals("2 Points", text(summary.getView(), R.id.tvPoint));

        // Reset asks for confirmation first. The positive button restarts the quiz at its first
        // question with no points.
        summary.getView().findViewById(R.id.ivReset).performClick();
        LaunchedApp.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewFlipper flipper = questions(home, 4);
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals("0 Points", text(home.getcurrentFragment().getView(), R.id.tvPoint));
    }

    @Test
    public void theLeaderboardPagesAndPinsTheUsersRank() throws Exception {
        // Twenty-one users each answer question 1 of 3002 right for one point. The logged-in user
        // then answers it wrong, which ranks them after all of them and beyond the first page of
        // 20.
        for (int i = 0; i < 21; i++) {
            WSUtils.getClient().SetQuizAnswer(newUser("Player " + i, ""), "30021", "3").execute();
        }
        WSUtils.getClient().SetQuizAnswer(logIn("Last Place"), "30021", "1").execute();
        HomeActivity home = openFromDrawer(R.id.llTopPlayer);
        QuizTopPlayer top = (QuizTopPlayer) home.getcurrentFragment();
        LaunchedApp.waitFor("the first page", () -> top.nextPage == 2);
        assertEquals(20, top.quizTopPlayerModelArrayList.size());
        assertEquals(View.VISIBLE, top.rlMain.getVisibility());
        // Page 1 is fetched straight from the server, and the row flagged self "1" gives the
        // user's own rank, which the pinned tvRank must show with a trailing period.
        JSONArray page = WSUtils.getResponseJSONArray(WSUtils.getClient()
                .getQuizTopPlayer(WSUtils.getJsonHeaders(), WSRequest.getTopPlayerMap(1)).execute());
        String rank = null;
        for (int i = 0; i < page.length(); i++) {
            if ("1".equals(page.getJSONObject(i).getString("self"))) {
                rank = page.getJSONObject(i).getString("rank");
            }
        }
        assertEquals(rank + ".", top.tvRank.getText().toString());

        // Scrolling to row 19, the last of the first page, makes the list request the next page,
        // which moves nextPage from 2 to 3.
        top.rvQuizList.scrollToPosition(19);
        LaunchedApp.waitFor("the second page", () -> top.nextPage == 3);
        assertTrue(top.quizTopPlayerModelArrayList.size() > 20);
    }

    @Test
    public void aPartlyAnsweredQuizGoesOnAtItsFirstOpenQuestion() throws Exception {
        // Question 1 of 3002 is already answered right, so the quiz opens on index 1 with one
        // point.
        WSUtils.getClient().SetQuizAnswer(logIn("Mo Later"), "30021", "3").execute();
        HomeActivity home = openFromDrawer(R.id.llQuiz); // the newest quiz, 3002
        ViewFlipper flipper = questions(home, 3);
        View quiz = home.getcurrentFragment().getView();
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals("2/3", text(quiz, R.id.tvCounter));
        assertEquals("Question 2", text(quiz, R.id.tvFragment));
        assertEquals("1 Points", text(quiz, R.id.tvPoint));

        // Answer 1 is wrong for question 2. The first dot stays green from the earlier answer and
        // the second turns red.
        flipper.getCurrentView().findViewById(R.id.tvAns1).performClick();

        assertEquals(R.drawable.circle_shape_green, dot(quiz, 0));
        assertEquals(R.drawable.circle_shape_red, dot(quiz, 1));
    }

    @Test
    public void theLeaderboardSaysPointsForATotalOfTwoAndPointForAnAverageOfOne() throws Exception {
        String me = logIn("Two Quizzes");
        // One right answer in each of two quizzes gives a total of 2 and an average of 1 per quiz.
        // The label uses "Points" for the total and "Point" for the average of one.
        WSUtils.getClient().SetQuizAnswer(me, "30011", "1").execute(); // right, quiz 3001
        WSUtils.getClient().SetQuizAnswer(me, "30021", "3").execute(); // right, quiz 3002
        HomeActivity home = openFromDrawer(R.id.llTopPlayer);
        QuizTopPlayer top = (QuizTopPlayer) home.getcurrentFragment();
        LaunchedApp.waitFor("the first page", () -> top.nextPage == 2);
        assertEquals("Total 2 Points - Ø 1 Point", top.tvRightQuestion.getText().toString());
    }

    @Test
    public void leavingThePointsScreenMidwayStopsItsPlayback() throws Exception {
        HomeActivity home = device.launch();
        SummeryQuizModel right = new SummeryQuizModel();
        right.setPoint("1");
        Bundle args = new Bundle();
        // Two summaries worth one point each give the points screen something to play back without
        // loading a quiz.
        args.putParcelableArrayList("QUIZ_SUMMERY_LIST", new ArrayList<>(Arrays.asList(right, right)));
        QuizPointFragment points = new QuizPointFragment("3002");
        points.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(R.id.activity_home_fl_container, points).commitNow();
        // 500 ms starts the playback, and the fragment is then removed while its delayed steps are
        // still queued.
        run(500);
        home.getSupportFragmentManager().beginTransaction().remove(points).commitNow();
        // Any callback left queued runs during this call, so the test also fails if one of them
        // throws once the fragment is gone.
        run(10000); // past the rest of the playback
        assertFalse(points.isAdded());
    }
}
