/*
 * Hosts the squads screen: it fetches the list of team tournaments and shows one swipeable tab per
 * team, each page being a RosterPointTableTeamFragment that loads that team's squad.
 * initializeComponent wires the views, starts callGetTeamTournamentList and runs the one-time
 * coach-mark tutorial on the header button. A successful response goes through applyTeamList to
 * setData, which builds the pager first and then the tab icons, since the icons step needs the
 * tabs that setupWithViewPager creates. The header button flips isTeamDisplay, updates its icon
 * and swaps in RosterPlayerFragment, possibly offering a rating dialog.
 */
package com.torriren.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.library.coachmark.components.CoachMarkInfo;
import com.android.library.coachmark.components.CoachMarkOverlay;
import com.android.library.coachmark.components.CoachMarkSkipButton;
import com.android.library.coachmark.configuration.CoachMarkSequence;
import com.android.library.coachmark.utility.Gravity;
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

import javax.net.ssl.HttpsURLConnection;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RosterTeamFragment extends BaseFragment {
    /**
     * Chooses the header icon in setToolbar. It starts true and is flipped on each header tap.
     */
    public boolean isTeamDisplay = true;

    public AppCompatImageView ivPlayer;
    public LinearLayoutCompat llMain;
    /**
     * Replaced wholesale by the parsed response in setData; the empty-view checks read it after
     * every request outcome.
     */
    public ArrayList<TeamTournamentModel> teamList;
    /**
     * Left null, so each tab layout is inflated without a parent and returned as a standalone
     * view.
     */
    public ViewGroup viewGroup = null;
    public ViewPager vpPointTable;
    public TabLayout tlTeam;

    @Override
    public int getLayoutId() {
        return R.layout.fr_roster;
    }

    @Override
    public void initializeComponent(View v) {
        Utils.sendScreenTrackingAnalytics("Squads");
        Utils.adJustTrackingAnalytics("YOUR_ADJUST_EVENT_TOKEN");
        teamList = new ArrayList<>(10);
        showBottomTabMenu2();
        ivPlayer=v.findViewById(R.id.header_ib_team);
        setToolbar();
        llMain=v.findViewById(R.id.llMain);
        vpPointTable=v.findViewById(R.id.vpPointTable);
        // Keeps one page on each side of the current one alive, so neighbouring squads are created
        // before the user swipes to them.
        vpPointTable.setOffscreenPageLimit(1);
        tlTeam=v.findViewById(R.id.tlTeam);

        callGetTeamTournamentList();
        ivPlayer.setOnClickListener(this);
        // Runs after ivPlayer is found and its icon set, since the tutorial overlay targets it.
        tutorial(getContext());

    }

    /**
     * Shows the coach mark at most once. The preference flag is cleared before the overlay is
     * built, so a skipped or interrupted tutorial is not shown again either.
     */
    private void tutorial(Context context) {
        if (Preference.getInstance().isShowTutorialRosterTeamFragment()) {
            Preference.getInstance().SetShowTutorialRosterTeamFragment(false);
            CoachMarkSequence sequence = new CoachMarkSequence(context);

            CoachMarkOverlay.Builder overlayBuilder = new CoachMarkOverlay.Builder(context);
            overlayBuilder.setOverlayTargetView(ivPlayer);
            overlayBuilder.setOverlayColor(android.R.color.transparent);
            CoachMarkInfo.Builder infoBuilder = new CoachMarkInfo.Builder(context);
            infoBuilder.setInfoText(getString(R.string.lbl_playerlist));
            infoBuilder.setInfoViewGravity(Gravity.BOTTOM);
            infoBuilder.setMargin(180,0,0,0);
            infoBuilder.setBackgroundColor(android.R.color.transparent);
            infoBuilder.setTextColor(ContextCompat.getColor(context, R.color.white));
            overlayBuilder.setInfoViewBuilder(infoBuilder);
            // The skip button removes itself from its parent, turns tutorials off through Utils
            // and empties the sequence so no further marks follow.
            CoachMarkSkipButton.Builder btSkip = new CoachMarkSkipButton.Builder(context)
                    .setText(getResources().getString(R.string.lbl_skip))
                    .setButtonBackgroundColor(android.R.color.transparent)
                    .setTextColor(Color.BLACK)
                    .setMargin(150, 1000, 0, 0)
                    .setButtonClickListener(new CoachMarkSkipButton.ButtonClickListener() {
                        @Override
                        public void onSkipButtonClick(@NotNull View view) {
                            //remove the view from the parent
                            ((ViewGroup) view.getParent()).removeView(view);
                            Utils.DisableTutorial();
                            sequence.clearList();
                        }
                    });
            overlayBuilder.setSkipButtonBuilder(btSkip);
            sequence.addItem(overlayBuilder, true);

            // Attached to the activity's decor view so the overlay spans the whole window.
            sequence.start((ViewGroup) getActivity().getWindow().getDecorView());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ivPlayer != null)
            ivPlayer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == ivPlayer) {
            isTeamDisplay = !isTeamDisplay;
            setToolbar();
            replaceFragment(R.id.activity_home_fl_container, getActivity().getSupportFragmentManager(), new RosterPlayerFragment(), true, false, 2);
            if (!Preference.getInstance().isAppRating()) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Utils.showRatingDialog(getActivity());
                }
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showBottomTabMenu2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses ic_player in team mode and ic_squad_list_view otherwise. The button is made visible
     * even when there is no activity to load an icon from.
     */
    private void setToolbar() {
        if (getActivity() != null) {
            if (isTeamDisplay) {
                ivPlayer.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_player));
            } else {
                ivPlayer.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_squad_list_view));
            }
        }
        ivPlayer.setVisibility(View.VISIBLE);
    }

    /**
     * Online, it shows progress and fetches the team list asynchronously. Offline, it only updates
     * the empty view and hides progress; no retry is scheduled.
     */
    private void callGetTeamTournamentList() {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            showProgress();
            Call<ResponseBody> call = WSUtils.getClient().getSearviceTeamTournamentList(WSUtils.getJsonHeaders(), WSRequest.getSearviceTeamTournamentRequestMap());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    // A late callback after detach is dropped, because getString and the views
                    // would fail without a host.
                    if (!isAdded()) return;
                    // The text comes from the success body or, failing that, the error body. Any
                    // read or parse error leaves jsonArray null and leads to the error snackbar.
                    JSONArray jsonArray = null;
                    try {
                        String responseBody = "";
                        ResponseBody body = response.body();
                        ResponseBody errorBody = response.errorBody();
                        if (body != null) {
                            responseBody = body.string();
                        } else if (errorBody != null) {
                            responseBody = errorBody.string();
                        }
                        jsonArray = new JSONArray(responseBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Data is used only when the text parsed as an array and the status is 200, so
                    // an array inside an error body is still rejected.
                    if (jsonArray != null && response.code() == HttpsURLConnection.HTTP_OK) {
                        ArrayList<TeamTournamentModel> baseObject = new Gson().fromJson(jsonArray.toString(), RespTeamTournamentModel.class);
                        if (baseObject != null) {
                            applyTeamList(baseObject);
                        } else {
                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        }
                    } else {
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }
                    hideProgress();
                    // After either outcome the empty view follows teamList, so teams loaded before
                    // stay on screen.
                    if (teamList == null || teamList.isEmpty()) {
                        setEmptyViewVisible(true);
                    } else {
                        setEmptyViewVisible(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded()) return;
                    hideProgress();
                    if (teamList == null || teamList.isEmpty()) {
                        setEmptyViewVisible(true);
                    } else {
                        setEmptyViewVisible(false);
                    }
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        } else {
            if (teamList == null || teamList.isEmpty()) {
                setEmptyViewVisible(true);
            } else {
                setEmptyViewVisible(false);
            }
            hideProgress();
        }
    }

    private void applyTeamList(ArrayList<TeamTournamentModel> baseObject) {
        setData(baseObject);
    }

    /**
     * teamList is replaced even when the new list is null or empty; in that case the pager area is
     * hidden and the empty view shown instead.
     */
    private void setData(ArrayList<TeamTournamentModel> baseObject) {
        this.teamList = baseObject;
        if (teamList != null && teamList.size() > 0) {
            llMain.setVisibility(View.VISIBLE);
            setupViewPager(teamList);
            setupTabIcons(teamList);
        } else {
            llMain.setVisibility(View.GONE);
            setEmptyViewVisible(true);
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
     * Uses the child fragment manager because the pages live inside this fragment. Each team gets
     * its own page whose arguments carry the model under the key RosterPointTableTeamFragment
     * reads; the uid passed as title never reaches the tabs because getPageTitle returns null.
     */
    private void setupViewPager(ArrayList<TeamTournamentModel> teamList) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        for (TeamTournamentModel model : teamList) {
            Fragment fragment = new RosterPointTableTeamFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("BUNDLE_TEAM_TOURNAMENT_MODEL", model);
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, model.getBetradarUid());
        }
        vpPointTable.setAdapter(adapter);
        // Creates one tab per adapter page, in list order.
        tlTeam.setupWithViewPager(vpPointTable);

    }

    /**
     * Tab i gets the icon of team i, so teamList must be the same list, in the same order, that
     * setupViewPager used. The image URL is the tournament image base URL followed by the team's
     * uid and "_.png", with a placeholder drawable passed to ImageLoader.
     */
    private void setupTabIcons(ArrayList<TeamTournamentModel> teamList) {
        for (int i = 0; i < teamList.size(); i++) {
            View inflater = LayoutInflater.from(getActivity()).inflate(R.layout.row_tab_team, viewGroup);
            AppCompatImageView tabOne = inflater.findViewById(R.id.ivIcon);
            String imagUrl = WSConstants.WS_BASE_TEAM_TOURNAMENT_IMAGE_URL + teamList.get(i).getBetradarUid() + "_.png";
            ImageLoader.loadImage(getActivity(), tabOne, imagUrl, R.drawable.bvb_placeholder);
            // getTabAt(i) returns a tab here only because setupWithViewPager has already made one
            // for every page.
            tlTeam.getTabAt(i).setCustomView(tabOne);

        }
    }

    /**
     * Page fragments are built up front and indexed by insertion order; titles are stored
     * alongside them but are not shown.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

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


        /**
         * Returning null leaves tabs without text, so the custom icon views are the only tab
         * content.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
}
