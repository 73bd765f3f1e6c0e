/*
 * Runs the news comment screens end to end against the server under Robolectric. startNews
 * launches HomeActivity, waits for the news list and picks the article every test writes under.
 * openArticle opens it through the list's click callbacks. postComment and the json(...) calls
 * seed and check the server without the UI. articleWith chains these in the order the tests need:
 * startNews must run first, since it chooses article, and any logIn has to happen before the
 * article opens so the detail screen loads for that user.
 */
package com.torriren.fragment;

import static com.torriren.LaunchedApp.json;
import static com.torriren.LaunchedApp.logIn;
import static com.torriren.LaunchedApp.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torriren.R;
import com.torriren.LaunchedApp;
import com.torriren.activity.HomeActivity;
import com.torriren.chat.ChatSettingFragment;
import com.torriren.model.CommentReplayModel;
import com.torriren.model.CommentUserDetailModel;
import com.torriren.model.NewCommentModel;
import com.torriren.model.NewsModel;
import com.torriren.util.Preference;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The comment screens as the app reaches them (HomeActivity, the news list, a row) against the
 * backend stand-in. The server lives for the whole run, so each test writes its own texts.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {

    /**
     * startNews sets activity, and the later lookups of fragments and dialogs all go through it.
     */
    private HomeActivity activity;
    /**
     * This is the article chosen by startNews; comments are posted under its uid and read back
     * from it.
     */
    private NewsModel article;

    @Rule
    public final LaunchedApp device = new LaunchedApp();

    @Before
    public void setUp() {
        device.settled();
    }

    private static void postComment(String userId, String postUid, String text) throws Exception {
        // The "0" sits where the reply test passes a comment uid, so a top-level comment and a
        // reply differ only in that argument. Anything but a "success" status fails the test.
        assertEquals("success", json(WSUtils.getClient().insertComment("k", "", postUid, "0", text, userId, "2673")).getString("status"));
    }

    /**
     * Starts the app, waits for the news list and picks its first regular article.
     */
    private NewsFragment startNews() throws Exception {
        activity = device.launch();
        NewsFragment news = (NewsFragment) activity.getSupportFragmentManager().findFragmentByTag(NewsFragment.class.getSimpleName());
        assertNotNull(news);
        LaunchedApp.waitFor("the news", () -> news.newsList != null && !news.newsList.isEmpty());
        for (NewsModel model : news.newsList) {
            // The loop skips entries whose feed uid is 99990, 1 or 2 and takes the first other
            // one, failing below if there is none.
            if (!"99990".equals(model.getFeedUid()) && !"1".equals(model.getFeedUid()) && !"2".equals(model.getFeedUid())) {
                article = model;
                break;
            }
        }
        assertNotNull(article);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the list's one-second tap guard
        return news;
    }

    /**
     * fromCommentButton chooses between the row's comment-button callback and a plain tap on the
     * row; both are expected to open NewsDetailFragment.
     */
    private NewsDetailFragment openArticle(NewsFragment news, boolean fromCommentButton) throws Exception {
        int position = news.newsList.indexOf(article);
        if (fromCommentButton) {
            news.onCommentItemClick(position);
        } else {
            news.onNormalItemClick(position);
        }
        LaunchedApp.idle();
        NewsDetailFragment detail = (NewsDetailFragment) activity.getSupportFragmentManager().findFragmentByTag(NewsDetailFragment.class.getSimpleName());
        assertNotNull(detail);
        return detail;
    }

    /**
     * A linear search by comment text, giving the first match or -1.
     */
    private static int indexOf(java.util.List<NewCommentModel> list, String text) {
        for (int i = 0; i < list.size(); i++) {
            if (text.equals(list.get(i).getComment())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unlike the chat test's row(), this does not scroll, so it only finds rows already bound on
     * screen.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * Starts the app, lets the author write the text under the first article, logs the reader in
     * (unless null) and opens the article.
     */
    private NewsDetailFragment articleWith(String text, String author, String reader) throws Exception {
        // The author's comment is written after the article is chosen and before it opens, so the
        // first page already contains it. A null reader leaves whoever is logged in as they are.
        NewsFragment news = startNews();
        postComment(author, article.getUid(), text);
        if (reader != null) {
            logIn(reader, "Reader");
        }
        NewsDetailFragment detail = openArticle(news, false);
        LaunchedApp.waitFor("the comment", () -> indexOf(detail.commentList, text) >= 0);
        return detail;
    }

    /**
     * The options menu of the comment with this text, opened by a long press on the text.
     */
    private static View menu(NewsDetailFragment detail, String text) {
        // A long press on the comment's text opens the adapter's popupWindow, and its content
        // holds the Edit, Delete and Report items.
        row(detail.getView().findViewById(R.id.rvComment), indexOf(detail.commentList, text)).findViewById(R.id.tvComment).performLongClick();
        assertTrue("the menu", detail.commentAdapter.popupWindow.isShowing());
        return detail.commentAdapter.popupWindow.getContentView();
    }

    private static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // This returns "" for a dialog without a standard message view, such as the reasons
        // dialog, so the equality checks simply fail instead of throwing.
        return message == null ? "" : message.getText().toString();
    }

    private boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches every view in the activity's window for the text, so a label shown anywhere
        // there counts.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static Uri picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small 40x30 PNG in the cache directory is enough for the pickers, which only need
            // a file Uri.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void theArticleListsTheServersComments() throws Exception {
        NewsFragment news = startNews();
        String author = newUser("Ada Pell", "");
        String first = "first " + UUID.randomUUID(), second = "second " + UUID.randomUUID();
        postComment(author, article.getUid(), first);
        postComment(author, article.getUid(), second);

        NewsDetailFragment detail = openArticle(news, false);

        LaunchedApp.waitFor("the comments", () -> indexOf(detail.commentList, first) >= 0);
        // The newest comment comes first, so the second comment sits one position above the first.
        assertEquals(indexOf(detail.commentList, second) + 1, indexOf(detail.commentList, first)); // newest first
        RecyclerView rvComment = detail.getView().findViewById(R.id.rvComment);
        View row = row(rvComment, indexOf(detail.commentList, second));
        assertEquals(second, ((TextView) row.findViewById(R.id.tvComment)).getText().toString());
        assertEquals("Ada P", ((TextView) row.findViewById(R.id.tvUsername)).getText().toString());
        // The count label must contain the total that the server's getTotalComment reports for the
        // article.
        String total = json(WSUtils.getClient().getTotalComment(WSUtils.getJsonHeaders(), WSRequest.getTotalCommentRequestMap(article.getUid()))).getString("total_count");
        LaunchedApp.waitFor("the count", () -> ((TextView) detail.getView().findViewById(R.id.tvCommentCount)).getText().toString().contains(total));
    }

    @Test
    public void writingACommentWithAPicturePostsItAndItAppears() throws Exception {
        NewsFragment news = startNews();
        logIn(newUser("Bo Ray", ""), "Bo Ray");
        NewsDetailFragment detail = openArticle(news, true);
        // Waiting for isLoading to clear ensures the first page's load cannot overwrite what the
        // test does next.
        LaunchedApp.waitFor("the first page", () -> !detail.isLoading);

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.getView().findViewById(R.id.ivGallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture("pick.png")));
        // One picked picture lands in imageList and shows the selected-image strip.
        assertEquals(1, detail.imageList.size());
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.rvSelectedImage).getVisibility());

        String text = "with a picture " + UUID.randomUUID();
        ((TextView) detail.getView().findViewById(R.id.etComment)).setText(text);
        detail.getView().findViewById(R.id.ivSend).performClick();

        // The new comment is added at index 0 with its one picture. The picked list and the input
        // are emptied, and the server's newest comment has the text and one media entry.
        LaunchedApp.waitFor("the new comment", () -> indexOf(detail.commentList, text) == 0);
        assertEquals(1, detail.commentList.get(0).getMediaList().size());
        assertTrue(detail.imageList.isEmpty());
        assertEquals("", ((TextView) detail.getView().findViewById(R.id.etComment)).getText().toString());
        View row = row(detail.getView().findViewById(R.id.rvComment), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivComment1).getVisibility());
        JSONObject stored = json(WSUtils.getClient().getComments(WSUtils.getJsonHeaders(), WSRequest.getCommentsRequestMap(article.getUid(), 1)))
                .getJSONArray("result").getJSONObject(0);
        assertEquals(text, stored.getString("comment"));
        assertEquals(1, stored.getJSONArray("media").length());

        row.findViewById(R.id.ivComment1).performClick();
        LaunchedApp.idle();
        CommentImageViewFragment viewer = (CommentImageViewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CommentImageViewFragment.class.getSimpleName());
        // Tapping the picture opens CommentImageViewFragment, whose counter reads "1/1" for a
        // single image.
        assertEquals("1/1", ((TextView) viewer.getView().findViewById(R.id.tvCount)).getText().toString());
    }

    @Test
    public void aReplyAppearsUnderItsComment() throws Exception {
        NewsFragment news = startNews();
        String text = "asks " + UUID.randomUUID();
        postComment(newUser("Cy Moss", ""), article.getUid(), text);
        logIn(newUser("Di Lark", ""), "Di Lark");
        NewsDetailFragment detail = openArticle(news, false);
        LaunchedApp.waitFor("the comment", () -> indexOf(detail.commentList, text) >= 0);

        // The reply button opens CommentReplayFragment, which shows the original comment at its
        // top.
        row(detail.getView().findViewById(R.id.rvComment), indexOf(detail.commentList, text)).findViewById(R.id.ivReply).performClick();
        LaunchedApp.idle();
        CommentReplayFragment replies = (CommentReplayFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CommentReplayFragment.class.getSimpleName());
        assertNotNull(replies);
        assertEquals(text, ((TextView) replies.getView().findViewById(R.id.tvComment)).getText().toString());

        String answer = "answers " + UUID.randomUUID();
        ((TextView) replies.getView().findViewById(R.id.etComment)).setText(answer);
        replies.getView().findViewById(R.id.ivSend).performClick();

        LaunchedApp.waitFor("the reply", () -> indexOf(replies.replyList, answer) >= 0);
        View row = row(replies.getView().findViewById(R.id.rvReply), indexOf(replies.replyList, answer));
        assertEquals(answer, ((TextView) row.findViewById(R.id.tvCommentSender)).getText().toString());
        // The reply's parent_uid is the uid of the comment being answered.
        assertEquals(replies.replyModel.getUid(), replies.replyList.get(0).getParent_uid());
    }

    @Test
    public void likeAndDislikeMoveTheCounts() throws Exception {
        NewsFragment news = startNews();
        String text = "likeable " + UUID.randomUUID();
        postComment(newUser("Ed Vale", ""), article.getUid(), text);
        logIn(newUser("Fay Oak", ""), "Fay Oak");
        NewsDetailFragment detail = openArticle(news, false);
        LaunchedApp.waitFor("the comment", () -> indexOf(detail.commentList, text) >= 0);
        RecyclerView rvComment = detail.getView().findViewById(R.id.rvComment);
        int position = indexOf(detail.commentList, text);

        // A like makes the like count 1. A dislike afterwards makes the dislike count 1 and
        // returns the like count to 0, so the two move as one vote.
        row(rvComment, position).findViewById(R.id.ivLike).performClick();
        LaunchedApp.waitFor("one like", () -> "1".equals(((TextView) row(rvComment, position).findViewById(R.id.tvTotalLike)).getText().toString()));

        row(rvComment, position).findViewById(R.id.ivDisLike).performClick();
        LaunchedApp.waitFor("the dislike", () -> "1".equals(((TextView) row(rvComment, position).findViewById(R.id.tvTotalDisLike)).getText().toString()));
        assertEquals("0", ((TextView) row(rvComment, position).findViewById(R.id.tvTotalLike)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefusedAndALoggedOutWriterIsSentToTheLogin() throws Exception {
        NewsFragment news = startNews();
        NewsDetailFragment detail = openArticle(news, false);
        LaunchedApp.waitFor("the first page", () -> !detail.isLoading);

        // With nobody logged in, sending opens ChatLoginFragment, and popping it returns to the
        // same detail screen.
        detail.getView().findViewById(R.id.ivSend).performClick();
        LaunchedApp.idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ChatLoginFragment"));
        activity.getSupportFragmentManager().popBackStackImmediate();

        logIn(newUser("Gus Hale", ""), "Gus Hale");
        ((TextView) detail.getView().findViewById(R.id.etComment)).setText("   ");
        detail.getView().findViewById(R.id.ivSend).performClick();
        LaunchedApp.idle();
        assertTrue(detail.getView().findViewById(R.id.etComment).hasFocus());
        assertNull("no request went out", detail.progressDialog);
    }

    @Test
    public void aCommentTakesAtMostThreePicturesAndNeedsNoText() throws Exception {
        NewsFragment news = startNews();
        logIn(newUser("Hal Reed", ""), "Hal Reed");
        NewsDetailFragment detail = openArticle(news, false);
        LaunchedApp.waitFor("the first page", () -> !detail.isLoading);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity shadow = shadowOf(activity);

        detail.ivGallery.performClick();
        // Four Uris arrive in one ClipData, but only three are kept, and a further gallery tap
        // starts no picker at all.
        ClipData four = ClipData.newRawUri("", picture("a.png"));
        for (String name : new String[]{"b.png", "c.png", "d.png"}) {
            four.addItem(new ClipData.Item(picture(name)));
        }
        Intent picked = new Intent();
        picked.setClipData(four);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        assertEquals(3, detail.imageList.size());
        detail.ivGallery.performClick();
        assertNull("no picker for a fourth", shadow.getNextStartedActivityForResult());

        // Sending with the input empty still posts the comment, since it has pictures, and the row
        // shows the three-image layout.
        detail.ivSend.performClick();
        LaunchedApp.waitFor("the pictures", () -> detail.imageList.isEmpty() && detail.commentList.get(0).getMediaList().size() == 3);
        assertEquals(View.VISIBLE, row(detail.getView().findViewById(R.id.rvComment), 0).findViewById(R.id.ll3ImageView).getVisibility());
    }

    @Test
    public void theAuthorEditsHisComment() throws Exception {
        String me = newUser("Ida Cole", ""), text = "draft " + UUID.randomUUID();
        NewsDetailFragment detail = articleWith(text, me, me);

        // Edit copies the text into etComment. Sending then replaces the comment in the list and
        // on the server, which returns the edit as its newest result.
        menu(detail, text).findViewById(R.id.llEdit).performClick();
        assertEquals(text, detail.etComment.getText().toString());
        String edited = "edited " + UUID.randomUUID();
        detail.etComment.setText(edited);
        detail.ivSend.performClick();

        LaunchedApp.waitFor("the edit", () -> indexOf(detail.commentList, edited) >= 0);
        assertEquals(-1, indexOf(detail.commentList, text));
        JSONObject stored = json(WSUtils.getClient().getComments(WSUtils.getJsonHeaders(), WSRequest.getCommentsRequestMap(article.getUid(), 1)))
                .getJSONArray("result").getJSONObject(0);
        assertEquals(edited, stored.getString("comment"));
    }

    @Test
    public void theAuthorDeletesHisCommentOnceHeConfirms() throws Exception {
        String me = newUser("Jon Hay", ""), text = "regret " + UUID.randomUUID();
        NewsDetailFragment detail = articleWith(text, me, me);

        // Delete asks first, and only the dialog's positive button removes the comment from the
        // list and the server.
        menu(detail, text).findViewById(R.id.llDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        LaunchedApp.waitFor("the deletion", () -> !detail.isLoading && indexOf(detail.commentList, text) < 0);
        String stored = json(WSUtils.getClient().getComments(WSUtils.getJsonHeaders(), WSRequest.getCommentsRequestMap(article.getUid(), 1))).toString();
        assertFalse(stored.contains(text));
    }

    @Test
    public void aReportGoesOutWithItsReasonAndTheNextWaitsForTheCooldown() throws Exception {
        String text = "rude " + UUID.randomUUID();
        NewsDetailFragment detail = articleWith(text, newUser("Kai Voss", ""), newUser("Lu Brandt", ""));

        View menu = menu(detail, text);
        // On someone else's comment, Delete is shown but disabled.
        assertFalse("not his to delete", menu.findViewById(R.id.llDelete).isEnabled());
        menu.findViewById(R.id.llReport).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llFeelsLikeSpam).performClick();
        LaunchedApp.waitFor("the thanks", () -> message(ShadowDialog.getLatestDialog()).equals(activity.getString(R.string.msg_report_success)));

        menu(detail, text).findViewById(R.id.llReport).performClick();
        assertEquals(activity.getString(R.string.lbl_report_sixteen), message(ShadowDialog.getLatestDialog()));

        // Running three minutes of main-looper time clears the report cooldown, so the next Report
        // shows the reasons dialog again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        menu(detail, text).findViewById(R.id.llReport).performClick();
        assertNotNull("the reasons again", ShadowDialog.getLatestDialog().findViewById(R.id.llMessage));
    }

    @Test
    public void anAdminBlocksTheAuthorWhoseNextCommentIsRefused() throws Exception {
        String author = newUser("Mia Stone", ""), text = "trolls " + UUID.randomUUID();
        // The admin is made directly with setUser rather than newUser, and its user_id is read
        // from the result.
        String admin = json(WSUtils.getClient().setUser("k", "Ned Moor", "moderator@torriren.example", "", "", "", "", "1", ""))
                .getJSONObject("result").getString("user_id");
        NewsDetailFragment detail = articleWith(text, author, admin);
        // The block model must be loaded before opening the menu, because the admin's menu label
        // is checked against the block string right after.
        LaunchedApp.waitFor("the admin flag", () -> detail.blockUserModel.getResultModel() != null);

        View menu = menu(detail, text);
        assertEquals(activity.getString(R.string.block), ((TextView) menu.findViewById(R.id.tvReport)).getText().toString());
        menu.findViewById(R.id.llReport).performClick();
        LaunchedApp.waitFor("the block", () -> shows("User blocked"));

        // Once the author is blocked, logging in as the author and sending is refused with a
        // message; the text stays in the input and never enters the list.
        logIn(author, "Mia Stone");
        String again = "again " + UUID.randomUUID();
        detail.etComment.setText(again);
        detail.ivSend.performClick();
        LaunchedApp.waitFor("the refusal", () -> shows("You are blocked"));
        assertEquals(again, detail.etComment.getText().toString());
        assertEquals(-1, indexOf(detail.commentList, again));
    }

    @Test
    public void tappingAnAuthorShowsHisProfileReadOnly() throws Exception {
        String text = "about me " + UUID.randomUUID();
        NewsDetailFragment detail = articleWith(text, newUser("Ola Finch", ""), null);

        // With nobody logged in, tapping the author's picture opens ChatSettingFragment with a
        // disabled name field and no save button.
        row(detail.getView().findViewById(R.id.rvComment), indexOf(detail.commentList, text)).findViewById(R.id.ivUserImage).performClick();
        LaunchedApp.idle();
        ChatSettingFragment profile = (ChatSettingFragment) activity.getSupportFragmentManager().findFragmentByTag("ChatSettingFragment");
        assertEquals("Ola Finch", profile.edtName.getText().toString());
        assertFalse(profile.edtName.isEnabled());
        assertEquals(View.GONE, profile.getView().findViewById(R.id.btnSave).getVisibility());
    }

    @Test
    public void theServerHearsWhileTheAuthorReadsSoNewRepliesCountAsRead() throws Exception {
        String me = newUser("Pat Gray", ""), other = newUser("Quin Hart", ""), text = "mine " + UUID.randomUUID();
        NewsFragment news = startNews();
        // The author's comment is the newest result, and its uid is taken from there to post
        // another user's reply under it.
        postComment(me, article.getUid(), text);
        String uid = json(WSUtils.getClient().getComments(WSUtils.getJsonHeaders(), WSRequest.getCommentsRequestMap(article.getUid(), 1)))
                .getJSONArray("result").getJSONObject(0).getString("uid");
        assertEquals("success", json(WSUtils.getClient().insertComment("k", "", article.getUid(), uid, "unread reply", other, "2673")).getString("status"));
        logIn(me, "Pat Gray");

        openArticle(news, false);
        // Opening the article with an unread reply sets the unread mark in Preference.
        LaunchedApp.waitFor("the unread mark", () -> Preference.getInstance().isUnreadComment());

        assertEquals("success", json(WSUtils.getClient().insertComment("k", "", article.getUid(), uid, "read reply", other, "2673")).getString("status"));
        // A reply posted after the author opened the article leaves latestUpdateIndicator at a
        // total_count of "1".
        assertEquals("1", json(WSUtils.getClient().latestUpdateIndicator(WSUtils.getJsonHeaders(), WSRequest.latestUpdateIndicatorRequestMap())).getString("total_count"));
    }

    @Test
    public void anAuthorWithTwoSpacesInHisNameShowsAsFirstNameAndInitial() throws Exception {
        NewsFragment news = startNews();
        String text = "spaced " + UUID.randomUUID();
        // A double space between the names still gives the first name plus the surname's first
        // letter.
        postComment(newUser("Ada  Pell", ""), article.getUid(), text);

        NewsDetailFragment detail = openArticle(news, false);

        LaunchedApp.waitFor("the comment", () -> indexOf(detail.commentList, text) >= 0);
        View row = row(detail.getView().findViewById(R.id.rvComment), indexOf(detail.commentList, text));
        assertEquals("Ada P", ((TextView) row.findViewById(R.id.tvUsername)).getText().toString());
    }

    /** A reply's author (BUNDLE_REPLY_MODEL) and a profile's user (BUNDLE_USERDETAIL_MODEL) as a screen's arguments come back. */
    @Test
    public void aUserDetailKeepsItsNestedCommentThroughAParcel() {
        // Gson accepts this loosely written JSON, with single quotes and unquoted keys. The same
        // nested user detail is used both inside a reply and on its own.
        String detail = "{user_id:'7',name:'Ola Finch',comment:{uid:'31',comment:'first words',deleted_by_admin:0}}";
        CommentReplayModel reply = new Gson().fromJson("{uid:'30',user_detail:" + detail + "}", CommentReplayModel.class);
        CommentUserDetailModel user = new Gson().fromJson(detail, CommentUserDetailModel.class);

        // The nested comment's text must survive the parcel round trip in both models.
        assertEquals("first words", parcelled(reply, CommentReplayModel.CREATOR).getUser_detail().getCommentUsercomment().getComment());
        assertEquals("first words", parcelled(user, CommentUserDetailModel.CREATOR).getCommentUsercomment().getComment());
    }

    private static <T extends Parcelable> T parcelled(T model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // The parcel is rewound to the start after writing, otherwise the creator would read from
        // the end of the data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }
}
