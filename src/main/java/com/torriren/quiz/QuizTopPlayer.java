/*
 * Shows a paged leaderboard of quiz players in a RecyclerView, with a pinned row above it for the
 * signed-in user's own entry. initializeComponent builds the list and adapter, then
 * callGetTopPlayer requests page nextPage. Its callback parses the JSON array, takes the entry
 * flagged self from the first response that has one, and hands the page to setData, which appends
 * it and advances nextPage. Scrolling near the end asks for the next page, with a loading row
 * added and removed by addLoadMore and removeLoadMore. The scroll listener also hides the pinned
 * row while the own entry is on screen and shows it again once that entry scrolls away.
 */
package com.torriren.quiz;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.fragment.BaseFragment;
import com.torriren.util.Constants;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.util.imageloader.ImageLoader;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizTopPlayer extends BaseFragment implements TopPlayerQuizAdapterNew.OnItemClick {

    public RecyclerView rvQuizList;
    /**
     * Backing list shared with the adapter: setData appends pages to it, and the loading
     * placeholder is added to and removed from its end.
     */
    public ArrayList<QuizTopPlayerModel> quizTopPlayerModelArrayList;
    public TopPlayerQuizAdapterNew topPlayerQuizAdapter;
    /**
     * Time of the last accepted item click, taken from SystemClock.elapsedRealtime.
     */
    public long lastClickedTime = 0;
    /**
     * Single placeholder row with the loading view type; addLoadMore checks contains first, so
     * only one copy is ever added.
     */
    public QuizTopPlayerModel loadMoreModel;
    /**
     * Page number sent with the next request. It starts at 1, and setData increments it after each
     * non-empty page; the scroll listener loads more only while it is above zero.
     */
    public int nextPage = 1;
    /**
     * Set after a scroll-triggered load. setData clears it only for a non-empty page, and a failed
     * request clears it too. An empty page therefore leaves it true, and scrolling stops asking for more.
     */
    public boolean isLoading;
    public AppCompatTextView tvUsername, tvRank, tvRightQuestion;
    public RelativeLayout rlMain;
    /**
     * The user's own entry, captured from the first response that contains an entry whose self
     * field is "1"; loadSelfData fills the pinned row from it.
     */
    public QuizTopPlayerModel selfData;
    /**
     * Stays true until the own entry has been found, so later pages are not searched for it again.
     */
    public boolean isFirstTimeRemoveSelf = true;
    /**
     * List index where the scroll listener last saw the own entry, or -1 before it has been seen;
     * the pinned row is re-shown only for visible items at or before this index.
     */
    public int stickyPosition = -1;
    public LinearLayoutManager linearLayoutManager;
    public AppCompatImageView ivUserImage;

    @Override
    public int getLayoutId() {
        return R.layout.fr_quiz_top_player;
    }

    @Override
    public void initializeComponent(View v) {

        Utils.sendScreenTrackingAnalytics("QuizTopPlayers_Display");
        Utils.adJustTrackingAnalytics("ADJUST_EVENT_TOKEN");

        ivUserImage = v.findViewById(R.id.ivUserImage);
        tvRank = v.findViewById(R.id.tvRank);
        tvRightQuestion = v.findViewById(R.id.tvRightQuestion);
        tvUsername = v.findViewById(R.id.tvUsername);
        rlMain = v.findViewById(R.id.rlMain);

        quizTopPlayerModelArrayList = new ArrayList<>();
        loadMoreModel = new QuizTopPlayerModel();
        loadMoreModel.setViewType(Constants.VIEW_TYPE_LOADING);

        setEmptyMessage(getString(R.string.empty_message_user_quiz));

        rvQuizList = v.findViewById(R.id.rv_quiz_topplayer);

        // Drops any cached view holders before the layout manager and adapter are attached.
        rvQuizList.getRecycledViewPool().clear();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvQuizList.setLayoutManager(linearLayoutManager);

        rvQuizList.addItemDecoration(
                new DividerItemDecoration(rvQuizList.getContext(),
                        linearLayoutManager.getOrientation()));

        // The adapter needs the activity as its context, so it and the scroll listener are
        // attached only when one is present.
        if (getActivity() != null) {
            topPlayerQuizAdapter = new TopPlayerQuizAdapterNew(getActivity(), quizTopPlayerModelArrayList, this);
            rvQuizList.setAdapter(topPlayerQuizAdapter);
            rvQuizList.addOnScrollListener(onScrollListener);
        }
        // The first load uses the full-screen progress bar rather than the loading row.
        callGetTopPlayer(false);
    }

    /**
     * Applies one page of results: removes the loading row, then either appends the page and
     * advances nextPage, or shows an error snackbar for a null or empty page. The empty view is
     * then set from whether the list holds anything. Returns early once the fragment is detached,
     * because getString and the views need it attached.
     */
    private void setData(List<QuizTopPlayerModel> quizLanguageModelList) {
        if (!isAdded())
            return;

        setProgressVisible(false);

        // The placeholder has to come out before appending, or it would sit in the middle of the
        // list instead of at its end.
        removeLoadMore();

        if (quizLanguageModelList != null && quizLanguageModelList.size() > 0) {
            isLoading = false;
            quizTopPlayerModelArrayList.addAll(quizLanguageModelList);
            nextPage++;
            topPlayerQuizAdapter.refreshList(quizTopPlayerModelArrayList);
        } else {
            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
        }

        if (quizTopPlayerModelArrayList != null && !quizTopPlayerModelArrayList.isEmpty()) {
            setEmptyViewVisible(false);
        } else {
            setEmptyViewVisible(true);
        }

    }

    @Override
    public void onItemClick(int position) {
        // Debounce: a click within MAX_CLICK_INTERVAL ms of the last accepted one returns early.
        // If the interval were 1000, clicks at 5000 and 5600 ms keep only the first, and
        // lastClickedTime stays 5000.
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL) {
            return;
        }
        lastClickedTime = SystemClock.elapsedRealtime();
    }

    public final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@Nullable RecyclerView recyclerView, int newState) {
            if (recyclerView == null)
                return;
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Requests the next page only when paging is active, no request is in flight,
            // Utils.needLoadMore reports the end is near and the device is online. isLoading is
            // set right after, so later scroll events in the same gesture do not send duplicate
            // requests.
            if (nextPage > 0 && !isLoading) {
                if (Utils.needLoadMore(linearLayoutManager)) {
                    if (NetworkUtils.isOnline(getActivity(), true, false)) {
                        callGetTopPlayer(true);
                        isLoading = true;
                    }
                }
            }

            // lastVisibleItem is one past the last visible index: a first visible index of 3 with
            // 5 children gives 8, and the loop below walks indices 3 to 7.
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = firstVisibleItemPosition + visibleItemCount;

            Log.e("onScrolled", "visibleItemCount=>" + String.valueOf(visibleItemCount));
            Log.e("onScrolled", "totalItemCount=>" + String.valueOf(totalItemCount));
            Log.e("onScrolled", "firstVisibleItemPosition=>" + String.valueOf(firstVisibleItemPosition));
            Log.e("onScrolled", "lastVisibleItem=>" + String.valueOf(lastVisibleItem));

            // The pinned own-rank row is hidden while the user's own entry is visible in the list
            if (firstVisibleItemPosition <= quizTopPlayerModelArrayList.size() && lastVisibleItem <= quizTopPlayerModelArrayList.size()) {
                // Walks the visible rows in order. The first row whose self flag is "1" records
                // its index in stickyPosition, hides the pinned row and ends the callback. If the
                // own entry was seen at index 12 and rows 4 to 10 are now visible, row 4 meets 12
                // >= 4 and the pinned row reappears.
                for (int i = firstVisibleItemPosition; i < lastVisibleItem; i++) {
                    if (quizTopPlayerModelArrayList.get(i) == null || quizTopPlayerModelArrayList.get(i).getSelf() == null) {
                        // Because stickyPosition must be above zero, an own entry recorded at
                        // index 0 never brings the pinned row back through this path.
                        if (stickyPosition > 0 && stickyPosition >= i) {
                            showStickyData(quizTopPlayerModelArrayList.get(i));
                        }
                        continue;
                    }
                    if (quizTopPlayerModelArrayList.get(i).getSelf().equalsIgnoreCase("1") && !TextUtils.isEmpty(quizTopPlayerModelArrayList.get(i).getSelf())) {
                        stickyPosition = i;
                        hideStickyData(quizTopPlayerModelArrayList.get(stickyPosition));
                        return;
                    } else if (stickyPosition > 0 && stickyPosition >= i) {
                        showStickyData(quizTopPlayerModelArrayList.get(i));
                    }
                }
            }
        }
    };

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the pinned row from selfData with the name, the rank followed by a dot, a rounded
     * avatar with a person placeholder, and a points line; without selfData the row is hidden.
     */
    private void loadSelfData() {

        if (selfData != null) {
            tvUsername.setText("" + selfData.getName());
            tvRank.setText(selfData.getRank() + ".");

            ImageLoader.loadRoundedImage(getActivity(), ivUserImage, selfData.getProfile_picture(), R.drawable.ic_person);

            if (!TextUtils.isEmpty(selfData.getTotal_question_right())) {

                // Both counts arrive as strings. The average is parsed only when the right-answer
                // count is non-empty, and a non-numeric value throws NumberFormatException.
                int total_question_right = Integer.parseInt(selfData.getTotal_question_right());
                int average = Integer.parseInt(selfData.getAverage());

                // Each number gets its own label: above 1 uses lbl_points, 1 or less uses
                // lbl_point. For a total of 5 and an average of 1, the line reads the total label,
                // 5, the plural label, the Ø sign, 1 and then the singular label.
                if (average > 1 && total_question_right > 1) {
                    tvRightQuestion.setText(getActivity().getResources().getString(R.string.lbl_total) + " " + total_question_right + " " + getResources().getString(R.string.lbl_points) + " - Ø " + average + " " + getResources().getString(R.string.lbl_points));
                } else if (total_question_right > 1 && average <= 1) {
                    tvRightQuestion.setText(getActivity().getResources().getString(R.string.lbl_total) + " " + total_question_right + " " + getResources().getString(R.string.lbl_points) + " - Ø " + average + " " + getResources().getString(R.string.lbl_point));
                } else if (average > 1 && total_question_right <= 1) {
                    tvRightQuestion.setText(getActivity().getResources().getString(R.string.lbl_total) + " " + total_question_right + " " + getResources().getString(R.string.lbl_point) + " - Ø " + average + " " + getResources().getString(R.string.lbl_points));
                } else if (average <= 1 && total_question_right <= 1) {
                    tvRightQuestion.setText(getActivity().getResources().getString(R.string.lbl_total) + " " + total_question_right + " " + getResources().getString(R.string.lbl_point) + " - Ø " + average + " " + getResources().getString(R.string.lbl_point));
                }

            }
        } else {
            rlMain.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first list entry whose self flag equals "1", ignoring case, or null for an empty
     * list or when nothing matches.
     */
    private QuizTopPlayerModel findSelfData() {
        if (quizTopPlayerModelArrayList != null && quizTopPlayerModelArrayList.size() > 0) {
            for (QuizTopPlayerModel quizTopPlayerModel : quizTopPlayerModelArrayList) {
                if (quizTopPlayerModel.getSelf().equalsIgnoreCase("1")) {
                    return quizTopPlayerModel;
                }
            }
        }
        return null;
    }

    /**
     * Requests page nextPage of the leaderboard. A load-more call shows the loading row at the end
     * of the list, and the first call shows the progress bar instead. When offline, no request is
     * sent: the progress bar is hidden, and the empty view is shown if nothing has loaded.
     */
    private void callGetTopPlayer(final boolean isLoadMore) {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            if (isLoadMore) {
                addLoadMore();
            } else {
                showProgress();
            }

            // The page number is read when the request is sent; setData increments it only after a
            // response with entries arrives.
            WSUtils.getClient().getQuizTopPlayer(WSUtils.getJsonHeaders(), WSRequest.getTopPlayerMap(nextPage))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            WriteLog.E("onResponse", "response" + response);
                            // The callback can arrive after the fragment is detached, when view
                            // and resource access would fail, so it stops there.
                            if (!isAdded())
                                return;
                            try {
                                JSONArray jsonResponse = WSUtils.getResponseJSONArray(response);
                                if (jsonResponse != null) {
                                    // An empty array sends nothing to setData: on a load-more only
                                    // the loading row is removed, nextPage stays unchanged and
                                    // isLoading stays true, so scrolling asks for no further
                                    // pages.
                                    if (jsonResponse.length() > 0) {
                                        QuizTopPlayerRespModel respModel = new Gson().fromJson(jsonResponse.toString(), QuizTopPlayerRespModel.class);
                                        if (respModel != null) {
                                            // On the first response containing the own entry, it
                                            // is stored in selfData, the pinned row is shown and
                                            // filled, and the search is switched off for later
                                            // pages.
                                            if (isFirstTimeRemoveSelf) {
                                                for (QuizTopPlayerModel quizTopPlayerModel : respModel) {
                                                    if (quizTopPlayerModel.getSelf().equalsIgnoreCase("1")) {
                                                        selfData = quizTopPlayerModel;
                                                        rlMain.setVisibility(View.VISIBLE);
                                                        loadSelfData();

                                                        // The own entry is taken out of the page only when
                                                        // the page holds more than 20 entries. With 20 or
                                                        // fewer it also stays in the list, where the scroll
                                                        // listener can find it.
                                                        if (respModel.size() > 20) {
                                                            respModel.remove(quizTopPlayerModel);
                                                        }

                                                        isFirstTimeRemoveSelf = false;
                                                        break;
                                                    }
                                                }
                                            }
                                            setData(respModel);
                                        }
                                    } else if (isLoadMore) {
                                        removeLoadMore();
                                    }
                                }
                                // Runs after both the parsed and the empty-array paths, so the
                                // progress bar is hidden whatever the page held.
                                hideProgress();
                                if (quizTopPlayerModelArrayList != null && quizTopPlayerModelArrayList.size() == 0) {
                                    setEmptyViewVisible(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideProgress();
                                removeLoadMore();
                                if (quizTopPlayerModelArrayList != null && quizTopPlayerModelArrayList.size() == 0) {
                                    setEmptyViewVisible(true);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (!isAdded())
                                return;
                            hideProgress();
                            removeLoadMore();
                            isLoading = false;
                            if (quizTopPlayerModelArrayList != null && quizTopPlayerModelArrayList.size() == 0) {
                                setEmptyViewVisible(true);
                            }
                            Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                        }
                    });
        } else {
            if (quizTopPlayerModelArrayList != null && quizTopPlayerModelArrayList.size() == 0) {
                setEmptyViewVisible(true);
            }
            hideProgress();
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the placeholder once. The adapter refresh is posted to the current thread's queue so
     * it runs after this call returns; RecyclerView does not allow adapter changes from inside a
     * scroll callback such as onScrolled.
     */
    private void addLoadMore() {
        if (quizTopPlayerModelArrayList != null) {
            if (!quizTopPlayerModelArrayList.contains(loadMoreModel)) {
                quizTopPlayerModelArrayList.add(loadMoreModel);
                new Handler().post(() -> topPlayerQuizAdapter.notifyDataSetChanged());
            }
        }
    }

    /**
     * Removes the placeholder if present and refreshes the adapter at once; does nothing when it
     * is absent.
     */
    private void removeLoadMore() {
        if (quizTopPlayerModelArrayList != null) {
            if (quizTopPlayerModelArrayList.contains(loadMoreModel)) {
                quizTopPlayerModelArrayList.remove(loadMoreModel);
                topPlayerQuizAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void hideStickyData(QuizTopPlayerModel topPlayerModel) {
        rlMain.setVisibility(View.GONE);
    }

    @Override
    public void showStickyData(QuizTopPlayerModel topPlayerModel) {
        rlMain.setVisibility(View.VISIBLE);
        loadSelfData();
    }
}
