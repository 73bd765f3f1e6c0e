/*
 * Shows the quiz results for one quiz id as a scrollable list with a points total, and lets the
 * user reset that quiz after confirming. When the view is set up, the fragment binds its views,
 * shows any list passed in its arguments at once, then fetches results from the web service. Gson
 * parses the response into QuizRespModel, which becomes one SummeryQuizModel row per attempted
 * question. Reset asks for confirmation, calls the reset endpoint and, on a code of "1", pops the
 * back stack and adds a QuizFragment for the same id. Both requests share Uid, which is kept
 * across recreation through the saved-instance bundle.
 */
package com.torriren.quiz;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.adapter.QuizSummeryAdapter;
import com.torriren.fragment.BaseFragment;
import com.torriren.model.SummeryQuizModel;
import com.torriren.util.NetworkUtils;
import com.torriren.util.Utils;
import com.torriren.util.WriteLog;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The type Quiz summery fragment.
 */
public class QuizSummeryFragment extends BaseFragment {

    /**
     * The Rcv quiz summery.
     */
    public RecyclerView rcvQuizSummery;
    /**
     * Points label, made visible and filled with the total only once a response has been parsed.
     */
    public AppCompatTextView tvPoints;
    /**
     * Rows handed to the adapter. The list is replaced wholesale, either by the argument list in
     * initializeComponent or by a new list built per response, and is never appended to across
     * loads.
     */
    public ArrayList<SummeryQuizModel> list = new ArrayList<>();
    /**
     * Row being built in the current loop pass; a new instance is created for each attempted
     * entry, so the rows added to list are distinct objects.
     */
    public SummeryQuizModel summeryQuizModel;
    /**
     * Running count of attempted questions, used as the displayed question number; it is reset to
     * 0 at the start of each parse.
     */
    public int countview_quizstart = 0;
    /**
     * Quiz id sent in both the results and the reset requests; it is null when the no-argument
     * constructor is used and nothing is restored.
     */
    public String Uid;

    /**
     * Instantiates a new Quiz summery fragment.
     */
    public QuizSummeryFragment() {
    }

    /**
     * Stores the quiz id directly. The system recreates fragments through the no-argument
     * constructor, so the id survives recreation only through onSaveInstanceState and onCreate.
     */
    public QuizSummeryFragment(String id) {
        Uid = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is restored only if none is set, so an id given through the constructor takes
        // priority over the saved one.
        if (savedInstanceState != null && Uid == null) {
            Uid = savedInstanceState.getString("QUIZ_SUMMERY_UID");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads; a null id is stored as null.
        outState.putString("QUIZ_SUMMERY_UID", Uid);
    }

    @Override
    public int getLayoutId() {
        // initializeComponent looks up rcvQuizSummery, ivReset, rlMain and tvPoint in the view, so
        // this layout is expected to contain them.
        return R.layout.fr_quiz_summery;
    }

    /**
     * Loads the quiz results for Uid and rebuilds the summary rows; the progress bar is shown
     * after the connectivity check.
     */
    private void callGetQuizQuestion() {

        // When offline, no request is made and the progress bar is not shown; the two boolean
        // flags are passed to NetworkUtils as they stand.
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            showProgress();

            // The request body is built from Uid, and the call runs asynchronously, so its
            // callbacks can arrive after the fragment has been detached.
            WSUtils.getClient().getQuizQuestion(WSUtils.getJsonHeaders(), WSRequest.getQuizQuestion(Uid))
                    .enqueue(new Callback<ResponseBody>() {

                        @Override
                        @SuppressLint("SetTextI18n")
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            WriteLog.E("onResponse", "response" + response);
                            // Once the fragment is detached, getResources and the views below
                            // cannot be used, so the response is dropped here.
                            if (!isAdded()) return;
                            // When this is null, parsing is skipped and only the progress bar is
                            // hidden.
                            JSONObject jsonArray = WSUtils.getResponseJSON(response);
                            if (jsonArray != null) {
                                try {
                                    // Gson maps the whole JSON object. Any exception in this block
                                    // is caught below, which leaves the previous list and adapter
                                    // on screen.
                                    QuizRespModel quizRespModel = new Gson().fromJson(jsonArray.toString(), QuizRespModel.class);
                                    if (quizRespModel != null) {
                                        // A fresh list for each response, so rows from an earlier
                                        // load are not repeated.
                                        list = new ArrayList<>();
                                        countview_quizstart = 0;
                                        // Local total of correct attempted answers, one point
                                        // each.
                                        int points = 0;
                                        for (int i = 0; i < quizRespModel.getResultArray().size(); i++) {
                                            summeryQuizModel = new SummeryQuizModel();

                                            // Both averages are copied onto every row, because the
                                            // adapter receives only the rows.
                                            summeryQuizModel.setAlluser_avg(quizRespModel.getAlluser_avg());
                                            summeryQuizModel.setSelf_avg(quizRespModel.getSelf_avg());

                                            // Only entries whose is_attempted string is exactly
                                            // "1" produce a row. Other entries are skipped and do
                                            // not advance the question number.
                                            if (quizRespModel.getResultArray().get(i).getIs_attempted().equals("1")) {

                                                // Pre-increment numbers attempted rows from 1. The
                                                // counter is reset before the loop, so every call
                                                // starts again from 1.
                                                summeryQuizModel.setQuestionNo(String.valueOf(++countview_quizstart));
                                                summeryQuizModel.setQuestion(quizRespModel.getResultArray().get(i).getQuestion());

                                                // A correct entry scores one point, and the option
                                                // picked by given_answer goes into both answer
                                                // fields.
                                                if (quizRespModel.getResultArray().get(i).getIs_correct().equals("1")) {
                                                    summeryQuizModel.setAnsStatus(getResources().getString(R.string.lbl_right_ans));
                                                    summeryQuizModel.setPoint("1");
                                                    points++;

                                                    // given_answer is an option number from 1 to 4 that
                                                    // selects ans_1 to ans_4. Any other number leaves
                                                    // both fields unset, and a non-numeric string throws
                                                    // NumberFormatException, which ends the whole parse
                                                    // in the catch below.
                                                    switch (Integer.parseInt(quizRespModel.getResultArray().get(i).getGiven_answer())) {
                                                        case 1:
                                                            summeryQuizModel.setRightAnswer(quizRespModel.getResultArray().get(i).getAns_1());
                                                            summeryQuizModel.setWrongAnswer(quizRespModel.getResultArray().get(i).getAns_1());
                                                            break;
                                                        case 2:
                                                            summeryQuizModel.setRightAnswer(quizRespModel.getResultArray().get(i).getAns_2());
                                                            summeryQuizModel.setWrongAnswer(quizRespModel.getResultArray().get(i).getAns_2());
                                                            break;
                                                        case 3:
                                                            summeryQuizModel.setRightAnswer(quizRespModel.getResultArray().get(i).getAns_3());
                                                            summeryQuizModel.setWrongAnswer(quizRespModel.getResultArray().get(i).getAns_3());
                                                            break;
                                                        case 4:
                                                            summeryQuizModel.setRightAnswer(quizRespModel.getResultArray().get(i).getAns_4());
                                                            summeryQuizModel.setWrongAnswer(quizRespModel.getResultArray().get(i).getAns_4());
                                                            break;
                                                    }

                                                } else {
                                                    // A wrong entry scores 0 and fills the two answer
                                                    // fields from different options.
                                                    summeryQuizModel.setPoint("0");
                                                    summeryQuizModel.setAnsStatus(getResources().getString(R.string.lbl_wrong_ans));

                                                    // The option named by correct_answer goes into the
                                                    // wrong-answer field. For example, correct_answer
                                                    // "2" with given_answer "4" sets wrongAnswer to
                                                    // ans_2 and rightAnswer to ans_4.
                                                    switch (Integer.parseInt(quizRespModel.getResultArray().get(i).getCorrect_answer())) {
                                                        case 1:
                                                            summeryQuizModel.setWrongAnswer(quizRespModel.getResultArray().get(i).getAns_1());
                                                            break;
                                                        case 2:
                                                            summeryQuizModel.setWrongAnswer(quizRespModel.getResultArray().get(i).getAns_2());
                                                            break;
                                                        case 3:
                                                            summeryQuizModel.setWrongAnswer(quizRespModel.getResultArray().get(i).getAns_3());
                                                            break;
                                                        case 4:
                                                            summeryQuizModel.setWrongAnswer(quizRespModel.getResultArray().get(i).getAns_4());
                                                            break;
                                                    }

                                                    // The given option fills the right-answer field; a
                                                    // number outside 1 to 4 leaves it unset.
                                                    switch (Integer.parseInt(quizRespModel.getResultArray().get(i).getGiven_answer())) {
                                                        case 1:
                                                            summeryQuizModel.setRightAnswer(quizRespModel.getResultArray().get(i).getAns_1());
                                                            break;
                                                        case 2:
                                                            summeryQuizModel.setRightAnswer(quizRespModel.getResultArray().get(i).getAns_2());
                                                            break;
                                                        case 3:
                                                            summeryQuizModel.setRightAnswer(quizRespModel.getResultArray().get(i).getAns_3());
                                                            break;
                                                        case 4:
                                                            summeryQuizModel.setRightAnswer(quizRespModel.getResultArray().get(i).getAns_4());
                                                            break;
                                                    }
                                                }
                                                // Only attempted rows are added, so after the loop
                                                // the list size equals countview_quizstart.
                                                list.add(summeryQuizModel);
                                            }
                                        }
                                        // A new adapter replaces whatever was shown before,
                                        // including a list that came from the arguments.
                                        rcvQuizSummery.setAdapter(new QuizSummeryAdapter(getActivity(), list));
                                        tvPoints.setVisibility(View.VISIBLE);
                                        // The shown total is the sum of the points set above. For
                                        // example, rows attempted-correct, not-attempted and
                                        // attempted-wrong give question numbers 1 and 2 and the
                                        // text "1 " plus the points label.
                                        tvPoints.setText(points + " " + getResources().getString(R.string.lbl_points));
                                    }
                                    hideProgress();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    hideProgress();

                                }
                            }
                            // Reached on every path through onResponse after the attached check,
                            // so a null JSON object also hides the progress bar.
                            hideProgress();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A network or conversion failure only hides the progress bar; no
                            // message is shown and the list stays as it was.
                            hideProgress();
                        }

                    });
        }
    }


    /**
     * Asks the server to reset the quiz for Uid and, on success, replaces this screen with a
     * QuizFragment for the same id. The request body is built with the same WSRequest helper as
     * the results call.
     */
    private void callQuizReset() {

        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            showProgress();

            // No request is sent when the id is null or empty.
            if (!TextUtils.isEmpty(Uid)) {
                WSUtils.getClient().getQuizReset(WSUtils.getJsonHeaders(), WSRequest.getQuizQuestion(Uid))
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                WriteLog.E("onResponse", "response" + response);
                                JSONObject jsonArray = WSUtils.getResponseJSON(response);
                                WriteLog.E("onResponse", "jsonArray" + jsonArray);
                                if (jsonArray != null) {
                                    try {
                                        // Only a code of "1" counts as success; any other code
                                        // just hides the progress bar. A missing code key throws a
                                        // JSONException, which is caught below.
                                        if (jsonArray.getString("code").equals("1")) {
                                            if (getActivity().getSupportFragmentManager() != null) {
                                                // The last back-stack entry is popped before the
                                                // quiz fragment is added.
                                                getActivity().getSupportFragmentManager().popBackStack();
                                            }
                                            // The new QuizFragment receives the same Uid, so it
                                            // restarts the quiz this summary described.
                                            QuizFragment frag = new QuizFragment(Uid);
                                            addFragment(R.id.activity_home_fl_container, Utils.getCurrentFragment(getActivity()), frag, true, false);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }

                                }
                                hideProgress();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                hideProgress();
                            }

                        });
            }
        }

    }


    @Override
    public void initializeComponent(View view) {
        // These analytics events are sent every time the view is set up.
        Utils.sendScreenTrackingAnalytics("QuizSummery_Display");
        Utils.adJustTrackingAnalytics("vn2qso");


        rcvQuizSummery = view.findViewById(R.id.rcvQuizSummery);
        AppCompatImageView ivReset = view.findViewById(R.id.ivReset);

        RelativeLayout rlMain = view.findViewById(R.id.rlMain);
        tvPoints = view.findViewById(R.id.tvPoint);

        // An empty listener makes the root layout clickable, so taps on it are consumed here
        // rather than passed to views beneath it.
        rlMain.setOnClickListener(view1 -> {
        });

        // Reset always goes through a confirmation dialog first.
        ivReset.setOnClickListener(view12 -> showAlertForResetQuiz());


        rcvQuizSummery.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // A list passed in the arguments under QUIZ_SUMMERY_LIST is shown at once, and the network
        // response below replaces it later. If that key is missing, list becomes null until a
        // response is parsed.
        if (getArguments() != null) {
            list = getArguments().getParcelableArrayList("QUIZ_SUMMERY_LIST");
            if (list != null) {
                rcvQuizSummery.setAdapter(new QuizSummeryAdapter(getActivity(), list));
                hideProgress();
            }
        }

        // Results are fetched whether or not the arguments supplied a list.
        callGetQuizQuestion();
    }

    private void hideProgress() {
        // progressBar comes from BaseFragment and may be null, so both progress helpers check it
        // first.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showAlertForResetQuiz() {
        // The dialog builder needs an activity, so nothing is shown while the fragment is
        // detached.
        if (getActivity() != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setMessage(getResources().getString(R.string.msg_are_you_sure_restart_quiz));
            alertDialog.setNegativeButton(getResources().getString(R.string.lbl_no), (dialogInterface, i) -> dialogInterface.dismiss())
                    .setPositiveButton(getResources().getString(R.string.lbl_yes), (dialogInterface, i) -> {
                        Utils.sendScreenTrackingAnalytics("QuizResetVC");
                        Utils.adJustTrackingAnalytics("p4pz03");
                        // The reset request is sent before the dialog is dismissed, and its result
                        // arrives asynchronously.
                        callQuizReset();
                        dialogInterface.dismiss();
                    });
            alertDialog.create().show();
        }
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
