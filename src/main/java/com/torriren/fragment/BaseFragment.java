package com.torriren.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torriren.BIBApplication;
import com.torriren.R;
import com.torriren.activity.BaseActivity;
import com.torriren.activity.HomeActivity;
import com.torriren.chat.ConnectionManager;
import com.torriren.chatsocket.SocketChatFragment;
import com.torriren.customview.CustomTabView;
import com.torriren.dialog.MyProgressDialog;
import com.torriren.util.Constants;
import com.torriren.util.LangUtils;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.util.listners.OnDataReload;
import com.torriren.webservice.WSConstants;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.OpenChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Base for screens. It inflates getLayoutId(), wires the optional shared header and empty-view
 * widgets, reapplies the saved locale, and subscribes to the chat socket unless SocketChatFragment
 * is active.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, OnDataReload {

    public final String simpleClassName = getClass().getSimpleName();
    public AppCompatImageView ibBack;
    public AppCompatImageView ibMenu;
    public ContentLoadingProgressBar progressBar;
    public LinearLayoutCompat llEmptyView;
    /**
     * Time of the last accepted click from elapsedRealtime, used by the one-second debounce in
     * onClick.
     */
    public long lastClickedTime = 0;
    public MyProgressDialog progressDialog;
    public GoogleSignInClient googleSignInClient;
    public Socket mSocket;

    public BaseFragment() {
    }

    public abstract void initializeComponent(View view);

    public void setProgressVisible(boolean isProgressVisible) {
        if (progressBar != null)
            progressBar.setVisibility(isProgressVisible ? View.VISIBLE : View.GONE);
    }

    public void setEmptyImageVisible(boolean isVisible) {
        if (llEmptyView != null) {
            AppCompatImageView ivEmpty = llEmptyView.findViewById(R.id.layout_empty_view_ivEmpty);
            ivEmpty.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * set data message
     *
     * @param message message
     */
    public void setEmptyMessage(String message) {
        // A null or empty message leaves the previous text in place.
        if (llEmptyView != null && !TextUtils.isEmpty(message)) {
            TextView tvMessage = llEmptyView.findViewById(R.id.layout_empty_view_tvMessage);
            if (tvMessage != null)
                tvMessage.setText(message);
        }
    }

    public void setEmptySubTitleVisible(boolean isVisible) {
        if (llEmptyView != null) {
            TextView tvSubTitle = llEmptyView.findViewById(R.id.layout_empty_view_tvSubTitle);
            tvSubTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setEmptyViewVisible(boolean isVisible) {
        if (llEmptyView != null)
            llEmptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public abstract int getLayoutId();

    /**
     * These three helpers do nothing unless the fragment is attached to a HomeActivity.
     */
    public void hideBottomTabMenu2() {
        if (isAdded() && getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).hideBottomTabMenu();
        }
    }

    public void showBottomTabMenu2() {
        if (isAdded() && getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showBottomTabMenu();
        }
    }

    public void closeHomeDrawer() {
        if (isAdded() && getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).closeDrawer();
        }
    }

    /**
     * Replace current fragment with provided new fragment.
     *
     * @param frameId         container for fragments
     * @param fragmentManager FragmentManager
     * @param newFragment     instance of fragment to be shown
     * @param addToBackStack  true if you want to add current transaction to back stack
     * @param animate         true if animation is needed
     * @throws ClassCastException when activity does not extends {@link BaseActivity}
     */
    public boolean replaceFragment(int frameId, FragmentManager fragmentManager, Fragment newFragment, boolean addToBackStack, boolean animate, int pos)
            throws ClassCastException, IllegalStateException {
        // Returns false when the fragment is detached and throws ClassCastException when the host
        // is not a BaseActivity. The keyboard is hidden before the swap.
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                Utils.hideSoftKeyBoard(getActivity(), getView());
                return ((BaseActivity) getActivity())
                        .replaceFragment(frameId, fragmentManager, newFragment, addToBackStack, animate, pos);
            } else {
                throw new ClassCastException(BaseActivity.class.getName()
                        + " can not be cast into " + getActivity().getClass().getName());
            }
        }
        return false;
    }

    public boolean addFragment(int frameId, Fragment currentFragment, Fragment newFragment, boolean addToBackStack, boolean animate)
            throws ClassCastException, IllegalStateException {
        // Same rules as replaceFragment, but the keyboard is not hidden.
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                return ((BaseActivity) getActivity())
                        .addFragment(frameId, currentFragment, newFragment, addToBackStack, animate);
            } else {
                throw new ClassCastException(BaseActivity.class.getName()
                        + " can not be cast into " + getActivity().getClass().getName());
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The locale is applied before inflation so the layout's strings resolve in the chosen
        // language.
        this.getResources().updateConfiguration(LangUtils.getLocal(getActivity()), this.getResources().getDisplayMetrics());
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //.. Update language
        getResources().updateConfiguration(LangUtils.getLocal(getActivity()), getActivity().getApplicationContext().getResources().getDisplayMetrics());

        super.onViewCreated(view, savedInstanceState);
        // A Google sign-in client requesting an ID token and email is built for every fragment
        // view.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_signid_key))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        // All four views are optional. Layouts without them leave the fields null, and every later
        // use checks for null.
        progressBar = view.findViewById(R.id.layout_pb_progress);
        llEmptyView = view.findViewById(R.id.layout_empty_view_ll_main);
        ibBack = view.findViewById(R.id.header_iv_back);
        ibMenu = view.findViewById(R.id.header_ib_menu);
        if (llEmptyView != null) {
            llEmptyView.setVisibility(View.GONE);
            llEmptyView.setOnClickListener(this);
        }

        if (ibBack != null)
            ibBack.setOnClickListener(this);

        if (ibMenu != null)
            ibMenu.setOnClickListener(this);

        // Runs after the shared views are looked up so subclasses can use them.
        initializeComponent(view);
        String msg;
        // Not done while SocketChatFragment.isSocketChat is true. The socket comes from the
        // application and is shared across fragments; the listeners belong to this fragment
        // instance.
        if (!SocketChatFragment.isSocketChat) {
            BIBApplication app = ((BIBApplication) getActivity().getApplication());
            mSocket = app.getSocket();
            //Make subscription
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on(Constants.SOCKET_NEW_MESSAGE, onNewMessage);
            // Connects only if the socket is not already connected. The room join is emitted right
            // away regardless, and the socket.io client queues it until connected.
            if (!mSocket.connected()) {
                mSocket.connect();
            }
            //Join into room
            mSocket.emit(Constants.SOCKET_JOIN_ROOM, "Borussia Dortmund");
            msg = "Your are out of SocketChatFragment";
        } else
            msg = "Your are in SocketChatFragment";
        Log.e("-->", msg);
    }

    /**
     * On each connect, registers the stored user name with the server, skipping this when no name
     * is stored. Socket callbacks arrive off the main thread, so the work is posted to the UI
     * thread and dropped when the fragment is detached.
     */
    public Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (Preference.getInstance().getUserName() != null) {
                        mSocket.emit(Constants.SOCKET_EVENT_ADD_USER, Preference.getInstance().getUserName());
                    }
                });
            }
        }
    };

    public Emitter.Listener onNewMessage = args -> {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                Log.e("-->", "got new message");
                // Sets the unread flag only outside the chat screen and clears it inside; the tab
                // badge is refreshed either way.
                if (!WSConstants.isFromChat) {
                    Preference.getInstance().setUnreadMessage(true);
                } else
                    Preference.getInstance().setUnreadMessage(false);
                CustomTabView.updateUnread();
            });
        }
    };


    @Override
    public void onClick(View view) {
        Utils.hideSoftKeyBoard(getActivity(), view);
        // Clicks within 1000 ms of the last accepted one are ignored. The keyboard is still hidden
        // for ignored clicks.
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL) {
            return;
        }
        lastClickedTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.header_iv_back:
                getActivity().onBackPressed();
                break;

            case R.id.header_ib_menu:
                openDrawer();
                break;

            case R.id.layout_empty_view_ll_main:
                reloadData();
                break;
        }
    }

    /**
     * Logs in to SendBird using deviceId as the user id, and returns quietly on error. On success
     * it marks the user logged in and, if a channel URL is stored, enters that channel and listens
     * there.
     */
    private void connectToSendBird(String deviceId, String nickname) {
        ConnectionManager.login(deviceId, new SendBird.ConnectHandler() {
            @Override
            public void onConnected(User user, SendBirdException e) {

                if (e != null) {
                    return;
                }

                // Mark the user as logged in
                Preference.getInstance().setLoggedIn(true);
                Preference.getInstance().setUserId(deviceId);

                final String chatUrl = Preference.getInstance().getData("PREFERENCE_CHAT_CHANNELURL", "");
                if (!TextUtils.isEmpty(chatUrl)) {
                    enterChannel(chatUrl);
                    // Events from other channels are ignored by comparing each channel URL with
                    // chatUrl.
                    SendBird.addChannelHandler("CHANNEL_HANDLER_OPEN_CHAT", new SendBird.ChannelHandler() {
                        @Override
                        public void onMessageDeleted(BaseChannel baseChannel, long l) {
                            super.onMessageDeleted(baseChannel, l);
                            if (baseChannel.getUrl().equals(chatUrl)) {
                                WriteLog.E("onMessageDeleted","msgId"+ l);

                            }
                        }

                        @Override
                        public void onMessageReceived(BaseChannel baseChannel, BaseMessage baseMessage) {
                            if (baseChannel.getUrl().equals(chatUrl)) {
                                Preference.getInstance().setUnreadMessage(true);
                                CustomTabView.updateUnread();
                                WriteLog.E("-->","baseMessage" + baseMessage);
                            }
                        }

                        @Override
                        public void onMessageUpdated(BaseChannel baseChannel, BaseMessage baseMessage) {
                            super.onMessageUpdated(baseChannel, baseMessage);
                            if (baseChannel.getUrl().equals(chatUrl)) {
                                WriteLog.E("onMessageUpdated","message"+baseMessage);
                            }
                        }

                    });
                }
            }
        });


    }

    private void enterChannel(String channelUrl) {
        // Fetches the open channel and then enters it; a failure at either step is only printed.
        OpenChannel.getChannel(channelUrl, new OpenChannel.OpenChannelGetHandler() {
            @Override
            public void onResult(OpenChannel openChannel, SendBirdException e) {
                if (e != null) {    // Error.
                    e.printStackTrace();
                    return;
                }

                openChannel.enter(new OpenChannel.OpenChannelEnterHandler() {
                    @Override
                    public void onResult(SendBirdException e) {

                        if (e != null) {    // Error.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Connects only when already marked logged in and a network is available.
     */
    private void initChatSteup() {
        if (Preference.getInstance().isLoggedIn()) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                connectToSendBird(Preference.getInstance().getUserId(), Preference.getInstance().getUserName());
            }
        }
    }

    private void openDrawer() {
        if (isAdded() && getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).openDrawer();
        }
    }

    public void isShowProgress(boolean isVisible) {
        if (isVisible) {
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        } else {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The locale is reapplied on resume so a language change made elsewhere shows on return.
        this.getResources().updateConfiguration(LangUtils.getLocal(getActivity()), this.getResources().getDisplayMetrics());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, a visible menu button enables the drawer, except on the home screen,
        // where the back button is gone.
        if (!hidden && getActivity() != null) {
            if (ibBack != null && ibBack.getVisibility() == View.GONE) {
                // Home screen
            } else if (ibMenu != null && ibMenu.getVisibility() == View.VISIBLE) {
                ((HomeActivity) getActivity()).setDrawerState(true);
            }
        }
    }

    /**
     * One progress dialog is reused per fragment and shown only while the fragment is attached.
     */
    public void displayDialog() {
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(getActivity(), getString(R.string.loading), false);
        }
        if (isAdded()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
