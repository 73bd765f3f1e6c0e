/*
 * Shows a searchable list of videos that the web service returns page by page, and plays or shares
 * the video in a tapped row. initializeComponent sets up the list, pull-to-refresh, scroll
 * listener and search box, then loadData asks for the first page. callGetVideo sends each request,
 * and its callback parses the JSON array and passes it to setData, which sorts the page, appends
 * it to videoList and advances nextPage. Scrolling near the end calls callGetVideo(true), which
 * first appends a loading row; setData or endLoadOnError takes that row out again. Search text
 * filters videoList locally and sends no request.
 */
package com.torriren.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torriren.R;
import com.torriren.activity.YouTubeVideoPlayerActivity;
import com.torriren.adapter.VideosAdapter;
import com.torriren.model.RespVideoModel;
import com.torriren.model.VideoModel;
import com.torriren.util.Constants;
import com.torriren.util.DateUtils;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter calls back onItemClick and onShareItemClick with positions in the list it currently
 * shows.
 */
public class VideosFragment extends BaseFragment implements VideosAdapter.OnItemClick {
    /**
     * Stays 0 until loadData sets it to 1, so onScrolled sends nothing before the first load; each
     * non-empty page adds 200, so requests carry 1, then 201, then 401.
     */
    public int nextPage = 0;
    public ArrayList<VideoModel> videoList;
    /**
     * Reused for every search: performFiltering clears it at the start of each call and returns
     * it.
     */
    public ArrayList<VideoModel> filterArrayList;
    public VideosAdapter videosAdapter;
    /**
     * One shared instance serves as the loading row; addLoadMore and removeLoadMore add and remove
     * this same object.
     */
    public VideoModel loadMoreModel;
    public LinearLayoutManager linearLayoutManager = null;
    public SwipeRefreshLayout swipeContainer;
    /**
     * Set before a scroll-triggered request and cleared in setData when a non-empty page arrives,
     * or when a request fails or cannot be sent. While it is set, onScrolled starts no request.
     */
    public boolean isLoading;
    /**
     * Shared by the play and share handlers, so a share tap right after a play tap is ignored too.
     */
    public long lastClickedTime = 0;

    public VideosFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_videos;
    }

    @Override
    public void initializeComponent(View view) {
        Utils.sendScreenTrackingAnalytics("Videos");
        Utils.adJustTrackingAnalytics("bj96za");
        showBottomTabMenu2();

        videoList = new ArrayList<>();
        filterArrayList = new ArrayList<>(10);
        loadMoreModel = new VideoModel();
        // view type 2 marks the "load more" row
        loadMoreModel.setViewType(Constants.VIEW_TYPE_LOADING);

        setEmptyMessage(getString(R.string.empty_message_user_video));

        AppCompatEditText etSearch = view.findViewById(R.id.etSearch);

        RecyclerView rvVideos = view.findViewById(R.id.rv_videos);
        swipeContainer = view.findViewById(R.id.swLayout);

        swipeContainer.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        // A refresh starts again from page 1 as a normal request, not a load-more one; setData
        // stops the spinner when the page arrives.
        swipeContainer.setOnRefreshListener(() -> {
            nextPage = 1;
            videosAdapter.clear();
            callGetVideo(false);
        });

        rvVideos.getRecycledViewPool().clear();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvVideos.setLayoutManager(linearLayoutManager);
        videosAdapter = new VideosAdapter(getActivity(), videoList, this);
        rvVideos.setAdapter(videosAdapter);
        rvVideos.addOnScrollListener(onScrollListener);
        // Enabled again once the first response is handled or the request fails, so pull-to-refresh
        // cannot start before then.
        swipeContainer.setEnabled(false);

        loadData();
        etSearch.addTextChangedListener(textWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showBottomTabMenu2();
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        swipeContainer.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        loadData();
    }

    /**
     * Resets paging and empties the list before asking for page 1, so the new page replaces the
     * old one instead of being appended to it.
     */
    private void loadData() {
        nextPage = 1;
        videoList.clear();
        setEmptyViewVisible(false);
        showProgress();
        callGetVideo(false);
    }

    private void showProgress() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on each keystroke against the full videoList; the adapter receives either
            // videoList itself or filterArrayList.
            ArrayList<VideoModel> arrayList = performFiltering(s);
            if (videosAdapter != null) {
                videosAdapter.refreshList(arrayList);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Stops a second load-more request while one is pending, and stops all of them once an
            // empty page has left isLoading set.
            if (nextPage > 0 && getActivity() != null && !isLoading) {
                if (Utils.needLoadMore(linearLayoutManager)) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        swipeContainer.setEnabled(false);
                        isLoading = true;
                        callGetVideo(true);
                    }
                }
            }
        }
    };

    private void callGetVideo(final boolean isLoadMore) {
        // Only a load-more request adds the loading row; a first load or refresh shows the
        // progress bar or the refresh spinner instead.
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            if (isLoadMore) {
                addLoadMore();
            }
            WSUtils.getClient().getVideos(WSUtils.getJsonHeaders(), WSRequest.getVideoRequestMap(nextPage)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    // A response can arrive after the fragment is detached, and getString and
                    // getView need it attached, so the result is dropped in that case.
                    if (!isAdded()) return;

                    JSONArray jsonArray = WSUtils.getResponseJSONArray(response);

                    if (jsonArray != null) {
                        // setData takes an ArrayList<VideoModel>, so RespVideoModel is a list of
                        // VideoModel and Gson fills it from the array.
                        RespVideoModel respVideoModel = new Gson().fromJson(jsonArray.toString(), RespVideoModel.class);
                        if (respVideoModel != null) {
                            setData(respVideoModel);
                        } else {
                            endLoadOnError();
                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        }
                    } else {
                        endLoadOnError();
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }

                    hideProgress();
                    // The empty view is shown only when the request was for page 1; a failed later
                    // page leaves the rows already loaded on screen.
                    if (videoList == null || videoList.size() == 0) {
                        setEmptyViewVisible(nextPage == 1);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    if (!isAdded()) return;

                    hideProgress();
                    endLoadOnError();
                    if (videoList == null || videoList.size() == 0) {
                        setEmptyViewVisible(nextPage == 1);
                    }

                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        } else {
            // No request is sent here, so the refresh spinner, isLoading and the loading row are
            // reset at once, the same way a failed request resets them.
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
            endLoadOnError();

            if (videoList == null || videoList.size() == 0) {
                setEmptyViewVisible(nextPage == 1);
            }
            hideProgress();
        }
    }

    /**
     * Example: the text " Goal" becomes "goal" and matches the title "Late GOAL!", because both
     * sides are lowercased and trimmed. Items with a null title are dropped.
     */
    private ArrayList<VideoModel> performFiltering(CharSequence constraint) {
        filterArrayList.clear();
        // Empty text returns videoList itself rather than a copy, so the adapter shows the full
        // list again.
        if (constraint.length() == 0 && TextUtils.isEmpty(constraint)) {
            return videoList;
        } else {
            if (videoList != null && !TextUtils.isEmpty(constraint)) {
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (VideoModel item : videoList) {
                    // "load more" rows (view type 2) are always kept
                    if (item != null && item.getTitle() != null && (item.getTitle().toLowerCase().trim().contains(filterPattern) || item.getViewType() == 2)) {
                        filterArrayList.add(item);
                    }
                }
            }
        }
        return filterArrayList;
    }

    /**
     * Does nothing once the fragment is detached; otherwise it sorts the page, ends the loading
     * state and appends the items.
     */
    public void setData(ArrayList<VideoModel> respVideoModel) {
        if (isAdded()) {
            // newest first; items without a publish date go last
            Collections.sort(respVideoModel, (lhs, rhs) -> {
                // Each published value is parsed as a long timestamp, formatted with a pattern
                // that has no seconds and parsed back, so two items from the same minute compare
                // equal. A value that is not a decimal number makes Long.parseLong throw inside
                // the sort.
                if (lhs.getPublished() != null && rhs.getPublished() != null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy - HH:mm", Locale.ENGLISH);
                    String date1 = DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(lhs.getPublished()));
                    String date2 = DateUtils.formatTimeStamp("dd.MM.yyyy - HH:mm", Long.parseLong(rhs.getPublished()));
                    int value;
                    try {
                        Date dt1 = simpleDateFormat.parse(date1);
                        Date dt2 = simpleDateFormat.parse(date2);
                        // Comparing dt2 to dt1 reverses the order: if lhs was published later, dt2
                        // is earlier, the result is negative and lhs comes first.
                        value = dt2.compareTo(dt1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        value = date2.compareTo(date1);
                    }
                    return value;
                }
                // Two items without a date compare equal.
                if (lhs.getPublished() == null) return rhs.getPublished() == null ? 0 : 1;
                return -1;
            });

            hideProgress();
            // The loading row comes out before the new items are appended, so it is not left
            // between two pages.
            removeLoadMore();

            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
                videosAdapter.notifyDataSetChanged();
            }
            swipeContainer.setEnabled(true);
            if (respVideoModel != null && respVideoModel.size() > 0) {
                isLoading = false;
                videoList.addAll(respVideoModel);
                // Example: after the first page, nextPage goes from 1 to 201, and the next scroll
                // to the end requests 201.
                nextPage += 200;
                videosAdapter.notifyDataSetChanged();
            } else {
                // An empty page leaves isLoading set, so scrolling requests nothing more until a
                // later request returns items.
                setEmptyViewVisible(nextPage == 1);
                Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
            }
            // Whatever the branch above did, the empty view ends up shown exactly when videoList
            // holds no rows.
            if (videoList != null && !videoList.isEmpty()) {
                setEmptyViewVisible(false);
            } else {
                setEmptyViewVisible(true);
            }
        }
    }

    private void addLoadMore() {
        // The contains check stops the row from being added twice when requests overlap.
        if (videoList != null && !videoList.contains(loadMoreModel)) {
            videoList.add(loadMoreModel);
            // Posted instead of called directly because this runs from onScrolled, and
            // RecyclerView does not allow adapter changes while it is scrolling.
            new Handler().post(() -> videosAdapter.notifyDataSetChanged());
        }
    }

    private void removeLoadMore() {
        if (videoList != null && videoList.contains(loadMoreModel)) {
            videoList.remove(loadMoreModel);
            videosAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears every loading state that a request set up, so that scrolling and pull-to-refresh work
     * again after a failure.
     */
    private void endLoadOnError() {
        isLoading = false;
        removeLoadMore();
        swipeContainer.setRefreshing(false);
        swipeContainer.setEnabled(true);
    }

    @Override
    public void onItemClick(int position) {
        Utils.sendScreenTrackingAnalytics("Videos_Play_Button_Click");
        Utils.adJustTrackingAnalytics("bh0v98");

        // SystemClock.elapsedRealtime does not change when the wall clock is changed; a tap within
        // Constants.MAX_CLICK_INTERVAL of the last accepted tap is ignored.
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL) {
            return;
        }
        lastClickedTime = SystemClock.elapsedRealtime();
        // position is a row of the list the adapter shows, which is the filtered list while
        // searching.
        if (position < videosAdapter.videosList.size()) {
            VideoModel videoModel = videosAdapter.videosList.get(position);
            // Rows without a video id, such as the loading row, open nothing.
            if (videoModel != null && !TextUtils.isEmpty(videoModel.getVideoid())) {
                Intent intent = new Intent(getActivity(), YouTubeVideoPlayerActivity.class);
                intent.putExtra("BUNDLE_VIDEO_MODEL", videoModel);
                startActivity(intent);

                // The rating dialog appears over the player start on each accepted play until
                // Preference reports that the app was rated.
                if (!Preference.getInstance().isAppRating()) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Utils.showRatingDialog(getActivity());
                    }
                }
            }
        }
    }

    @Override
    public void onShareItemClick(int position) {
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL) {
            return;
        }
        lastClickedTime = SystemClock.elapsedRealtime();
        if (position < videosAdapter.videosList.size()) {
            VideoModel videoModel = videosAdapter.videosList.get(position);
            if (videoModel != null && !TextUtils.isEmpty(videoModel.getVideoid())) {
                // The link is the public YouTube watch address with the video id as its v
                // parameter.
                String youtubeLink = "http://www.youtube.com/watch?v=" + videoModel.getVideoid();
                Utils.shareItem(getActivity(), videoModel.getTitle(), youtubeLink, getString(R.string.lbl_share_url));
            }
        }
    }
}
