/*
 * Loads the cup tree for the league of the match passed in the arguments and builds one tab per
 * cup round. initializeComponent binds the views and calls callGetCupTreeView. When the device is
 * online, that method sends a Retrofit request and parses the response with Gson into
 * CupTreeViewModel entries. Round names are then gathered by cup round id and sorted, and each
 * round becomes a CupTreeMatchRoundFragmentNew page that receives the full list. progressBar and
 * setEmptyViewVisible come from BaseFragment, and the empty view and snackbar report missing data
 * or failed calls.
 */
package com.torriren.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torriren.R;
import com.torriren.adapter.ViewPagerAdapterNew;
import com.torriren.model.CupTreeViewModel;
import com.torriren.model.LiveMatcheModel;
import com.torriren.model.RespCupTreeViewModel;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Response;

public class CupTreeViewFragmentNew extends BaseFragment {

    /**
     * Maps each cup round id to its round name, where a repeated id keeps the last name seen. It
     * is never cleared, so a later load would keep rounds from an earlier one.
     */
    public Hashtable<Integer, String> hashsetMatchRoundName = new Hashtable<>();
    public AppCompatTextView tvTitle;
    public RelativeLayout rlMain;
    /**
     * Child round pages read this field to move back and forward.
     */
    public ViewPager viewPager;
    public TabLayout lineUpTableLayout;
    public ViewPagerAdapterNew viewPagerAdapter;
    public LiveMatcheModel liveMatcheModel;
    public List<CupTreeViewModel> cupTreeViewModelList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fr_cuptreeview;
    }

    @Override
    public void initializeComponent(View rootView) {
        if (getArguments() != null && getArguments().containsKey("BUNDLE_MATCHES_MODEL")) {
            liveMatcheModel = getArguments().getParcelable("BUNDLE_MATCHES_MODEL");
        }
        rlMain = rootView.findViewById(R.id.rlMain);
        rlMain.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        tvTitle = rootView.findViewById(R.id.tvTitle);
        viewPager = rootView.findViewById(R.id.viewPager);
        lineUpTableLayout = rootView.findViewById(R.id.lineUpTableLayout);
        // This relies on liveMatcheModel, which is set only when the BUNDLE_MATCHES_MODEL argument
        // exists.
        callGetCupTreeView(liveMatcheModel.getLeagueid());
    }

    /**
     * Each change of scroll state (dragging, settling, idle) calls notifyDataSetChanged on the
     * adapter. Every call to this method adds one more listener.
     */
    public void loaddata() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                viewPagerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void hideProgress() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    private void callGetCupTreeView(String leagueid) {
        // When the device is offline, the method only hides the progress bar and sends no request.
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            showProgress();
            WSUtils.getClient().getCupTreeView(WSUtils.getJsonHeaders(), WSRequest.getCupTreeViewRequest(leagueid)).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response.toString());
                    // A response can arrive after the fragment is detached, and returning here
                    // avoids touching views or string resources it no longer has.
                    if (!isAdded()) return;

                    JSONArray response_array = WSUtils.getResponseJSONArray(response);
                    if (response_array != null) {
                        // This local shadows the field of the same name, which is updated only
                        // when the parsed list is non-empty.
                        ArrayList<CupTreeViewModel> cupTreeViewModelList = new Gson().fromJson(response_array.toString(), RespCupTreeViewModel.class);
                        if (cupTreeViewModelList.size() > 0) {
                            if (cupTreeViewModelList != null && cupTreeViewModelList.size() > 0) {
                                for (int i = 0; i < cupTreeViewModelList.size(); i++) {
                                    // Integer.parseInt throws NumberFormatException if a
                                    // cupround_uid is not numeric.
                                    hashsetMatchRoundName.put(Integer.parseInt(cupTreeViewModelList.get(i).getCupround_uid()), cupTreeViewModelList.get(i).getMatch_round_name());
                                }
                                // Round names ordered by cup round id, one tab per round
                                TreeMap<Integer, String> map = new TreeMap<Integer, String>(hashsetMatchRoundName);
                                tvTitle.setText(cupTreeViewModelList.get(0).getName());
                                CupTreeViewFragmentNew.this.cupTreeViewModelList = cupTreeViewModelList;
                                viewPagerAdapter = new ViewPagerAdapterNew(getChildFragmentManager());
                                // TreeMap iterates in ascending id order. For example, ids
                                // {3:"Final", 1:"Round of 16", 2:"Semi"} give tabs in the order 1,
                                // 2, 3, each with its id as currentPosition and 3 as
                                // total_tabsize; the id is not the tab index.
                                for (int currentPosition : map.keySet()) {
                                    Fragment fragment = new CupTreeMatchRoundFragmentNew(cupTreeViewModelList, map.get(currentPosition).toString(), currentPosition, map.size());
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("BUNDLE_MATCHES_MODEL", liveMatcheModel);
                                    fragment.setArguments(bundle);
                                    viewPagerAdapter.addFragment(fragment, map.get(currentPosition).toString());
                                }
                                // TabLayout listens for adapter changes, so setting the adapter
                                // afterwards still fills the tabs from the adapter's page titles.
                                lineUpTableLayout.setupWithViewPager(viewPager);
                                viewPager.setAdapter(viewPagerAdapter);
                                viewPager.getAdapter().notifyDataSetChanged();
                                viewPager.invalidate();
                                loaddata();
                            }
                        } else {
                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        }
                        hideProgress();
                    } else {
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }

                    hideProgress();
                    // This checks the field, not the local list, so data loaded earlier keeps the
                    // empty view hidden even when this response was empty or unreadable.
                    if (cupTreeViewModelList != null && cupTreeViewModelList.size() != 0) {
                        setEmptyViewVisible(false);
                    } else {
                        setEmptyViewVisible(true);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded()) return;

                    hideProgress();
                    // A failed call still shows data that is already loaded and only adds the
                    // error snackbar.
                    if (cupTreeViewModelList != null && !cupTreeViewModelList.isEmpty()) {
                        setEmptyViewVisible(false);
                    } else {
                        setEmptyViewVisible(true);
                    }

                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));

                }
            });

        } else {
            hideProgress();
        }
    }
}
