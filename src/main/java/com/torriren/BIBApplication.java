/*
 * Sets up the Android application process and holds shared state for the rest of the app. At
 * startup onCreate initialises the SDKs, fills the match-status lookup lists, registers Adjust
 * lifecycle callbacks and creates a chat socket that connects only when getSocket is called.
 * getInstance hands out the single instance, and other code reads or replaces the match list, the
 * next-match model, the date-bar map and the radio manager through its accessors. The inner
 * OneSignal handler reads subscription preferences, builds a custom notification layout from the
 * push payload's extra data, and posts it only when the payload type and the stored subscription
 * flags allow it.
 */
package com.torriren;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.torriren.activity.HomeActivity;
import com.torriren.customview.calendar.model.DateBarModel;
import com.torriren.fcm.ExampleNotificationOpenedHandler;
import com.torriren.model.LiveMatcheModel;
import com.torriren.model.NextMatchModel;
import com.torriren.radioplayer.RadioManager;
import com.torriren.util.LangUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.service.NotificationExtenderBareBonesExample;
import com.torriren.webservice.WSConstants;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.sendbird.android.SendBird;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONObject;

public class BIBApplication extends MultiDexApplication {
    /**
     * Static handle to the running instance; assigned in onCreate and returned by getInstance, so
     * it is null until onCreate has reached that assignment.
     */
    public static BIBApplication bibApplication;
    public static GoogleAnalytics sAnalytics;
    /**
     * Created lazily by getDefaultTracker from sAnalytics, then reused by every caller.
     */
    public static Tracker sTracker;
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Built in onCreate but left unconnected until getSocket is called; stays null if IO.socket
     * threw.
     */
    public Socket mSocket;

    /**
     * Type string of the most recent push payload the handler processed; it decides which layout
     * is built and whether the notification is posted.
     */
    public String notificationType;
    public Context context;
    public String streamURL = "";


    /**
     * Synchronized static accessor for the instance stored in onCreate; it creates nothing, so
     * callers that run before onCreate get null.
     */
    public static synchronized BIBApplication getInstance() {

        return bibApplication;
    }


    public static final String APP_ID = "YOUR_SENDBIRD_APP_ID";

    public RadioManager radioManager;

    public NextMatchModel nextLiveMatcheModel;
    /**
     * Shared list of live matches; getMatchesArrayList removes duplicates from it in place each
     * time it is read.
     */
    public ArrayList<LiveMatcheModel> matchesArrayList;
    public HashMap<Calendar, Integer> todayMachesListCount;
    public HashMap<Calendar, Integer> todayMachesTeamListCount;
    /**
     * Status keys as numeric strings, in the order initArrMatchStatusKeyNumber appends them;
     * getMatchStatusKeyNumber returns this same list object.
     */
    public ArrayList<String> arrMatchStatusKeyNumber;
    /**
     * Localised status labels, in the order initArrMatchStatusValueString appends them;
     * getMatchStatusValueString returns this same list object.
     */
    public ArrayList<String> arrMatchStatusValueString;
    public HashMap<Date, DateBarModel> dateBarModelMap;

    /**
     * Assigned by the notification handler before it calls createChannels; addChannel skips
     * channel creation while this is null.
     */
    public NotificationManagerCompat notificationManager;
    /**
     * Computed once, when the instance is constructed, so every notification the handler posts and
     * its HomeActivity PendingIntent share this id; each notify with it replaces the notification
     * shown before.
     */
    public int notificationId = createID();
    public boolean isNewsNotification = false;
    public boolean isMatchNotification = false;


    @Override
    public void onCreate() {
        // The platform Application setup must run before any SDK below is given this context.
        super.onCreate();

        new WSConstants();

        // Glide needs its view tag id before any of its view targets exist, so it is set first
        // thing at startup.
        ViewTarget.setTagId(R.id.glide_tag);
        MultiDex.install(this);

        // getInstance returns null until this line runs, so the calls above this line must not
        // rely on it.
        bibApplication = this;
        matchesArrayList = new ArrayList<>(10);
        Utils.printHashKey(this);

        SendBird.init(APP_ID, getApplicationContext());
        // Firebase is initialised here so that FirebaseAnalytics.getInstance further down finds a
        // default app.
        FirebaseApp.initializeApp(this);


        // Registers the handler that runs when a notification is opened, shows notifications while
        // the app is in front, and unsubscribes the user when system notifications are turned off.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler(getApplicationContext()))
                .inFocusDisplaying(
                        OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();


        // Runs right after OneSignal init to forward any user id that is already known to Adjust
        // and the preferences; the return value is not used here.
        oneSignnalUserId();
        TwitterConfig config = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(getString(R.string.twitter_signid_key), getString(R.string.twitter_signid_secret_key))).debug(true).build();
        Twitter.initialize(config);
        // sAnalytics must be set before getDefaultTracker is called, since that method calls
        // newTracker on it.
        sAnalytics = GoogleAnalytics.getInstance(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Both status lists are created before the two init methods below append to them, because
        // those methods call add on these fields.
        arrMatchStatusKeyNumber = new ArrayList<>();
        arrMatchStatusKeyNumber.clear();

        arrMatchStatusValueString = new ArrayList<>();
        arrMatchStatusValueString.clear();


        todayMachesListCount = new HashMap<>(10);
        todayMachesTeamListCount = new HashMap<>(10);
        dateBarModelMap = new HashMap<>(10);

        todayMachesTeamListCount.clear();
        todayMachesListCount.clear();
        initArrMatchStatusKeyNumber();
        initArrMatchStatusValueString();

        // Called after the status lists are filled; it registers the Adjust lifecycle callbacks
        // for every activity started later.
        initAdjustSDK();

        if (radioManager == null) {
            // Created with the application context rather than an activity, so the manager can
            // outlive any single screen.
            radioManager = RadioManager.with(getApplicationContext());
        }
        {
            try {
                // IO.socket only builds the client and does not connect; a malformed address
                // throws, is caught below, and leaves mSocket null.
                mSocket = IO.socket(com.torriren.webservice.WSUtils.mapUrl("http://chat.service.example/"));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Configures Adjust in production mode with buffered events that may be sent in the
     * background, logs each attribution change, and registers lifecycle callbacks so Adjust sees
     * activity pauses and resumes.
     */
    private void initAdjustSDK() {
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);
        config.setLogLevel(LogLevel.DEBUG);
        // Each setLogLevel call replaces the previous one, so INFO is the level that takes effect.
        config.setLogLevel(LogLevel.INFO);
        config.setEventBufferingEnabled(true);
        config.setSendInBackground(true);
        config.setOnAttributionChangedListener(attribution -> WriteLog.D("onAttributionChanged", "attribution: " + attribution.toString()));
        // Adjust.onCreate must run before setEnabled and before the lifecycle callbacks forward
        // onResume and onPause to it.
        Adjust.onCreate (config);
        registerActivityLifecycleCallbacks (new AdjustLifecycleCallbacks ());
        Adjust.setEnabled(true);
        Utils.getDeviceId(this.getApplicationContext());
    }

    /**
     * Forwards only pause and resume to Adjust so it can track sessions; the other lifecycle
     * events are left empty. The private constructor still lets the enclosing class create it.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private AdjustLifecycleCallbacks() {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Stops the next-match and radio services through Utils with the application context,
        // since no activity context is guaranteed at this point.
        Utils.stopNextMatchService(getApplicationContext());
        Utils.stopRadioService(getApplicationContext());

    }

    /**
     * Appends localised status labels in a fixed order with getString, so the current locale
     * applies when onCreate runs; inserting or moving an entry changes the index of every label
     * after it.
     */
    private void initArrMatchStatusValueString() {
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_not_started));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_start_delayed));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_postponed));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_cancelled));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_interrupted));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_suspended));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_abandoned));

        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_started));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_overtime));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_penalties));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_final_score));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_final_score_aet));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_final_score_ap));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_walkover));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_retired));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_defaulted));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_defaulted));

        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_first_half));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_second_half));


        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_half_time));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_half_time_1));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_first_extra));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_second_extra));

        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_halftime_aet));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_awaiting_extra_time));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_awaiting_penalties));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_penalties));
        arrMatchStatusValueString.add(getApplicationContext().getString(R.string.lbl_final_score));


    }

    /**
     * Appends status keys as strings in a fixed order; code that reads these by position sees a
     * different key at each later index if one is inserted or moved.
     */
    private void initArrMatchStatusKeyNumber() {

        arrMatchStatusKeyNumber.add("0");
        arrMatchStatusKeyNumber.add("61");
        arrMatchStatusKeyNumber.add("60");
        arrMatchStatusKeyNumber.add("70");
        arrMatchStatusKeyNumber.add("80");
        arrMatchStatusKeyNumber.add("81");
        arrMatchStatusKeyNumber.add("90");

        arrMatchStatusKeyNumber.add("20");
        arrMatchStatusKeyNumber.add("40");
        arrMatchStatusKeyNumber.add("51");
        arrMatchStatusKeyNumber.add("100");
        arrMatchStatusKeyNumber.add("110");
        arrMatchStatusKeyNumber.add("120");
        arrMatchStatusKeyNumber.add("91");
        arrMatchStatusKeyNumber.add("92");


        arrMatchStatusKeyNumber.add("97");
        arrMatchStatusKeyNumber.add("98");
        arrMatchStatusKeyNumber.add("6");
        arrMatchStatusKeyNumber.add("7");
        arrMatchStatusKeyNumber.add("31");
        arrMatchStatusKeyNumber.add("31");
        arrMatchStatusKeyNumber.add("41");

        arrMatchStatusKeyNumber.add("42");
        arrMatchStatusKeyNumber.add("33");
        arrMatchStatusKeyNumber.add("32");
        arrMatchStatusKeyNumber.add("34");
        arrMatchStatusKeyNumber.add("50");
    }

    public NextMatchModel getNextLiveMatcheModel() {
        return nextLiveMatcheModel;
    }

    /**
     * Stores the model with no copy, so a caller that changes the object afterwards changes the
     * shared state too.
     */
    public void setNextLiveMatcheModel(NextMatchModel nextLiveMatcheModel) {
        this.nextLiveMatcheModel = nextLiveMatcheModel;
    }

    public void setLanguage() {
        // Pushes the configuration from LangUtils.getLocal into the application's resources; only
        // strings read after this call use the new locale.
        getInstance().getResources().updateConfiguration(LangUtils.getLocal(getInstance()), getInstance().getResources().getDisplayMetrics());
    }

    public RadioManager getRadioManager() {
        return radioManager;
    }

    public void setRadioManager(RadioManager radioManager) {
        this.radioManager = radioManager;
    }

    /**
     * Replaces the reference outright; the list passed in becomes the one that getMatchesArrayList
     * deduplicates and returns.
     */
    public void setMatchesArrayList(ArrayList<LiveMatcheModel> matchesArrayList) {
        this.matchesArrayList = matchesArrayList;

    }

    /**
     * Removes duplicates by passing the list through a HashSet, using LiveMatcheModel's equals and
     * hashCode, then refills the same list. Order after the call follows the set's iteration, not
     * insertion. The stored list must be non-null, because addAll(null) throws.
     */
    public ArrayList<LiveMatcheModel> getMatchesArrayList() {
        HashSet<LiveMatcheModel> hashSet = new HashSet<LiveMatcheModel>();
        hashSet.addAll(matchesArrayList);
        matchesArrayList.clear();
        matchesArrayList.addAll(hashSet);
        return matchesArrayList;
    }

    /**
     * Returns null rather than an empty list when nothing has been added, so callers must check
     * for null.
     */
    public ArrayList<String> getMatchStatusKeyNumber() {
        if (arrMatchStatusKeyNumber != null && arrMatchStatusKeyNumber.size() > 0) {
            return arrMatchStatusKeyNumber;
        } else return null;
    }

    /**
     * Returns null when the list is empty or null, so callers must check for null before reading
     * by index.
     */
    public ArrayList<String> getMatchStatusValueString() {
        if (arrMatchStatusValueString != null && arrMatchStatusValueString.size() > 0) {
            return arrMatchStatusValueString;
        } else return null;
    }

    public HashMap<Date, DateBarModel> getDateBarModelMap() {
        return dateBarModelMap;
    }

    /**
     * Synchronized so two threads that call this first at the same moment still share one tracker;
     * it needs sAnalytics from onCreate.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;

    }

    /**
     * Static setter on the given instance that returns the value just stored; the handler uses
     * these flags to decide whether to post.
     */
    public static boolean setNewsNotification(BIBApplication application, boolean isNewsNotification) {
        application.isNewsNotification = isNewsNotification;
        return application.isNewsNotification;
    }


    static public boolean getNewsNotification(BIBApplication application) {
        return application.isNewsNotification;
    }

    static public boolean setMatchNotification(BIBApplication application, boolean isMatchNotification) {
        application.isMatchNotification = isMatchNotification;
        return application.isMatchNotification;
    }


    static public boolean getMatchNotification(BIBApplication application) {
        return application.isMatchNotification;
    }


    /**
     * Returns the field as it is, which is null only before onCreate has run.
     */
    public FirebaseAnalytics getmFirebaseAnalytics() {
        if (mFirebaseAnalytics != null) {
            return mFirebaseAnalytics;
        } else
            return null;
    }


    /**
     * Calls connect on every call and returns the same socket; returns null when IO.socket failed
     * in onCreate.
     */
    public Socket getSocket() {
        if (mSocket != null) {
            mSocket.connect();
            return mSocket;
        } else
            return null;
    }

    /**
     * Reads the OneSignal user id. When it is non-empty, the id is sent to Adjust as the push
     * token, stored in both preference slots, and the subscription is switched on. It returns the
     * id, which may be empty, or "" if any step throws.
     */
    public String oneSignnalUserId() {

        String userID = "";
        try {
            userID = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
            if (!TextUtils.isEmpty(userID)) {
                Adjust.setPushToken(userID, getApplicationContext());
                Preference.FCMPreference.setOneSignalUserID(userID);
                Preference.getInstance().setUserId(userID);
                OneSignal.setSubscription(true);
            }
            WriteLog.E("oneSignnalUserId", "userID:" + userID);
            return userID;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Inner, non-static handler that builds and posts notifications for OneSignal payloads. Its
     * application field must be set before notificationReceived runs, because every step goes
     * through it.
     */
    public class OneSignalNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

        public BIBApplication application;

        @Override
        public void notificationReceived(OSNotification notification) {
            // Refreshes the stored user id on each received notification, so a user id that was
            // empty at startup is saved once OneSignal has one.
            application.oneSignnalUserId();

            JSONObject data = notification.payload.additionalData;
            Log.e("-->", "notificationReceived!!!!!!");

            // A news preference of "1", in any case, turns the news flag on; any other value, or
            // an empty one, turns it off. For example, a stored "0" leaves the flag false, so a
            // type "9" or "50" payload is built but not posted.
            if (!TextUtils.isEmpty(Preference.getInstance().getData(Preference.PREFERENCE_NEWS_SUBSCRIBE, ""))) {
                Log.e("-->", Preference.PREFERENCE_NEWS_SUBSCRIBE + "-->" + Preference.getInstance().getData(Preference.PREFERENCE_NEWS_SUBSCRIBE, ""));
                if (Preference.getInstance().getData(Preference.PREFERENCE_NEWS_SUBSCRIBE, "").equalsIgnoreCase("1")) {
                    setNewsNotification(application, true);
                } else {
                    setNewsNotification(application, false);
                }

            } else {
                setNewsNotification(application, false);

            }
            // The matches flag follows the same rule: only a stored "1" enables it, and types "4"
            // and "11" need it before they are posted.
            if (!TextUtils.isEmpty(Preference.getInstance().getData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, ""))) {
                Log.e("-->", Preference.PREFERENCE_MATCHES_SUBSCRIBE + "-->" + Preference.getInstance().getData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, ""));

                if (Preference.getInstance().getData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, "").equalsIgnoreCase("1")) {
                    setMatchNotification(application, true);
                } else {
                    setMatchNotification(application, false);
                }
            } else {
                setMatchNotification(application, false);

            }
            // Nothing is built or posted without additional data, because the layout choice, the
            // click intent and the posting rules all depend on the payload's fields.
            if (data != null) {
                // Each optString call falls back to "" when its key is missing, so the text views
                // below get empty strings rather than null.
                String uId = data.optString("UID", "");
                application.notificationType = data.optString("type", "");
                String _matchID = data.optString("matchid", "");
                String _sportUid = data.optString("SportUID", "");
                String _hometeamScore = data.optString("hometeam_point", "");
                String _awayteamScore = data.optString("awayteam_point", "");
                String _date = data.optString("matchdate", "");
                String _awayteam = data.optString("awayteam", "");
                String _hometeam = data.optString("hometeam", "");
                String _playerImage1 = data.optString("playerimage1", "");
                String _playerImage2 = data.optString("playerimage2", "");
                String _hometeamId = data.optString("hometeam_id", "");
                String _awayteamID = data.optString("awayteam_id", "");
                String _match_status = data.optString("match_status", "");

                String _bottomMessage = data.optString("bottom_message_content", "");
                String _share_push_notification_url = data.optString("share_push_notification_url", "");

                RemoteViews contentView = null;
                // optString with a non-null fallback does not return null, so this assignment runs
                // for every payload that reaches it, and it has to precede createChannels and the
                // notify calls.
                if (_hometeamScore != null) {
                    application.notificationManager = NotificationManagerCompat.from(application.getApplicationContext());
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Channels exist only on API 26 and later; the channel must be created before
                    // a builder that names it posts a notification.
                    application.createChannels();
                }

                if (!TextUtils.isEmpty(application.notificationType)) {

                    Log.e("-->", "type : " + application.notificationType);
                    // Types "4" and "11" build the same live-match layout with scores, team names,
                    // the bottom message, an optional share button and team images.
                    if (application.notificationType.equalsIgnoreCase("4")) {
                        // Assign the layout to RemoteViews
                        contentView = new RemoteViews(application.getPackageName(), R.layout.custom_notification_live_match);

                        try {

                            // Scores and names go in as the payload sent them; missing keys leave
                            // the views blank.
                            contentView.setTextViewText(R.id.tvPointTeam1, _hometeamScore);
                            contentView.setTextViewText(R.id.tvPointTeam2, _awayteamScore);
                            contentView.setTextViewText(R.id.tvTeamName1, _hometeam);
                            contentView.setTextViewText(R.id.tvTeamName2, _awayteam);
                            contentView.setTextViewText(R.id.tvDateTime, "" + _bottomMessage);

                            // Adds a share button only when the payload has a share URL; tapping
                            // it opens a chooser that sends the URL as plain text.
                            if (!TextUtils.isEmpty(_share_push_notification_url)) {
                                application.context = application;
                                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_TITLE, "Share");
                                share.putExtra(Intent.EXTRA_TEXT, _share_push_notification_url);
                                share.setType("text/plain");
                                Intent intent = new Intent(Intent.createChooser(share, "Share"));
                                // Request code 0 with FLAG_UPDATE_CURRENT means each new share
                                // intent replaces the extras of the previous one, so older
                                // notifications share the latest URL.
                                PendingIntent pendingIntent = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                contentView.setOnClickPendingIntent(R.id.btnShare, pendingIntent);

                            }


                            // Images are fetched from the payload URLs while the handler is
                            // running; a bad URL or a failed fetch is caught here, leaving the
                            // layout's default image while the text stays set.
                            try {

                                if (!TextUtils.isEmpty(_playerImage1))
                                    contentView.setImageViewBitmap(R.id.ivTeam1, NotificationExtenderBareBonesExample.decodeUrl(new URL(_playerImage1)));
                                if (!TextUtils.isEmpty(_playerImage2))
                                    contentView.setImageViewBitmap(R.id.ivTeam2, NotificationExtenderBareBonesExample.decodeUrl(new URL(_playerImage2)));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (application.notificationType.equalsIgnoreCase("11")) {
                        // Assign the layout to RemoteViews
                        contentView = new RemoteViews(application.getPackageName(), R.layout.custom_notification_live_match);

                        try {

                            // Same fill-in as the type "4" branch, using the same layout.
                            contentView.setTextViewText(R.id.tvPointTeam1, _hometeamScore);
                            contentView.setTextViewText(R.id.tvPointTeam2, _awayteamScore);
                            contentView.setTextViewText(R.id.tvTeamName1, _hometeam);
                            contentView.setTextViewText(R.id.tvTeamName2, _awayteam);
                            contentView.setTextViewText(R.id.tvDateTime, "" + _bottomMessage);

                            if (!TextUtils.isEmpty(_share_push_notification_url)) {
                                application.context = application;
                                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_TITLE, "Share");
                                share.putExtra(Intent.EXTRA_TEXT, _share_push_notification_url);
                                share.setType("text/plain");
                                Intent intent = new Intent(Intent.createChooser(share, "Share"));
                                PendingIntent pendingIntent = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                contentView.setOnClickPendingIntent(R.id.btnShare, pendingIntent);

                            }


                            try {

                                if (!TextUtils.isEmpty(_playerImage1))
                                    contentView.setImageViewBitmap(R.id.ivTeam1, NotificationExtenderBareBonesExample.decodeUrl(new URL(_playerImage1)));
                                if (!TextUtils.isEmpty(_playerImage2))
                                    contentView.setImageViewBitmap(R.id.ivTeam2, NotificationExtenderBareBonesExample.decodeUrl(new URL(_playerImage2)));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (application.notificationType.equalsIgnoreCase("9")) {
                        // Assign the layout to RemoteViews
                        contentView = new RemoteViews(application.getPackageName(), R.layout.custom_notification_normal);

                        // Types "9", "50", "51", "512" and any other type use the plain layout,
                        // filled with the payload's title and body.
                        try {
                            contentView.setTextViewText(R.id.tvTitle, notification.payload.title);
                            contentView.setTextViewText(R.id.tvMessage, notification.payload.body);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (application.notificationType.equalsIgnoreCase("50")) {
                        // Assign the layout to RemoteViews
                        contentView = new RemoteViews(application.getPackageName(), R.layout.custom_notification_normal);

                        try {
                            contentView.setTextViewText(R.id.tvTitle, notification.payload.title);
                            contentView.setTextViewText(R.id.tvMessage, notification.payload.body);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (application.notificationType.equalsIgnoreCase("51")) {
                        // Assign the layout to RemoteViews
                        contentView = new RemoteViews(application.getPackageName(), R.layout.custom_notification_normal);

                        try {
                            contentView.setTextViewText(R.id.tvTitle, notification.payload.title);
                            contentView.setTextViewText(R.id.tvMessage, notification.payload.body);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (application.notificationType.equalsIgnoreCase("512")) {
                        // Assign the layout to RemoteViews
                        contentView = new RemoteViews(application.getPackageName(), R.layout.custom_notification_normal);

                        try {
                            contentView.setTextViewText(R.id.tvTitle, notification.payload.title);
                            contentView.setTextViewText(R.id.tvMessage, notification.payload.body);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Assign the layout to RemoteViews
                        contentView = new RemoteViews(application.getPackageName(), R.layout.custom_notification_normal);

                        try {
                            contentView.setTextViewText(R.id.tvTitle, notification.payload.title);
                            contentView.setTextViewText(R.id.tvMessage, notification.payload.body);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Assign the layout to RemoteViews
                    contentView = new RemoteViews(application.getPackageName(), R.layout.custom_notification_normal);

                    // An empty type falls back to the plain title and body layout; such a payload
                    // is built but matches none of the posting rules below.
                    try {
                        contentView.setTextViewText(R.id.tvTitle, notification.payload.title);
                        contentView.setTextViewText(R.id.tvMessage, notification.payload.body);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Intent that opens HomeActivity when the notification is clicked.
                Intent intent = new Intent(BIBApplication.getInstance().getApplicationContext(), HomeActivity.class);
                // HomeActivity receives the type, and the UID only when it is present, to decide
                // which screen to open.
                intent.putExtra("notificationType", application.notificationType);
                if (!TextUtils.isEmpty(uId))
                    intent.putExtra("BUNDLE_QUIZ_UID", uId);

                // The new-task flag is needed to start an activity from the application context;
                // the clear flags discard the existing back stack first.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Uses notificationId as the request code with FLAG_UPDATE_CURRENT, so the single
                // pending intent is refreshed with the latest extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(BIBApplication.getInstance().getApplicationContext(), application.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);


                NotificationCompat.Builder mBuilder = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and later the channel id is the package name, matching the channel
                    // created in createChannels; if the two differ, the notification has no
                    // channel.
                    mBuilder = new NotificationCompat.Builder(BIBApplication.getInstance().getApplicationContext(), BIBApplication.getInstance().getPackageName());
                } else {
                    mBuilder = new NotificationCompat.Builder(BIBApplication.getInstance().getApplicationContext());
                }

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    mBuilder.setSmallIcon(R.drawable.ic_stat_onesignal_default);
                    int color = BIBApplication.getInstance().getApplicationContext().getResources().getColor(R.color.colorPrimary);
                    mBuilder.setColor(color);
                } else {
                    mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                }
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(application.getResources(), R.drawable.bvb_placeholder));
                mBuilder.setAutoCancel(true);
                // This later setSmallIcon call replaces whichever icon the version check above
                // chose.
                mBuilder.setSmallIcon(R.mipmap.ic_launcher_round);

                // The same RemoteViews is used for both the collapsed and the expanded view.
                mBuilder.setCustomContentView(contentView);
                mBuilder.setCustomBigContentView(contentView);
                mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                mBuilder.setContentIntent(pendingIntent);


                // Show the notification only when the user subscribed to its kind
                if ((application.notificationType.equalsIgnoreCase("4") && getMatchNotification(application)) || (application.notificationType.equalsIgnoreCase("11") && getMatchNotification(application))) {
                    // Match-type payloads ("4" or "11") are posted only while the matches flag is
                    // on. For example, type "4" with the matches preference set to "1" is posted;
                    // with "0" it is dropped.
                    application.notificationManager.notify(application.notificationId, mBuilder.build());
                } else if (application.notificationType.equalsIgnoreCase("9") && getNewsNotification(application)) {
                    // Types "9" and "50" need the news flag.
                    application.notificationManager.notify(application.notificationId, mBuilder.build());
                } else if (application.notificationType.equalsIgnoreCase("50") && getNewsNotification(application)) {
                    application.notificationManager.notify(application.notificationId, mBuilder.build());
                } else if (application.notificationType.equalsIgnoreCase("51") && ((getMatchNotification(application) && getNewsNotification(application)) || getMatchNotification(application) || getNewsNotification(application))) {
                    // The condition reduces to either flag being on: type "51" is posted if
                    // matches or news is enabled.
                    application.notificationManager.notify(application.notificationId, mBuilder.build());
                } else if (application.notificationType.equalsIgnoreCase("512")) {
                    // Type "512" is posted whatever the subscription flags are; a type not listed
                    // here is built but never posted.
                    application.notificationManager.notify(application.notificationId, mBuilder.build());
                }


            }


        }
    }


    /**
     * Turns on lights in the primary colour and public lock-screen visibility, then registers the
     * channel; it does nothing while notificationManager is null, so the manager must be assigned
     * first.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void addChannel(NotificationChannel channel) {
        channel.enableLights(true);
        channel.setLightColor(ContextCompat.getColor(getInstance().getApplicationContext(), R.color.colorPrimary));
        channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Creates one high-importance channel whose id and name are both the package name, the same id
     * the notification builder uses on API 26 and later.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannels() {
        // create android channel
        NotificationChannel androidChannel = new NotificationChannel(BIBApplication.getInstance().getPackageName(),
                BIBApplication.getInstance().getPackageName(), NotificationManagerCompat.IMPORTANCE_HIGH);
        addChannel(androidChannel);
    }

    /**
     * Formats the current time as day, hour, minute and second and parses it as an int. For
     * example, day 15 at 13:45:07 gives "15134507" and so 15134507; day 05 gives "05…", which
     * parses without its leading zero. The largest result, 31235959, fits in an int. Ids made in
     * different months on the same day and time are equal.
     */
    public int createID() {
        Date now = new Date();
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));
    }

}
