/*
 * Shows the result of one finished quiz, identified by Uid. initializeComponent binds the views
 * and the click handler, then requests the quiz data at once. The Retrofit callback parses the
 * reply with Gson into a QuizRespModel, fills the all-user average line, fades the result card in
 * and passes the model to setData. setData builds one SummeryQuizModel per attempted question,
 * counts correct answers in rightAns, and picks the status text and emoji by comparing the user's
 * own average with all users' average. The share button reads rightAns and setAlluser_avg as they
 * stand. A confirm-then-reset path calls the reset endpoint and opens a QuizFragment for the same
 * Uid.
 */
package com.torriren.quiz;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.torriren.R;
import com.torriren.fragment.BaseFragment;
import com.torriren.fragment.NewsFragment;
import com.torriren.model.SummeryQuizModel;
import com.torriren.util.LangUtils;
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

public class ResultFragment extends BaseFragment implements View.OnClickListener {

    public AppCompatTextView tvStatus, tvAvg, tvPoint;
    public AppCompatImageView ivStatusEmoji;
    public String Uid;
    public RelativeLayout rlMainCardView;
    /**
     * Summary rows for attempted questions, rebuilt from scratch on each quiz response; each row
     * also carries the two average strings from the model.
     */
    public ArrayList<SummeryQuizModel> list = new ArrayList<>();
    /**
     * rightAns counts correctly answered attempted questions, and countview_quizstart numbers
     * attempted questions one after another. Both are zeroed before each setData run, so a
     * repeated response does not add to old totals. setAlluser_avg keeps the parsed all-user
     * average for the share text and stays 0 until a response has been parsed.
     */
    public int rightAns = 0,setAlluser_avg, countview_quizstart = 0;

    /**
     * Leaves Uid null; the value is then passed unchanged to the request builders and to the
     * fragments opened from here.
     */
    public ResultFragment() {
    }

    /**
     * Stores the quiz identifier used for the result request, the reset request and the summary
     * and quiz fragments opened from this screen.
     */
    public ResultFragment(String uid) {
        this.Uid = uid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_result;
    }

    @Override
    public void initializeComponent(View view) {
        tvStatus = view.findViewById(R.id.tvStatus);
        tvAvg = view.findViewById(R.id.tvAvg);
        view.findViewById(R.id.ivReset).setVisibility(View.GONE);
        view.findViewById(R.id.btnOk).setOnClickListener(this);
        view.findViewById(R.id.btnOtherQuiz).setOnClickListener(this);
        tvPoint = view.findViewById(R.id.tvPoint);
        view.findViewById(R.id.tvShare).setOnClickListener(this);
        rlMainCardView = view.findViewById(R.id.rlMainCardview);
        view.findViewById(R.id.rlMain).setOnClickListener(this);
        rlMainCardView.setOnClickListener(this);
        ivStatusEmoji = view.findViewById(R.id.ivStatusEmoji);
        view.findViewById(R.id.tvResultinDetail).setOnClickListener(this);
        view.findViewById(R.id.ivShare).setOnClickListener(this);
        view.findViewById(R.id.ivResultinDetail).setOnClickListener(this);
        callGetQuizQuestion();
    }

    /**
     * Get Quiz Question api call....
     */
    private void callGetQuizQuestion() {
        // The request is only sent when NetworkUtils reports a connection; otherwise none of the
        // result fields are filled.
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            WSUtils.getClient().getQuizQuestion(WSUtils.getJsonHeaders(), WSRequest.getQuizQuestion(this.Uid)).enqueue(
                    new Callback<ResponseBody>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            WriteLog.E("onResponse", "response" + response);
                            // The reply may arrive after the fragment has been detached, and
                            // getResources would then throw, so the response is dropped.
                            if (!isAdded()) return;
                            // A null JSON object leaves the screen untouched; onFailure is empty
                            // too, so network errors show nothing to the user.
                            JSONObject jsonObject = WSUtils.getResponseJSON(response);
                            if (jsonObject != null) {
                                try {
                                    QuizRespModel getQuizAnswerData = new Gson().fromJson(jsonObject.toString(), QuizRespModel.class);
                                    if (getQuizAnswerData != null) {
                                        // parseInt throws on an empty or non-numeric average. The
                                        // catch below then skips the rest, so setData never runs
                                        // for that response.
                                        setAlluser_avg = Integer.parseInt(getQuizAnswerData.getAlluser_avg());
                                        // The plural label is used only for values above 1, so 0
                                        // and 1 take the singular label, while 3 takes the plural.
                                        if(setAlluser_avg > 1){
                                            tvAvg.setText(getResources().getString(R.string.lbl_the_average_is)+" "+setAlluser_avg+" "+getResources().getString(R.string.lbl_points));
                                        }
                                        else {
                                            tvAvg.setText(getResources().getString(R.string.lbl_the_average_is)+" "+setAlluser_avg+" "+getResources().getString(R.string.lbl_point));
                                        }
                                        // Reset before setData so the list and counters reflect
                                        // only this response.
                                        list = new ArrayList<>();
                                        rightAns = 0;
                                        countview_quizstart = 0;
                                        onFadeObjAnimButtonClicked(rlMainCardView);
                                        setData(getQuizAnswerData);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }
                    });
        }
    }

    @SuppressLint("SetTextI18n")
    private void setData(QuizRespModel model) {

        for (int i = 0; i < model.getResultArray().size(); i++) {

            SummeryQuizModel data = new SummeryQuizModel();

            data.setAlluser_avg(model.getAlluser_avg() );
            data.setSelf_avg(model.getSelf_avg());

            if(model.getResultArray().get(i).getIs_attempted().equals("1")){
                data.setQuestionNo(String.valueOf(++countview_quizstart));
                data.setQuestion(model.getResultArray().get(i).getQuestion());

                // For a correct answer, the point is "1" and both answer fields get the text of
                // the given option. A given answer of "3" stores getAns_3 in both fields.
                if(model.getResultArray().get(i).getIs_correct().equals("1")){
                    ++rightAns;
                    data.setAnsStatus(getResources().getString(R.string.lbl_right_ans));
                    data.setPoint("1");
                    // Option numbers outside 1 to 4 match no case and leave the answer texts
                    // unset.
                    switch (Integer.parseInt(model.getResultArray().get(i).getGiven_answer())){
                        case 1:
                            data.setRightAnswer(model.getResultArray().get(i).getAns_1());
                            data.setWrongAnswer(model.getResultArray().get(i).getAns_1());
                            break;
                        case 2:
                            data.setRightAnswer(model.getResultArray().get(i).getAns_2());
                            data.setWrongAnswer(model.getResultArray().get(i).getAns_2());
                            break;
                        case 3:
                            data.setRightAnswer(model.getResultArray().get(i).getAns_3());
                            data.setWrongAnswer(model.getResultArray().get(i).getAns_3());
                            break;
                        case 4:
                            data.setRightAnswer(model.getResultArray().get(i).getAns_4());
                            data.setWrongAnswer(model.getResultArray().get(i).getAns_4());
                            break;
                    }
                }
                else{
                    // For an incorrect answer, the point is "0", the correct option's text goes
                    // into setWrongAnswer, and the given option's text goes into setRightAnswer.
                    data.setPoint("0");
                    data.setAnsStatus(getResources().getString(R.string.lbl_wrong_ans));
                    switch (Integer.parseInt(model.getResultArray().get(i).getCorrect_answer())){
                        case 1:
                            data.setWrongAnswer(model.getResultArray().get(i).getAns_1());
                            break;
                        case 2:
                            data.setWrongAnswer(model.getResultArray().get(i).getAns_2());
                            break;
                        case 3:
                            data.setWrongAnswer(model.getResultArray().get(i).getAns_3());
                            break;
                        case 4:
                            data.setWrongAnswer(model.getResultArray().get(i).getAns_4());
                            break;
                    }
                    switch (Integer.parseInt(model.getResultArray().get(i).getGiven_answer())){
                        case 1:
                            data.setRightAnswer(model.getResultArray().get(i).getAns_1());
                            break;
                        case 2:
                            data.setRightAnswer(model.getResultArray().get(i).getAns_2());
                            break;
                        case 3:
                            data.setRightAnswer(model.getResultArray().get(i).getAns_3());
                            break;
                        case 4:
                            data.setRightAnswer(model.getResultArray().get(i).getAns_4());
                            break;
                    }

                }
                // Only attempted questions reach the list, so its size can be smaller than the
                // result array.
                list.add(data);
            }


        }

        Log.e("-->", "ListSize->" + list.size());
        Log.e("-->", "rightAns->" + rightAns);
        if(model != null ) {
            // An empty average string maps to -1, so a missing value ranks below any parsed
            // average, and two missing values compare as equal.
            int self = TextUtils.isEmpty(model.getSelf_avg()) ? -1 : Integer.parseInt(model.getSelf_avg());
            int all_users = TextUtils.isEmpty(model.getAlluser_avg()) ? -1 : Integer.parseInt(model.getAlluser_avg());

            // Equal averages show the neutral status, a higher own average shows the like status,
            // and a lower one shows the sad status. Self 7 against all users 5 gives the like
            // emoji.
            if (self == all_users) {
                tvStatus.setText(getResources().getString(R.string.lbl_good));
                ivStatusEmoji.setImageResource(R.drawable.ic_cool1);
            } else if (self >= all_users) {
                tvStatus.setText(getResources().getString(R.string.lbl_like_1));
                ivStatusEmoji.setImageResource(R.drawable.ic_like1);
            } else if (self <= all_users) {
                tvStatus.setText(getResources().getString(R.string.lbl_pity) + "!");
                ivStatusEmoji.setImageResource(R.drawable.ic_sad1);
            }
        }
        // Same singular/plural rule as the average line: 0 right answers shows "0" with the
        // singular label.
        if (rightAns > 1) {
            tvPoint.setText(rightAns + " " + getResources().getString(R.string.lbl_points) + "!");
        } else {
            tvPoint.setText(rightAns + " " + getResources().getString(R.string.lbl_point) + "!");
        }
    }

    /**
     * Fades the view from 10% to full opacity over 1000 ms, started once per successfully parsed
     * response.
     */
    private void onFadeObjAnimButtonClicked(View v) {

        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", 0.1f, 1.0f);
        anim.setDuration(1000);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.start();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        BaseFragment fragment;
        switch (v.getId()) {
            case R.id.ivShare:
            case R.id.tvShare:
                Log.e("-->", "rightAns->" + rightAns);
                Utils.sendScreenTrackingAnalytics("QuizResult_Share_Button_Click");
                Utils.adJustTrackingAnalytics("r41gi3");
                // German uses the localized string parts plus a fixed trailing word; any other
                // language gets an inline English sentence. Both embed rightAns and setAlluser_avg
                // as they stand, for example 0 and 0 before a response has arrived.
                if (LangUtils.getCurrentLanguage().equalsIgnoreCase("de"))
                    Utils.shareItem(getActivity(), "", getString(R.string.lbl_quiz_result1) + " " + getString(R.string.app_name) + " " + getString(R.string.lbl_quiz_result2) + " " + rightAns + " " + getString(R.string.lbl_quiz_result3) + " " + setAlluser_avg + " Punkten!", "");
                else
                    Utils.shareItem(getActivity(), "", "Hey I just scored " + rightAns + " points within the " + getString(R.string.app_name) + " Quiz ! The average score of all users is " + setAlluser_avg + " points!", "");
                break;
            case R.id.btnOk:
                Utils.sendScreenTrackingAnalytics("QuizResult_Finish_Button_Click");
                Utils.adJustTrackingAnalytics("g607dk");
                // Replaces the container content with a NewsFragment instead of adding on top,
                // which ends the quiz flow.
                replaceFragment(R.id.activity_home_fl_container, getActivity().getSupportFragmentManager(), new NewsFragment(), true, false, 0);
                break;
            case R.id.ivResultinDetail:
            case R.id.tvResultinDetail:
                // Adds the detailed summary for the same Uid over the current fragment, so this
                // screen stays beneath it.
                Fragment currentFragment = Utils.getCurrentFragment(getActivity());
                fragment = new QuizSummeryFragment(this.Uid);
                addFragment(R.id.activity_home_fl_container, currentFragment, fragment, true, false);
                break;
            case R.id.btnOtherQuiz:
                Utils.sendScreenTrackingAnalytics("QuizResult_OldQuiz_Button_Click");
                Utils.adJustTrackingAnalytics("uzbp5b");
                // Reuses the currentFragment variable declared in the previous case, which is in
                // scope for the whole switch block and is assigned again here.
                currentFragment = Utils.getCurrentFragment(getActivity());
                fragment = new com.torriren.quiz.AllQuizFragment();
                addFragment(R.id.activity_home_fl_container, currentFragment, fragment, true, false);
                break;
        }
    }

    /**
     * Does nothing when there is no activity. Only the positive button sends analytics and starts
     * the reset request; the negative button just closes the dialog.
     */
    private void showAlertForResetQuiz() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.msg_are_you_sure_restart_quiz));
            builder.setNegativeButton(getResources().getString(R.string.lbl_no), (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(getResources().getString(R.string.lbl_yes), (dialog, id) -> {
                        Utils.sendScreenTrackingAnalytics("QuizResetVC");
                        Utils.adJustTrackingAnalytics("p4pz03");
                        callQuizReset();
                        dialog.dismiss();
                    });
            builder.create().show();
        }
    }

    /**
     * Reset Quiz Api....
     */
    private void callQuizReset() {
        // Progress is shown before the Uid check, and both callback paths hide it.
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            showProgress();
            if (!TextUtils.isEmpty(this.Uid)) {
                WSUtils.getClient().getQuizReset(WSUtils.getJsonHeaders(), WSRequest.getQuizQuestion(this.Uid)).enqueue(
                        new Callback<ResponseBody>() {

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                WriteLog.E("onResponse", "response" + response);
                                JSONObject jsonArray = WSUtils.getResponseJSON(response);
                                WriteLog.E("onResponse", "jsonArray" + jsonArray);
                                if (jsonArray != null) {
                                    try {
                                        // The reset counts as done only when the code field is the
                                        // string "1". getString throws if the field is absent, and
                                        // the catch below swallows that.
                                        if (jsonArray.getString("code").equals("1")) {
                                            if (getActivity().getSupportFragmentManager() != null) {
                                                // Pops the top back-stack entry, then adds a fresh
                                                // QuizFragment for the same Uid on top of whatever
                                                // fragment is current.
                                                getActivity().getSupportFragmentManager().popBackStack();
                                            }
                                            QuizFragment fragment = new QuizFragment(Uid);
                                            addFragment(R.id.activity_home_fl_container, Utils.getCurrentFragment(getActivity()), fragment, true, false);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Runs after any outcome of the JSON branch, including a null body
                                // or a thrown exception.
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

    /**
     * progressBar comes from BaseFragment; both helpers do nothing when it is null.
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
}
