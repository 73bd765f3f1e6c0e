/*
 * Plays back a player's quiz result one question at a time, then moves to the result screen.
 * initializeComponent reads the SummeryQuizModel list from the arguments and adds one marker per
 * question, green when its point is "1" and red otherwise. It then asks the web service for the
 * averages and, without waiting for them, starts a chain of CountDownTimers. Each step colours the
 * main circles and the first marker, counts a correct answer, then removes that marker and
 * advances i until every question is shown. Two further timers resize the gray circle by comparing
 * the averages and spin the red circle, then ResultFragment replaces this screen. The fields i,
 * point, the list and the averages are shared between the network callback and the timers, all on
 * the main thread.
 */
package com.torriren.quiz;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.torriren.R;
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

public class QuizPointFragment extends BaseFragment {
    /**
     * Sent with the averages request and passed on to ResultFragment.
     */
    public String Uid;
    /**
     * Index of the question the timer chain is revealing. The loop in initializeComponent uses its
     * own local i, which hides this field.
     */
    public int i = 0;
    public ScaleAnimation fade_in, fade_in_back;

    public AppCompatTextView tvPointRed, tvPointPink, tvPointBlack, tvPointGray, tvPoint;

    public LinearLayoutCompat llAnsweredQuestion;
    /**
     * Number of questions revealed so far whose point is "1".
     */
    public int point = 0;
    public ArrayList<SummeryQuizModel> quizSummeryArrayList = new ArrayList<>();
    /**
     * Both averages stay 0 until the response is parsed. If the timers reach the gray-circle step
     * first, the two are equal and circleanim becomes 1.
     */
    public float setAlluser_avg, setSelf_avg, circleanim;


    /**
     * Each step of the chain replaces this with the new timer, so only the one running now needs
     * cancelling.
     */
    private CountDownTimer timer;

    public QuizPointFragment() {
    }

    public QuizPointFragment(String Uid) {
        this.Uid = Uid;
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_quiz_point;
    }

    @Override
    public void initializeComponent(View view) {
        // Grows the view from half size to full size around its centre over 400 ms. setFillAfter
        // keeps it at full size after the animation ends. A second, identical instance is used for
        // the marker backgrounds.
        fade_in = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fade_in.setDuration(400);
        fade_in.setFillAfter(true);

        fade_in_back = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fade_in_back.setDuration(400);
        fade_in_back.setFillAfter(true);
        tvPointRed = view.findViewById(R.id.tvPointRed);
        tvPointPink = view.findViewById(R.id.tvPointPink);
        RelativeLayout rlMain = view.findViewById(R.id.rlMain);
        rlMain.setOnClickListener(this);
        tvPointBlack = view.findViewById(R.id.tvPointBlack);
        tvPointGray = view.findViewById(R.id.tvPointGray);
        tvPoint = view.findViewById(R.id.tvPoint);
        llAnsweredQuestion = view.findViewById(R.id.llAnsweredQuestion);

        if (getArguments() != null) {
            quizSummeryArrayList = getArguments().getParcelableArrayList("QUIZ_SUMMERY_LIST");
            if (quizSummeryArrayList != null) {
                for (int i = 0; i < quizSummeryArrayList.size(); i++) {
                    // Only the exact string "1" counts as correct; any other value gives a red
                    // marker.
                    if (quizSummeryArrayList.get(i).getPoint().equals("1"))
                        Question(getResources().getDrawable(R.drawable.circle_shape_green), llAnsweredQuestion);
                    else
                        Question(getResources().getDrawable(R.drawable.circle_shape_red), llAnsweredQuestion);
                }
            }
        }
        // The request runs asynchronously while the timers start at once, so the averages may
        // arrive during the playback.
        callGetQuizQuestion();
        countDown();

    }

    /**
     * Inflating with a null parent ignores the layout params of the row's root. Rows are appended
     * in list order, so child 0 is always the next question to reveal. Nothing is added when the
     * fragment has no activity.
     */
    private void Question(Drawable drawable, LinearLayoutCompat llAns) {
        if (getActivity() != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewAns = inflater.inflate(R.layout.row_quiz_point, null);
            AppCompatImageView ivQuestion = viewAns.findViewById(R.id.ivQuestion);
            ivQuestion.setBackground(drawable);
            llAns.addView(viewAns);
        }
    }

    /**
     * Runs only when NetworkUtils reports the device as online. Only the two averages in the
     * response are used.
     */
    private void callGetQuizQuestion() {
        if (NetworkUtils.isOnline(getActivity(), true, false)) {
            Call<ResponseBody> responseBodyCall = WSUtils.getClient().getQuizQuestion(WSUtils.getJsonHeaders(), WSRequest.getQuizQuestion(Uid));
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    WriteLog.E("onResponse", "response" + response);
                    JSONObject jsonObject = WSUtils.getResponseJSON(response);

                    if (jsonObject != null) {
                        try {
                            QuizRespModel quizRespModel = new Gson().fromJson(jsonObject.toString(), QuizRespModel.class);

                            if (quizRespModel != null) {
                                // A null or non-numeric average throws here. The catch prints it
                                // and leaves the texts unchanged, so an average parsed before the
                                // failure keeps its value.
                                setAlluser_avg = Float.valueOf(quizRespModel.getAlluser_avg());
                                setSelf_avg = Float.valueOf(quizRespModel.getSelf_avg());
                                tvPoint.setText(getResources().getString(R.string.lbl_avg_of_the_player) + "\n" + setAlluser_avg + "\n" + getResources().getString(R.string.lbl_points));
                                // Shows the score counted so far. For example, 2 correct answers
                                // already revealed out of 5 gives "2/5".
                                tvPointBlack.setText(point + "/" + quizSummeryArrayList.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                }
            });
        }
    }

    /**
     * Reveals question i, then calls itself again for the next one. For points ["1","0","1"]: i=0
     * makes point 1 and a green marker. i=1 is shown red. i=2 makes point 2. The last onFinish
     * sets i to 3, shows "2/3", and because 3 is not greater than 3, moves to the final phase.
     */
    @SuppressLint("SetTextI18n")
    private void countDown() {
        int tick;
        // Motorola devices get a shorter tick interval
        if (Build.MANUFACTURER.equalsIgnoreCase("motorola")) {
            tick = 800;
        } else {
            tick = 1000;
        }
        timer = new CountDownTimer(1000, tick) {
            public void onFinish() {
                i++;
                tvPointBlack.setText(point + "/" + quizSummeryArrayList.size());
                // Removes the marker that this step just coloured, so the next question's marker
                // becomes child 0.
                llAnsweredQuestion.removeViewAt(0);
                if (quizSummeryArrayList.size() > i) {
                    countDown();
                } else {
                    // Final phase: the pink ring is cleared, the red circle turns yellow, and a
                    // one-second step shows the gray circle.
                    tvPointPink.setBackground(null);
                    tvPointRed.setBackground(getResources().getDrawable(R.drawable.circle_shape_yellow));
                    int tick;
                    if (Build.MANUFACTURER.equalsIgnoreCase("motorola")) {
                        tick = 700;
                    } else {
                        tick = 1000;
                    }
                    timer = new CountDownTimer(1000, tick) {
                        public void onFinish() {
                            int tick;
                            if (Build.MANUFACTURER.equalsIgnoreCase("motorola")) {
                                tick = 4900;
                            } else {
                                tick = 5000;
                            }
                            // A five-second step. Each onTick starts a 3.6-second Y rotation of
                            // the red circle. When it finishes, this fragment's back stack entry
                            // is popped and ResultFragment is added in its place.
                            timer = new CountDownTimer(5000, tick) {
                                public void onFinish() {
                                    ResultFragment fragment = new ResultFragment(Uid);
                                    if (getFragmentManager() != null) {
                                        // popBackStack is queued and runs asynchronously, not
                                        // before the next line.
                                        getFragmentManager().popBackStack();
                                    }
                                    if (Utils.getCurrentFragment(getActivity()) != null) {
                                        addFragment(R.id.activity_home_fl_container,
                                                Utils.getCurrentFragment(getActivity()), fragment, true, false);
                                    }
                                }

                                public void onTick(long millisUntilFinished) {
                                    ObjectAnimator animY = ObjectAnimator.ofFloat(tvPointRed, "rotationY", 0.0f, 360f);
                                    animY.setDuration(3600);
                                    animY.setInterpolator(new AccelerateDecelerateInterpolator());
                                    animY.start();
                                }
                            }.start();
                        }

                        public void onTick(long millisUntilFinished) {
                            tvPointGray.setBackground(getResources().getDrawable(R.drawable.circle_shape_gray));
                            tvPointGray.animate().translationYBy(350).setDuration(1000);
                            // The gray circle shrinks when the player beats the all-user average
                            // and grows when the player is behind it. For example, self 3.5 and
                            // all 2.0 give a scale of 0.5, self 1.0 and all 2.0 give 2, and equal
                            // averages give 1.
                            if (setSelf_avg > setAlluser_avg) {
                                circleanim = 0.5f;
                            } else if (setAlluser_avg > setSelf_avg) {
                                circleanim = 2;
                            } else {
                                circleanim = 1;
                            }
                            ObjectAnimator animY = ObjectAnimator.ofFloat(tvPointGray, "scaleY", circleanim);
                            animY.setDuration(1000);
                            animY.start();

                            ObjectAnimator animX = ObjectAnimator.ofFloat(tvPointGray, "scaleX", circleanim);
                            animX.setDuration(1000);
                            animX.start();
                        }
                    }.start();
                }
            }

            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // A correct answer makes both main circles and the first marker green and light
                // green, adds a point and updates the points label. A wrong answer makes them red
                // and pink and leaves the label as it was. In both cases the pink ring and the
                // marker's back circle replay the grow animation.
                if (quizSummeryArrayList.get(i).getPoint().equals("1")) {
                    point++;
                    tvPointRed.setBackground(getResources().getDrawable(R.drawable.circle_shape_green));
                    tvPointPink.setBackground(getResources().getDrawable(R.drawable.circle_shape_lightgreen));
                    tvPointRed.setText(point + " " + getResources().getString(R.string.lbl_points));
                    if (llAnsweredQuestion.getChildCount() > 0) {
                        llAnsweredQuestion.getChildAt(0).findViewById(R.id.ivQuestion).setBackground(getResources().getDrawable(R.drawable.circle_shape_green));
                        llAnsweredQuestion.getChildAt(0).findViewById(R.id.ivQuestionBack).setBackground(getResources().getDrawable(R.drawable.circle_shape_lightgreen));
                        llAnsweredQuestion.getChildAt(0).findViewById(R.id.ivQuestionBack).startAnimation(fade_in_back);
                    }
                } else {
                    tvPointRed.setBackground(getResources().getDrawable(R.drawable.circle_shape_red));
                    tvPointPink.setBackground(getResources().getDrawable(R.drawable.circle_shape_pink));
                    if (llAnsweredQuestion.getChildCount() > 0) {
                        llAnsweredQuestion.getChildAt(0).findViewById(R.id.ivQuestion).setBackground(getResources().getDrawable(R.drawable.circle_shape_red));
                        llAnsweredQuestion.getChildAt(0).findViewById(R.id.ivQuestionBack).setBackground(getResources().getDrawable(R.drawable.circle_shape_pink));
                        llAnsweredQuestion.getChildAt(0).findViewById(R.id.ivQuestionBack).startAnimation(fade_in_back);
                    }
                }
                tvPointPink.startAnimation(fade_in);
            }
        }.start();

    }
}
