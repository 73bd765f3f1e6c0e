/*
 * Shows a paged feed of news articles in a RecyclerView, with pull-to-refresh, scroll-triggered
 * paging, filtering by feed source on the device, and per-article reactions. loadData, the refresh
 * listener and the scroll listener all call callGetNewsList. Its Retrofit callback passes a
 * successful page to setData, or tidies up through endLoadOnError. Those paths share nextPage,
 * isLoading and the swipe layout's enabled flag, so scrolling does not start another page request
 * while one is pending. Each page is kept unfiltered in saveNewsList and filtered into newsList,
 * which the adapter shows, so applyFilter can filter again without a request.
 */
package com.torriren.fragment;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torriren.R;
import com.torriren.adapter.NewsAdapter;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.customview.facebookreactions.ReactionView;
import com.torriren.model.FeedbackCountModel;
import com.torriren.model.NewsModel;
import com.torriren.model.RespNewsModel;
import com.torriren.quiz.QuizFragment;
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
import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFragment extends BaseFragment implements NewsAdapter.OnItemClick, ReactionView.SelectedReaction {

    /**
     * Written by applyFilter, but setData filters by the value read from Preference, not by this
     * field.
     */
    public static String filterNews = "ALL";
    public LinearLayoutManager linearLayoutManager;
    /**
     * Rows the adapter displays: the filtered articles of every page loaded so far, plus
     * loadMoreModel at the end while a next page is being fetched.
     */
    public ArrayList<NewsModel> newsList;
    /**
     * Placeholder row with view type 2, appended by addLoadMore and removed by removeLoadMore. The
     * same instance is used each time, so contains/remove find it by identity.
     */
    public NewsModel loadMoreModel;
    /**
     * Page number sent with the next news request. It is reset to 1 by loadData and by the refresh
     * listener, and raised by one after each non-empty page.
     */
    public int nextPage = 1;
    public AppCompatImageView ivRefresh, ivNotification;
    public AppCompatTextView header_ib_notification_indicator;
    public NewsAdapter newsAdapter;
    public SwipeRefreshLayout swLayout;
    /**
     * True from the moment a scroll starts a page request until a non-empty page arrives or
     * endLoadOnError runs, and it blocks further scroll-triggered requests meanwhile.
     */
    public boolean isLoading;
    /**
     * Shared by the notification button and all three item-click handlers, so a click on any of
     * them within Constants.MAX_CLICK_INTERVAL of the last accepted click is ignored.
     */
    public long lastClickedTime = 0;
    /**
     * Last parsed news response. applyFilter does nothing until a response has been parsed at
     * least once.
     */
    public RespNewsModel respNewsModel;
    /**
     * Every fetched page, unfiltered, in arrival order. It is the source list that applyFilter
     * filters again.
     */
    public ArrayList<NewsModel> saveNewsList;
    public PopupWindow popupWindow;
    public String notificationType;
    /**
     * Article read by onSelectReaction when a reaction arrives through the ReactionView callback.
     */
    public NewsModel feedbackNewsModel;
    public final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);

            // A new page is requested only when paging has not stopped (nextPage > 0), no request
            // is pending, and Utils.needLoadMore reports the list is near its end.
            if (nextPage > 0 && !isLoading && Utils.needLoadMore(linearLayoutManager)) {
                if (NetworkUtils.isOnline(getActivity(), true, false)) {
                    // Swipe-to-refresh is turned off while the page loads, so a pull cannot clear
                    // newsList while rows are being appended. setData or endLoadOnError turns it
                    // back on.
                    swLayout.setEnabled(false);
                    isLoading = true;
                    callGetNewsList(true);
                }
            }
        }

        @Override
        public void onScrollStateChanged(@Nullable RecyclerView recyclerView, int newState) {
            if (recyclerView != null) {
                // The superclass call is skipped when the RecyclerView argument is null, since
                // that parameter is marked nullable here.
                super.onScrollStateChanged(recyclerView, newState);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fr_news;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initializeComponent(View rootView) {
        // Sends screen and Adjust tracking events before the views are set up.
        Utils.sendScreenTrackingAnalytics("NewsOverview");
        Utils.adJustTrackingAnalytics("7wtmt9");
        if (getArguments() != null && getArguments().containsKey("BUNDLE_NEWS_MODEL")) {
            // When the fragment was opened with this key, its string value is kept as
            // notificationType.
            notificationType = getArguments().getString("BUNDLE_NEWS_MODEL");
        }

        showBottomTabMenu2();
        saveNewsList = new ArrayList<>();
        newsList = new ArrayList<>();
        // One shared placeholder row for the load-more spinner, marked by view type 2 so the
        // adapter can draw it apart from articles.
        loadMoreModel = new NewsModel();
        loadMoreModel.setViewType(2);
        setEmptyMessage(getString(R.string.empty_message_user_news));


        // set article list adapter
        RecyclerView rvNews = rootView.findViewById(R.id.rvNews);
        rvNews.setHasFixedSize(true);
        // Keeps up to 30 off-screen rows bound instead of recycling them, which trades memory for
        // less rebinding while scrolling.
        rvNews.setItemViewCacheSize(30);

        ivRefresh = rootView.findViewById(R.id.header_ib_refresh);
        ivRefresh.setVisibility(View.GONE);
        ivRefresh.setOnClickListener(this);

        ivNotification = rootView.findViewById(R.id.header_ib_notification);
        ivNotification.setVisibility(View.VISIBLE);
        ivNotification.setOnClickListener(this);

        Log.d("News Size===>", String.valueOf(newsList.size()));
        Log.d("SaveNews Size===>", String.valueOf(saveNewsList.size()));
        header_ib_notification_indicator = rootView.findViewById(R.id.header_ib_notification_indicator);
        // newsList was created a few lines above and is always empty here, so the unread badge
        // starts hidden and shows "0".
        if(newsList.size() == 0){
            header_ib_notification_indicator.setVisibility(View.INVISIBLE);
            header_ib_notification_indicator.setText(String.valueOf(newsList.size()));
        }



        swLayout = rootView.findViewById(R.id.swLayout);
        swLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, android.R.color.holo_green_light, android.R.color.holo_red_light);

        // A pull starts again from page 1. Both lists and the adapter are emptied first, so the
        // response that follows fills a blank list instead of appending to the old rows.
        swLayout.setOnRefreshListener(() -> {
            nextPage = 1;
            newsList.clear();
            saveNewsList.clear();
            newsAdapter.clear();
            newsAdapter.notifyDataSetChanged();
            callGetNewsList(false);
        });


        // Drops any recycled row views left from an earlier view of this fragment, so no stale
        // holders are reused with the new adapter.
        rvNews.getRecycledViewPool().clear();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvNews.setLayoutManager(linearLayoutManager);

        // The adapter and scroll listener are attached only while an activity is available.
        // loadData below calls newsAdapter, which relies on that.
        if (getActivity() != null) {
            newsAdapter = new NewsAdapter(getActivity(), newsList, this);
            rvNews.setAdapter(newsAdapter);
            rvNews.addOnScrollListener(onScrollListener);
        }

        // Stays disabled until the first page is handled in setData or its request fails
        // (endLoadOnError). This prevents a pull during the initial load from clearing the list
        // while it is being filled.
        swLayout.setEnabled(false);
        loadData();
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivRefresh) {
            loadData();
        }else if (v == ivNotification) {
            // Debounce: a tap within Constants.MAX_CLICK_INTERVAL of the last accepted click does
            // nothing, and only accepted taps update the timestamp.
            if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL){
                return;
            }
            lastClickedTime = SystemClock.elapsedRealtime();

            // Users who are not logged in get the chat login screen instead of the notification
            // list. WSConstants.isFromChat is cleared before that screen is opened.
            if(!Preference.getInstance().isLoggedIn())
            {
                WSConstants.isFromChat = false;
                addFragment(R.id.activity_home_fl_container, this, new ChatLoginFragment(), true, false);

            } else {
                addFragment(R.id.activity_home_fl_container, this, new NotificationFragment(), true, false);
            }

        }
    }

    /**
     * Full reload: clears what is shown, shows the progress bar, asks for page 1, and refreshes
     * the notification icon's tint. The refresh listener differs in that it leaves the progress
     * bar and the indicator alone.
     */
    private void loadData() {
        newsList.clear();
        saveNewsList.clear();
        newsAdapter.notifyDataSetChanged();

        // nextPage is reset to 1 only while the fragment is attached; otherwise it keeps its
        // current value.
        if (isAdded() && getActivity() != null) {
            nextPage = 1;
        }

        // Hides the empty message during loading; the response handlers turn it back on if the
        // list is still empty.
        setEmptyViewVisible(false);

        showProgress();

        callGetNewsList(false);
        callLatestUpdateIndicator();

    }

    @Override
    public void reloadData() {
        super.reloadData();
        // As in initializeComponent, swipe-to-refresh stays off until the reload's first page has
        // been handled.
        swLayout.setEnabled(false);
        loadData();
    }

    /**
     * Requests page nextPage from the server. With isLoadMore it first appends the spinner row.
     * Every outcome hides the progress bar and sets the empty view from whether newsList is empty
     * afterwards.
     */
    private void callGetNewsList(final boolean isLoadMore) {

        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            if (isLoadMore) {
                addLoadMore();
            }

            WSUtils.getClient().getNews(WSUtils.getJsonHeaders(), WSRequest.getNewsRequestMap(nextPage)).enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    // The response may arrive after the fragment was detached, when getString and
                    // the views can no longer be used, so it is dropped.
                    if (!isAdded()) return;

                    JSONObject jsonObject = WSUtils.getResponseJSON(response);

                    if (jsonObject != null) {
                        respNewsModel = new Gson().fromJson(jsonObject.toString(), RespNewsModel.class);
                        WriteLog.E("onResponse", "respNewsModel"+respNewsModel);
                        // Only a status equal to "success", ignoring case, counts. A missing,
                        // empty or other status is handled as an error that also re-enables
                        // refresh and paging.
                        if (respNewsModel != null && !TextUtils.isEmpty(respNewsModel.getStatus()) && respNewsModel.getStatus().equalsIgnoreCase("success")) {
                            setData(respNewsModel.getResult(), false);
                        } else {
                            endLoadOnError();
                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        }
                    } else {
                        endLoadOnError();
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }

                    hideProgress();

                    // Runs after setData or endLoadOnError has updated newsList, so the empty view
                    // reflects the rows actually shown.
                    if (newsList == null || newsList.isEmpty()){
                        setEmptyViewVisible(true);
                    }else {
                        setEmptyViewVisible(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed request removes the spinner, clears isLoading and re-enables
                    // swipe-to-refresh, so scrolling or pulling can retry.
                    if (!isAdded()) return;
                    hideProgress();
                    endLoadOnError();

                    if (newsList != null && !newsList.isEmpty()){
                        setEmptyViewVisible(false);
                    }else {
                        setEmptyViewVisible(true);
                    }

                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });
        } else {
            // Offline: no request is sent. The refresh spinner is stopped and the empty view is
            // shown only if nothing is listed and the request was for page 1.
            if (swLayout.isRefreshing()) {
                swLayout.setRefreshing(false);
            }

            if (newsList == null || newsList.size() == 0) {
                setEmptyViewVisible(nextPage == 1);
            }

            hideProgress();
        }
    }

    /**
     * Takes one page, or the whole saveNewsList when isSearch is true, drops the spinner row,
     * filters the items by the saved filter, and appends them to newsList. Only fetched pages
     * (isSearch false) advance nextPage and are saved unfiltered.
     */
    private void setData(List<NewsModel> list, boolean isSearch) {
        if (!isAdded()) return;

        hideProgress();

        removeLoadMore();

        if (swLayout.isRefreshing()) {
            swLayout.setRefreshing(false);
            // The notify is sent only when a pull-to-refresh was running, so the list cleared by
            // the refresh listener is redrawn.
            newsAdapter.notifyDataSetChanged();
        }
        // Swipe-to-refresh is re-enabled here, once a response has been handled, or in
        // endLoadOnError when the request fails. Until then it stays disabled from
        // initialization, reload and load-more.
        swLayout.setEnabled(true);

        if (list != null && list.size() > 0) {
            // isLoading is cleared when a page with items arrives or the request fails
            // (endLoadOnError). An empty page leaves it set, so scrolling requests no further pages.
            isLoading = false;

            ArrayList<NewsModel> filteredList = new ArrayList<>(10);
            for (NewsModel article : list) {
                // Items with an empty feed id are skipped and never decide the outcome. If every
                // item lacks one, filteredList stays empty even under "ALL".
                if (TextUtils.isEmpty(article.getFeedUid())) continue;

                // "ALL", or an empty filter, replaces filteredList with the whole page at the
                // first item that has a feed id, so later items are not checked one by one. Feed
                // ids "1" and "2" select the TWITTER and INSTAGRAM filters, and REGULAR keeps all
                // other ids. For example, ids 1, 2 and 5 under REGULAR keep only the item with 5.
                if (Preference.getInstance().getFilterNews().equalsIgnoreCase("ALL")) {
                    filteredList = new ArrayList<>(list);
                    break;
                } else if (Preference.getInstance().getFilterNews().equalsIgnoreCase("TWITTER") && article.getFeedUid().equalsIgnoreCase("1")) {

                    filteredList.add(article);
                } else if (Preference.getInstance().getFilterNews().equalsIgnoreCase("INSTAGRAM") && article.getFeedUid().equalsIgnoreCase("2")) {

                    filteredList.add(article);
                } else if (Preference.getInstance().getFilterNews().equalsIgnoreCase("REGULAR") && !article.getFeedUid().equalsIgnoreCase("2") && !article.getFeedUid().equalsIgnoreCase("1")) {

                    filteredList.add(article);
                } else if (Preference.getInstance().getFilterNews().isEmpty()) {

                    filteredList = new ArrayList<>(list);
                    break;
                }
            }

            newsList.addAll(filteredList);
            // nextPage advances only after a non-empty page, so the next scroll requests the
            // following page. For example, after pages 1 and 2 it holds 3.
            // saveNewsList keeps every page unfiltered, so a filter change can re-filter it
            // without a network call; re-filtering it (isSearch) adds no page.
            if (!isSearch) {
                nextPage += 1;
                saveNewsList.addAll(list);
            }
            // The adapter is handed newsList again, and a full notify redraws it, as both rows and
            // spinner may have changed.
            newsAdapter.refreshList(newsList);
            newsAdapter.notifyDataSetChanged();
        } else {
            // An empty or null page shows an error snackbar and leaves nextPage, isLoading and
            // both lists unchanged.
            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
        }

        if (newsList == null || newsList.isEmpty()) {
            setEmptyViewVisible(true);
        } else {
            setEmptyViewVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment becomes visible again: the bottom tab menu is shown and,
        // unless the return path below says otherwise, the feed reloads from page 1.
        if (!hidden) {
            showBottomTabMenu2();

            // back from the detail screen: reload only when coming from a notification
            if (NewsDetailFragment.isFromNewsDetail) {
                if (!NotificationFragment.isFromNotification) {
                    return;
                }
                NotificationFragment.isFromNotification = false;
            }

            swLayout.setEnabled(false);
            loadData();
        }
    }

    /**
     * Opens an article. Most articles open NewsDetailFragment, and items with feed id "99990" open
     * QuizFragment, or ChatLoginFragment when the user is not logged in. Each open also marks the
     * article read and clears its displayed total count.
     */
    @Override
    public void onNormalItemClick(int position) {

        Utils.sendScreenTrackingAnalytics("News_Overview_Regular_News_Artical_Row_Click");
        Utils.adJustTrackingAnalytics("fodhjd");
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL){
            return;
        }
        lastClickedTime = SystemClock.elapsedRealtime();

        // Guards against a position from a stale adapter callback that is past the end of
        // newsList.
        if (position < newsList.size()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("BUNDLE_NEWS_MODEL", newsList.get(position));
            NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
            newsDetailFragment.setArguments(bundle);

            // Saving "READ" under "READ_" plus the article uid marks the article as read; for
            // example, uid 42 is stored under the key READ_42.
            String readArticle = "READ_" + newsList.get(position).getUid();
            Preference.getInstance().setData(readArticle, "READ");

            // Tells NewsDetailFragment the article was opened from the row, not from its comment
            // button.
            NewsDetailFragment.isFromCommentClick = false;

            QuizFragment quizFragment = new QuizFragment(newsList.get(position).getUid());
            ChatLoginFragment chatLoginFragment = new ChatLoginFragment();
            // The quiz gets the same bundle as the detail screen, so it can read the article
            // through BUNDLE_NEWS_MODEL as well as through its constructor argument.
            quizFragment.setArguments(bundle);

            Fragment fragment = newsDetailFragment;

            if ("99990".equals(newsList.get(position).getFeedUid())) {

                if (!Preference.getInstance().isLoggedIn()) {
                    Constants.isFromDetailDialog = true;
                    WSConstants.isFromChat = false;
                    fragment = chatLoginFragment;
                } else {
                    fragment = quizFragment;
                }

            }

            addFragment(R.id.activity_home_fl_container, this, fragment, true, false);
            // The count is reset before the redraw, so the row's count indicator is cleared as
            // soon as the next screen opens.
            newsList.get(position).setTotal_count("0");
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the detail screen with isFromCommentClick set, marks the article read and clears its
     * total count the same way onNormalItemClick does.
     */
    @Override
    public void onCommentItemClick(int position) {

        Utils.sendScreenTrackingAnalytics("News_Overview_Regular_News_Artical_Row_Click");
        Utils.adJustTrackingAnalytics("fodhjd");
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL){
            return;
        }
        lastClickedTime = SystemClock.elapsedRealtime();

        if (position < newsList.size()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("BUNDLE_NEWS_MODEL", newsList.get(position));
            String readArticle = "READ_" + newsList.get(position).getUid();
            Preference.getInstance().setData(readArticle, "READ");

            NewsDetailFragment.isFromCommentClick = true;

            NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
            newsDetailFragment.setArguments(bundle);
            addFragment(R.id.activity_home_fl_container, this, newsDetailFragment, true, false);
            newsList.get(position).setTotal_count("0");
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Twitter and Instagram rows open the article's URL in WebViewLoadFragment instead of the
     * detail screen. They are marked read, but their total count is not reset.
     */
    @Override
    public void onTwitterItemClick(int position) {

        Utils.sendScreenTrackingAnalytics("News_Overview_InstaTwitterNews_Artical_Row_Click");
        Utils.adJustTrackingAnalytics("n7bvuo");
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL){
            return;
        }
        lastClickedTime = SystemClock.elapsedRealtime();

        if (position < newsList.size()) {
            Utils.sendScreenTrackingAnalytics("InAppBrowser");
            Utils.adJustTrackingAnalytics("osgjmv");

            Fragment fragment = new WebViewLoadFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_LOAD_URL", newsList.get(position).getUrl());
            fragment.setArguments(bundle);

            String readArticle = "READ_" + newsList.get(position).getUid();
            Preference.getInstance().setData(readArticle, "READ");

            addFragment(R.id.activity_home_fl_container, this, fragment, true, false);

        }
    }

    /**
     * swLayout becomes visible only once the progress bar is gone, so the list and spinner are not
     * shown together.
     */
    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (progressBar != null && swLayout != null) {
            swLayout.setVisibility(progressBar.getVisibility() == View.GONE ? View.VISIBLE : android.view.View.GONE);
        }
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the spinner row only once, however often paging is triggered. The notify is posted
     * because this runs from onScrolled, and RecyclerView rejects data-change notifications while
     * it is scrolling or computing a layout.
     */
    private void addLoadMore() {
        if (newsList != null && !newsList.contains(loadMoreModel)) {
            newsList.add(loadMoreModel);
            new Handler().post(() -> newsAdapter.notifyDataSetChanged());
        }
    }

    private void removeLoadMore() {
        if (newsList != null && newsList.contains(loadMoreModel)) {
            newsList.remove(loadMoreModel);
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the list back in an idle state after any failed page load: spinner row removed, paging
     * allowed again, and pull-to-refresh stopped and re-enabled.
     */
    private void endLoadOnError() {
        removeLoadMore();
        isLoading = false;
        if (swLayout.isRefreshing()) {
            swLayout.setRefreshing(false);
        }
        swLayout.setEnabled(true);
    }



    /**
     * Filters the saved pages again under the new filter without a network call. nextPage does not
     * change, because setData is called with isSearch set.
     */
    public void applyFilter(String filter) {

        if (respNewsModel != null) {
            NewsFragment.filterNews = filter;
            newsList.clear();
            setData(saveNewsList, true);
        }
    }

    /**
     * Tints the notification icon from the server's total_count: values above zero use
     * colorActiveGlobe, and zero, empty or unparsable values use colorText. If total_count is
     * absent, the tint is left as it was.
     */
    private void callLatestUpdateIndicator() {

        if (NetworkUtils.isOnline(getActivity(), true, false)) {

            WSUtils.getClient().latestUpdateIndicator(WSUtils.getJsonHeaders(),WSRequest.latestUpdateIndicatorRequestMap()).enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    if (!isAdded()) return;
                    try {
                        JSONObject jsonObject = WSUtils.getResponseJSON(response);
                        if (jsonObject != null) {
                            if (jsonObject.has("total_count")) {
                                String total_cont = jsonObject.optString("total_count");
                                if (!TextUtils.isEmpty(total_cont)) {
                                    // Integer.parseInt throws on non-numeric text; the catch below
                                    // turns that into the neutral tint.
                                    if (Integer.parseInt(total_cont) > 0) {
                                        ivNotification.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorActiveGlobe), PorterDuff.Mode.SRC_IN);
                                    } else {
                                        ivNotification.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorText), PorterDuff.Mode.SRC_IN);
                                    }
                                } else {
                                    ivNotification.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorText), PorterDuff.Mode.SRC_IN);
                                }
                                ivNotification.invalidate();

                            }
                        } else {
                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ivNotification.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorText), PorterDuff.Mode.SRC_IN);
                        ivNotification.invalidate();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed indicator request changes nothing, so the icon keeps its current
                    // tint.
                    if (!isAdded()) return;
                }
            });
        }
    }

    /**
     * Posts the user's reaction of the given type for one article. On an HTTP 200 with a body, the
     * choice is saved under the article uid, and the matching row's counts are updated in place.
     * The row at prevPosition is then redrawn.
     */
    private void callFeedbackService(NewsModel newsModel, int feedbackType) {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            showProgress();

            // The article uid must be numeric, since it is parsed to an int before the request is
            // built.
            WSUtils.getClient().articlaesFeedback(WSUtils.getJsonHeaders(), WSRequest.feedbackServiceRequestMap(Integer.parseInt(newsModel.getUid()), feedbackType)).enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    if (!isAdded()) return;

                    if (response.code() == 200) {
                        JSONObject jsonObject = WSUtils.getResponseJSON(response);
                        FeedbackCountModel feedbackCountModel = jsonObject != null ? new Gson().fromJson(jsonObject.toString(), FeedbackCountModel.class) : null;
                        if (feedbackCountModel != null) {

                            // Storing the feedback type under the bare uid records which reaction
                            // the user chose for that article.
                            Preference.getInstance().setData(newsModel.getUid(), String.valueOf(feedbackType));
                            // Only the first row with the same uid, ignoring case, is updated; the
                            // loop stops there.
                            for (NewsModel newsModelObject : newsList) {
                                if (newsModel != null && newsModelObject != null && newsModel.getUid().equalsIgnoreCase(newsModelObject.getUid())) {
                                    newsModelObject.setTotalFeedbackCount(feedbackCountModel.getTotalFeedbackCount());
                                    if (feedbackCountModel.getTopThreeFeedback() != null) {
                                        // Builds a comma-terminated list of the reaction types 1
                                        // to 6 whose counts are set, skipping empty, "0" or "null"
                                        // counts. For example, counts of "4" for type 1 and "2"
                                        // for type 3, with the rest "0", give "1,3,".
                                        String topFeedback = "";
                                        if (!TextUtils.isEmpty(feedbackCountModel.getTopThreeFeedback().getFeedbackType1()) && !feedbackCountModel.getTopThreeFeedback().getFeedbackType1().equalsIgnoreCase("0") && !feedbackCountModel.getTopThreeFeedback().getFeedbackType1().equalsIgnoreCase("null") && !feedbackCountModel.getTopThreeFeedback().getFeedbackType1().equalsIgnoreCase("")) {
                                            topFeedback = "" + "1,";
                                        }

                                        if (!TextUtils.isEmpty(feedbackCountModel.getTopThreeFeedback().getFeedbackType2()) && !feedbackCountModel.getTopThreeFeedback().getFeedbackType2().equalsIgnoreCase("0") && !feedbackCountModel.getTopThreeFeedback().getFeedbackType2().equalsIgnoreCase("null") && !feedbackCountModel.getTopThreeFeedback().getFeedbackType2().equalsIgnoreCase("")) {
                                            topFeedback += "2,";
                                        }

                                        if (!TextUtils.isEmpty(feedbackCountModel.getTopThreeFeedback().getFeedbackType3()) && !feedbackCountModel.getTopThreeFeedback().getFeedbackType3().equalsIgnoreCase("0") && !feedbackCountModel.getTopThreeFeedback().getFeedbackType3().equalsIgnoreCase("null") && !feedbackCountModel.getTopThreeFeedback().getFeedbackType3().equalsIgnoreCase("")) {
                                            topFeedback += "3,";
                                        }

                                        if (!TextUtils.isEmpty(feedbackCountModel.getTopThreeFeedback().getFeedbackType4()) && !feedbackCountModel.getTopThreeFeedback().getFeedbackType4().equalsIgnoreCase("0") && !feedbackCountModel.getTopThreeFeedback().getFeedbackType4().equalsIgnoreCase("null") && !feedbackCountModel.getTopThreeFeedback().getFeedbackType4().equalsIgnoreCase("")) {
                                            topFeedback += "4,";
                                        }

                                        if (!TextUtils.isEmpty(feedbackCountModel.getTopThreeFeedback().getFeedbackType5()) && !feedbackCountModel.getTopThreeFeedback().getFeedbackType5().equalsIgnoreCase("0") && !feedbackCountModel.getTopThreeFeedback().getFeedbackType5().equalsIgnoreCase("null") && !feedbackCountModel.getTopThreeFeedback().getFeedbackType5().equalsIgnoreCase("")) {
                                            topFeedback += "5,";
                                        }

                                        if (!TextUtils.isEmpty(feedbackCountModel.getTopThreeFeedback().getFeedbackType6()) && !feedbackCountModel.getTopThreeFeedback().getFeedbackType6().equalsIgnoreCase("0") && !feedbackCountModel.getTopThreeFeedback().getFeedbackType6().equalsIgnoreCase("null") && !feedbackCountModel.getTopThreeFeedback().getFeedbackType6().equalsIgnoreCase("")) {
                                            topFeedback += "6,";
                                        }
                                        newsModelObject.setTopThreeFeedback(topFeedback);
                                    }

                                    break;
                                }
                            }
                        } else {
                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        }
                        // The rating dialog is offered after feedback until Preference reports the
                        // app as rated, and only while the activity is not finishing.
                        if (!Preference.getInstance().isAppRating()) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                Utils.showRatingDialog(getActivity());
                            }
                        }

                        Utils.showSnackBar(getActivity(), getView(), false, getString(R.string.alert_feedback_successfull));

                        // prevPosition comes from onFeedbackReactionClick; only that row is
                        // redrawn, not the whole list.
                        newsAdapter.notifyItemChanged(prevPosition);
                    } else {
                        Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                    }
                    hideProgress();

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded()) return;
                    hideProgress();
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }
            });

        } else {
            // Offline: nothing is sent, and the screen state is restored as in the offline branch
            // of callGetNewsList.
            if (swLayout.isRefreshing()) {
                swLayout.setRefreshing(false);
            }

            if (newsList == null || newsList.size() == 0) {
                setEmptyViewVisible(nextPage == 1);
            }

            hideProgress();
        }
    }

    /**
     * Callback from the reaction popup. It closes the popup and sends the reaction's number,
     * parsed from text and used unchanged, as the feedback type for feedbackNewsModel. A negative
     * number sends nothing.
     */
    @Override
    public void onSelectReaction(String reaction) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (!TextUtils.isEmpty(reaction) && feedbackNewsModel != null) {
            int selectedIndex = Integer.parseInt(reaction);
            if (selectedIndex >= 0) {
                Utils.sendScreenTrackingAnalytics("FeedbackReaction");
                Utils.adJustTrackingAnalytics("86r3lp");
                callFeedbackService(feedbackNewsModel, selectedIndex);
            }
        }
        WriteLog.E("onSelectReaction", "selectedReaction:" + reaction);
        position = -1;
    }

    /**
     * Set back to -1 after every reaction callback.
     */
    public int position = -1;
    /**
     * Adapter row of the latest reaction click, used to redraw that row once feedback succeeds.
     */
    public int prevPosition = -1;

    /**
     * Callback from an adapter row's reaction bar. The zero-based index becomes a one-based
     * feedback type, so index 0 sends type 1 and index 5 sends type 6; a negative index or null
     * article sends nothing.
     */
    @Override
    public void onFeedbackReactionClick(NewsModel newsModel, int selectedIndex, int adapterPostion) {

        this.prevPosition = adapterPostion;

        if (selectedIndex >= 0 && newsModel != null) {
            Utils.sendScreenTrackingAnalytics("FeedbackReaction");
            Utils.adJustTrackingAnalytics("86r3lp");
            callFeedbackService(newsModel, selectedIndex + 1);
        }
        WriteLog.E("onSelectReaction", "selectedReaction:" + selectedIndex);
        position = -1;
    }

}
