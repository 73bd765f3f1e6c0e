/*
 * Handles a tapped OneSignal notification. It reads a type value and a quiz UID from the payload's
 * additional data, then opens HomeActivity in a fresh task with these values as extras. The
 * notification type is read only when both additional data and a title are present. A button
 * action is only logged and does not change where the user lands.
 */
package com.torriren.fcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torriren.activity.HomeActivity;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * Called when a notification is opened.
 * See NotificationOpenedHandler from the OneSignal SDK
 **/
public class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    public Context context;

    public ExampleNotificationOpenedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // These reads dereference result.action and result.notification.payload directly, so both
        // must be non-null.
        Log.e("-->", "result.action.actionID->" + result.action.actionID);
        Log.e("-->", "result.notification.payload.body->" + result.notification.payload.body);
        String notificationType = "";
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject dataNotification = result.notification.payload.additionalData;
        Log.e("-->", "dataNotification->" + dataNotification);
        // Without additional data or a title, notificationType stays an empty string.
        if (dataNotification != null && result.notification.payload.title != null) {
            String customKey;
            // ANOTHER_APP is checked first and wins when both keys are present.
            if (dataNotification.has("ANOTHER_APP")) {
                customKey = dataNotification.optString("ANOTHER_APP", null);
                notificationType = customKey;
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);

            } else if (dataNotification.has("type")) {
                customKey = dataNotification.optString("type", null);
                notificationType = customKey;
                if (customKey != null) {
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
                }
            }
        }

        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
        }

        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("notificationType", notificationType);
        // The UID is read whether or not a title exists; a missing or empty value adds no extra.
        String quizUid = dataNotification != null ? dataNotification.optString("UID", "") : "";
        if (!TextUtils.isEmpty(quizUid))
            intent.putExtra("BUNDLE_QUIZ_UID", quizUid);
        // NEW_TASK lets a non-Activity context start the activity, and together with CLEAR_TASK it
        // clears the existing task so HomeActivity becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
