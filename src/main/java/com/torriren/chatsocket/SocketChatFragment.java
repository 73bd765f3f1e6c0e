/*
 * Runs a single chat room screen. It checks over HTTP whether the signed-in user is blocked, loads
 * pages of chat history into a shared message list, and while resumed keeps a Socket.IO socket
 * from the application wired to message, delete, join, leave and typing events. Incoming socket
 * events are moved onto the UI thread, then add, replace or remove rows in mMessages;
 * MessageAdapter displays that list and receives it again on each refresh together with
 * blockUserModel. Outgoing text and image messages go out three ways in order: an insert request
 * to the web service, a local row, and a socket emit, all tied together by one random id stored as
 * uid and message_indicator. onResume registers listeners and joins the room, and onPause removes
 * the same listeners and disconnects, so the two must stay paired.
 */
package com.torriren.chatsocket;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torriren.BIBApplication;
import com.torriren.R;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.chat.ChatSettingFragment;
import com.torriren.customview.CustomTabView;
import com.torriren.fragment.BaseFragment;
import com.torriren.model.BaseResponseModel;
import com.torriren.model.BlockUserModel;
import com.torriren.model.RespGetChatModel;
import com.torriren.model.SetUserResultModel;
import com.torriren.model.SocketChatModel;
import com.torriren.util.Constants;
import com.torriren.util.DateUtils;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives admin-block and delete taps from MessageAdapter rows through OnItemClickListener; the
 * adapter is built over this fragment's mMessages list, so both read and change the same rows.
 */
public class SocketChatFragment extends BaseFragment implements MessageAdapter.OnItemClickListener {
    public static final String TAG = "SocketChatFragment";
    public RecyclerView rvMessage;
    public MessageAdapter mAdapter;
    public AppCompatEditText mInputMessageView;

    public AppCompatTextView tvCharCount;

    /**
     * Rows shown by the list, shared by reference with MessageAdapter. It holds chat messages and
     * typing indicator rows of view type Message.TYPE_ACTION. History pages are inserted at the
     * front, while live and sent messages are appended at the end. Changes from socket events
     * happen on the UI thread because every listener posts through runOnUiThread.
     */
    public ArrayList<Message> mMessages = new ArrayList<Message>();

    /**
     * Delay in milliseconds before onTypingTimeout runs. Each text change cancels it and posts it
     * again, so with 1000 the stop event goes out one second after the last keystroke, not after
     * the first.
     */
    public static final int TYPING_TIMER_LENGTH = 1000;
    public AppCompatImageView ivSend;
    public AppCompatImageView ivHeaderIdSetting;
    public LinearLayoutManager mLayoutManager;

    /**
     * Bound to the main looper so onTypingTimeout runs on the UI thread, the same thread that sets
     * mTyping in the text watcher and in attemptSend.
     */
    public Handler mTypingHandler = new Handler(Looper.getMainLooper());
    /**
     * True from the first keystroke that emitted the typing event until the timeout or a send
     * resets it; it keeps the typing event from being emitted on every keystroke.
     */
    public boolean mTyping = false;
    /**
     * Static, so it outlives this instance; set from the stored user name in socketConnect. While
     * it is null, attemptSend returns early and the text watcher emits no typing events.
     */
    public static String mUsername;
    /**
     * Taken from the application in socketConnect, so it stays null until the fragment resumes
     * while logged in and online.
     */
    public Socket mSocket;
    /**
     * Starts true, so onConnect re-announces the user only after onDisconnect has set it false;
     * the first connection is announced by startSignIn instead.
     */
    public Boolean isConnected = true;
    /**
     * Static flag that is true from onAttach until onPause.
     */
    public static boolean isSocketChat = false;
    public AppCompatImageView ivUserImage;
    public SetUserResultModel userModel;
    public AppCompatTextView tvBlockMessage;
    public SwipeRefreshLayout swLayout;
    /**
     * Page number sent to getChat. It is reset to 1 when the view is built and raised by one for
     * each accepted pull-to-refresh, whose page is then prepended as older history.
     */
    public int nextPage = 1;
    public AppCompatImageView ivCamera, ivGallery;
    public EasyImage easyImage;
    public ChatLoginFragment.OnShowChatListener onShowChatListener;
    /**
     * Static switch read in initializeComponent: 1001 hides the settings button, 1002 shows it,
     * and any other value, including the default -1, leaves it visible as set earlier in that
     * method.
     */
    public static int containderID = -1;
    /**
     * Debounce timestamp in elapsedRealtime milliseconds, shared by pull-to-refresh, admin-block
     * taps and delete taps, so an accepted action of one kind also delays the others.
     */
    public long lastClickedTime = 0;
    /**
     * Block and admin status from getIsBlockUser, replaced on each parsed response. Its result's
     * isadmin value, when not empty, becomes the isadmin sent with messages and decides how
     * deletions are shown. It starts as an empty model, so the null-safe checks fall back to "0".
     */
    public BlockUserModel blockUserModel = new BlockUserModel();
    /**
     * Request codes passed to requestPermissions: storage for the gallery, camera, and storage
     * needed by the camera path.
     */
    public static final int REQUEST_PERMISSION_GALLERY = 0;
    public static final int REQUEST_PERMISSION_CAMERA = 1;
    public static final int REQUEST_PERMISSION_CAMERA_GALLERY = 10;
    public LinearLayoutCompat llBottom;
    public RelativeLayout llheaderChat;

    public SocketChatFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_socket_chat;
    }

    /**
     * Binds the header and input views, builds the image picker, and wires the camera, gallery,
     * settings and avatar clicks. It then starts the block-status request, which in turn loads the
     * first history page. Finally it clears the stored unread flag and updates the tab badge,
     * since the chat is now on screen.
     */
    @Override
    public void initializeComponent(View view) {
        WSConstants.isFromChat = true;
        // Reset so a rebuilt view starts again from the newest page instead of continuing
        // older-page pagination.
        nextPage = 1;
        llBottom = view.findViewById(R.id.llBottom);
        ivUserImage = view.findViewById(R.id.ivUserImage);
        ivCamera = view.findViewById(R.id.ivCamera);
        ivGallery = view.findViewById(R.id.ivGallery);
        llheaderChat = view.findViewById(R.id.header);
        tvBlockMessage = view.findViewById(R.id.tvBlockMessage);
        tvCharCount = view.findViewById(R.id.tvCharCount);
        ivSend = view.findViewById(R.id.ivSend);
        ivHeaderIdSetting = view.findViewById(R.id.header_ib_setting);
        ivHeaderIdSetting.setVisibility(View.VISIBLE);
        ivHeaderIdSetting.setImageResource(R.drawable.ic_settings);
        // allowMultiple lets the gallery return several files, each uploaded separately in
        // onActivityResult; picked images are not copied into the public gallery.
        easyImage =
                new EasyImage.Builder(getActivity())
                        .setCopyImagesToPublicGalleryFolder(false)
                        .allowMultiple(true).build();

        // Only a stored, non-empty URL is loaded, with ic_person as the placeholder; with no URL
        // the view keeps its layout image.
        if (Preference.getInstance().getUserProfileUrl() != null && !Preference.getInstance().getUserProfileUrl().isEmpty()) {
            ImageLoader.loadRoundedImage(getActivity(), ivUserImage, Preference.getInstance().getUserProfileUrl(), R.drawable.ic_person);
        }
        ivCamera.setOnClickListener((View view1) -> {
            // The camera needs both camera and storage permission. If camera is missing, it alone
            // is requested; storage is requested only once camera is granted, so a user lacking
            // both grants them over two taps. Before API 23 there are no runtime requests, so
            // nothing is asked there.
            if (Utils.checkForPermission(getActivity(), Manifest.permission.CAMERA) && Utils.checkForPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                easyImage.openCameraForImage(this);
            } else if (!Utils.checkForPermission(getActivity(), Manifest.permission.CAMERA)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                }
            } else if (!Utils.checkForPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CAMERA_GALLERY);
                }
            }
        });
        // The gallery needs only storage permission; without it, the request is made on API 23 and
        // up.
        ivGallery.setOnClickListener((View view2) -> {
            if (Utils.checkForPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                easyImage.openGallery(this);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_GALLERY);
            }
        });

        // Header row visibility follows the static Constants.isFromDetailDialog flag at the time
        // the view is built.
        if (Constants.isFromDetailDialog) {
            llheaderChat.setVisibility(View.VISIBLE);
        } else {
            llheaderChat.setVisibility(View.GONE);
        }

        /* click header settings Button*/
        view.findViewById(R.id.header_ib_setting).setOnClickListener((View v) -> {
            // Logged-in users get the chat settings screen and others the login screen, added over
            // this fragment in the activity container.
            BaseFragment baseFragment = null;
            boolean isUserLoggedIn = Preference.getInstance().isLoggedIn();
            if (isUserLoggedIn) {
                // User loggedIn
                baseFragment = new ChatSettingFragment();
            } else {
                // UserSignOut to login
                WSConstants.isFromChat = true;
                baseFragment = new ChatLoginFragment();
            }
            addFragment(R.id.activity_home_fl_container, this, baseFragment, true, false);
        });
        // Same destinations as the settings button, but isFromChat is raised before either branch
        // rather than only before login.
        ivUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isUserLoggedIn = Preference.getInstance().isLoggedIn();
                WSConstants.isFromChat = true;
                if (isUserLoggedIn) {
                    //User loggedIn
                    addFragment(R.id.activity_home_fl_container, SocketChatFragment.this, new ChatSettingFragment(), true, false);
                } else {
                    // User SignOut to login
                    addFragment(R.id.activity_home_fl_container, SocketChatFragment.this, new ChatLoginFragment(), true, false);
                }
            }
        });
        // containderID for caliing from other class
        if (containderID == 1001) {
            view.findViewById(R.id.header_ib_setting).setVisibility(View.GONE);
        } else if (containderID == 1002) {
            view.findViewById(R.id.header_ib_setting).setVisibility(View.VISIBLE);
        }
        // Starts the request chain: the block-status response or failure then calls
        // callGetOldChatHistroy(false). When offline the block request is not sent, so history is
        // not loaded either.
        callGetIsBlockUserFirstTime();
        Preference.getInstance().setUnreadMessage(false);
        CustomTabView.updateUnread();

    }


    /**
     * Hands the result to EasyImage. Each picked file is compressed with 400 by 400 passed to
     * Utils.compressImage and uploaded as its own message. Picker errors are only printed, and a
     * cancel does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                for (int i = 0; i < imageFiles.length; i++) {
                    Bitmap bitmap = Utils.compressImage(imageFiles[i].getFile().getAbsolutePath(), 400, 400);
                    // The extension is the text after the last dot of the path: /pics/IMG_1.jpeg
                    // gives jpeg. With no dot, lastIndexOf returns -1, the substring starts at 0,
                    // and the whole path is sent as mime_type.
                    uploadImage(bitmap, imageFiles[i].getFile().getAbsolutePath().substring(imageFiles[i].getFile().getAbsolutePath().lastIndexOf('.') + 1));
                }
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
     * Socket.IO delivers events on its own thread, so each listener posts its work to the UI
     * thread and drops the event when the fragment has no activity.
     */
    public Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // A reconnect emits the add-user event again only after a disconnect, and only
                    // when a user name is known.
                    if (!isConnected) {
                        if (null != mUsername)
                            mSocket.emit(Constants.SOCKET_EVENT_ADD_USER, mUsername);
                        isConnected = true;
                    }
                });
            }
        }
    };

    /**
     * Marks the socket as down so the next onConnect re-announces the user.
     */
    public Emitter.Listener onDisconnect = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    isConnected = false;
                });
            }
        }
    };

    /**
     * Registered for both connect_error and connect_timeout; it only logs.
     */
    public Emitter.Listener onConnectError = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    Log.e(TAG, "Error connecting");
                });
            }
        }
    };

    /**
     * Expects args[0] to be a JSON object holding the fields in a nested message object; optString
     * gives an empty string for any missing field. The sender's typing row goes before the message
     * is appended, so the indicator does not remain below the new message.
     */
    public Emitter.Listener onNewMessage = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // First remove typing
                    JSONObject data = (JSONObject) args[0];
                    JSONObject message = data.optJSONObject("message");

                    String userName = message.optString("username");
                    String userId = message.optString("user_id");
                    String isAdmin = message.optString("isadmin");
                    String oneSignalId = message.optString("onesignal_id");
                    String roomId = message.optString("team_id");
                    String roomName = message.optString("room_name");
                    String messageType = message.optString("message_type");
                    String dateTime = message.optString("date");

                    String userImage = message.optString("profile_picture");
                    String messageData = message.optString("message");
                    String sourceFrom = message.optString("sourcefrom");
                    String message_indicator = message.optString("message_indicator");
                    String deleted_by_admin = message.optString("deleted_by_admin");
                    String en_text = message.optString("en_text");
                    String de_text = message.optString("de_text");

                    removeTyping(userName);
                    addMessage(userName, userId,
                            isAdmin, oneSignalId,
                            roomId, messageData, roomName,
                            messageType, dateTime, userImage,
                            11, sourceFrom, message_indicator, deleted_by_admin, en_text, de_text);
                });
            }
        }
    };

    /**
     * Applies a delete broadcast to the first local row whose message_indicator matches the
     * event's, compared trimmed and ignoring case. Rows with an empty indicator are skipped, and
     * each matching path returns after handling one row. The outcome depends on whether this user
     * is an admin according to blockUserModel, and on the event's isadmin and deleted_by_admin
     * values.
     */
    public Emitter.Listener onDeleteMessage = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // First remove typing
                    JSONObject data = (JSONObject) args[0];
                    JSONObject message = data.optJSONObject("message");

                    String userName = message.optString("username");
                    String userId = message.optString("user_id");
                    String isAdmin = message.optString("isadmin");
                    String oneSignalId = message.optString("onesignal_id");
                    String roomId = message.optString("team_id");
                    String roomName = message.optString("room_name");
                    String messageType = message.optString("message_type");
                    String dateTime = message.optString("date");
                    String userImage = message.optString("profile_picture");
                    String messageData = message.optString("message");
                    String sourceFrom = message.optString("sourcefrom");
                    String uniqueID = message.optString("uid");
                    String msgIndicator = message.optString("message_indicator");
                    String adminDlt = message.optString("deleted_by_admin");
                    String enText = message.optString("en_text");
                    String deText = message.optString("de_text");
                    removeTyping(userName);
                    for (int i = 0; i < mMessages.size(); i++) {
                        Message cMessage = mMessages.get(i);
                        if (!TextUtils.isEmpty(cMessage.getMessage_indicator())) {
                            if (cMessage.getMessage_indicator().trim().equalsIgnoreCase(msgIndicator.trim())) {
                                // Branch for a user whose isadmin value is known. An admin's own
                                // message is removed outright; otherwise a deleted_by_admin of 1
                                // keeps the row as a placeholder with the localized deleted texts,
                                // and any other value removes it.
                                if (blockUserModel != null && blockUserModel.getResultModel() != null && !TextUtils.isEmpty(blockUserModel.getResultModel().getIsadmin())) {
                                    if (blockUserModel.getResultModel().getIsadmin().equalsIgnoreCase("1") && cMessage.getUserId().equalsIgnoreCase(Preference.getInstance().getLoginUserId())) {
                                        mMessages.remove(cMessage);
                                        mAdapter.refresh(mMessages, blockUserModel);
                                        return;
                                    } else if ((isAdmin.equalsIgnoreCase("1") && adminDlt.equalsIgnoreCase("1")) || adminDlt.equalsIgnoreCase("1")) {
                                        mMessages.get(i).setMessage_indicator(msgIndicator);
                                        mMessages.get(i).setDeleted_by_admin(adminDlt);
                                        mMessages.get(i).setEn_text(getActivity().getString(R.string.en_text));
                                        mMessages.get(i).setDe_text(getActivity().getString(R.string.de_text));

                                    } else {
                                        mMessages.remove(cMessage);
                                    }
                                } else {
                                    // With no admin information, the row is removed unless
                                    // deleted_by_admin is 1 and the event's isadmin is not 1. For
                                    // example, an event with isadmin 1 and deleted_by_admin 1
                                    // removes the row here, while an admin viewer who is not the
                                    // author keeps it as a placeholder in the branch above.
                                    if ((isAdmin.equalsIgnoreCase("1") && adminDlt.equalsIgnoreCase("1")) || !adminDlt.equalsIgnoreCase("1")) {
                                        mMessages.remove(cMessage);
                                    } else {
                                        mMessages.get(i).setMessage_indicator(msgIndicator);
                                        mMessages.get(i).setDeleted_by_admin(adminDlt);
                                        mMessages.get(i).setEn_text(getActivity().getString(R.string.en_text));
                                        mMessages.get(i).setDe_text(getActivity().getString(R.string.de_text));
                                    }
                                }
                                mAdapter.refresh(mMessages, blockUserModel);
                                Log.e("onDelete", "getMessage_indicator=> is message:" + cMessage.toString());
                                Log.e("onDelete", "getMessage_indicator=> is match:" + cMessage.getMessage_indicator());
                                return;
                            } else {
                                Log.e("onDelete", "getMessage_indicator=> is not match:" + cMessage.getMessage_indicator());
                            }
                        } else {
                            Log.e("onDelete", "getMessage_indicator=> is empty:" + cMessage.getMessage_indicator());
                        }
                    }
                });
            }
        }
    };

    /**
     * Reads numUsers for the participants message; an event lacking either username or numUsers is
     * logged and dropped.
     */
    public Emitter.Listener onUserJoined = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() == null) {
                return;
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    JSONObject data = (JSONObject) args[0];
                    int numUsers;
                    try {
                        // The value is discarded, but getString throws when the key is absent,
                        // which sends such events to the catch.
                        data.getString("username");
                        numUsers = data.getInt("numUsers");
                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage());
                        return;
                    }
                    addParticipantsLog(numUsers);
                });
            }
        }
    };

    /**
     * Needs both username and numUsers. Besides the left and participant messages, it removes any
     * typing rows of the leaving user so no indicator stays behind.
     */
    public Emitter.Listener onUserLeft = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    JSONObject data = (JSONObject) args[0];
                    String username;
                    int numUsers;
                    try {
                        username = data.getString("username");
                        numUsers = data.getInt("numUsers");
                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage());
                        return;
                    }

                    addLog(getResources().getString(R.string.message_user_left, username));
                    addParticipantsLog(numUsers);
                    removeTyping(username);
                });
            }
        }
    };

    /**
     * Each typing event appends a new indicator row for that user; removeTyping later clears all
     * rows with that name at once.
     */
    public Emitter.Listener onTyping = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    Log.e("-->", "Start typing");
                    JSONObject data = (JSONObject) args[0];
                    String username;
                    try {
                        username = data.getString("username");
                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage());
                        return;
                    }
                    addTyping(username);
                });
            }
        }
    };

    /**
     * Clears the user's typing rows when the stop-typing event arrives; an event without username
     * is logged and ignored.
     */
    public Emitter.Listener onStopTyping = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    JSONObject data = (JSONObject) args[0];
                    String username;
                    try {
                        username = data.getString("username");
                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage());
                        return;
                    }
                    removeTyping(username);
                });
            }
        }
    };

    /**
     * Loads block status when the view is set up. A top-level status of 1 with a result status of
     * 1 enables the input controls, and any other result status locks them through
     * configueBlockUI(true). Both the response and the failure paths then load the first history
     * page, so history follows the block check whatever its result.
     */
    private void callGetIsBlockUserFirstTime() {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            WSUtils.getClient().getIsBlockUser(WSUtils.getJsonHeaders(), WSRequest.blockUser()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    // Returns before touching views when detached; this also skips the history
                    // load that follows.
                    if (!isAdded()) {
                        return;
                    }
                    JSONObject jsonObject = WSUtils.getResponseJSON(response);
                    WriteLog.E("-->", "jsonObject" + jsonObject);
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        BlockUserModel resp = gson.fromJson(jsonObject.toString(), BlockUserModel.class);
                        if (resp != null) {
                            // Stored before the status checks, so even a response with an error
                            // status replaces the admin and block data used elsewhere.
                            blockUserModel = resp;
                            if (resp.getStatus().equals("1")) {
                                if (resp.getResultModel() != null) {
                                    if (resp.getResultModel().getStatus().equals("1")) {
                                        configueBlockUI(false);
                                    } else {
                                        configueBlockUI(true);
                                    }
                                }
                            } else {
                                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                            }
                        }
                    } else {
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }
                    callGetOldChatHistroy(false);
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    callGetOldChatHistroy(false);
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        }
    }

    /**
     * Block check run before each send from the button. Only when the result status is 1 does it
     * call attemptSend and then re-enable the controls; a blocked result locks them and nothing is
     * sent. Unlike the first-time variant, it does not load history.
     */
    public void callGetIsBlockUser() {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            WSUtils.getClient().getIsBlockUser(WSUtils.getJsonHeaders(), WSRequest.blockUser()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    if (!isAdded()) {
                        return;
                    }
                    JSONObject jsonObject = WSUtils.getResponseJSON(response);
                    WriteLog.E("-->", "jsonObject" + jsonObject);
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        BlockUserModel resp = gson.fromJson(jsonObject.toString(), BlockUserModel.class);
                        if (resp != null) {
                            blockUserModel = resp;
                            if (resp.getStatus().equals("1")) {
                                if (resp.getResultModel() != null) {
                                    if (resp.getResultModel().getStatus().equals("1")) {
                                        attemptSend();
                                        configueBlockUI(false);
                                    } else {
                                        configueBlockUI(true);
                                    }
                                }
                            } else {
                                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                            }
                        }
                    } else {
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        }
    }

    /**
     * True means blocked: shows the block message and disables send, text input, the bottom bar,
     * camera and gallery; false reverses each of these. It reads views bound in both
     * initializeComponent and onViewCreated, so it must run after both.
     */
    private void configueBlockUI(Boolean isShow) {
        if (isShow) {
            tvBlockMessage.setVisibility(View.VISIBLE);
            ivSend.setEnabled(false);
            mInputMessageView.setEnabled(false);
            llBottom.setEnabled(false);
        } else {
            llBottom.setEnabled(true);
            tvBlockMessage.setVisibility(View.GONE);
            ivSend.setEnabled(true);
            mInputMessageView.setEnabled(true);
        }
        ivCamera.setEnabled(!isShow);
        ivGallery.setEnabled(!isShow);
    }

    /**
     * Sets up the message list, pull-to-refresh, the send button and the input listeners. The
     * adapter made in onAttach is reused, so the rows in mMessages survive a rebuilt view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvMessage = view.findViewById(R.id.recycler_open_channel_chat);
        swLayout = view.findViewById(R.id.swLayout);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rvMessage.setLayoutManager(mLayoutManager);
        if (mAdapter == null && getActivity() != null) {
            mAdapter = new MessageAdapter(getActivity(), mMessages, blockUserModel, this);
        }
        rvMessage.setAdapter(mAdapter);
        swLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark
                , android.R.color.holo_green_light, android.R.color.holo_red_light);
        // Pull-to-refresh loads older history. A pull within 1000 ms of the last accepted one only
        // stops the spinner. An accepted pull raises nextPage first and then requests it: one
        // accepted at 5000 ms moves page 1 to 2, a pull at 5600 ms is ignored, and one at 6100 ms
        // requests page 3.
        swLayout.setOnRefreshListener(() -> {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickedTime < 1000) {
                swLayout.setRefreshing(false);
                return;
            } else {
                // The page counter advances before the request, so it stays advanced even when
                // that page fails to load.
                nextPage++;
                lastClickedTime = now;
                Log.e("-->", "nextPageFrom-swLayout->" + nextPage);
                callGetOldChatHistroy(true);
            }
        });


        // Logged-in users go through callGetIsBlockUser, which sends only if not blocked. Others
        // are sent to the login screen inside this fragment's layout_socket container. In the
        // branch without a chat listener, unsent text is first saved in Preference so
        // socketConnect can replay it after login.
        ivSend.setOnClickListener((View v) -> {
            if (Preference.getInstance().isLoggedIn()) {
                callGetIsBlockUser();
            } else {
                if (onShowChatListener == null) {
                    Log.e("-->", "from News");
                    if (!TextUtils.isEmpty(mInputMessageView.getText())) {
                        Preference.getInstance().setChatMessage(mInputMessageView.getText().toString());
                    }
                    WSConstants.isFromChat = true;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    ChatLoginFragment fragment = new ChatLoginFragment();
                    replaceFragment(R.id.layout_socket, fragmentManager, fragment, true, false, 0);
                } else {
                    if (!isAdded()) {
                        return;
                    }
                    WSConstants.isFromChat = true;
                    Log.e("-->", "from main activity");
                    FragmentManager fragmentManager = getChildFragmentManager();
                    ChatLoginFragment fragment = new ChatLoginFragment();
                    replaceFragment(R.id.layout_socket, fragmentManager, fragment, true, false, 0);
                }
            }
        });
        mInputMessageView = view.findViewById(R.id.edittext_chat_message);
        // Sends from the keyboard action; IME_NULL is what an Enter key press reports. This path
        // calls attemptSend directly, without the block-status request the button makes.
        mInputMessageView.setOnEditorActionListener((TextView textView, int id, KeyEvent event) -> {
            if (id == R.id.button_open_channel_chat_send || id == EditorInfo.IME_NULL) {
                attemptSend();
                return true;
            }
            return false;
        });

        mInputMessageView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivSend.setImageResource(R.drawable.ic_send_comment_black);
                } else {
                    ivSend.setImageResource(R.drawable.ic_sendcomment_gray);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 350, so 12 typed characters display 12/350.
                // Typing events go out only once a user name is set and the socket is connected.
                tvCharCount.setText(String.valueOf(s).length() + "/350");
                if (mUsername == null) {
                    return;
                }
                if (mSocket != null) {
                    if (!mSocket.connected()) {
                        return;
                    }

                    // Only the first keystroke of a typing burst emits the typing event.
                    if (!mTyping) {
                        mTyping = true;
                        mSocket.emit(Constants.SOCKET_TYPING);
                    }

                    if (mTypingHandler != null) {
                        // Cancelling before posting again leaves at most one pending timeout;
                        // otherwise the first keystroke's timer would emit stop typing one second
                        // after typing began.
                        mTypingHandler.removeCallbacks(onTypingTimeout);
                    }
                    mTypingHandler.postDelayed(onTypingTimeout, TYPING_TIMER_LENGTH);
                }
            }
        });
    }


    /**
     * Sends the typed text. It returns without sending when the user name is unknown or the socket
     * is disconnected, and when both the input and the saved pending message are empty. When the
     * box is empty, text left in Preference by a logged-out send attempt is used instead. The
     * saved message is cleared at the end whenever the method gets past those early returns,
     * including when mSocket is null.
     */
    private void attemptSend() {
        if (mSocket != null) {
            if (null == mUsername) return;
            if (!mSocket.connected()) return;
            // Cleared here so a pending onTypingTimeout finds mTyping false and does not emit stop
            // typing after a send.
            mTyping = false;
            // Surrounding spaces are trimmed, so input made only of spaces counts as empty.
            String message = mInputMessageView.getText().toString().trim();
            if (TextUtils.isEmpty(message)) {
                mInputMessageView.requestFocus();
                if (!TextUtils.isEmpty(Preference.getInstance().getChatMessage())) {
                    message = Preference.getInstance().getChatMessage();
                } else {
                    return;
                }
            }
            mInputMessageView.setText("");
            try {
                String userName = userModel.getName();
                String userId = Preference.getInstance().getLoginUserId();
                // One 25-character random id is sent as both uid and message_indicator and passed
                // to the insert call. Delete handling finds rows by message_indicator, so this id
                // links the local row, the broadcast and the stored record.
                String uniqueMessageID = Utils.randomString(25);
                String isAdmin = "0";
                if (blockUserModel != null && blockUserModel.getResultModel() != null && !TextUtils.isEmpty(blockUserModel.getResultModel().getIsadmin())) {
                    isAdmin = blockUserModel.getResultModel().getIsadmin();
                }
                String oneSignalId = Preference.FCMPreference.getOneSignalUserId();
                // Room id, message type 1 for text, room name and source 0 are fixed literals;
                // uploadImage uses the same room id and name, and startSignIn joins by the same
                // name.
                String roomId = "2673";
                String messageType = "1";
                String roomName = "Borussia Dortmund";
                String dateTime = DateUtils.currentDateTime();
                String userImage = Preference.getInstance().getUserProfileUrl();
                String sourceFrom = "0";
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("username", userName);
                jsonObject.put("user_id", userId);
                jsonObject.put("onesignal_id", oneSignalId);
                jsonObject.put("team_id", roomId);
                jsonObject.put("message", message);
                jsonObject.put("room_name", roomName);
                jsonObject.put("message_type", messageType);
                jsonObject.put("date", dateTime);
                jsonObject.put("profile_picture", userImage);
                jsonObject.put("sourcefrom", sourceFrom);
                jsonObject.put("uid", uniqueMessageID);
                jsonObject.put("message_indicator", uniqueMessageID);
                jsonObject.put("deleted_by_admin", "0");
                jsonObject.put("en_text", "");
                jsonObject.put("de_text", "");
                jsonObject.put("isadmin", isAdmin);
                // Checked again just before sending. The message is first stored through
                // callInsertChat, then shown locally, then broadcast. The insert call itself does
                // nothing when NetworkUtils reports offline, while the local row and the emit
                // still happen.
                if (mSocket.connected()) {
                    callInsertChat("YOUR_API_KEY", roomId, dateTime, message, messageType, oneSignalId, roomName, userId, "",
                            uniqueMessageID);
                    addMessage(mUsername, userId, isAdmin, oneSignalId, roomId, message, roomName, messageType, dateTime, userImage, 10,
                            sourceFrom, uniqueMessageID, "0", "", "");
                    Log.e("attemptSend", "attemptSend=> is match:" + jsonObject);
                    mSocket.emit(Constants.SOCKET_NEW_MESSAGE, jsonObject);
                } else {
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Preference.getInstance().setChatMessage("");
    }

    /**
     * Builds a Message from the given fields, appends it, and notifies the insertion. It then
     * refreshes the adapter with the list and the current blockUserModel, and scrolls to the new
     * last row.
     */
    private void addMessage(String username, String userId, String isAdmin, String oneSignalId, String roomId,
                            String message, String roomName, String messageType, String dateTime, String userImage, int viewType, String sourceFrom, String message_indicator,
                            String deleted_by_admin, String en_text, String de_text) {
        Message message1 = new Message();
        message1.setTeam_id(roomId);
        message1.setDateTime(dateTime);
        message1.setUserId(userId);
        message1.setUserImage(userImage);
        message1.setIsadmin(isAdmin);
        message1.setMessageType(messageType);
        message1.setMessage(message);
        message1.setmUsername(username);
        message1.setOnesignal_id(oneSignalId);
        message1.setSourcefrom(sourceFrom);

        message1.setMessage_indicator(message_indicator);
        message1.setDeleted_by_admin(deleted_by_admin);
        message1.setEn_text(en_text);
        message1.setDe_text(de_text);


        mMessages.add(message1);
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        mAdapter.refresh(mMessages, blockUserModel);
        scrollToBottom();
    }

    /**
     * Sends one picked image as message type 2. The bitmap is JPEG-encoded to Base64 and carried
     * in the message field, with the file extension in mime_type. The order matches attemptSend:
     * insert call, local row, then emit. If mSocket or userModel is null, the exception is printed
     * by the catch, and nothing is sent or shown.
     */
    public void uploadImage(Bitmap decoded, String extension) {
        try {
            String username = userModel.getName();
            String userId = Preference.getInstance().getLoginUserId();
            String uniqueMessageID = Utils.randomString(25);
            String isAdmin = "0";
            if (blockUserModel != null && blockUserModel.getResultModel() != null && !TextUtils.isEmpty(blockUserModel.getResultModel().getIsadmin())) {
                isAdmin = blockUserModel.getResultModel().getIsadmin();
            }
            String oneSignalId = Preference.FCMPreference.getOneSignalUserId();
            String messageType = "2";
            String message = encodeBitmapToBase64(decoded);
            String dateTime = DateUtils.currentDateTime();
            String userImage = Preference.getInstance().getUserProfileUrl();
            String sourceFrom = "0";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", username);
            jsonObject.put("user_id", userId);
            jsonObject.put("isadmin", isAdmin);

            jsonObject.put("message_indicator", uniqueMessageID);
            jsonObject.put("uid", uniqueMessageID);
            jsonObject.put("deleted_by_admin", "0");
            jsonObject.put("en_text", "");
            jsonObject.put("de_text", "");
            jsonObject.put("onesignal_id", oneSignalId);
            jsonObject.put("team_id", "2673");
            jsonObject.put("message", message);
            jsonObject.put("room_name", "Borussia Dortmund");
            jsonObject.put("message_type", messageType);
            jsonObject.put("date", dateTime);
            jsonObject.put("profile_picture", userImage);
            jsonObject.put("mime_type", extension);
            jsonObject.put("sourcefrom", sourceFrom);

            if (mSocket.connected()) {
                callInsertChat("YOUR_API_KEY", "2673", dateTime, message, messageType, oneSignalId, "Borussia Dortmund", userId, extension,
                        uniqueMessageID);
                addMessage(mUsername, userId, isAdmin, oneSignalId, "2673", message, "Borussia Dortmund", "2",
                        dateTime, userImage, 22, sourceFrom, uniqueMessageID, "0", "", "");
                mSocket.emit(Constants.SOCKET_NEW_MESSAGE, jsonObject);

            } else {
                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 70 and returns Base64 text; Base64.DEFAULT breaks the
     * output into lines. Any exception yields null.
     */
    private String encodeBitmapToBase64(Bitmap image) {

        try {

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
            byte[] b = byteArrayOutputStream.toByteArray();
            return Base64.encodeToString(b, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }


    /**
     * Undoes socketConnect. It cancels a pending typing timeout, clears isSocketChat, disconnects,
     * removes exactly the listeners socketConnect adds, and reports status 0 through callOnUser.
     * Because onResume registers the listeners again, each on/off pair must stay in step or a
     * listener could be registered twice.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTypingHandler != null) {
            mTypingHandler.removeCallbacks(onTypingTimeout);
        }
        isSocketChat = false;
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off("connect", onConnect);
            mSocket.off("disconnect", onDisconnect);
            mSocket.off("connect_error", onConnectError);
            mSocket.off("connect_timeout", onConnectError);
            mSocket.off(Constants.SOCKET_NEW_MESSAGE, onNewMessage);
            mSocket.off(Constants.SOCKET_DELETE_MESSAGE, onDeleteMessage);
            mSocket.off(Constants.SOCKET_USER_JOINED, onUserJoined);
            mSocket.off(Constants.SOCKET_USER_LEFT, onUserLeft);
            mSocket.off(Constants.SOCKET_TYPING, onTyping);
            mSocket.off(Constants.SOCKET_STOP_TYPING, onStopTyping);
            callOnUser(Preference.getInstance().getLoginUserId(), "0");
        }
    }

    /**
     * Scrolls to the adapter's last position, which is its item count minus one.
     */
    private void scrollToBottom() {
        rvMessage.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private void addLog(String message) {
    }

    /**
     * Picks the plural form for numUsers, for example the one form for 1 in English, and formats
     * the count into it before handing it to addLog.
     */
    private void addParticipantsLog(int numUsers) {
        addLog(getResources().getQuantityString(R.plurals.message_participants, numUsers, numUsers));
    }

    /**
     * Appends an indicator row of view type TYPE_ACTION for the user, with isadmin 0. Only an
     * insertion notice goes to the adapter, not a full refresh.
     */
    private void addTyping(String username) {
        Message message = new Message();
        message.setViewType(Message.TYPE_ACTION);
        message.setmUsername(username);
        message.setIsadmin("0");
        mMessages.add(message);
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToBottom();
    }

    /**
     * Walks from the end so removing a row does not shift indices still to be visited. Every
     * indicator row with that user name is removed: for rows [message, typing A, typing A], index
     * 2 and then index 1 go, leaving the message.
     */
    private void removeTyping(String username) {
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            Message message = mMessages.get(i);
            // view type 2 marks a typing indicator row
            if (message.getViewType() == Message.TYPE_ACTION) {
                if (message.getUsername().equals(username)) {
                    mMessages.remove(i);
                    mAdapter.notifyItemRemoved(i);
                }
            }
        }
    }

    /**
     * Emits stop typing only while a typing event is still outstanding, then marks typing over.
     * After attemptSend has reset mTyping, a pending run does nothing.
     */
    public Runnable onTypingTimeout = new Runnable() {
        @Override
        public void run() {
            if (!mTyping) return;
            mTyping = false;
            mSocket.emit("stop typing");
        }
    };

    /**
     * A new adapter is created on every attach over the same mMessages list, before onViewCreated
     * sets it on the RecyclerView.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mAdapter = new MessageAdapter(context, mMessages, blockUserModel, this);
        isSocketChat = true;
    }

    /**
     * Ignores taps within Constants.MAX_CLICK_INTERVAL of the last accepted action, then asks the
     * server to block the message author; the list itself is not changed here.
     */
    @Override
    public void onAdminBlockUserClick(Message message) {
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL) {
            return;
        }
        lastClickedTime = SystemClock.elapsedRealtime();
        if (message != null) {
            callAdminBlockuser(message);
        }
    }

    /**
     * Deletes a message: it builds the delete payload, updates the local row, broadcasts the event
     * and then calls the delete service. When disconnected, only an error snackbar is shown and
     * nothing changes.
     */
    @Override
    public void onCommentDeleteClick(Message message) {
        try {
            if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL) {
                return;
            }
            lastClickedTime = SystemClock.elapsedRealtime();
            if (message != null) {
                JSONObject jsonObject = new JSONObject();
                // uid falls back to message_indicator when the row has no uid.
                jsonObject.put("uid", !TextUtils.isEmpty(message.getUid()) ? message.getUid() : message.getMessage_indicator());
                jsonObject.put("username", message.getmUsername());
                jsonObject.put("user_id", message.getUserId());
                jsonObject.put("message_indicator", message.getMessage_indicator());
                String isAdmin = "0";
                if (blockUserModel != null && blockUserModel.getResultModel() != null && !TextUtils.isEmpty(blockUserModel.getResultModel().getIsadmin())) {
                    isAdmin = blockUserModel.getResultModel().getIsadmin();
                }
                // An admin marks deleted_by_admin 1 only for other users' messages and sends the
                // localized placeholder texts; a non-admin always sends 0 with empty texts.
                // onDeleteMessage reads these values when the event comes back.
                if (isAdmin.equalsIgnoreCase("1")) {
                    // an admin deleting someone else's message leaves a placeholder
                    if (message.getUserId().equalsIgnoreCase(Preference.getInstance().getLoginUserId())) {
                        jsonObject.put("deleted_by_admin", "0");
                    } else {
                        jsonObject.put("deleted_by_admin", "1");
                    }
                    jsonObject.put("en_text", getActivity().getString(R.string.en_text));
                    jsonObject.put("de_text", getActivity().getString(R.string.de_text));
                } else {
                    jsonObject.put("deleted_by_admin", "0");
                    jsonObject.put("en_text", "");
                    jsonObject.put("de_text", "");
                }
                jsonObject.put("isadmin", isAdmin);
                jsonObject.put("onesignal_id", message.getOnesignal_id());
                jsonObject.put("team_id", message.getTeam_id());
                jsonObject.put("message", message.getMessage());
                jsonObject.put("room_name", message.getRoom_name());
                jsonObject.put("message_type", message.getMessageType());
                jsonObject.put("date", message.getDateTime());
                jsonObject.put("profile_picture", message.getUserImage());
                jsonObject.put("sourcefrom", "0");
                if (mSocket.connected()) {
                    for (int i = 0; i < mMessages.size(); i++) {
                        Message cMessage = mMessages.get(i);
                        // Local update for rows whose indicator matches. An admin's own message is
                        // removed and the loop stops. An admin deleting another user's message
                        // turns the row into a placeholder, with deleted_by_admin set to isAdmin,
                        // which is 1 here. A non-admin's row is removed.
                        if (!TextUtils.isEmpty(message.getMessage_indicator()) && !TextUtils.isEmpty(cMessage.getMessage_indicator())) {
                            if (message.getMessage_indicator().trim().equalsIgnoreCase(cMessage.getMessage_indicator().trim())) {
                                if (isAdmin.equalsIgnoreCase("1") && message.getUserId().equalsIgnoreCase(Preference.getInstance().getLoginUserId())) {
                                    mMessages.remove(message);
                                    mAdapter.refresh(mMessages, blockUserModel);
                                    break;
                                }
                                if (isAdmin.equalsIgnoreCase("1")) {
                                    mMessages.get(i).setMessage_indicator(cMessage.getMessage_indicator());
                                    mMessages.get(i).setDeleted_by_admin(isAdmin);
                                    mMessages.get(i).setEn_text(getActivity().getString(R.string.en_text));
                                    mMessages.get(i).setDe_text(getActivity().getString(R.string.de_text));
                                } else {
                                    mMessages.remove(message);
                                }
                                mAdapter.refresh(mMessages, blockUserModel);
                                Log.e("onCommentDeleteClick", "Message_indicator is match" + message.toString());
                            } else {
                                Log.e("onCommentDeleteClick", "Message_indicator is not match");
                            }
                        } else {
                            Log.e("onCommentDeleteClick", "Message_indicator is empty");
                        }
                    }
                    Log.e("Delete ===>", "" + jsonObject);
                    // The event is emitted before the delete service is called, so it goes out
                    // whatever that request later returns.
                    mSocket.emit(Constants.SOCKET_DELETE_MESSAGE, jsonObject);
                    callDeleteChatMessage(message);
                    return;
                }
                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the listener. The send button only checks it for null, and a null listener is the
     * branch that saves unsent text before showing login.
     */
    public void setReplaceChatListener(ChatLoginFragment.OnShowChatListener onShowChatListener) {
        this.onShowChatListener = onShowChatListener;
    }

    public interface OnShowChatListener {
        void onShowChat(Fragment fragment,
                        SetUserResultModel setUserResultModel);
    }

    /**
     * When shown again after being hidden, restores the bottom tab menu and reloads the avatar
     * from the stored profile URL.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showBottomTabMenu2();
            if (Preference.getInstance().getUserProfileUrl() != null && !Preference.getInstance().getUserProfileUrl().isEmpty()) {
                ImageLoader.loadRoundedImage(getActivity(), ivUserImage, Preference.getInstance().getUserProfileUrl(), R.drawable.ic_person);
            }
        }
    }

    /**
     * Joins the room by its fixed name, then announces the user name. socketConnect calls it right
     * after connect(); the Socket.IO client buffers emits made before the connection is open and
     * sends them once connected.
     */
    private void startSignIn() {
        mSocket.emit(Constants.SOCKET_JOIN_ROOM, "Borussia Dortmund");
        mSocket.emit(Constants.SOCKET_EVENT_ADD_USER, userModel.getName());
    }

    /**
     * Runs on every resume, but only for a logged-in user while online. It builds userModel from
     * stored profile values, sets mUsername, takes the application's socket, registers the
     * listeners that onPause removes, and connects if needed. It then reports status 1 through
     * callOnUser and joins the room. Returns true when the socket was set up and false otherwise.
     */
    private boolean socketConnect() {
        Log.e("-->", "call");
        if (Preference.getInstance().isLoggedIn()) {
            Log.e("-->", "on Resume Login call");
            if (NetworkUtils.isOnline(getActivity(), true, false)) {
                SetUserResultModel model = new SetUserResultModel();
                model.setName(Preference.getInstance().getUserName());
                model.setUser_id(Preference.getInstance().getLoginUserId());
                model.setProfile_picture(Preference.getInstance().getUserProfileUrl());
                userModel = model;
                mUsername = userModel.getName();
                if (userModel != null) {

                    BIBApplication app = (BIBApplication) getActivity().getApplication();
                    mSocket = app.getSocket();

                    mSocket.on("connect", onConnect);
                    mSocket.on("disconnect", onDisconnect);
                    mSocket.on("connect_error", onConnectError);
                    mSocket.on("connect_timeout", onConnectError);
                    mSocket.on(Constants.SOCKET_NEW_MESSAGE, onNewMessage);
                    mSocket.on(Constants.SOCKET_DELETE_MESSAGE, onDeleteMessage);
                    mSocket.on(Constants.SOCKET_USER_JOINED, onUserJoined);
                    mSocket.on(Constants.SOCKET_USER_LEFT, onUserLeft);
                    mSocket.on(Constants.SOCKET_TYPING, onTyping);
                    mSocket.on(Constants.SOCKET_STOP_TYPING, onStopTyping);
                    // connect() is skipped when the application's socket is already connected.
                    if (!mSocket.connected()) {
                        mSocket.connect();
                    }
                    callOnUser(Preference.getInstance().getLoginUserId(), "1");
                    startSignIn();
                    // A message saved during a logged-out send is replayed by clicking send. That
                    // runs the block check and lets attemptSend pick up the saved text from
                    // Preference while the input box is empty.
                    if (!TextUtils.isEmpty(Preference.getInstance().getChatMessage())) {
                        ivSend.performClick();
                    }
                    return true;
                } else {
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            } else {
                Log.e("-->", "not online");
            }
        }
        return false;
    }

    /**
     * Pairs with onPause: the socket is set up on each resume and torn down on each pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        socketConnect();
    }

    // API Calling
    private void callInsertChat(String apiKey, String teamId, String date, String encodedData, String messageType,
                                String oneSignalUserId, String roomName, String userId, String mimeType, String uniqueMessageID) {
        // Stores a message through a multipart insert request, with every field sent as a form
        // text part. mimeType is empty for text and holds the file extension for images. The
        // response is only logged, and a failure shows an error snackbar. When offline nothing is
        // sent.
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            RequestBody api_key = RequestBody.create(MultipartBody.FORM, apiKey);
            RequestBody team_id = RequestBody.create(MultipartBody.FORM, teamId);
            RequestBody datePostMsg = RequestBody.create(MultipartBody.FORM, date);
            RequestBody messge = RequestBody.create(MultipartBody.FORM, encodedData);
            RequestBody msgType = RequestBody.create(MultipartBody.FORM, messageType);
            RequestBody onesignalID = RequestBody.create(MultipartBody.FORM, oneSignalUserId);
            RequestBody roomNameTeamName = RequestBody.create(MultipartBody.FORM, roomName);
            RequestBody postBYUserID = RequestBody.create(MultipartBody.FORM, userId);
            RequestBody mime_type = RequestBody.create(MultipartBody.FORM, mimeType);
            RequestBody UniqueMsgID = RequestBody.create(MultipartBody.FORM, uniqueMessageID);

            WSUtils.getClient().insertChat(
                    api_key,
                    team_id,
                    datePostMsg,
                    messge,
                    msgType,
                    onesignalID,
                    roomNameTeamName,
                    postBYUserID,
                    mime_type,
                    UniqueMsgID).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    if (!isAdded()) {
                        return;
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        }
    }

    //API adminBlockuser
    private void callAdminBlockuser(Message message) {
        // Asks the service to block the given message's author. A reply whose status is not
        // success, ignoring case, shows the server's message; an unparsable reply shows the common
        // error.
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            WSUtils.getClient().adminBlockuser(WSUtils.getJsonHeaders(), WSRequest.adminBlockUser(message.getUserId())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    JSONObject jsonObject = WSUtils.getResponseJSON(response);
                    WriteLog.E("-->", "response" + jsonObject);
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        BaseResponseModel resp = gson.fromJson(jsonObject.toString(), BaseResponseModel.class);
                        if (resp == null) {
                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        } else if (TextUtils.isEmpty(resp.getStatus()) || !resp.getStatus().equalsIgnoreCase("success")) {
                            Utils.showSnackBar(getActivity(), getView(), true, resp.getMessage());
                        }
                    } else {
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        }
    }

    //API deleteUserChatMessage
    private void callDeleteChatMessage(Message message) {
        // Requests deletion of the message on the server. The admin flag sent comes from the
        // current user's isadmin in blockUserModel, defaulting to 0, not from the message itself.
        // Replies are handled as in callAdminBlockuser.
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            String deleteByAdmin = "0";
            if (blockUserModel != null && blockUserModel.getResultModel() != null && !TextUtils.isEmpty(blockUserModel.getResultModel().getIsadmin())) {
                deleteByAdmin = blockUserModel.getResultModel().getIsadmin();
            }
            WSUtils.getClient().deleteUserChatMessage(WSUtils.getJsonHeaders(), WSRequest.deleteUserChatMessage(message, deleteByAdmin)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    JSONObject jsonObject = WSUtils.getResponseJSON(response);
                    WriteLog.E("-->", "response" + jsonObject);
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        BaseResponseModel resp = gson.fromJson(jsonObject.toString(), BaseResponseModel.class);
                        if (resp == null) {
                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        } else if (TextUtils.isEmpty(resp.getStatus()) || !resp.getStatus().equalsIgnoreCase("success")) {
                            Utils.showSnackBar(getActivity(), getView(), true, resp.getMessage());
                        }
                    } else {
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        }
    }

    /**
     * Reports the user's presence flag: 1 from socketConnect and 0 from onPause. The reply is
     * parsed only for logging, and failures are ignored.
     */
    private void callOnUser(String loginUserId, String falgType) {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            if (!isAdded()) {
                return;
            }
            WSUtils.getClient().getOnUser(WSUtils.getJsonHeaders(), WSRequest.getonUserRequestMap(loginUserId, falgType)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    try {
                        JSONObject jsonObject = WSUtils.getResponseJSON(response);
                        if (jsonObject != null && jsonObject.has("result")) {
                            Gson gson = new Gson();
                            BaseResponseModel resp = gson.fromJson(jsonObject.optJSONArray("result").toString(), BaseResponseModel.class);
                            WriteLog.E("onResponse", "respGetChatModel" + resp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                }
            });
        }
    }


    /**
     * Loads the history page numbered nextPage. Without pagination it shows the progress view,
     * replaces mMessages with the page and scrolls down; with pagination it prepends the page. The
     * spinner and progress view are cleared on every path, including parse errors and offline.
     */
    private void callGetOldChatHistroy(boolean isPagination) {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            // Only the first load shows the full progress view; pagination relies on the
            // pull-to-refresh spinner.
            if (!isPagination) {
                isShowProgress(true);
            }
            if (!isAdded()) {
                return;
            }
            Log.e("-->", "nextPage->" + nextPage);
            WSUtils.getClient().getChat(WSUtils.getJsonHeaders(), WSRequest.getChatRequestMap(nextPage)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    try {
                        JSONObject jsonObject = WSUtils.getResponseJSON(response);
                        if (jsonObject != null && jsonObject.has("result")) {
                            Gson gson = new Gson();
                            RespGetChatModel respGetChatModel = gson.fromJson(jsonObject.optJSONArray("result").toString(), RespGetChatModel.class);
                            WriteLog.E("onResponse", "respGetChatModel" + respGetChatModel);
                            // An empty or missing result leaves mMessages and the list visibility
                            // unchanged.
                            if (respGetChatModel != null && respGetChatModel.size() > 0) {
                                if (isPagination) {
                                    // Reversing and then inserting each row at index 0 keeps the
                                    // page's own order. A page m1, m2, m3 becomes m3, m2, m1, and
                                    // inserting each at the front yields m1, m2, m3 ahead of the
                                    // existing rows.
                                    Collections.reverse(respGetChatModel);
                                    for (SocketChatModel model : respGetChatModel) {
                                        mMessages.add(0, model.getMessage());
                                        mAdapter.refresh(mMessages, blockUserModel);
                                    }
                                } else {
                                    // Cleared first so a reload of the first page replaces the
                                    // list rather than appending duplicates.
                                    mMessages.clear();
                                    for (SocketChatModel model : respGetChatModel) {
                                        mMessages.add(model.getMessage());
                                    }
                                    scrollToBottom();
                                    mAdapter.refresh(mMessages, blockUserModel);
                                }
                                // The list is made visible only once a non-empty page arrives.
                                swLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors reset the progress view and spinner here; the same resets
                        // also run after the catch.
                        e.printStackTrace();
                        isShowProgress(false);
                        if (swLayout.isRefreshing()) {
                            swLayout.setRefreshing(false);
                        }
                    }
                    if (swLayout.isRefreshing()) {
                        swLayout.setRefreshing(false);
                    }
                    isShowProgress(false);
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    if (swLayout.isRefreshing()) {
                        swLayout.setRefreshing(false);
                    }
                    isShowProgress(false);
                }
            });
        } else {
            // Offline, nothing is requested, so the progress view is hidden and the spinner from a
            // pull is stopped right away.
            isShowProgress(false);
            if (swLayout.isRefreshing()) {
                swLayout.setRefreshing(false);
            }
        }
    }
}
