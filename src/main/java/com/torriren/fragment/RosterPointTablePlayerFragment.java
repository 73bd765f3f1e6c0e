/*
 * Shows the squad of one team tournament, taken from the fragment arguments, as sections of
 * players grouped by position. loadData clears the list, shows progress and requests the squad. A
 * parsed response goes through applyServiceSquadList to filterDataAsPositionPlayer, which builds
 * the sections and passes them to setData for the adapter. Swipe-to-refresh clears the list and
 * repeats the request, and stays disabled until a response, failure or data arrives. After a
 * successful load, squadModelArrayList points at the same list object as arrayList, so clearing
 * either one empties both.
 */
package com.torriren.fragment;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torriren.R;
import com.torriren.adapter.RosterPointTablePlayerAdapter;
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

public class RosterPointTablePlayerFragment extends BaseFragment implements RosterPointTablePlayerAdapter.OnItemClick {

    public SwipeRefreshLayout swipeContainer;
    public RecyclerView rvRosterPlayer;
    public TeamTournamentModel teamTournamentModel;

    public boolean isLoading;
    public RosterPointTablePlayerAdapter adapter;
    public LinearLayoutManager linearLayoutManager;

    /**
     * Per-position buckets, kept as fields and cleared at the start of each
     * filterDataAsPositionPlayer pass. Each bucket becomes one section's player list.
     */
    public ArrayList<ServiceSquadModel> goalkeeperArrayList = new ArrayList<>(10);
    public ArrayList<ServiceSquadModel> defenceArrayList = new ArrayList<>(10);
    public ArrayList<ServiceSquadModel> mitfieldsArrayList = new ArrayList<>(10);
    public ArrayList<ServiceSquadModel> strikersArrayList = new ArrayList<>(10);
    /**
     * The section list produced by the last filtering pass. setData stores it as
     * squadModelArrayList.
     */
    public ArrayList<PositionPlayedSquadModel> arrayList = new ArrayList<>(10);
    /**
     * Handed to the adapter at construction and replaced by the section list in setData. The
     * empty-view checks read it through getSquadModelList.
     */
    public ArrayList<PositionPlayedSquadModel> squadModelArrayList;
    /**
     * Elapsed-realtime time of the last accepted item click. It starts at zero, so the first click
     * is accepted.
     */
    public long lastClickedTime = 0;
    @Override
    public int getLayoutId() {
        return R.layout.fr_roster_pointable_player;
    }

    @Override
    public void initializeComponent(View view) {
        Utils.sendScreenTrackingAnalytics("Squads");
        Utils.adJustTrackingAnalytics("6veyfw");

        // Must exist before the refresh listener and the adapter below use it.
        squadModelArrayList = new ArrayList<>();

        setEmptyMessage(getString(R.string.empty_message_squard));

        rvRosterPlayer = view.findViewById(R.id.rvRosterPlayer);
        swipeContainer = view.findViewById(R.id.swLayout);
        swipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, android.R.color.holo_green_light, android.R.color.holo_red_light);
        // A refresh empties both the list and the adapter before requesting again. The refresh
        // spinner stands in for the progress bar, which loadData would show.
        swipeContainer.setOnRefreshListener(() -> {
            squadModelArrayList.clear();
            adapter.clear();
            adapter.notifyDataSetChanged();
            callGetSearviceSquard();
        });


        rvRosterPlayer.getRecycledViewPool().clear();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvRosterPlayer.setLayoutManager(linearLayoutManager);
        adapter = new RosterPointTablePlayerAdapter(getActivity(), squadModelArrayList, this);
        rvRosterPlayer.setAdapter(adapter);
        // Swipe refresh stays disabled until the first request completes. reloadData disables it again.
        swipeContainer.setEnabled(false);
        // Without arguments, or without the team model key, no request is made and the list stays
        // empty with refresh disabled.
        if (getArguments() == null)
            return;
        if (getArguments().containsKey("BUNDLE_TEAM_TOURNAMENT_MODEL")) {
            teamTournamentModel = getArguments().getParcelable("BUNDLE_TEAM_TOURNAMENT_MODEL");
            loadData();
        }
    }

    @Override
    public void onItemClick(int pos) {
        // A click within MAX_CLICK_INTERVAL milliseconds of the last accepted one is ignored.
        // Accepted clicks only record their time.
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL)
            return;
        lastClickedTime = SystemClock.elapsedRealtime();
    }
    ///////////////////////////////////////// INHERITANCE /////////////////////////////////////////
    @Override
    public void reloadData() {
        super.reloadData();
        // Refresh is turned off again until the new data or an error re-enables it.
        swipeContainer.setEnabled(false);

        loadData();
    }

    ///////////////////////////////////////// UTILS /////////////////////////////////////////////
    private void loadData() {
        squadModelArrayList.clear();
        setEmptyViewVisible(false);
        showProgress();
        callGetSearviceSquard();
    }
    private void showProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }
    /**
     * Once the progress bar is hidden, its visibility is GONE, so the swipe container holding the
     * list is shown.
     */
    private void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (progressBar != null) {
            if (swipeContainer != null && progressBar.getVisibility() == View.GONE) {
                swipeContainer.setVisibility(View.VISIBLE);
            } else if (swipeContainer != null) {
                swipeContainer.setVisibility(View.GONE);
            }
        }

    }
    private void setData(ArrayList<PositionPlayedSquadModel> squadModels) {
        hideProgress();
        // Stops a running refresh spinner and redraws the adapter. Refresh is then enabled whether
        // or not data arrived.
        if (swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
        swipeContainer.setEnabled(true);
        if (squadModels != null && squadModels.size() > 0) {
            isLoading = false;
            // The field now references the list built by filterDataAsPositionPlayer rather than
            // the one given to the adapter at construction. refreshList passes the new reference
            // on.
            squadModelArrayList = squadModels;
            adapter.refreshList(squadModelArrayList);
            adapter.notifyDataSetChanged();
        } else {
            setEmptyViewVisible(true);
            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
        }

        // This final check sets the empty view from the list field, overriding the earlier branch.
        if (squadModelArrayList != null && !squadModelArrayList.isEmpty()) {
            setEmptyViewVisible(false);
        } else {
            setEmptyViewVisible(true);
        }
    }

    ///////////////////////////////////////// API CALLING /////////////////////////////////////////
    private void callGetSearviceSquard() {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            Call<ResponseBody> call = WSUtils.getClient().getServiceSquadNew(WSUtils.getJsonHeaders(), WSRequest.getServiceSquadRequestMap(teamTournamentModel));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    // The response can arrive after the fragment is detached. Returning avoids
                    // touching views and resources then.
                    if (!isAdded())
                        return;
                    JSONArray jsonArray = WSUtils.getResponseJSONArray(response);
                    RespServiceSquadModel respSquadModel = null;
                    if (jsonArray != null) {
                        Gson gson = new Gson();
                        // The JSON array maps onto RespServiceSquadModel, which
                        // applyServiceSquadList accepts as an ArrayList of ServiceSquadModel.
                        respSquadModel = gson.fromJson(jsonArray.toString(), RespServiceSquadModel.class);
                    }
                    if (respSquadModel != null) {
                        applyServiceSquadList(RosterPointTablePlayerFragment.this, respSquadModel);
                    } else {
                        // With no parsed result, setData never runs. This branch therefore stops
                        // the spinner and re-enables refresh itself.
                        swipeContainer.setRefreshing(false);
                        swipeContainer.setEnabled(true);
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }

                    hideFragmentProgress(RosterPointTablePlayerFragment.this);
                    if (getSquadModelList(RosterPointTablePlayerFragment.this) == null || getSquadModelList(RosterPointTablePlayerFragment.this).size() == 0) {
                        setEmptyViewVisible(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    if (!isAdded())
                        return;
                    hideFragmentProgress(RosterPointTablePlayerFragment.this);
                    swipeContainer.setRefreshing(false);
                    swipeContainer.setEnabled(true);
                    if (getSquadModelList(RosterPointTablePlayerFragment.this) != null && !getSquadModelList(RosterPointTablePlayerFragment.this).isEmpty()) {
                        setEmptyViewVisible(false);
                    } else {
                        setEmptyViewVisible(true);
                    }

                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        } else {
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
            if (squadModelArrayList == null || squadModelArrayList.size() == 0) {
                setEmptyViewVisible(true);
            }
            hideProgress();
        }
    }

    /**
     * Sorts players into buckets by position code, compared case-insensitively: G goalkeeper, D
     * defence, M midfield, F strikers. Each player gets the matching label. Null models, empty
     * codes and any other code are dropped. Sections are added in the fixed order goalkeeper,
     * defence, midfield, strikers, and only for non-empty buckets. For example, codes D, g, X, F
     * give three sections: goalkeeper, defence, strikers.
     */
    private void filterDataAsPositionPlayer(ArrayList<ServiceSquadModel> squadModels) {
        goalkeeperArrayList.clear();
        defenceArrayList.clear();
        mitfieldsArrayList.clear();
        strikersArrayList.clear();
        arrayList.clear();
        for (ServiceSquadModel model : squadModels) {

            if (model != null && !TextUtils.isEmpty(model.getPosition())) {
                if (model.getPosition().equalsIgnoreCase("G")) {
                    model.setPositionPlayed(getString(R.string.lbl_goalkeeper_wo_hash));
                    goalkeeperArrayList.add(model);
                } else if (model.getPosition().equalsIgnoreCase("D")) {
                    model.setPositionPlayed(getString(R.string.lbl_defence_wo_hash));
                    defenceArrayList.add(model);
                } else if (model.getPosition().equalsIgnoreCase("M")) {
                    model.setPositionPlayed(getString(R.string.lbl_midfield_wo_hash));
                    mitfieldsArrayList.add(model);
                } else if (model.getPosition().equalsIgnoreCase("f")) {
                    model.setPositionPlayed(getString(R.string.lbl_strikers_wo_hash));
                    strikersArrayList.add(model);
                }
            }
        }

        if (goalkeeperArrayList.size() > 0) {
            PositionPlayedSquadModel modelAsPlayed = new PositionPlayedSquadModel();
            modelAsPlayed.setTitle(getString(R.string.lbl_goalkeeper_wo_hash));
            modelAsPlayed.setServiceSquadModelArrayList(goalkeeperArrayList);
            arrayList.add(modelAsPlayed);
        }
        if (defenceArrayList.size() > 0) {
            PositionPlayedSquadModel modelAsPlayed = new PositionPlayedSquadModel();
            modelAsPlayed.setTitle(getString(R.string.lbl_defence_wo_hash));
            modelAsPlayed.setServiceSquadModelArrayList(defenceArrayList);
            arrayList.add(modelAsPlayed);
        }

        if (mitfieldsArrayList.size() > 0) {
            PositionPlayedSquadModel modelAsPlayed = new PositionPlayedSquadModel();
            modelAsPlayed.setTitle(getString(R.string.lbl_midfield_wo_hash));
            modelAsPlayed.setServiceSquadModelArrayList(mitfieldsArrayList);
            arrayList.add(modelAsPlayed);
        }

        if (strikersArrayList.size() > 0) {
            PositionPlayedSquadModel modelAsPlayed = new PositionPlayedSquadModel();
            modelAsPlayed.setTitle(getString(R.string.lbl_strikers_wo_hash));
            modelAsPlayed.setServiceSquadModelArrayList(strikersArrayList);
            arrayList.add(modelAsPlayed);
        }

        // setData also hides the progress bar and re-enables refresh, so the callback's later
        // hideFragmentProgress call changes nothing further.
        setData(arrayList);
    }
    ///////////////////////////////////////// GETTER SETTER /////////////////////////
    public static void applyServiceSquadList(RosterPointTablePlayerFragment ctx, ArrayList squadModels) {
        ctx.filterDataAsPositionPlayer(squadModels);
    }
    public static void hideFragmentProgress(RosterPointTablePlayerFragment ctx) {
        ctx.hideProgress();
    }
    public static ArrayList getSquadModelList(RosterPointTablePlayerFragment ctx) {
        return ctx.squadModelArrayList;
    }
}
