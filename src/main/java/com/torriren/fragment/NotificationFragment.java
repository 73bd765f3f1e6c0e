/*
 * Shows the user's notifications as a paged list and opens the news post behind a tapped entry.
 * loadData resets to page 1 and calls callGetNotificationList, whose callback parses the JSON
 * array and passes it to setData, which appends the rows and advances nextPage. The scroll
 * listener requests the following page while isLoading blocks a second request, and the
 * loadMoreModel row sits at the end of the list during that request. A tap goes through
 * onItemClick to callGetSingleNews, which fetches the post, marks it read in Preference and adds
 * either a reply fragment or a detail fragment. Swipe refresh is disabled before each page load
 * and re-enabled by setData or endLoadOnError.
 */
package com.torriren.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torriren.R;
import com.torriren.adapter.NotificationAdapter;
import com.torriren.model.NewsModel;
import com.torriren.model.NotificationModel;
import com.torriren.model.RespNewsModel;
import com.torriren.model.RespNotificationModel;
import com.torriren.util.Constants;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row taps from NotificationAdapter through OnItemClick, and header icon clicks through
 * the onClick it overrides from BaseFragment.
 */
public class NotificationFragment extends BaseFragment implements NotificationAdapter.OnItemClick {

    /**
     * elapsedRealtime of the last accepted row tap; starting at 0 lets the first tap through once
     * the device has been up longer than the click interval.
     */
    public long lastClickedTime = 0;
    /**
     * Static, so it is one value shared by every instance; this fragment sets it to true on each
     * setup and each loadData.
     */
    public static boolean isFromNotification = false;

    //<editor-fold desc="Declaration">

    public LinearLayoutManager linearLayoutManager;
    public NotificationAdapter notificationAdapter;
    /**
     * Rows shown by the adapter: notification items plus, while a load-more request runs, the
     * loadMoreModel row at the end. It is passed to the adapter's constructor and again to
     * refreshList after each page.
     */
    public ArrayList<NotificationModel> notificationModelArrayList;
    /**
     * Single marker row reused for every load-more request; addLoadMore and removeLoadMore find it
     * with contains and remove.
     */
    public NotificationModel loadMoreModel;
    /**
     * Set when a load-more request starts. It is cleared when a page with items reaches
     * setData, or when the request fails or returns no readable data.
     */
    public boolean isLoading;
    /**
     * Last page parsed by callGetNotificationList; each response overwrites it.
     */
    public RespNotificationModel respNotificationModel;
    public AppCompatImageView ivRefresh;
    public ImageView header_iv_bell;

    public TextView header_ib_notification_indicator;

    public SwipeRefreshLayout swLayout;
    /**
     * Page number sent with the next list request. loadData and pull-to-refresh set it to 1, and
     * setData adds one only for a page that has items; after a reload and two such pages it is 3.
     */
    public int nextPage = 1;

    //</editor-fold>

    //<editor-fold desc="View">

    @Override
    public int getLayoutId() {
        return R.layout.fr_notification;
    }

    @Override
    public void initializeComponent(View rootView) {

        Utils.sendScreenTrackingAnalytics("News_Overview_Globe_Button_Click");
        Utils.adJustTrackingAnalytics("ADJUST_EVENT_TOKEN_GLOBE_BUTTON");

        showBottomTabMenu2();

        // The header's save slot is reused as a bell icon; clicking it reloads the list through
        // onClick.
        ivRefresh = rootView.findViewById(R.id.header_iv_save);
        header_ib_notification_indicator = rootView.findViewById(R.id.header_ib_notification_indicator);
        ivRefresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bell));
        ivRefresh.setVisibility(View.VISIBLE);
        ivRefresh.setOnClickListener(this);

        header_iv_bell = rootView.findViewById(R.id.header_iv_bell);
        header_iv_bell.setVisibility(View.INVISIBLE);
        header_iv_bell.setOnClickListener(this);

        notificationModelArrayList = new ArrayList<>();
        loadMoreModel = new NotificationModel();
        // view type of the load-more row
        loadMoreModel.setViewType(Constants.VIEW_TYPE_LOADING);

        setEmptyMessage(getString(R.string.empty_message_user_notification));


        // The app's visible label, read from the package manager, picks the header tint below.
        String title = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();
        Log.e("APP_NAME", title);

        // Only for this one label is the header icon tinted black.
        if (title.equalsIgnoreCase("Sports News - BVB 09 Edition")) {
            ivRefresh.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorBlack), PorterDuff.Mode.SRC_IN);
            ivRefresh.invalidate();
        }

        if (notificationModelArrayList.size() > 0) {
            header_ib_notification_indicator.setVisibility(View.VISIBLE);
            header_ib_notification_indicator.setText(String.valueOf(notificationModelArrayList.size()));

            header_iv_bell.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bell_brown));

            ivRefresh.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorActiveGlobe), PorterDuff.Mode.SRC_IN);
            ivRefresh.invalidate();
        }


        //region Initialize private data
        RecyclerView rvNotification = rootView.findViewById(R.id.rvNotification);
        // The RecyclerView's own size does not change with adapter content, and up to 30
        // off-screen rows stay bound for fast scrolling back.
        rvNotification.setHasFixedSize(true);
        rvNotification.setItemViewCacheSize(30);
        swLayout = rootView.findViewById(R.id.swLayout);

        swLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);


        // Pull-to-refresh restarts at page 1 with an empty list, so the new first page is not
        // appended to the old rows.
        swLayout.setOnRefreshListener(() -> {
            nextPage = 1;
            notificationModelArrayList.clear();
            notificationAdapter.clear();
            notificationAdapter.notifyDataSetChanged();
            callGetNotificationList(false);
        });
        //endregion

        //region Set list view

        rvNotification.getRecycledViewPool().clear();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvNotification.setLayoutManager(linearLayoutManager);

        rvNotification.addItemDecoration(new DividerItemDecoration(
                rvNotification.getContext(),
                linearLayoutManager.getOrientation()));

        // The adapter and the scroll listener are attached only while an activity is present,
        // since the adapter is built with it.
        if (getActivity() != null) {
            notificationAdapter = new NotificationAdapter(getActivity(), notificationModelArrayList, this);
            rvNotification.setAdapter(notificationAdapter);
            rvNotification.addOnScrollListener(onScrollListener);
        }
        //endregion

        swLayout.setEnabled(false);
        // Swipe refresh stays disabled until a response or a failed request re-enables it, so a pull
        // cannot start a second first-page load.
        loadData();
        isFromNotification = true;
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Only the bell in the save slot reloads; header_iv_bell clicks are left to BaseFragment.
        if (view == ivRefresh) {
            loadData();
        }

    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again, the list is reloaded from page 1 with swipe disabled until the
        // response arrives.
        if (!hidden) {
            showBottomTabMenu2();
            swLayout.setEnabled(false);
            loadData();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Debounce: a tap within the interval returns without updating lastClickedTime, so the
        // window counts from the last accepted tap. elapsedRealtime is used because wall-clock
        // changes do not affect it.
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL) {
            return;
        }
        lastClickedTime = SystemClock.elapsedRealtime();
        // Guards against a position that no longer exists after the list was cleared for a reload.
        if (position < notificationModelArrayList.size()) {
            Log.e("onItemClick", "Notificcation onItemClick=>" + notificationModelArrayList.get(position).toString());
            Utils.sendScreenTrackingAnalytics("Globe_Item_Selection_Action");
            Utils.adJustTrackingAnalytics("ADJUST_EVENT_TOKEN_ITEM_SELECTION");
            // The reply flag decides in callGetSingleNews whether the reply screen or the detail
            // screen opens.
            callGetSingleNews(notificationModelArrayList.get(position).getPostUid(),
                    notificationModelArrayList.get(position).getParentUid(),
                    notificationModelArrayList.get(position).getIs_reply());
        }

    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Same reload path as onHiddenChanged: swipe is disabled first so a pull cannot start a
        // parallel first-page request.
        swLayout.setEnabled(false);
        loadData();
    }

    //</editor-fold>

    private void loadData() {
        // nextPage is reset only while attached, but the list is cleared either way.
        if (isAdded() && getActivity() != null) {
            nextPage = 1;
        }
        notificationModelArrayList.clear();
        // The adapter is notified right after clearing, so no row keeps pointing at an index the
        // list no longer holds.
        notificationAdapter.notifyDataSetChanged();
        setEmptyViewVisible(false);
        // Replaces the initial empty message with the one used once a load has run.
        setEmptyMessage(getString(R.string.alert_no_data_notification));
        setProgressVisible(true);
        callGetNotificationList(false);
        isFromNotification = true;
    }

    private void addLoadMore() {
        // Adds the marker row only if it is absent, so repeated load-more starts do not stack
        // marker rows.
        if (notificationModelArrayList != null && !notificationModelArrayList.contains(loadMoreModel)) {
            notificationModelArrayList.add(loadMoreModel);
            // The notify is posted to the main looper rather than run inline, so it happens after
            // the scroll callback that started the load has returned.
            new Handler().post(() -> notificationAdapter.notifyDataSetChanged());
        }
    }

    private void removeLoadMore() {
        // Removing the marker row is notified at once, since setData and endLoadOnError run from
        // network callbacks and not during scrolling.
        if (notificationModelArrayList != null && notificationModelArrayList.contains(loadMoreModel)) {
            notificationModelArrayList.remove(loadMoreModel);
            notificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Undoes the load state on a failed or unreadable response: it allows a new load-more, drops
     * the marker row and hands pull-to-refresh back to the user.
     */
    private void endLoadOnError() {
        isLoading = false;
        removeLoadMore();
        swLayout.setRefreshing(false);
        swLayout.setEnabled(true);
    }

    private void setData(List<NotificationModel> datas) {

        // The response can arrive after the fragment was detached, when getString and the views
        // can no longer be used.
        if (!isAdded()) return;

        setProgressVisible(false);

        // The marker row is removed before appending, so new items follow the last real row rather
        // than the marker.
        removeLoadMore();

        // A running refresh spinner is stopped here, because the refresh listener does not stop it
        // itself.
        if (swLayout.isRefreshing()) {
            swLayout.setRefreshing(false);
            notificationAdapter.notifyDataSetChanged();
        }

        swLayout.setEnabled(true);

        // A page with items clears isLoading, is appended and moves nextPage on; a page of 20
        // items on page 1 leaves 20 rows and nextPage 2.
        if (datas != null && datas.size() > 0) {
            isLoading = false;
            notificationModelArrayList.addAll(datas);
            nextPage++;
            notificationAdapter.refreshList(notificationModelArrayList);
            notificationAdapter.notifyDataSetChanged();
        }else {
            Utils.showSnackBar(getActivity(),
                    getView(),
                    true,
                    getString(R.string.alert_common_error));
        }

        // The empty view is shown only when no rows remain after this page.
        if (notificationModelArrayList == null || notificationModelArrayList.isEmpty()) {
            setEmptyViewVisible(true);
        } else {
            setEmptyViewVisible(false);
        }
    }

    /**
     * Triggers paging from scroll state changes rather than from every scroll step.
     */
    public final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@Nullable RecyclerView recyclerView, int newState) {
            if (recyclerView == null) return;
            super.onScrollStateChanged(recyclerView, newState);
            boolean needLoadMore = nextPage > 0;
            // A new page is requested only when no request is running and Utils.needLoadMore
            // judges the layout manager close enough to the end.
            if (needLoadMore && !isLoading && Utils.needLoadMore(linearLayoutManager)) {
                if (!NetworkUtils.isOnline(getActivity(), true, false)) return;
                callGetNotificationList(true);
                // Swipe is disabled and isLoading set after the request is queued; the callback
                // runs later on the main thread, so it cannot see isLoading before it is set.
                swLayout.setEnabled(false);
                isLoading = true;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    //<editor-fold desc="Web service">
    private void callGetNotificationList(boolean isLoadMore) {
        // Offline: no request is made; the spinner and progress are stopped, and the empty view is
        // shown only for a first page with no rows.
        if (!NetworkUtils.isOnline(getActivity(), true, false)) {
            if (swLayout.isRefreshing())
                swLayout.setRefreshing(false);
            if (notificationModelArrayList == null || notificationModelArrayList.size() == 0) {
                setEmptyViewVisible(nextPage == 1);
            }
            setProgressVisible(false);
            return;
        }

        // The marker row is shown only for load-more requests; a first-page load shows the
        // progress view from loadData instead.
        if (isLoadMore)
            addLoadMore();

        // Requests the page held in nextPage; Retrofit on Android calls back on the main thread,
        // so the callbacks may touch the views.
        WSUtils.getClient().getNotification(WSUtils.getJsonHeaders(), WSRequest.getNotificationRequestMap(nextPage)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                WriteLog.E("onResponse", "response" + response);
                // Ignores the response once the fragment is detached, before any view or resource
                // is used.
                if (!isAdded()) return;

                try {

                    JSONArray jsonObject = WSUtils.getResponseJSONArray(response);

                    if (jsonObject != null) {

                        // Gson turns the array into a RespNotificationModel, which setData takes
                        // as a list of NotificationModel.
                        respNotificationModel = new Gson().fromJson(jsonObject.toString(), RespNotificationModel.class);
                        WriteLog.E("onResponse", "RespNotificationModel" + respNotificationModel);

                        if (respNotificationModel != null) {

                            // Runs for load-more responses, where the list holds at least the
                            // marker row, and not after loadData or pull-to-refresh cleared the
                            // list.
                            if (notificationModelArrayList.size() > 0) {
                                header_ib_notification_indicator.setVisibility(View.INVISIBLE);
                                header_ib_notification_indicator.setText(String.valueOf(respNotificationModel.size()));

                                header_iv_bell.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bell_brown));

                                ivRefresh.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorActiveGlobe), PorterDuff.Mode.SRC_IN);
                                ivRefresh.invalidate();
                            }

                            // setData stops progress, spinner and marker row, and appends the
                            // page.
                            setData(respNotificationModel);


                        } else {
                            // No model could be built from the array: the load state is undone and
                            // a generic error shown.
                            endLoadOnError();
                            Utils.showSnackBar(getActivity(),
                                    getView(),
                                    true,
                                    getString(R.string.alert_common_error));
                        }
                    } else {
                        // WSUtils returned no array for this response, handled like an unreadable
                        // page.
                        endLoadOnError();
                        Utils.showSnackBar(getActivity(),
                                getView(),
                                true,
                                getString(R.string.alert_common_error));

                    }
                    setProgressVisible(false);
                    if (notificationModelArrayList == null || notificationModelArrayList.isEmpty()) {
                        setEmptyViewVisible(true);
                    } else {
                        setEmptyViewVisible(false);
                    }

                } catch (Exception e) {
                    // A Gson parse failure or any other exception here only settles the progress
                    // and empty views.
                    e.printStackTrace();
                    setProgressVisible(false);
                    if (notificationModelArrayList == null || notificationModelArrayList.isEmpty()) {
                        setEmptyViewVisible(true);
                    } else {
                        setEmptyViewVisible(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failure: the empty view follows whether rows are already shown, and
                // endLoadOnError releases the load and swipe state.
                if (!isAdded()) return;
                setProgressVisible(false);
                if (notificationModelArrayList == null || notificationModelArrayList.isEmpty()) {
                    setEmptyViewVisible(true);
                } else {
                    setEmptyViewVisible(false);
                }

                Utils.showSnackBar(getActivity(),
                        getView(),
                        true,
                        getString(R.string.alert_common_error));
                endLoadOnError();
            }
        });
    }

    /**
     * Fetches one news post by its uid and opens the matching screen for the tapped notification.
     */
    private void callGetSingleNews(String News_UID, String Parent_Uid, Boolean isReply) {
        // Offline: no request is made, and the same views as in the list request are settled.
        if(!NetworkUtils.isOnline(getActivity(), true, false)) {
            if (swLayout.isRefreshing()) swLayout.setRefreshing(false);
            if (notificationModelArrayList == null || notificationModelArrayList.size() == 0)
                setEmptyViewVisible(nextPage == 1);

            setProgressVisible(false);
            return;
        }

        // Progress stays visible until the response or failure callback hides it.
        setProgressVisible(true);

        WSUtils.getClient().getSingleNewsDetail(WSUtils.getJsonHeaders(), WSRequest.getSingleNewsDetailRequestMap(News_UID)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                WriteLog.E("onResponse", "response" + response);
                if (!isAdded()) return;

                try {

                    JSONObject jsonObject = WSUtils.getResponseJSON(response);

                    if (jsonObject != null) {
                        RespNewsModel respNewsModel = new Gson().fromJson(jsonObject.toString(), RespNewsModel.class);
                        WriteLog.E("onResponse", "respNewsModel" + respNewsModel);
                        // The post is used only when the response reports a status of success,
                        // compared ignoring case.
                        if (respNewsModel != null && !TextUtils.isEmpty(respNewsModel.getStatus()) && respNewsModel.getStatus().equalsIgnoreCase("success")) {
                            if (respNewsModel.getResult() != null) {
                                if (respNewsModel.getResult().size() > 0) {
                                    // Only the first post in the result list is opened.
                                    NewsModel newsModel = respNewsModel.getResult().get(0);
                                    // Stores READ under READ_ plus the post uid, so the post
                                    // counts as read before its screen opens.
                                    String key = "READ_" + newsModel.getUid();
                                    // A null isReply throws here, and the catch below then only
                                    // hides the progress.
                                    if (isReply.equals(true)) {
                                        Preference.getInstance().setData(key, "READ");
                                        Bundle bnd = new Bundle();
                                        // A reply opens the comment reply screen on the parent uid
                                        // that the notification carried.
                                        bnd.putString("REPLY_UID", Parent_Uid);
                                        bnd.putParcelable("BUNDLE_NEWS_MODEL", newsModel);
                                        Fragment fragment = new CommentReplayFragment();
                                        fragment.setArguments(bnd);
                                        addFragment(R.id.activity_home_fl_container, NotificationFragment.this, fragment, true, false);
                                    } else {
                                        Preference.getInstance().setData(key, "READ");
                                        Bundle bnd = new Bundle();
                                        // A plain notification opens the detail screen with the
                                        // post's own uid as REPLY_UID.
                                        bnd.putString("REPLY_UID", newsModel.getUid());
                                        bnd.putParcelable("BUNDLE_NEWS_MODEL", newsModel);
                                        Fragment fragment = new NewsDetailFragment();
                                        fragment.setArguments(bnd);
                                        addFragment(R.id.activity_home_fl_container, NotificationFragment.this, fragment, true, false);
                                    }

                                } else {
                                    WriteLog.E("onResponse", "empty news array");
                                }
                            } else {
                                WriteLog.E("onResponse", "null news array");
                            }

                        } else {
                            Utils.showSnackBar(getActivity(),
                                    getView(),
                                    true,
                                    getString(R.string.alert_common_error));
                        }
                    } else {
                        Utils.showSnackBar(getActivity(),
                                getView(),
                                true,
                                getString(R.string.alert_common_error));

                    }
                    // Reached on every path in this try, including empty or null result lists that
                    // only log.
                    setProgressVisible(false);

                } catch (Exception e) {
                    e.printStackTrace();
                    // The empty view is recomputed from the current rows, since this request does
                    // not change the list.
                    setProgressVisible(false);
                    if (notificationModelArrayList == null || notificationModelArrayList.isEmpty()) {
                        setEmptyViewVisible(true);
                    } else {
                        setEmptyViewVisible(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                // Failure hides progress and shows an error; the list state stays as it was, since
                // this request never touched it.
                setProgressVisible(false);
                if (notificationModelArrayList == null || notificationModelArrayList.isEmpty()) {
                    setEmptyViewVisible(true);
                } else {
                    setEmptyViewVisible(false);
                }

                Utils.showSnackBar(getActivity(),
                        getView(),
                        true,
                        getString(R.string.alert_common_error));
            }
        });
    }
    //</editor-fold>
}
