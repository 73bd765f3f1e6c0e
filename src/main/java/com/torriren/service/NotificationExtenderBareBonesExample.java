/*
 * Receives each OneSignal push before it is displayed and turns the payload's additionalData into
 * a notification with a custom RemoteViews layout. onNotificationProcessing reads the "type" key
 * and splits the work. Live-match types "4" and "11" go to displayMatchPushMessage, which builds
 * and posts the notification itself, but only if the user's stored subscription preferences allow
 * that type. Every other type goes back to OneSignal through displayNotification, with an extender
 * that copies the content views built by displayPushMessage. Both builders re-read the
 * subscription preferences, overwrite the shared fields notificationType, isMatchNotification and
 * isNewsNotification, and assign notificationManager before creating the channel, because
 * addChannel skips creation while that field is null. Team images named in a live-match payload
 * are downloaded synchronously before the notification is finished.
 */
package com.torriren.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.torriren.BIBApplication;
import com.torriren.R;
import com.torriren.activity.HomeActivity;
import com.torriren.util.Preference;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * If this NotificationExtenderService is added, it will be called when a notification is received by the Android device.
 * If this class is registered, onNotificationProcessing will be called before the OneSignal notification is displayed.
 */
public class NotificationExtenderBareBonesExample extends NotificationExtenderService {

    /**
     * Stays null until one of the two builders runs on a payload that has additional data.
     * addChannel and the notify call in displayMatchPushMessage both depend on it having been
     * assigned first, so any new code that creates the channel or posts must set it beforehand.
     */
    public NotificationManagerCompat notificationManager;
    /**
     * Computed once, when the service instance is constructed, so every notification this instance
     * posts reuses this id, and so does its tap PendingIntent. A second notify with the same id
     * replaces the notification already shown under it.
     */
    public int notificationId = createID();
    /**
     * Refreshed from preferences on every build. It is true only when the stored
     * match-subscription value equals "1" ignoring case. The posting check at the end of
     * displayMatchPushMessage reads it.
     */
    public boolean isMatchNotification = false;
    /**
     * Refreshed by both builders with the same "1"-only rule, applied to the news-subscription
     * preference. The posting check uses it to decide whether news-style types reach the user.
     */
    public boolean isNewsNotification = false;
    /**
     * Written first by onNotificationProcessing and then again by whichever builder runs, so it
     * always holds the type of the most recent payload. It is empty, not null, when the payload
     * has no usable "type" value.
     */
    public String notificationType;

    /**
     * Forwards to the private displayPushMessage on the given instance. The anonymous extender in
     * onNotificationProcessing uses it, so the call shares and overwrites that instance's fields.
     */
    public static NotificationCompat.Builder buildPushNotification(NotificationExtenderBareBonesExample activity, OSNotificationReceivedResult notification) {
        return activity.displayPushMessage(notification);
    }

    /**
     * this method is used for creating notification channel
     * */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void addChannel(NotificationChannel channel) {
        // These light and lockscreen settings take effect only when the channel is first created.
        // Re-creating a channel whose id already exists leaves its user-visible behaviour
        // unchanged, so calling this on every push does no harm.
        channel.enableLights(true);
        channel.setLightColor(ContextCompat.getColor(BIBApplication.getInstance().getApplicationContext(),
                R.color.colorPrimary));
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // When notificationManager is still null, no channel is created. On Android O and later, a
        // notification posted to a channel id that was never created is not shown, so callers must
        // assign the manager before calling createChannels.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * this mehtod is used for creating notification channel
     * */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannels() {
        // The package name serves as both the channel id and its visible name. It matches the id
        // passed to the builders on O and later, so every notification built here lands in this
        // channel. IMPORTANCE_HIGH allows heads-up display.
        NotificationChannel mChannel = new NotificationChannel(BIBApplication.getInstance().getPackageName(),
                BIBApplication.getInstance().getPackageName(),
                NotificationManager.IMPORTANCE_HIGH);
        addChannel(mChannel);
    }

    /**
     * this method builds and shows the notification for a match push
     * */
    private void displayMatchPushMessage(OSNotificationReceivedResult notification) {

        NotificationCompat.Builder builder;
        // From Android O on, a notification needs a channel, so the builder gets the package-name
        // channel id. Older versions use the context-only constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(BIBApplication.getInstance().getApplicationContext(),
                    BIBApplication.getInstance().getPackageName());
        } else {
            builder = new NotificationCompat.Builder(BIBApplication.getInstance().getApplicationContext());
        }
        // This is null when the push carries no custom data. In that case the method only
        // refreshes the subscription flags and posts nothing.
        JSONObject additionalData = notification.payload.additionalData;
        Log.e("-->", "notificationReceived!!!!!!");

        // The preference is read as a string. Only "1", in any case, turns news on; "0", any other
        // value, or an empty or missing entry gives false. For example, a stored "1" sets true and
        // a stored "0" sets false.
        if (!TextUtils.isEmpty(Preference.getInstance().getData(Preference.PREFERENCE_NEWS_SUBSCRIBE, ""))) {
            Log.e("-->", Preference.PREFERENCE_NEWS_SUBSCRIBE + "-->" + Preference.getInstance().getData(Preference.PREFERENCE_NEWS_SUBSCRIBE, ""));
            if (Preference.getInstance().getData(Preference.PREFERENCE_NEWS_SUBSCRIBE, "").equalsIgnoreCase("1")) {
                isNewsNotification = true;
            } else {
                isNewsNotification = false;
            }
        } else {
            isNewsNotification = false;
        }
        // Applies the same rule to the match subscription. Together with the news flag, this value
        // decides in the final check whether the built notification is posted at all.
        if (!TextUtils.isEmpty(Preference.getInstance().getData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, ""))) {
            Log.e("-->", Preference.PREFERENCE_MATCHES_SUBSCRIBE + "-->" + Preference.getInstance().getData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, ""));
            if (Preference.getInstance().getData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, "").equalsIgnoreCase("1")) {
                isMatchNotification = true;
            } else {
                isMatchNotification = false;
            }
        } else {
            isMatchNotification = false;
        }

        if (additionalData != null) {
            String UID = additionalData.optString("UID", "");
            // optString with an empty-string fallback never yields null, so the equalsIgnoreCase
            // calls on this field below never see null.
            notificationType = additionalData.optString("type", "");
            String matchid = additionalData.optString("matchid", "");
            String SportUID = additionalData.optString("SportUID", "");
            String hometeam_point = additionalData.optString("hometeam_point", "");
            String awayteam_point = additionalData.optString("awayteam_point", "");
            String matchdate = additionalData.optString("matchdate", "");
            String awayteam = additionalData.optString("awayteam", "");
            String hometeam = additionalData.optString("hometeam", "");
            String playerimage1 = additionalData.optString("playerimage1", "");
            String playerimage2 = additionalData.optString("playerimage2", "");
            String hometeam_id = additionalData.optString("hometeam_id", "");
            String awayteam_id = additionalData.optString("awayteam_id", "");
            String match_status = additionalData.optString("match_status", "");
            String bottom_message_content = additionalData.optString("bottom_message_content", "");
            String share_push_notification_url = additionalData.optString("share_push_notification_url", "");

            // optString with a non-null fallback never returns null, so this condition always
            // holds. The manager is therefore always assigned here, before createChannels needs
            // it.
            if (hometeam_point != null) {
                notificationManager = NotificationManagerCompat.from(
                        getApplicationContext());
            }
            // Must come after the manager assignment above, because addChannel silently skips
            // channel creation while notificationManager is null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannels();

            }
            // Every branch below assigns this, so it is non-null by the time it is set as the
            // builder's content view.
            RemoteViews remoteViews = null;
            if (!TextUtils.isEmpty(notificationType)) {
                Log.e("-->", "type : " + notificationType);
                // Types "4" and "11" fill the live-match layout with both scores, both team names,
                // the bottom message, an optional share button and up to two team images
                // downloaded from the payload.
                if (notificationType.equalsIgnoreCase("4")) {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_live_match);
                    try {

                        remoteViews.setTextViewText(R.id.tvPointTeam1, hometeam_point);
                        remoteViews.setTextViewText(R.id.tvPointTeam2, awayteam_point);
                        remoteViews.setTextViewText(R.id.tvTeamName1, hometeam);
                        remoteViews.setTextViewText(R.id.tvTeamName2, awayteam);
                        remoteViews.setTextViewText(R.id.tvDateTime, bottom_message_content);
                        // Without a share URL, the button gets no click action and tapping it does
                        // nothing.
                        if (!TextUtils.isEmpty(share_push_notification_url)) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TITLE, "Share");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, share_push_notification_url);
                            sendIntent.setType("text/plain");

                            // Wrapping the send intent in a chooser makes the system show the app
                            // picker each time. The new Intent around it passes a copy of the
                            // chooser intent to the PendingIntent.
                            Intent shareIntent = Intent.createChooser(sendIntent,
                                    "Share");
                            // Extras do not count when Android matches PendingIntents. With
                            // request code 0, every share PendingIntent built here resolves to the
                            // same one, and FLAG_UPDATE_CURRENT rewrites its extras with the
                            // latest URL.
                            PendingIntent sharePI = PendingIntent.getActivity(BIBApplication.getInstance().getApplicationContext(), 0, new Intent(shareIntent), PendingIntent.FLAG_UPDATE_CURRENT);
                            remoteViews.setOnClickPendingIntent(R.id.btnShare, sharePI);
                        }

                        // This inner try limits the damage of a malformed URL or failed download
                        // to the images. The texts and share button already set stay in place. If
                        // the first image throws, the second is not attempted.
                        try {
                            if (!TextUtils.isEmpty(playerimage1)) {
                                URL url = new URL(playerimage1);
                                // Blocks until the download finishes. A null bitmap results when
                                // the data cannot be decoded as an image.
                                Bitmap bitmap = decodeUrl(url);
                                remoteViews.setImageViewBitmap(R.id.ivTeam1, bitmap);
                            }

                            if (!TextUtils.isEmpty(playerimage2)) {
                                URL url1 = new URL(playerimage2);
                                Bitmap bitmap1 = decodeUrl(url1);
                                remoteViews.setImageViewBitmap(R.id.ivTeam2, bitmap1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (notificationType.equalsIgnoreCase("11")) {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_live_match);
                    try {

                        remoteViews.setTextViewText(R.id.tvPointTeam1, hometeam_point);
                        remoteViews.setTextViewText(R.id.tvPointTeam2, awayteam_point);
                        remoteViews.setTextViewText(R.id.tvTeamName1, hometeam);
                        remoteViews.setTextViewText(R.id.tvTeamName2, awayteam);
                        remoteViews.setTextViewText(R.id.tvDateTime, bottom_message_content);
                        if (!TextUtils.isEmpty(share_push_notification_url)) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TITLE, "Share");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, share_push_notification_url);
                            sendIntent.setType("text/plain");

                            Intent shareIntent = Intent.createChooser(sendIntent,
                                    "Share");
                            PendingIntent sharePI = PendingIntent.getActivity(BIBApplication.getInstance().getApplicationContext(), 0, new Intent(shareIntent), PendingIntent.FLAG_UPDATE_CURRENT);
                            remoteViews.setOnClickPendingIntent(R.id.btnShare, sharePI);
                        }

                        try {
                            if (!TextUtils.isEmpty(playerimage1)) {
                                URL url = new URL(playerimage1);
                                Bitmap bitmap = decodeUrl(url);
                                remoteViews.setImageViewBitmap(R.id.ivTeam1, bitmap);
                            }

                            if (!TextUtils.isEmpty(playerimage2)) {
                                URL url1 = new URL(playerimage2);
                                Bitmap bitmap1 = decodeUrl(url1);
                                remoteViews.setImageViewBitmap(R.id.ivTeam2, bitmap1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (notificationType.equalsIgnoreCase("9")) {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_normal);
                    try {
                        remoteViews.setTextViewText(R.id.tvTitle, notification.payload.title);
                        remoteViews.setTextViewText(R.id.tvMessage, notification.payload.body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (notificationType.equalsIgnoreCase("50")) {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_normal);
                    try {
                        remoteViews.setTextViewText(R.id.tvTitle, notification.payload.title);
                        remoteViews.setTextViewText(R.id.tvMessage, notification.payload.body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (notificationType.equalsIgnoreCase("51")) {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_normal);
                    try {
                        remoteViews.setTextViewText(R.id.tvTitle, notification.payload.title);
                        remoteViews.setTextViewText(R.id.tvMessage, notification.payload.body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (notificationType.equalsIgnoreCase("512")) {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_normal);
                    try {
                        remoteViews.setTextViewText(R.id.tvTitle, notification.payload.title);
                        remoteViews.setTextViewText(R.id.tvMessage, notification.payload.body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_normal);
                    try {
                        remoteViews.setTextViewText(R.id.tvTitle, notification.payload.title);
                        remoteViews.setTextViewText(R.id.tvMessage, notification.payload.body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // Reached when the payload's type is empty. The notification is still built, but
                // it is never posted, because the final check matches only listed types.
                remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_normal);
                try {
                    remoteViews.setTextViewText(R.id.tvTitle, notification.payload.title);
                    remoteViews.setTextViewText(R.id.tvMessage, notification.payload.body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Tapping the notification opens HomeActivity. It passes the type and, when present,
            // the UID under "BUNDLE_QUIZ_UID", so the activity can route on them.
            Intent intent = new Intent(BIBApplication.getInstance().getApplicationContext(), HomeActivity.class);
            intent.putExtra("notificationType", notificationType);
            if (!TextUtils.isEmpty(UID)) {
                intent.putExtra("BUNDLE_QUIZ_UID", UID);
            }
            // NEW_TASK is required to start an activity from a service context. Together with
            // CLEAR_TASK, it clears the app's existing task so that HomeActivity starts as the new
            // root.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Using notificationId as the request code separates this PendingIntent from those
            // made under other ids. FLAG_UPDATE_CURRENT makes a matching existing one carry this
            // payload's type and UID.
            PendingIntent pendingIntent = PendingIntent.getActivity(BIBApplication.getInstance().getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Lollipop and later get the status-bar icon plus the primary accent color. Older
            // versions get only the launcher icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.ic_stat_onesignal_default);
                builder.setColor(BIBApplication.getInstance().getApplicationContext().getResources().getColor(R.color.colorPrimary));
            } else {
                builder.setSmallIcon(R.mipmap.ic_launcher);
            }
            // The large icon is always the bundled placeholder, never one of the payload's images.
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.bvb_placeholder));
            builder.setAutoCancel(true);
            // This later call replaces whichever small icon the version check above chose. The
            // accent color set there is kept.
            builder.setSmallIcon(R.mipmap.ic_launcher_round);
            // The same RemoteViews serves both the collapsed and the expanded state, so expanding
            // the notification shows the identical layout.
            builder.setCustomContentView(remoteViews);
            builder.setCustomBigContentView(remoteViews);
            // Default sound, vibration and lights, plus high priority, apply before Android O.
            // From O on, the channel's importance governs this behaviour instead.
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setContentIntent(pendingIntent);

            // Posting rule: "4" and "11" need the match subscription; "9" and "50" need news; "51"
            // needs either one, since its inner expression reduces to match OR news; "512" always
            // posts. Any other type is built but dropped. For example, type "51" with matches off
            // and news "1" is posted, while type "9" with news off is not.
            if (((notificationType.equalsIgnoreCase("4") || notificationType.equalsIgnoreCase("11")) && isMatchNotification) ||
                    ((notificationType.equalsIgnoreCase("9") || notificationType.equalsIgnoreCase("50")) && isNewsNotification) ||
                    (notificationType.equalsIgnoreCase("51") && ((isMatchNotification && isNewsNotification) || isMatchNotification || isNewsNotification)) ||
                    notificationType.equalsIgnoreCase("512")) {
                // Posts under the instance's fixed id, so a newer post from the same instance
                // replaces the one on screen.
                notificationManager.notify(notificationId, builder.build());
            }
        }
    }

    /**
     * Builds the same notification as displayMatchPushMessage but returns the builder instead of
     * posting it. OneSignal posts its layout through the extender. No subscription check gates the
     * result here.
     */
    private NotificationCompat.Builder displayPushMessage(OSNotificationReceivedResult notification) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(BIBApplication.getInstance().getApplicationContext(),
                    BIBApplication.getInstance().getPackageName());
        } else {
            builder = new NotificationCompat.Builder(BIBApplication.getInstance().getApplicationContext());
        }
        JSONObject additionalData = notification.payload.additionalData;
        Log.e("-->", "notificationReceived!!!!!!");

        // Refreshes the shared subscription fields with the same "1"-only rule. The builder
        // returned by this method does not depend on them.
        if (!TextUtils.isEmpty(Preference.getInstance().getData(Preference.PREFERENCE_NEWS_SUBSCRIBE, ""))) {
            Log.e("-->", Preference.PREFERENCE_NEWS_SUBSCRIBE + "-->" + Preference.getInstance().getData(Preference.PREFERENCE_NEWS_SUBSCRIBE, ""));
            if (Preference.getInstance().getData(Preference.PREFERENCE_NEWS_SUBSCRIBE, "").equalsIgnoreCase("1")) {
                isNewsNotification = true;
            } else {
                isNewsNotification = false;
            }
        } else {
            isNewsNotification = false;
        }
        if (!TextUtils.isEmpty(Preference.getInstance().getData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, ""))) {
            Log.e("-->", Preference.PREFERENCE_MATCHES_SUBSCRIBE + "-->" + Preference.getInstance().getData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, ""));
            if (Preference.getInstance().getData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, "").equalsIgnoreCase("1")) {
                isMatchNotification = true;
            } else {
                isMatchNotification = false;
            }
        } else {
            isMatchNotification = false;
        }
        // With no additional data, the returned builder has only its channel set: no content view,
        // tap intent or icon.
        if (additionalData != null) {
            String UID = additionalData.optString("UID", "");
            notificationType = additionalData.optString("type", "");
            String matchid = additionalData.optString("matchid", "");
            String SportUID = additionalData.optString("SportUID", "");
            String hometeam_point = additionalData.optString("hometeam_point", "");
            String awayteam_point = additionalData.optString("awayteam_point", "");
            String matchdate = additionalData.optString("matchdate", "");
            String awayteam = additionalData.optString("awayteam", "");
            String hometeam = additionalData.optString("hometeam", "");
            String playerimage1 = additionalData.optString("playerimage1", "");
            String playerimage2 = additionalData.optString("playerimage2", "");
            String hometeam_id = additionalData.optString("hometeam_id", "");
            String awayteam_id = additionalData.optString("awayteam_id", "");
            String match_status = additionalData.optString("match_status", "");
            String bottom_message_content = additionalData.optString("bottom_message_content", "");
            String share_push_notification_url = additionalData.optString("share_push_notification_url", "");

            // As in displayMatchPushMessage, this condition always holds. The manager is assigned
            // so that createChannels can create the package-name channel.
            if (hometeam_point != null) {
                notificationManager = NotificationManagerCompat.from(
                        getApplicationContext());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannels();

            }
            RemoteViews remoteViews = null;
            if (!TextUtils.isEmpty(notificationType)) {
                Log.e("-->", "type : " + notificationType);
                if (notificationType.equalsIgnoreCase("4")) {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_live_match);
                    try {

                        remoteViews.setTextViewText(R.id.tvPointTeam1, hometeam_point);
                        remoteViews.setTextViewText(R.id.tvPointTeam2, awayteam_point);
                        remoteViews.setTextViewText(R.id.tvTeamName1, hometeam);
                        remoteViews.setTextViewText(R.id.tvTeamName2, awayteam);
                        remoteViews.setTextViewText(R.id.tvDateTime, bottom_message_content);
                        if (!TextUtils.isEmpty(share_push_notification_url)) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TITLE, "Share");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, share_push_notification_url);
                            sendIntent.setType("text/plain");

                            Intent shareIntent = Intent.createChooser(sendIntent,
                                    "Share");
                            // With flags 0, an already existing matching share PendingIntent is
                            // returned as it is, keeping the extras it was first created with.
                            PendingIntent sharePI = PendingIntent.getActivity(BIBApplication.getInstance().getApplicationContext(), 0, new Intent(shareIntent), 0);
                            remoteViews.setOnClickPendingIntent(R.id.btnShare, sharePI);
                        }

                        try {
                            if (!TextUtils.isEmpty(playerimage1)) {
                                URL url = new URL(playerimage1);
                                // Reads the image synchronously from the URL's connection.
                                // decodeStream yields null when the data is not an image.
                                Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                remoteViews.setImageViewBitmap(R.id.ivTeam1, bitmap);
                            }

                            if (!TextUtils.isEmpty(playerimage2)) {
                                URL url1 = new URL(playerimage2);
                                Bitmap bitmap1 = BitmapFactory.decodeStream(url1.openConnection().getInputStream());
                                remoteViews.setImageViewBitmap(R.id.ivTeam2, bitmap1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (notificationType.equalsIgnoreCase("11")) {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_live_match);
                    try {

                        remoteViews.setTextViewText(R.id.tvPointTeam1, hometeam_point);
                        remoteViews.setTextViewText(R.id.tvPointTeam2, awayteam_point);
                        remoteViews.setTextViewText(R.id.tvTeamName1, hometeam);
                        remoteViews.setTextViewText(R.id.tvTeamName2, awayteam);
                        remoteViews.setTextViewText(R.id.tvDateTime, bottom_message_content);
                        if (!TextUtils.isEmpty(share_push_notification_url)) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TITLE, "Share");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, share_push_notification_url);
                            sendIntent.setType("text/plain");

                            Intent shareIntent = Intent.createChooser(sendIntent,
                                    "Share");
                            PendingIntent sharePI = PendingIntent.getActivity(BIBApplication.getInstance().getApplicationContext(), 0, new Intent(shareIntent), 0);
                            remoteViews.setOnClickPendingIntent(R.id.btnShare, sharePI);
                        }

                        try {
                            if (!TextUtils.isEmpty(playerimage1)) {
                                URL url = new URL(playerimage1);
                                Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                remoteViews.setImageViewBitmap(R.id.ivTeam1, bitmap);
                            }

                            if (!TextUtils.isEmpty(playerimage2)) {
                                URL url1 = new URL(playerimage2);
                                Bitmap bitmap1 = BitmapFactory.decodeStream(url1.openConnection().getInputStream());
                                remoteViews.setImageViewBitmap(R.id.ivTeam2, bitmap1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (notificationType.equalsIgnoreCase("9")) {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_normal);
                    try {
                        remoteViews.setTextViewText(R.id.tvTitle, notification.payload.title);
                        remoteViews.setTextViewText(R.id.tvMessage, notification.payload.body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (notificationType.equalsIgnoreCase("50")) {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_normal);
                    try {
                        remoteViews.setTextViewText(R.id.tvTitle, notification.payload.title);
                        remoteViews.setTextViewText(R.id.tvMessage, notification.payload.body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (notificationType.equalsIgnoreCase("51")) {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_normal);
                    try {
                        remoteViews.setTextViewText(R.id.tvTitle, notification.payload.title);
                        remoteViews.setTextViewText(R.id.tvMessage, notification.payload.body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (notificationType.equalsIgnoreCase("512")) {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_normal);
                    try {
                        remoteViews.setTextViewText(R.id.tvTitle, notification.payload.title);
                        remoteViews.setTextViewText(R.id.tvMessage, notification.payload.body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_normal);
                    try {
                        remoteViews.setTextViewText(R.id.tvTitle, notification.payload.title);
                        remoteViews.setTextViewText(R.id.tvMessage, notification.payload.body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_normal);
                try {
                    remoteViews.setTextViewText(R.id.tvTitle, notification.payload.title);
                    remoteViews.setTextViewText(R.id.tvMessage, notification.payload.body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Intent intent = new Intent(BIBApplication.getInstance().getApplicationContext(), HomeActivity.class);
            intent.putExtra("notificationType", notificationType);
            if (!TextUtils.isEmpty(UID)) {
                intent.putExtra("BUNDLE_QUIZ_UID", UID);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // As above, the request code is the instance's notificationId, so this tap intent
            // matches the one displayMatchPushMessage would build for the same id.
            PendingIntent pendingIntent = PendingIntent.getActivity(BIBApplication.getInstance().getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.ic_stat_onesignal_default);
                builder.setColor(BIBApplication.getInstance().getApplicationContext().getResources().getColor(R.color.colorPrimary));
            } else {
                builder.setSmallIcon(R.mipmap.ic_launcher);
            }
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.bvb_placeholder));
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.mipmap.ic_launcher_round);
            builder.setCustomContentView(remoteViews);
            builder.setCustomBigContentView(remoteViews);
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setContentIntent(pendingIntent);
        }
        // Returned whether or not a payload filled it. The caller decides whether and how it is
        // shown, and no subscription preference is consulted.
        return builder;
    }

    /**
     * Called by OneSignal for each incoming push. Only payloads whose additional data has a "type"
     * key are handled. Match types are posted directly under the subscription check, and all other
     * types are handed to displayNotification with an extender that supplies this app's layout. A
     * payload without additional data, or without "type", gets no notification from this method.
     */
    @Override
    public boolean onNotificationProcessing(OSNotificationReceivedResult notification) {

        // Read properties from result.

        if (notification.payload.additionalData != null && notification.payload.additionalData.has("type")) {
            // Sets the shared field before dispatching. Whichever builder runs next overwrites it
            // again from the same key.
            notificationType = notification.payload.additionalData.optString("type", "");
            // Match types bypass OneSignal's display entirely and are posted by this service under
            // its own id and channel, subject to the match subscription.
            if (notificationType.equalsIgnoreCase("4") || notificationType.equalsIgnoreCase("11")) {
                displayMatchPushMessage(notification);
            } else {
                // Other types, including "9", "50" and any unknown type that
                // displayMatchPushMessage would drop, are shown through OneSignal without any
                // preference check.
                OverrideSettings overrideSettings = new OverrideSettings();
                // OneSignal shows the builder it passes in (Builder.extend drops the one returned),
                // so the layout of the builder made here is put on it; OneSignal's tap action stays.
                overrideSettings.extender = new NotificationCompat.Extender() {
                    @Override
                    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {

                        // Builds a complete builder only to take its content views. That call also
                        // re-reads the preferences, creates the channel and overwrites the shared
                        // fields.
                        NotificationCompat.Builder newBuilder = buildPushNotification(NotificationExtenderBareBonesExample.this, notification);
                        // Only the two content views are copied. The icon, color, priority,
                        // auto-cancel and tap intent set in displayPushMessage are not carried
                        // over.
                        return builder.setCustomContentView(newBuilder.getContentView()).setCustomBigContentView(newBuilder.getBigContentView());
                    }
                };
                // displayNotification posts the extended notification. The logged Android id is
                // chosen by OneSignal, not taken from the notificationId field.
                Log.d("OneSignalExample", "Notification displayed with id: " + displayNotification(overrideSettings).androidNotificationId);

            }
        }
        // Returning true tells OneSignal not to show its own default notification. What the user
        // sees is only what was posted or displayed above.
        return true;
    }

    /**
     * Turns the current day of month, hour, minute and second into a decimal int. For example, the
     * 7th at 14:05:09 formats as "07140509" and parses to 7140509. The largest possible value,
     * 31235959, fits in an int. Ids repeat each month, and instances created within the same
     * second get the same id.
     */
    public int createID() {
        Date now = new Date();
        // Locale.US keeps the formatted digits ASCII, which parseInt needs.
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));

    }

    /** The image at the address, its stream closed once read; null if it isn't one. */
    public static Bitmap decodeUrl(URL url) throws IOException {
        // Try-with-resources closes the stream even if decodeStream throws. An IOException from
        // opening the connection reaches the caller, where the surrounding catch skips the
        // remaining images.
        try (InputStream in = url.openConnection().getInputStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
