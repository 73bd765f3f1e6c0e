/*
 * Lets a user sign in to chat with an email address. The send button checks the trimmed address
 * and makes an asynchronous Retrofit call to the backend to get the user, passing the push user
 * id, the email login type and the device id. When the reply's status is "0", the fragment
 * switches to Firebase email-link sign-in and sends a link. Otherwise the returned user record is
 * saved locally, and the global isFromChat flag decides whether the user is taken into the socket
 * chat screen or sent back. A progress dialog is shown before each remote call and dismissed in
 * its callbacks.
 */
package com.torriren.chat;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.torriren.BIBApplication;
import com.torriren.R;
import com.torriren.chatsocket.SocketChatFragment;
import com.torriren.fragment.BaseFragment;
import com.torriren.model.GetUserModel;
import com.torriren.util.Constants;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginWithEmailFragment extends BaseFragment {
    public AppCompatTextView tvCancel;
    public AppCompatTextView tvSendMail;
    public TextInputEditText edtName;
    /**
     * Stays null until a link is requested; callFirebaseEmailLogin assigns it again on every call.
     */
    public FirebaseAuth auth;

    @Override
    public int getLayoutId() {
        return R.layout.fr_chat_login_email;
    }

    @Override
    public void initializeComponent(View view) {
        // The click handlers read edtName when the button is pressed, so they use the current text
        // rather than the text at setup.
        edtName = view.findViewById(R.id.edtName);
        tvSendMail = view.findViewById(R.id.tvSendMail);
        tvCancel = view.findViewById(R.id.tvCancel);


        tvSendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same trimmed text is used for the check and for the request, so surrounding
                // spaces never reach the backend. An invalid address moves focus back to the field
                // and shows an alert without any call.
                if (Utils.isValidEmailId(edtName.getText().toString().trim())) {
                    callGetUser(BIBApplication.getInstance().oneSignnalUserId(), Constants.LOGIN_USER_EMAIL, edtName.getText().toString().trim());
                } else {
                    edtName.requestFocus();
                    Utils.displayDialog(getActivity(), getString(R.string.lbl_login), getString(R.string.alert_enter_email));
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves through the activity's normal back handling.
                getActivity().onBackPressed();
            }
        });
    }

    private void callGetUser(String userID, String loginType, String email) {
        // Offline, nothing is sent. The isAdded check comes before displayDialog, so a detached
        // fragment never shows a dialog.
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            if (!isAdded()) {
                return;
            }
            displayDialog();
            // enqueue runs the request off the main thread and later delivers exactly one of the
            // two callbacks below.
            Call<ResponseBody> apiCall = WSUtils.getClient().getUser(WSUtils.getJsonHeaders(), WSRequest.getEmailUser(userID, email, loginType,Utils.getDeviceId(getActivity())));
            apiCall.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable error) {

                    // A callback can arrive after the fragment is detached, when getString and
                    // getView are no longer usable, so it returns early.
                    if (!isAdded()) {
                        return;
                    }
                    dismissDialog();
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (!isAdded()) {
                        return;
                    }
                    WriteLog.E("onResponse", "response" + response);
                    // A null object covers any response that WSUtils could not turn into JSON, and
                    // it is reported as the common error.
                    JSONObject jsonObj = WSUtils.getResponseJSON(response);
                    WriteLog.E("-->", "jsonObject->" + jsonObj);
                    if (jsonObj != null) {
                        GetUserModel getUserModel = new Gson().fromJson(jsonObj.toString(), GetUserModel.class);
                        if (getUserModel != null) {
                            dismissDialog();
                            // Status "0" hands off to the email-link flow. The dialog was
                            // dismissed just above, callFirebaseEmailLogin shows it again, and the
                            // return skips the later dismissDialog.
                            if (getUserModel.getStatus().equals("0")) {
                                callFirebaseEmailLogin(email);
                                return;
                            } else {
                                if (getUserModel.getResultModel() != null) {

                                    // This ChatLoginFragment is never shown or attached; it only
                                    // runs its helpers. Both branches use setLocalData to save the
                                    // user's id, name, email and picture.
                                    ChatLoginFragment chatLoginFragment = new ChatLoginFragment();
                                    // With isFromChat set, attemptLogin is also called and
                                    // SocketChatFragment replaces the home container. Otherwise a
                                    // success message is shown and the user goes back.
                                    if (WSConstants.isFromChat) {
                                        chatLoginFragment.attemptLogin(getUserModel.getResultModel());
                                        chatLoginFragment.setLocalData(getUserModel.getResultModel().getUser_id(), getUserModel.getResultModel().getName(), getUserModel.getResultModel().getEmail(), getUserModel.getResultModel().getProfile_picture());
                                        replaceFragment(R.id.activity_home_fl_container, getActivity().getSupportFragmentManager(), new SocketChatFragment(), true, false, 0);
                                    } else {
                                        Log.e("-->", "nochat");
                                        Utils.showSnackBar(getActivity(), getView(), false, getString(R.string.msg_login_success));
                                        chatLoginFragment.setLocalData(getUserModel.getResultModel().getUser_id(), getUserModel.getResultModel().getName(), getUserModel.getResultModel().getEmail(), getUserModel.getResultModel().getProfile_picture());
                                        if (getActivity() != null)
                                            getActivity().onBackPressed();
                                    }

                                } else {
                                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                                }

                            }
                            dismissDialog();
                        }
                    } else {
                        dismissDialog();
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }
                }
            });
        }
    }

    private void callFirebaseEmailLogin(final String email) {
        Utils.hideSoftKeyBoard(getActivity(), getView());
        displayDialog();

        auth = FirebaseAuth.getInstance();

        // The link settings have the code handled in the app and name this app's package, allow
        // install if the app is missing, and set a minimum version.
        ActionCodeSettings actionCodeSettings =
                ActionCodeSettings.newBuilder()
                        // URL to redirect back to from the sign-in link
                        .setUrl("https://signin.example/link")
                        .setHandleCodeInApp(true)
                        .setAndroidPackageName(
                                "" + getActivity().getPackageName(),
                                true, /* installIfNotAvailable */
                                "12"    /* minimumVersion */)
                        .build();

        // The request is asynchronous; only the completion listener learns whether Firebase
        // accepted it.
        auth.sendSignInLinkToEmail(email, actionCodeSettings)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            dismissDialog();
                            // On success the email is stored under the login-via-email preference
                            // key before going back. getActivity is checked because the listener
                            // may run after the fragment detaches.
                            Preference.getInstance().setData(Preference.PREFERENCE_LOGIN_VIA_EMAIL, email);
                            Log.d(simpleClassName, "Email sent.");
                            Utils.showSnackBar(getActivity(), getView(), false, "Email sent.");
                            if (getActivity() != null)
                                getActivity().onBackPressed();
                        } else {
                            dismissDialog();
                            // On failure the message is shown only while the fragment is still
                            // added.
                            if (isAdded())
                                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        }
                    }
                });
    }

}
