/*
 * Builds the side menu and routes each tap by comparing the clicked view with the bound entries.
 * Screen entries go through openScreen, which closes the drawer and adds the new screen over the
 * current fragment in the home container. The quiz entry first asks the server for the latest quiz
 * and only then opens it. The three push switches send a news, matches or unsubscribe-all request.
 * Each request uses a SubscribeCallback, which runs a store action only on a success status and
 * always ends in loadData. Because loadData draws every switch from the stored flags, a failed
 * change snaps back. The matches and unsubscribe paths also rewrite the per-match flags that
 * DialogSettingFragment shows.
 */
package com.torriren.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.torriren.R;
import com.torriren.activity.HomeActivity;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.model.BaseResponseModel;
import com.torriren.model.LatestQuizRespModel;
import com.torriren.quiz.AllQuizFragment;
import com.torriren.quiz.QuizFragment;
import com.torriren.quiz.QuizTopPlayer;
import com.torriren.util.Constants;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Side menu of HomeActivity. Each screen entry closes the drawer and adds its screen over the
 * current one in the main container; the push switches subscribe or unsubscribe this device
 * (its OneSignal id) and keep the flags that HomeActivity and the push extender read.
 */
public class DrawerFragment extends BaseFragment {

    /**
     * Each of these is registered as a click listener in initializeComponent, and onClick tells
     * them apart by identity.
     */
    public LinearLayoutCompat llNotification, llQuiz, llAllQuiz, llTopPlayer, llWhatsNew, llRequestFeed, llShareApp, llSettings, llMore;
    /**
     * swAllPush is never stored on its own. loadData turns it on only when both the news flag and
     * the matches flag are "1".
     */
    public Switch swAllPush, swNewsPush, swMatchesPush;

    @Override
    public int getLayoutId() {
        return R.layout.fr_drawer;
    }

    @Override
    public void initializeComponent(View view) {
        // The analytics event fires each time the view is built, not each time the drawer opens.
        Utils.sendScreenTrackingAnalytics(Constants.ANALYTICS_BurgerMenu);

        llNotification = view.findViewById(R.id.llNotification);
        llQuiz = view.findViewById(R.id.llQuiz);
        llAllQuiz = view.findViewById(R.id.llAllQuiz);
        llTopPlayer = view.findViewById(R.id.llTopPlayer);
        llWhatsNew = view.findViewById(R.id.llWhatsNew);
        llRequestFeed = view.findViewById(R.id.llRequestFeed);
        llShareApp = view.findViewById(R.id.llShareApp);
        llSettings = view.findViewById(R.id.llSettings);
        llMore = view.findViewById(R.id.llMore);
        swAllPush = view.findViewById(R.id.swAllPush);
        swNewsPush = view.findViewById(R.id.swNewsPush);
        swMatchesPush = view.findViewById(R.id.swMatchesPush);

        // This fragment is the single listener for every entry and switch.
        for (View entry : new View[]{llNotification, llQuiz, llAllQuiz, llTopPlayer, llWhatsNew, llRequestFeed,
                llShareApp, llSettings, llMore, swAllPush, swNewsPush, swMatchesPush}) {
            entry.setOnClickListener(this);
        }
        // Shows the stored flags before any request has been made.
        loadData();
    }

    /**
     * A push of type ANOTHER_APP reaches the drawer as this argument once the drawer is shown;
     * the menu then opens.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Without a HomeActivity host, for example before the fragment is attached, the argument
        // is kept but the menu does not open.
        if (args != null && args.containsKey("ANOTHER_APP") && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).openDrawer();
        }
    }

    /**
     * Shows the stored push flags. HomeActivity calls it on every open and close, also before
     * the view exists.
     */
    public void loadData() {
        // All three switches are bound together in initializeComponent, so one null check covers a
        // view that is not built yet.
        if (swNewsPush == null) {
            return;
        }
        boolean news = "1".equals(Preference.getInstance().getData(Preference.PREFERENCE_NEWS_SUBSCRIBE, ""));
        boolean matches = "1".equals(Preference.getInstance().getData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, ""));
        swNewsPush.setChecked(news);
        swMatchesPush.setChecked(matches);
        // For example, news "1" and matches "0" show news on, matches off and all off.
        swAllPush.setChecked(news && matches);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == llNotification) {
            // Notifications need a login, as the bell of NewsFragment does.
            if (!Preference.getInstance().isLoggedIn()) {
                // The shared WSConstants.isFromChat flag is reset before the login screen opens,
                // in this branch and in the quiz branch.
                WSConstants.isFromChat = false;
                openScreen(new ChatLoginFragment());
            } else {
                openScreen(new NotificationFragment());
            }
        } else if (view == llQuiz) {
            if (!Preference.getInstance().isLoggedIn()) {
                WSConstants.isFromChat = false;
                openScreen(new ChatLoginFragment());
            } else {
                // The drawer closes at once, but the quiz screen opens only after the server
                // answers.
                closeHomeDrawer();
                callGetLatestQuiz();
            }
        } else if (view == llAllQuiz) {
            openScreen(new AllQuizFragment());
        } else if (view == llTopPlayer) {
            openScreen(new QuizTopPlayer());
        } else if (view == llWhatsNew) {
            Utils.sendScreenTrackingAnalytics(Constants.ANALYTICS_BurgerMenu_WhatsNew_Button_Click);
            // The release notes of each version stand on the app's store page.
            Fragment fragment = new WhatsNewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_LOAD_URL", storeUrl());
            fragment.setArguments(bundle);
            openScreen(fragment);
        } else if (view == llRequestFeed) {
            openScreen(new NewRequestFeedStepOne());
        } else if (view == llShareApp) {
            Utils.sendScreenTrackingAnalytics(Constants.ANALYTICS_BurgerMenu_ShareTargetApp_Button_Click);
            closeHomeDrawer();
            Utils.shareItem(getActivity(), getString(R.string.app_name), storeUrl(), "");
        } else if (view == llSettings) {
            Utils.sendScreenTrackingAnalytics(Constants.ANALYTICS_BurgerMenu_Settings_Button_Click);
            openScreen(new SettingFragment());
        } else if (view == llMore) {
            Utils.sendScreenTrackingAnalytics(Constants.ANALYTICS_BurgerMenu_More_Button_Click);
            openScreen(new MoreFragment());
        } else if (view == swNewsPush) {
            Utils.sendScreenTrackingAnalytics(Constants.ANALYTICS_BurgerMenu_NewsPush_OnOff_Button_Click);
            // The switch has already flipped when its click arrives.
            callNewsSubscribe(swNewsPush.isChecked() ? 1 : 0);
        } else if (view == swMatchesPush) {
            Utils.sendScreenTrackingAnalytics(Constants.ANALYTICS_BurgerMenu_MatchesPush_OnOff_Button_Click);
            callMatchesSubscribe(swMatchesPush.isChecked() ? 1 : 0);
        } else if (view == swAllPush) {
            Utils.sendScreenTrackingAnalytics(Constants.ANALYTICS_BurgerMenu_AllPush_OnOff_Button_Click);
            // Turning all on sends two separate requests, each with its own callback and redraw.
            // Turning all off sends a single unsubscribeALL request.
            if (swAllPush.isChecked()) {
                callNewsSubscribe(1);
                callMatchesSubscribe(1);
            } else {
                callUnsubscribeAll();
            }
        }
    }

    private void openScreen(Fragment fragment) {
        closeHomeDrawer();
        // The new screen is added over the fragment currently shown, not in place of the drawer.
        addFragment(R.id.activity_home_fl_container, Utils.getCurrentFragment(getActivity()), fragment, true, false);
    }

    private String storeUrl() {
        // The package name makes the link point at this app's own store listing.
        return "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
    }

    private void callGetLatestQuiz() {
        // Offline, nothing is requested and the drawer stays closed.
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            displayDialog();
            WSUtils.getClient().getLatestQuiz(WSUtils.getJsonHeaders(), WSRequest.getLatestQuizRequestMap()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    // The progress dialog is dismissed before the isAdded check, so it never stays
                    // up after the fragment has left.
                    dismissDialog();
                    if (!isAdded()) {
                        return;
                    }
                    JSONObject responseJSON = WSUtils.getResponseJSON(response);
                    LatestQuizRespModel quiz = responseJSON == null ? null : new Gson().fromJson(responseJSON.toString(), LatestQuizRespModel.class);
                    // A quiz without a uid is treated like no quiz, and the empty-quiz message is
                    // shown instead.
                    if (quiz != null && !TextUtils.isEmpty(quiz.getUid())) {
                        openScreen(new QuizFragment(quiz.getUid()));
                    } else {
                        Utils.showSnackBar(getActivity(), null, true, getString(R.string.empty_message_user_quiz));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismissDialog();
                    if (isAdded()) {
                        Utils.showSnackBar(getActivity(), null, true, getString(R.string.alert_common_error));
                    }
                }
            });
        }
    }

    private void callNewsSubscribe(int isSubscribe) {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            // isSubscribe goes out as the text "0" or "1", and the same text is stored on success.
            WSUtils.getClient().newsSubscribe("YOUR_API_KEY", Preference.FCMPreference.getOneSignalUserId(), "2673", "YOUR_ONESIGNAL_APP_ID", "" + isSubscribe, "1")
                    .enqueue(new SubscribeCallback(() -> Preference.getInstance().setData(Preference.PREFERENCE_NEWS_SUBSCRIBE, "" + isSubscribe)));
        } else {
            // Offline, the redraw reverts the switch the user just flipped.
            loadData();
        }
    }

    /**
     * Sends the stored list of the team's matches ("<matchid>_1", see HomeActivity) and, on
     * success, sets the per-match flags of those matches to the same value.
     */
    private void callMatchesSubscribe(int isSubscribe) {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            // The set is read once here, and that same set is sent and later used to update the
            // per-match flags.
            Set<String> matchlistSet = Preference.getInstance().getArrayList(Preference.PREFERENCE_SUBSCRIPTION_MATCHES_LIST);
            // For example, a set holding "12_1" and "15_1" is sent as "12_1, 15_1", in the set's
            // iteration order. A null set is sent as "".
            String mtchSubscribe = matchlistSet == null ? "" : TextUtils.join(", ", matchlistSet);
            WSUtils.getClient().matchesSubscribe("YOUR_API_KEY", Preference.FCMPreference.getOneSignalUserId(), "YOUR_ONESIGNAL_APP_ID", "" + isSubscribe, mtchSubscribe)
                    .enqueue(new SubscribeCallback(() -> {
                        Preference.getInstance().setData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, "" + isSubscribe);
                        setMatchFlags(matchlistSet, "" + isSubscribe);
                    }));
        } else {
            loadData();
        }
    }

    private void callUnsubscribeAll() {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            WSUtils.getClient().unsubscribeALL("YOUR_API_KEY", Preference.FCMPreference.getOneSignalUserId(), "YOUR_ONESIGNAL_APP_ID")
                    .enqueue(new SubscribeCallback(() -> {
                        Preference.getInstance().setData(Preference.PREFERENCE_NEWS_SUBSCRIBE, "0");
                        Preference.getInstance().setData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, "0");
                        // Unlike callMatchesSubscribe, the list is read again when the success
                        // arrives, not when the request is made.
                        setMatchFlags(Preference.getInstance().getArrayList(Preference.PREFERENCE_SUBSCRIPTION_MATCHES_LIST), "0");
                    }));
        } else {
            loadData();
        }
    }

    private static void setMatchFlags(Set<String> matchlistSet, String value) {
        if (matchlistSet == null) {
            return;
        }
        for (String match : matchlistSet) {
            // "12_1" gives "12". An entry without "_" is used whole.
            String matchId = match.split("_")[0];
            // All eight kinds get the same value, so the match dialog then shows every switch on
            // or every switch off.
            for (String type : DialogSettingFragment.PREFERENCE_TYPES) {
                Preference.getInstance().setData(matchId + "_" + type, value);
            }
        }
    }

    /**
     * Stores the flags on a success status; otherwise says why. Either way the switches show
     * the stored state again.
     */
    private class SubscribeCallback implements Callback<ResponseBody> {
        /**
         * Runs only when the server answers with a success status.
         */
        private final Runnable onSuccess;

        SubscribeCallback(Runnable onSuccess) {
            this.onSuccess = onSuccess;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            WriteLog.E("onResponse", "response" + response);
            JSONObject responseJSON = WSUtils.getResponseJSON(response);
            BaseResponseModel baseResponseModel = responseJSON == null ? null : new Gson().fromJson(responseJSON.toString(), BaseResponseModel.class);
            if (baseResponseModel != null && "success".equalsIgnoreCase(baseResponseModel.getStatus())) {
                onSuccess.run();
            } else if (isAdded()) {
                String message = baseResponseModel == null ? null : baseResponseModel.getMessage();
                Utils.showSnackBar(getActivity(), getView(), true, TextUtils.isEmpty(message) ? getString(R.string.alert_common_error) : message);
            }
            // This runs even when the fragment is detached. loadData's own null check covers a
            // view that was never built.
            loadData();
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (isAdded()) {
                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
            }
            // A network failure stores nothing, so this redraw reverts the switch.
            loadData();
        }
    }
}
