/*
 * Fetches the standings table for the league of the match passed in the arguments, groups its rows
 * under one header per league and shows them in a list that scrolls to one flagged team.
 * initializeComponent builds the list and adapter, then loadData resets state and calls
 * callGetServiceTableList, which sends an asynchronous request. The response is parsed, regrouped
 * by filterList and appended by setData, which also sets teamPosition for the scroll. The progress
 * bar, list and empty view are toggled along every path, including failure and offline, and
 * reloadData runs the same sequence again.
 */
package com.torriren.fragment;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.adapter.SquardAdapter;
import com.torriren.model.LiveMatcheModel;
import com.torriren.model.RespServiceTableModel;
import com.torriren.model.ServiceTableModel;
import com.torriren.util.Constants;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogSquardFragment extends BaseFragment implements SquardAdapter.OnItemClick {
    public RecyclerView rvTeam;
    public static final int SPAN_1 = 1;
    public LinearLayoutManager linearLayoutManager;
    public SquardAdapter adapter;
    /**
     * Backing rows passed to the adapter; loadData clears it and setData appends to it, each time
     * followed by notifyDataSetChanged.
     */
    public ArrayList<ServiceTableModel> serviceTableModelArrayList;
    public ServiceTableModel loadMoreModel;
    public boolean isLoading;
    /**
     * Starts at 1 and is reset by loadData; each non-empty setData increments it, so the
     * empty-view checks read nextPage == 1 as nothing loaded yet.
     */
    public int nextPage = 1;
    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds.
     */
    public long lastClickedTime = 0;
    public LiveMatcheModel matchesModel;
    /**
     * -1 means the flagged team was not found; otherwise filterList sets it to that row's index in
     * the grouped list.
     */
    public int teamPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fr_squard;
    }

    @Override
    public void initializeComponent(View view) {
        Utils.sendScreenTrackingAnalytics("StatsTable");
        Utils.adJustTrackingAnalytics("q1cq6k");
        serviceTableModelArrayList = new ArrayList<>();
        loadMoreModel = new ServiceTableModel();
        loadMoreModel.setViewType(2);
        setEmptyMessage(getString(R.string.no_data_found));
        rvTeam = view.findViewById(R.id.rvSquard);
        rvTeam.getRecycledViewPool().clear();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvTeam.setLayoutManager(linearLayoutManager);
        adapter = new SquardAdapter(getActivity(), serviceTableModelArrayList, this);
        rvTeam.setAdapter(adapter);

        // Without the match model there is no league id to request, so the progress is hidden and
        // the empty view shown instead.
        if (getArguments() != null && getArguments().containsKey("BUNDLE_MATCHES_MODEL")) {
            matchesModel = getArguments().getParcelable("BUNDLE_MATCHES_MODEL");
            loadData();
        } else {

            hideProgress();
            setEmptyViewVisible(true);
        }

    }

    private void loadData() {
        // Every reset happens before the fetch, so a reload replaces the rows instead of appending
        // to the old ones.
        nextPage = 1;
        teamPosition = -1;
        serviceTableModelArrayList.clear();
        adapter.notifyDataSetChanged();
        setEmptyViewVisible(false);
        showProgress();
        callGetServiceTableList();

    }

    private void callGetServiceTableList() {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {

            Log.println(Log.ERROR, "LeagueId", matchesModel.getLeagueid());
            // The request is keyed only by the league id of the match model.
            Call<ResponseBody> serviceTableCall = WSUtils.getClient().getServiceTable(WSUtils.getJsonHeaders(), WSRequest.getServiceTableRequestMap(matchesModel.getLeagueid()));
            serviceTableCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "serviceTable-response" + response);
                    // The callback runs later on its own; returning once the fragment is detached
                    // keeps it from touching the fragment's views.
                    if (!isAdded()) return;
                    // When no array is returned, parsing is skipped and only the progress and
                    // empty-view handling below runs.
                    final JSONArray jsonArray = WSUtils.getResponseJSONArray(response);
                    if (jsonArray != null) {
                        Gson gson = new Gson();
                        // Gson builds a RespServiceTableModel, which Java typing requires to be an
                        // ArrayList of ServiceTableModel for this assignment.
                        ArrayList<ServiceTableModel> serviceTableResponseModelArrayList = gson.fromJson(jsonArray.toString(), RespServiceTableModel.class);
                        if (serviceTableResponseModelArrayList != null) {

                            setData(filterList(serviceTableResponseModelArrayList));

                        }

                    }
                    hideProgress();
                    // The empty view appears only when the list is still empty and no page has
                    // loaded yet.
                    if (serviceTableModelArrayList == null || serviceTableModelArrayList.size() == 0)
                        setEmptyViewVisible(nextPage == 1);

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded()) return;
                    hideProgress();
                    // On failure, rows already shown stay visible and the empty view is shown only
                    // if there are none.
                    if (serviceTableModelArrayList == null || serviceTableModelArrayList.isEmpty()) {
                        setEmptyViewVisible(true);
                    } else {
                        setEmptyViewVisible(false);
                    }
                }
            });

        } else {
            // Offline, no request is made, so only the progress and empty-view state are updated.
            if (serviceTableModelArrayList == null || serviceTableModelArrayList.size() == 0)
                setEmptyViewVisible(nextPage == 1);
            hideProgress();

        }
    }

    private void setData(ArrayList<ServiceTableModel> list) {
        if (!isAdded()) return;
        hideProgress();
        // Example: a first load of 12 grouped rows leaves the list at 12, nextPage at 2 and the
        // empty view hidden.
        if (list != null && list.size() > 0) {
            isLoading = false;
            serviceTableModelArrayList.addAll(list);
            nextPage++;
            adapter.notifyDataSetChanged();

            // Index 0 is always a league header in the grouped list, so any found team row has a
            // positive index.
            if (teamPosition > 0) {
                rvTeam.scrollToPosition(teamPosition);
            }


        } else {
            setEmptyViewVisible(nextPage == 1);
        }

        // This final check decides the empty view from the whole list, overriding the branch
        // above.
        if (serviceTableModelArrayList == null || serviceTableModelArrayList.isEmpty()) {
            setEmptyViewVisible(true);
        } else {
            setEmptyViewVisible(false);
        }
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);

        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // The list is shown only once the progress bar is gone, so the two are never visible
        // together.
        if (rvTeam != null && progressBar.getVisibility() == View.GONE)
            rvTeam.setVisibility(View.VISIBLE);
        else
            rvTeam.setVisibility(View.GONE);

    }


    @Override
    public void onItemClick(int position) {
        // Preventing multiple clicks, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL) {
            return;
        }
        // Only accepted clicks update the time, so a burst of taps is measured from the first
        // accepted one.
        lastClickedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Refetches from page 1 after the base class's reload handling.
        loadData();
    }

    // Groups the models under one header entry per league and remembers the position of team "2673".
    private ArrayList<ServiceTableModel> filterList(ArrayList<ServiceTableModel> modelList) {
        ArrayList<ServiceTableModel> teamList = new ArrayList<>(10);
        HashMap<String, String> tournamentNameHashMap = new HashMap<>(10);

        // For each league id, the first non-empty league name seen is kept.
        for (ServiceTableModel model : modelList) {
            if (TextUtils.isEmpty(tournamentNameHashMap.get(model.getLeagueid()))) {
                tournamentNameHashMap.put(model.getLeagueid(), model.getLeaguename());
            }
        }
        Log.e(simpleClassName, "tournamentNameHashMap size" + tournamentNameHashMap.size());
        Log.e(simpleClassName, "tournamentNameHashMap tostring" + tournamentNameHashMap);

        // HashMap iteration order is not the input order, so the league headers may appear in any
        // order.
        Set<String> keys = tournamentNameHashMap.keySet();
        for (String key : keys) {
            // Rows are matched to a header by league name, not by league id, so rows with an empty
            // name go under no header.
            if ((!TextUtils.isEmpty(key))) {
                ServiceTableModel tournamentHeaderModel = new ServiceTableModel();
                tournamentHeaderModel.setTournamentTitle(tournamentNameHashMap.get(key));
                tournamentHeaderModel.setLeagueid(key);
                teamList.add(tournamentHeaderModel);

                for (int i = 0; i < modelList.size(); i++) {
                    ServiceTableModel model = modelList.get(i);
                    if (!TextUtils.isEmpty(model.getLeaguename()) &&
                            model.getLeaguename().toLowerCase().trim().equalsIgnoreCase(tournamentNameHashMap.get(key).toLowerCase().trim().toString())) {
                        // getBetradarUid() must not be null. teamPosition is the index in the
                        // grouped list, and the last matching row wins.
                        if (model.getBetradarUid().equalsIgnoreCase("2673")) {
                            // The size is read before the row is added, so it is the row's own
                            // index: with a header at 0 and rows at 1 and 2, the next matching row
                            // gets 3.
                            teamPosition = teamList.size();
                        }
                        teamList.add(model);

                    }
                }
            }
        }

        Log.e(simpleClassName, "tournamentNameHashMap size" + tournamentNameHashMap.size());
        Log.e(simpleClassName, "tournamentNameHashMap tostring" + tournamentNameHashMap);
        Log.e(simpleClassName, "teamList size" + teamList.size());
        Log.e(simpleClassName, "teamList tostring" + teamList);
        return teamList;
    }

}
