// Stand-in for the SendBird chat SDK's entry class (no registry serves the SDK). Nothing is sent
// anywhere: it keeps the local user, the push token and the registered handlers, and answers on
// the main thread.
package com.sendbird.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SendBird {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String appId;
    private static User currentUser;
    private static String nickname;
    private static String profileUrl;
    private static String pushToken;
    private static final Map<String, ChannelHandler> channelHandlers = new HashMap<>();

    public interface UserInfoUpdateHandler {
        void onUpdated(SendBirdException e);
    }

    public enum PushTokenRegistrationStatus {
        SUCCESS, PENDING
    }

    public interface RegisterPushTokenWithStatusHandler {
        void onRegistered(PushTokenRegistrationStatus status, SendBirdException e);
    }

    public interface ConnectHandler {
        void onConnected(User user, SendBirdException e);
    }

    /** Receives the events of the channels the user has entered. */
    public abstract static class ChannelHandler {
        public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);

        public void onMessageDeleted(BaseChannel channel, long messageId) {
        }

        public void onMessageUpdated(BaseChannel channel, BaseMessage message) {
        }
    }

    public static void init(String appId, Context context) {
        SendBird.appId = appId;
    }

    /** The connected user, or null before connect. */
    public static User getCurrentUser() {
        return currentUser;
    }

    /** Connects the user with this id; the name and picture set earlier carry over. */
    public static void connect(String userId, ConnectHandler handler) {
        MAIN.post(() -> {
            if (appId == null) {
                handler.onConnected(null, new SendBirdException("SendBird.init was not called", 800100));
                return;
            }
            currentUser = new User(userId, nickname, profileUrl);
            handler.onConnected(currentUser, null);
        });
    }

    /** Keeps the nickname and, when not null, the profile URL of the local user. */
    public static void updateCurrentUserInfo(String nickname, String profileUrl, UserInfoUpdateHandler handler) {
        SendBird.nickname = nickname;
        if (profileUrl != null) {
            SendBird.profileUrl = profileUrl;
        }
        if (currentUser != null) {
            currentUser = new User(currentUser.getUserId(), SendBird.nickname, SendBird.profileUrl);
        }
        MAIN.post(() -> handler.onUpdated(null));
    }

    /** Keeps the push token; before a user connects it waits for one, as the SDK does. */
    public static void registerPushTokenForCurrentUser(String token, RegisterPushTokenWithStatusHandler handler) {
        pushToken = token;
        MAIN.post(() -> handler.onRegistered(isConnected() ? PushTokenRegistrationStatus.SUCCESS
                : PushTokenRegistrationStatus.PENDING, null));
    }

    public static void addChannelHandler(String identifier, ChannelHandler handler) {
        channelHandlers.put(identifier, handler);
    }

    static boolean isConnected() {
        return currentUser != null;
    }
}
