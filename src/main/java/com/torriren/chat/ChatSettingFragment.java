/*
 * Shows a user's name and picture and, when WSConstants.isFromChat is set, lets the signed-in user
 * edit and save them; otherwise it shows read-only details from a comment or reply model passed in
 * the fragment arguments. initializeComponent picks the mode, fills the views through loadData and
 * wires the buttons. A picture chosen through EasyImage lands in the file field via
 * onActivityResult, and Save passes it to callUpdateUser. callUpdateUser sends a multipart request
 * when a file is present and a plain one when it is not. A successful reply is written back to
 * Preference, and on the image path the nickname is also pushed to SendBird.
 */
package com.torriren.chat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.torriren.R;
import com.torriren.dialog.MyProgressDialog;
import com.torriren.fragment.BaseFragment;
import com.torriren.model.CommentUserDetailModel;
import com.torriren.model.GetUserModel;
import com.torriren.model.ReplayUserDetailModel;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatSettingFragment extends BaseFragment {

    public AppCompatImageView ivProfile;
    public AppCompatEditText edtName;
    /**
     * Used by the picture click listener, by onRequestPermissionsResult and by onActivityResult,
     * so all three rely on initializeComponent having built it.
     */
    public EasyImage easyImage;
    public final static int REQUEST_PERMISSION_CAMERA = 1;
    public final static int REQUEST_PERMISSION_CAMERA_GALLERY = 10;
    /**
     * Last picked image; it stays null until onActivityResult sets it, and whether it is set
     * decides which update request Save sends.
     */
    public File file;
    /**
     * Both models are filled from the fragment arguments only in read-only mode; loadData reads
     * whichever one its argument names.
     */
    public ReplayUserDetailModel replyUserDetailModel;
    public CommentUserDetailModel commentUserDetailModel;
    /**
     * Created lazily by showProgress and reused for every later request.
     */
    public MyProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fr_chat_setting;
    }

    @Override
    public void initializeComponent(View rootView) {

        // The picker is built only when an activity is attached, with copying to the public
        // gallery turned off.
        if (getActivity() != null)
            easyImage = new EasyImage.Builder(getActivity()).setCopyImagesToPublicGalleryFolder(false)
                    .build();
        ivProfile = rootView.findViewById(R.id.ivProfile);
        AppCompatImageView header_iv_close = rootView.findViewById(R.id.header_iv_close);
        edtName = rootView.findViewById(R.id.etNickname);
        AppCompatTextView btnSave = rootView.findViewById(R.id.btnSave);
        AppCompatImageView ivCamara = rootView.findViewById(R.id.ivCamera);
        Utils.sendScreenTrackingAnalytics("ChatProfile");
        Utils.adJustTrackingAnalytics("7g5wbe");

        Utils.sendScreenTrackingAnalytics("UserProfile");
        Utils.adJustTrackingAnalytics("a02dko");

        // Edit mode takes its values from the stored profile and makes the name field and picture
        // accept input. The else branch makes both read-only and hides the camera icon and Save.
        if (WSConstants.isFromChat) {
            loadData("");
            btnSave.setVisibility(View.VISIBLE);
            ivCamara.setVisibility(View.VISIBLE);
            ivProfile.setOnClickListener(this);
            edtName.setEnabled(true);
            ivProfile.setEnabled(true);
            edtName.setFocusableInTouchMode(true);
        } else {
            ivCamara.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            ivProfile.setOnClickListener(null);
            edtName.setFocusableInTouchMode(false);
            edtName.setEnabled(false);
            ivProfile.setEnabled(false);

            // Without arguments the method returns here, before the listeners further down are
            // attached, so the close button must be wired on this path as well.
            if (getArguments() == null) {
                header_iv_close.setOnClickListener(v -> getActivity().onBackPressed());
                return;
            }

            // The model field is assigned before loadData runs because loadData reads it.
            if (getArguments().containsKey("BUNDLE_USERDETAIL_MODEL")) {
                commentUserDetailModel = getArguments().getParcelable("BUNDLE_USERDETAIL_MODEL");
                loadData("BUNDLE_USERDETAIL_MODEL");
            }

            // If both keys are present, both models load and this one runs second, so the reply
            // user's name and picture are the ones shown.
            if (getArguments().containsKey("BUNDLE_REPLY_USERDETAIL_MODEL")) {
                replyUserDetailModel = getArguments().getParcelable("BUNDLE_REPLY_USERDETAIL_MODEL");
                loadData("BUNDLE_REPLY_USERDETAIL_MODEL");
            }
        }

        // Both branches read the same OneSignal id and differ only in the analytics events sent
        // and in whether the picked file goes along. A name-only save passes null and so takes the
        // plain request.
        btnSave.setOnClickListener(v -> {
            String oslId;
            File profileFile = null;

            if (file != null) {
                Utils.sendScreenTrackingAnalytics("UserProfile_Update_Image_Action");
                Utils.adJustTrackingAnalytics("in8r7w");
                oslId = Preference.FCMPreference.getOneSignalUserId();
                profileFile = file;
            } else {
                Utils.sendScreenTrackingAnalytics("UserProfile_Update_Name_Action");
                Utils.adJustTrackingAnalytics("9xppax");
                oslId = Preference.FCMPreference.getOneSignalUserId();
            }
            callUpdateUser(oslId, profileFile);
        });
        // This replaces the listener set earlier in edit mode. In read-only mode the view is
        // disabled, so taps do not reach it.
        ivProfile.setOnClickListener(v -> {
            // At most one permission is requested per tap, camera first. With neither granted only
            // the camera is requested, and storage is requested on a later tap once the camera is
            // held. The chooser opens only when both are already granted.
            if (!Utils.checkForPermission(getActivity(), Manifest.permission.CAMERA)
                    || !Utils.checkForPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (!Utils.checkForPermission(getActivity(), Manifest.permission.CAMERA)) {
                    // Runtime requests are made only on API 23 and later. On older versions this
                    // branch does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                    }
                } else if (!Utils.checkForPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_PERMISSION_CAMERA_GALLERY);
                    }
                }
            } else {
                easyImage.openChooser(ChatSettingFragment.this);
            }
        });
        header_iv_close.setOnClickListener(v -> getActivity().onBackPressed());
    }

    /**
     * In edit mode the argument is ignored and the stored profile is shown. Otherwise contains
     * picks the model: "BUNDLE_REPLY_USERDETAIL_MODEL" does not contain "BUNDLE_USERDETAIL_MODEL",
     * because "REPLY_" sits between "BUNDLE_" and "USERDETAIL", so the reply key falls to the else
     * branch.
     */
    private void loadData(String from) {
        if (WSConstants.isFromChat) {
            ImageLoader.loadRoundedImage(getActivity(), ivProfile, Preference.getInstance().getUserProfileUrl(),
                    R.drawable.bvb_placeholder);
            edtName.setText(Preference.getInstance().getUserName());
        } else {
            if (from.contains("BUNDLE_USERDETAIL_MODEL")) {
                edtName.setText(commentUserDetailModel.getName());
                ImageLoader.loadRoundedImage(getActivity(), ivProfile, commentUserDetailModel
                        .getProfile_picture(), R.drawable.bvb_placeholder);
            } else {
                edtName.setText(replyUserDetailModel.getName());
                ImageLoader.loadRoundedImage(getActivity(), ivProfile, replyUserDetailModel
                        .getProfile_picture(), R.drawable.bvb_placeholder);
            }
        }
    }

    /**
     * Does nothing unless NetworkUtils reports a connection. Otherwise it shows the progress
     * dialog and sends the name field's current text, the stored login user id and id as the
     * token, with the image, gender and phone fields empty. The RequestBody parts feed only the
     * multipart call; the plain call takes the same values as strings.
     */
    private void callUpdateUser(String id, File file_) {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            showProgress();
            RequestBody securityToken = RequestBody.create(MultipartBody.FORM, "YOUR_SECURITY_TOKEN");
            RequestBody eUserId = RequestBody.create(MultipartBody.FORM, Preference.getInstance().getLoginUserId());
            RequestBody eName = RequestBody.create(MultipartBody.FORM, edtName.getText().toString());
            RequestBody eImage = RequestBody.create(MultipartBody.FORM, "");
            RequestBody eGenderType = RequestBody.create(MultipartBody.FORM, "");
            RequestBody ePhoneno = RequestBody.create(MultipartBody.FORM, "");
            RequestBody fcmToken = RequestBody.create(MultipartBody.FORM, id);

            Call<ResponseBody> call;
            MultipartBody.Part profileImagePart = null;

            // A file that is set but no longer on disk fails this test and the one below, so the
            // save falls back to the plain request and sends the name only.
            if (file_ != null && file_.exists()) {
                RequestBody profileImageRequest = RequestBody.create(MediaType.parse("image/*"),
                        file_);
                profileImagePart = MultipartBody.Part.createFormData("media", file_.getName
                        (), profileImageRequest);
            }
            if (file_ != null && file_.exists()) {
                call = WSUtils.getClient().updateUser(securityToken, eUserId, eName, eImage, eGenderType,
                        ePhoneno, fcmToken, profileImagePart);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        WriteLog.E("-->", "response" + response);
                        // A reply that arrives after the fragment is detached is dropped before
                        // any view or getString use, since those need an attached fragment.
                        if (!isAdded()) return;
                        JSONObject responseJson = WSUtils.getResponseJSON(response);
                        WriteLog.E("-->", "jsonObject" + responseJson);

                        if (responseJson != null) {
                            GetUserModel getUserModel = new Gson().fromJson(responseJson
                                    .toString(), GetUserModel.class);
                            // Status "1" is success and "0" is a server error. Any other status
                            // skips both branches and only hides the dialog.
                            if (getUserModel.getStatus().equals("1")) {
                                Utils.showSnackBar(getActivity(), getView(), false, "Success");
                                edtName.setText(getUserModel.getResultModel().getName());
                                ImageLoader.loadImage(getActivity(), ivProfile, getUserModel.getResultModel()
                                        .getProfile_picture(), R.drawable.bg_placeholder);

                                // The stored profile is overwritten with the server's values, so
                                // the next edit-mode loadData shows what the server saved.
                                Preference.getInstance().setLoginUserId(getUserModel.getResultModel()
                                        .getUser_id());
                                Preference.getInstance().setUserName(getUserModel.getResultModel()
                                        .getName());
                                Preference.getInstance().setUserProfileUrl(getUserModel.getResultModel()
                                        .getProfile_picture());

                                // Only the image path pushes the new nickname to SendBird. The
                                // plain path below updates Preference alone.
                                ChatSettingFragment.this.updateCurrentUserInfo(getUserModel.getResultModel()
                                        .getName());
                            } else if (getUserModel.getStatus().equals("0")) {
                                Utils.showSnackBar(getActivity(), getView(), true,
                                        getString(R.string.alert_common_error));
                            }
                        } else {
                            Utils.showSnackBar(getActivity(), getView(), true,
                                    getString(R.string.alert_common_error));
                        }
                        // Runs for every reply that reaches this point, whatever its status.
                        hideProgress();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        if (!isAdded()) return;
                        hideProgress();
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }
                });
            } else {
                // Same fields as the multipart call, passed as plain strings and with no image
                // part.
                call = WSUtils.getClient().updateUserSimple("YOUR_SECURITY_TOKEN",
                        Preference.getInstance().getLoginUserId(), edtName.getText().toString(), "", "", "",
                        id);

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        WriteLog.E("onResponse", "response" + response);
                        if (!isAdded()) return;
                        JSONObject responseJson = WSUtils.getResponseJSON(response);
                        WriteLog.E("-->", "jsonObject" + responseJson);

                        if (responseJson != null) {
                            GetUserModel getUserModel = new Gson().fromJson(responseJson
                                    .toString(), GetUserModel.class);
                            if (getUserModel.getStatus().equals("1")) {
                                // Unlike the image path, this branch leaves the on-screen name and
                                // picture as the user entered them.
                                Utils.showSnackBar(getActivity(), getView(), false, "Success");
                                Preference.getInstance().setLoginUserId(getUserModel.getResultModel()
                                        .getUser_id());
                                Preference.getInstance().setUserName(getUserModel.getResultModel()
                                        .getName());
                                Preference.getInstance().setUserProfileUrl(getUserModel.getResultModel()
                                        .getProfile_picture());
                            } else if (getUserModel.getStatus().equals("0")) {
                                Utils.showSnackBar(getActivity(), getView(), true,
                                        getString(R.string.alert_common_error));
                            }
                        } else {
                            Utils.showSnackBar(getActivity(), getView(), true,
                                    getString(R.string.alert_common_error));
                        }
                        hideProgress();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        if (!isAdded()) return;
                        hideProgress();
                        Utils.showSnackBar(getActivity(), getView(), true,
                                getString(R.string.alert_common_error));
                    }
                });
            }
        }

    }

    /**
     * A granted permission opens nothing here. The next tap on the picture repeats the checks in
     * its click listener and shows the chooser once both permissions are held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refused permission still leaves the gallery, which needs neither.
        if ((requestCode == REQUEST_PERMISSION_CAMERA || requestCode == REQUEST_PERMISSION_CAMERA_GALLERY)
                && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
            easyImage.openGallery(ChatSettingFragment.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() != null)
            easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
                @Override
                public void onMediaFilesPicked(@NonNull MediaFile[] imageFiles, @NonNull MediaSource source) {
                    // Only the first picked file is kept, and it replaces any earlier pick, so
                    // Save uploads the most recent choice.
                    file = imageFiles[0].getFile();
                    try {
                        // The preview is drawn only when the file exists. Errors while loading it
                        // are printed, and the field keeps the file.
                        if (file.exists())
                            ImageLoader.loadRoundedImage(getActivity(), ivProfile, Uri.fromFile(file).toString(),
                                    R.drawable.bvb_placeholder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onImagePickerError(@NonNull Throwable error, @NonNull MediaSource source) {
                    error.printStackTrace();
                }

                // Cancelling keeps any earlier pick in the file field.
                @Override
                public void onCanceled(@NonNull MediaSource source) {
                }
            });
    }

    /**
     * Keeps the current SendBird profile URL, or an empty one if there is no current user, so only
     * the nickname changes. On failure it shows the error code and message. On success it stores
     * the nickname in Preference.
     */
    private void updateCurrentUserInfo(final String nickName) {
        final String profileImageUrl = SendBird.getCurrentUser() != null ?
                SendBird.getCurrentUser().getProfileUrl() : "";
        SendBird.updateCurrentUserInfo(nickName, profileImageUrl, new SendBird.UserInfoUpdateHandler() {
            @Override
            public void onUpdated(SendBirdException e) {
                if (e != null) {
                    Utils.showSnackBar(getActivity(), getView(), true, e.getCode() + ":" + e.getMessage());
                    return;
                }
                Preference.getInstance().setUserName(nickName);
            }
        });
    }

    /**
     * The dialog is built once with a non-cancelable flag and shown again on each request.
     */
    private void showProgress() {
        if (progressDialog == null)
            progressDialog = new MyProgressDialog(getActivity(), getString(R.string.loading), false);
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
