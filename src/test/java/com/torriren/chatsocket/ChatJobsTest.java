/*
 * Runs the app's fan chat end to end under Robolectric. It works through the Chat tab of
 * HomeActivity, a direct client to the server, and a second socket.io client. openChat launches
 * the app once, taps the tab and waits for the block check and the first history page. store,
 * stored and waitForStored write and read the server's chat without the UI. other joins a plain
 * socket to the room the app's own socket joined, and hear polls what that socket received. Order
 * matters: other() blocks on the room that setUp's listener fills in, so the app must have
 * launched and joined before other() is called. Every second socket is kept in others so tearDown
 * can disconnect it.
 */
package com.torriren.chatsocket;

import static com.torriren.LaunchedApp.logIn;
import static com.torriren.LaunchedApp.newUser;
import static com.torriren.LaunchedApp.part;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torriren.BIBApplication;
import com.torriren.LaunchedApp;
import com.torriren.R;
import com.torriren.StubServer;
import com.torriren.activity.HomeActivity;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.customview.CustomTabView;
import com.torriren.util.DateUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The fan chat as a user reaches it (HomeActivity, the Chat tab) against the backend stand-in and
 * its socket.io chat; a second client is a plain socket in the room the app joined. The server lives
 * for the whole run, so each test makes its own users and texts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Tests get the application (device.app), the launched HomeActivity (device.launch()) and the
     * settled state through this rule.
     */
    @Rule
    public final LaunchedApp device = new LaunchedApp();
    /**
     * This is set by openChat on its first call or directly by a test. openChat reuses it, so a
     * later openChat after switching tabs stays in the same HomeActivity instead of launching
     * again.
     */
    private HomeActivity activity;
    /** The room the app's socket joined, as the server confirmed it. */
    private final CompletableFuture<String> room = new CompletableFuture<>();
    /**
     * Counts every "join room" confirmation on the app's socket, not just the first. A test can
     * snapshot it and wait for a higher value to know a screen change made the app join again.
     */
    private final AtomicInteger joins = new AtomicInteger();
    /**
     * This is a concurrent queue because socket.io callbacks add to it on their own threads while
     * the test thread streams over it. Each entry is the event name, a space, then the first
     * argument's toString, e.g. "typing {...}".
     */
    private final Queue<String> heard = new ConcurrentLinkedQueue<>();
    /**
     * These are the second clients opened by other(), kept only so tearDown can disconnect them.
     */
    private final List<Socket> others = new ArrayList<>();

    @BeforeClass
    public static void server() {
        StubServer.start(); // BIBApplication makes its chat socket before the rule runs
    }

    @Before
    public void setUp() {
        device.settled();
        ((BIBApplication) device.app).mSocket.on("join room", a -> {
            room.complete(((JSONObject) a[0]).optString("room"));
            joins.incrementAndGet();
        });
    }

    @After
    public void tearDown() {
        // Each second client is disconnected after its test, so its listeners and room membership
        // do not leak into later tests on the shared server.
        others.forEach(Socket::disconnect);
    }

    /** Stores a text of userId's as the app's insertChat does. */
    private static void store(String userId, String text) throws Exception {
        // Posts the text straight to the server, bypassing the chat screen, and fails at once
        // unless the status is "success". Only userId and text vary between calls, apart from the
        // fresh date and the new random 25-character string generated each time.
        assertEquals("success", WSUtils.getResponseJSON(WSUtils.getClient().insertChat(part("k"), part("2673"), part(DateUtils.currentDateTime()),
                part(text), part("1"), part(""), part(""), part(userId), part(""), part(Utils.randomString(25))).execute()).getString("status"));
    }

    /** The stored message with this text (newest page), or null. */
    private static JSONObject stored(String text) throws Exception {
        // Reads only page 1 of the chat, so a text older than the newest page counts as absent
        // just like a deleted one. Each result entry wraps its data in a "message" object, and the
        // first one whose text matches is returned.
        JSONArray list = WSUtils.getResponseJSON(WSUtils.getClient().getChat(WSUtils.getJsonHeaders(), WSRequest.getChatRequestMap(1)).execute())
                .getJSONArray("result");
        for (int i = 0; i < list.length(); i++) {
            JSONObject message = list.getJSONObject(i).getJSONObject("message");
            if (text.equals(message.getString("message"))) {
                return message;
            }
        }
        return null;
    }

    /** Waits until the server's copy of the text (null when there is none) passes the check. */
    private static void waitForStored(String text, Predicate<JSONObject> check) {
        // The check may receive null, so m -> m == null waits for a deletion and m -> m != null
        // waits for a store. Checked exceptions from the HTTP calls are rethrown unchecked because
        // the lambda cannot throw them.
        LaunchedApp.waitFor("the server's copy", () -> {
            try {
                return check.test(stored(text));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Starts the app, taps the Chat tab and waits for the block check and the first history page. */
    private SocketChatFragment openChat() {
        // Launching only when no activity exists lets a test reopen the chat after visiting
        // another tab without starting a second HomeActivity.
        if (activity == null) {
            activity = device.launch();
        }
        // The idle lets the fragment transaction started by the tap commit, otherwise
        // findFragmentByTag would still return null.
        activity.findViewById(R.id.llChat).performClick();
        LaunchedApp.idle();
        SocketChatFragment chat = (SocketChatFragment) activity.getSupportFragmentManager().findFragmentByTag("SocketChatFragment");
        assertNotNull(chat);
        // The history counts as loaded once the block status is filled and the progress bar is no
        // longer visible; checking both covers whichever of the two requests finishes last.
        LaunchedApp.waitFor("the history", () -> chat.blockUserModel.getStatus() != null && chat.progressBar.getVisibility() != View.VISIBLE);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the screen's one-second tap guards
        return chat;
    }

    /** A second chat client in the app's room; what it hears lands in {@link #heard}. */
    private Socket other(String name) throws Exception {
        // The server address comes from the ws.server system property, the same server the app's
        // socket talks to.
        Socket socket = IO.socket(System.getProperty("ws.server"));
        CountDownLatch joined = new CountDownLatch(1);
        // Listeners are registered before connect so a fast confirmation cannot arrive before
        // anything listens for it.
        socket.on("join room", a -> joined.countDown());
        for (String event : new String[]{"new message", "delete message", "typing"}) {
            // event is a fresh variable on each loop pass, so each listener records its own event
            // name in front of the payload.
            socket.on(event, a -> heard.add(event + " " + a[0]));
        }
        socket.connect();
        // This waits up to 15 seconds for the room the app joined and throws TimeoutException if
        // the app never joined. The socket then joins that room and announces a name, which is
        // what the app later shows for its typing row and messages.
        socket.emit("join room", room.get(15, TimeUnit.SECONDS));
        socket.emit("add user", name);
        // The test continues only after the server confirmed this socket's own join, so its later
        // emits are sure to reach the room.
        assertTrue(joined.await(15, TimeUnit.SECONDS));
        others.add(socket);
        return socket;
    }

    /**
     * Polls heard for the first entry that starts with the event name and contains the given text,
     * and returns it whole, with the event prefix. For example, hear("new message", text) gives
     * "new message {...}". The one-element array lets the lambda hand back its match. Entries are
     * never removed, so a second call can match the same entry again.
     */
    private String hear(String event, String containing) {
        String[] got = new String[1];
        LaunchedApp.waitFor("the second client to hear " + event, () -> {
            heard.stream().filter(h -> h.startsWith(event) && h.contains(containing)).findFirst().ifPresent(h -> got[0] = h);
            return got[0] != null;
        });
        return got[0];
    }

    /**
     * Builds a chat payload in the shape a sender emits, with text type "1" and "0" for isadmin
     * and sourcefrom. Each call gets the current date and a new random 25-character
     * message_indicator.
     */
    private static JSONObject message(String userId, String name, String text) throws Exception {
        return new JSONObject().put("username", name).put("user_id", userId).put("message", text).put("message_type", "1")
                .put("date", DateUtils.currentDateTime()).put("isadmin", "0").put("sourcefrom", "0").put("message_indicator", Utils.randomString(25));
    }

    /**
     * A linear search of the screen's message list by text, returning the first match or -1.
     */
    private static int indexOf(SocketChatFragment chat, String text) {
        for (int i = 0; i < chat.mMessages.size(); i++) {
            if (text.equals(chat.mMessages.get(i).getMessage())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The RecyclerView only binds rows near the viewport, so the list is scrolled to the message
     * and laid out before its holder is looked up. A missing text gives position -1, a null holder
     * and a failed assertion naming the text.
     */
    private static View row(SocketChatFragment chat, String text) {
        chat.rvMessage.scrollToPosition(indexOf(chat, text));
        LaunchedApp.idle();
        RecyclerView.ViewHolder holder = chat.rvMessage.findViewHolderForAdapterPosition(indexOf(chat, text));
        assertNotNull("row of " + text, holder);
        return holder.itemView;
    }

    /**
     * Setting the text is enough to fire the input's watchers: the tests below see the character
     * counter and the typing event follow from this call alone.
     */
    private static void type(SocketChatFragment chat, String text) {
        chat.mInputMessageView.setText(text);
    }

    /** Taps a message and gives the options popup it opens. */
    private PopupWindow popupOn(SocketChatFragment chat, String text) {
        // The last popup is remembered so a newly opened one can be told apart from an old one
        // still reported by the shadow.
        PopupWindow before = shadowOf(device.app).getLatestPopupWindow();
        View message = row(chat, text).findViewById(R.id.text_group_chat_message);
        message.performClick();
        if (shadowOf(device.app).getLatestPopupWindow() == before) {
            message.performClick(); // a tap while an earlier popup still shows only closes it
        }
        PopupWindow popup = shadowOf(device.app).getLatestPopupWindow();
        // This fails unless the tap produced a different popup that is currently showing.
        assertTrue(popup != before && popup.isShowing());
        return popup;
    }

    /**
     * Presses OK on the newest AlertDialog, then idles so whatever the click posts (list update,
     * socket emit) has run.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        LaunchedApp.idle();
    }

    /**
     * Reads the standard message view of the newest dialog; this assumes a dialog that has one, as
     * AlertDialogs with a message do.
     */
    private static String latestDialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aLoggedOutSenderIsSentToTheLogin() throws Exception {
        // The chat can be read without logging in: another user's stored text shows with no error
        // snackbar. Sending, however, opens ChatLoginFragment in the chat's child container and
        // keeps the typed text in Preference for after the login.
        String text = "who's in? " + UUID.randomUUID();
        store(newUser("Pia Sand", ""), text);
        SocketChatFragment chat = openChat();
        assertTrue(indexOf(chat, text) >= 0);
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_text)); // no error
        type(chat, "hello all");
        chat.ivSend.performClick();
        LaunchedApp.idle();
        assertTrue(chat.getChildFragmentManager().findFragmentById(R.id.layout_socket) instanceof ChatLoginFragment);
        assertEquals("hello all", Preference.getInstance().getChatMessage());
    }

    @Test
    public void theRoomShowsTheHistoryPageByPage() throws Exception {
        String author = newUser("Una Hart", "");
        String tag = UUID.randomUUID().toString();
        // The loop runs from 0 to 20 inclusive, so it stores 21 texts by one author. With 20 to a
        // page, as asserted below, text "0" is the only one left for the second page.
        for (int i = 0; i <= 20; i++) {
            store(author, i + " " + tag);
        }
        logIn(newUser("Rolf Penn", ""), "Rolf Penn");
        SocketChatFragment chat = openChat();
        // The newest text sits at the end of mMessages, so the list runs oldest to newest.
        assertEquals(chat.mMessages.size() - 1, indexOf(chat, "20 " + tag));
        assertEquals(-1, indexOf(chat, "0 " + tag)); // one page: the newest 20
        // The nickname is cut to the first name plus the first letter of the surname.
        assertEquals("Una H", ((TextView) row(chat, "1 " + tag).findViewById(R.id.text_group_chat_nickname)).getText().toString());

        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call onRefresh directly, as a completed pull would, without
        // faking touch gestures.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(chat.swLayout)).onRefresh();
        LaunchedApp.waitFor("the older page", () -> indexOf(chat, "0 " + tag) >= 0);
        // The older page is put in front of the existing messages, so text "0" lands just before
        // text "1" and the newest text stays last.
        assertEquals(indexOf(chat, "1 " + tag) - 1, indexOf(chat, "0 " + tag));
        assertEquals(chat.mMessages.size() - 1, indexOf(chat, "20 " + tag));
    }

    @Test
    public void aSentTextReachesTheRoomAndIsStored() throws Exception {
        String me = newUser("Rhea Moss", "");
        logIn(me, "Rhea Moss");
        SocketChatFragment chat = openChat();
        other("Ole Brandt");
        String text = "kick-off soon " + UUID.randomUUID();

        type(chat, text);
        // The counter shows the text's length over the 350 limit, e.g. a 50-character text reads
        // "50/350".
        assertEquals(text.length() + "/350", chat.tvCharCount.getText().toString());
        // The typing event reaches the second client, with the sender's name in it, before
        // anything is sent.
        hear("typing", "Rhea Moss");
        chat.ivSend.performClick();

        // The sent text is added to the local list and the input is cleared. The relayed payload
        // carries the sender's user_id, and the server ends up with a stored copy under the same
        // id.
        LaunchedApp.waitFor("the sent text", () -> indexOf(chat, text) >= 0);
        assertEquals(text, ((TextView) row(chat, text).findViewById(R.id.text_group_chat_message)).getText().toString());
        assertEquals("", chat.mInputMessageView.getText().toString());
        // The "new message " prefix that hear keeps is cut off so the rest parses as the JSON
        // payload.
        JSONObject relayed = new JSONObject(hear("new message", text).substring("new message ".length())).getJSONObject("message");
        assertEquals(me, relayed.getString("user_id"));
        // The stored copy can land after the relay is heard, so the test waits for it rather than
        // reading it once.
        waitForStored(text, m -> m != null);
        assertEquals(me, stored(text).getString("user_id"));
    }

    @Test
    public void othersTypingMessagesAndDeletionsShowLive() throws Exception {
        logIn(newUser("Sven Ekk", ""), "Sven Ekk");
        SocketChatFragment chat = openChat();
        Socket ole = other("Ole Brandt");
        String text = "what a goal " + UUID.randomUUID();

        // A typing event from the other client adds a row of view type 2 at the end of the list,
        // named after that client.
        ole.emit("typing");
        LaunchedApp.waitFor("the typing row", () -> !chat.mMessages.isEmpty() && chat.mMessages.get(chat.mMessages.size() - 1).getViewType() == 2);
        assertEquals("Ole Brandt", chat.mMessages.get(chat.mMessages.size() - 1).getUsername());

        JSONObject sent = message("0", "Ole Brandt", text);
        ole.emit("new message", sent);
        LaunchedApp.waitFor("the message", () -> indexOf(chat, text) >= 0);
        // The arrived message is now last, which shows the typing row was removed rather than left
        // after it.
        assertEquals(chat.mMessages.size() - 1, indexOf(chat, text)); // the typing row went
        View row = row(chat, text);
        assertEquals(text, ((TextView) row.findViewById(R.id.text_group_chat_message)).getText().toString());
        assertEquals("Ole B", ((TextView) row.findViewById(R.id.text_group_chat_nickname)).getText().toString());

        // put changes sent in place and returns it, so the delete event carries the same payload
        // as the message plus deleted_by_admin "0". The app then drops that text from its list.
        ole.emit("delete message", sent.put("deleted_by_admin", "0"));
        LaunchedApp.waitFor("the removal", () -> indexOf(chat, text) < 0);
    }

    @Test
    public void aPickedPhotoIsCompressedSentShownAndOpens() throws Exception {
        logIn(newUser("Tara Lind", ""), "Tara Lind");
        SocketChatFragment chat = openChat();
        other("Ole Brandt");
        File picture = new File(device.app.getCacheDir(), "stand.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The test writes a 1600x1200 PNG to the cache directory to play the picked photo.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage permission is granted up front so the gallery tap goes straight to the picker
        // intent.
        shadowOf(device.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        chat.ivGallery.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The picker request is answered with a file Uri, as a gallery would return it.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        LaunchedApp.idle();

        Message sent = chat.mMessages.get(chat.mMessages.size() - 1);
        // The image is sent as message type "2", with the message body being the Base64 of a JPEG.
        assertEquals("2", sent.getMessageType());
        byte[] jpeg = Base64.decode(sent.getMessage(), Base64.DEFAULT);
        // 1600 pixels wide in, 800 out: the picture is halved while decoding.
        assertEquals(800, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth()); // sampled down
        // The relayed payload carries the same message_indicator as the local row, and the server
        // stores the image under its Base64 text.
        assertTrue(hear("new message", "\"message_type\":\"2\"").contains(sent.getMessage_indicator()));
        waitForStored(sent.getMessage(), m -> m != null);

        ImageView thumbnail = row(chat, sent.getMessage()).findViewById(R.id.image_group_chat_file_thumbnail);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        thumbnail.performClick();
        // Tapping the thumbnail starts PhotoViewActivity. Built from that same intent, the viewer
        // finishes loading and hides its progress bar.
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), opened.getComponent().getClassName());
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, opened).setup().get();
        assertEquals(View.GONE, viewer.progressBar.getVisibility());

        // Once the static MessageAdapter.model is cleared, the viewer finishes itself as soon as
        // it is created.
        MessageAdapter.model = null; // the viewer recreated by the system in a new process
        assertTrue(Robolectric.buildActivity(PhotoViewActivity.class, opened).create().get().isFinishing());
    }

    @Test
    public void aUserDeletesTheirOwnMessage() throws Exception {
        logIn(newUser("Uwe Falk", ""), "Uwe Falk");
        SocketChatFragment chat = openChat();
        // The typing row is placed at the end of the list first, so the sent message does not
        // simply take the last position in the list.
        other("Ole Brandt").emit("typing"); // the typing row stands before the message
        LaunchedApp.waitFor("the typing row", () -> !chat.mMessages.isEmpty() && chat.mMessages.get(chat.mMessages.size() - 1).getViewType() == Message.TYPE_ACTION);
        String text = "oops " + UUID.randomUUID();
        type(chat, text);
        chat.ivSend.performClick();
        hear("new message", text);

        // For their own message the user gets a Delete entry. After confirming, the text leaves
        // the local list, the other client hears a delete event, and the server no longer returns
        // it.
        popupOn(chat, text).getContentView().findViewById(R.id.llDelete).performClick();
        confirm();
        assertEquals(-1, indexOf(chat, text));
        hear("delete message", text);
        waitForStored(text, m -> m == null);
    }

    @Test
    public void anAdminDeletesAnyMessageAndBlocksItsAuthor() throws Exception {
        String rowdy = newUser("Vic Lund", "");
        String text = "rude words " + UUID.randomUUID();
        store(rowdy, text);
        // This newUser call's second argument makes the server flag the user as admin, which the
        // isadmin "1" check right after confirms.
        logIn(newUser("Mo Derat", "moderator@torriren.example"), "Mo Derat");
        SocketChatFragment chat = openChat();
        assertEquals("1", chat.blockUserModel.getResultModel().getIsadmin());

        PopupWindow popup = popupOn(chat, text);
        // An admin's popup labels the report entry with the block string, and tapping it blocks
        // the author.
        assertEquals(device.app.getString(R.string.block), ((TextView) popup.getContentView().findViewById(R.id.tvReport)).getText().toString());
        popup.getContentView().findViewById(R.id.llReport).performClick();
        // This polls the server's getIsBlockUser for the author until its status reads "0".
        LaunchedApp.waitFor("the block", () -> {
            try {
                return "0".equals(WSUtils.getResponseJSON(WSUtils.getClient().getIsBlockUser(WSUtils.getJsonHeaders(),
                        java.util.Collections.singletonMap("user_id", rowdy)).execute()).getJSONObject("result").getString("status"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the one-second guard between actions
        popupOn(chat, text).getContentView().findViewById(R.id.llDelete).performClick();
        confirm();
        // The admin's delete keeps the row but replaces its text with the en_text string. The
        // server keeps the message too, with deleted_by_admin set to "1".
        LaunchedApp.waitFor("the placeholder", () -> device.app.getString(R.string.en_text)
                .equals(((TextView) row(chat, text).findViewById(R.id.text_group_chat_message)).getText().toString()));
        waitForStored(text, m -> m != null && "1".equals(m.optString("deleted_by_admin")));

        // The blocked author logs in, and leaving for the news tab and tapping Chat again makes
        // the chat run its block check afresh. The screen then shows the block notice and disables
        // the input, send and gallery.
        logIn(rowdy, "Vic Lund"); // the blocked user opens the chat
        activity.findViewById(R.id.llNews).performClick();
        SocketChatFragment blocked = openChat();
        assertEquals(View.VISIBLE, blocked.tvBlockMessage.getVisibility());
        assertFalse(blocked.mInputMessageView.isEnabled());
        assertFalse(blocked.ivSend.isEnabled());
        assertFalse(blocked.ivGallery.isEnabled());
    }

    @Test
    public void aReportGoesThroughTheDialogThenWaitsItsCooldown() throws Exception {
        String text = "spam spam " + UUID.randomUUID();
        String author = newUser("Wes Kern", "");
        store(author, text);
        logIn(newUser("Xena Roth", ""), "Xena Roth");
        SocketChatFragment chat = openChat();

        // Report opens the reasons dialog. Picking llMessage sends the report, and a new dialog
        // with the success message replaces the reasons dialog.
        popupOn(chat, text).getContentView().findViewById(R.id.llReport).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.llMessage).performClick();
        LaunchedApp.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != reasons);
        assertEquals(device.app.getString(R.string.msg_report_success), latestDialogMessage());
        // Utils.isStartReporting is the cooldown flag: while it is true, a second report shows
        // lbl_report_sixteen instead of the reasons.
        assertTrue(Utils.isStartReporting);

        popupOn(chat, text).getContentView().findViewById(R.id.llReport).performClick();
        assertEquals(device.app.getString(R.string.lbl_report_sixteen), latestDialogMessage()); // no second report yet

        // Three minutes pass on the clock, and the idle runs whatever was scheduled for then,
        // which clears the flag.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        LaunchedApp.idle();
        assertFalse(Utils.isStartReporting);

        String live = "more spam " + UUID.randomUUID(); // one that arrived live is reported the same way
        store(author, live); // as the sender's app stores it, then sends it to the room
        // The live payload takes the message_indicator the server stored for this text, so the
        // live row and the server copy share that indicator.
        other("Wes Kern").emit("new message", message(author, "Wes Kern", live).put("message_indicator", stored(live).getString("message_indicator")));
        LaunchedApp.waitFor("the live message", () -> indexOf(chat, live) >= 0);
        popupOn(chat, live).getContentView().findViewById(R.id.llReport).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.llFeelsLikeSpam).performClick();
        LaunchedApp.waitFor("the second confirmation", () -> ShadowDialog.getLatestDialog() != again);
        assertEquals(device.app.getString(R.string.msg_report_success), latestDialogMessage());
    }

    @Test
    public void aNewMessageRaisesTheChatTabBadgeWhileTheTabIsAway() throws Exception {
        logIn(newUser("Yann Oste", ""), "Yann Oste");
        // This test launches without openChat so the Chat tab is not showing. other() still works
        // because room completes as soon as the app's socket joins, whatever tab is open.
        activity = device.launch();
        Socket ole = other("Ole Brandt");
        ole.emit("new message", message("0", "Ole Brandt", "anyone there?"));
        LaunchedApp.waitFor("the badge", () -> CustomTabView.ivExclamation.getVisibility() == View.VISIBLE);

        openChat();
        // Opening the Chat tab hides the badge.
        assertEquals(View.GONE, CustomTabView.ivExclamation.getVisibility());
        // The join count is recorded before switching to news and waited past afterwards, so the
        // second message is emitted only once the app has rejoined the room from the news screen.
        int joined = joins.get();
        activity.findViewById(R.id.llNews).performClick();
        LaunchedApp.waitFor("the news screen in the room", () -> joins.get() > joined);
        ole.emit("new message", message("0", "Ole Brandt", "still there?"));
        LaunchedApp.waitFor("the badge again", () -> CustomTabView.ivExclamation.getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyAndOverlongTextsAreRefused() throws Exception {
        logIn(newUser("Zoe Brink", ""), "Zoe Brink");
        SocketChatFragment chat = openChat();
        int shown = chat.mMessages.size();
        // Focus is cleared first so that focus coming back proves the empty send requested it,
        // while the message count stays the same.
        chat.mInputMessageView.clearFocus();
        assertFalse(chat.mInputMessageView.hasFocus());
        chat.ivSend.performClick();
        LaunchedApp.waitFor("the refusal", () -> chat.mInputMessageView.hasFocus());
        assertEquals(shown, chat.mMessages.size());

        // This builds 400 'x' characters from a zero-filled char array, but the input keeps only
        // 350 and the counter reads "350/350".
        type(chat, new String(new char[400]).replace('\0', 'x'));
        assertEquals(350, chat.mInputMessageView.getText().length());
        assertEquals("350/350", chat.tvCharCount.getText().toString());
    }
}
