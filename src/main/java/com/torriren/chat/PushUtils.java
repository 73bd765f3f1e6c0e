package com.torriren.chat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;
import com.torriren.util.Preference;

/**
 * Pushes for the chat user.
 */
public class PushUtils {

    /**
     * Hears the push token that now belongs to the connected chat user, or why there is none.
     */
    public interface PushTokenHandler {
        void onRegistered(User user, String token, SendBirdException e);
    }

    /**
     * Registers the device's FCM token (kept by FireBaseMessagingPushService, or asked of Firebase
     * when none is kept yet, and then kept) with SendBird for the connected chat user. The handler,
     * if any, hears the outcome on the main thread.
     */
    public static void registerPushTokenForCurrentUser(Context context, PushTokenHandler handler) {
        Handler main = new Handler(context.getMainLooper());
        User user = SendBird.getCurrentUser();
        if (user == null) {
            answer(main, handler, null, null, new SendBirdException("No chat user is connected", 800101));
            return;
        }
        String token = Preference.FCMPreference.getFcmToken();
        if (!TextUtils.isEmpty(token)) {
            register(main, handler, user, token);
            return;
        }
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful() && !TextUtils.isEmpty(task.getResult())) {
                    Preference.FCMPreference.setFcmToken(task.getResult());
                    register(main, handler, user, task.getResult());
                } else {
                    answer(main, handler, user, null, new SendBirdException("No push token", 800102));
                }
            });
        } catch (IllegalStateException e) {
            // Firebase was not set up for this build.
            answer(main, handler, user, null, new SendBirdException(e.getMessage(), 800102));
        }
    }

    private static void answer(Handler main, PushTokenHandler handler, User user, String token, SendBirdException e) {
        if (handler != null) {
            main.post(() -> handler.onRegistered(user, token, e));
        }
    }

    private static void register(Handler main, PushTokenHandler handler, User user, String token) {
        SendBird.registerPushTokenForCurrentUser(token,
                (status, e) -> answer(main, handler, user, e == null ? token : null, e));
    }
}
