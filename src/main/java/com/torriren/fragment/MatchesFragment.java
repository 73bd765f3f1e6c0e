/*
 * Loads every match from a web service and shows it in one of two modes in a list. The all-team
 * mode shows matches whose home or away unique-team id is "2673_", newest first, under one header
 * row. The date-wise mode shows the matches of a day picked on a horizontal calendar, grouped
 * under league header rows. initializeComponent wires the adapter to matchesModelArrayList, starts
 * the first load and schedules a repeating live-score poll. The poll replaces rows, matched by
 * match id, in both this list and the application-wide list that initDayBar stores. Tapping the
 * already selected day flips the static isAllTeamMatch flag between the modes. Tapping a row, or
 * arriving with a next-match argument, opens MatchesDetailDialog.
 */
package com.torriren.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.coachmark.components.CoachMarkInfo;
import com.android.library.coachmark.components.CoachMarkOverlay;
import com.android.library.coachmark.components.CoachMarkSkipButton;
import com.android.library.coachmark.configuration.CoachMarkSequence;
import com.torriren.BIBApplication;
import com.torriren.R;
import com.torriren.adapter.MatchesAdapter;
import com.torriren.customview.calendar.HorizontalCalendar;
import com.torriren.customview.calendar.utils.HorizontalCalendarListener;
import com.torriren.model.LiveMatcheModel;
import com.torriren.model.NextMatchModel;
import com.torriren.model.RespLiveMatchesModel;
import com.torriren.util.Constants;
import com.torriren.util.DateUtils;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchesFragment extends BaseFragment implements MatchesAdapter.OnItemClick {
    public String logTag = MatchesFragment.class.getSimpleName();
    public RecyclerView rvMatches;
    public MatchesAdapter matchesAdapter;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Rows currently shown. The adapter is created with this list, setData swaps in a new list
     * through refreshList, and the live poll replaces entries in place.
     */
    public ArrayList<LiveMatcheModel> matchesModelArrayList;
    /**
     * Placeholder row with view type 2; removeLoadMore takes it out of the list before new data is
     * applied.
     */
    public LiveMatcheModel loadMoreModel;
    /**
     * Page number sent with the matches request. loadData resets it to 1 and setData increments it
     * after each non-empty result. The empty view tests nextPage == 1, so it can appear only
     * before the first data arrives.
     */
    public int nextPage = 1;
    /**
     * Shared by onItemClick and the delayed dialog in openFragmentDialog. A tap or a dialog within
     * Constants.MAX_CLICK_INTERVAL of the other is ignored.
     */
    public long lastClickedTime = 0;
    public HorizontalCalendar horizontalCalendar;
    /**
     * Day picked by findNextAvailableMatch in initDayBar. callGetMatchesAllList uses it for the
     * first date-wise render.
     */
    public Calendar defaultSelectedDate;
    public ImageView ivSquard;
    public Handler repeatHandler;
    /**
     * Self-reposting poll task. It is kept so that repeatLiveApiCall and onDestroy can remove it
     * from repeatHandler.
     */
    public Runnable runnableCode;
    public long DELAY_TIME = 1 * 30 * 60;
    /**
     * Adapter position of the first started match in all-team mode, counting the header row at 0.
     * The value -1 means none was found, and setData scrolls only when it is above 0.
     */
    public int srollingPosition = -1;
    /**
     * Static, so it is shared by every instance of this fragment. initializeComponent resets it to
     * true so each new view starts in all-team mode.
     */
    public static boolean isAllTeamMatch = true;
    /**
     * Counts all-team rows before the first started match; getAllTeamMatches resets it to 0 on
     * every call.
     */
    public int index = 0;
    public boolean isSrollingPosition = true;
    /**
     * The dd.MM.yyyy form of the last chosen day. onDateClick compares a tap with it to detect a
     * repeated tap on the same day.
     */
    public String prevSelectedDateStr = "";
    /**
     * Captured when the fragment object is created, so findNextAvailableMatch searches from that
     * moment and not from the time of each load.
     */
    public Calendar nowCalendar=Calendar.getInstance();
    /**
     * Filled only by findNextAvailableMatch. The methods getAllTeamMatches and
     * getDateWiseMatchesList declare local maps with the same name that hide this field.
     */
    public HashMap<String,LiveMatcheModel> matchesById= new HashMap<>(10);

    @Override
    public int getLayoutId() {
        return R.layout.fr_matches;
    }

    @Override
    public void initializeComponent(View view) {
        Utils.sendScreenTrackingAnalytics("MatchesOverview");
        Utils.adJustTrackingAnalytics("ADJUST_TOKEN_MATCHES_OVERVIEW");
        showBottomTabMenu2();
        initToolbar(view);
        // Resets the shared static flag before any data is rendered, so a mode left by an earlier
        // instance does not carry over.
        isAllTeamMatch = true;
        matchesModelArrayList = new ArrayList<>();
        loadMoreModel = new LiveMatcheModel();
        loadMoreModel.setViewType(2);
        setEmptyMessage(getString(R.string.empty_message_no_matches));
        setEmptySubTitleVisible(false);
        setEmptyImageVisible(false);
        rvMatches = view.findViewById(R.id.rvMatches);
        // Drops cached row views from the pool before the new adapter is attached.
        rvMatches.getRecycledViewPool().clear();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvMatches.setLayoutManager(linearLayoutManager);
        matchesAdapter = new MatchesAdapter(getActivity(), matchesModelArrayList, this);
        rvMatches.setAdapter(matchesAdapter);
        // loadData only starts an asynchronous request. The live poll first fires after one
        // Constants.MAX_REPEAT_CALL_INTERVAL, and tutorial relies on ivSquard, which initToolbar
        // set above.
        loadData();
        repeatLiveApiCall();
        tutorial(getContext());
        openFragmentDialog();
    }

    /**
     * Runs only when the arguments carry a NextMatchModel. After a one-second delay it converts
     * that model into a LiveMatcheModel and opens MatchesDetailDialog for it. The catch covers
     * only the scheduling; the posted code runs later, outside the try.
     */
    public void openFragmentDialog() {
        if (getArguments() != null && getArguments().containsKey("BUNDLE_NEXT_MATCHES_MODEL")) {
            // Set Data to Dialog
            try {
                new Handler().postDelayed(() -> {

                    // The fragment can be detached during the delay. Without this check,
                    // getArguments and getActivity would act on a fragment with no activity.
                    if (isAdded()) {
                        NextMatchModel nextMatchModel = getArguments().getParcelable("BUNDLE_NEXT_MATCHES_MODEL");
                        LiveMatcheModel matcheModel = new LiveMatcheModel();
                        // When the parcelable is null, the dialog still opens, but with an empty
                        // model.
                        if (nextMatchModel != null) {
                            if (!TextUtils.isEmpty(nextMatchModel.getOtherTeamName())) {
                                matcheModel.setAwayteam(nextMatchModel.getOtherTeamName());
                            }
                            matcheModel.setHometeam(nextMatchModel.getName());
                            matcheModel.setMatchid(nextMatchModel.getBetradarUid());
                            matcheModel.setLeagueid(nextMatchModel.getBetradarTournamentUid());
                            matcheModel.setLeague(nextMatchModel.getTournamentName());
                            matcheModel.setMatchdate(nextMatchModel.getDate());
                            // Home id is fixed to "2673_". Away id is the tournament uid plus an
                            // underscore; for example, uid "17" gives "17_".
                            matcheModel.setUniqueTeamHome("2673_");
                            matcheModel.setUniqueTeamAway(nextMatchModel.getBetradarTournamentUid() + "_");
                        }

                        MatchesDetailDialog dialogFragment = new MatchesDetailDialog();
                        Bundle args = new Bundle();
                        args.putParcelable("BUNDLE_MATCHES_MODEL", matcheModel);
                        dialogFragment.setTargetFragment(this, Constants.REQUEST_CODE_DIALOG_DISPLAY);
                        dialogFragment.setArguments(args);
                        FragmentTransaction ft = getActivity()
                                .getSupportFragmentManager().beginTransaction();
                        // Uses the same debounce as onItemClick: if a row was tapped within
                        // Constants.MAX_CLICK_INTERVAL, no dialog is shown.
                        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL) {
                            return;
                        }
                        lastClickedTime = SystemClock.elapsedRealtime();
                        dialogFragment.show(ft, MatchesDetailDialog.class.getSimpleName());
                    }
                }, 1000); // 1000ms delay

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void tutorial(final Context context) {
        // The preference flag is cleared before the overlay starts. The coach mark therefore
        // appears at most once, even if the user leaves it without pressing skip.
        if (Preference.getInstance().isShowTutorialMatcheFragment()) {
            Preference.getInstance().SetShowTutorialMatcheFragment(false);
            final CoachMarkSequence a = new CoachMarkSequence(context);
            CoachMarkOverlay.Builder coachMarkOverlay = new CoachMarkOverlay.Builder(context);
            coachMarkOverlay.setOverlayTargetView(ivSquard);
            coachMarkOverlay.setOverlayColor(android.R.color.transparent);

            CoachMarkInfo.Builder infoView = new CoachMarkInfo.Builder(context);
            infoView.setInfoText(getString(R.string.lbl_teamlist));
            infoView.setMargin(180, 150, 0, 0);
            infoView.setBackgroundColor(android.R.color.transparent);
            infoView.setTextColor(ContextCompat.getColor(context, R.color.white));
            coachMarkOverlay.setInfoViewBuilder(infoView);

            CoachMarkSkipButton.Builder skipButton = new CoachMarkSkipButton.Builder(context);
            skipButton.setText(getString(R.string.lbl_skip));
            skipButton.setButtonBackgroundColor(android.R.color.transparent);
            skipButton.setTextColor(Color.BLACK);
            skipButton.setMargin(150, 1000, 0, 0);
            // The skip button removes its own view from the overlay, turns tutorials off through
            // Utils.DisableTutorial and empties the sequence.
            skipButton.setButtonClickListener(new CoachMarkSkipButton.ButtonClickListener() {
                @Override
                public void onSkipButtonClick(@NotNull View view) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    Utils.DisableTutorial();
                    a.clearList();
                }
            });
            coachMarkOverlay.setSkipButtonBuilder(skipButton);
            a.addItem(coachMarkOverlay, true);
            // Attaches to the window's decor view so the overlay covers the whole screen, not only
            // this fragment's layout.
            a.start((ViewGroup) getActivity().getWindow().getDecorView());
        }
    }

    /**
     * Fetches live scores and merges them into the shown rows and the application-wide list by
     * match id. It is driven by the poll in repeatLiveApiCall. When NetworkUtils reports no
     * connection, no request is made.
     */
    private void callLiveMatchesAPI() {

        if (!NetworkUtils.isOnline(getActivity(), false, false)) {
            return;
        }

        WSUtils.getClient()
                .getLiveMatchesScores(WSUtils.getJsonHeaders(), WSRequest.getLiveMatchesScoreRequestMap())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        WriteLog.E("onResponse", "response" + response);
                        // Check that the fragment is still added to its activity
                        if (!isAdded()) {
                            return;
                        }
                        JSONArray responseJSONArray = WSUtils.getResponseJSONArray(response);
                        if (responseJSONArray != null) {
                            ArrayList<LiveMatcheModel> successModelArrayList
                                    = new Gson().fromJson(responseJSONArray.toString(), RespLiveMatchesModel.class);
                            // If either list is empty, nothing is merged and an error is logged,
                            // including when the server simply returns no live matches.
                            if (successModelArrayList != null && successModelArrayList.size() > 0 && matchesModelArrayList != null && matchesModelArrayList.size() > 0) {
                                for (LiveMatcheModel itemLiveMatche : successModelArrayList) {
                                    for (int i = 0; i < matchesModelArrayList.size(); i++) {
                                        LiveMatcheModel model = matchesModelArrayList.get(i);
                                        // Header rows have no match id, so they are never
                                        // replaced. For example, a shown row with id "abc" is
                                        // swapped for a live item with id "ABC", because the
                                        // comparison ignores case.
                                        if (model != null && model.getMatchid() != null && model.getMatchdate() != null) {
                                            if (model.getMatchid().equalsIgnoreCase(itemLiveMatche.getMatchid())) {
                                                matchesModelArrayList.set(i, itemLiveMatche);
                                                // The list is refreshed on every replacement, and
                                                // the break stops at the first row with that id.
                                                matchesAdapter.refreshList(matchesModelArrayList);
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Applies the same replacement to the list stored by initDayBar,
                                // so rows rebuilt later from it show the newer scores.
                                for (LiveMatcheModel itemLiveMatche : successModelArrayList) {
                                    for (int i = 0; i < BIBApplication.getInstance().getMatchesArrayList().size(); i++) {
                                        LiveMatcheModel model = BIBApplication.getInstance().getMatchesArrayList().get(i);
                                        if (model != null && model.getMatchid() != null && model.getMatchdate() != null) {
                                            if (model.getMatchid().equalsIgnoreCase(itemLiveMatche.getMatchid())) {
                                                BIBApplication.getInstance().getMatchesArrayList().set(i, itemLiveMatche);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                WriteLog.E(logTag, "Error" + getString(R.string.alert_common_error));
                            }
                        } else {
                            WriteLog.E(logTag, "Error" + getString(R.string.alert_common_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Check that the fragment is still added to its activity
                        if (!isAdded()) {
                            return;
                        }
                        WriteLog.E(logTag, "Error" + t.getMessage());
                    }
                });
    }

    /**
     * Starts a fresh first-page load. It empties the shown list, hides the empty view and shows
     * progress until the callback hides it.
     */
    private void loadData() {
        nextPage = 1;
        matchesModelArrayList.clear();
        setEmptyViewVisible(false);
        showProgress();
        callGetMatchesAllList();
    }

    private void callGetMatchesAllList() {
        // When offline, the empty view appears only if nothing is shown and no page has loaded
        // yet; progress is hidden either way.
        if (!NetworkUtils.isOnline(getActivity(), true, false)) {
            if (matchesModelArrayList == null || matchesModelArrayList.size() == 0) {
                setEmptyViewVisible(nextPage == 1);
            }
            hideProgress();
            return;
        } else {
            WSUtils.getClient()
                    .getServiceMatchesAll(WSUtils.getJsonHeaders(), WSRequest.getMatchesAllRequestMap(nextPage))
                    .enqueue(new Callback<ResponseBody>() {
                        @SuppressLint("RestrictedApi")
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseAllMatch) {
                            WriteLog.E("onResponse", "responseAllMatch" + responseAllMatch);
                            // Check that the fragment is still added to its activity
                            if (!isAdded()) {
                                return;
                            }
                            JSONArray responseJSONArray = WSUtils.getResponseJSONArray(responseAllMatch);
                            if (responseJSONArray != null) {
                                ArrayList<LiveMatcheModel> matchesAllArrayList = new Gson().fromJson(responseJSONArray.toString(), RespLiveMatchesModel.class);
                                if (matchesAllArrayList != null && matchesAllArrayList.size() > 0) {

                                    // The order matters here. initDayBar sets defaultSelectedDate,
                                    // and the date-wise branch below reads it.
                                    setMatchesSubsciptionInLocalStorage(matchesAllArrayList);

                                    initDayBar(matchesAllArrayList);

                                    if (isAllTeamMatch) {
                                        setData(getAllTeamMatches(matchesAllArrayList));
                                    } else {
                                        setData(getDateWiseMatchesList(defaultSelectedDate, matchesAllArrayList));
                                    }
                                } else {
                                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                                }
                            } else {
                                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                            }

                            // Runs after every answered request, including error answers, so the
                            // progress bar and empty view never stay stale.
                            hideProgress();
                            if (matchesModelArrayList == null || matchesModelArrayList.size() == 0) {
                                setEmptyViewVisible(nextPage == 1);
                            }
                        }

                        @SuppressLint("RestrictedApi")
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (!isAdded()) {
                                return;
                            }
                            hideProgress();
                            // A failed request keeps rows already on screen, and shows the empty
                            // view only when there are none.
                            if (matchesModelArrayList != null && !matchesModelArrayList.isEmpty()) {
                                setEmptyViewVisible(false);
                            } else {
                                setEmptyViewVisible(true);
                            }
                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        }
                    });
        }
    }

    /**
     * Returns selectecDate when a match falls on that day, storing the first such match in the
     * field matchesById, else the kick-off of the next match after it, else selectecDate. Every
     * model needs a numeric matchdate, or Long.parseLong throws.
     */
    private Calendar findNextAvailableMatch(Calendar selectecDate, ArrayList<LiveMatcheModel> matchesArrayList) {
        // Formatted with the default locale, while getDateWiseMatchesList uses Locale.ENGLISH.
        // Both produce digit-only day strings for comparison.
        String defaultDateStr = new SimpleDateFormat("dd.MM.yyyy").format(selectecDate.getTime());
        matchesById.clear();

        for (LiveMatcheModel model : matchesArrayList) {
            String matchesDateStr = DateUtils.formatTimeStamp("dd.MM.yyyy", Long.parseLong(model.getMatchdate()));
            Log.e("-->","Date->"+matchesDateStr);
            if (defaultDateStr.equalsIgnoreCase(matchesDateStr)) {
                matchesById.put(model.getMatchid(),model);
                break;
            }
        }

        // No match on that day: the day of the next match after it, if there is one.
        Calendar nextDate = selectecDate;
        for (LiveMatcheModel model : matchesArrayList) {
            // The factor of 1000 shows that matchdate holds epoch seconds, and formatTimeStamp is
            // given the same raw seconds above.
            long time = Long.parseLong(model.getMatchdate()) * 1000L;
            // Identity with selectecDate means no later match has been taken yet. Example:
            // selected 10.05 at noon, with matches on 12.05 and 15.05, both after it. 12.05 is
            // taken first; 15.05 is later than it, so it is not. The kick-off time is returned,
            // not midnight.
            if (matchesById.isEmpty() && time > selectecDate.getTimeInMillis()
                    && (nextDate == selectecDate || time < nextDate.getTimeInMillis())) {
                nextDate = Calendar.getInstance();
                nextDate.setTimeInMillis(time);
            }
        }
        return nextDate;
    }

    /**
     * Keeps matches where either unique-team id equals "2673_", keeping the first model seen for
     * each match id. It sorts them newest first, sets srollingPosition, and puts a header row in
     * front. Both unique-team getters must be non-null on every model.
     */
    private ArrayList<LiveMatcheModel> getAllTeamMatches(ArrayList<LiveMatcheModel> arrayList) {
        ArrayList<LiveMatcheModel> matchesList = new ArrayList<>(10);
        HashMap<String, LiveMatcheModel> matchesById = new HashMap<>(10);
        Set<String> matchID = new HashSet<>(10);
        for (LiveMatcheModel model : arrayList) {
            if (model.getUniqueTeamHome().equalsIgnoreCase("2673_")) {
                if (!matchID.contains(model.getMatchid())) {
                    matchID.add(model.getMatchid());
                    matchesById.put(model.getMatchid(), model);
                }
            } else if (model.getUniqueTeamAway().equalsIgnoreCase("2673_")) {
                // skip duplicate matches
                if (!matchID.contains(model.getMatchid())) {
                    matchID.add(model.getMatchid());
                    matchesById.put(model.getMatchid(), model);
                }
            }
        }

        // HashMap values come back in no set order; the sort below gives the list its order.
        ArrayList<LiveMatcheModel> allTeamList = new ArrayList<>(matchesById.values());

        // Newest first. Each time is formatted to the minute and parsed back, so kick-offs within
        // the same minute compare equal. A model with a null date sorts after every dated one.
        Collections.sort(allTeamList, (o1, o2) -> {
            int compare;
            if (o1.getMatchdate() != null && o2.getMatchdate() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy - HH:mm", Locale.ENGLISH);
                String s1 = DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(o1.getMatchdate()));
                String s2 = DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(o2.getMatchdate()));
                try {
                    Date d1 = sdf.parse(s1);
                    Date d2 = sdf.parse(s2);
                    compare = d2.compareTo(d1);
                } catch (ParseException e) {
                    e.printStackTrace();
                    compare = s2.compareTo(s1);
                }
                return compare;
            } else {
                if (o1.getMatchdate() == null) return o2.getMatchdate() == null ? 0 : 1;
                return -1;
            }
        });

        index = 0;
        // Every row passes the "2673_" test, since the list was built with it, so index is the
        // row's position in allTeamList. A row counts as started when its home score is non-empty
        // and either is not "-" or its status is neither the localized nor the English "not
        // started".
        for (LiveMatcheModel matchesModel : allTeamList) {
            if ((matchesModel.getUniqueTeamHome().equalsIgnoreCase("2673_")
                    || matchesModel.getUniqueTeamAway().equalsIgnoreCase("2673_"))) {
                // isSrollingPosition turns false once a row is found, so the position is worked
                // out only on the first call that finds such a row.
                if (isSrollingPosition &&
                        !TextUtils.isEmpty(matchesModel.getScorehome()) &&
                        (!matchesModel.getScorehome().equalsIgnoreCase("-") ||
                        (!matchesModel.getMatchstatus().trim().equalsIgnoreCase(getActivity().getString(R.string.lbl_not_started))
                                && !matchesModel.getMatchstatus().trim().equalsIgnoreCase("Not started")))) {
                    // The +1 accounts for the header row added at position 0. For example, two
                    // not-started rows and then a scored one give index 2, so srollingPosition is
                    // 3.
                    srollingPosition = index + 1;
                    isSrollingPosition = false;
                    break;
                } else {
                    index++;
                }
            }
        }
        ArrayList<LiveMatcheModel> matchesAllList = new ArrayList<>(10);

        // Header row at position 0. It has no match id, so live updates never replace it.
        LiveMatcheModel matchesModel = new LiveMatcheModel();
        matchesModel.setTournamentTitle("All Borussia Dortmund Matches");
        matchesModel.setTeamImage(WSConstants.WS_BVB_TEAM_IMAGE_URL);
        matchesAllList.add(matchesModel);
        matchesAllList.addAll(allTeamList);
        return matchesAllList;
    }

    /**
     * Keeps matches whose kick-off day string equals selectedDate; a later model with the same
     * match id overwrites an earlier one. It returns one header row per league id, each followed
     * by that league's matches in ascending time.
     */
    private ArrayList<LiveMatcheModel> getDateWiseMatchesList(Calendar selectedDate, ArrayList<LiveMatcheModel> arrayList) {

        // dateWiseMatchesList is the sorted list and leagueTitleMap maps league id to league name
        ArrayList<LiveMatcheModel> dateWiseMatchesList = new ArrayList<>(10);
        ArrayList<LiveMatcheModel> leagueMatchList = new ArrayList<>(10);
        HashMap<String, LiveMatcheModel> matchesById = new HashMap<>(10);

        for (LiveMatcheModel model : arrayList) {
            String matchesDateStr = DateUtils.formatTimeStamp("dd.MM.yyyy", Long.parseLong(model.getMatchdate()));
            // Rebuilt for every model. The day string depends only on selectedDate, so it is the
            // same each time.
            String selectedDateStr = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(selectedDate.getTime());
            Log.e(logTag, "date1->" + matchesDateStr);
            Log.e(logTag, "date2->" + selectedDateStr);
            if (matchesDateStr.equalsIgnoreCase(selectedDateStr)) {
                matchesById.put(model.getMatchid(), model);
            }
        }

        ArrayList<LiveMatcheModel> todayMatchesList = new ArrayList<>(matchesById.values());
        // Keeps the first league name seen for each league id. That name becomes the text of the
        // header row.
        HashMap<String, String> leagueTitleMap = new HashMap<>(10);
        for (LiveMatcheModel model : todayMatchesList) {
            if (!leagueTitleMap.containsKey(model.getLeagueid())) {
                leagueTitleMap.put(model.getLeagueid(), model.getLeague());
            }
        }

        // Unlike the all-team sort, this one is ascending, so the earliest kick-off comes first
        // within each league.
        Collections.sort(todayMatchesList, (o1, o2) -> {
            int compare;
            if (o1.getMatchdate() != null && o2.getMatchdate() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy - HH:mm", Locale.ENGLISH);
                String s1 = DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(o1.getMatchdate()));
                String s2 = DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(o2.getMatchdate()));
                try {
                    Date d1 = sdf.parse(s1);
                    Date d2 = sdf.parse(s2);
                    compare = d1.compareTo(d2);
                } catch (ParseException e) {
                    e.printStackTrace();
                    compare = s1.compareTo(s2);
                }
                return compare;
            } else {
                if (o1.getMatchdate() == null) return o2.getMatchdate() == null ? 0 : 1;
                return -1;
            }
        });

        // Leagues come out in HashMap key order, not sorted. Example: A in league 8 at 18:00, B in
        // league 17 at 15:00 and C in league 8 at 15:30 give header 8, C, A and header 17, B, in
        // either league order. An empty league id gets no header, and neither do its matches.
        for (String key : leagueTitleMap.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                LiveMatcheModel matchesModel = new LiveMatcheModel();
                matchesModel.setTournamentTitle(leagueTitleMap.get(key));
                matchesModel.setLeagueid(key);
                dateWiseMatchesList.add(matchesModel);
                for (int i = 0; i < todayMatchesList.size(); i++) {
                    LiveMatcheModel data = todayMatchesList.get(i);
                    // Matches with an empty league name are left out, and league ids are compared
                    // trimmed and without case.
                    if (!TextUtils.isEmpty(data.getLeague()) && data.getLeagueid().toLowerCase().trim().equalsIgnoreCase(key.toLowerCase().trim())) {
                        dateWiseMatchesList.add(data);
                    }
                }
            }
        }

        Log.e(logTag, "arrayList size -2" + arrayList.size());
        Log.e(logTag, "todayMatchesList size" + dateWiseMatchesList.size());

        return dateWiseMatchesList;
    }

    @SuppressLint("RestrictedApi")
    private void setData(ArrayList<LiveMatcheModel> arrayList) {
        if (isAdded()) {
            hideProgress();
            removeLoadMore();
            if (arrayList != null && arrayList.size() > 0) {
                matchesModelArrayList = arrayList;
                matchesAdapter.refreshList(matchesModelArrayList);
                nextPage++;
                matchesAdapter.notifyDataSetChanged();
                if (rvMatches != null) {
                    // Jumps in buckets of eight, with the offset in pixels. Example:
                    // srollingPosition 19 is at least 16 and below 24, so row 16 is placed 24 px
                    // from the top. Values 2 to 7 go to row 0; the value 1 causes no scroll; 48
                    // and above go to row 48.
                    if (srollingPosition > 0 && isAllTeamMatch) {
                        if (srollingPosition < 48) {
                            if (srollingPosition < 40) {
                                if (srollingPosition < 32) {
                                    if (srollingPosition < 24) {
                                        if (srollingPosition < 16) {
                                            if (srollingPosition >= 8) {
                                                linearLayoutManager.scrollToPositionWithOffset(8, 16);
                                            } else if (srollingPosition >= 2) {
                                                linearLayoutManager.scrollToPositionWithOffset(0, 8);
                                            }
                                        } else {
                                            linearLayoutManager.scrollToPositionWithOffset(16, 24);
                                        }
                                    } else {
                                        linearLayoutManager.scrollToPositionWithOffset(24, 32);
                                    }
                                } else {
                                    linearLayoutManager.scrollToPositionWithOffset(32, 40);
                                }
                            } else {
                                linearLayoutManager.scrollToPositionWithOffset(40, 48);
                            }
                        } else {
                            linearLayoutManager.scrollToPositionWithOffset(48, 54);
                        }
                    }
                }
            }
            boolean isEmptyListVisible = (arrayList == null || arrayList.size() == 0);
            setEmptyViewVisible(isEmptyListVisible);
        }
    }

    /**
     * Builds a set of "<match id>_1" keys for matches involving "2673_"; for example, id "123"
     * becomes "123_1", and the Set drops repeats. Nothing is saved when no match qualifies, so any
     * list saved earlier stays in place.
     */
    private void setMatchesSubsciptionInLocalStorage(ArrayList<LiveMatcheModel> matchesArrayList) {
        Set<String> matchesSubscriptionList = new HashSet<>(10);
        for (LiveMatcheModel model : matchesArrayList) {
            if (model.getUniqueTeamHome().equalsIgnoreCase("2673_")) {
                matchesSubscriptionList.add(model.getMatchid() + "_1");
            } else if (model.getUniqueTeamAway().equalsIgnoreCase("2673_")) {
                matchesSubscriptionList.add(model.getMatchid() + "_1");
            }
        }

        if (matchesSubscriptionList.size() > 0) {
            Preference.getInstance().saveArrayList(matchesSubscriptionList, Preference.PREFERENCE_SUBSCRIPTION_MATCHES_LIST);
        }
    }

    @Override
    public void reloadData() {
        // The base class runs first, then a full reload from page 1.
        super.reloadData();
        loadData();
    }

    @Override
    public void onItemClick(int position) {
        // Analytics are sent before the debounce, so ignored rapid taps are still counted.
        Utils.sendScreenTrackingAnalytics("Matches_Row_Selection");
        Utils.adJustTrackingAnalytics("ADJUST_TOKEN_MATCHES_ROW_SELECTION");
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL) {
            return;
        }
        lastClickedTime = SystemClock.elapsedRealtime();
        // A position past the end of the current list is ignored, for example a tap that arrives
        // after the list has shrunk.
        if (position < matchesModelArrayList.size()) {
            final LiveMatcheModel itemLiveMatche = matchesModelArrayList.get(position);
            Log.e("-->", "LeagueID->" + itemLiveMatche.getLeagueid());
            Log.e("-->", "LeagueName->" + itemLiveMatche.getLeague());
            if (itemLiveMatche != null) {
                MatchesDetailDialog dialogFragment = new MatchesDetailDialog();
                Bundle args = new Bundle();
                args.putParcelable("BUNDLE_MATCHES_MODEL", itemLiveMatche);
                // The target fragment lets the dialog report back through onActivityResult with
                // Constants.REQUEST_CODE_DIALOG_DISPLAY.
                dialogFragment.setTargetFragment(this, Constants.REQUEST_CODE_DIALOG_DISPLAY);
                dialogFragment.setArguments(args);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                dialogFragment.show(ft, MatchesDetailDialog.class.getSimpleName());
            }
        }
    }

    /**
     * Stores the full list app-wide for the live poll and picks the default day. It builds the
     * calendar once, spanning seven months either side of now. Each call installs a new listener
     * bound to the latest list.
     */
    private void initDayBar(ArrayList<LiveMatcheModel> matchesArrayList) {
        BIBApplication.getInstance().setMatchesArrayList(matchesArrayList);

        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -7);

        final Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 7);

        defaultSelectedDate = findNextAvailableMatch(nowCalendar, matchesArrayList);
        // Set to the default day, so a first tap on that day counts as a repeat and toggles the
        // mode.
        prevSelectedDateStr= DateFormat.format("dd.MM.yyyy", defaultSelectedDate).toString();
        // Later loads reuse the existing calendar, so the newly found defaultSelectedDate is not
        // applied to it again.
        if (horizontalCalendar == null) {
            horizontalCalendar = new HorizontalCalendar.Builder(getActivity(), R.id.calendarView)
                    .range(startDate, endDate)
                    .datesNumberOnScreen(5)
                    .configure()
                    .formatTopText("MMMM")
                    .formatMiddleText("dd")
                    .formatBottomText("EEE")
                    .showTopText(true)
                    .showBottomText(true)
                    .textColor(Color.DKGRAY, Color.BLACK)
                    .colorTextMiddle(Color.BLACK, Color.BLACK)
                    .colorTextBottom(Color.BLACK, Color.BLACK)
                    .sizeBottomText(9)
                    .sizeMiddleText(22)
                    .sizeTopText(8)
                    .end()
                    .defaultSelectedDate(defaultSelectedDate)
                    .build();
        }
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                // The adapter's data and the shown list are both emptied before the rows are
                // rebuilt for the chosen day.
                matchesModelArrayList.clear();
                matchesAdapter.clear();

                prevSelectedDateStr = DateFormat.format("dd.MM.yyyy", date).toString();
                if (getArguments() != null) {
                    // Clearing the arguments removes the next-match model, so a recreated view
                    // will not open that dialog again.
                    getArguments().clear();
                }

                // Only onDateClick toggles the mode; a plain selection re-renders in the current
                // mode.
                if (isAllTeamMatch) {
                    setData(getAllTeamMatches(matchesArrayList));
                } else {
                    setData(getDateWiseMatchesList(date,matchesArrayList));
                }

                if (horizontalCalendar != null) {
                    horizontalCalendar.refresh();
                }
            }

            @Override
            public void onDateClick(Calendar date, int position) {
                matchesModelArrayList.clear();
                matchesAdapter.clear();
                String date1= DateFormat.format("dd.MM.yyyy", date).toString();
                // Example: with 12.05 selected, tapping 12.05 switches from all-team to 12.05's
                // matches, and tapping it again switches back. Tapping 13.05 keeps the mode,
                // showing 13.05 if date-wise.
                if(date1.equalsIgnoreCase(prevSelectedDateStr))
                {
                    isAllTeamMatch=(!isAllTeamMatch);
                }
                prevSelectedDateStr = date1;

                if (isAllTeamMatch) {
                    setData(getAllTeamMatches(matchesArrayList));
                } else {
                    setData(getDateWiseMatchesList(date,matchesArrayList));
                }

                if (horizontalCalendar != null) {
                    horizontalCalendar.refresh();
                }
            }
        });
    }

    private class LongOperation extends AsyncTask<String, Void, String> {
        Calendar date;
        private ArrayList<LiveMatcheModel> matchesArrayList;

        @Override
        protected String doInBackground(String... strings) {
            matchesModelArrayList.clear();
            matchesAdapter.clear();
            prevSelectedDateStr = DateFormat.format("dd.MM.yyyy", date).toString();
            if (isAllTeamMatch) {
                setData(getAllTeamMatches(matchesArrayList));
            } else {
                setData(getDateWiseMatchesList(date,matchesArrayList));
            }
            if (horizontalCalendar != null) {
                horizontalCalendar.refresh();
            }
            return "Executed";
        }
    }

    /**
     * progressBar comes from BaseFragment and may be null, so both helpers check it before use.
     */
    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The header button opens the squad screen through onClick, and onDestroyView hides it again.
     */
    private void initToolbar(View view) {
        ivSquard = view.findViewById(R.id.header_ib_squard);
        ivSquard.setVisibility(View.VISIBLE);
        ivSquard.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the bottom menu is restored and rows are redrawn, so
        // changes made while hidden appear.
        if (!hidden) {
            showBottomTabMenu2();
            if (matchesAdapter != null) {
                matchesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivSquard) {
            Utils.sendScreenTrackingAnalytics("Matches_Stats_View");
            Utils.adJustTrackingAnalytics("ADJUST_TOKEN_MATCHES_STATS_VIEW");
            // Replaces the content of activity_home_fl_container with SquardFragment through
            // BaseFragment.replaceFragment.
            replaceFragment(R.id.activity_home_fl_container, getActivity().getSupportFragmentManager(),
                    new SquardFragment(), true, false, 0);
        }
    }


    /**
     * Schedules callLiveMatchesAPI every Constants.MAX_REPEAT_CALL_INTERVAL on the handler's
     * thread; the first call comes one interval after scheduling. Only onDestroy stops the poll,
     * so it also runs while the view is hidden; the isAdded checks in the callbacks cover a
     * detached fragment.
     */
    private void repeatLiveApiCall() {
        if (repeatHandler == null) {
            repeatHandler = new Handler();
        }
        // Removes a poll scheduled earlier, so calling this again does not start two loops.
        if (runnableCode != null) {
            repeatHandler.removeCallbacks(runnableCode);
        }

        runnableCode = new Runnable() {
            @Override
            public void run() {
                try {
                    callLiveMatchesAPI();
                    Log.d("Handlers", "Called on main thread");
                } finally {
                    // Reposting in finally keeps the loop alive even if callLiveMatchesAPI throws.
                    repeatHandler.postDelayed(this, Constants.MAX_REPEAT_CALL_INTERVAL);
                }

            }
        };
        // Repeat the API calls
        repeatHandler.postDelayed(runnableCode, Constants.MAX_REPEAT_CALL_INTERVAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the detail dialog's request code causes a redraw; other results
        // are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == Constants.REQUEST_CODE_DIALOG_DISPLAY) {
                    if (matchesAdapter != null) {
                        matchesAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ivSquard != null) {
            ivSquard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending task and message on the handler, which ends the live-score loop.
        if (repeatHandler != null) {
            repeatHandler.removeCallbacks(runnableCode);
            repeatHandler.removeCallbacksAndMessages(null);
        }
    }

    private void removeLoadMore() {
        if (matchesModelArrayList != null) {
            // The placeholder is found by equality. The adapter is notified only when something
            // was actually removed.
            if (matchesModelArrayList.contains(loadMoreModel)) {
                matchesModelArrayList.remove(loadMoreModel);
                matchesAdapter.notifyDataSetChanged();
            }
        }
    }
}
