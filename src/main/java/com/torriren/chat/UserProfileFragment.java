/*
 * Collects a profile picture and a display name, completes a Firebase email-link sign-in, then
 * registers the user with the backend over Retrofit. A camera-icon tap checks runtime permissions
 * and opens the EasyImage picker; onActivityResult stores the picked image in the file field,
 * shows it, and saves its URI in Preference. The login tap needs both that file and a non-blank
 * name; it shows the loading dialog and signs in with the email and link saved in Preference. On
 * success callInsertUser sends the details, stores the returned account data, and leaves the
 * screen.
 */
package com.torriren.chat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.torriren.BIBApplication;
import com.torriren.R;
import com.torriren.dialog.MyProgressDialog;
import com.torriren.fragment.BaseFragment;
import com.torriren.model.CommentUserDetailModel;
import com.torriren.model.ReplayUserDetailModel;
import com.torriren.model.SetUserModel;
import com.torriren.util.Constants;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.webservice.WSUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared state is the file field: the picker callback writes it, and the login handler reads it
 * both as a gate and as the picture URI sent to the server.
 */
public class UserProfileFragment extends BaseFragment {

    public TextInputEditText edtName;
    /**
     * Built only when an activity is attached; the chooser, the gallery fallback and result
     * handling all go through this instance.
     */
    public EasyImage easyImage;
    public AppCompatTextView tvLogin, tvCancel;
    public AppCompatImageView ivCamera, ivProfile;
    public FirebaseAuth auth;
    /**
     * Stays null until the picker returns, so login is refused with "Please select Image" until an
     * image has been picked.
     */
    public File file;
    public CommentUserDetailModel commentUserDetailModel;
    public ReplayUserDetailModel replyUserDetailModel;
    /**
     * Each code is sent with a request for one permission; onRequestPermissionsResult handles both
     * codes the same way.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 1;
    public static final int REQUEST_PERMISSION_CAMERA_GALLERY = 10;
    /**
     * Created lazily by showProgress and reused on later calls.
     */
    public MyProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fr_user_profile;
    }

    /**
     * Binds the views, builds the picker, records two screen-tracking and two adjust events, then
     * wires the camera, login and cancel taps.
     */
    @Override
    public void initializeComponent(View view) {
        if (getActivity() != null) {
            easyImage = new EasyImage.Builder(getActivity())
                    .setCopyImagesToPublicGalleryFolder(false)
                    .build();
        }
        auth = FirebaseAuth.getInstance();
        edtName = view.findViewById(R.id.edtName);
        tvLogin = view.findViewById(R.id.tvLogin);
        tvCancel = view.findViewById(R.id.tvCancel);
        ivCamera = view.findViewById(R.id.ivCamera);
        ivProfile = view.findViewById(R.id.ivProfile);
        Utils.sendScreenTrackingAnalytics("ChatProfile");
        Utils.adJustTrackingAnalytics("7g5wbe");
        Utils.sendScreenTrackingAnalytics("UserProfile");
        Utils.adJustTrackingAnalytics("a02dko");
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser opens only when both permissions are held; otherwise one missing
                // permission is requested per tap, camera first. For example, with camera granted
                // and storage denied, the third branch asks for storage with code 10. Below API 23
                // no request is made.
                if (Utils.checkForPermission(getActivity(), Manifest.permission.CAMERA) &&
                        Utils.checkForPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    easyImage.openChooser(UserProfileFragment.this);
                } else if (!Utils.checkForPermission(getActivity(), Manifest.permission.CAMERA)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA},
                                REQUEST_PERMISSION_CAMERA);
                    }
                } else if (!Utils.checkForPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_PERMISSION_CAMERA_GALLERY);
                    }
                }
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image is checked before the name, so a user missing both sees only the image
                // prompt.
                if (file == null) {
                    Utils.displayDialog(getActivity(),
                            getString(R.string.lbl_login),
                            "Please select Image");
                } else {
                    // The name is trimmed, so input made only of spaces counts as empty and the
                    // field gets focus.
                    if (!TextUtils.isEmpty(edtName.getText().toString().trim())) {
                        Utils.hideSoftKeyBoard(getActivity(), getView());
                        displayDialog();
                        // The email and the sign-in link come from Preference, defaulting to empty
                        // strings when nothing was stored under those keys.
                        auth.signInWithEmailLink(Preference.getInstance().getData(Preference.PREFERENCE_LOGIN_VIA_EMAIL, ""), Preference.getInstance().getData(Preference.PREFERENCE_LOGIN_VIA_EMAIL_LINK, ""))
                                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                    @Override
                                    public void onComplete(@NonNull Task<AuthResult> task) {
                                        if (task.isSuccessful()) {
                                            try {
                                                Log.d(simpleClassName, "Successfully signed in with email link!");
                                                AuthResult result = task.getResult();
                                                // Phone number is sent empty, the deviceId parameter
                                                // receives the Firebase user id, picture is the
                                                // local file URI, and login type is the email
                                                // constant.
                                                if (result != null) {

                                                    Log.e(simpleClassName, "signing in with email link" + result.getUser().toString());
                                                    callInsertUser(edtName.getText().toString().trim(),
                                                            Preference.getInstance().getData(Preference.PREFERENCE_LOGIN_VIA_EMAIL, ""),
                                                            "", result.getUser().getUid(),
                                                            Uri.fromFile(file).toString(),
                                                            BIBApplication.getInstance().oneSignnalUserId(),
                                                            Constants.LOGIN_USER_EMAIL);
                                                } else {
                                                    Log.e(simpleClassName, "Error signing in with email link" + result.toString());
                                                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                                                    if (getActivity() != null) {
                                                        getActivity().onBackPressed();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                dismissDialog();
                                                e.printStackTrace();
                                                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                                                if (getActivity() != null) {
                                                    getActivity().onBackPressed();
                                                }
                                            }
                                        } else {
                                            // A failed sign-in task closes the dialog, logs the
                                            // task's exception and leaves the screen.
                                            dismissDialog();
                                            Log.e(simpleClassName, "Error signing in with email link", task.getException());
                                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                                            if (getActivity() != null) {
                                                getActivity().onBackPressed();
                                            }
                                        }
                                    }
                                });

                    } else {
                        edtName.requestFocus();
                        Utils.displayDialog(getActivity(),
                                getString(R.string.lbl_login),
                                getString(R.string.alert_enter_name));
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes any loading dialog before leaving so it does not outlive the screen.
                dismissDialog();
                getActivity().onBackPressed();
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0] is read because each request carries a single permission. A grant
        // opens nothing here, so the user taps the camera icon again to reach the chooser.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refused permission still leaves the gallery, which needs neither.
        if ((requestCode == REQUEST_PERMISSION_CAMERA || requestCode == REQUEST_PERMISSION_CAMERA_GALLERY)
                && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
            easyImage.openGallery(UserProfileFragment.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker needs an activity to resolve the result, so results arriving while detached
        // are dropped.
        if (getActivity() != null) {
            easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
                @Override
                public void onImagePickerError(@NonNull Throwable error, @NonNull MediaSource source) {
                    error.printStackTrace();
                }

                @Override
                public void onCanceled(@NonNull MediaSource source) {
                }

                @Override
                public void onMediaFilesPicked(@NonNull MediaFile[] imageFiles, @NonNull MediaSource source) {
                    // Only the first picked file is kept, and it replaces any earlier choice.
                    file = imageFiles[0].getFile();
                    try {
                        // The preview and the stored profile URL update only for a file that
                        // exists on disk. The URL saved here is what onResponse reloads into
                        // ivProfile after registration.
                        if (file.exists()) {
                            ImageLoader.loadRoundedImage(getActivity(), ivProfile, Uri.fromFile(file).toString(), R.drawable.bvb_placeholder);
                            Preference.getInstance().setUserProfileUrl(Uri.fromFile(file).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Registers the signed-in chat user with the backend.
     */
    private void callInsertUser(String name, String email, String phoneNumber, String deviceId, String picture, String oneSignalUserId, String loginType) {
        // Registration runs only when online; offline, the dialog is closed and nothing is sent.
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            // getActivity() and getString need an attached fragment, so a detached fragment stops
            // here after closing the dialog.
            if (!isAdded()) {
                dismissDialog();
                return;
            }
            // Arguments go in the order setUser declares, with the device id from Utils added
            // last.
            WSUtils.getClient().setUser("CLIENT_KEY_PLACEHOLDER", name,
                    email, phoneNumber,
                    deviceId, picture, oneSignalUserId,
                    loginType,
                    Utils.getDeviceId(getActivity())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Responses that arrive after the fragment is detached are ignored, because
                    // getString and getView would need it attached.
                    if (!isAdded()) {
                        return;
                    }
                    WriteLog.E("onResponse", "response" + response);
                    // A null JSON object, meaning no usable body, falls to the common error below.
                    JSONObject jsonObject = WSUtils.getResponseJSON(response);
                    if (jsonObject != null) {
                        SetUserModel setUserModel = new Gson().fromJson(jsonObject.toString(), SetUserModel.class);
                        WriteLog.E("-->", "setUserModel" + jsonObject);
                        // The status string is parsed as an integer: 1 means success, and any
                        // other value clears the logged-in flag and shows the common error.
                        if (Integer.valueOf(setUserModel.getStatus()) == 1) {
                            if (setUserModel.getResultModel() != null) {
                                {
                                    // Stores the returned user id, name, email and picture through
                                    // setLocalData, called on a new ChatLoginFragment instance.
                                    new ChatLoginFragment().setLocalData(setUserModel.getResultModel().getUser_id(),
                                            setUserModel.getResultModel().getName(),
                                            setUserModel.getResultModel().getEmail(),
                                            setUserModel.getResultModel().getProfile_picture());
                                    // Reloads the profile image from the URL stored in Preference
                                    // when the picture was picked, then confirms and leaves the
                                    // screen.
                                    ImageLoader.loadRoundedImage(getActivity(), ivProfile, Preference.getInstance().getUserProfileUrl(), R.drawable.bvb_placeholder);
                                    Utils.showSnackBar(getActivity(), getView(), false, getString(R.string.msg_login_success));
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
                    // Every branch that reaches this point closes the dialog once, after its
                    // message has been shown.
                    dismissDialog();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    // A transport failure closes the dialog and shows the common error; there is
                    // no retry.
                    dismissDialog();
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        } else {
            dismissDialog();
        }

    }

    /**
     * Builds the dialog on the first call and shows the same instance on later calls.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(getActivity(), getString(R.string.loading), false);
        }
        progressDialog.show();
    }

    /**
     * Does nothing when showProgress has never run, since the dialog is still null.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
