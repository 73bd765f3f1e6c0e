/*
 * Runs the main screen: a bottom tab bar swaps fragments into one content container, a side drawer
 * hosts a menu fragment, and a floating widget shows the next match as a ticking countdown or a
 * live score, with a radio toggle. Launch routing by the intent's notification type waits until a
 * next-match model is cached on the application object, fetching one if needed. Retrofit calls
 * fetch the next match, match list and radio stream URL and send push subscriptions. Two handlers
 * drive the widget, playback state arrives as EventBus strings, and a local broadcast opens the
 * matches tab.
 */
package com.torriren.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.library.coachmark.components.CoachMarkInfo;
import com.android.library.coachmark.components.CoachMarkOverlay;
import com.android.library.coachmark.components.CoachMarkSkipButton;
import com.android.library.coachmark.configuration.CoachMarkSequence;
import com.torriren.BIBApplication;
import com.torriren.R;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.chat.UserProfileFragment;
import com.torriren.chatsocket.SocketChatFragment;
import com.torriren.customview.CustomTabView;
import com.torriren.customview.MovableButton;
import com.torriren.fragment.DrawerFragment;
import com.torriren.fragment.MatchesFragment;
import com.torriren.fragment.NewsFragment;
import com.torriren.fragment.RosterTeamFragment;
import com.torriren.fragment.VideosFragment;
import com.torriren.model.BaseResponseModel;
import com.torriren.model.LiveMatcheModel;
import com.torriren.model.NextMatchModel;
import com.torriren.model.RadioChannelModel;
import com.torriren.model.RespLiveMatchesModel;
import com.torriren.quiz.QuizFragment;
import com.torriren.radioplayer.RadioManager;
import com.torriren.service.NextMatchServiceLatest;
import com.torriren.util.Constants;
import com.torriren.util.DateUtils;
import com.torriren.util.LangUtils;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.util.notification.NotificationHelper;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    public CustomTabView customTabView;
    public DrawerLayout drawerLayout;
    public DrawerFragment drawerFragment;
    /**
     * Widget views that live inside fab; initViews looks them up there, and they stay null until
     * it runs.
     */
    public AppCompatImageView ivTV, ivAwayTeam, ivHomeTeam, ivRadio;
    public LinearLayoutCompat llMatch, llRadio, llCountDown, llLive;
    public ContentLoadingProgressBar progress_bar_countdown;
    public AppCompatTextView tvPointTeam1, tvPointTeam2, tvMatchResult,tv_days,tv_hour,tv_minute,tv_second;
    public String notificationType;
    /**
     * Widget copy of the application's cached next match, refreshed whenever initView runs with
     * the widget enabled; showLiveMatchData reads its scores and status from here.
     */
    public NextMatchModel nextMatchModel;
    /**
     * Event time as text in DATE_FORMAT, written by initView. While it is still empty, the
     * countdown's parse throws on every tick, the exception is only printed, and the digits keep
     * their last values.
     */
    public String EVENT_DATE_TIME = "";
    /**
     * Pattern the countdown parses with; initView formats using the same literal, and the two must
     * agree or every tick fails to parse.
     */
    public String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Runs the one-second countdown and is also the handler a radio-icon poller reposts onto
     * through homeActivity.handler; initView swaps in a new Handler after removing the countdown
     * runnable.
     */
    public Handler handler = new Handler();
    /**
     * Countdown tick built by countDownStart; initView and onDestroy remove it from handler.
     */
    public Runnable runnable;
    /**
     * Created lazily by repeatLoadCountDownView to rebuild the widget periodically through
     * runnableCode; onDestroy removes that runnable.
     */
    public Handler repeatHandler;
    public MovableButton fab;
    public Runnable runnableCode;
    /**
     * Registered with LocalBroadcastManager in initViews and unregistered in onDestroy.
     */
    public NextMatchClickReceiver nextMatchClickReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.act_home;
    }

    @Override
    public void initViews() {
        // Loads the saved language configuration into the resources before any fragment is
        // created, so strings read below use that language.
        getResources().updateConfiguration(LangUtils.getLocal(this), getApplicationContext().getResources().getDisplayMetrics());
        Utils.sendScreenTrackingAnalytics("Home");
        //Screen Tracking Adjust Analytics
        Utils.adJustTrackingAnalytics("6racs6");

        // Requests the push user id from the application; installationSetup and
        // callMatchesSubscribe only subscribe once it is stored, and otherwise ask again.
        BIBApplication.getInstance().oneSignnalUserId();
        customTabView = findViewById(R.id.activity_home_tabMenu);
        fab = findViewById(R.id.fab);
        // All widget views are searched inside fab rather than in the whole activity layout.
        llMatch = fab.findViewById(R.id.llMatch);
        llCountDown = fab.findViewById(R.id.llCountDown);
        llLive = fab.findViewById(R.id.llLive);
        ivHomeTeam = fab.findViewById(R.id.ivHomeTeam);
        ivTV = fab.findViewById(R.id.ivTV);
        tv_days = fab.findViewById(R.id.tv_days);
        tv_hour = fab.findViewById(R.id.tv_hour);
        tv_minute = fab.findViewById(R.id.tv_minute);
        tv_second = fab.findViewById(R.id.tv_second);
        ivAwayTeam = fab.findViewById(R.id.ivAwayTeam);
        llRadio = fab.findViewById(R.id.llRadio);
        tvPointTeam1 = fab.findViewById(R.id.tvPointTeam1);
        tvPointTeam2 = fab.findViewById(R.id.tvPointTeam2);
        tvMatchResult = fab.findViewById(R.id.tvMatchResult);
        ivRadio = fab.findViewById(R.id.ivRadio);
        progress_bar_countdown = fab.findViewById(R.id.progress_bar);

        drawerLayout = findViewById(R.id.activity_home_drawer_layout);
        llMatch.setOnClickListener(this);
        llRadio.setOnClickListener(this);
        // A click on fab itself matches no case in onClick's switch, so only the base class
        // handler sees it.
        fab.setOnClickListener(this);
        ivTV.setOnClickListener(this);

        // Must follow the lookups above: it fills the widget from any cached next match, starts
        // the countdown or live layout, and hides fab when the widget preference is off.
        initView(fab);

        // notificationType ends up as the "notificationType" string extra, or stays null when
        // there are no extras or the key is absent.
        if (getIntent().getExtras() != null) {
            Set<String> keys = getIntent().getExtras().keySet();
            for (String key : keys) {
                notificationType = getIntent().getExtras().getString("notificationType");
            }

        }
        // Publishes the type globally, with an empty string in place of null.
        Constants.NOTIFICATION_TYPE = notificationType != null ? notificationType : "";
        // With a cached next match, routing runs at once. Otherwise callGetNextMatch fetches one
        // and, on success, refreshes the widget and runs the routing with the model cached.
        if (BIBApplication.getInstance().getNextLiveMatcheModel() != null) {
            initializeView();
        } else {
            callGetNextMatch();
        }


        // Default content and drawer, placed after any synchronous initializeView call above, so
        // they replace what its non-notification branch placed; the notification branch is delayed
        // so it lands after these.
        Fragment newsFragment = new NewsFragment();
        drawerFragment = new DrawerFragment();
        replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), newsFragment, true, false, 0);
        replaceFragment(R.id.activity_home_fl_menu, getSupportFragmentManager(), drawerFragment, true, false, 0);
        // Tab positions 0 to 4 are mapped to content in changeScreen.
        customTabView.setItemChangeListner(arg -> changeScreen(arg));
        // Stored as text; callMatchesSubscribe writes "1" after a successful subscribe with
        // isSubscribe 1.
        String strSubscribeFlag = Preference.getInstance().getData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, "");

        // While the first-time flag is set, installationSetup runs on every launch;
        // callMatchesSubscribe clears it on any parsed response and sets it again on failure.
        if (Preference.getInstance().isFirstTime()) {
            installationSetup();
        } else {
            // Later launches refresh the match list only after an earlier match subscription
            // succeeded; a non-empty list re-sends the subscription as well.
            if (!TextUtils.isEmpty(strSubscribeFlag) && strSubscribeFlag.equalsIgnoreCase("1")) {
                callGetMatchesAllList();
            }
        }
        // The field must exist before registerMyReceiver, which registers it.
        nextMatchClickReceiver = new NextMatchClickReceiver();
        registerMyReceiver();
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int arg0) {
            }

            @Override
            public void onDrawerSlide(@NonNull View view, float arg1) {
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                // If the menu container is empty when the drawer opens, a new DrawerFragment is
                // placed there.
                if (getSupportFragmentManager().findFragmentById(R.id.activity_home_fl_menu) == null) {
                    replaceFragment(R.id.activity_home_fl_menu, getSupportFragmentManager(), new DrawerFragment(), true, false, 0);
                }

            }

            @Override
            public void onDrawerClosed(@NonNull View arg0) {
            }
        });
        // The guard matters because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Started on every initViews call; startService delivers a new start request to an already
        // running service instead of creating a second instance.
        Intent intent = new Intent(this, NextMatchServiceLatest.class);
        this.startService(intent);

        //Logic for reloading countdown view every 10 seconds
        repeatLoadCountDownView();

        // Prefetches the stream URL without playing, so the first radio click can pass onClick's
        // empty-URL check.
        callTempGetRadioChannel();

    }
    /**
     * Opens the matches tab for the next-match model carried by an "ACTION_NEXT_MATCHES" local
     * broadcast, highlighting the tab before replacing the content.
     */
    public class NextMatchClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_NEXT_MATCHES")) {
                // Null when the broadcast lacks the extra; it is handed to MatchesFragment
                // unchanged either way.
                NextMatchModel nextMatchModel = intent.getParcelableExtra("BUNDLE_NEXT_MATCHES_MODEL");

                Fragment matchesFragment = new MatchesFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("BUNDLE_NEXT_MATCHES_MODEL", nextMatchModel);
                matchesFragment.setArguments(bundle);
                customTabView.setMatchSelected();

                replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), matchesFragment, true, false, 0);
            }
        }
    }

    /**
     * First-launch setup: schedules the repeating notification through NotificationHelper, turns
     * on English and German news, and subscribes news and matches when the push user id is already
     * stored. Without the id it only asks the application again, and since the first-time flag
     * stays set, the whole setup reruns on the next launch.
     */
    private void installationSetup() {
        NotificationHelper.scheduleRepeatingRTCNotification(getApplicationContext());
        Preference.getInstance().setEnglishNews(true);
        Preference.getInstance().setGermanNews(true);

        if (!TextUtils.isEmpty(Preference.FCMPreference.getOneSignalUserId())) {
            callNewsSubscribe(1);
            // This path ends in callMatchesSubscribe, whose response clears the first-time flag.
            callGetMatchesAllList();
        } else {
            BIBApplication.getInstance().oneSignnalUserId();
        }
    }

    /**
     * Refreshes the widget from the application's cached next match while the widget preference is
     * on: event time, both team logos, and the live or countdown layout. It is called from
     * initViews, after a next-match fetch and from the periodic repeat, so each pass restarts the
     * countdown on a fresh handler and binds the radio manager again.
     */
    private void initView(MovableButton fab) {
        if (Preference.getInstance().isShowWidget()) {
            nextMatchModel = BIBApplication.getInstance().getNextLiveMatcheModel();
            if (nextMatchModel != null) {
                fab.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(nextMatchModel.getDate())) {
                    // The model date is read as a long timestamp and formatted with the
                    // countdown's pattern; a non-numeric date throws NumberFormatException here,
                    // and nothing in this method catches it.
                    EVENT_DATE_TIME = DateUtils.formatTimeStamp("yyyy-MM-dd HH:mm:ss", Long.parseLong(nextMatchModel.getDate()));
                }
                try {
                    // The old countdown runnable must be removed before the handler is replaced;
                    // removing it later from the new handler would miss the one still queued on
                    // the old handler.
                    handler.removeCallbacks(runnable);
                    handler = new Handler();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Logo URL is the team image base URL, the id and "_.png"; a null or empty id
                // skips the load and leaves the view untouched.
                if (nextMatchModel.getOtherTeamBetradarID() != null && !TextUtils.isEmpty(nextMatchModel.getOtherTeamBetradarID())) {
                    ImageLoader.loadImage(this, ivAwayTeam, WSConstants.WS_BASE_TEAM_IMAGE_URL + nextMatchModel.getOtherTeamBetradarID() + "_.png", R.drawable.bvb_placeholder);
                }
                if (nextMatchModel.getTeamBetradarID() != null && !TextUtils.isEmpty(nextMatchModel.getTeamBetradarID())) {
                    ImageLoader.loadImage(this, ivHomeTeam, WSConstants.WS_BASE_TEAM_IMAGE_URL + nextMatchModel.getTeamBetradarID() + "_.png", R.drawable.bvb_placeholder);
                }
                ivTV.setOnClickListener(this);
                llRadio.setOnClickListener(this);

                // Live when the status is non-empty and differs, after trimming and ignoring case,
                // from both the localized not-started label and "Not started". For example "2nd
                // half" shows the score layout, while " NOT STARTED ", null or an empty status
                // starts the countdown.
                if (nextMatchModel.getMatchlivestatus() != null && !TextUtils.isEmpty(nextMatchModel.getMatchlivestatus()) && !nextMatchModel.getMatchlivestatus().trim().toLowerCase().equalsIgnoreCase((getString(R.string.lbl_not_started)).trim().toLowerCase()) && !nextMatchModel.getMatchlivestatus().trim().toLowerCase().equalsIgnoreCase("Not started".toLowerCase())) {


                    showLiveMatchData();
                } else {
                    countDownStart();
                }
            }

            // The radio manager lives on the application object and is created only once; bind
            // runs on every initView pass.
            if (BIBApplication.getInstance().radioManager == null) {
                BIBApplication.getInstance().radioManager = RadioManager.with(getApplicationContext());
            }
            if (BIBApplication.getInstance().radioManager != null) {
                BIBApplication.getInstance().radioManager.bind();
            }
            // fab is shown whenever the preference is on, even when no next match is cached.
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the launch: with a notification type it waits one second and replaces the content by
     * type, otherwise it places news and the drawer at once. Types "11" and "50" open matches for
     * the cached next match, "512" opens the quiz named by BUNDLE_QUIZ_UID,
     * "BUNDLE_NEXT_MATCHES_MODEL" opens matches for the intent's model, "51" opens news with the
     * type as argument, "ANOTHER_APP" only gives the drawer fragment an argument, and any other
     * type reloads news and drawer.
     */
    private void initializeView() {
        if (!TextUtils.isEmpty(notificationType)) {
            // The delay lets the routed fragment arrive after the default news and drawer that
            // initViews places right after this method returns.
            new Handler().postDelayed(() -> {
                if (notificationType.equals("ANOTHER_APP")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ANOTHER_APP", "ANOTHER_APP");
                    // Only the drawer fragment gets an argument; the content stays as initViews
                    // placed it.
                    drawerFragment.setArguments(bundle);
                } else {
                    Fragment fragment = new NewsFragment();
                    boolean mAddToStack = false;
                    if (notificationType.equals("11")) {
                        // Without a cached next match this type is dropped and the default news
                        // stays.
                        if (BIBApplication.getInstance().getNextLiveMatcheModel() == null)
                            return;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("BUNDLE_NEXT_MATCHES_MODEL", BIBApplication.getInstance().getNextLiveMatcheModel());
                        fragment = new MatchesFragment();
                        fragment.setArguments(bundle);
                        customTabView.setMatchSelected();
                        // Match and quiz routes set mAddToStack to true for the shared replace
                        // below, unlike the tab switches, which pass false.
                        mAddToStack = true;
                    } else if (notificationType.equals("512")) {
                        // A missing and an empty quiz id both drop the route.
                        if (getIntent().getStringExtra("BUNDLE_QUIZ_UID") != null) {
                            String quizUID = getIntent().getStringExtra("BUNDLE_QUIZ_UID");
                            if (!TextUtils.isEmpty(quizUID)) {
                                fragment = new QuizFragment(quizUID);
                                mAddToStack = true;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else if (notificationType.equals("BUNDLE_NEXT_MATCHES_MODEL")) {
                        // Unlike "11" and "50", this route takes the model from the intent, which
                        // is null if the extra is missing.
                        NextMatchModel nextMatchModel = (getIntent().getParcelableExtra("BUNDLE_NEXT_MATCHES_MODEL"));
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("BUNDLE_NEXT_MATCHES_MODEL", nextMatchModel);
                        fragment = new MatchesFragment();
                        fragment.setArguments(bundle);
                        customTabView.setMatchSelected();
                        mAddToStack = true;
                    } else if (notificationType.equals("50")) {
                        if (BIBApplication.getInstance().getNextLiveMatcheModel() == null)
                            return;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("BUNDLE_NEXT_MATCHES_MODEL", BIBApplication.getInstance().getNextLiveMatcheModel());
                        fragment = new MatchesFragment();
                        fragment.setArguments(bundle);
                        customTabView.setMatchSelected();
                        mAddToStack = true;
                    } else if (notificationType.equals("51")) {
                        fragment = new NewsFragment();
                        Bundle bundle = new Bundle();
                        // The argument value is the type itself, "51".
                        bundle.putString(Constants.BUNDLE_NEWS_MODEL, notificationType);
                        fragment.setArguments(bundle);
                        replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), fragment, true, false, 0);
                        return;
                    } else {
                        // Unknown types reload both containers and return before the shared
                        // replace below.
                        replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), new NewsFragment(), true, false, 0);
                        replaceFragment(R.id.activity_home_fl_menu, getSupportFragmentManager(), drawerFragment, true, false, 0);
                        return;
                    }

                    replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), fragment, true, mAddToStack, 0);
                }
            }, 1000);
        } else {
            Fragment newsFragment = new NewsFragment();
            replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), newsFragment, true, false, 0);
            replaceFragment(R.id.activity_home_fl_menu, getSupportFragmentManager(), drawerFragment, true, false, 0);
        }

        // Email-link sign-in is only tried when no user is logged in and the intent carries a data
        // URI.
        if (!Preference.getInstance().isLoggedIn()) {
            if (getIntent() != null && getIntent().getData() != null) {
                verifyFirebaseEmailLink();
            }
        }
    }

    private void verifyFirebaseEmailLink() {
        // Runs after 1.5 s, later than the one-second routing delay. The URI is saved as the
        // email-link preference whether or not it is a sign-in link; only a link FirebaseAuth
        // accepts adds UserProfileFragment on top of the current fragment.
        new Handler().postDelayed(() -> {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            String emailLink = getIntent().getData().toString();
            Preference.getInstance().setData(Preference.PREFERENCE_LOGIN_VIA_EMAIL_LINK, emailLink);
            if (auth.isSignInWithEmailLink(emailLink)) {
                Preference.getInstance().getData(Preference.PREFERENCE_LOGIN_VIA_EMAIL, "");

                addFragment(R.id.activity_home_fl_container, Utils.getCurrentFragment(this), new UserProfileFragment(), true, false);
            }
        }, 1500);
    }

    /**
     * Each set...Selected method highlights its tab and replaces the content directly; only
     * setChatSelected touches a global flag, and all of them do nothing before initViews sets
     * customTabView.
     */
    public void setNewsSelected() {
        if (customTabView != null) {
            customTabView.setNewsSelected();
            Fragment fragment = new NewsFragment();
            replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), fragment, true, false, 0);
        }
    }

    public void setVideoSelected() {
        if (customTabView != null) {
            customTabView.setVideoSelected();
            Fragment fragment = new VideosFragment();
            replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), fragment, true, false, 0);
        }
    }

    public void setChatSelected() {
        if (customTabView != null) {
            customTabView.setChatelected();
            WSConstants.isFromChat = true;
            replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), new ChatLoginFragment(), true, false, 0);
        }
    }

    public void setRosterSelected() {
        if (customTabView != null) {
            customTabView.setRosterSelected();
            Fragment fragment = new RosterTeamFragment();
            replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), fragment, true, false, 0);
        }
    }

    public void setMactchesSelected() {
        if (customTabView != null) {
            customTabView.setMatchSelected();
            // Opens matches without arguments, unlike the widget click, which passes the cached
            // next match.
            replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), new MatchesFragment(), true, false, 0);
        }
    }

    /**
     * Reloads drawer data and, 500 ms later, runs tutorial, whose coach marks point at
     * drawerFragment's views.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.LEFT);
        if (drawerFragment != null) {
            drawerFragment.loadData();
        }
        new Handler().postDelayed(() -> tutorial(HomeActivity.this), 500);
    }

    /**
     * Drawer data is reloaded on close as well as on open.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawers();
        if (drawerFragment != null) {
            drawerFragment.loadData();
        }
    }

    /**
     * Maps tab positions to content and sets global flags read elsewhere: isFromChat is true for
     * chat (2) and matches (3) and false otherwise; isFromDetailDialog is true for news and chat,
     * false for matches and left alone for roster and videos. Any other position changes nothing.
     */
    private void changeScreen(int pos) {
        switch (pos) {
            case 0:
                WSConstants.isFromChat = false;
                Constants.isFromDetailDialog = true;
                replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), new NewsFragment(), true, false, 0);
                break;
            case 1:
                WSConstants.isFromChat = false;
                replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), new RosterTeamFragment(), true, false, 0);
                break;
            case 2:
                WSConstants.isFromChat = true;
                Constants.isFromDetailDialog = true;
                // Static flag on SocketChatFragment, set before the new fragment is created.
                SocketChatFragment.isSocketChat = true;
                replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), new SocketChatFragment(), true, false, 0);
                break;
            case 3:
                WSConstants.isFromChat = true;
                Constants.isFromDetailDialog = false;
                replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), new MatchesFragment(), true, false, 0);
                break;
            case 4:
                WSConstants.isFromChat = false;
                replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), new VideosFragment(), true, false, 0);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click before the cases below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llMatch:
            case R.id.ivTV:
                // Match and TV clicks do nothing until a next match is cached; then matches opens
                // for that model with the stack flag true, and isFROMMATCHDIALOG is set after the
                // replace.
                if (BIBApplication.getInstance().getNextLiveMatcheModel() != null) {
                    WSConstants.isFromChat = true;
                    Constants.isFromDetailDialog = true;
                    Utils.sendScreenTrackingAnalytics("Countdown_MatchBtn_Button_Click");

                    Utils.adJustTrackingAnalytics("euyqv5");

                    Fragment matchesFragment = new MatchesFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("BUNDLE_NEXT_MATCHES_MODEL", BIBApplication.getInstance().getNextLiveMatcheModel());
                    matchesFragment.setArguments(bundle);
                    customTabView.setMatchSelected();
                    replaceFragment(R.id.activity_home_fl_container, getSupportFragmentManager(), matchesFragment, true, true, 0);
                    Constants.isFROMMATCHDIALOG = true;
                }
                break;
            case R.id.llRadio:
                Utils.sendScreenTrackingAnalytics("Radio");
                Utils.adJustTrackingAnalytics("d2ta09");
                Utils.sendScreenTrackingAnalytics("Countdown_RadioBtn_Button_Click");

                Utils.adJustTrackingAnalytics("6ru22w");
                // The URL comes from callTempGetRadioChannel; an empty one ends the click after
                // the analytics calls. Otherwise the channel is fetched again and playback toggled
                // with the fresh URL.
                if (TextUtils.isEmpty(BIBApplication.getInstance().streamURL)) {
                    return;
                }
                callGetRadioChannel();
                break;

        }
    }


    public void hideBottomTabMenu() {
        if (customTabView != null) {
            customTabView.setVisibility(View.GONE);
        }
    }

    public void showBottomTabMenu() {
        if (customTabView != null) {
            customTabView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true unlocks the drawer; false locks it closed, so the user cannot open it, though
     * openDrawer still can.
     */
    public void setDrawerState(boolean isEnabled) {
        if (isEnabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void displayCountDown() {
        // fab is shown only when the widget preference is on and fab has been looked up.
        if (Preference.getInstance().isShowWidget() && fab != null) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the fragment in the content container, if there is one.
        if (getcurrentFragment() != null) {
            getcurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a MatchesFragment in the content container receives permission results.
        if (getcurrentFragment() instanceof MatchesFragment) {
            getcurrentFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only otherwise goes to the default handling.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    public Fragment getcurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.activity_home_fl_container);
    }

    /**
     * Sends the match push subscription when online with a stored push user id: the saved
     * "<matchid>_1" set becomes one string, for example {"101_1", "205_1"} gives "101_1, 205_1" in
     * the set's iteration order. On a success status it stores isSubscribe as the subscribe flag
     * and enables ten per-match notification preferences for each cached match whose home or away
     * key is "2673_".
     */
    private void callMatchesSubscribe(int isSubscribe) {
        String mtchSubscribe = "";
        if (!TextUtils.isEmpty(Preference.FCMPreference.getOneSignalUserId())) {
            if (NetworkUtils.isOnline(HomeActivity.this, true, false)) {
                Set<String> matchlistSet = Preference.getInstance().getArrayList(Preference.PREFERENCE_SUBSCRIPTION_MATCHES_LIST);
                // A null set leaves the list string empty; an empty set gives "[]", which trims to
                // an empty string too.
                if (Preference.getInstance().getArrayList(Preference.PREFERENCE_SUBSCRIPTION_MATCHES_LIST) != null) {
                    mtchSubscribe = matchlistSet.toString();
                    mtchSubscribe = mtchSubscribe.substring(1, mtchSubscribe.length() - 1);
                }
                WSUtils.getClient().matchesSubscribe("YOUR_API_KEY", Preference.FCMPreference.getOneSignalUserId(), "YOUR_ONESIGNAL_APP_ID", "" + isSubscribe, mtchSubscribe)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                WriteLog.E("onResponse", "response" + response);
                                org.json.JSONObject responseJSON = WSUtils.getResponseJSON(response);
                                if (responseJSON != null) {
                                    BaseResponseModel baseResponseModel = new Gson().fromJson(responseJSON.toString(), BaseResponseModel.class);
                                    WriteLog.E("onResponse", "baseResponseModel" + baseResponseModel);
                                    if (baseResponseModel != null && !TextUtils.isEmpty(baseResponseModel.getStatus()) && baseResponseModel.getStatus().equalsIgnoreCase("success")) {
                                        Preference.getInstance().setData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, "" + isSubscribe);
                                        // Uses the cached match list that
                                        // setMatchesSubsciptionInLocalStorage stores before
                                        // calling here.
                                        for (LiveMatcheModel model : BIBApplication.getInstance().getMatchesArrayList()) {
                                            if (model.getUniqueTeamHome().equalsIgnoreCase("2673_") || model.getUniqueTeamAway().equalsIgnoreCase("2673_")) {
                                                // Each key is the match id, "_" and the preference
                                                // type, so these settings are per match.
                                                Preference.getInstance().setData(model.getMatchid() + "_" + Preference.PREFERENCE_TYPE_MATCHWARNING, "1");
                                                Preference.getInstance().setData(model.getMatchid() + "_" + Preference.PREFERENCE_TYPE_HALFTIMESTART, "1");
                                                Preference.getInstance().setData(model.getMatchid() + "_" + Preference.PREFERENCE_TYPE_ENDEDSCORE, "1");
                                                Preference.getInstance().setData(model.getMatchid() + "_" + Preference.PREFERENCE_TYPE_GOALS, "1");
                                                Preference.getInstance().setData(model.getMatchid() + "_" + Preference.PREFERENCE_TYPE_HALFTIMESCORE, "1");
                                                Preference.getInstance().setData(model.getMatchid() + "_" + Preference.PREFERENCE_TYPE_YELLOWCARDS, "1");
                                                Preference.getInstance().setData(model.getMatchid() + "_" + Preference.PREFERENCE_TYPE_REDCARDS, "1");
                                                Preference.getInstance().setData(model.getMatchid() + "_" + Preference.PREFERENCE_TYPE_SUBSTITUTIONS, "1");
                                                Preference.getInstance().setData(model.getMatchid() + "_" + Preference.PREFERENCE_TYPE_MATCH_EVENT, "1");
                                                Preference.getInstance().setData(model.getMatchid() + "_" + Preference.PREFERENCE_TYPE_LIVE_EVENT_GOAL, "1");
                                            }
                                        }
                                        WriteLog.E("onResponse", "callMatchesSubscribe is called");
                                    }
                                    // Runs for every parsed response, success or not.
                                    Preference.getInstance().setFirstTime(false);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // A failed call keeps installationSetup running on the next
                                // launch.
                                Preference.getInstance().setFirstTime(true);
                            }
                        });


            }
        } else {
            // Without a push user id nothing is sent; the id is requested so a later call can
            // succeed.
            BIBApplication.getInstance().oneSignnalUserId();
        }

    }

    /**
     * Sends the news push subscription with fixed team and flag arguments and, on a success
     * status, stores isSubscribe as the news flag. Offline it does nothing, and failures are
     * ignored.
     */
    private void callNewsSubscribe(int isSubscribe) {
        if (NetworkUtils.isOnline(HomeActivity.this, true, false)) {
            WSUtils.getClient().newsSubscribe("YOUR_API_KEY", Preference.FCMPreference.getOneSignalUserId(), "2673", "YOUR_ONESIGNAL_APP_ID", "" + isSubscribe, "1").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    org.json.JSONObject responseJSON = WSUtils.getResponseJSON(response);
                    if (responseJSON != null) {
                        BaseResponseModel baseResponseModel = new Gson().fromJson(responseJSON.toString(), BaseResponseModel.class);
                        WriteLog.E("onResponse", "baseResponseModel" + baseResponseModel);
                        if (baseResponseModel != null && !TextUtils.isEmpty(baseResponseModel.getStatus()) && baseResponseModel.getStatus().equalsIgnoreCase("success")) {
                            Preference.getInstance().setData(Preference.PREFERENCE_NEWS_SUBSCRIBE, "" + isSubscribe);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Switches the widget to the live layout: hides the countdown and both logos and shows score
     * and status. An empty value leaves the previous text in place.
     */
    private void showLiveMatchData() {
        llCountDown.setVisibility(View.GONE);
        llLive.setVisibility(View.VISIBLE);
        ivHomeTeam.setVisibility(View.GONE);
        ivAwayTeam.setVisibility(View.GONE);

        if (nextMatchModel != null && !nextMatchModel.getScorehome().isEmpty()) {
            tvPointTeam1.setText(nextMatchModel.getScorehome());
        }

        if (nextMatchModel != null && !nextMatchModel.getScoreaway().isEmpty()) {
            tvPointTeam2.setText(nextMatchModel.getScoreaway());
        }
        if (nextMatchModel != null && !nextMatchModel.getMatchlivestatus().isEmpty()) {
            tvMatchResult.setText(nextMatchModel.getMatchlivestatus());
        }

    }

    /**
     * Switches the widget to the countdown layout and starts a tick on handler that rewrites days,
     * hours, minutes and seconds from EVENT_DATE_TIME every second.
     */
    private void countDownStart() {

        ivHomeTeam.setVisibility(View.VISIBLE);
        ivAwayTeam.setVisibility(View.VISIBLE);

        llCountDown.setVisibility(View.VISIBLE);
        llLive.setVisibility(View.GONE);

        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Reposting first keeps the tick alive even when parsing throws below; the
                    // removal in the else branch cancels this repost once the event has passed.
                    handler.postDelayed(this, 1000);
                    SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
                    Date eventDate = dateFormat.parse(EVENT_DATE_TIME);
                    Date currentDate = new Date();
                    // At the exact event time diff is 0 and every field shows 00; once the current
                    // time is past the event, the tick stops and the last digits stay.
                    if (!currentDate.after(eventDate)) {
                        long diff = eventDate.getTime() - currentDate.getTime();
                        // Example: diff 90061000 ms gives 1 day, 25 hours % 24 = 1, 1501 minutes %
                        // 60 = 1 and 90061 seconds % 60 = 1, shown as 01 01 01 01; days above 99
                        // show three digits.
                        long days = diff / (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000) % 24;
                        long minutes = diff / (60 * 1000) % 60;
                        long seconds = diff / 1000 % 60;

                        tv_days.setText(String.format("%02d", days));
                        tv_hour.setText(String.format("%02d", hours));
                        tv_minute.setText(String.format("%02d", minutes));
                        tv_second.setText(String.format("%02d", seconds));
                    } else {
                        handler.removeCallbacks(runnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Delay 0 queues the first tick on the handler instead of running it inline.
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void onDestroy() {
        // Stops the repeat, the radio service, the receiver, the countdown and the EventBus
        // registration in that order; all share one try, so an exception skips the steps after it.
        super.onDestroy();
        try {
            if (repeatHandler != null) {
                repeatHandler.removeCallbacks(runnableCode);
            }
            Utils.stopRadioService(getApplicationContext());
            if (nextMatchClickReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(nextMatchClickReceiver);
            }
            handler.removeCallbacks(runnable);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports status "0" for the logged-in user on every stop, including when another screen
        // covers this one.
        if (Preference.getInstance().isLoggedIn()) {
            callOnUser(Preference.getInstance().getLoginUserId(), "0");
        }
    }

    /**
     * Fetches the radio channel, stores its URL on the application and toggles playback with it
     * when the manager exists; an empty URL returns before playing. Errors are only logged, and
     * without a network the call is skipped.
     */
    private void callGetRadioChannel() {
        if (NetworkUtils.isNetworkAvailable(HomeActivity.this)) {
            WSUtils.getClient().getRadioChannel(WSUtils.getJsonHeaders(), WSRequest.getRadioChannelRequest()).enqueue(new Callback<ResponseBody>() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    org.json.JSONObject responseJSON = WSUtils.getResponseJSON(response);
                    if (responseJSON != null) {
                        RadioChannelModel radioChannelModel = new Gson().fromJson(responseJSON.toString(), RadioChannelModel.class);
                        if (radioChannelModel != null) {
                            BIBApplication.getInstance().streamURL = radioChannelModel.getUrl();
                            if (TextUtils.isEmpty(BIBApplication.getInstance().streamURL))
                                return;
                            if (BIBApplication.getInstance().radioManager != null) {
                                BIBApplication.getInstance().radioManager.playOrPause(BIBApplication.getInstance().streamURL);
                            }
                            WriteLog.E("getRadioChannel", "streamURL" + BIBApplication.getInstance().streamURL);

                        } else {
                            WriteLog.E("onResponse", "" + getString(R.string.alert_common_error));
                        }
                    } else {
                        WriteLog.E("onResponse", "" + getString(R.string.alert_common_error));
                    }
                }

                @SuppressLint("RestrictedApi")
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    WriteLog.E("onResponse", "" + getString(R.string.alert_common_error));
                }
            });
        }
    }

    // Fetches the radio stream URL without starting playback
    private void callTempGetRadioChannel() {
        // Same request as callGetRadioChannel, but only stores the URL; a failure also hides the
        // widget's progress bar.
        if (NetworkUtils.isNetworkAvailable(HomeActivity.this)) {
            WSUtils.getClient().getRadioChannel(WSUtils.getJsonHeaders(), WSRequest.getRadioChannelRequest()).enqueue(new Callback<ResponseBody>() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    JSONObject responseJSON = WSUtils.getResponseJSON(response);
                    if (responseJSON != null) {
                        RadioChannelModel radioChannelModel = new Gson().fromJson(responseJSON.toString(), RadioChannelModel.class);
                        if (radioChannelModel != null) {
                            BIBApplication.getInstance().streamURL = radioChannelModel.getUrl();
                            WriteLog.E("getRadioChannel", "streamURL" + BIBApplication.getInstance().streamURL);
                        } else {
                            WriteLog.E("onResponse", "" + getString(R.string.alert_common_error));
                        }
                    } else {
                        WriteLog.E("onResponse", "" + getString(R.string.alert_common_error));
                    }
                }

                @SuppressLint("RestrictedApi")
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progress_bar_countdown.setVisibility(View.GONE);
                    WriteLog.E("onResponse", "" + getString(R.string.alert_common_error));
                }
            });
        }
    }

    /**
     * Posts the user's status to the server; the "result" array is parsed only for logging. A
     * non-array "result" makes optJSONArray return null, the toString call throws inside the try,
     * and the exception is only printed.
     */
    private void callOnUser(String userId, String status) {
        if (NetworkUtils.isOnline(this, true, false)) {
            WSUtils.getClient().getOnUser(WSUtils.getJsonHeaders(), WSRequest.getonUserRequestMap(userId, status)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    try {
                        org.json.JSONObject responseJSON = WSUtils.getResponseJSON(response);
                        if (responseJSON != null && responseJSON.has("result")) {
                            BaseResponseModel respGetChatModel = new Gson().fromJson(responseJSON.optJSONArray("result").toString(), BaseResponseModel.class);
                            WriteLog.E("onResponse", "respGetChatModel" + respGetChatModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Fetches the next match when online: the first element of the response array becomes the
     * application's cached model, then initView refreshes the widget and initializeView routes the
     * launch. An empty array throws JSONException at index 0, which is printed, so neither runs;
     * failures are ignored.
     */
    private void callGetNextMatch() {
        if (NetworkUtils.isOnline(HomeActivity.this, true, false)) {
            WSUtils.getClient().getServiceNextMatch(WSUtils.getJsonHeaders(), WSRequest.getServiceNextMatchRequestMap()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    JSONArray responseJSONArray = WSUtils.getResponseJSONArray(response);
                    if (responseJSONArray != null) {
                        try {
                            org.json.JSONObject responseJSONObject = responseJSONArray.getJSONObject(0);
                            NextMatchModel nextMatchModel = new Gson().fromJson(responseJSONObject.toString(), NextMatchModel.class);
                            if (nextMatchModel != null) {
                                BIBApplication.getInstance().setNextLiveMatcheModel(nextMatchModel);
                                initView(fab);
                                initializeView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Fetches the match list when online and passes a non-empty result to
     * setMatchesSubsciptionInLocalStorage, which ends in callMatchesSubscribe; empty results and
     * failures do nothing.
     */
    private void callGetMatchesAllList() {
        if (NetworkUtils.isOnline(HomeActivity.this, true, false)) {
            WSUtils.getClient().getServiceMatchesAll(WSUtils.getJsonHeaders(), WSRequest.getMatchesAllRequestMap(0)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    JSONArray responseJSONArray = WSUtils.getResponseJSONArray(response);
                    if (responseJSONArray != null) {
                        // RespLiveMatchesModel is assignable to ArrayList<LiveMatcheModel>, so
                        // Gson builds the list through that type.
                        ArrayList<LiveMatcheModel> respGetChatModel = new Gson().fromJson(responseJSONArray.toString(), RespLiveMatchesModel.class);
                        if (respGetChatModel != null && respGetChatModel.size() > 0) {

                            setMatchesSubsciptionInLocalStorage(respGetChatModel);
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Caches the whole list on the application, collects "<matchid>_1" for each match whose home
     * or away key equals "2673_" ignoring case, then subscribes with 1. For example 101 (home
     * "2673_"), 205 (away "2673_") and 300 (neither) give {"101_1", "205_1"}. An empty set is not
     * saved, so callMatchesSubscribe then sends whatever set was stored before.
     */
    private void setMatchesSubsciptionInLocalStorage(ArrayList<LiveMatcheModel> liveMatcheModels) {
        BIBApplication.getInstance().setMatchesArrayList(liveMatcheModels);
        Set<String> matchlistSet = new HashSet<String>(10);
        for (LiveMatcheModel liveMatcheModel : liveMatcheModels) {

            // A match is added once even when both keys match, since the away check sits in an
            // else and the set drops duplicates anyway.
            if (liveMatcheModel.getUniqueTeamHome().equalsIgnoreCase("2673_")) {
                matchlistSet.add("" + liveMatcheModel.getMatchid() + "_1");
            } else if (liveMatcheModel.getUniqueTeamAway().equalsIgnoreCase("2673_")) {
                matchlistSet.add("" + liveMatcheModel.getMatchid() + "_1");

            }
        }
        if (matchlistSet.size() > 0) {
            Preference.getInstance().saveArrayList(matchlistSet, Preference.PREFERENCE_SUBSCRIPTION_MATCHES_LIST);
        }
        callMatchesSubscribe(1);
    }

    @Subscribe
    public void onEvent(String event) {
        switch (event) {
            case "PlaybackStatus_LOADING":
                progress_bar_countdown.setVisibility(View.VISIBLE);
                llRadio.setVisibility(View.GONE);
                break;
            case "PlaybackStatus_ERROR":
                Toast.makeText(this, R.string.no_stream, Toast.LENGTH_SHORT).show();
                progress_bar_countdown.setVisibility(View.GONE);
                llRadio.setVisibility(View.VISIBLE);
                break;

        }
        if (event.equals("PlaybackStatus_PLAYING")) {
            llRadio.setVisibility(View.VISIBLE);
            progress_bar_countdown.setVisibility(View.GONE);
            ivRadio.setImageResource(R.drawable.ic_radio_pause_green);
        } else {
            ivRadio.setImageResource(R.drawable.ic_radio_play_green);
        }
    }

    /**
     * Registers for "ACTION_NEXT_MATCHES" through LocalBroadcastManager, so only local broadcasts
     * from inside this app reach NextMatchClickReceiver; failures are only printed.
     */
    private void registerMyReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_NEXT_MATCHES");
            LocalBroadcastManager.getInstance(this).registerReceiver(nextMatchClickReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration newConfiguration) {
        // On API 21 through 24 the night-mode bits are cleared, leaving night mode undefined in
        // the override; other versions pass the configuration through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            newConfiguration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        }
        super.applyOverrideConfiguration(newConfiguration);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-applies the saved language and hands that configuration to super instead of
        // newConfig, so the saved language stays in effect after the change.
        getResources().updateConfiguration(LangUtils.getLocal(this), getApplicationContext().getResources().getDisplayMetrics());
        super.onConfigurationChanged(LangUtils.getLocal(this));
    }

    /**
     * Schedules runnableCode to re-run initView every Constants.MAX_REPEAT_CALL_INTERVAL while a
     * cached next match with a date exists; the first run waits a full interval. Each call builds
     * a new runnableCode, and it is called once from initViews.
     */
    private void repeatLoadCountDownView() {
        if (repeatHandler == null) {
            repeatHandler = new Handler();
        }
        runnableCode = new Runnable() {
            @Override
            public void run() {
                try {
                    if (BIBApplication.getInstance().getNextLiveMatcheModel() != null && !TextUtils.isEmpty(BIBApplication.getInstance().getNextLiveMatcheModel().getDate()))
                        initView(fab);
                } finally {
                    // 100% guarantee that this always happens, even if
                    // your update method throws an exception
                    repeatHandler.postDelayed(runnableCode, Constants.MAX_REPEAT_CALL_INTERVAL);
                }
            }
        };
        repeatHandler.postDelayed(runnableCode, Constants.MAX_REPEAT_CALL_INTERVAL);
    }

    /////////For coachmark
    public void tutorial(Context mcontext) {
        // Runs only while the burger-menu tutorial flag is set and clears it together with the
        // quiz tutorial flag before building anything, so later drawer openings skip it.
        if (Preference.getInstance().isShowTutorialBurgermenu()) {
            Preference.getInstance().SetShowTutorialQuizScreen(Boolean.FALSE);
            Preference.getInstance().SetShowTutorialBurgermenu(Boolean.FALSE);
            final CoachMarkSequence coachMarkSequence = new CoachMarkSequence(mcontext);
            CoachMarkOverlay.Builder menu = new CoachMarkOverlay.Builder(mcontext);
            // Both coach marks target views of drawerFragment, which must already have created
            // them.
            menu.setOverlayTargetView(drawerFragment.llNotification);
            menu.setOverlayColor(android.R.color.transparent);
            CoachMarkInfo.Builder infoMenu = new CoachMarkInfo.Builder(mcontext);
            infoMenu.setInfoText(getString(R.string.lbl_notification));
            infoMenu.setMargin(10, 100, 0, 0);
            infoMenu.setBackgroundColor(android.R.color.transparent);
            infoMenu.setTextColor(ContextCompat.getColor(mcontext, R.color.white));
            menu.setInfoViewBuilder(infoMenu);

            CoachMarkSkipButton.Builder builder = new CoachMarkSkipButton.Builder(mcontext)
                    .setText(getString(R.string.lbl_skip))
                    .setButtonBackgroundColor(android.R.color.transparent)
                    .setTextColor(Color.BLACK)
                    .setMargin(180, 1500, 0, 0)
                    .setButtonClickListener(new CoachMarkSkipButton.ButtonClickListener() {
                        @Override
                        public void onSkipButtonClick(@NotNull View view) {
                            // Skipping removes the button's own view from its parent, turns the
                            // tutorial off through Utils and empties the sequence.
                            ViewGroup layoutContainer = (ViewGroup) view.getParent();
                            layoutContainer.removeView(view);
                            Utils.DisableTutorial();
                            coachMarkSequence.clearList();
                        }
                    });
            menu.setSkipButtonBuilder(builder);
            // Items play in the order added: notifications first, then quiz.
            coachMarkSequence.addItem(menu, true);

            CoachMarkOverlay.Builder menu1 = new CoachMarkOverlay.Builder(mcontext);
            menu1.setOverlayTargetView(drawerFragment.llQuiz);
            menu1.setOverlayColor(android.R.color.transparent);
            CoachMarkInfo.Builder infoMenu1 = new CoachMarkInfo.Builder(mcontext);
            infoMenu1.setInfoText(getString(R.string.lbl_quiz_tutorial));
            infoMenu1.setMargin(10, 100, 0, 0);
            infoMenu1.setBackgroundColor(android.R.color.transparent);
            infoMenu1.setTextColor(ContextCompat.getColor(mcontext, R.color.white));
            menu1.setInfoViewBuilder(infoMenu1);
            coachMarkSequence.addItem(menu1, true);
            // The sequence is drawn over the window's decor view.
            coachMarkSequence.start((ViewGroup) getWindow().getDecorView());
        }

    }


}
