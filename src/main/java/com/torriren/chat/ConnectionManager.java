package com.torriren.chat;

import com.sendbird.android.SendBird;
import com.sendbird.android.User;

/**
 * The one way into the SendBird chat service.
 */
public class ConnectionManager {

    /**
     * Connects userId, or, when that user is already connected, answers at once with him.
     */
    public static void login(String userId, SendBird.ConnectHandler handler) {
        User current = SendBird.getCurrentUser();
        if (current != null && current.getUserId() != null && current.getUserId().equals(userId)) {
            if (handler != null) {
                handler.onConnected(current, null);
            }
            return;
        }
        SendBird.connect(userId, handler);
    }
}
