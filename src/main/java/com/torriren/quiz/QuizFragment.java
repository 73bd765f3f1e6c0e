/*
 * Runs a multiple-choice quiz for the id held in Uid. It fetches the questions, builds one
 * ViewFlipper page per question and two rows of progress dots, and after each answer plays timed
 * highlight animations before flipping to the next page. callGetQuizQuestion either starts fresh
 * or resumes from the server's attempted flags, rebuilding the score, the answered dots and the
 * summary list. When every question is already answered it goes straight to ResultFragment.
 * rightWrong, bound to each page's four answers by onAddView, scores the pick, sends it with
 * callSetQuizAnswer, stores a SummeryQuizModel, and after the last question hands the list to
 * QuizPointFragment. State is shared through fields such as rightAns, selectedAns, totalView and
 * ansAnimCount, and every CountDownTimer goes into timers so onDestroyView can cancel them.
 */
package com.torriren.quiz;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torriren.R;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.fragment.BaseFragment;
import com.torriren.model.SummeryQuizModel;
import com.torriren.util.CircleAnimationUtil;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer flow relies on three things staying in step, one entry per question: the pages in
 * viewFlipper, the pending dots in llTotalQuestion and the slots in llAnsweredQuestion.
 */
public class QuizFragment extends BaseFragment {
    /**
     * One record per answered question, in answer order, passed under the QUIZ_SUMMERY_LIST key to
     * ResultFragment or QuizPointFragment. Records are added before their animations end, so some
     * fields are filled afterwards through summeryQuizModel.
     */
    private ArrayList<SummeryQuizModel> quizSummeryArrayList = new ArrayList<>();
    private RelativeLayout llFragment;
    private AppCompatTextView tvPoints;
    private AppCompatTextView tvCounter;
    /**
     * 1-based number of the displayed page, recomputed from the flipper before each counter
     * update.
     */
    private int currentView = 1;
    /**
     * Page count once all pages are added; rightWrong treats currentView equal to totalView as the
     * last question.
     */
    private int totalView = 0;
    private ViewFlipper viewFlipper;
    /**
     * Correct answers so far, including those rebuilt from the server when resuming; shown in
     * tvPoints.
     */
    private int rightAns = 0;
    /**
     * While resuming, the count of answered questions before the first gap; after that it is
     * incremented once, so it holds the 1-based number shown in the banner.
     */
    private int countview_quizstart = 0;
    /**
     * Record being filled for the current question. The reveal timers write into it after it is
     * already in the list, so it must still refer to that record until they end.
     */
    private SummeryQuizModel summeryQuizModel;
    /**
     * Quiz id sent with the question request and copied into each record; initializeComponent
     * calls isEmpty on it, so it must be non-null by then.
     */
    private String Uid;
    private AppCompatTextView tvFragment;
    /**
     * Index in llAnsweredQuestion of the dot the next answer colours. It starts at 0, is set to
     * the answered count on resume, and advances by one per answer.
     */
    private int selectedAns = 0;
    /**
     * llTotalQuestion holds one grey dot per question still to answer and loses its first child
     * per answer; llAnsweredQuestion holds coloured dots for answered questions plus one slot for
     * the current one.
     */
    private LinearLayoutCompat llAnsweredQuestion, llTotalQuestion;
    /**
     * Always null, so inflate returns the inflated row unattached and the caller adds it by hand.
     */
    private ViewGroup viewGroup = null;
    private Vibrator vibrate;
    /**
     * Copied from countview_quizstart at the first unattempted item while resuming; used only for
     * the resumed counter text.
     */
    private int questionNotAttemptedPosition = 0;
    /**
     * Set once the resume loop meets an unattempted item; every later item then only gets a
     * pending dot.
     */
    private boolean isQuizNotComplete = false;
    private Animation fade_out_slow, scale;
    /**
     * Durations in milliseconds for CountDownTimer totals and intervals, the banner fade and the
     * fly animation.
     */
    private static int time_1000 = 1000;
    private static int time_1100 = 1100;
    private static int time_600 = 600;
    private static int time_1600 = 1600;
    /**
     * Tick interval of the two 1600 ms timers that show the start banner.
     */
    private static int time_1500_tick = 1500;
    private static int time_1400 = 1400;
    private static int time_2500 = 2500;
    /**
     * Total, and default tick interval, of the banner timer shown between questions.
     */
    private static int time_1500_banner = 1500;
    private static int time_590 = 590;
    private static int time_500_tick = 500;
    private static int time_500 = 500;
    private static int time_200 = 200;
    private static int time_190 = 190;
    private static int time_300 = 300;
    private static int time_290 = 290;
    private static int time_490 = 490;
    /**
     * Step of the option-hiding chains. Each step handles option 1 to 4 and step 4 ends the chain;
     * the value is reset to -1 after a right pick and to 0 after a wrong one.
     */
    private int ansAnimCount;
    /**
     * 1-based number of the page about to be shown, used for the banner label.
     */
    private int currentitem;
    /**
     * Holds every CountDownTimer started here so onDestroyView can cancel them; finished timers
     * are not removed.
     */
    private final ArrayList<CountDownTimer> timers = new ArrayList<>();

    /**
     * Leaves Uid null; only the one-argument constructor sets it.
     */
    public QuizFragment() {
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops pending onTick and onFinish calls that would touch views of the
        // destroyed layout. The Handler posts in rightWrong are not in this list; they check
        // isAdded instead.
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Stores the id used for the question request, the answer records and the follow-up fragments.
     */
    public QuizFragment(String Uid) {
        this.Uid = Uid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_queiz;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initializeComponent(View root) {

        if (!Preference.getInstance().isLoggedIn()) {
            WSConstants.isFromChat = false;
            addFragment(R.id.activity_home_fl_container, Utils.getCurrentFragment(getActivity()), new ChatLoginFragment(), true, false);
        }
        Utils.sendScreenTrackingAnalytics("Quiz_Display");
        Utils.adJustTrackingAnalytics("ADJUST_QUIZ_EVENT_TOKEN");
        // Both animations are loaded once and reused: fade_out_slow hides the banner and scale
        // pulses a correct pick.
        fade_out_slow = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_slow);
        scale = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_quiz);
        if (getActivity() != null) {
            // Used only for the 80 ms buzz on a wrong pick.
            vibrate = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }
        // Fields outlive the view, so clearing here keeps a rebuilt view from carrying records and
        // score from an earlier one.
        quizSummeryArrayList.clear();
        rightAns = 0;
        countview_quizstart = 0;
        llFragment = root.findViewById(R.id.llFragment);
        viewFlipper = root.findViewById(R.id.viewFlipper);
        tvCounter = root.findViewById(R.id.tvCounter);
        tvPoints = root.findViewById(R.id.tvPoint);
        llTotalQuestion = root.findViewById(R.id.llTotalQuestion);
        llAnsweredQuestion = root.findViewById(R.id.llAnsweredQuestion);
        RelativeLayout llRootView = root.findViewById(R.id.rlMain);
        tvFragment = root.findViewById(R.id.tvFragment);
        // Shows a score of zero until the request returns.
        tvPoints.setText(rightAns + " " + getString(R.string.lbl_points));
        // The empty listener makes the root clickable, so taps on empty parts of the quiz are
        // consumed here rather than reaching views behind this fragment.
        llRootView.setOnClickListener(v -> {

        });
        // An empty Uid skips the request and leaves the quiz with no pages.
        if (!Uid.isEmpty())
            callGetQuizQuestion(Uid);
    }

    /**
     * Appends one dot to the given row, using the drawable as the background of its ivQuestion
     * image. Callers pass grey for pending, green or red for answered and transparent for the next
     * answer's slot. rightWrong later recolours the slot at selectedAns. Nothing is added without
     * an activity.
     */
    private void Question(Drawable drawable, LinearLayoutCompat llContainerLay) {
        if (getActivity() != null) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = layoutInflater.inflate(R.layout.row_quiz_question, viewGroup);
            AppCompatImageView ivQuestion = addView.findViewById(R.id.ivQuestion);
            ivQuestion.setBackground(drawable);
            llContainerLay.addView(addView);
        }
    }

    /**
     * Requests all questions for the quiz and rebuilds the pages and dots. The mode comes only
     * from the first item's is_attempted flag: "0" starts a fresh quiz and anything else resumes.
     * Nothing happens when offline. The progress is hidden at the end of onResponse and in
     * onFailure.
     */
    private void callGetQuizQuestion(String Uid) {
        // Only the answered row is cleared before rebuilding; llTotalQuestion and viewFlipper are
        // appended to as they are.
        llAnsweredQuestion.removeAllViews();
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            showProgress();
            Call<ResponseBody> responseBodyCall = WSUtils.getClient().getQuizQuestion(WSUtils.getJsonHeaders(), WSRequest.getQuizQuestion(Uid));
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    // Stops before any getResources or view work if the fragment was detached
                    // while the call was in flight.
                    if (!isAdded()) return;
                    JSONObject obj = WSUtils.getResponseJSON(response);
                    if (obj != null) {
                        try {
                            Gson gson = new Gson();
                            // Any failure in this block lands in the catch, such as an empty
                            // result list at get(0) or a non-numeric answer index. Pages and dots
                            // already added stay in place.
                            QuizRespModel model = gson.fromJson(obj.toString(), QuizRespModel.class);
                            WriteLog.E("onResponse", "response" + obj.toString());
                            if (model != null) {
                                // Fresh quiz: every page and one grey pending dot per question are
                                // added, and only the first question gets its slot in the answered
                                // row.
                                if (model.getResultArray().get(0).getIs_attempted().equalsIgnoreCase("0")) {
                                    for (int position = 0; position < model.getResultArray().size(); position++) {
                                        onAddView(model.getResultArray().get(position));
                                        Question(getResources().getDrawable(R.drawable.circle_shape_gray), llTotalQuestion);
                                        // Only the first pass sets the banner to Question 1 and
                                        // starts its timer, so the banner shows once at start.
                                        if (position == 0) {
                                            Question(getResources().getDrawable(R.drawable.circle_shape_gray), llAnsweredQuestion);
                                            tvFragment.setText(getResources().getString(R.string.lbl_question) + " 1");
                                            // onTick keeps the banner visible; after 1600 ms
                                            // onFinish fades it out with fade_out_slow and hides
                                            // it.
                                            timers.add(new CountDownTimer(time_1600, time_1500_tick) {
                                                @Override
                                                public void onTick(long l) {
                                                    llFragment.setVisibility(View.VISIBLE);
                                                }

                                                @Override
                                                public void onFinish() {
                                                    llFragment.startAnimation(fade_out_slow);
                                                    llFragment.setVisibility(View.GONE);
                                                }
                                            }.start());
                                        }
                                    }
                                } else {
                                    // Resume: pages are still added for every question, so a
                                    // question's flipper index equals its position in the list.
                                    for (int position = 0; position < model.getResultArray().size(); position++) {
                                        // A new record per item; only records for answered items
                                        // before the first gap reach quizSummeryArrayList.
                                        summeryQuizModel = new SummeryQuizModel();
                                        onAddView(model.getResultArray().get(position));
                                        // Both averages come from the top level of the response
                                        // and are copied into each record.
                                        summeryQuizModel.setAlluser_avg(model.getAlluser_avg());
                                        summeryQuizModel.setSelf_avg(model.getSelf_avg());
                                        // In resume mode, items are counted only up to the first
                                        // unattempted one. After that gap every remaining item
                                        // only gets a grey pending dot, even if the server marks
                                        // it attempted.
                                        if (!isQuizNotComplete) {
                                            if (model.getResultArray().get(position).getIs_attempted().equals("1")) {
                                                countview_quizstart = countview_quizstart + 1;
                                                summeryQuizModel.setQuestionNo(String.valueOf(countview_quizstart));
                                                summeryQuizModel.setQuestion(model.getResultArray().get(position).getQuestion());
                                                // Correct: a green dot and one point. The given
                                                // answer index picks the text stored as both
                                                // RightAnswer and WrongAnswer, as rightWrong does
                                                // for a right pick.
                                                if (model.getResultArray().get(position).getIs_correct().equals("1")) {
                                                    rightAns = rightAns + 1;
                                                    summeryQuizModel.setAnsStatus(getResources().getString(R.string.lbl_right_ans));
                                                    Question(getResources().getDrawable(R.drawable.circle_shape_green), llAnsweredQuestion);
                                                    summeryQuizModel.setPoint("1");
                                                    // The index must parse as an int. Values 1 to 4
                                                    // select an answer text; any other number leaves
                                                    // both texts unset.
                                                    switch (Integer.parseInt(model.getResultArray().get(position).getGiven_answer())) {
                                                        case 1:
                                                            summeryQuizModel.setRightAnswer(model.getResultArray().get(position).getAns_1());
                                                            summeryQuizModel.setWrongAnswer(model.getResultArray().get(position).getAns_1());
                                                            break;
                                                        case 2:
                                                            summeryQuizModel.setRightAnswer(model.getResultArray().get(position).getAns_2());
                                                            summeryQuizModel.setWrongAnswer(model.getResultArray().get(position).getAns_2());
                                                            break;
                                                        case 3:
                                                            summeryQuizModel.setRightAnswer(model.getResultArray().get(position).getAns_3());
                                                            summeryQuizModel.setWrongAnswer(model.getResultArray().get(position).getAns_3());
                                                            break;
                                                        case 4:
                                                            summeryQuizModel.setRightAnswer(model.getResultArray().get(position).getAns_4());
                                                            summeryQuizModel.setWrongAnswer(model.getResultArray().get(position).getAns_4());
                                                            break;
                                                    }
                                                } else {
                                                    // Wrong: a red dot and no point. The text at
                                                    // correct_answer goes into WrongAnswer and the text
                                                    // at given_answer into RightAnswer.
                                                    summeryQuizModel.setPoint("0");
                                                    summeryQuizModel.setAnsStatus(getResources().getString(R.string.lbl_wrong_ans));
                                                    Question(getResources().getDrawable(R.drawable.circle_shape_red), llAnsweredQuestion);
                                                    switch (Integer.parseInt(model.getResultArray().get(position).getCorrect_answer())) {
                                                        case 1:
                                                            summeryQuizModel.setWrongAnswer(model.getResultArray().get(position).getAns_1());
                                                            break;
                                                        case 2:
                                                            summeryQuizModel.setWrongAnswer(model.getResultArray().get(position).getAns_2());
                                                            break;
                                                        case 3:
                                                            summeryQuizModel.setWrongAnswer(model.getResultArray().get(position).getAns_3());
                                                            break;
                                                        case 4:
                                                            summeryQuizModel.setWrongAnswer(model.getResultArray().get(position).getAns_4());
                                                            break;

                                                    }
                                                    switch (Integer.parseInt(model.getResultArray().get(position).getGiven_answer())) {
                                                        case 1:
                                                            summeryQuizModel.setRightAnswer(model.getResultArray().get(position).getAns_1());
                                                            break;
                                                        case 2:
                                                            summeryQuizModel.setRightAnswer(model.getResultArray().get(position).getAns_2());
                                                            break;
                                                        case 3:
                                                            summeryQuizModel.setRightAnswer(model.getResultArray().get(position).getAns_3());
                                                            break;
                                                        case 4:
                                                            summeryQuizModel.setRightAnswer(model.getResultArray().get(position).getAns_4());
                                                            break;
                                                    }
                                                }
                                                // Added after all fields are set and in question
                                                // order, so list position matches answered-dot
                                                // position.
                                                quizSummeryArrayList.add(summeryQuizModel);
                                            } else {
                                                Question(getResources().getDrawable(R.drawable.circle_shape_gray), llTotalQuestion);
                                                // The number of items answered before the first gap,
                                                // the 0-based index of the page shown.
                                                questionNotAttemptedPosition = countview_quizstart;
                                                isQuizNotComplete = true;
                                            }
                                        } else {
                                            Question(getResources().getDrawable(R.drawable.circle_shape_gray), llTotalQuestion);
                                        }
                                    }

                                    // Equal sizes mean no gap was found, so every question was
                                    // answered and the quiz goes straight to the results. For
                                    // example, 5 items all attempted give 5 records.
                                    if (quizSummeryArrayList.size() == model.getResultArray().size()) {
                                        // ResultFragment gets the rebuilt records under the same
                                        // QUIZ_SUMMERY_LIST key that QuizPointFragment uses.
                                        Fragment fragment = new ResultFragment(Uid);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelableArrayList("QUIZ_SUMMERY_LIST", quizSummeryArrayList);
                                        fragment.setArguments(bundle);
                                        replaceFragment(R.id.activity_home_fl_container, getActivity().getSupportFragmentManager(), fragment, true, false, 0);
                                    } else {
                                        // countview_quizstart counts answered items, so as a
                                        // 0-based index it selects the first unanswered page and
                                        // that page's dot in the answered row, which the next
                                        // answer colours. After the increment it is that page's
                                        // 1-based number. For example, with 5 questions and 2
                                        // answered, page index 2 is shown, and the banner reads
                                        // Question 3 and the counter 3/5, as on a fresh quiz.
                                        viewFlipper.setDisplayedChild(countview_quizstart);
                                        selectedAns = countview_quizstart;
                                        countview_quizstart++;
                                        // questionNotAttemptedPosition still equals
                                        // countview_quizstart from before the increment, so this
                                        // number matches the page index plus one.
                                        tvCounter.setText((questionNotAttemptedPosition + 1) + "/" + viewFlipper.getChildCount());
                                        tvPoints.setText(rightAns + " " + getResources().getString(R.string.lbl_points));
                                        // Each tick sets the banner label from
                                        // countview_quizstart, and the banner fades out after 1600
                                        // ms, as on a fresh start.
                                        timers.add(new CountDownTimer(time_1600, time_1500_tick) {
                                            @Override
                                            public void onTick(long l) {
                                                tvFragment.setText(getResources().getString(R.string.lbl_question) + " " + countview_quizstart);
                                            }

                                            @Override
                                            public void onFinish() {
                                                llFragment.startAnimation(fade_out_slow);
                                                llFragment.setVisibility(View.GONE);
                                            }
                                        }.start());
                                    }
                                    // Appends the grey slot at index selectedAns that the next
                                    // answer recolours; it is added even when the results fragment
                                    // has just replaced this one.
                                    Question(getResources().getDrawable(R.drawable.circle_shape_gray), llAnsweredQuestion);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    hideProgress();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed call only hides the progress; no pages are built.
                    hideProgress();
                }
            });
        }
    }

    /**
     * Sends one answer (user id, question uid and picked position 1 to 4) without holding up the
     * quiz flow. The reply only updates the stored last attempted question. Nothing is sent when
     * offline.
     */
    private void callSetQuizAnswer(String loginUserId, String quiz_id, String user_answer) {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            showProgress();
            Call<ResponseBody> responseBodyCall = WSUtils.getClient().SetQuizAnswer(loginUserId, quiz_id, user_answer);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    JSONObject obj = WSUtils.getResponseJSON(response);
                    WriteLog.E("-->", "response" + obj);
                    // A null JSON reply leaves the stored value unchanged.
                    if (obj != null) {
                        try {
                            // Stores quiz_id as an int; a non-numeric id throws
                            // NumberFormatException, which is caught and only printed.
                            Preference.getInstance().SetLastAttemptedQuestion(Integer.parseInt(quiz_id));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On failure the answer is not resent; the quiz carries on with its local
                    // record.
                    hideProgress();
                }
            });
        }
        // Runs right after enqueue, so the progress shown above is hidden at once rather than when
        // the reply arrives.
        hideProgress();
    }

    @SuppressLint("SetTextI18n")
    private void onAddView(QuizModel quizModel) {
        if (getActivity() != null) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = layoutInflater.inflate(R.layout.row_quiz, viewGroup);
            AppCompatTextView tvQuestion = addView.findViewById(R.id.tvQuestion);
            AppCompatTextView tvAns1 = addView.findViewById(R.id.tvAns1);
            tvAns1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_offwhite));
            AppCompatTextView tvAns2 = addView.findViewById(R.id.tvAns2);
            tvAns2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_offwhite));
            AppCompatTextView tvAns3 = addView.findViewById(R.id.tvAns3);
            tvAns3.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_offwhite));
            AppCompatTextView txt_antwortD = addView.findViewById(R.id.tvAns4);
            txt_antwortD.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_offwhite));
            tvQuestion.setText(quizModel.getQuestion());
            tvAns1.setText(quizModel.getAns_1());
            tvAns2.setText(quizModel.getAns_2());
            tvAns3.setText(quizModel.getAns_3());
            txt_antwortD.setText(quizModel.getAns_4());
            tvAns1.setEnabled(true);
            tvAns2.setEnabled(true);
            tvAns3.setEnabled(true);
            txt_antwortD.setEnabled(true);
            // The counter shows the displayed page number over totalView, the page count including
            // the page being added. After five calls on a fresh quiz it reads 1/5, and totalView
            // stays 5 for rightWrong.
            currentView = viewFlipper.indexOfChild(viewFlipper.getCurrentView());
            currentView = currentView + 1;
            totalView = viewFlipper.getChildCount() + 1;
            tvCounter.setText(currentView + "/" + totalView);
            // Each listener captures this page's quizModel and its four views, so rightWrong acts
            // on the page that was tapped.
            tvAns1.setOnClickListener(view -> {
                rightWrong(quizModel, 1, tvAns1, tvAns2, tvAns3, txt_antwortD);
            });
            tvAns2.setOnClickListener(view -> {
                rightWrong(quizModel, 2, tvAns1, tvAns2, tvAns3, txt_antwortD);
            });

            tvAns3.setOnClickListener(view -> {
                rightWrong(quizModel, 3, tvAns1, tvAns2, tvAns3, txt_antwortD);
            });
            txt_antwortD.setOnClickListener(view -> {
                rightWrong(quizModel, 4, tvAns1, tvAns2, tvAns3, txt_antwortD);
            });
            viewFlipper.addView(addView);
        }
    }

    /**
     * Fades the view from 30% to full opacity over 600 ms (time_600).
     */
    private void onFadeObjAnimButtonClicked(View view) {
        // Used only on the between-question banner, so it fades in each time it reappears.
        ObjectAnimator fadeObj = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1.0f);
        fadeObj.setDuration(time_600);
        fadeObj.setRepeatMode(ObjectAnimator.REVERSE);
        fadeObj.start();
    }

    @SuppressLint("SetTextI18n")
    private void rightWrong(QuizModel model, int correctPosition, AppCompatTextView tvAns1, AppCompatTextView tvAns2, AppCompatTextView tvAns3, AppCompatTextView txt_antwortD) {
        // Disabling all four stops a second tap on this page from scoring twice; onAddView builds
        // new pages enabled.
        tvAns1.setEnabled(false);
        tvAns2.setEnabled(false);
        tvAns3.setEnabled(false);
        txt_antwortD.setEnabled(false);
        // The field is replaced per answer; the reveal timers below keep writing into this record
        // after it is in the list.
        summeryQuizModel = new SummeryQuizModel();
        summeryQuizModel.setQuestion(model.getQuestion());
        summeryQuizModel.setArticalId(Uid);

        // Refreshes the counter from the page still shown; the flip updates it again later.
        currentView = viewFlipper.indexOfChild(viewFlipper.getCurrentView());
        currentView = currentView + 1;
        tvCounter.setText(currentView + "/" + totalView);

        // Created on the main thread, where click callbacks run. The posted work is not tracked in
        // timers and relies on the isAdded check.
        android.os.Handler h = new android.os.Handler();
        h.postDelayed(() -> {
            if (!isAdded()) return;
            // totalView equals currentView only on the last page; with 5 pages, currentView 5
            // takes the else branch.
            if (totalView != currentView) {
                // Appends the transparent slot for the next answer; selectedAns already points at
                // it, because it was advanced when this answer was recorded.
                Question(getResources().getDrawable(R.drawable.circle_shape_transparent), llAnsweredQuestion);
                // Displayed index plus 2 is the 1-based number of the next page. From index 3 of 5
                // pages this gives 5, which equals the child count and shows the last-question
                // label.
                currentitem = viewFlipper.getDisplayedChild() + 1;
                currentitem = currentitem + 1;
                // The total stays 1500 ms on all devices; only the tick interval is 1400 ms on
                // motorola devices.
                int time_api_1 = time_1500_banner;
                if (Build.MANUFACTURER.equalsIgnoreCase("motorola")) {
                    time_api_1 = time_1400;
                }
                onFadeObjAnimButtonClicked(llFragment);
                if (viewFlipper.getChildCount() == currentitem) {
                    tvFragment.setText(getString(R.string.lbl_last_question));
                } else {
                    tvFragment.setText(getResources().getString(R.string.lbl_question) + " " + currentitem);
                }
                llFragment.setVisibility(View.VISIBLE);
                // While the banner shows, ticks keep its label set. On finish, a 600 ms timer
                // flips the page and then hides the banner.
                timers.add(new CountDownTimer(time_1500_banner, time_api_1) {
                    @Override
                    public void onTick(long l) {
                        if (viewFlipper.getChildCount() == currentitem) {
                            tvFragment.setText(getString(R.string.lbl_last_question));
                        } else {
                            tvFragment.setText(getResources().getString(R.string.lbl_question) + " " + currentitem);
                        }
                    }

                    @Override
                    public void onFinish() {
                        int time_api_2 = time_600;
                        if (Build.MANUFACTURER.equalsIgnoreCase("motorola")) {
                            time_api_2 = time_590;
                        }
                        timers.add(new CountDownTimer(time_600, time_api_2) {
                            @Override
                            public void onTick(long l) {
                                // Flies from the first pending dot to the new slot at selectedAns.
                                // That dot is the next question's, since this question's dot was
                                // already removed. makeFlyAnimation greys the slot when the move
                                // ends; showNext then moves to the next page and the counter
                                // follows.
                                makeFlyAnimation(getActivity(), llTotalQuestion.getChildAt(0).findViewById(R.id.ivQuestion), llAnsweredQuestion.getChildAt(selectedAns).findViewById(R.id.ivQuestion));
                                viewFlipper.showNext();
                                currentView = viewFlipper.indexOfChild(viewFlipper.getCurrentView());
                                currentView = currentView + 1;
                                tvCounter.setText(currentView + "/" + totalView);

                            }

                            @Override
                            public void onFinish() {
                                llFragment.startAnimation(fade_out_slow);
                                llFragment.setVisibility(View.GONE);

                            }
                        }.start());

                    }
                }.start());
            } else {
                // Last page: waits another 1600 ms, so the points screen appears about 4.1 s after
                // the tap (2500 + 1600 ms).
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Skips the switch if the fragment was removed in the meantime.
                        if (!isAdded()) return;
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("QUIZ_SUMMERY_LIST", quizSummeryArrayList);
                        Fragment fragment = new QuizPointFragment(Uid);
                        fragment.setArguments(bundle);
                        if (getActivity().getSupportFragmentManager() != null) {
                            // Pops the top back-stack entry before adding QuizPointFragment over
                            // the current fragment.
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                        addFragment(R.id.activity_home_fl_container, Utils.getCurrentFragment(getActivity()), fragment, true, false);
                    }
                }, time_1600);
            }
        }, time_2500);
        // Counts as correct when the stored correct index, as text, equals the picked position, so
        // the server string must be exactly "1" to "4".
        if (model.getCorrect_answer().equals(String.valueOf(correctPosition))) {
            rightAns = rightAns + 1;
            tvPoints.setText(rightAns + " " + getString(R.string.lbl_points));
            summeryQuizModel.setPoint("1");
            // Set to -1 so that the first step of transparentBackgroundAnimRightAns, after its
            // increment, is a no-op step 0, followed by options 1 to 4.
            ansAnimCount = -1;
            // Each case puts the picked text in both RightAnswer and WrongAnswer and turns the
            // option green with white text. It pulses the option with scale on each tick for 1100
            // ms, then fades out the other three.
            switch (correctPosition) {
                case 1:
                    summeryQuizModel.setRightAnswer(tvAns1.getText().toString());
                    summeryQuizModel.setWrongAnswer(tvAns1.getText().toString());
                    tvAns1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_green));
                    tvAns1.setTextColor(getResources().getColor(R.color.colorWhite));

                    // The total stays 1100 ms on all devices; motorola devices only get a 1000 ms
                    // interval.
                    int time_api = time_1100;
                    if (Build.MANUFACTURER.equalsIgnoreCase("motorola")) {
                        time_api = time_1000;
                    }
                    timers.add(new CountDownTimer(time_1100, time_api) {
                        @Override
                        public void onTick(long l) {
                            tvAns1.startAnimation(scale);
                        }

                        @Override
                        public void onFinish() {
                            transparentBackgroundAnimRightAns(1, tvAns1, tvAns2, tvAns3, txt_antwortD);
                        }
                    }.start());
                    break;
                case 2:
                    summeryQuizModel.setRightAnswer(tvAns2.getText().toString());
                    summeryQuizModel.setWrongAnswer(tvAns2.getText().toString());
                    tvAns2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_green));
                    tvAns2.setTextColor(getResources().getColor(R.color.colorWhite));
                    time_api = time_1100;
                    if (Build.MANUFACTURER.equalsIgnoreCase("motorola")) {
                        time_api = time_1000;
                    }
                    timers.add(new CountDownTimer(time_1100, time_api) {
                        @Override
                        public void onTick(long l) {
                            tvAns2.startAnimation(scale);
                        }

                        @Override
                        public void onFinish() {
                            transparentBackgroundAnimRightAns(2, tvAns1, tvAns2, tvAns3, txt_antwortD);
                        }
                    }.start());
                    break;
                case 3:
                    summeryQuizModel.setRightAnswer(tvAns3.getText().toString());
                    summeryQuizModel.setWrongAnswer(tvAns3.getText().toString());
                    tvAns3.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_green));
                    tvAns3.setTextColor(getResources().getColor(R.color.colorWhite));
                    time_api = time_1100;
                    if (Build.MANUFACTURER.equalsIgnoreCase("motorola")) {
                        time_api = time_1000;
                    }
                    timers.add(new CountDownTimer(time_1100, time_api) {
                        @Override
                        public void onTick(long l) {
                            tvAns3.startAnimation(scale);
                        }

                        @Override
                        public void onFinish() {
                            transparentBackgroundAnimRightAns(3, tvAns1, tvAns2, tvAns3, txt_antwortD);
                        }
                    }.start());
                    break;
                case 4:
                    summeryQuizModel.setRightAnswer(txt_antwortD.getText().toString());
                    summeryQuizModel.setWrongAnswer(txt_antwortD.getText().toString());
                    txt_antwortD.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_green));
                    txt_antwortD.setTextColor(getResources().getColor(R.color.colorWhite));
                    time_api = time_1100;
                    if (Build.MANUFACTURER.equalsIgnoreCase("motorola")) {
                        time_api = time_1000;
                    }
                    timers.add(new CountDownTimer(time_1100, time_api) {
                        @Override
                        public void onTick(long l) {
                            txt_antwortD.startAnimation(scale);
                        }

                        @Override
                        public void onFinish() {
                            transparentBackgroundAnimRightAns(4, tvAns1, tvAns2, tvAns3, txt_antwortD);
                        }
                    }.start());
                    break;
            }

        } else {
            // VibrationEffect exists from API 26; older devices use the deprecated millisecond
            // overload. Both buzz for 80 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrate.vibrate(VibrationEffect.createOneShot(80, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrate.vibrate(80);
            }

            summeryQuizModel.setPoint("0");
            // Wrong pick: for 600 ms the picked option is struck through in light red on a green
            // background. Then its background turns transparent for 300 ms, and then
            // transparentBackgroundAnim hides the others and reveals the correct one.
            timers.add(new CountDownTimer(time_600, time_500_tick) {
                @Override
                public void onTick(long l) {
                    // correctPosition is the picked option here, so WrongAnswer gets the picked
                    // text.
                    switch (correctPosition) {
                        case 1:
                            summeryQuizModel.setWrongAnswer(tvAns1.getText().toString());
                            tvAns1.setTextColor(getResources().getColor(R.color.color_light_red));
                            tvAns1.setPaintFlags(tvAns1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvAns1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_green));


                            break;
                        case 2:
                            summeryQuizModel.setWrongAnswer(tvAns2.getText().toString());
                            tvAns2.setTextColor(getResources().getColor(R.color.color_light_red));
                            tvAns2.setPaintFlags(tvAns2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvAns2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_green));

                            break;
                        case 3:
                            summeryQuizModel.setWrongAnswer(tvAns3.getText().toString());
                            tvAns3.setTextColor(getResources().getColor(R.color.color_light_red));
                            tvAns3.setPaintFlags(tvAns3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvAns3.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_green));

                            break;
                        case 4:
                            summeryQuizModel.setWrongAnswer(txt_antwortD.getText().toString());
                            txt_antwortD.setTextColor(getResources().getColor(R.color.color_light_red));
                            txt_antwortD.setPaintFlags(txt_antwortD.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            txt_antwortD.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_green));

                            break;
                    }
                }

                @Override
                public void onFinish() {
                    timers.add(new CountDownTimer(time_300, time_290) {
                        @Override
                        public void onTick(long l) {
                            switch (correctPosition) {
                                case 1:
                                    tvAns1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_transparent));

                                    break;
                                case 2:
                                    tvAns2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_transparent));
                                    break;
                                case 3:
                                    tvAns3.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_transparent));
                                    break;
                                case 4:
                                    txt_antwortD.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_transparent));
                                    break;
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Passes the picked position, which stays visible, and the correct
                            // index, which is revealed in green at the end.
                            transparentBackgroundAnim(correctPosition, Integer.parseInt(model.getCorrect_answer()), tvAns1, tvAns2, tvAns3, txt_antwortD);
                        }
                    }.start());
                }
            }.start());
        }

        // Sent as soon as the tap is handled, before any animation ends.
        callSetQuizAnswer(Preference.getInstance().getLoginUserId(), model.getUid(), String.valueOf(correctPosition));

        // The record goes in before the reveal timers finish; for a wrong pick,
        // transparentBackgroundAnim sets its RightAnswer later.
        quizSummeryArrayList.add(summeryQuizModel);
        // Colours the current slot red or green by points; selectedAns then moves on to the slot
        // that is appended after 2500 ms.
        if (summeryQuizModel.getPoint().equals("0"))
            llAnsweredQuestion.getChildAt(selectedAns).findViewById(R.id.ivQuestion).setBackground(getResources().getDrawable(R.drawable.circle_shape_red));
        else
            llAnsweredQuestion.getChildAt(selectedAns).findViewById(R.id.ivQuestion).setBackground(getResources().getDrawable(R.drawable.circle_shape_green));
        selectedAns++;
        // Drops this question's pending dot, so child 0 of llTotalQuestion is always the next
        // unanswered question's dot and serves as the fly source.
        llTotalQuestion.removeViewAt(0);
    }

    /**
     * Chains 200 ms timers, one per call, raising ansAnimCount each time. Each step hides option
     * number ansAnimCount, setting a transparent background and text, unless it is the picked one.
     * At step 4 it shows the correct answer (answerPosition) green with white text for 500 ms,
     * records its text as RightAnswer, and resets ansAnimCount to 0. Starting from 0 the steps are
     * 1 to 4; starting from -1 an extra no-op step 0 comes first.
     */
    private void transparentBackgroundAnim(int correctPosition, int answerPosition, AppCompatTextView tvAns1, AppCompatTextView tvAns2, AppCompatTextView tvAns3, AppCompatTextView txt_antwortD) {
        ansAnimCount++;
        timers.add(new CountDownTimer(time_200, time_190) {
            @Override
            public void onTick(long l) {
                // Steps outside 1 to 4 change nothing. The correct option is hidden in its own
                // step too, and is brought back after step 4.
                if (ansAnimCount < 5) {
                    switch (ansAnimCount) {
                        case 1:
                            if (correctPosition != ansAnimCount) {
                                tvAns1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_transparent));
                                tvAns1.setTextColor(Color.TRANSPARENT);
                            }
                            break;
                        case 2:
                            if (correctPosition != ansAnimCount) {
                                tvAns2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_transparent));
                                tvAns2.setTextColor(Color.TRANSPARENT);
                            }
                            break;
                        case 3:
                            if (correctPosition != ansAnimCount) {
                                tvAns3.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_transparent));
                                tvAns3.setTextColor(Color.TRANSPARENT);
                            }
                            break;
                        case 4:
                            if (correctPosition != ansAnimCount) {
                                txt_antwortD.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_transparent));
                                txt_antwortD.setTextColor(Color.TRANSPARENT);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFinish() {
                // Only step 4 ends the chain; any lower step calls this method again for the next
                // step.
                if (ansAnimCount == 4) {
                    timers.add(new CountDownTimer(time_500, time_490) {
                        @Override
                        public void onTick(long l) {
                            switch (answerPosition) {
                                case 1:
                                    summeryQuizModel.setRightAnswer(tvAns1.getText().toString());
                                    tvAns1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_green));
                                    tvAns1.setTextColor(Color.WHITE);
                                    break;
                                case 2:
                                    summeryQuizModel.setRightAnswer(tvAns2.getText().toString());
                                    tvAns2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_green));
                                    tvAns2.setTextColor(Color.WHITE);
                                    break;
                                case 3:
                                    summeryQuizModel.setRightAnswer(tvAns3.getText().toString());
                                    tvAns3.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_green));
                                    tvAns3.setTextColor(Color.WHITE);
                                    break;
                                case 4:
                                    summeryQuizModel.setRightAnswer(txt_antwortD.getText().toString());
                                    txt_antwortD.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_green));
                                    txt_antwortD.setTextColor(Color.WHITE);
                                    break;
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Reset to 0 so that a following wrong-pick chain starts at step 1.
                            ansAnimCount = 0;
                        }
                    }.start());

                } else {
                    transparentBackgroundAnim(correctPosition, answerPosition, tvAns1, tvAns2, tvAns3, txt_antwortD);
                }
            }
        }.start());
    }

    /**
     * The same chain for a right pick: 200 ms steps hide each option except the picked one, which
     * keeps its green look. rightWrong sets ansAnimCount to -1 first, so the steps run 0 (no-op),
     * 1, 2, 3, 4, about 1 s in all, and step 4 resets the count to -1. For a pick of 2, steps 1, 3
     * and 4 hide options 1, 3 and 4.
     */
    private void transparentBackgroundAnimRightAns(int selectedAnswerPosition, AppCompatTextView tvAns1, AppCompatTextView tvAns2, AppCompatTextView tvAns3, AppCompatTextView txt_antwortD) {
        ansAnimCount++;
        timers.add(new CountDownTimer(time_200, time_190) {
            @Override
            public void onTick(long l) {
                if (ansAnimCount < 5) {
                    switch (ansAnimCount) {
                        case 1:
                            if (selectedAnswerPosition != ansAnimCount) {
                                tvAns1.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_transparent));
                                tvAns1.setTextColor(Color.TRANSPARENT);
                            }
                            break;
                        case 2:
                            if (selectedAnswerPosition != ansAnimCount) {
                                tvAns2.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_transparent));
                                tvAns2.setTextColor(Color.TRANSPARENT);
                            }
                            break;
                        case 3:
                            if (selectedAnswerPosition != ansAnimCount) {
                                tvAns3.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_transparent));
                                tvAns3.setTextColor(Color.TRANSPARENT);
                            }
                            break;
                        case 4:
                            if (selectedAnswerPosition != ansAnimCount) {
                                txt_antwortD.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_rounded_corner_transparent));
                                txt_antwortD.setTextColor(Color.TRANSPARENT);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFinish() {
                if (ansAnimCount == 4) {
                    ansAnimCount = -1;
                } else {
                    transparentBackgroundAnimRightAns(selectedAnswerPosition, tvAns1, tvAns2, tvAns3, txt_antwortD);
                }
            }
        }.start());
    }

    /**
     * Both helpers skip the call when progressBar is null.
     */
    private void showProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }


    /**
     * Moves targetView towards destView over 600 ms with CircleAnimationUtil, bound to the given
     * activity. When the move ends it sets destView's background to the grey pending dot. Start,
     * cancel and repeat events are ignored. Being static, it touches only its arguments.
     */
    public static void makeFlyAnimation(FragmentActivity activity, View targetView, View destView) {
        new CircleAnimationUtil()
                .attachActivity(activity)
                .setTargetView(targetView)
                .setMoveDuration(time_600)
                .setDestView(destView)
                .setAnimationListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Turns the transparent slot grey, marking the now-current question as
                        // pending in the answered row.
                        destView.setBackground(activity.getDrawable(R.drawable.circle_shape_gray));
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).startAnimation();
    }
}
