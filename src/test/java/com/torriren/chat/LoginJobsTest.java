/*
 * Runs each sign-in path of the app from its real entry points and checks the result twice: in the
 * Preference store the app keeps, and in the backend's record, which storedUser fetches through
 * the app's own client. The logged-out entry points are the news bell (loginFromBell), the chat
 * settings button (chat) and a commenter's picture; accept ticks the terms box and then presses a
 * login button, because the first test shows each button is refused without that tick. The backend
 * keeps its data for the whole run, so names and addresses come from unique, and users that must
 * already exist are made with newUser before the app is launched. The helpers set the shared home
 * field, so assertions on home come after a helper call.
 */
package com.torriren.chat;

import static com.torriren.LaunchedApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.torriren.LaunchedApp;
import com.torriren.R;
import com.torriren.activity.HomeActivity;
import com.torriren.chatsocket.SocketChatFragment;
import com.torriren.fragment.NewsDetailFragment;
import com.torriren.fragment.NewsFragment;
import com.torriren.fragment.SettingFragment;
import com.torriren.model.NewsModel;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSUtils;
import com.twitter.sdk.android.core.TwitterCore;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The login jobs as the app reaches them (the news bell, the chat, a comment), each sign-in ending
 * in the backend user the app stores, the e-mail link, the chat profile and logout, against the
 * backend stand-in. The server lives for the whole run, so each test makes its own names.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Rule
    public final LaunchedApp device = new LaunchedApp();
    private HomeActivity home;

    @Before
    public void setUp() {
        device.settled();
    }

    /**
     * Appends System.nanoTime so names made by different tests differ on the long-lived backend;
     * unique("") gives just the number, used as a Facebook id.
     */
    private static String unique(String name) {
        return name + System.nanoTime();
    }

    /** A backend user made through the app's client, as the login screen's setUser makes one. */
    private static String newUser(String name, String email, String type) throws Exception {
        // Calls setUser directly and returns result.user_id from the response; the type argument
        // is the account kind storedUser later reports, "0" for a guest and "5" for an e-mail user
        // here. It passes this device's id, which is why loginFromBell then offers that user's
        // name.
        return WSUtils.getResponseJSON(WSUtils.getClient().setUser("k", name, email, "", "", "", "", type,
                Utils.getDeviceId(RuntimeEnvironment.getApplication())).execute()).getJSONObject("result").getString("user_id");
    }

    /** The backend's record of the user the app has stored. */
    private static JSONObject storedUser() throws Exception {
        // Asserts a login first, because the record returned is that of the user the app has
        // stored.
        assertTrue(Preference.getInstance().isLoggedIn());
        return WSUtils.getResponseJSON(WSUtils.getClient().getIsBlockUser(WSUtils.getJsonHeaders(), WSRequest.blockUser()).execute())
                .getJSONObject("result");
    }

    private static void waitForLogin() {
        LaunchedApp.waitFor("the stored user", () -> Preference.getInstance().isLoggedIn());
    }

    private static String lastAlert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The account that Google's sign-in activity hands back, in the form the SDK stores it. */
    private static GoogleSignInAccount googleAccount(String id, String name) throws Exception {
        // Builds the account from JSON with the SDK's zaa, with an e-mail made from the id and an
        // expiry one hour ahead in seconds, e.g. now at 1,000,000 s gives 1,003,600; the Google
        // test checks that the app stores this e-mail and name.
        return GoogleSignInAccount.zaa(new JSONObject().put("id", id).put("email", id + "@example.org").put("displayName", name)
                .put("expirationTime", System.currentTimeMillis() / 1000 + 3600).put("obfuscatedIdentifier", id)
                .put("grantedScopes", new JSONArray()).toString());
    }

    /** A logged-out user's tap on the news page's bell opens the login screen. */
    private ChatLoginFragment loginFromBell() {
        home = device.launch();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the bell's one-second tap guard
        ((NewsFragment) home.getcurrentFragment()).ivNotification.performClick();
        LaunchedApp.idle();
        ChatLoginFragment login = (ChatLoginFragment) home.getcurrentFragment();
        // The login screen first looks up the device's user behind a progress dialog; the fragment
        // is returned only once that dialog has closed, so its fields hold the looked-up values.
        LaunchedApp.waitFor("the device's user", () -> !login.progressDialog.isShowing());
        return login;
    }

    /** The chat tab; the chat's settings button, for a logged-out user the login screen. */
    private void chat() {
        home = device.launch();
        home.customTabView.llChat.performClick();
        LaunchedApp.idle();
        ((SocketChatFragment) home.getcurrentFragment()).ivHeaderIdSetting.performClick();
        LaunchedApp.idle();
    }

    private void accept(ChatLoginFragment login, int button) {
        // The terms box must be ticked before the button; without it a press only shows the terms
        // alert.
        login.cbTermAndCondition.performClick();
        login.getView().findViewById(button).performClick();
        LaunchedApp.idle();
    }

    /**
     * The user refuses the camera that the picture button asks for, and picks a picture in the
     * gallery that it then opens.
     */
    private static void pickPicture(Activity activity) throws Exception {
        // A real 40 by 30 PNG in the cache directory gives the gallery result a readable file Uri.
        File picture = new File(activity.getCacheDir(), unique("pick") + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(activity);
        // The picture button first asks for CAMERA; denying it is what leads to the gallery intent
        // that the test then answers with the file.
        ShadowActivity.PermissionsRequest camera = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, camera.requestedPermissions[0]);
        activity.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void theTermsGateEveryLogin() {
        ChatLoginFragment login = loginFromBell();
        login.edtName.setText(unique("Ann"));
        // Counts the dialogs already shown, so each press can be checked to add exactly one.
        int shown = ShadowDialog.getShownDialogs().size();
        int[] buttons = {R.id.tvGuestUser, R.id.tvLoginEmail, R.id.tvLoginFacebook, R.id.tvLoginGoogle,
                R.id.tvLoginTwitter, R.id.tvLoginYahoo, R.id.tvLoginMicrosoft};
        for (int i = 0; i < buttons.length; i++) {
            login.getView().findViewById(buttons[i]).performClick();
            LaunchedApp.idle();
            // After the i-th press shown + i + 1 dialogs exist, e.g. the third button (i = 2)
            // leaves shown + 3, each with the terms message.
            assertEquals(shown + i + 1, ShadowDialog.getShownDialogs().size());
            assertEquals(home.getString(R.string.alert_you_need_toaccept_TOCs), lastAlert());
        }
        // No press may start an activity, change the fragment or store a user.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertSame(login, home.getcurrentFragment());
        assertFalse(Preference.getInstance().isLoggedIn());
    }

    @Test
    public void aNewGuestFromTheChatLandsInTheChatRoom() throws Exception {
        chat();
        ChatLoginFragment login = (ChatLoginFragment) home.getcurrentFragment();
        String name = unique("Ada Quill");
        login.edtName.setText(name);

        accept(login, R.id.tvGuestUser);

        waitForLogin();
        JSONObject user = storedUser();
        assertEquals(name, user.getString("name"));
        // Guest accounts are stored with type "0".
        assertEquals("0", user.getString("type"));
        // A guest who came from the chat stays in it: the login fragment hosts the chat room as
        // its child in layout_login.
        LaunchedApp.waitFor("the chat room", () -> login.socketChatFragment != null && login.socketChatFragment.isResumed());
        assertSame(login.socketChatFragment, login.getChildFragmentManager().findFragmentById(R.id.layout_login));
    }

    @Test
    public void aKnownGuestFromTheBellIsOfferedHisNameAndGoesBack() throws Exception {
        String name = unique("Bo Finch");
        String id = newUser(name, "", "0");
        ChatLoginFragment login = loginFromBell();
        // The name of the earlier user with this device's id is filled in.
        assertEquals(name, login.edtName.getText().toString());

        accept(login, R.id.tvGuestUser);

        waitForLogin();
        assertEquals(id, Preference.getInstance().getLoginUserId());
        assertEquals(name, Preference.getInstance().getUserName());
        // Coming from the bell, a finished login returns to the news page.
        assertTrue(home.getcurrentFragment() instanceof NewsFragment);
    }

    /** Facebook's sign-in (its stand-in) gives the device's account, whose profile the app asks for. */
    @Test
    public void facebookEndsInTheBackendUser() throws Exception {
        // Unlike the Google test, no result is fed back here; the Facebook login completes without
        // further test steps.
        accept(loginFromBell(), R.id.tvLoginFacebook);

        waitForLogin();
        JSONObject user = storedUser();
        // The expected values come from the Graph profile of the current token, asked for with the
        // same fields the app uses.
        JSONObject me = profile(AccessToken.getCurrentAccessToken());
        assertEquals("1", user.getString("type"));
        assertEquals(me.getString("id"), user.getString("fbuid"));
        assertEquals(me.getString("name"), user.getString("name"));
        assertEquals(me.getString("email"), user.getString("email"));
    }

    /** The Graph API's "me" with the fields the app asks for. */
    private static JSONObject profile(AccessToken token) {
        // The callback writes into a one-element array because the lambda cannot assign a local;
        // me[0] stays null if the callback has not run when idle returns.
        JSONObject[] me = new JSONObject[1];
        GraphRequest request = GraphRequest.newMeRequest(token, (object, response) -> me[0] = object);
        Bundle fields = new Bundle();
        fields.putString("fields", "id,name,email");
        request.setParameters(fields);
        request.executeAsync();
        LaunchedApp.idle();
        return me[0];
    }

    /** Google's sign-in runs in the SDK's own SignInHubActivity; the test hands back its result. */
    @Test
    public void googleEndsInTheBackendUser() throws Exception {
        ChatLoginFragment login = loginFromBell();
        accept(login, R.id.tvLoginGoogle);
        // The app starts the SDK's SignInHubActivity for a result; the test answers that request
        // instead of running the activity.
        Intent signIn = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        String id = unique("g");

        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", googleAccount(id, "Cy Lund")).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));

        waitForLogin();
        JSONObject user = storedUser();
        // Google accounts are stored with type "3" and the Google id in fbuid.
        assertEquals("3", user.getString("type"));
        assertEquals(id, user.getString("fbuid"));
        assertEquals("Cy Lund", user.getString("name"));
        assertEquals(id + "@example.org", user.getString("email"));
        assertTrue(home.getcurrentFragment() instanceof NewsFragment);
    }

    @Test
    public void aCancelledGoogleSignInLogsNobodyIn() {
        accept(loginFromBell(), R.id.tvLoginGoogle);
        Intent signIn = shadowOf(home).getNextStartedActivityForResult().intent;

        // A cancel result with SIGN_IN_CANCELLED status must leave no stored user and keep the
        // login screen.
        shadowOf(home).receiveResult(signIn, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));

        LaunchedApp.idle();
        assertFalse(Preference.getInstance().isLoggedIn());
        assertTrue(home.getcurrentFragment() instanceof ChatLoginFragment);
    }

    @Test
    public void twitterEndsInTheBackendUser() throws Exception {
        accept(loginFromBell(), R.id.tvLoginTwitter);

        waitForLogin();
        JSONObject user = storedUser();
        assertEquals("2", user.getString("type"));
        // The expected id and name come from the Twitter session that is active after the login.
        assertEquals(String.valueOf(TwitterCore.getInstance().getSessionManager().getActiveSession().getUserId()), user.getString("fbuid"));
        assertEquals(TwitterCore.getInstance().getSessionManager().getActiveSession().getUserName(), user.getString("name"));
    }

    @Test
    public void yahooEndsInTheBackendUser() throws Exception {
        accept(loginFromBell(), R.id.tvLoginYahoo);

        waitForLogin();
        // Yahoo and Microsoft both end in type "5", as an e-mail user does; the name checked is
        // whatever the app stored.
        assertEquals("5", storedUser().getString("type"));
        assertEquals(Preference.getInstance().getUserName(), storedUser().getString("name"));
    }

    @Test
    public void microsoftEndsInTheBackendUser() throws Exception {
        accept(loginFromBell(), R.id.tvLoginMicrosoft);

        waitForLogin();
        assertEquals("5", storedUser().getString("type"));
        assertEquals(Preference.getInstance().getUserName(), storedUser().getString("name"));
    }

    @Test
    public void anUnknownAddressGetsTheLinkThatLeadsToTheProfileAndTheStoredUser() throws Exception {
        ChatLoginFragment login = loginFromBell();
        accept(login, R.id.tvLoginEmail);
        LoginWithEmailFragment mail = (LoginWithEmailFragment) home.getcurrentFragment();
        String address = unique("new") + "@example.org";
        mail.edtName.setText(address);
        mail.tvSendMail.performClick();
        // An unknown address gets a link that FirebaseAuth.getSentLink records, and the app
        // returns to the login screen; the wait needs both.
        LaunchedApp.waitFor("the link", () -> FirebaseAuth.getSentLink(address) != null && home.getcurrentFragment() == login);

        // Opening the link starts a second HomeActivity through an ACTION_VIEW intent, as a mail
        // app would; it is torn down at the end of the test.
        ActivityController<HomeActivity> opened = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(FirebaseAuth.getSentLink(address)))).setup();
        HomeActivity linked = opened.get();
        LaunchedApp.waitFor("the profile", () -> linked.getcurrentFragment() instanceof UserProfileFragment);
        UserProfileFragment profile = (UserProfileFragment) linked.getcurrentFragment();
        // The profile checks the picture before the name: with neither, the picture alert comes
        // first; after a picture is picked, the name alert.
        profile.tvLogin.performClick();
        assertEquals("Please select Image", lastAlert());
        profile.ivCamera.performClick();
        pickPicture(linked);
        profile.tvLogin.performClick();
        assertEquals(linked.getString(R.string.alert_enter_name), lastAlert());
        profile.edtName.setText("Di Vane");
        profile.tvLogin.performClick();

        waitForLogin();
        JSONObject user = storedUser();
        assertEquals("5", user.getString("type"));
        // The stored e-mail is the linked address; nothing on the profile asks for it.
        assertEquals(address, user.getString("email"));
        assertEquals("Di Vane", user.getString("name"));
        opened.pause().stop().destroy();
    }

    @Test
    public void aKnownAddressLogsStraightIn() throws Exception {
        String address = unique("known") + "@example.org";
        // An e-mail user (type "5") with this address exists first, so sending logs in at once and
        // no link is recorded.
        String id = newUser("Ed Known", address, "5");
        ChatLoginFragment login = loginFromBell();
        accept(login, R.id.tvLoginEmail);
        LoginWithEmailFragment mail = (LoginWithEmailFragment) home.getcurrentFragment();
        mail.edtName.setText(address);

        mail.tvSendMail.performClick();

        waitForLogin();
        assertEquals(id, Preference.getInstance().getLoginUserId());
        assertNull(FirebaseAuth.getSentLink(address));
    }

    @Test
    public void anEmptyNameOrABadAddressIsRefused() {
        ChatLoginFragment login = loginFromBell();
        login.edtName.setText("");
        // An empty name is refused with the enter-name alert; the next case shows a name that
        // looks like an address is refused too, with its own alert.
        accept(login, R.id.tvGuestUser);
        assertEquals(home.getString(R.string.alert_enter_name), lastAlert());
        login.edtName.setText("ann@example.org");
        // The box is still ticked from accept, so a plain click is enough now.
        login.getView().findViewById(R.id.tvGuestUser).performClick();
        assertEquals(home.getString(R.string.alert_do_not_enter_email), lastAlert());

        login.getView().findViewById(R.id.tvLoginEmail).performClick();
        LaunchedApp.idle();
        LoginWithEmailFragment mail = (LoginWithEmailFragment) home.getcurrentFragment();
        // An address without an @ is refused before any link goes out, and nobody is logged in.
        mail.edtName.setText("ann.example.org");
        mail.tvSendMail.performClick();
        LaunchedApp.idle();
        assertEquals(home.getString(R.string.alert_enter_email), lastAlert());
        assertNull(FirebaseAuth.getSentLink("ann.example.org"));
        assertFalse(Preference.getInstance().isLoggedIn());
    }

    @Test
    public void theChatProfileEditsTheOwnNameAndPicture() throws Exception {
        String name = unique("Fay Tarn");
        // logIn stores an existing backend user, so chat opens the own profile instead of the
        // login screen.
        logIn(newUser(name, "", "0"), name);
        chat();
        ChatSettingFragment profile = (ChatSettingFragment) home.getcurrentFragment();
        assertEquals(name, profile.edtName.getText().toString());

        profile.edtName.setText("Fay Marsh");
        profile.getView().findViewById(R.id.btnSave).performClick();
        // Saving writes the name to Preference and to the backend; the test waits for the first
        // and then checks the second.
        LaunchedApp.waitFor("the new name", () -> "Fay Marsh".equals(Preference.getInstance().getUserName()));
        assertEquals("Fay Marsh", storedUser().getString("name"));

        profile.ivProfile.performClick();
        pickPicture(home);
        profile.getView().findViewById(R.id.btnSave).performClick();
        // After a picture is saved the stored profile URL must become an http URL, the same one
        // the backend holds.
        LaunchedApp.waitFor("the new picture", () -> Preference.getInstance().getUserProfileUrl().startsWith("http"));
        assertEquals(Preference.getInstance().getUserProfileUrl(), storedUser().getString("profile_picture"));
    }

    @Test
    public void aCommentersProfileIsReadOnly() throws Exception {
        String name = unique("Gil Reed");
        String author = newUser(name, "", "0");
        home = device.launch();
        NewsFragment news = (NewsFragment) home.getcurrentFragment();
        LaunchedApp.waitFor("the news", () -> news.newsList != null && !news.newsList.isEmpty());
        // Walks past items by feed uid to reach the first one that opens the news detail.
        int position = 0;
        while (Arrays.asList("99990", "1", "2").contains(news.newsList.get(position).getFeedUid())) {
            position++; // a quiz, a tweet or an Instagram post
        }
        NewsModel article = news.newsList.get(position);
        // The comment is added directly through the client as the new user, so the detail's
        // comment list must show it first.
        WSUtils.getClient().insertComment("k", "", article.getUid(), "0", "hello", author, "2673").execute();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the list's one-second tap guard
        news.onNormalItemClick(position);
        LaunchedApp.idle();
        NewsDetailFragment detail = (NewsDetailFragment) home.getcurrentFragment();
        LaunchedApp.waitFor("the comment", () -> !detail.commentList.isEmpty() && name.equals(detail.commentList.get(0).getUser_deail().getName()));
        RecyclerView comments = detail.getView().findViewById(R.id.rvComment);

        // Tapping the commenter's picture opens his profile in ChatSettingFragment.
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivUserImage).performClick();
        LaunchedApp.idle();

        ChatSettingFragment profile = (ChatSettingFragment) home.getcurrentFragment();
        assertEquals(name, profile.edtName.getText().toString());
        // Another user's profile can be viewed but not edited: the name field is disabled and Save
        // is hidden.
        assertFalse(profile.edtName.isEnabled());
        assertEquals(View.GONE, profile.getView().findViewById(R.id.btnSave).getVisibility());
    }

    @Test
    public void logoutClearsTheStoredUserAndTheProvidersSessions() throws Exception {
        accept(loginFromBell(), R.id.tvLoginTwitter);
        waitForLogin();
        // Adds a Facebook token and a saved Google account on top of the Twitter login, so the
        // logout can be checked to clear all three sessions.
        LoginManager.getInstance().logInWithReadPermissions(home.getcurrentFragment(), Arrays.asList("email"));
        LaunchedApp.idle();
        assertNotNull(AccessToken.getCurrentAccessToken());
        Storage.getInstance(home).saveDefaultGoogleSignInAccount(googleAccount(unique("g"), "Hal Moor"), GoogleSignInOptions.DEFAULT_SIGN_IN);
        home.openDrawer();
        LaunchedApp.idle();
        home.drawerFragment.llSettings.performClick();
        LaunchedApp.idle();
        SettingFragment settings = (SettingFragment) home.getcurrentFragment();

        settings.llLogout.performClick();
        LaunchedApp.idle();
        AlertDialog aborted = (AlertDialog) ShadowDialog.getLatestDialog();
        aborted.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        LaunchedApp.idle();
        assertTrue(Preference.getInstance().isLoggedIn()); // Abort keeps the login

        settings.llLogout.performClick();
        LaunchedApp.idle();
        // The second logout tap must show a new dialog, not the aborted one.
        assertNotSame(aborted, ShadowDialog.getLatestDialog());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LaunchedApp.idle();

        assertFalse(Preference.getInstance().isLoggedIn());
        // Logout leaves empty strings, not null, for the user id and name.
        assertEquals("", Preference.getInstance().getLoginUserId());
        assertEquals("", Preference.getInstance().getUserName());
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(TwitterCore.getInstance().getSessionManager().getActiveSession());
        assertNull(GoogleSignIn.getLastSignedInAccount(home));
        // After logout the app returns to the news page.
        assertTrue(home.getcurrentFragment() instanceof NewsFragment);
    }

    /** A Facebook account that grants no e-mail address still ends in the backend user. */
    @Test
    public void facebookWithoutAnAddressEndsInTheBackendUser() throws Exception {
        ChatLoginFragment login = loginFromBell();
        String id = unique("");
        login.cbTermAndCondition.performClick();

        // launchLoginInformation is called directly with a token made of an id and a name only,
        // without pressing a button; that is why the terms box was ticked by hand instead of
        // through accept.
        ChatLoginFragment.launchLoginInformation(login, new AccessToken(id, "Nia Holt", null));

        waitForLogin();
        JSONObject user = storedUser();
        assertEquals(id, user.getString("fbuid"));
        assertEquals("Nia Holt", user.getString("name"));
    }

    @Test
    public void theSettingsProfileOpenedAfterAnotherUsersProfileClosesOnItsCloseButton() throws Exception {
        String name = unique("Ida Rowe");
        logIn(newUser(name, "", "0"), name);
        home = device.launch();
        home.customTabView.llChat.performClick();
        LaunchedApp.idle();
        SocketChatFragment chat = (SocketChatFragment) home.getcurrentFragment();
        WSConstants.isFromChat = false; // as a tap on another user's picture in the chat leaves it
        chat.ivHeaderIdSetting.performClick();
        LaunchedApp.idle();
        ChatSettingFragment profile = (ChatSettingFragment) home.getcurrentFragment();

        // The close button must return to the same chat fragment, even with isFromChat cleared
        // before the profile opened.
        profile.getView().findViewById(R.id.header_iv_close).performClick();
        LaunchedApp.idle();

        assertSame(chat, home.getcurrentFragment());
    }
}
