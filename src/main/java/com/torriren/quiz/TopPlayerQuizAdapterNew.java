/*
 * Feeds a RecyclerView with a ranked list of quiz players. Entries flagged as loading get a
 * spinner row and the rest get a player row showing name, rank, picture and a points summary. The
 * adapter keeps the caller's list by reference, so clear() empties that same list while
 * refreshList() swaps in another; both redraw every row. Row clicks are forwarded to the
 * OnItemClick callback given to the constructor.
 */
package com.torriren.quiz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.util.Constants;
import com.torriren.util.Utils;
import com.torriren.util.imageloader.ImageLoader;

import java.util.ArrayList;

public class TopPlayerQuizAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; null entries are allowed and render as item rows whose views
     * are left unset.
     */
    public ArrayList<QuizTopPlayerModel> quizTopPlayersList;
    public Context context;


    public TopPlayerQuizAdapterNew(Context context, ArrayList<QuizTopPlayerModel> quizTopPlayersList, OnItemClick onItemClick) {
        this.context = context;
        this.quizTopPlayersList = quizTopPlayersList;
        this.onItemClick = onItemClick;
    }

    /**
     * Mutates the list passed in, so the caller's list is emptied too.
     */
    public void clear() {
        this.quizTopPlayersList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return quizTopPlayersList.size();
    }

    /**
     * A null entry falls through to VIEW_TYPE_ITEM, and bindData then skips it.
     */
    @Override
    public int getItemViewType(int position) {
        QuizTopPlayerModel quizNotificationModel = quizTopPlayersList.get(position);
        if (quizNotificationModel != null && quizNotificationModel.getViewType() == Constants.VIEW_TYPE_LOADING) {
            return Constants.VIEW_TYPE_LOADING;
        }

        return Constants.VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows have a static layout and nothing to bind.
        if (getItemViewType(position) != Constants.VIEW_TYPE_LOADING) {
            ((ViewHolder) holder).bindData(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The loading layout inflates with the parent's context, while player rows use the
        // adapter's context.
        if (viewType == Constants.VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more_black, parent, false);
            return new LoadingViewHolder(view);
        }
        view = LayoutInflater.from(context).inflate(R.layout.row_top_player_quiz, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the reference instead of copying, so the adapter then reads from the new list
     * directly.
     */
    public void refreshList(ArrayList<QuizTopPlayerModel> quizTopPlayersList) {
        this.quizTopPlayersList = quizTopPlayersList;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatTextView tvUsername;
        public AppCompatImageView bgMain, ivUserImage;
        public AppCompatTextView tvRightQuestion, tvRank;
        public LinearLayoutCompat llMain;


        public ViewHolder(View itemView) {
            super(itemView);
            tvUsername = itemView.findViewById(R.id.tvUsername);
            bgMain = itemView.findViewById(R.id.bgMain);
            ivUserImage = itemView.findViewById(R.id.ivUserImage);
            tvRightQuestion = itemView.findViewById(R.id.tvRightQuestion);
            tvRank = itemView.findViewById(R.id.tvRank);
            llMain = itemView.findViewById(R.id.llMain);
        }

        /**
         * Holders are recycled, so any view not set here keeps the previous row's value;
         * tvRightQuestion, for example, is left as it was when the total is empty.
         */
        private void bindData(int position) {
            QuizTopPlayerModel quizTopPlayerModel = quizTopPlayersList.get(position);
            if (quizTopPlayerModel != null) {

                tvUsername.setText("" + quizTopPlayerModel.getName());
                tvRank.setText(quizTopPlayerModel.getRank() + ".");
                // getSelf must be non-null here. "1" marks the viewer's own entry, which gets a
                // half-transparent primary background. Other rows reset to opaque white so that a
                // recycled holder drops the highlight.
                if (quizTopPlayerModel.getSelf().equalsIgnoreCase("1")) {
                    bgMain.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    bgMain.setAlpha(0.5f);
                } else {
                    bgMain.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
                    bgMain.setAlpha(1f);
                }

                Log.e("bindData", "position=>" + position);
                ImageLoader.loadRoundedImage(context, ivUserImage, quizTopPlayerModel.getProfile_picture(), R.drawable.ic_person);

                // Both counts are parsed as ints, so getAverage must hold a number whenever the
                // total is non-empty, or parseInt throws NumberFormatException.
                if (!TextUtils.isEmpty(quizTopPlayerModel.getTotal_question_right())) {
                    int totalRightQuestion = Integer.parseInt(quizTopPlayerModel.getTotal_question_right());
                    // Each count takes lbl_points when above 1 and lbl_point otherwise, so 0 and
                    // negatives read singular. For example, total 5 and average 1 select the
                    // second branch: total 5 lbl_points - Ø 1 lbl_point.
                    int totalAverage = Integer.parseInt(quizTopPlayerModel.getAverage());

                    // Singular or plural point label depending on each value
                    if (totalAverage > 1 && totalRightQuestion > 1)
                        tvRightQuestion.setText(context.getResources().getString(R.string.lbl_total) + " " + totalRightQuestion + " " + "" + context.getResources().getString(R.string.lbl_points) + " - Ø " + totalAverage + " " + "" + context.getResources().getString(R.string.lbl_points));
                    else if (totalRightQuestion > 1 && totalAverage <= 1)
                        tvRightQuestion.setText(context.getResources().getString(R.string.lbl_total) + " " + totalRightQuestion + " " + "" + context.getResources().getString(R.string.lbl_points) + " - Ø " + totalAverage + " " + "" + context.getResources().getString(R.string.lbl_point));
                    else if (totalAverage > 1 && totalRightQuestion <= 1)
                        tvRightQuestion.setText(context.getResources().getString(R.string.lbl_total) + " " + totalRightQuestion + " " + "" + context.getResources().getString(R.string.lbl_point) + " - Ø " + totalAverage + " " + "" + context.getResources().getString(R.string.lbl_points));
                    else if (totalAverage <= 1 && totalRightQuestion <= 1)
                        tvRightQuestion.setText(context.getResources().getString(R.string.lbl_total) + " " + totalRightQuestion + " " + "" + context.getResources().getString(R.string.lbl_point) + " - Ø " + totalAverage + " " + "" + context.getResources().getString(R.string.lbl_point));

                }
            }
        }


        @Override
        public void onClick(View v) {
            // Only clicks on the whole row count. The position comes from the row's tag, which
            // must hold an Integer because unboxing a null tag throws.
            if (v == itemView) {
                // Analytics events are sent before the callback, even when no callback is set.
                Utils.sendScreenTrackingAnalytics("Videos_Share_Button_Click");
                Utils.adJustTrackingAnalytics("YOUR_ADJUST_EVENT_TOKEN");

                if (onItemClick != null) {
                    onItemClick.onItemClick((Integer) v.getTag());
                }


            }
        }
    }

    /**
     * Holder for loading rows; it keeps no view references.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClick {
        public void showStickyData(QuizTopPlayerModel quizTopPlayerModel);

        public void hideStickyData(QuizTopPlayerModel quizTopPlayerModel);

        public void onItemClick(int pos);
    }

    /**
     * May be null; onClick checks it before each call.
     */
    public OnItemClick onItemClick;

}
