/*
 * Drives the news screens of a launched HomeActivity through the LaunchedApp rule, and checks them
 * against what the app's own web client gets back from the server. The start helper fills the
 * shared fields home, news and rvNews, so the preferences a launch must see are written before it
 * is called. The helpers tap, back and snackbar then read the screen through those fields.
 * Expected values come from direct client calls (served, comment, the counts request), so the
 * assertions follow whatever the server holds instead of fixed numbers.
 */
package com.torriren;

import static com.torriren.LaunchedApp.json;
import static com.torriren.LaunchedApp.newUser;
import static com.torriren.LaunchedApp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.text.Html;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torriren.activity.HomeActivity;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.dialog.RatingDialog;
import com.torriren.fragment.CommentReplayFragment;
import com.torriren.fragment.NewsDetailFragment;
import com.torriren.fragment.NewsFragment;
import com.torriren.fragment.NotificationFragment;
import com.torriren.fragment.SettingFragment;
import com.torriren.fragment.WebViewLoadFragment;
import com.torriren.model.FeedbackCount;
import com.torriren.model.FeedbackCountModel;
import com.torriren.model.NewsModel;
import com.torriren.quiz.QuizFragment;
import com.torriren.util.Constants;
import com.torriren.util.Preference;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * The news jobs — feed, opening a row, reactions, share, latest updates — from the app's start,
 * against the backend stand-in. The server lives for the whole run, so counts are read from it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    @Rule
    public final LaunchedApp device = new LaunchedApp();
    /**
     * Null until start() runs; the helpers below rely on all three.
     */
    private HomeActivity home;
    private NewsFragment news;
    private RecyclerView rvNews;

    @Before
    public void setUp() {
        device.settled();
        Preference.getInstance().setEnglishNews(true); // as the first run leaves them
        Preference.getInstance().setGermanNews(true);
    }

    /**
     * Launches the app, takes its current fragment as the news tab and blocks until the first page
     * has filled newsList.
     */
    private void start() {
        home = device.launch();
        news = (NewsFragment) home.getcurrentFragment();
        rvNews = news.getView().findViewById(R.id.rvNews);
        LaunchedApp.waitFor("the news", () -> !news.newsList.isEmpty());
    }

    /**
     * Requests the given page through the same client and request map the feed uses and returns
     * the length of its result array; page 3 returns zero, which the paging test relies on.
     */
    private static int served(int page) throws Exception {
        return json(WSUtils.getClient().getNews(WSUtils.getJsonHeaders(), WSRequest.getNewsRequestMap(page))).getJSONArray("result").length();
    }

    /**
     * Returns the position of the first row with this feed uid; getAsInt throws when no row has
     * it, which fails the test.
     */
    private int indexOfFeed(String feedUid) {
        return IntStream.range(0, news.newsList.size()).filter(i -> feedUid.equals(news.newsList.get(i).getFeedUid())).findFirst().getAsInt();
    }

    /**
     * The emptiness check is needed because allMatch on an empty list is true, so an empty list
     * would otherwise pass any filter.
     */
    private boolean all(String feedUid) {
        return !news.newsList.isEmpty() && news.newsList.stream().allMatch(n -> feedUid.equals(n.getFeedUid()));
    }

    private Fragment tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // the lists drop taps less than a second apart
        view.performClick();
        // Idling lets the click's fragment transaction finish, so the returned fragment is the one
        // the tap opened.
        LaunchedApp.idle();
        return home.getcurrentFragment();
    }

    private void back() {
        home.onBackPressed();
        LaunchedApp.idle();
    }

    /**
     * Returns null while no snackbar is on screen, so equals(snackbar()) in a wait stays false
     * instead of throwing.
     */
    private String snackbar() {
        TextView text = home.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** A finger drawn down the view. */
    private static void pull(View view) {
        // Every event shares the down time t; moves go from y 40 to y 400 in steps of 40, ten
        // events, then UP at y 400 after 500 ms, a drag of 390 px from y 10.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void theFeedShowsTheServersRowsPagesOnScrollUntilAnEmptyPageAndRefreshesOnPull() throws Exception {
        start();
        // Both counts are read after the launch, from the same server the feed used.
        int first = served(1), second = served(2);
        assertEquals(first, news.newsList.size());
        // Collects the adapter's view type for each row of the first page.
        List<Integer> kinds = IntStream.range(0, first).map(rvNews.getAdapter()::getItemViewType).boxed().collect(Collectors.toList());
        assertTrue(kinds.toString(), kinds.containsAll(List.of(1, 3, 4))); // regular, Twitter, Instagram rows
        int tweet = indexOfFeed("1");
        // The Twitter row shows its title exactly as stored, without the HTML conversion a regular
        // row applies.
        assertEquals(news.newsList.get(tweet).getTitle(), ((TextView) row(rvNews, tweet).findViewById(R.id.tvTitleNews)).getText().toString());

        // Reaching the last row of page 1 makes the feed ask for page 2, which is appended behind
        // it.
        rvNews.scrollToPosition(first - 1);
        LaunchedApp.waitFor("page 2", () -> news.newsList.size() == first + second);
        rvNews.scrollToPosition(first + second - 1);
        // Page 3 has no rows, and the feed reports that with the common error snackbar.
        LaunchedApp.waitFor("the empty page 3", () -> home.getString(R.string.alert_common_error).equals(snackbar()));
        row(rvNews, first + second - 3);
        rvNews.scrollBy(0, 400); // to the end once more
        assertFalse(news.newsList.contains(news.loadMoreModel)); // no further page is asked for

        row(rvNews, 0);
        pull(news.swLayout);
        // A refresh replaces the list rather than appending to it, so the size falls back to
        // exactly the first page.
        LaunchedApp.waitFor("the first page again", () -> LaunchedApp.render(home) != null && news.newsList.size() == first);
    }

    @Test
    public void theStoredFilterAndEachOtherFilterShowTheirRows() throws Exception {
        // Stored before start so the launch reads it; applyFilter below changes the filter without
        // a relaunch.
        Preference.getInstance().setFilterNews(Constants.FILTER_REGULAR);
        start();
        assertTrue(news.newsList.stream().noneMatch(n -> "1".equals(n.getFeedUid()) || "2".equals(n.getFeedUid())));
        assertEquals(served(1), news.newsList.size() + 4); // the first page holds two Twitter and two Instagram posts

        Preference.getInstance().setFilterNews(Constants.FILTER_TWITTER); // as the filter dialog does
        news.applyFilter(Constants.FILTER_TWITTER);
        assertTrue(all("1"));
        Preference.getInstance().setFilterNews(Constants.FILTER_INSTAGRAM);
        news.applyFilter(Constants.FILTER_INSTAGRAM);
        assertTrue(all("2"));
        Preference.getInstance().setFilterNews(Constants.FILTER_ALL);
        news.applyFilter(Constants.FILTER_ALL);
        assertTrue(news.newsList.size() >= served(1));
        assertEquals(news.newsList.size(), news.newsList.stream().map(NewsModel::getUid).distinct().count()); // each once
    }

    /**
     * Opens Settings from the drawer, clicks one language switch and goes back to the news. A
     * click flips the switch, so with both switches on after setUp the first call for a language
     * turns it off.
     */
    private void switchInSettings(boolean english) {
        home.openDrawer();
        LaunchedApp.idle();
        home.drawerFragment.llSettings.performClick();
        LaunchedApp.idle();
        SettingFragment settings = (SettingFragment) home.getcurrentFragment();
        (english ? settings.swShowEnglishNews : settings.swShowGermanNews).performClick();
        back();
    }

    @Test
    public void theLanguageSwitchesHideTheirNews() throws Exception {
        start();
        assertTrue(news.newsList.stream().anyMatch(n -> "en".equals(n.getLanguage())));

        // English is now off, so every remaining row must be German.
        switchInSettings(true);
        LaunchedApp.waitFor("the German news", () -> !news.newsList.isEmpty());
        assertTrue(news.newsList.stream().allMatch(n -> "de".equals(n.getLanguage())));
        // The adapter shows exactly the rows in newsList and nothing more.
        assertEquals(news.newsList.size(), rvNews.getAdapter().getItemCount());

        // With both languages off, newsList still holds rows, yet the adapter must report none.
        switchInSettings(false);
        LaunchedApp.waitFor("the news", () -> !news.newsList.isEmpty());
        assertEquals(0, rvNews.getAdapter().getItemCount());
    }

    @Test
    public void eachRowKindOpensItsArticlePostQuizOrTheLogin() throws Exception {
        start();
        // Feed uid 10 is used as the regular article row.
        int regular = indexOfFeed("10");
        NewsModel article = news.newsList.get(regular);
        NewsDetailFragment detail = (NewsDetailFragment) tap(row(rvNews, regular).findViewById(R.id.llTop));
        // The detail screen receives the tapped model under BUNDLE_NEWS_MODEL.
        assertEquals(article.getUid(), ((NewsModel) detail.getArguments().getParcelable("BUNDLE_NEWS_MODEL")).getUid());
        back();
        assertEquals(View.VISIBLE, row(rvNews, regular).findViewById(R.id.ivReadStatus).getVisibility()); // marked read

        // Feed uids 1 and 2 open the post's URL in the in-app web view instead of the detail
        // screen.
        for (String social : new String[]{"1", "2"}) {
            WebViewLoadFragment web = (WebViewLoadFragment) tap(row(rvNews, indexOfFeed(social)).findViewById(R.id.tvTitleNews));
            assertEquals(news.newsList.get(indexOfFeed(social)).getUrl(), shadowOf(web.webView).getLastLoadedUrl());
            back();
        }

        // The quiz row (feed uid 99990) leads to the chat login while no user is logged in, and to
        // the quiz once one is.
        assertTrue(tap(row(rvNews, indexOfFeed("99990")).findViewById(R.id.llTop)) instanceof ChatLoginFragment);
        back();
        Preference.getInstance().setLoggedIn(true);
        assertTrue(tap(row(rvNews, indexOfFeed("99990")).findViewById(R.id.llTop)) instanceof QuizFragment);
    }

    @Test
    public void aReactionIsSentTheRowShowsTheNewTotalsAndTheCountsListEachCount() throws Exception {
        // Set before start; with this flag false, a sent reaction is followed by the RatingDialog
        // asserted below.
        Preference.getInstance().setAppRate(false);
        start();
        int position = indexOfFeed("1");
        NewsModel post = news.newsList.get(position);
        View reaction = row(rvNews, position).findViewById(R.id.llFeedbak);
        // A down and an up 50 ms apart at the same point make a short press on the reaction area,
        // which opens the popup of reactions.
        long t = SystemClock.uptimeMillis();
        reaction.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        reaction.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));

        ((ViewGroup) shadowOf(device.app).getLatestPopupWindow().getContentView()).getChildAt(1).performClick(); // love

        // The success snackbar marks the point where the server has stored the reaction.
        LaunchedApp.waitFor("the new totals", () -> home.getString(R.string.alert_feedback_successfull).equals(snackbar()));
        // The counts are fetched after the reaction, so they already include it.
        FeedbackCountModel counts = new Gson().fromJson(json(WSUtils.getClient().getArticleFeedbakCount(WSUtils.getJsonHeaders(),
                WSRequest.getArticleFeedbakCountRequestMap(post.getUid()))).toString(), FeedbackCountModel.class);
        View view = row(rvNews, position);
        assertEquals(String.valueOf(counts.getTotalFeedbackCount()), ((TextView) view.findViewById(R.id.tvFeadbackCount)).getText().toString());
        assertEquals(home.getString(R.string.lbl_love), ((TextView) view.findViewById(R.id.tvFeedback)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);

        // The first reaction icon opens the per-type count list under the row.
        view.findViewById(R.id.ivFeedback1).performClick();
        FeedbackCount each = counts.getFeedbackCount();
        // The expected list is the six type counts in order 1 to 6, with every "0" dropped, since
        // only non-zero counts get a row.
        List<String> shown = Stream.of(each.getFeedbackType1(), each.getFeedbackType2(), each.getFeedbackType3(), each.getFeedbackType4(),
                each.getFeedbackType5(), each.getFeedbackType6()).filter(c -> !"0".equals(c)).collect(Collectors.toList());
        RecyclerView rvFeedback = view.findViewById(R.id.rvFeedback);
        // The count list gets its adapter only once its request returns.
        LaunchedApp.waitFor("the counts", () -> rvFeedback.getAdapter() != null);
        assertEquals(shown, IntStream.range(0, rvFeedback.getAdapter().getItemCount())
                .mapToObj(i -> ((TextView) row(rvFeedback, i).findViewById(R.id.tvCount)).getText().toString()).collect(Collectors.toList()));
    }

    @Test
    public void theShareIconSendsTheArticlesUrl() throws Exception {
        start();
        NewsModel article = news.newsList.get(0);
        row(rvNews, 0).findViewById(R.id.llShare).performClick();

        // The share icon starts a chooser whose wrapped send intent carries the text asserted
        // below.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must contain the article's seourl joined to the site's German news path.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.sportsapp.example/sportsnews/de/news/" + article.getSeourl()));
    }

    /**
     * Posts a comment by user under postUid, replying to parentUid, and returns the new comment's
     * uid; the tests pass "0" for a comment that starts a thread.
     */
    private static String comment(String user, String postUid, String parentUid) throws Exception {
        return json(WSUtils.getClient().insertComment("k", "", postUid, parentUid, "text", user, "2673")).getJSONObject("result").getString("uid");
    }

    @Test
    public void theTintedBellListsTheUpdatesPagedAndATapOpensTheRepliesOrShowsTheError() throws Exception {
        String me = newUser("Ria Holm", ""), other = newUser("Sven Bakk", "");
        // The inner call posts the user's own comment, and the outer call adds another user's
        // reply to it.
        comment(other, "4999", comment(me, "4999", "0")); // under an article the server no longer has
        // With the ten replies below, the logged-in user has eleven updates: ten fill the first
        // page and the one under 4999 goes to page 2.
        String mine = comment(me, "5005", "0");
        for (int i = 0; i < 10; i++) {
            comment(other, "5005", mine);
        }
        // The login is set before start so the bell's check runs for this user.
        Preference.getInstance().setLoggedIn(true);
        Preference.getInstance().setLoginUserId(me);
        start();
        // The bell counts as tinted when its filter is the active colour applied with SRC_IN.
        PorterDuffColorFilter active = new PorterDuffColorFilter(ContextCompat.getColor(home, R.color.colorActiveGlobe), PorterDuff.Mode.SRC_IN);
        LaunchedApp.waitFor("the bell's tint", () -> active.equals(news.ivNotification.getColorFilter()));

        NotificationFragment updates = (NotificationFragment) tap(news.ivNotification);
        LaunchedApp.waitFor("the updates", () -> updates.notificationModelArrayList.size() == 10);
        RecyclerView list = updates.getView().findViewById(R.id.rvNotification);
        // Scrolling to the tenth update loads the next page, which adds the eleventh.
        list.smoothScrollToPosition(9);
        LaunchedApp.waitFor("page 2", () -> updates.notificationModelArrayList.size() == 11);

        // Row 10 is the reply under the article that no longer exists, so opening it ends in the
        // common error.
        tap(row(list, 10).findViewById(R.id.llMain));
        LaunchedApp.waitFor("the error", () -> home.getString(R.string.alert_common_error).equals(snackbar()));
        tap(row(list, 0).findViewById(R.id.llMain));
        LaunchedApp.waitFor("the replies", () -> home.getcurrentFragment() instanceof CommentReplayFragment);
        // The replies screen receives the user's own comment uid under REPLY_UID.
        assertEquals(mine, home.getcurrentFragment().getArguments().getString("REPLY_UID"));
    }

    @Test
    public void anArticleWithoutAFeedIdShowsAsARegularRow() throws Exception {
        start();
        int regular = indexOfFeed("10");
        // A null feed uid must fall back to the regular row type, 1, with the title converted from
        // HTML.
        news.newsList.get(regular).setFeedUid(null);
        news.newsAdapter.notifyItemChanged(regular);
        LaunchedApp.idle();
        assertEquals(1, rvNews.getAdapter().getItemViewType(regular));
        assertEquals(Html.fromHtml(news.newsList.get(regular).getTitle()).toString(),
                ((TextView) row(rvNews, regular).findViewById(R.id.tvTitleNews)).getText().toString());
    }

    @Test
    public void aTapReportedPastTheLastUpdateOpensNothing() throws Exception {
        String me = newUser("Ada Lind", ""), other = newUser("Per Moss", "");
        comment(other, "5005", comment(me, "5005", "0"));
        Preference.getInstance().setLoggedIn(true);
        Preference.getInstance().setLoginUserId(me);
        start();

        NotificationFragment updates = (NotificationFragment) tap(news.ivNotification);
        LaunchedApp.waitFor("the updates", () -> !updates.notificationModelArrayList.isEmpty());
        // The clock is moved on as tap does, so the click is not dropped as too close to the last
        // one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The position equals the list size, one past the last update; it must open nothing and
        // must not throw.
        updates.onItemClick(updates.notificationModelArrayList.size());
        LaunchedApp.idle();
        assertTrue(home.getcurrentFragment() instanceof NotificationFragment);
    }

    @Test
    public void aFailedNextPageDropsTheLoadingRowAndLetsPagingAndThePullWorkAgain() throws Exception {
        start();
        int first = served(1);
        // Port 0 lets the system pick a free port; every request gets a 500 status with no body,
        // since the length is -1.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // The previous server address is kept and restored in finally, so the rest of the run uses
        // it again.
        String server = System.getProperty("ws.server");
        System.setProperty("ws.server", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            rvNews.scrollToPosition(first - 1);
            LaunchedApp.waitFor("the error", () -> home.getString(R.string.alert_common_error).equals(snackbar()));
            // After the failed page, the loading row must be gone, the loading flag cleared and
            // pull-to-refresh enabled again.
            assertFalse(news.newsList.contains(news.loadMoreModel));
            assertFalse(news.isLoading);
            assertTrue(news.swLayout.isEnabled());
        } finally {
            System.setProperty("ws.server", server);
            failing.stop(0);
        }
    }
}
