/*
 * A started service that keeps match and radio data in the application singleton fresh. On
 * creation it fetches the radio channel and team tournament list once and starts a Handler loop.
 * Every Constants.MAX_REPEAT_CALL_INTERVAL the loop fetches the next match, and refetches the
 * radio channel while the radio is playing. Each fetch is skipped when the network is unavailable.
 * Retrofit callbacks write their results into shared state: BIBApplication's stream URL and
 * next-match model, and the static WSConstants.BUNDESLIGA_LEAGUE_ID.
 */
package com.torriren.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.torriren.BIBApplication;
import com.torriren.R;
import com.torriren.model.NextMatchModel;
import com.torriren.model.RadioChannelModel;
import com.torriren.model.RespTeamTournamentModel;
import com.torriren.model.TeamTournamentModel;
import com.torriren.util.Constants;
import com.torriren.util.NetworkUtils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NextMatchServiceLatest extends Service {
    public Context context;
    /**
     * Holds the polling Runnable; onDestroy uses it with runnableCode to cancel the loop.
     */
    public Handler repeatHandler;
    public Runnable runnableCode;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public NextMatchServiceLatest() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The loop is scheduled first, but its first tick comes only after one full interval, so
        // the two direct calls below provide the initial data.
        repeatLiveApiCall();
        callGetRadioChannel();
        callGetTeamTournamentList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending callback ends the loop, since each run reposts itself; without
        // this, polling would outlive the service.
        if (repeatHandler != null)
            repeatHandler.removeCallbacks(runnableCode);
    }

    private void repeatLiveApiCall() {
        if (repeatHandler == null) {
            // The no-argument Handler binds to the calling thread's looper, which here is the main
            // thread because onCreate runs there.
            repeatHandler = new Handler();
        }
        runnableCode = new Runnable() {
            @Override
            public void run() {
                try {
                    // Do something here on the main thread
                    callGetNextMatch();
                    // The radio channel is only refetched while playback is active, so a changed
                    // stream URL can be picked up mid-play.
                    if (BIBApplication.getInstance().radioManager.isPlaying())
                        callGetRadioChannel();
                    Log.d("Handlers", "Called on main thread");
                } finally {
                    // 100% guarantee that this always happens, even if
                    // your update method throws an exception
                    repeatHandler.postDelayed(this, Constants.MAX_REPEAT_CALL_INTERVAL);
                }
            }
        };
        repeatHandler.postDelayed(runnableCode, Constants.MAX_REPEAT_CALL_INTERVAL);
    }

    private void callGetRadioChannel() {
        // With no network the request is not sent at all and nothing is retried until the next
        // loop tick.
        if (!NetworkUtils.isNetworkAvailable(context))
            return;

        HashMap<String, String> map = WSRequest.getRadioChannelRequest();
        WSUtils.getClient().getRadioChannel(WSUtils.getJsonHeaders(), map).enqueue(new Callback<ResponseBody>() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                WriteLog.E("onResponse", "response" + response);
                JSONObject jsonObject = WSUtils.getResponseJSON(response);
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    RadioChannelModel radioChannelModel = gson.fromJson(jsonObject.toString(), RadioChannelModel.class);
                    if (radioChannelModel != null) {
                        // The stream URL is replaced only when one is already set and differs from
                        // the response. For example, with "a" stored and "b" received, it becomes
                        // "b" and playback restarts on "b". An empty stored URL is left untouched.
                        if (!TextUtils.isEmpty(BIBApplication.getInstance().streamURL) &&
                                !BIBApplication.getInstance().streamURL.equals(radioChannelModel.getUrl())) {
                            BIBApplication.getInstance().streamURL = radioChannelModel.getUrl();
                            // playOrPause is given the new URL so the player switches to the
                            // updated stream.
                            if (BIBApplication.getInstance().radioManager != null)
                                BIBApplication.getInstance().radioManager.playOrPause(BIBApplication.getInstance().streamURL);
                        }
                        WriteLog.E("getRadioChannel", "streamURL" + BIBApplication.getInstance().streamURL);
                    } else
                        WriteLog.E("onResponse", "" + getString(R.string.alert_common_error));
                } else
                    WriteLog.E("onResponse", "" + getString(R.string.alert_common_error));
            }

            @Override
            @SuppressLint("RestrictedApi")
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                WriteLog.E("onResponse", "" + getString(R.string.alert_common_error));
            }
        });
    }

    private void callGetTeamTournamentList() {
        // Runs only once, from onCreate, and is not part of the polling loop.
        if (!NetworkUtils.isNetworkAvailable(context))
            return;

        HashMap<String, String> map = WSRequest.getSearviceTeamTournamentRequestMap();
        WSUtils.getClient().getSearviceTeamTournamentList(WSUtils.getJsonHeaders(), map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                WriteLog.E("onResponse", "response" + response);
                JSONArray jsonArray = null;
                // The body, or the error body when there is none, is read as a string and parsed
                // as a JSON array. Parse or read failures leave jsonArray null, so nothing below
                // runs.
                try {
                    String jsonData = "";
                    ResponseBody jsonResponse = response.body();
                    ResponseBody jsonErrorResponse = response.errorBody();
                    if (jsonResponse != null)
                        jsonData = jsonResponse.string();
                    else if (jsonErrorResponse != null)
                        jsonData = jsonErrorResponse.string();
                    jsonArray = new JSONArray(jsonData);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An error body that happens to parse as an array is still ignored unless the HTTP
                // code is 200.
                if (jsonArray != null && (response.code() == 200)) {
                    Gson gson = new Gson();
                    // RespTeamTournamentModel is assigned to an ArrayList<TeamTournamentModel>, so
                    // Gson fills it as a list of tournament entries.
                    ArrayList<TeamTournamentModel> respTeamTournamentModelArrayList = gson.fromJson(jsonArray.toString(), RespTeamTournamentModel.class);
                    if (respTeamTournamentModelArrayList != null && !respTeamTournamentModelArrayList.isEmpty()) {
                        TeamTournamentModel teamTournamentModel = respTeamTournamentModelArrayList.get(0);
                        // Only the first entry is used; its Betradar UID overwrites the static
                        // league ID that other code reads from WSConstants.
                        WSConstants.BUNDESLIGA_LEAGUE_ID = teamTournamentModel.getBetradarUid();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void callGetNextMatch() {
        if (!NetworkUtils.isNetworkAvailable(context))
            return;

        HashMap<String, String> map = WSRequest.getServiceNextMatchRequestMap();
        WSUtils.getClient().getServiceNextMatch(WSUtils.getJsonHeaders(), map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                WriteLog.E("onResponse", "response" + response);
                // The response is parsed with WSUtils.getResponseJSONArray; a null result means
                // the response is skipped.
                JSONArray jsonArray = WSUtils.getResponseJSONArray(response);
                if (jsonArray != null) {
                    try {
                        // Only the first array element is read. An empty array makes getJSONObject
                        // throw JSONException, which is caught, leaving the stored model
                        // unchanged.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        Gson gson = new Gson();
                        NextMatchModel matcheModel = gson.fromJson(jsonObject.toString(), NextMatchModel.class);
                        if (matcheModel != null) {
                            // Publishes the parsed match on the application singleton, replacing
                            // the previous one.
                            BIBApplication.getInstance().setNextLiveMatcheModel(matcheModel);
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
