/*
 * Exercises the app's web and socket layer against StubServer. Each test builds requests with
 * WSRequest, sends them through the WSUtils client, reads the body as a JSON object or array and
 * parses it with Gson into the app's models, then checks values the server derived from earlier
 * calls in the same test, such as reaction counts, reply updates, quiz scores and chat history.
 * login() registers a uniquely named guest and stores its id, name and logged-in flag in
 * Preference, so it must run before calls that act for a user; the reply test switches the stored
 * id back to act as the author again. The socket test joins rooms and checks that a message
 * reaches only its own room.
 */
package com.torriren;

import static com.torriren.LaunchedApp.part;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.torriren.chatsocket.Message;
import com.torriren.model.FeedbackCountModel;
import com.torriren.model.GetUserModel;
import com.torriren.model.LiveMatcheModel;
import com.torriren.model.NewsModel;
import com.torriren.model.NextMatchModel;
import com.torriren.model.NotificationModel;
import com.torriren.model.RespGetChatModel;
import com.torriren.model.RespLiveMatchesModel;
import com.torriren.model.RespNewsModel;
import com.torriren.model.RespNotificationModel;
import com.torriren.model.RespServiceSquadModel;
import com.torriren.model.RespServiceTableModel;
import com.torriren.model.RespTeamTournamentModel;
import com.torriren.model.ServiceSquadModel;
import com.torriren.model.SetUserModel;
import com.torriren.model.SetUserResultModel;
import com.torriren.model.UserDetailModel;
import com.torriren.quiz.QuizRespModel;
import com.torriren.quiz.QuizTopPlayerModel;
import com.torriren.quiz.QuizTopPlayerRespModel;
import com.torriren.util.Constants;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.webservice.WSCallback;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The app's own calls (WSUtils client, WSRequest maps, WSCallback fields) against the backend
 * stand-in: each answer parses into the app's models and carries what the server computed from what
 * the calls before stored. The server lives for the whole run, so each test makes its own users.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    /**
     * A single client serves all calls of one test instance; JUnit creates a new instance for each
     * test.
     */
    private final WSCallback api = WSUtils.getClient();

    @Before
    public void startServer() {
        // Runs before every test; start() also returns the server URL, which the socket test uses.
        StubServer.start();
        Preference.preference = null; // the preferences of this test's application
    }

    /**
     * Expects a JSON object body and re-serialises it to a string for Gson.
     */
    private static String body(Call<ResponseBody> call) throws IOException {
        return WSUtils.getResponseJSON(call.execute()).toString();
    }

    /**
     * Same as body(), but for answers that are a JSON array.
     */
    private static String list(Call<ResponseBody> call) throws IOException {
        return WSUtils.getResponseJSONArray(call.execute()).toString();
    }

    /**
     * A default Gson instance, so field names must match the JSON keys unless the models say
     * otherwise.
     */
    private static <T> T parse(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /** Registers a guest as ChatLoginFragment does and keeps him logged in. */
    private SetUserResultModel login(String name) throws IOException {
        // The nanoTime suffix keeps names unique across tests on the shared server, so a lookup by
        // name finds only this user.
        String unique = name + System.nanoTime();
        SetUserModel set = parse(body(api.setUser("k", unique, "", "", "", "", "os-" + unique, Constants.LOGIN_UESR_GUEST,
                Utils.getDeviceId(BIBApplication.getInstance()))), SetUserModel.class);
        // Status "1" marks success, as the lookup of an unknown name below returns "0".
        assertEquals("1", set.getStatus());
        // Stored so that later requests in the test act as this user.
        Preference.getInstance().setLoginUserId(set.getResultModel().getUser_id());
        Preference.getInstance().setUserName(unique);
        Preference.getInstance().setLoggedIn(true);
        return set.getResultModel();
    }

    @Test
    public void userIsSetThenFoundByNameAndDevice() throws Exception {
        SetUserResultModel user = login("Ada");
        String device = Utils.getDeviceId(BIBApplication.getInstance());
        GetUserModel found = parse(body(api.getUser(WSUtils.getJsonHeaders(),
                WSRequest.getUser("os", "", Constants.LOGIN_UESR_GUEST, "", device, user.getName(), ""))), GetUserModel.class);
        assertEquals("1", found.getStatus());
        assertEquals(user.getUser_id(), found.getResultModel().getUser_id());
        // This request map takes no arguments, so it is built from the stored login and device.
        UserDetailModel onDevice = parse(body(api.getUserDetailOnTeamAndDeviceId(WSUtils.getJsonHeaders(),
                WSRequest.getUserDetailOnTeamAndDeviceIdRequestMap())), UserDetailModel.class);
        assertEquals(user.getUser_id(), onDevice.getUserDetailRespModel().getUserId());
        // A name that was never registered yields status "0" rather than an error.
        GetUserModel unknown = parse(body(api.getUser(WSUtils.getJsonHeaders(),
                WSRequest.getUser("os", "", Constants.LOGIN_UESR_GUEST, "", device, "Nobody" + System.nanoTime(), ""))), GetUserModel.class);
        assertEquals("0", unknown.getStatus());
    }

    @Test
    public void newsPageCarriesTheReactionsGiven() throws Exception {
        // Gives reaction 3 to news 5003; the answer already counts it, with one reaction in total
        // and one of type 3.
        FeedbackCountModel counts = parse(body(api.articlaesFeedback(WSUtils.getJsonHeaders(),
                WSRequest.feedbackServiceRequestMap(5003, 3))), FeedbackCountModel.class);
        assertEquals(1, counts.getTotalFeedbackCount());
        assertEquals("1", counts.getFeedbackCount().getFeedbackType3());
        // Page 1 holds ten items starting at 5001, so 5003 sits third, at index 2.
        RespNewsModel news = parse(body(api.getNews(WSUtils.getJsonHeaders(), WSRequest.getNewsRequestMap(1))), RespNewsModel.class);
        assertEquals("success", news.getStatus());
        assertEquals(10, news.getResult().size());
        assertEquals("5001", news.getResult().get(0).getUid());
        NewsModel reacted = news.getResult().get(2); // 5002 is the news test's, whose reaction goes in through the app
        assertEquals("5003", reacted.getUid());
        assertEquals(1, reacted.getTotalFeedbackCount());
        // The single reaction given is of type 3, so it leads the top-three list.
        assertEquals("3", reacted.getTopThreeFeedback());
        // The page also mixes in a feed item with feed uid 99990.
        assertTrue(news.getResult().stream().anyMatch(n -> "99990".equals(n.getFeedUid())));
    }

    @Test
    public void replyToMyCommentIsAnUpdateUntilFetched() throws Exception {
        SetUserResultModel author = login("Bea");
        // The author posts a top-level comment (parent "0") and keeps its uid as the parent of the
        // reply.
        String comment = new JSONObject(body(api.insertComment("k", "t", "5005", "0", "Stark!", author.getUser_id(), "2673")))
                .getJSONObject("result").getString("uid");
        SetUserResultModel replier = login("Cem");
        // Another user answers with the author's comment uid as parent.
        api.insertComment("k", "t", "5005", comment, "Finde ich auch", replier.getUser_id(), "2673").execute();

        // The second login overwrote the stored user id, so it is set back to make the update
        // queries run for the author.
        Preference.getInstance().setLoginUserId(author.getUser_id());
        // One unread update is waiting before the list is fetched.
        assertEquals("1", new JSONObject(body(api.latestUpdateIndicator(WSUtils.getJsonHeaders(),
                WSRequest.latestUpdateIndicatorRequestMap()))).getString("total_count"));
        RespNotificationModel updates = parse(list(api.getNotification(WSUtils.getJsonHeaders(),
                WSRequest.getNotificationRequestMap(1))), RespNotificationModel.class);
        NotificationModel reply = updates.get(0);
        assertEquals(replier.getName(), reply.getUserDetail().getName());
        assertEquals("5005", reply.getPostUid());
        // The fetched item still reports itself unread, yet the count below drops to 0, so
        // fetching the list clears the indicator.
        assertEquals("0", reply.getIsRead());
        assertEquals("0", new JSONObject(body(api.latestUpdateIndicator(WSUtils.getJsonHeaders(),
                WSRequest.latestUpdateIndicatorRequestMap()))).getString("total_count"));
        RespNewsModel news = parse(body(api.getSingleNewsDetail(WSUtils.getJsonHeaders(),
                WSRequest.getSingleNewsDetailRequestMap("5005"))), RespNewsModel.class);
        // At least 2 comments, since other tests on the shared server may have added more to this
        // news item.
        assertTrue(Integer.parseInt(news.getResult().get(0).getComment()) >= 2);
    }

    @Test
    public void matchesHaveALiveMatchThatIsTheNextOne() throws Exception {
        RespLiveMatchesModel all = parse(list(api.getServiceMatchesAll(WSUtils.getJsonHeaders(),
                WSRequest.getMatchesAllRequestMap(0))), RespLiveMatchesModel.class);
        RespLiveMatchesModel live = parse(list(api.getLiveMatchesScores(WSUtils.getJsonHeaders(),
                WSRequest.getLiveMatchesScoreRequestMap())), RespLiveMatchesModel.class);
        // Picks the live match whose away-team unique id is "2673_"; null fails the next assert.
        LiveMatcheModel ours = live.stream().filter(m -> "2673_".equals(m.getUniqueTeamAway())).findFirst().orElse(null);
        assertNotNull(ours);
        // The full list also holds matches that are not live, so it is larger than the live list.
        assertTrue(all.size() > live.size());
        // Matches not yet started show "-" as their score.
        assertTrue(all.stream().anyMatch(m -> "Not started".equals(m.getMatchstatus()) && "-".equals(m.getScorehome())));
        // The next-match answer is an array whose first element is parsed on its own into
        // NextMatchModel.
        NextMatchModel next = parse(new org.json.JSONArray(list(api.getServiceNextMatch(WSUtils.getJsonHeaders(),
                WSRequest.getServiceNextMatchRequestMap()))).getJSONObject(0).toString(), NextMatchModel.class);
        // The next match is the live one: same id, status and date.
        assertEquals(ours.getMatchid(), next.getBetradarUid());
        assertEquals(ours.getMatchstatus(), next.getMatchlivestatus());
        assertEquals(ours.getMatchdate(), next.getDate());
    }

    @Test
    public void squadAndTableAreCountedFromTheEndedMatches() throws Exception {
        RespTeamTournamentModel tournaments = parse(list(api.getSearviceTeamTournamentList(WSUtils.getJsonHeaders(),
                WSRequest.getSearviceTeamTournamentRequestMap())), RespTeamTournamentModel.class);
        // The first tournament is the one whose model is passed on to build the squad request.
        assertEquals("8343", tournaments.get(0).getBetradarUid());
        RespServiceSquadModel squad = parse(list(api.getServiceSquadNew(WSUtils.getJsonHeaders(),
                WSRequest.getServiceSquadRequestMap(tournaments.get(0)))), RespServiceSquadModel.class);
        // get() throws if the player is missing, which fails the test.
        ServiceSquadModel striker = squad.stream().filter(p -> "Aron Brenner".equals(p.getName())).findFirst().get();
        // One goal in two matches, counted from the ended matches.
        assertEquals(1, striker.getScored());
        assertEquals("2", striker.getPlayed());
        // The first table row is team 2673, with 33 points from 16 matches.
        RespServiceTableModel table = parse(list(api.getServiceTable(WSUtils.getJsonHeaders(),
                WSRequest.getServiceTableRequestMap("8343"))), RespServiceTableModel.class);
        assertEquals("2673", table.get(0).getBetradarUid());
        assertEquals("33", table.get(0).getPointsTotal());
        assertEquals("16", table.get(0).getMatchesTotal());
    }

    @Test
    public void quizAnswersMakeTheScoreAndTheRank() throws Exception {
        SetUserResultModel player = login("Dag");
        // Question 30011 gets answer 1 and question 30012 gets answer 3; the third question of
        // quiz 3001 stays unanswered.
        api.SetQuizAnswer(player.getUser_id(), "30011", "1").execute();
        api.SetQuizAnswer(player.getUser_id(), "30012", "3").execute();
        QuizRespModel quiz = parse(body(api.getQuizQuestion(WSUtils.getJsonHeaders(), WSRequest.getQuizQuestion("3001"))), QuizRespModel.class);
        // self_avg is "1", matching the one right answer, while the second answer is kept with its
        // given value 3 and marked wrong.
        assertEquals("1", quiz.getSelf_avg());
        assertEquals("1", quiz.getResultArray().get(0).getIs_correct());
        assertEquals("0", quiz.getResultArray().get(1).getIs_correct());
        assertEquals("3", quiz.getResultArray().get(1).getGiven_answer());
        assertEquals("0", quiz.getResultArray().get(2).getIs_attempted());
        QuizTopPlayerRespModel top = parse(list(api.getQuizTopPlayer(WSUtils.getJsonHeaders(), WSRequest.getTopPlayerMap(1))), QuizTopPlayerRespModel.class);
        // The self marker picks this user's row out of the ranking; get() throws if it is absent.
        QuizTopPlayerModel me = top.stream().filter(p -> "1".equals(p.getSelf())).findFirst().get();
        assertEquals("1", me.getTotal_question_right());
        assertEquals(player.getName(), me.getName());
        // A reset answers with code "1", after which the first question counts as not attempted
        // again.
        assertEquals("1", new JSONObject(body(api.getQuizReset(WSUtils.getJsonHeaders(), WSRequest.getQuizQuestion("3001")))).getString("code"));
        quiz = parse(body(api.getQuizQuestion(WSUtils.getJsonHeaders(), WSRequest.getQuizQuestion("3001"))), QuizRespModel.class);
        assertEquals("0", quiz.getResultArray().get(0).getIs_attempted());
    }

    @Test
    public void chatMessageIsInTheHistoryUntilDeleted() throws Exception {
        SetUserResultModel user = login("Eli");
        // A unique indicator lets the test find its own message among those of other tests.
        String indicator = "msg" + System.nanoTime();
        api.insertChat(part("k"), part("2673"), part("1700000000"), part("Auf geht's!"), part("1"), part("os"), part("Fanblock"),
                part(user.getUser_id()), part(""), part(indicator)).execute();
        RespGetChatModel history = parse(new JSONObject(body(api.getChat(WSUtils.getJsonHeaders(), WSRequest.getChatRequestMap(1))))
                .getJSONArray("result").toString(), RespGetChatModel.class);
        // The newest message is the last entry of the history page.
        Message last = history.get(history.size() - 1).getMessage();
        assertEquals(indicator, last.getMessage_indicator());
        assertEquals("Auf geht's!", last.getMessage());
        assertEquals(user.getName(), last.getUsername());
        // The delete request is built from the message model itself.
        assertEquals("success", new JSONObject(body(api.deleteUserChatMessage(WSUtils.getJsonHeaders(),
                WSRequest.deleteUserChatMessage(last, "0")))).getString("status"));
        history = parse(new JSONObject(body(api.getChat(WSUtils.getJsonHeaders(), WSRequest.getChatRequestMap(1))))
                .getJSONArray("result").toString(), RespGetChatModel.class);
        // After deletion no entry of the history carries the indicator.
        assertTrue(history.stream().noneMatch(m -> indicator.equals(m.getMessage().getMessage_indicator())));
    }

    /**
     * The join listener is registered before connecting, so the acknowledgement cannot be missed;
     * each socket counts the latch down once its join comes back. Emits made before the connection
     * opens are buffered by the socket.io client and sent once it connects.
     */
    private static Socket joined(String url, String room, String user, CountDownLatch ready) throws Exception {
        Socket socket = IO.socket(url);
        socket.on(Constants.SOCKET_JOIN_ROOM, args -> ready.countDown());
        socket.connect();
        socket.emit(Constants.SOCKET_JOIN_ROOM, room);
        socket.emit(Constants.SOCKET_EVENT_ADD_USER, user);
        return socket;
    }

    @Test
    public void chatSocketRelaysNewMessageToTheRoomOnly() throws Exception {
        String url = StubServer.start();
        // One count per socket, so the latch opens only when all three have joined.
        CountDownLatch ready = new CountDownLatch(3);
        BlockingQueue<JSONObject> inRoom = new LinkedBlockingQueue<>(), elsewhere = new LinkedBlockingQueue<>();
        Socket sender = joined(url, "Fanblock", "Ada", ready);
        Socket reader = joined(url, "Fanblock", "Bo", ready);
        Socket other = joined(url, "Gaestekurve", "Cy", ready);
        // Listeners are registered before anything is sent, so the relay cannot arrive unobserved.
        reader.on(Constants.SOCKET_NEW_MESSAGE, args -> inRoom.add((JSONObject) args[0]));
        other.on(Constants.SOCKET_NEW_MESSAGE, args -> elsewhere.add((JSONObject) args[0]));
        try {
            // All three must have joined first, or the relay could miss the reader or reach the
            // other room before it was left out.
            assertTrue(ready.await(10, TimeUnit.SECONDS));
            sender.emit(Constants.SOCKET_NEW_MESSAGE, new JSONObject().put("username", "Ada").put("message", "Hallo")
                    .put("message_indicator", "m-1").put("message_type", "1"));
            JSONObject data = inRoom.poll(10, TimeUnit.SECONDS);
            assertNotNull(data);
            assertEquals("Ada", data.getString("username"));
            // The relayed data keeps the username at the top level and nests the message fields
            // under "message".
            assertEquals("Hallo", data.getJSONObject("message").getString("message"));
            assertEquals("m-1", data.getJSONObject("message").getString("message_indicator"));
            // The socket in the other room must get nothing within half a second; the bounded wait
            // keeps the test from hanging.
            assertNull(elsewhere.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            // All three sockets are closed whether the checks passed or failed.
            sender.close();
            reader.close();
            other.close();
        }
    }
}
