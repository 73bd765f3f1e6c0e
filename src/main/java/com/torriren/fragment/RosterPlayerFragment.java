/*
 * Loads the list of team tournaments from the web service and shows one tab per entry. Each page
 * is a RosterPointTablePlayerFragment built with that entry in its arguments, and each tab shows
 * the team logo. initializeComponent wires the views and starts the request. The Retrofit callback
 * parses the body into a RespTeamTournamentModel, hands it to setData through applyTeamList, and
 * then picks the empty view from whatever teamList holds at that point. The header image button
 * toggles isPlayerDisplay, swaps its icon, and replaces this screen with RosterTeamFragment in the
 * activity container.
 */
package com.torriren.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torriren.R;
import com.torriren.model.RespTeamTournamentModel;
import com.torriren.model.TeamTournamentModel;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.webservice.WSConstants;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RosterPlayerFragment extends BaseFragment {

    public ViewPager vpPointTable;
    public TabLayout tlTeam;
    public AppCompatImageView ivPlayer;
    public LinearLayoutCompat llMain;
    /**
     * Picks the header icon in setToolbar: true shows the squad-list drawable, false the player
     * drawable. It is flipped on each header click.
     */
    public boolean isPlayerDisplay = true;
    /**
     * Starts as an empty list and is replaced by the parsed response in setData. The empty-view
     * checks in the callbacks and in the offline branch all read it.
     */
    public ArrayList<TeamTournamentModel> teamList;

    @Override
    public int getLayoutId() {
        return R.layout.fr_roster;
    }

    @Override
    public void initializeComponent(View view) {
        Utils.sendScreenTrackingAnalytics("Squads");
        Utils.adJustTrackingAnalytics("6veyfw");

        // Begins empty, so going offline or a failed first request both lead to the empty view
        // until a list arrives.
        teamList = new ArrayList<>(10);
        // The header button is looked up before setToolbar, which dereferences it unconditionally.
        ivPlayer = view.findViewById(R.id.header_ib_team);
        setToolbar();

        llMain = view.findViewById(R.id.llMain);
        vpPointTable = view.findViewById(R.id.vpPointTable);
        // ViewPager keeps one page on each side of the current one alive, so at most three child
        // fragments hold views at a time.
        vpPointTable.setOffscreenPageLimit(1);
        tlTeam = view.findViewById(R.id.tlTeam);

        ivPlayer.setOnClickListener(this);

        // The empty view is hidden while the request runs, and the callback decides its final
        // state.
        setEmptyViewVisible(false);
        callGetTeamTournamentList();
        vpPointTable.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is the index of the newly selected page. Events are sent only for
                // pages 1 and 2. Page 0 and pages past 2 send none.
                if (position == 1) {
                    Utils.sendScreenTrackingAnalytics("Squads_PlayerList_Button_Click");
                    Utils.adJustTrackingAnalytics("8eqm5r");
                } else if (position == 2) {
                    Utils.sendScreenTrackingAnalytics("Squads_Squad_League_Button_Click");
                    Utils.adJustTrackingAnalytics("fnut7y");
                }
            }

            @Override
            public void onPageScrolled(int i, float positionOffset, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivPlayer) {
            // The flag is flipped before setToolbar so the icon matches the new state. The
            // replacement RosterTeamFragment is then added through the activity's fragment
            // manager.
            isPlayerDisplay = !isPlayerDisplay;
            setToolbar();
            replaceFragment(R.id.activity_home_fl_container, getActivity().getSupportFragmentManager(), new RosterTeamFragment(), true, false, 1);

            // The rating dialog is offered on each header click until the preference records that
            // the app was rated. It is skipped if the activity is gone or finishing.
            if (!Preference.getInstance().isAppRating()) {
                if (getActivity() != null && !getActivity().isFinishing())
                    Utils.showRatingDialog(getActivity());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ivPlayer != null) {
            // Hides the header icon when this fragment's view is torn down. setToolbar makes it
            // visible again the next time the view is built.
            ivPlayer.setVisibility(View.INVISIBLE);
        }
    }

    ///////////////////////////////////////// API CALLING /////////////////////////////////////////
    private void callGetTeamTournamentList() {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            showProgress();
            Call<ResponseBody> call = WSUtils.getClient().getSearviceTeamTournamentList(WSUtils.getJsonHeaders(), WSRequest.getSearviceTeamTournamentRequestMap());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    // The callback can arrive after the fragment has left its activity. Returning
                    // here avoids getString and view calls that need an attached fragment.
                    if (!isAdded())
                        return;
                    JSONArray jsonArray = null;
                    try {
                        String json;
                        ResponseBody responseBody = response.body();
                        ResponseBody errorBody = response.errorBody();
                        // The error body is read when there is no success body. Its text only
                        // matters if the code is 200, which the check below requires.
                        if (responseBody != null) {
                            json = responseBody.string();
                        } else if (errorBody != null) {
                            json = errorBody.string();
                        } else {
                            json = "";
                        }
                        // If the text does not parse as a JSON array, the exception is caught and
                        // jsonArray stays null. That leads to the error snackbar below.
                        jsonArray = new JSONArray(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    RespTeamTournamentModel respTeamTournamentModel = null;
                    if (jsonArray != null && response.code() == 200) {
                        Gson gson = new Gson();
                        // The array is parsed straight into RespTeamTournamentModel, which
                        // applyTeamList accepts as an ArrayList, so the top-level JSON array maps
                        // to the list's elements.
                        respTeamTournamentModel = gson.fromJson(jsonArray.toString(), RespTeamTournamentModel.class);
                    }
                    if (respTeamTournamentModel != null) {
                        applyTeamList(RosterPlayerFragment.this, respTeamTournamentModel);
                    } else {
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }

                    hideFragmentProgress(RosterPlayerFragment.this);
                    // Runs after setData, so a successful non-empty response hides the empty view.
                    // An empty or failed one shows it.
                    if (getTeamList(RosterPlayerFragment.this) != null && getTeamList(RosterPlayerFragment.this).size() != 0) {
                        setEmptyViewVisible(false);
                    } else {
                        setEmptyViewVisible(true);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    if (!isAdded())
                        return;
                    hideFragmentProgress(RosterPlayerFragment.this);
                    if (getTeamList(RosterPlayerFragment.this) != null && getTeamList(RosterPlayerFragment.this).size() != 0) {
                        setEmptyViewVisible(false);
                    } else {
                        setEmptyViewVisible(true);
                    }

                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        } else {
            if (teamList != null && teamList.size() != 0) {
                setEmptyViewVisible(false);
            } else {
                setEmptyViewVisible(true);
            }
            hideProgress();
        }
    }
    private void showProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }
    private void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }
    /**
     * Replaces teamList with the received list. For a non-empty list it builds the pager before
     * the tab icons. For an empty one it hides the main layout and shows the empty view.
     */
    private void setData(ArrayList<TeamTournamentModel> list) {
        teamList = list;
        if (teamList != null && teamList.size() > 0) {
            llMain.setVisibility(View.VISIBLE);
            setupViewPager(teamList);
            setupTabIcons(teamList);
        } else {
            llMain.setVisibility(View.GONE);
            setEmptyViewVisible(true);
        }
    }
    /**
     * The drawable is only swapped while attached to an activity. The button is made visible
     * either way.
     */
    private void setToolbar() {
        if (getActivity() != null) {
            if (isPlayerDisplay) {
                ivPlayer.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_squad_list_view));
            } else {
                ivPlayer.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_player));
            }
        }
        ivPlayer.setVisibility(View.VISIBLE);
    }
    /**
     * Builds one child fragment per team in list order, so tab i matches teamList index i. Each
     * child receives its model under the key RosterPointTablePlayerFragment reads in
     * initializeComponent. setupWithViewPager creates one tab per page, which setupTabIcons relies
     * on.
     */
    private void setupViewPager(ArrayList<TeamTournamentModel> tournamentModel) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        for (TeamTournamentModel teamModel : tournamentModel) {
            RosterPointTablePlayerFragment fragment = new RosterPointTablePlayerFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("BUNDLE_TEAM_TOURNAMENT_MODEL", teamModel);
            fragment.setArguments(bundle);
            // The Betradar UID is stored as the page title, but getPageTitle returns null, so tabs
            // get no text. Their content comes from setupTabIcons.
            adapter.addFragment(fragment, teamModel.getBetradarUid());
        }
        vpPointTable.setAdapter(adapter);
        tlTeam.setupWithViewPager(vpPointTable);
    }
    private void setupTabIcons(ArrayList<TeamTournamentModel> tournamentModel) {
        for (int i = 0; i < tournamentModel.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_tab_team, null);
            AppCompatImageView ivIcon = view.findViewById(R.id.ivIcon);
            // The logo URL is the base image URL, the team's Betradar UID and "_.png"; for
            // example, UID 42 gives base + "42_.png". The placeholder is passed to the loader with
            // it.
            String logoUri = WSConstants.WS_BASE_TEAM_TOURNAMENT_IMAGE_URL + tournamentModel.get(i).getBetradarUid() + "_.png";
            ImageLoader.loadImage(getActivity(), ivIcon, logoUri, R.drawable.bvb_placeholder);
            // getTabAt(i) is non-null only because setupViewPager already created one tab per
            // entry. Calling this first would throw here.
            Objects.requireNonNull(tlTeam.getTabAt(i)).setCustomView(ivIcon);
        }
    }
    ///////////////////////////////////////// GETTER SETTER /////////////////////////
    public static void applyTeamList(RosterPlayerFragment fragment, ArrayList list) {
        fragment.setData(list);
    }
    public static void hideFragmentProgress(RosterPlayerFragment fragment) {
        fragment.hideProgress();
    }
    public static ArrayList getTeamList(RosterPlayerFragment fragment) {
        return fragment.teamList;
    }
    ///////////////////////////////////////// INNER CLASS /////////////////////////////////////////
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        /**
         * Filled in step with mFragmentList by addFragment, so index i in both lists refers to the
         * same page.
         */
        public final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
}
