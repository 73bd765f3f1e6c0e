/*
 * Shows and saves one match's push choices as eight switches, each mirroring a stored per-match
 * flag. initializeComponent binds the switches, shows the stored flags at once, then asks the
 * server for this device's saved subscriptions and redraws from whatever that answer stores. A tap
 * on any switch sends all eight values in one request. Only a success status stores them. Every
 * finished request ends in loadData, so a failed or offline change flips the switch back. The
 * order of PREFERENCE_TYPES, of the switches array and of the values array must stay the same,
 * since index i links all three.
 */
package com.torriren.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import com.torriren.R;
import com.torriren.model.BaseResponseModel;
import com.torriren.model.LiveMatcheModel;
import com.torriren.model.SubscribeModel;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Push page of the match dialog: one switch per kind of match push for the BUNDLE_MATCHES_MODEL
 * match. The switches show the "<matchid>_PREFERENCE_TYPE*" flags that MatchesAdapter's bell
 * reads, updated from the server's saved subscription; a change saves all of them with
 * pushSubscribe, or with matchesUnSubscribe when none is left on.
 */
public class DialogSettingFragment extends BaseFragment {

    /**
     * The per-match flags, in the order of the switches and of pushSubscribe's type fields.
     */
    public static final String[] PREFERENCE_TYPES = {Preference.PREFERENCE_TYPE_MATCHWARNING, Preference.PREFERENCE_TYPE_HALFTIMESTART,
            Preference.PREFERENCE_TYPE_ENDEDSCORE, Preference.PREFERENCE_TYPE_GOALS, Preference.PREFERENCE_TYPE_HALFTIMESCORE,
            Preference.PREFERENCE_TYPE_YELLOWCARDS, Preference.PREFERENCE_TYPE_REDCARDS, Preference.PREFERENCE_TYPE_SUBSTITUTIONS};

    /**
     * Read from the arguments in initializeComponent and needed by key(), so it must be set before
     * loadData or any callback runs.
     */
    public LiveMatcheModel matchesModel;
    /**
     * Index i shows the flag of PREFERENCE_TYPES[i].
     */
    public Switch[] switches;

    @Override
    public int getLayoutId() {
        return R.layout.fr_dialog_setting;
    }

    @Override
    public void initializeComponent(View view) {
        // Without this argument matchesModel stays null and the first key() call throws.
        matchesModel = getArguments().getParcelable("BUNDLE_MATCHES_MODEL");
        // Reordering these views without reordering PREFERENCE_TYPES would make each switch show
        // and save another kind's flag.
        switches = new Switch[]{view.findViewById(R.id.swMatchWarning), view.findViewById(R.id.swHalftimeStart),
                view.findViewById(R.id.swEndedScore), view.findViewById(R.id.swGoals), view.findViewById(R.id.swHalftimeScore),
                view.findViewById(R.id.swYellowCards), view.findViewById(R.id.swRedCards), view.findViewById(R.id.swSubstitutions)};
        for (Switch sw : switches) {
            sw.setOnClickListener(this);
        }
        // The stored flags appear right away. The subscription request below may overwrite them
        // once it answers.
        loadData();
        callGetMatchSubscriptionDetails();
    }

    private void loadData() {
        for (int i = 0; i < switches.length; i++) {
            // Only the exact text "1" counts as on. A missing key yields "", and "0" or any other
            // text also shows the switch off.
            switches[i].setChecked("1".equals(Preference.getInstance().getData(key(i), "")));
        }
    }

    private String key(int type) {
        // For example, matchid "123" and index 3 give "123_" followed by the value of
        // PREFERENCE_TYPE_GOALS.
        return matchesModel.getMatchid() + "_" + PREFERENCE_TYPES[type];
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick still sees every click, but only a switch triggers a save.
        if (view instanceof Switch) {
            callSavePushSettings();
        }
    }

    /**
     * The server keeps the first five kinds in SubscribeModel; the cards and substitutions stay
     * as stored here. A match the server has no subscription for has every flag off.
     */
    private void callGetMatchSubscriptionDetails() {
        // Offline nothing is requested, and the switches keep showing the stored flags.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            WSUtils.getClient().getMatchSubscriptionDetails(WSUtils.getJsonHeaders(), WSRequest.getMatchSubscriptionDetailsRequestMap()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    JSONObject responseJSON = WSUtils.getResponseJSON(response);
                    // A missing body or a missing "result" array returns without touching any
                    // flag.
                    JSONArray result = responseJSON == null ? null : responseJSON.optJSONArray("result");
                    if (result == null) {
                        return;
                    }
                    SubscribeModel subscription = null;
                    for (SubscribeModel model : new Gson().fromJson(result.toString(), SubscribeModel[].class)) {
                        // matchid is compared as text, so a numeric id from the server still
                        // matches. There is no break, so the last matching entry wins.
                        if (String.valueOf(model.getMatchid()).equals(matchesModel.getMatchid())) {
                            subscription = model;
                        }
                    }
                    if (subscription == null) {
                        // With no entry for this match, all eight flags are set to "0", the card
                        // and substitution kinds included.
                        for (int i = 0; i < PREFERENCE_TYPES.length; i++) {
                            Preference.getInstance().setData(key(i), "0");
                        }
                    } else {
                        // These five follow the first five PREFERENCE_TYPES in order. Each is
                        // stored as its decimal text, so any value other than 1 later shows as
                        // off.
                        int[] types = {subscription.getTypeMatchWarning(), subscription.getTypeHalftimeStart(), subscription.getTypeEndedScore(),
                                subscription.getTypeGoals(), subscription.getTypeHalftimeScore()};
                        for (int i = 0; i < types.length; i++) {
                            Preference.getInstance().setData(key(i), "" + types[i]);
                        }
                    }
                    // The flags are stored even when the fragment has left the screen. Only the
                    // redraw is skipped.
                    if (isAdded()) {
                        loadData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }

    private void callSavePushSettings() {
        // Offline, redrawing from storage undoes the flip the user just made.
        if (!NetworkUtils.isOnline(getActivity(), true, false)) {
            loadData();
            return;
        }
        // The values are captured now, so the callback stores what was sent and not the switches'
        // state when the answer arrives.
        String[] values = new String[switches.length];
        boolean anyOn = false;
        for (int i = 0; i < switches.length; i++) {
            values[i] = switches[i].isChecked() ? "1" : "0";
            anyOn |= switches[i].isChecked();
        }
        String token = Preference.FCMPreference.getOneSignalUserId();
        // With every switch off, the match is unsubscribed as matchid + "_1". Otherwise all eight
        // values go out, together with the stored global matches flag, which defaults to "0".
        Call<ResponseBody> call = anyOn
                ? WSUtils.getClient().pushSubscribe("YOUR_API_KEY", token, "2673", "YOUR_ONESIGNAL_APP_ID", matchesModel.getMatchid(), "1",
                values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7],
                Preference.getInstance().getData(Preference.PREFERENCE_MATCHES_SUBSCRIBE, "0"))
                : WSUtils.getClient().matchesUnSubscribe("YOUR_API_KEY", token, "YOUR_ONESIGNAL_APP_ID", matchesModel.getMatchid() + "_1");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                WriteLog.E("onResponse", "response" + response);
                JSONObject responseJSON = WSUtils.getResponseJSON(response);
                BaseResponseModel baseResponseModel = responseJSON == null ? null : new Gson().fromJson(responseJSON.toString(), BaseResponseModel.class);
                if (baseResponseModel != null && "success".equalsIgnoreCase(baseResponseModel.getStatus())) {
                    for (int i = 0; i < values.length; i++) {
                        Preference.getInstance().setData(key(i), values[i]);
                    }
                } else if (isAdded()) {
                    String message = baseResponseModel == null ? null : baseResponseModel.getMessage();
                    Utils.showSnackBar(getActivity(), getView(), true, TextUtils.isEmpty(message) ? getString(R.string.alert_common_error) : message);
                }
                // On a failure status the flags are unchanged, so this redraw reverts the switch.
                // On success it shows the values just stored.
                if (isAdded()) {
                    loadData();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure stores nothing, and the redraw reverts the switch.
                if (isAdded()) {
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    loadData();
                }
            }
        });
    }
}
