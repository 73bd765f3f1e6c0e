/*
 * Shows one team's squad in a pull-to-refresh list grouped by playing position. When the arguments
 * carry a team tournament model, loadData shows progress and callGetSearviceSquard sends an
 * asynchronous request. A parsed JSON array goes through applySquadList to
 * filterDataAsPositionPlayer, which sorts players into position buckets and flattens them with a
 * header row before each non-empty group. setData then hands that flat list to the adapter.
 * Pull-to-refresh is off at start and is turned on once a response or failure arrives; a refresh
 * clears the list and adapter and repeats the same request.
 */
package com.torriren.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torriren.R;
import com.torriren.adapter.RosterPointTableTeamAdapter;
import com.torriren.model.PositionPlayedSquadModel;
import com.torriren.model.RespServiceSquadModel;
import com.torriren.model.ServiceSquadModel;
import com.torriren.model.TeamTournamentModel;
import com.torriren.util.Constants;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RosterPointTableTeamFragment extends BaseFragment implements RosterPointTableTeamAdapter.OnItemClick {
    public RecyclerView rvTeam;
    public RosterPointTableTeamAdapter adapter;
    public ArrayList<ServiceSquadModel> squadModelArrayList;
    public SwipeRefreshLayout swipeContainer;
    public LinearLayoutManager linearLayoutManager;
   public boolean isLoading;
   public TeamTournamentModel teamTournamentModel;
   /**
    * Elapsed-realtime of the last accepted click. Starting at 0 lets the first click through as
    * long as device uptime exceeds the click interval.
    */
   public long lastClickedTime = 0;


    /**
     * Per-position buckets. They are reused and cleared on every parse, so a refresh never keeps
     * players from the previous response; the capacity of 10 is only a sizing hint.
     */
    public ArrayList<ServiceSquadModel> goalkeeperArrayList=new ArrayList<>(10);
    public ArrayList<ServiceSquadModel> defenceArrayList=new ArrayList<>(10);
    public ArrayList<ServiceSquadModel> mitfieldsArrayList=new ArrayList<>(10);
    public ArrayList<ServiceSquadModel> strikersArrayList=new ArrayList<>(10);
    public ArrayList<PositionPlayedSquadModel> arrayList=new ArrayList<>(10);
    /**
     * Flat list handed to setData, in which each non-empty group is preceded by a header model.
     */
    public ArrayList<ServiceSquadModel> playedPositionArrayList=new ArrayList<>(10);


    @Override
    public int getLayoutId() {
        return R.layout.fr_roster_pointable_team;
    }

    @Override
    public void initializeComponent(View v) {
        Utils.sendScreenTrackingAnalytics("Squads");
        Utils.adJustTrackingAnalytics("YOUR_ADJUST_EVENT_TOKEN");
        // Created before the adapter so the adapter and the refresh listener start from the same
        // list instance; setData later points the field at the grouped list.
        squadModelArrayList = new ArrayList<>();
        setEmptyMessage(getString(R.string.empty_message_squard));

        rvTeam=v.findViewById(R.id.rvTeam);
        swipeContainer = v.findViewById(R.id.swLayout);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark, android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        // Empties both the fragment list and the adapter before the new request so stale rows
        // vanish while it runs; the swipe spinner stands in for the progress bar here.
        swipeContainer.setOnRefreshListener(() -> {
            squadModelArrayList.clear();
            adapter.clear();
            adapter.notifyDataSetChanged();
            callGetSearviceSquard();
        });
        // Drops any recycled row views before the new adapter is attached.
        rvTeam.getRecycledViewPool().clear();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvTeam.setLayoutManager(linearLayoutManager);
        adapter = new RosterPointTableTeamAdapter(getActivity(), squadModelArrayList,this);
        rvTeam.setAdapter(adapter);
        // Keeps a pull gesture from firing a second request while the initial load is still
        // running.
        swipeContainer.setEnabled(false);
        // Without arguments there is no team to query, so the list stays empty and no request is
        // made.
        if (getArguments() == null) {
            return;
        }
        Bundle bundle = getArguments();
        // The key must match the one RosterTeamFragment writes when it builds each page.
        if(bundle.containsKey("BUNDLE_TEAM_TOURNAMENT_MODEL")){
            teamTournamentModel = bundle.getParcelable("BUNDLE_TEAM_TOURNAMENT_MODEL");
            loadData(teamTournamentModel);
        }
    }

    /**
     * Fetches the squad for the teamTournamentModel field when online. Offline it only stops the
     * spinners and shows the empty view if nothing is listed, leaving the enabled state of
     * pull-to-refresh unchanged.
     */
    private void callGetSearviceSquard() {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            Call<ResponseBody> call = WSUtils.getClient().getServiceSquadNew(WSUtils.getJsonHeaders(), WSRequest.getServiceSquadRequestMap(teamTournamentModel));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response"+response);
                    // The callback can arrive after the fragment is detached, when getString and
                    // the views are no longer usable, so the result is dropped.
                    if (!isAdded()) return;
                    JSONArray jsonArray = WSUtils.getResponseJSONArray(response);
                    if (jsonArray != null) {
                        // RespServiceSquadModel is assignable to ArrayList<ServiceSquadModel>, so
                        // Gson fills the list directly from the array text.
                        ArrayList<ServiceSquadModel> baseObject = new Gson().fromJson(jsonArray.toString(), RespServiceSquadModel.class);
                        if (baseObject != null) {
                            applySquadList(baseObject);
                        } else {
                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        }
                    } else {
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }
                    // Runs for every response, good or bad: hide progress, stop the spinner and
                    // allow pull-to-refresh from now on.
                    hideProgress();
                    if (swipeContainer.isRefreshing()) swipeContainer.setRefreshing(false);
                    swipeContainer.setEnabled(true);
                    // Shows the empty view when the response was not an array and no rows were
                    // loaded earlier.
                    if (squadModelArrayList == null || squadModelArrayList.size() == 0) {
                        setEmptyViewVisible(true);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded()) return;
                    hideProgress();
                    if (swipeContainer.isRefreshing()) swipeContainer.setRefreshing(false);
                    swipeContainer.setEnabled(true);
                    // Keeps the rows already shown when the failure follows an earlier successful
                    // load.
                    if (squadModelArrayList == null || squadModelArrayList.isEmpty()) {
                        setEmptyViewVisible(true);
                    } else {
                        setEmptyViewVisible(false);
                    }
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        } else {
            if (swipeContainer.isRefreshing()) swipeContainer.setRefreshing(false);
            if (squadModelArrayList == null || squadModelArrayList.size() == 0) setEmptyViewVisible(true);
            hideProgress();
        }
    }

    private void applySquadList(ArrayList<ServiceSquadModel> squadModelArrayList) {
        filterDataAsPositionPlayer(squadModelArrayList);
    }
    /**
     * Example: 2 goalkeepers, 0 defenders, 3 midfielders and 1 forward give 9 rows: goalkeeper
     * header, 2 players, midfield header, 3 players, strikers header, 1 player. The defence header
     * is skipped because its bucket is empty.
     */
    private void filterDataAsPositionPlayer(ArrayList<ServiceSquadModel> squadModelArrayList) {

        goalkeeperArrayList.clear();
        defenceArrayList.clear();
        mitfieldsArrayList.clear();
        strikersArrayList.clear();
        arrayList.clear();
        playedPositionArrayList.clear();
        for (ServiceSquadModel model:squadModelArrayList
             ) {
            // Null entries and players with an empty position are dropped. Codes are compared
            // ignoring case, and a code other than G, D, M or F is dropped too.
            if(model !=null && !TextUtils.isEmpty(model.getPosition()))
            {
                if (model.getPosition().equalsIgnoreCase("G")) {
                    goalkeeperArrayList.add(model);
                } else if (model.getPosition().equalsIgnoreCase("D")) {
                    defenceArrayList.add(model);
                } else if (model.getPosition().equalsIgnoreCase("M")) {
                    mitfieldsArrayList.add(model);
                } else if ((model.getPosition().equalsIgnoreCase("f"))) {
                    strikersArrayList.add(model);
                }
            }
        }

        // Group order is fixed here (goalkeepers, defence, midfield, strikers), whatever the order
        // in the response.
        if (goalkeeperArrayList.size() > 0) {
            // Header row: a fresh model carrying only the localized group label in positionPlayed.
            ServiceSquadModel model = new ServiceSquadModel();
            model.setPositionPlayed(getString(R.string.lbl_goalkeeper));
            playedPositionArrayList.add(model);
            playedPositionArrayList.addAll(goalkeeperArrayList);
        }
        if (defenceArrayList.size() > 0) {
            ServiceSquadModel model = new ServiceSquadModel();
            model.setPositionPlayed(getString(R.string.lbl_defence));
            playedPositionArrayList.add(model);
            playedPositionArrayList.addAll(defenceArrayList);
        }
        if (mitfieldsArrayList.size() > 0) {
            ServiceSquadModel model = new ServiceSquadModel();
            model.setPositionPlayed(getString(R.string.lbl_midfield));
            playedPositionArrayList.add(model);
            playedPositionArrayList.addAll(mitfieldsArrayList);
        }
        if (strikersArrayList.size() > 0) {
            ServiceSquadModel model = new ServiceSquadModel();
            model.setPositionPlayed(getString(R.string.lbl_strikers));
            playedPositionArrayList.add(model);
            playedPositionArrayList.addAll(strikersArrayList);
        }

        setData(playedPositionArrayList);
    }

    /**
     * Clears the list and hides the empty view before showing progress, so the old state is not
     * visible during the fetch.
     */
    private void loadData(TeamTournamentModel teamTournamentModel) {
        squadModelArrayList.clear();
        setEmptyViewVisible(false);
        showProgress();
        callGetSearviceSquard();
    }

    /**
     * Once the progress bar is gone, the swipe container is made visible so the list takes its
     * place.
     */
    private void hideProgress() {
        if(progressBar!=null)
        progressBar.setVisibility(View.GONE);
        if (swipeContainer != null && progressBar.getVisibility() == View.GONE)
            swipeContainer.setVisibility(View.VISIBLE);
        else
           swipeContainer.setVisibility(View.GONE);
    }

    /**
     * Called from filterDataAsPositionPlayer with the grouped list, header rows included.
     */
    private void setData(ArrayList<ServiceSquadModel> squadList) {
        hideProgress();
        // Stops the pull-to-refresh spinner; a failed request stops it in callGetSearviceSquard.
        if (swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
        // Pull-to-refresh stays disabled until the first request completes.
        swipeContainer.setEnabled(true);
        // The new list is adopted when it holds at least one row. Otherwise the adapter keeps
        // what it already shows.
        if(squadList!=null && squadList.size()>0) {
            isLoading = false;
            this.squadModelArrayList = squadList;
            adapter.refreshList(squadModelArrayList);
            adapter.notifyDataSetChanged();
        }
        else
        {
            setEmptyViewVisible(true);
        }
        // The empty view ends up following the field: hidden while any rows remain in it, shown
        // otherwise.
        if (squadModelArrayList == null || squadModelArrayList.isEmpty()) {
            setEmptyViewVisible(true);
        } else {
            setEmptyViewVisible(false);
        }
    }


    @Override
    public void onItemClick(int position) {
        // Ignores a click that arrives within Constants.MAX_CLICK_INTERVAL of the last accepted
        // one; an accepted click only records its time.
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL){
            return;
        }
        lastClickedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        swipeContainer.setEnabled(false);
        loadData(teamTournamentModel);
    }
    private void showProgress(){
        if(progressBar!=null)
        progressBar.setVisibility(View.VISIBLE);
    }
}
