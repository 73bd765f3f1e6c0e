/*
 * Subclasses supply the post and parent uids and react to saved comments. This class holds the
 * input bar state: the text, up to three compressed bitmaps and the comment under edit.
 * initializeInputBar must run once the view exists, since the handlers and the send path use the
 * views it binds. A send picks one of four calls, edit or new with or without pictures, and on
 * success clears the bar and hands the server's model to onCommentSaved. Votes patch the model in
 * place and ask the subclass to redraw, while a delete reloads through reloadData.
 */
package com.torriren.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torriren.R;
import com.torriren.adapter.SelectedImageAdapter;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.customview.ExtendedEditTextView;
import com.torriren.model.BaseResponseModel;
import com.torriren.model.BlockUserModel;
import com.torriren.model.LikeDislikeRespModel;
import com.torriren.model.NewCommentModel;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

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

/**
 * What the two comment screens share: the input bar (layout_comment_input) that writes or edits a
 * comment with up to three pictures, and the like, delete and admin-block calls their adapters ask
 * for. A comment without pictures goes out as a form, one with pictures as multipart.
 */
public abstract class CommentBaseFragment extends BaseFragment implements SelectedImageAdapter.OnItemImageListener {

    /**
     * Cap on pictures per comment; it matches the three image parts the multipart calls carry.
     */
    public static final int MAX_IMAGES = 3;
    /**
     * Request codes for the permission prompts of the gallery and camera buttons.
     */
    public static final int REQUEST_PERMISSION_GALLERY = 0;
    public static final int REQUEST_PERMISSION_CAMERA = 1;
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String TEAM_ID = "2673";

    public ExtendedEditTextView etComment;
    public AppCompatImageView ivCamera, ivGallery, ivSend;
    public RecyclerView rvSelectedImage;
    /**
     * Pictures in upload order, at most MAX_IMAGES; both the buttons and the picker callback
     * enforce the cap.
     */
    public ArrayList<Bitmap> imageList = new ArrayList<>();
    public SelectedImageAdapter selectedImageAdapter;
    /**
     * Built in initializeInputBar, which has to run before any activity result arrives here.
     */
    public EasyImage easyImage;
    /**
     * The logged-in user as the server knows him; the adapters read isadmin from it when they
     * build the options menu, so it is filled in place.
     */
    public BlockUserModel blockUserModel = new BlockUserModel();
    /**
     * The comment being edited, or null while a new one is written.
     */
    public NewCommentModel editCommentModel;

    /**
     * The article the comments belong to.
     */
    public abstract String getPostUid();

    /**
     * "0" for a comment on the article, else the uid of the comment replied to.
     */
    public abstract String getParentUid();

    /**
     * The server's copy of a comment just written (isEdit false) or edited.
     */
    public abstract void onCommentSaved(NewCommentModel model, boolean isEdit);

    /**
     * Called after every vote answer, success or failure, so the list redraws the model's counts.
     */
    public abstract void notifyCommentsChanged();

    public void initializeInputBar(View view) {
        hideBottomTabMenu2();
        etComment = view.findViewById(R.id.etComment);
        ivCamera = view.findViewById(R.id.ivCamera);
        ivGallery = view.findViewById(R.id.ivGallery);
        ivSend = view.findViewById(R.id.ivSend);
        rvSelectedImage = view.findViewById(R.id.rvSelectedImage);
        rvSelectedImage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        selectedImageAdapter = new SelectedImageAdapter(getActivity(), imageList, rvSelectedImage, this);
        rvSelectedImage.setAdapter(selectedImageAdapter);
        // Multiple selection is allowed; the count is capped when the results arrive, not here.
        easyImage = new EasyImage.Builder(getActivity())
                .setCopyImagesToPublicGalleryFolder(false)
                .allowMultiple(true).build();

        ivCamera.setOnClickListener(v -> {
            // Checked before any permission prompt, so a full list only shows the notice.
            if (isImageListFull()) return;
            // The camera path needs camera and storage permission; if either is missing, both are
            // requested under REQUEST_PERMISSION_CAMERA.
            if (Utils.checkForPermission(getActivity(), Manifest.permission.CAMERA) && Utils.checkForPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                easyImage.openCameraForImage(this);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CAMERA);
            }
        });
        // The gallery path asks for storage permission only.
        ivGallery.setOnClickListener(v -> {
            if (isImageListFull()) return;
            if (Utils.checkForPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                easyImage.openGallery(this);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_GALLERY);
            }
        });
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send icon is dark while there is text and gray when the field is empty; it
                // stays clickable either way, and attemptSend decides.
                ivSend.setImageResource(s.length() > 0 ? R.drawable.ic_send_comment_black : R.drawable.ic_sendcomment_gray);
            }
        });
        ivSend.setOnClickListener(v -> attemptSend());
        // Fetches the admin flag early so the options menus can offer blocking.
        callGetIsBlockUser();
    }

    /**
     * Back from replies, pictures or the login: votes, replies and the user may have changed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The refresh runs only when the screen becomes visible again, not when it is hidden.
        if (!hidden) {
            hideBottomTabMenu2();
            callGetIsBlockUser();
            reloadData();
        }
    }

    private boolean isImageListFull() {
        if (imageList.size() >= MAX_IMAGES) {
            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.lbl_max_images));
            return true;
        }
        return false;
    }

    private void showSelectedImages() {
        // The strip is hidden while empty so it takes no room above the input.
        rvSelectedImage.setVisibility(imageList.isEmpty() ? View.GONE : View.VISIBLE);
        selectedImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemDeleteImage(int position, View v) {
        // Positions outside the list are ignored instead of throwing IndexOutOfBoundsException.
        if (position >= 0 && position < imageList.size()) {
            imageList.remove(position);
            showSelectedImages();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                // Pictures beyond the cap are dropped with a single notice. With one picture held
                // and four picked, the loop adds two, sees 3 >= 3 on the third, and stops.
                for (MediaFile imageFile : imageFiles) {
                    if (imageList.size() >= MAX_IMAGES) {
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.lbl_max_images));
                        break;
                    }
                    // Each file is decoded through Utils.compressImage with 400 and 400 as bounds;
                    // a null result is skipped without a notice.
                    Bitmap bitmap = Utils.compressImage(imageFile.getFile().getAbsolutePath(), 400, 400);
                    if (bitmap != null) {
                        imageList.add(bitmap);
                    }
                }
                // Runs even when nothing was added, so the strip's visibility always matches the
                // list.
                showSelectedImages();
            }

            @Override
            public void onImagePickerError(@NonNull Throwable error, @NonNull MediaSource source) {
                error.printStackTrace();
            }

            @Override
            public void onCanceled(@NonNull MediaSource source) {
            }
        });
    }

    /**
     * Logged out, writing opens the login screen. A comment needs text or a picture; without
     * both the field just takes the focus.
     */
    public void attemptSend() {
        if (!Preference.getInstance().isLoggedIn()) {
            // Clears isFromChat before ChatLoginFragment opens from the comment screens.
            WSConstants.isFromChat = false;
            addFragment(R.id.activity_home_fl_container, this, new ChatLoginFragment(), true, false);
            return;
        }
        // Trimmed, so text of only spaces counts as empty; with pictures attached, the comment is
        // still sent with empty text.
        String comment = etComment.getText() == null ? "" : etComment.getText().toString().trim();
        if (TextUtils.isEmpty(comment) && imageList.isEmpty()) {
            etComment.requestFocus();
            return;
        }
        callSaveComment(comment);
    }

    /**
     * Puts the comment into the input bar; the next send saves it under its uid.
     */
    public void startEdit(NewCommentModel model) {
        // Only the text is loaded; pictures already picked stay and go out with the edit.
        editCommentModel = model;
        etComment.setText(model.getComment());
        // Moves the cursor to the end of the loaded text.
        etComment.setSelection(etComment.getText() == null ? 0 : etComment.getText().length());
        etComment.requestFocus();
    }

    /**
     * Wraps a form value for the multipart calls; null becomes an empty part so every field is
     * present.
     */
    private static RequestBody part(String value) {
        return RequestBody.create(MultipartBody.FORM, value == null ? "" : value);
    }

    private MultipartBody.Part imagePart(int index) {
        // Returns null for a missing slot: with one picture, slots 1 and 2 are null and Retrofit
        // leaves those parts out.
        if (index >= imageList.size()) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Re-encoded as JPEG at quality 80 each time a send is built.
        imageList.get(index).compress(Bitmap.CompressFormat.JPEG, 80, stream);
        RequestBody image = RequestBody.create(MediaType.parse("image/jpeg"), stream.toByteArray());
        // Slots are numbered from 1: index 0 goes out as fileToUpload1 with the file name
        // image1.jpg.
        return MultipartBody.Part.createFormData("fileToUpload" + (index + 1), "image" + (index + 1) + ".jpg", image);
    }

    private void callSaveComment(String comment) {
        if (!NetworkUtils.isOnline(getActivity(), true, false)) {
            return;
        }
        // Captured before the call, so the result is reported as an edit or a new comment even
        // though editCommentModel is reset on success.
        final boolean isEdit = editCommentModel != null;
        String appToken = Preference.FCMPreference.getOneSignalUserId();
        String userId = Preference.getInstance().getLoginUserId();
        Call<ResponseBody> call;
        // Without pictures the form variants are used; the multipart variants also carry the user
        // name and three image slots.
        if (imageList.isEmpty()) {
            call = isEdit
                    ? WSUtils.getClient().editComment(editCommentModel.getUid(), API_KEY, appToken, getPostUid(), getParentUid(), comment, userId, TEAM_ID)
                    : WSUtils.getClient().insertComment(API_KEY, appToken, getPostUid(), getParentUid(), comment, userId, TEAM_ID);
        } else {
            RequestBody name = part(Preference.getInstance().getUserName());
            call = isEdit
                    ? WSUtils.getClient().editComment(part(editCommentModel.getUid()), part(API_KEY), part(appToken), part(getPostUid()), part(getParentUid()),
                    part(comment), part(userId), part(TEAM_ID), imagePart(0), imagePart(1), imagePart(2), name)
                    : WSUtils.getClient().insertComment(part(API_KEY), part(appToken), part(getPostUid()), part(getParentUid()),
                    part(comment), part(userId), part(TEAM_ID), imagePart(0), imagePart(1), imagePart(2), name);
        }
        displayDialog();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                WriteLog.E("onResponse", "response" + response);
                // Once the fragment is detached the response is dropped, since getString and the
                // views are no longer usable.
                if (!isAdded()) return;
                dismissDialog();
                JSONObject jsonObject = WSUtils.getResponseJSON(response);
                BaseResponseModel resp = jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), BaseResponseModel.class);
                // Success needs both the status and a result object; a success status without a
                // result is treated as an error.
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus()) && jsonObject.optJSONObject("result") != null) {
                    NewCommentModel model = new Gson().fromJson(jsonObject.optJSONObject("result").toString(), NewCommentModel.class);
                    // The bar is reset only on success, so a failed send keeps the text, pictures
                    // and edit target for another try.
                    etComment.setText("");
                    imageList.clear();
                    showSelectedImages();
                    editCommentModel = null;
                    Utils.hideSoftKeyBoard(getActivity(), etComment);
                    onCommentSaved(model, isEdit);
                } else {
                    showError(resp);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                dismissDialog();
                // A failed network call also keeps the bar as it is.
                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
            }
        });
    }

    /**
     * Prefers the server's message, otherwise the common error text.
     */
    private void showError(BaseResponseModel resp) {
        Utils.showSnackBar(getActivity(), getView(), true,
                resp != null && !TextUtils.isEmpty(resp.getMessage()) ? resp.getMessage() : getString(R.string.alert_common_error));
    }

    /**
     * type "1" likes, "2" dislikes. Logged out, the login screen opens instead. The model takes the
     * server's counts and the user's vote in the adapters' terms ("1" liked, "0" disliked).
     */
    public void callLikeComment(NewCommentModel model, String type) {
        if (!Preference.getInstance().isLoggedIn()) {
            WSConstants.isFromChat = false;
            addFragment(R.id.activity_home_fl_container, this, new ChatLoginFragment(), true, false);
            return;
        }
        // Checked after the login test, so a logged-out user who is offline still reaches the
        // login screen.
        if (!NetworkUtils.isOnline(getActivity(), true, false)) {
            return;
        }
        // Votes are sent without a progress dialog; the list redraws when the answer comes.
        WSUtils.getClient().likeComment(API_KEY, model.getUid(), Preference.getInstance().getLoginUserId(), type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) return;
                JSONObject jsonObject = WSUtils.getResponseJSON(response);
                LikeDislikeRespModel resp = jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), LikeDislikeRespModel.class);
                if (resp != null && resp.isStatus()) {
                    // The API takes 1 or 2 and the model stores 1 or 0, so type 2 becomes 0.
                    String liked = type.equals("1") ? "1" : "0";
                    model.setUser_liked(liked);
                    model.setUser_is_liked(liked);
                    // Counts are taken from the response rather than changed locally, so the model
                    // mirrors the server after each vote.
                    model.setTotal_like(String.valueOf(resp.getTotalLike()));
                    model.setLike(String.valueOf(resp.getLike()));
                    model.setUnlike(String.valueOf(resp.getUnlike()));
                } else {
                    Utils.showSnackBar(getActivity(), getView(), true,
                            resp != null && !TextUtils.isEmpty(resp.getError()) ? resp.getError() : getString(R.string.alert_common_error));
                }
                // Called on both branches, so the adapter redraws after every answer.
                notifyCommentsChanged();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                notifyCommentsChanged();
                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
            }
        });
    }

    /**
     * The author removes his own comment; an admin replaces another user's by the deleted notice.
     * The list is loaded again afterwards.
     */
    public void callDeleteComment(NewCommentModel model) {
        if (!NetworkUtils.isOnline(getActivity(), true, false)) {
            return;
        }
        // Stays 0 unless another user's comment is deleted and the admin flag is known; then the
        // flag is sent as it is.
        String deleteByAdmin = "0";
        // A user deleting his own comment always sends 0, even as an admin.
        if (!Preference.getInstance().getLoginUserId().equals(model.getUser_id()) && blockUserModel.getResultModel() != null
                && !TextUtils.isEmpty(blockUserModel.getResultModel().getIsadmin())) {
            deleteByAdmin = blockUserModel.getResultModel().getIsadmin();
        }
        // Delete goes out as a JSON request map, unlike insert and edit.
        WSUtils.getClient().deleteUserComment(WSUtils.getJsonHeaders(), WSRequest.deleteUserCommentRequestMap(model.getUid(), deleteByAdmin)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) return;
                JSONObject jsonObject = WSUtils.getResponseJSON(response);
                BaseResponseModel resp = jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), BaseResponseModel.class);
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus())) {
                    // If the deleted comment was being edited, the edit is dropped, so the next
                    // send writes a new comment instead of editing a removed one.
                    if (editCommentModel != null && model.getUid().equals(editCommentModel.getUid())) {
                        editCommentModel = null;
                        etComment.setText("");
                    }
                    reloadData();
                } else {
                    showError(resp);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
            }
        });
    }

    public void callAdminBlockUser(NewCommentModel model) {
        if (!NetworkUtils.isOnline(getActivity(), true, false)) {
            return;
        }
        // Blocks the comment's author, not the comment, and the list is not reloaded.
        WSUtils.getClient().adminBlockuser(WSUtils.getJsonHeaders(), WSRequest.adminBlockUser(model.getUser_id())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) return;
                JSONObject jsonObject = WSUtils.getResponseJSON(response);
                BaseResponseModel resp = jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), BaseResponseModel.class);
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus())) {
                    // Shows the server's message as a non-error notice.
                    Utils.showSnackBar(getActivity(), getView(), false, jsonObject.optString("message"));
                } else {
                    showError(resp);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
            }
        });
    }

    /**
     * Whether the logged-in user is an admin (the options menus offer "block" then).
     */
    private void callGetIsBlockUser() {
        // Silently skipped when logged out or offline; blockUserModel then keeps its last values.
        if (!Preference.getInstance().isLoggedIn() || !NetworkUtils.isOnline(getActivity(), false, false)) {
            return;
        }
        WSUtils.getClient().getIsBlockUser(WSUtils.getJsonHeaders(), WSRequest.blockUser()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only the model is changed here, with no views or resources, so the response is
                // taken even when detached.
                JSONObject jsonObject = WSUtils.getResponseJSON(response);
                BlockUserModel resp = jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), BlockUserModel.class);
                if (resp != null && "1".equals(resp.getStatus())) {
                    // A status other than 1 leaves the previous values untouched.
                    blockUserModel.setStatus(resp.getStatus());
                    blockUserModel.setMessage(resp.getMessage());
                    blockUserModel.setResultModel(resp.getResultModel());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
