/*
 * Loads a league table from a web service, regroups the rows under one title row per league and
 * shows them in a RecyclerView that scrolls to one chosen team. initializeComponent builds the
 * list and adapter, then loadData resets the state and calls callGetServiceTableList. Its callback
 * parses the JSON array, passes it through filterList, which also sets teamPosition, and hands the
 * result to setData, which appends and scrolls. The progress bar and empty view are switched
 * around each request, reloadData restarts the same path, and a one-time coach mark points at the
 * header image that opens MatchesFragment.
 */
package com.torriren.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.coachmark.components.CoachMarkInfo;
import com.android.library.coachmark.components.CoachMarkOverlay;
import com.android.library.coachmark.components.CoachMarkSkipButton;
import com.android.library.coachmark.configuration.CoachMarkSequence;
import com.android.library.coachmark.utility.Gravity;
import com.torriren.R;
import com.torriren.adapter.SquardAdapter;
import com.torriren.model.RespServiceTableModel;
import com.torriren.model.ServiceTableModel;
import com.torriren.util.Constants;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SquardFragment extends BaseFragment implements SquardAdapter.OnItemClick {
    public static final String TAG = SquardFragment.class.getSimpleName();
    public ImageView ivSquard;
    public RecyclerView rvTeam;

    public static final int SPAN_1 = 1;
    public LinearLayoutManager linearLayoutManager;
    public SquardAdapter adapter;

    /**
     * The same list object is passed to SquardAdapter's constructor; loadData clears it and
     * setData appends to it, and each change is followed by notifyDataSetChanged.
     */
    public ArrayList<ServiceTableModel> serviceTableModelArrayList;

    public boolean isLoading;
    /**
     * Set to 1 by loadData and raised by one for each non-empty result in setData, so a value of 1
     * means no data has arrived yet, which decides whether the empty view shows.
     */
    public int nextPage = 1;
    /**
     * Holds the elapsedRealtime of the last accepted item tap, which onItemClick compares against
     * to ignore repeated taps.
     */
    public long lastClickedTime = 0;
    public ServiceTableModel loadMoreModel;
    /**
     * Index into the grouped list of the team row to scroll to; loadData sets it back to -1 and
     * filterList assigns it.
     */
    public int teamPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fr_squard;
    }

    @Override
    public void initializeComponent(View mRootView) {

        Utils.sendScreenTrackingAnalytics("StatsTable");
        Utils.adJustTrackingAnalytics("q1cq6k");

        showBottomTabMenu2();

        initToolbar(mRootView);

        // The list and adapter are created anew each time the view is built, so rows from an
        // earlier view are not kept.
        serviceTableModelArrayList = new ArrayList<>();
        loadMoreModel = new ServiceTableModel();
        loadMoreModel.setViewType(2);

        setEmptyMessage(getString(R.string.no_data_found));
        rvTeam = mRootView.findViewById(R.id.rvSquard);
        rvTeam.getRecycledViewPool().clear();

        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvTeam.setLayoutManager(linearLayoutManager);
        adapter = new SquardAdapter(getActivity(), serviceTableModelArrayList, this);
        rvTeam.setAdapter(adapter);

        loadData();

        // Runs after initToolbar has bound ivSquard, which the coach mark uses as its target.
        tutorial(getContext());
    }

    private void initToolbar(View mRootView) {
        ivSquard = mRootView.findViewById(R.id.header_ib_squard);
        ivSquard.setVisibility(View.VISIBLE);
        ivSquard.setOnClickListener(this);
    }

    private void loadData() {
        // Resetting the page, the target index and the list before the request makes setData
        // append onto an empty list, so teamPosition lines up with adapter positions.
        nextPage = 1;
        teamPosition = -1;
        serviceTableModelArrayList.clear();
        adapter.notifyDataSetChanged();
        setEmptyViewVisible(false);
        showProgress();
        callGetServiceTableList(false);
    }

    @Override
    public void onClick(View mV) {
        super.onClick(mV);

        if (mV == ivSquard) {
            replaceFragment(R.id.activity_home_fl_container,getActivity().getSupportFragmentManager(),new MatchesFragment(),true, false,0);

        }
    }

    @Override
    public void onItemClick(int mPosition) {
        // A tap that comes less than Constants.MAX_CLICK_INTERVAL after the last accepted one
        // returns at once; otherwise only the timestamp is updated and nothing else happens.
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL) {
            return;
        }

        lastClickedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the header image when the view is torn down.
        if (ivSquard != null) {
            ivSquard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean mHidden) {
        super.onHiddenChanged(mHidden);
        // When the fragment becomes visible again, the tab menu is shown and the adapter redraws
        // its rows.
        if (!mHidden) {
            showBottomTabMenu2();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void callGetServiceTableList(final boolean isLoadMore) {

        // When offline, no request is sent; the empty view appears only if the list has no rows
        // and nextPage is still 1.
        if (!NetworkUtils.isOnline(getActivity(), true, false)) {
            if (serviceTableModelArrayList == null || serviceTableModelArrayList.size() == 0)
                setEmptyViewVisible(nextPage == 1);
            hideProgress();
            return;
        }

        // The default is written into a static field, so it stays set for later calls and for any
        // other reader of that field.
        if (TextUtils.isEmpty(WSConstants.BUNDESLIGA_LEAGUE_ID))
            WSConstants.BUNDESLIGA_LEAGUE_ID = "8343";


        // The request is asynchronous, so both callbacks check isAdded and drop the result if the
        // fragment has been detached in the meantime.
        WSUtils.getClient().getServiceTable(WSUtils.getJsonHeaders(), WSRequest.getServiceTableRequestMap(WSConstants.BUNDESLIGA_LEAGUE_ID)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                WriteLog.E("onResponse", "response" + response);

                if (!isAdded())
                    return;
                // The JSON array is turned back into text and parsed by Gson as
                // RespServiceTableModel, which filterList accepts as a list of ServiceTableModel;
                // a missing array leaves the model null and shows the error snackbar.
                JSONArray mJsonArray = WSUtils.getResponseJSONArray(response);
                RespServiceTableModel mRespServiceTable = null;

                if (mJsonArray != null) {
                    mRespServiceTable = new Gson().fromJson(mJsonArray.toString(), RespServiceTableModel.class);
                }
                if (mRespServiceTable != null) {
                    setData(filterList(mRespServiceTable));
                } else {
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }

                hideProgress();
                // After the progress bar hides, an empty list on the first page shows the empty
                // view.
                if (serviceTableModelArrayList == null || serviceTableModelArrayList.size() == 0)
                    setEmptyViewVisible(nextPage == 1);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded())
                    return;


                hideProgress();

                // On failure, rows from an earlier load stay visible and the empty view shows only
                // if none are present.
                if (serviceTableModelArrayList != null && !serviceTableModelArrayList.isEmpty()) {
                    setEmptyViewVisible(false);
                } else {
                    setEmptyViewVisible(true);
                }
                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));

            }
        });
    }

    // Groups the teams by league: a title row for each league, followed by that league's teams.
    private ArrayList<ServiceTableModel> filterList(ArrayList<ServiceTableModel> fullList) {
       // Leagues are keyed by id but their rows are matched by league name, trimmed and
       // case-insensitive, so two ids sharing a name each collect both leagues' rows. HashMap
       // order is unspecified, so groups need not follow server order. The first non-empty name
       // seen per id wins, and ids that are empty get no group. Example: rows A(1,"X"), B(2,"Y"), C(1,"X")
       // give [title X, A, C, title Y, B], with the two groups possibly swapped.
       ArrayList<ServiceTableModel> teamList = new ArrayList<>(10);

        HashMap<String, String> tournamentNameHashMap = new HashMap<>(10);
        for (ServiceTableModel item : fullList) {
            if (TextUtils.isEmpty(tournamentNameHashMap.get(item.getLeagueid())))
                tournamentNameHashMap.put(item.getLeagueid(), item.getLeaguename());
        }

        Log.e(TAG, "tournamentNameHashMap size" + tournamentNameHashMap.size());
        Log.e(TAG, "tournamentNameHashMap tostring" + tournamentNameHashMap);

        for (String tournament : tournamentNameHashMap.keySet()) {
            if (!TextUtils.isEmpty(tournament)) {
                // A title row carries only the league name and the league id, without the team
                // fields.
                ServiceTableModel item = new ServiceTableModel();
                item.setTournamentTitle(tournamentNameHashMap.get(tournament));
                item.setLeagueid(tournament);
                teamList.add(item);
                for (int i = 0; i < fullList.size(); i++) {
                    ServiceTableModel serviceTableModel = fullList.get(i);
                    if (!TextUtils.isEmpty(serviceTableModel.getLeaguename()) && tournamentNameHashMap.get(tournament) != null) {
                        if (serviceTableModel.getLeaguename().toLowerCase().trim().equalsIgnoreCase(tournamentNameHashMap.get(tournament).toLowerCase().trim().toString())) {
                            teamList.add(serviceTableModel);
                            // Records this row's index in the grouped list. The scan repeats for
                            // every league, so the last match wins, and teamPosition stays -1
                            // when no row matches.
                            if (serviceTableModel.getBetradarUid().equalsIgnoreCase("2673")) {
                                teamPosition = teamList.size() - 1;
                            }
                        }
                    }
                }
            }
        }

        Log.e(TAG, "tournamentNameHashMap size" + tournamentNameHashMap.size());
        Log.e(TAG, "tournamentNameHashMap tostring" + tournamentNameHashMap);
        Log.e(TAG, "teamList size" + teamList.size());
        Log.e(TAG, "teamList tostring" + teamList);


        return teamList;
    }
    /**
     * Appends the rows, advances nextPage, redraws and scrolls to teamPosition, then sets the
     * empty view once more from the whole list, which overrides the choice made in the else
     * branch.
     */
    private void setData(ArrayList<ServiceTableModel> mlist) {

        if (isAdded()) {
            hideProgress();
            if (mlist != null && mlist.size() > 0) {
                isLoading = false;
                serviceTableModelArrayList.addAll(mlist);
                nextPage = nextPage + 1;
                adapter.notifyDataSetChanged();
                // The index counts from the start of the grouped list, which matches adapter
                // positions because the list was cleared first: grouped rows [title X, A, C] with
                // C matched give teamPosition 2 and scroll to the third row.
                rvTeam.scrollToPosition(teamPosition);

            } else {
                setEmptyViewVisible(nextPage == 1);
                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
            }

            if (serviceTableModelArrayList != null && !serviceTableModelArrayList.isEmpty()) {
                setEmptyViewVisible(false);
            } else {
                setEmptyViewVisible(true);
            }
        }

        // This check sits outside the isAdded block, so it runs after every response that reaches
        // setData, and the rating dialog opens each time until the rating preference becomes true.
        if (!Preference.getInstance().isAppRating()) {

            if (getActivity() == null || getActivity().isFinishing())
                return;

            Utils.showRatingDialog(getActivity());
        }
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list is made visible only once the progress bar has been set to GONE, so the two are
     * never shown together after this call.
     */
    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);

        }
        if (rvTeam != null && progressBar.getVisibility() == View.GONE) {
            rvTeam.setVisibility(View.VISIBLE);
        } else {
            rvTeam.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is cleared before the overlay is built, so the coach mark appears at most once,
     * whether or not it is skipped.
     */
    private void tutorial(Context context) {
        if (Preference.getInstance().isShowTutorialSquardFragment()) {
            Preference.getInstance().SetShowTutorialSquardFragment(false);

            CoachMarkSequence coachMarkSequence = new CoachMarkSequence(context);
            CoachMarkOverlay.Builder coachMarkBuilder = new CoachMarkOverlay.Builder(context);
            // The overlay highlights the header image that opens MatchesFragment, with a
            // transparent background so the screen stays visible.
            coachMarkBuilder.setOverlayTargetView(ivSquard);
            coachMarkBuilder.setOverlayColor(android.R.color.transparent);
            CoachMarkInfo.Builder builder = new CoachMarkInfo.Builder(context);
            builder.setInfoText(getString(R.string.lbl_matchlist));
            builder.setInfoViewGravity(Gravity.BOTTOM);
            builder.setMargin(180, 0, 0, 0);
            builder.setBackgroundColor(android.R.color.transparent);
            builder.setTextColor(ContextCompat.getColor(context, R.color.white));
            coachMarkBuilder.setInfoViewBuilder(builder);
            CoachMarkSkipButton.Builder skipButtonBuilder = new CoachMarkSkipButton.Builder(context);
            skipButtonBuilder.setText(getString(R.string.lbl_skip));
            skipButtonBuilder.setButtonBackgroundColor(android.R.color.transparent);
            skipButtonBuilder.setTextColor(Color.BLACK);
            skipButtonBuilder.setMargin(150, 1200, 0, 0);
            // The skip button removes itself from its parent, calls Utils.DisableTutorial and
            // clears the sequence so no further coach marks follow.
            skipButtonBuilder.setButtonClickListener(new CoachMarkSkipButton.ButtonClickListener() {
                @Override
                public void onSkipButtonClick(@NotNull View view) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    Utils.DisableTutorial();
                    coachMarkSequence.clearList();
                }
            });
            coachMarkBuilder.setSkipButtonBuilder(skipButtonBuilder);
            coachMarkSequence.addItem(coachMarkBuilder, true);
            // Starting on the activity's decor view lets the overlay cover the whole window rather
            // than only this fragment.
            coachMarkSequence.start((ViewGroup) getActivity().getWindow().getDecorView());
        }
    }
}
