/*
 * Shows a quiz result summary in a RecyclerView, one row per SummeryQuizModel with question
 * number, points, question text, two answer texts and a right or wrong marker. onBindViewHolder
 * goes through the static bindRow to the holder's bindData, which reads summeryList at that
 * position and styles the row by its point value. onCreateViewHolder inflates a loading row only
 * for VIEW_TYPE_LOADING and a summary row for any other type. refreshList swaps the list and clear
 * empties it, each followed by a full redraw.
 */
package com.torriren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.model.SummeryQuizModel;
import com.torriren.util.Constants;

import java.util.ArrayList;

public class QuizSummeryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Held by reference, so clear empties the caller's list object as well.
     */
    public ArrayList<SummeryQuizModel> summeryList;


    public QuizSummeryAdapter(Context context, ArrayList<SummeryQuizModel> summeryQuizModels) {
        this.context = context;
        this.summeryList = summeryQuizModels;
    }

    public void refreshList(ArrayList<SummeryQuizModel> summeryList) {
        this.summeryList = summeryList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the row count equals its size.
        return summeryList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This class does not override getItemViewType, so the type is RecyclerView's default, the
        // same for every position.
        int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            case Constants.VIEW_TYPE_LOADING:
                break;

            default:
                // Every type except VIEW_TYPE_LOADING got a ViewHolder in onCreateViewHolder, so
                // this cast holds.
                ViewHolder viewHolder = (ViewHolder) holder;
                ViewHolder.bindRow(viewHolder, position);
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {

            case Constants.VIEW_TYPE_LOADING:
                View viewLoad = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more_black, parent, false);
                return new LoadingViewHolder(viewLoad);

        }

        // Any type other than VIEW_TYPE_LOADING falls through to the summary row layout.
        View view = LayoutInflater.from(context).inflate(R.layout.row_quiz_summery, parent, false);
        return new ViewHolder(view);
    }

    public void clear() {
        this.summeryList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView tvQuestionNo, tvQuestionStatus, tvPoint, tvQuestion, tvYourAns, tvCorrectAns;
        public AppCompatImageView ivRound;

        public ViewHolder(View view) {
            super(view);

            tvQuestionNo = view.findViewById(R.id.tvQuestionNo);
            tvQuestionStatus = view.findViewById(R.id.tvQuestionStatus);
            tvPoint = view.findViewById(R.id.tvPoint);
            tvQuestion = view.findViewById(R.id.tvQuestion);
            tvYourAns = view.findViewById(R.id.tvYourAns);
            tvCorrectAns = view.findViewById(R.id.tvCorrectAns);
            ivRound = view.findViewById(R.id.ivRound);
        }

        public static void bindRow(final ViewHolder viewHolder, final int pos) {
            viewHolder.bindData(pos);
        }

        private void bindData(final int pos) {
            // The list must hold an entry at pos; the row is filled from that single model.
            SummeryQuizModel quizModel = summeryList.get(pos);
            // The shown number is one-based: position 0 shows "1".
            tvQuestionNo.setText(String.valueOf(pos + 1));
            // The point text is followed by a space and the lbl_points string, so a point of "1"
            // reads "1 " plus that label.
            tvPoint.setText(quizModel.getPoint() + " " + context.getResources().getString(R.string.lbl_points));
            tvQuestion.setText(quizModel.getQuestion());
            tvYourAns.setText(quizModel.getRightAnswer());
            tvCorrectAns.setText(quizModel.getWrongAnswer());
            // Points are compared as strings: "1" styles the row as right in green and "0" as
            // wrong in red. Any other value, such as "2" or "1.0", matches neither branch and
            // leaves the circle, colour and status text from the row's previous bind.
            if (quizModel.getPoint().equals("1")) {
                ivRound.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_green));
                tvYourAns.setTextColor(context.getResources().getColor(R.color.colorGreenLight_quiz));
                tvQuestionStatus.setText(context.getResources().getText(R.string.lbl_right_ans));
            } else if (quizModel.getPoint().equals("0")) {
                ivRound.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_red));
                tvYourAns.setTextColor(context.getResources().getColor(R.color.color_light_red));
                tvQuestionStatus.setText(context.getResources().getText(R.string.lbl_wrong_ans));
            }

        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        /**
         * The private constructor means only this adapter creates loading holders.
         */
        private LoadingViewHolder(View view) {
            super(view);
        }
    }


    public interface OnItemClick {
        void onItemClick(int pos);
    }

}
