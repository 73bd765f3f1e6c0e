/*
 * Presents a login screen with seven sign-in routes, each blocked until the terms checkbox is
 * ticked: e-mail (handed to another fragment), guest by typed name, and Facebook, Google, Twitter,
 * Yahoo and Microsoft accounts. Each non-email route gathers a provider id, name, e-mail and
 * picture and passes them to callGetUser, which asks the backend for the user and, when the status
 * is "0", registers it through insertUser and callInsertUser. A successful lookup or registration
 * stores the profile with setLocalData. It then either leaves the screen or, when
 * WSConstants.isFromChat is set, joins the shared Socket.IO room and opens SocketChatFragment
 * inside this fragment. Constants.CURRENT_USER_LOGIN is set before an external sign-in starts, so
 * onActivityResult can forward the returned intent to the right SDK. While setting up, the
 * fragment also looks up details for this device to prefill the name field.
 */
package com.torriren.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torriren.BIBApplication;
import com.torriren.R;
import com.torriren.activity.HomeActivity;
import com.torriren.chatsocket.SocketChatFragment;
import com.torriren.dialog.MyProgressDialog;
import com.torriren.fragment.BaseFragment;
import com.torriren.fragment.ChatDialogFragment;
import com.torriren.model.GetUserModel;
import com.torriren.model.SetUserModel;
import com.torriren.model.SetUserResultModel;
import com.torriren.model.UserDetailModel;
import com.torriren.model.UserDetailRespModel;
import com.torriren.util.Constants;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthProvider;
import com.google.gson.Gson;
import com.sendbird.android.OpenChannelListQuery;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each public static helper below takes an instance and forwards to a private method, so code
 * holding a reference can start the same login steps without touching private members.
 */
public class ChatLoginFragment extends BaseFragment {
    /**
     * Name typed for guest login; loadUserData also fills it when the device lookup returns both
     * an id and a name.
     */
    public TextInputEditText edtName;
    /**
     * Every login button reads this box before doing anything; getTermCheckBox exposes it to other
     * code.
     */
    public AppCompatCheckBox cbTermAndCondition;
    /**
     * Created lazily by showProgress and reused by every request this screen makes.
     */
    public MyProgressDialog progressDialog;
    /**
     * The application's shared socket, taken in onAttach; attemptLogin emits nothing while it is
     * null or disconnected.
     */
    public Socket mSocket;
    /**
     * Set only from a device lookup that had both an id and a name; the guest button sends its
     * user id to the backend.
     */
    public UserDetailRespModel userDetailModel;
    /**
     * Saved by attemptLogin just before it emits, then read back by the SOCKET_LOGIN listener to
     * open the chat with the same model.
     */
    public SetUserResultModel resultModel;
    /**
     * Stays null until a chat is opened; once set, openSocketFragment opens no further chat
     * fragment.
     */
    public SocketChatFragment socketChatFragment = null;
    /**
     * While a listener is set, openSocketFragment opens nothing in place.
     */
    public OnShowChatListener onShowChatListener;
    public TwitterAuthClient mTwitterAuthClient;
    /**
     * Recreated on each Facebook click; onActivityResult forwards Facebook results to whichever
     * instance is current.
     */
    public CallbackManager callbackManager;
    /**
     * True when this screen cleared the show-widget preference on setup, so onDestroy knows to set
     * it back.
     */
    public boolean isShowWidget = false;
    public OpenChannelListQuery mChannelListQuery;

    @Override
    public int getLayoutId() {
        return R.layout.fr_chat_login;
    }

    /**
     * Order matters here: the widget flag is handled first, then the buttons and terms text are
     * wired, and the device lookup starts only after every view has been found.
     */
    @Override
    public void initializeComponent(View view) {
        // Clears the preference while this screen is shown and records in isShowWidget that it
        // did; onDestroy then restores the flag and calls displayCountDown again.
        if (Preference.getInstance().isShowWidget()) {
            Preference.getInstance().setShowWidget(false);
            ((HomeActivity) getActivity()).displayCountDown();
            isShowWidget = true;
        }
        View viewHeader = view.findViewById(R.id.header);
        // These tracking calls run on every view setup, not only the first time the screen is
        // created.
        Utils.sendScreenTrackingAnalytics("Login");
        Utils.adJustTrackingAnalytics("mdwawz");
        Utils.sendScreenTrackingAnalytics("Login");
        Utils.adJustTrackingAnalytics("bfsla5");

        cbTermAndCondition = view.findViewById(R.id.cbTermAndCondition);
        TextView tvTermAndCondition = view.findViewById(R.id.tvTermAndCondition2);
        edtName = view.findViewById(R.id.edtName);
        TextView tvLoginEmail = view.findViewById(R.id.tvLoginEmail);
        TextView tvLoginFacebook = view.findViewById(R.id.tvLoginFacebook);
        TextView tvLoginGuest = view.findViewById(R.id.tvGuestUser);
        TextView tvLoginGoogle = view.findViewById(R.id.tvLoginGoogle);
        TextView tvLoginTwitter = view.findViewById(R.id.tvLoginTwitter);
        TextView tvLoginYahoo = view.findViewById(R.id.tvLoginYahoo);
        TextView tvLoginMicrosoft = view.findViewById(R.id.tvLoginMicrosoft);
        // Created up front as well as on each Facebook click, so the Facebook branch of
        // onActivityResult never meets a null manager.
        callbackManager = CallbackManager.Factory.create();



        // Every login button starts with the same check: an unticked terms box shows the terms
        // alert and nothing else happens.
        tvLoginEmail.setOnClickListener(v -> {
            if (cbTermAndCondition.isChecked()) {
                // E-mail login is not handled here; it adds LoginWithEmailFragment to the activity
                // container.
                addFragment(R.id.activity_home_fl_container, this, new LoginWithEmailFragment(), true, false);
            } else {
                Utils.displayDialog(getActivity(), getString(R.string.lbl_login), getString(R.string.alert_you_need_toaccept_TOCs));
            }
        });

        // Yahoo and Microsoft both sign in through Firebase providers, and both end in
        // callGetFirebaseUser.
        tvLoginYahoo.setOnClickListener(v -> {
            if (cbTermAndCondition.isChecked()) {
                callLoginWithYahoo();
            } else {
                Utils.displayDialog(getActivity(), getString(R.string.lbl_login), getString(R.string.alert_you_need_toaccept_TOCs));
            }
        });

        tvLoginMicrosoft.setOnClickListener(v -> {
            if (cbTermAndCondition.isChecked()) {
                callLoginWithMicrosoft();
            } else {
                Utils.displayDialog(getActivity(), getString(R.string.lbl_login), getString(R.string.alert_you_need_toaccept_TOCs));
            }
        });


        // Guest login also needs a valid typed name; the analytics event differs depending on
        // whether the screen was reached from chat.
        tvLoginGuest.setOnClickListener(v -> {
            if (cbTermAndCondition.isChecked()) {
                if (isValidate()) {
                    if (WSConstants.isFromChat) {
                        Utils.sendScreenTrackingAnalytics("Chat_LoginAsGuest_User_Button_Click");
                        Utils.adJustTrackingAnalytics("k3jn37");
                    } else {
                        Utils.sendScreenTrackingAnalytics("Login_LoginAsGuest_Button_Click");
                        Utils.adJustTrackingAnalytics("focyt6");
                    }
                    // Recorded like the other login types; onActivityResult compares its string
                    // form against the LOGIN_* constants, so these constants must parse as
                    // integers or parseInt throws.
                    Constants.CURRENT_USER_LOGIN = Integer.parseInt(Constants.LOGIN_UESR_GUEST);
                    // Filled with the user id from the device lookup and passed as the last,
                    // userId, argument of callGetUser. It stays empty when no device detail has
                    // been loaded yet, for example when the lookup has not answered.
                    String mProfileUrl = "";
                    if (userDetailModel != null && !TextUtils.isEmpty(userDetailModel.getUserId())) {
                        mProfileUrl = userDetailModel.getUserId();
                    }
                    // Guest arguments: no social id, the typed name as firstName, and empty
                    // lastName and profileUrl.
                    callGetUser(BIBApplication.getInstance().oneSignnalUserId(), "", Constants.LOGIN_UESR_GUEST, edtName.getText().toString(),
                            "", "", mProfileUrl);
                }
            } else {
                Utils.displayDialog(getActivity(), getString(R.string.lbl_login), getString(R.string.alert_you_need_toaccept_TOCs));
            }

        });

        tvLoginFacebook.setOnClickListener(v -> {
            if (cbTermAndCondition.isChecked()) {
                // Set before the SDK flow starts, so onActivityResult routes the returned intent
                // to callbackManager.
                Constants.CURRENT_USER_LOGIN = Integer.parseInt(Constants.LOGIN_USER_FACEBOOK);
                if (WSConstants.isFromChat) {
                    Utils.sendScreenTrackingAnalytics("Chat_LoginAsFB_User_Button_Click");
                    Utils.adJustTrackingAnalytics("krwztr");
                } else {
                    Utils.sendScreenTrackingAnalytics("Login_LoginAsFB_Button_Click");
                    Utils.adJustTrackingAnalytics("6rrrra");
                }
                // A fresh manager is made per click. The callback is registered on it after the
                // login request is made, which works because the result only arrives later through
                // onActivityResult.
                callbackManager = CallbackManager.Factory.create();
                // Requests e-mail and public profile permissions, which the Graph request in
                // useLoginInformation then reads.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
                LoginManager.getInstance().registerCallback(callbackManager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                // Reads the SDK's current token rather than the one inside
                                // loginResult; nothing happens when offline or when no token is
                                // set.
                                if (NetworkUtils.isOnline(getActivity(), true, false)) {
                                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                                    if (accessToken != null) {
                                        launchLoginInformation(ChatLoginFragment.this, accessToken);
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                                // A cancelled or failed Facebook login marks the user as logged
                                // out.
                                Preference.getInstance().setLoggedIn(false);
                            }

                            @Override
                            public void onError(FacebookException error) {
                                Preference.getInstance().setLoggedIn(false);
                            }
                        });
            } else {
                Utils.displayDialog(getActivity(), getString(R.string.lbl_login), getString(R.string.alert_you_need_toaccept_TOCs));
            }
        });
        tvLoginGoogle.setOnClickListener(v -> {
            if (cbTermAndCondition.isChecked()) {
                // Set first so onActivityResult treats request code 101 as a Google sign-in
                // result.
                Constants.CURRENT_USER_LOGIN = Integer.parseInt(Constants.LOGIN_USER_GOOGLE);
                if (WSConstants.isFromChat) {
                    Utils.sendScreenTrackingAnalytics("Chat_LoginAsGmail_User_Button_Click");
                    Utils.adJustTrackingAnalytics("yyyamm");
                } else {
                    Utils.sendScreenTrackingAnalytics("Login_LoginAsGmail_Button_Click");
                    Utils.adJustTrackingAnalytics("1bfwrq");
                }
                // The request code 101 used here must match the check in onActivityResult, or the
                // account is never read.
                Intent signInIntent = googleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, 101);
            } else {
                Utils.displayDialog(getActivity(), getString(R.string.lbl_login), getString(R.string.alert_you_need_toaccept_TOCs));
            }
        });
        // Created after the click listeners are attached; the Twitter listener reads the field at
        // click time, when it is already set.
        mTwitterAuthClient = new TwitterAuthClient();

        tvLoginTwitter.setOnClickListener(v -> {
            if (cbTermAndCondition.isChecked()) {
                Constants.CURRENT_USER_LOGIN = Integer.parseInt(Constants.LOGIN_USER_TWITTER);
                if (WSConstants.isFromChat) {
                    Utils.sendScreenTrackingAnalytics("Chat_LoginAsTwitter_User_Button_Click");
                    Utils.adJustTrackingAnalytics("8hlh0f");
                } else {
                    Utils.sendScreenTrackingAnalytics("Login_LoginAsTwitter_Button_Click");
                    Utils.adJustTrackingAnalytics("uxgsue");
                }
                if (mTwitterAuthClient != null) {
                    // Authorization yields only a session. A second call then verifies credentials
                    // with e-mail requested, because the session carries no e-mail or picture.
                    mTwitterAuthClient.authorize(getActivity(), new com.twitter.sdk.android.core.Callback<TwitterSession>() {
                        @Override
                        public void success(Result<TwitterSession> result) {
                            final TwitterSession session = result.data;
                            // The three flags ask to include entities, not skip the status, and
                            // include the e-mail, which fills result.data.email below.
                            TwitterCore.getInstance().getApiClient().getAccountService()
                                    .verifyCredentials(true, false, true).enqueue(new com.twitter.sdk.android.core.Callback<User>() {
                                @Override
                                public void success(Result<User> result) {
                                    // Twitter arguments: numeric user id as text for the social
                                    // id, screen name as firstName, account e-mail in the lastName
                                    // slot, and profile image as profileUrl.
                                    launchGetUser(ChatLoginFragment.this, BIBApplication.getInstance().oneSignnalUserId(), String.valueOf(session.getUserId()),
                                            Constants.LOGIN_USER_TWITTER,
                                            session.getUserName(), result.data.email,
                                            result.data.profileImageUrl, "");
                                }

                                @Override
                                public void failure(TwitterException exception) {
                                    // A failed credential check marks the user logged out, whereas
                                    // a failed authorization only prints its stack trace.
                                    Preference.getInstance().setLoggedIn(false);
                                }
                            });
                        }

                        @Override
                        public void failure(TwitterException exception) {
                            exception.printStackTrace();
                        }
                    });

                } else {
                    Log.e("-->", "-->Something went wrong");
                }
            } else {
                Utils.displayDialog(getActivity(), getString(R.string.lbl_login), getString(R.string.alert_you_need_toaccept_TOCs));
            }


        });
        // The terms sentence gets a clickable span over the word TOCs, or AGBs when the app
        // language is de.
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(getResources().getString(R.string.msg_login_term_condition1));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the terms page in ChatDialogFragment. Any earlier fragment tagged dialog
                // is removed first, so only one is shown, and the back stack entry lets Back close
                // it.
                if (getActivity() != null) {
                    ChatDialogFragment chatDialogFragment = new ChatDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_LOAD_URL", Constants.LIVE_CHAT_TERM_CONDITION_WEB_URL);
                    chatDialogFragment.setArguments(bundle);
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    chatDialogFragment.show(ft, "dialog");
                    widget.invalidate();
                }
            }
        };

        if (Preference.getInstance().getLanguage().equals("de")) {
            spanTxt.setSpan(clickableSpan, getResources().getString(R.string.msg_login_term_condition1).indexOf("AGBs"),
                    getResources().getString(R.string.msg_login_term_condition1).indexOf("AGBs") + "AGBs".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            spanTxt.setSpan(clickableSpan, getResources().getString(R.string.msg_login_term_condition1).indexOf("TOCs"),
                    getResources().getString(R.string.msg_login_term_condition1).indexOf("TOCs") + "TOCs".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvTermAndCondition.setText(spanTxt);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvTermAndCondition.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs last so edtName is already bound when loadUserData writes the prefilled name.
        callgetUserDetailOnTeamAndDeviceId();
    }

    /**
     * Asks the backend whether the user exists, and does nothing when offline or not attached. The
     * request carries the ids, login type, picture, device id, name and userId. lastName is not
     * sent; it is kept only for a possible registration.
     */
    private void callGetUser(String onesignalpId, String socialId, String loginType, String firstName, String lastName, String profileUrl, String userId) {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            if (!isAdded())
                return;
            showProgress();
            Call<ResponseBody> response = WSUtils.getClient().getUser(WSUtils.getJsonHeaders(), WSRequest.getUser(onesignalpId,
                    socialId, loginType, profileUrl, Utils.getDeviceId(getActivity()), firstName, userId));
            // Retrofit delivers these callbacks on the main thread. Each checks isAdded first
            // because the fragment may have been removed while the request was running.
            response.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    if (!isAdded())
                        return;
                    JSONObject jsonObj = WSUtils.getResponseJSON(response);
                    WriteLog.E("-->", "jsonObject->" + jsonObj);
                    if (jsonObj != null) {
                        Gson gson = new Gson();
                        GetUserModel getUserModel = gson.fromJson(jsonObj.toString(), GetUserModel.class);
                        if (getUserModel != null) {
                            // Status "0" starts registration with an empty password. Any other
                            // status proceeds only when a result model is present; without one, a
                            // common error is shown.
                            if (getUserModel.getStatus().equals("0")) {
                                // Unknown user: register it first
                                insertUser(ChatLoginFragment.this, firstName, lastName, "", socialId, profileUrl, onesignalpId, loginType);
                            } else {
                                if (getUserModel.getResultModel() != null) {
                                    // From chat, the order is join the room, open the chat, then
                                    // store the profile. Otherwise the profile is stored and Back
                                    // is pressed to leave this screen.
                                    if (WSConstants.isFromChat) {
                                        // attemptLogin saves the model for the SOCKET_LOGIN reply,
                                        // and openSocketFragment is also called directly. The null
                                        // check on socketChatFragment keeps the later reply from
                                        // opening a second chat.
                                        attemptLogin(getUserModel.getResultModel());
                                        Log.e("-->", "inchat");
                                        openSocketFragment(getUserModel.getResultModel());
                                        setLocalData(getUserModel.getResultModel().getUser_id(), getUserModel.getResultModel().getName(),
                                                getUserModel.getResultModel().getEmail(), getUserModel.getResultModel().getProfile_picture());
                                        Utils.showSnackBar(getActivity(), getView(), false, getString(R.string.msg_login_success));
                                    } else {
                                        Log.e("-->", "nochat");
                                        Utils.showSnackBar(getActivity(), getView(), false, getString(R.string.msg_login_success));
                                        setLocalData(getUserModel.getResultModel().getUser_id(), getUserModel.getResultModel().getName(),
                                                getUserModel.getResultModel().getEmail(), getUserModel.getResultModel().getProfile_picture());
                                        if (getActivity() != null) {
                                            getActivity().onBackPressed();
                                        }
                                    }
                                } else {
                                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                                }
                            }
                            hideProgress();
                        }
                    } else {
                        hideProgress();
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded())
                        return;
                    hideProgress();
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }

            });
        }
    }

    /**
     * Registers a user the lookup did not find. Through insertUser, the email argument receives
     * the caller's lastName slot, which holds the e-mail on every social route, and the password
     * is empty.
     */
    private void callInsertUser(String userName, String email, String password, String socialId, String profileUrl, String onesignalpId, String login_type) {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            showProgress();
            if (!isAdded())
                return;
            // setUser takes each field as its own argument, unlike getUser's request map, and adds
            // the device id last.
            Call<ResponseBody> responseCall = WSUtils.getClient().setUser("API_KEY_PLACEHOLDER", userName, email,
                    password, socialId, profileUrl, onesignalpId, login_type, Utils.getDeviceId(getActivity()));
            responseCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    if (!isAdded())
                        return;
                    JSONObject jsonObj = WSUtils.getResponseJSON(response);
                    if (jsonObj != null) {
                        Gson gson = new Gson();
                        SetUserModel setUserModel = gson.fromJson(jsonObj.toString(), SetUserModel.class);
                        WriteLog.E("-->", "setUserModel" + jsonObj);
                        // The status must be numeric text, since Integer.valueOf throws on
                        // anything else. Only status 1 with a result model logs in; any other
                        // status clears the logged-in flag.
                        if (Integer.valueOf(setUserModel.getStatus()) == 1) {
                            if (setUserModel.getResultModel() != null) {
                                setLocalData(setUserModel.getResultModel().getUser_id(), setUserModel.getResultModel().getName(),
                                        setUserModel.getResultModel().getEmail(), setUserModel.getResultModel().getProfile_picture());
                                Utils.showSnackBar(getActivity(), getView(), false, getString(R.string.msg_login_success));
                                // Unlike callGetUser, the profile is already stored before
                                // branching; the chat branch then opens the chat in place, and the
                                // other branch leaves via Back.
                                if (WSConstants.isFromChat) {
                                    attemptLogin(setUserModel.getResultModel());
                                    openSocketFragment(setUserModel.getResultModel());
                                } else {
                                    if (getActivity() != null) {
                                        getActivity().onBackPressed();
                                    }
                                }
                            } else {
                                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                            }
                        } else {
                            Preference.getInstance().setLoggedIn(false);
                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        }
                    } else {
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }
                    // The dialog is dismissed after every parsed response, whatever its outcome.
                    hideProgress();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded())
                        return;
                    hideProgress();
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        }
    }

    /**
     * A single dialog is created on first use and shown again for later requests, so hideProgress
     * always dismisses that same instance.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(getActivity(), getString(R.string.loading), false);
        }
        progressDialog.show();
    }

    /**
     * Does nothing when no request has created the dialog yet.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Guest names must be non-empty and must not contain @, so "user@host" is refused with its own
     * alert. The field takes focus on either failure.
     */
    private boolean isValidate() {
        String name = edtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            edtName.requestFocus();
            Utils.displayDialog(getActivity(), getString(R.string.lbl_login), getString(R.string.alert_enter_name));
            return false;
        } else if (name.contains("@")) {
            edtName.requestFocus();
            Utils.displayDialog(getActivity(), getString(R.string.lbl_login), getString(R.string.alert_do_not_enter_email));
            return false;
        }
        return true;
    }

    /**
     * Stores the profile in preferences and sets the logged-in flag; every successful backend
     * login path in this screen calls it.
     */
    public void setLocalData(String userId, String name, String email, String profileUrl) {
        Preference.getInstance().setLoginUserId(userId);
        Preference.getInstance().setUserName(name);
        Preference.getInstance().setUserEmail(email);
        Preference.getInstance().setUserProfileUrl(profileUrl);
        Preference.getInstance().setLoggedIn(true);
    }


    /**
     * Looks up details for this device using a request map built by WSRequest. On a usable answer,
     * applyUserDetail prefills the name; otherwise a common error is shown.
     */
    private void callgetUserDetailOnTeamAndDeviceId() {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            if (!isAdded())
                return;
            showProgress();
            Call<ResponseBody> response = WSUtils.getClient().getUserDetailOnTeamAndDeviceId(WSUtils.getJsonHeaders(), WSRequest.getUserDetailOnTeamAndDeviceIdRequestMap());
            response.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    if (!isAdded())
                        return;
                    JSONObject jsonObject = WSUtils.getResponseJSON(response);
                    WriteLog.E("-->", "jsonObject->" + jsonObject);
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // This local variable shadows the field of a similar name; only its inner
                        // response model survives, through applyUserDetail and loadUserData.
                        UserDetailModel userDetailModel = gson.fromJson(jsonObject.toString(), UserDetailModel.class);
                        WriteLog.E("onResponse", "userDetailModel" + userDetailModel);
                        if (userDetailModel != null && userDetailModel.getUserDetailRespModel() != null) {
                            applyUserDetail(ChatLoginFragment.this, userDetailModel.getUserDetailRespModel());
                        } else {
                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        }
                    } else {
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }
                    hideProgress();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded())
                        return;
                    hideProgress();
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        }
    }

    /**
     * Needs both id and name to be non-empty. Otherwise the field and the name box keep their
     * previous values, and guest login sends an empty userId.
     */
    private void loadUserData(UserDetailRespModel userDetailRespModel) {
        if (!TextUtils.isEmpty(userDetailRespModel.getUserId()) && !TextUtils.isEmpty(userDetailRespModel.getName())) {
            this.userDetailModel = userDetailRespModel;
            edtName.setText("" + userDetailRespModel.getName());
        }
    }

    /**
     * Kept in a field so onDestroy can pass the very same instance to off() that onAttach passed
     * to on().
     */
    public Emitter.Listener onLogin = new OnLoginListener();

    /**
     * Handles the SOCKET_LOGIN event. Socket events arrive on the socket's own thread, so UI work
     * is posted to the main thread.
     */
    private class OnLoginListener implements Emitter.Listener {
        @Override
        public void call(final Object... args) {
            Log.e("-->", "Resp->" + args[0].toString());
            try {
                JSONObject data = (JSONObject) args[0];
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> {
                    if (!isAdded())
                        return;
                    // Uses the model saved by attemptLogin. If no login was attempted, it is null
                    // and an error is shown instead of opening the chat.
                    if (getResultModel(ChatLoginFragment.this) != null) {
                        openSocketFragment(getResultModel(ChatLoginFragment.this));
                    } else {
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }
                });
                // Any exception in this block, such as a payload that is not a JSONObject or lacks
                // numUsers, is caught and dropped.
                int numUsers = data.getInt("numUsers");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Static accessor for the model saved by attemptLogin.
     */
    public static SetUserResultModel getResultModel(ChatLoginFragment fragment) {
        return fragment.resultModel;
    }

    /**
     * Returns without effect when the socket is missing or disconnected or the model is null,
     * leaving resultModel unchanged. Otherwise it saves the model, then emits the room join before
     * add user with the model's name.
     */
    public void attemptLogin(SetUserResultModel model) {
        if (mSocket == null || !mSocket.connected() || model == null) {
            return;
        }
        resultModel = model;
        // Every user joins the same fixed room name.
        mSocket.emit(Constants.SOCKET_JOIN_ROOM, "Borussia Dortmund");
        mSocket.emit("add user", model.getName());
    }


    /**
     * Only logs the join; it is registered in onAttach and removed in onDestroy along with
     * onLogin.
     */
    public Emitter.Listener onJoinRoom = args -> {
        Log.e("-->", "roomJoin");
        JSONObject data = (JSONObject) args[0];
    };

    /**
     * Routes by the login type recorded when a button was pressed rather than by request code;
     * only the Google branch also requires request code 101.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (String.valueOf(Constants.CURRENT_USER_LOGIN).equals(Constants.LOGIN_USER_FACEBOOK)) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (String.valueOf(Constants.CURRENT_USER_LOGIN).equals(Constants.LOGIN_USER_TWITTER)) {
            if (mTwitterAuthClient != null) {
                mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
            }
        } else if (String.valueOf(Constants.CURRENT_USER_LOGIN).equals(Constants.LOGIN_USER_GOOGLE)) {
            if (requestCode == 101) {
                try {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    // getResult throws ApiException when sign-in failed or was cancelled, and that
                    // path clears the logged-in flag.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (account != null) {
                        Log.e("-->", "Call google");
                        // Google arguments: account id, display name, e-mail in the lastName slot,
                        // and the photo address as text. A missing photo becomes the text "null"
                        // through String.valueOf.
                        callGetUser(BIBApplication.getInstance().oneSignnalUserId(), account.getId(),
                                Constants.LOGIN_USER_GOOGLE, account.getDisplayName(),
                                account.getEmail(), String.valueOf(account.getPhotoUrl()), "");
                    } else {
                        Log.e("-->", "NotCall google");
                    }

                } catch (ApiException e) {
                    Preference.getInstance().setLoggedIn(false);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Registers this fragment's two listeners on the application's shared socket and connects
        // it if needed. attemptLogin emits nothing until that connection is up.
        super.onAttach(context);
        BIBApplication app = null;
        if (getActivity() != null) {
            app = (BIBApplication) getActivity().getApplication();
        }
        if (app != null) {
            mSocket = app.getSocket();
            mSocket.on(Constants.SOCKET_LOGIN, onLogin);
            mSocket.on(Constants.SOCKET_JOIN_ROOM, onJoinRoom);
        }
        if (!mSocket.connected()) {
            mSocket.connect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes exactly the listener instances added in onAttach; the socket itself is not
        // disconnected here.
        if (mSocket != null) {
            mSocket.off(Constants.SOCKET_LOGIN, onLogin);
            mSocket.off(Constants.SOCKET_JOIN_ROOM, onJoinRoom);
        }
        // Restores the show-widget flag this screen cleared during setup and refreshes the
        // countdown display.
        if (isShowWidget) {
            Preference.getInstance().setShowWidget(true);
            ((HomeActivity) getActivity()).displayCountDown();
        }
    }


    /**
     * Open socket Fragment
     */
    public void openSocketFragment(SetUserResultModel model) {
        // Creates the chat fragment once, with the user model in its arguments under BUNDLE_USER,
        // and puts it in this fragment's layout_login area through the child fragment manager.
        // Nothing happens when a listener is set or a chat fragment already exists.
        if (socketChatFragment == null) {
            if (onShowChatListener == null) {
                Log.e("-->", "from matche dialog");
                Bundle bundle = new Bundle();
                bundle.putParcelable("BUNDLE_USER", model);
                socketChatFragment = new SocketChatFragment();
                socketChatFragment.setArguments(bundle);
                replaceFragment(R.id.layout_login, getChildFragmentManager(), socketChatFragment, true, false, 0);
            }
        } else {
            Log.e("-->", "socketChatFragment is not null");
            Log.e("-->", "from main activity");
        }
    }

    /**
     * Callback type stored by setReplaceChatListener; its presence stops openSocketFragment from
     * opening the chat in place.
     */
    public interface OnShowChatListener {
        void onShowChat(Fragment fragment, SetUserResultModel model);
    }

    public void setReplaceChatListener(OnShowChatListener listener) {
        onShowChatListener = listener;
    }

    /**
     * Call Insert user to our API
     */
    public static void insertUser(ChatLoginFragment fragment, String fName, String lName, String mail, String socialId, String ProfileUrl, String mOnsignalId, String loginType) {
        // The arguments shift by one role: lName becomes the email argument and mail becomes the
        // password.
        fragment.callInsertUser(fName, lName, mail, socialId, ProfileUrl, mOnsignalId, loginType);
    }

    /**
     * Apply user Detail to Screen
     */
    public static void applyUserDetail(ChatLoginFragment fragment, UserDetailRespModel userDetailRespModel) {
        // Prefills the screen from a device lookup result; used from the lookup callback.
        fragment.loadUserData(userDetailRespModel);
    }

    /**
     * GetTermCheckbox
     */
    public static AppCompatCheckBox getTermCheckBox(ChatLoginFragment fragment) {
        // Gives callers outside the instance access to the terms checkbox.
        return fragment.cbTermAndCondition;
    }

    public static void dismissProgress(ChatLoginFragment fragment) {
        // Lets other code close the shared progress dialog.
        fragment.hideProgress();
    }

    public static void launchGetUser(ChatLoginFragment fragment, String onesignalpId, String socialId, String loginType, String firstName, String lastName, String profileUrl, String userId) {
        // Lets the Twitter callback reach the private lookup.
        fragment.callGetUser(onesignalpId, socialId, loginType, firstName, lastName, profileUrl, userId);
    }

    public static void launchLoginInformation(ChatLoginFragment fragment, AccessToken accessToken) {
        // Lets the Facebook callback reach the private Graph request.
        fragment.useLoginInformation(accessToken);
    }

    private void useLoginInformation(AccessToken accessToken) {
        // Fetches the signed-in Facebook profile asynchronously and passes it to callGetUser.
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                (object, response) -> {
                    try {
                        Log.e("-->", "response->" + response);
                        // id, name and the picture url are read with getString and throw when
                        // absent, which lands in the catch, as does a null object. email uses
                        // optString, so an account without one sends an empty string.
                        callGetUser(BIBApplication.getInstance().oneSignnalUserId(), object.getString("id"),
                                Constants.LOGIN_USER_FACEBOOK,
                                object.getString("name"), object.optString("email"),
                                object.getJSONObject("picture").getJSONObject("data").getString("url"), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (isAdded()) {
                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // picture.width(200) asks for a 200-pixel-wide picture, which appears nested under
        // picture.data.url where the callback reads it.
        parameters.putString("fields", "id,name,email,picture.width(200)");
        request.setParameters(parameters);
        request.executeAsync();
    }


    /**
     * Changes the SendBird nickname. The preference name is updated only after the server
     * confirms; an error shows its code and message instead.
     */
    private void updateCurrentUserInfo(final String userNickname) {
        SendBird.updateCurrentUserInfo(userNickname, null, new SendBird.UserInfoUpdateHandler() {
            @Override
            public void onUpdated(SendBirdException e) {
                if (e != null) {
                    Utils.showSnackBar(getActivity(), getView(), true, e.getCode() + ": " + e.getMessage());
                    return;
                }
                Preference.getInstance().setUserName(userNickname);
            }

        });
    }

    /**
     * Passes the current activity to PushUtils with no completion handler.
     */
    private void updateCurrentUserPushToken() {
        PushUtils.registerPushTokenForCurrentUser(getActivity(), null);
    }


    /**
     * Call login with Yahoo
     */
    private void callLoginWithYahoo() {
        // prompt=login asks Yahoo to show its login page even when a session already exists.
        OAuthProvider.Builder provider = OAuthProvider.newBuilder("yahoo.com");
        provider.addCustomParameter("prompt", "login");
        // Double-brace initialisation: an anonymous ArrayList subclass whose initializer adds the
        // three scopes.
        provider.setScopes(new ArrayList<String>() {{
            add("sdps-w");
            add("mail-r");
            add("sdct-w");
        }});

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // getPendingAuthResult returns a task only while an earlier provider sign-in is still in
        // progress, for example after the activity was recreated. Its success goes to the same
        // callGetFirebaseUser handler.
        Task<AuthResult> pendingResultTask = firebaseAuth.getPendingAuthResult();
        if (pendingResultTask != null) {
            // There's something already here! Finish the sign-in for your user.
            pendingResultTask
                    .addOnSuccessListener(
                            new OnSuccessListener<AuthResult>() {
                                @Override
                                public void onSuccess(AuthResult authResult) {
                                    // User is signed in.
                                    Log.e("pendingResultTask", "onSuccess getProfile=>" + authResult.getAdditionalUserInfo().getProfile());
                                    Log.e("pendingResultTask", "onSuccess getCredential=>" + authResult.getCredential());
                                    callGetFirebaseUser(authResult);
                                }
                            })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // Handle failure.
                                    e.printStackTrace();
                                    Log.e("pendingResultTask", "onFailure=>");
                                }
                            });
        } else {
            // There's no pending result.
            Log.e("pendingResultTask", "no pending result=>");
        }

        // A new sign-in is started whether or not a pending result was found. Success on either
        // path calls callGetFirebaseUser, and failures are only printed.
        firebaseAuth
                .startActivityForSignInWithProvider(/* activity= */ getActivity(), provider.build())
                .addOnSuccessListener(
                        new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                // User is signed in.
                                Log.e("addOnSuccessListener", "onSuccess getProfile=>" + authResult.getAdditionalUserInfo().getProfile());
                                callGetFirebaseUser(authResult);

                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // Handle failure.
                                e.printStackTrace();
                                Log.e("pendingResultTask", "onFailure=>");
                            }
                        });
    }

    /**
     * A Yahoo or Microsoft account signed in through Firebase logs in to the backend as the other
     * providers do, as a Firebase user (the e-mail link's login type) with its Firebase uid.
     */
    private void callGetFirebaseUser(AuthResult authResult) {
        FirebaseUser user = authResult.getUser();
        // Passes the uid as the social id, the Firebase e-mail in the lastName slot, and empty
        // profileUrl and userId. Name or e-mail may be null when the provider supplied none.
        callGetUser(BIBApplication.getInstance().oneSignnalUserId(), user.getUid(), Constants.LOGIN_USER_EMAIL,
                user.getDisplayName(), user.getEmail(), "", "");
    }

    public static void startYahooLogin(ChatLoginFragment fragment) {
        // Static entry point that starts the Yahoo sign-in from outside the instance.
        fragment.callLoginWithYahoo();
    }

    /**
     * Call login with Microsoft
     */
    private void callLoginWithMicrosoft() {
        OAuthProvider.Builder provider = OAuthProvider.newBuilder("microsoft.com");

        // prompt=consent makes Microsoft show its consent screen for the scopes listed below.
        provider.addCustomParameter("prompt", "consent");

        // Same double-brace list pattern as the Yahoo flow, with three read scopes.
        provider.setScopes(new ArrayList<String>() {{
            add("user.read");
            add("mail.read");
            add("calendars.read");
        }});

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        // Pending-result handling matches the Yahoo flow, and success leads to the same
        // callGetFirebaseUser.
        Task<AuthResult> pendingResultTask = firebaseAuth.getPendingAuthResult();
        if (pendingResultTask != null) {
            // There's something already here! Finish the sign-in for your user.
            pendingResultTask
                    .addOnSuccessListener(
                            new OnSuccessListener<AuthResult>() {
                                @Override
                                public void onSuccess(AuthResult authResult) {
                                    // User is signed in.
                                    Log.e("pendingResultTask", "onSuccess getProfile=>" + authResult.getAdditionalUserInfo().getProfile());
                                    Log.e("pendingResultTask", "onSuccess getCredential=>" + authResult.getCredential());
                                    callGetFirebaseUser(authResult);

                                }
                            })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // Handle failure.
                                    e.printStackTrace();
                                    Log.e("pendingResultTask", "onFailure=>");
                                }
                            });
        } else {
            // There's no pending result.
            Log.e("pendingResultTask", "no pending result=>");
        }

        // Started regardless of any pending result, as in the Yahoo flow; failures are only
        // printed.
        firebaseAuth
                .startActivityForSignInWithProvider(/* activity= */ getActivity(), provider.build())
                .addOnSuccessListener(
                        new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                // User is signed in.
                                Log.e("addOnSuccessListener", "onSuccess getProfile=>" + authResult.getAdditionalUserInfo().getProfile());
                                callGetFirebaseUser(authResult);

                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // Handle failure.
                                e.printStackTrace();
                                Log.e("pendingResultTask", "onFailure=>");
                            }
                        });
    }

    public static void startMicrosoftLogin(ChatLoginFragment fragment) {
        // Static entry point that starts the Microsoft sign-in from outside the instance.
        fragment.callLoginWithMicrosoft();
    }
}
