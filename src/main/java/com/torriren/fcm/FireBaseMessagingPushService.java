/*
 * Receives Firebase Cloud Messaging callbacks. Each refreshed token is logged and saved through
 * Preference.FCMPreference, and an incoming message only has its data map read.
 */
package com.torriren.fcm;

import com.torriren.util.Preference;
import com.torriren.util.WriteLog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FireBaseMessagingPushService extends FirebaseMessagingService {

    public static final String TAG = "FireBaseMessagingPushService";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        WriteLog.E(TAG, "Refreshed token: " + s);

        sendRegistrationToServer(s);
    }

    /**
     * The token is only stored locally; this class sends no network request.
     */
    private void sendRegistrationToServer(String token) {
        WriteLog.E(TAG, "FireBaseMessagingPushService FcmToken: " + token);
        Preference.FCMPreference.setFcmToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        data.toString();
    }
}
