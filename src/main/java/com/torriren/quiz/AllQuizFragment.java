/*
 * Shows the list of quizzes. On setup it prepares the RecyclerView and requests the quiz list. On
 * a successful reply it turns the JSON array into AllQuizModel items and installs a fresh
 * AllQuizAdapter over them. The fragment's list field and the adapter share the same list object,
 * so the position from a row tap indexes the entries the adapter draws. A tap opens the quiz
 * screen for a logged-in user and the chat login screen otherwise. The empty message appears when
 * the list is still empty after a reply, a failure or an offline check.
 */
package com.torriren.quiz;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.fragment.BaseFragment;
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

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllQuizFragment extends BaseFragment implements AllQuizAdapter.OnItemClick {

    /**
     * Starts empty in initializeComponent and is replaced by the deserialized list on a successful
     * reply.
     */
    public ArrayList<AllQuizModel> list;
    public AllQuizModel quizModel;
    public RecyclerView rvQuizList;
    public AllQuizAdapter quizAdapter;

    /**
     * elapsedRealtime of the last accepted tap. Zero lets the first tap through, since
     * elapsedRealtime counts from boot.
     */
    public long lastClickedTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fr_all_quiz;
    }

    @Override
    public void initializeComponent(View view) {

        Utils.sendScreenTrackingAnalytics("OldQuiz_Display");
        Utils.adJustTrackingAnalytics("thcxlr");

        list = new ArrayList<>();
        quizModel = new AllQuizModel();
        quizModel.setViewType(Constants.VIEW_TYPE_LOADING);

        setEmptyMessage(getString(R.string.empty_message_user_quiz));
        rvQuizList = view.findViewById(R.id.rv_quiz);
        rvQuizList.getRecycledViewPool().clear();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvQuizList.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvQuizList.getContext(),
                ((LinearLayoutManager) layoutManager).getOrientation());
        rvQuizList.addItemDecoration(dividerItemDecoration);
        // The request starts only after the RecyclerView has its layout manager, because the reply
        // handler attaches the adapter to it.
        callGetAllQuiz();
    }

    @Override
    public void onItemClick(int position) {
        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickedTime < Constants.MAX_CLICK_INTERVAL) {
            return;
        }
        // elapsedRealtime does not jump when the wall clock is changed, so the interval check
        // stays reliable.
        lastClickedTime = SystemClock.elapsedRealtime();
        Fragment fragment;
        BaseFragment quizFragment;
        if (Preference.getInstance().isLoggedIn()) {
            // Out-of-range positions and entries without a uid open nothing.
            if (position >= list.size()) {
                return;
            }
            quizModel = list.get(position);
            if (quizModel == null || TextUtils.isEmpty(quizModel.getUid())) {
                return;
            }
            fragment = Utils.getCurrentFragment(getActivity());
            quizFragment = new QuizFragment(quizModel.getUid());
        } else {
            // Logged-out users get the chat login screen instead of a quiz, with
            // WSConstants.isFromChat cleared first.
            WSConstants.isFromChat = false;
            fragment = Utils.getCurrentFragment(getActivity());
            quizFragment = new ChatLoginFragment();
        }
        addFragment(R.id.activity_home_fl_container, fragment, quizFragment, true, false);
    }

    private void callGetAllQuiz() {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            showProgress();
            WSUtils.getClient().getQuizList(WSUtils.getJsonHeaders(), WSRequest.getQuizListRequestMap()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.logError("onResponse", "" + "response" + response);
                    // The reply can arrive after the fragment is detached. Returning early avoids
                    // a null getActivity and an IllegalStateException from getString.
                    if (!isAdded()) {
                        return;
                    }
                    JSONArray jsonArray = WSUtils.getResponseJSONArray(response);
                    WriteLog.logError("onResponse", "" + "jsonArray" + jsonArray);
                    if (jsonArray != null) {
                        // AllQuizRespModel is an ArrayList subclass, so the result fits the field
                        // directly. An empty JSON array gives an empty list, which still installs
                        // an adapter and then shows the empty message.
                        list = new Gson().fromJson(jsonArray.toString(), AllQuizRespModel.class);
                        if (list != null) {
                            quizAdapter = new AllQuizAdapter(getActivity(), list, AllQuizFragment.this);
                            rvQuizList.setAdapter(quizAdapter);
                        }
                    }
                    hideProgress();
                    // When jsonArray is null, the list keeps its earlier value. On the first load
                    // that value is still empty, so the empty message appears.
                    if (list != null && list.size() == 0) {
                        setEmptyViewVisible(true);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    hideProgress();
                    if (list != null && list.size() == 0) {
                        setEmptyViewVisible(true);
                    }
                    Utils.showSnackBar(getActivity(), getView(), true, getString(R.string.alert_common_error));
                }

            });
        } else {
            // Offline: no request is made, and the empty message shows if nothing was loaded
            // before.
            if (list != null && list.size() == 0) {
                setEmptyViewVisible(true);
            }
            hideProgress();
        }
    }

    private void hideProgress() {
        // progressBar comes from BaseFragment and is checked for null before use here and in
        // showProgress.
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
